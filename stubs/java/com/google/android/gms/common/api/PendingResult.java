// Stand-in for Google Play services' com.google.android.gms.common.api.PendingResult: the stand-in does its
// (local) work when await() is called, on the caller's thread.
package com.google.android.gms.common.api;

import java.util.concurrent.Callable;

public class PendingResult<R> {
	private final Callable<R> m_Work;

	public PendingResult(Callable<R> work) {
		m_Work = work;
	}

	public R await() {
		try {
			return m_Work.call();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
