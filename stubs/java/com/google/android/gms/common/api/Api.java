// Stand-in for Google Play services' com.google.android.gms.common.api.Api: names an API a client is built for.
package com.google.android.gms.common.api;

public final class Api {
	private final String m_szName;

	public Api(String szName) {
		m_szName = szName;
	}

	@Override
	public String toString() {
		return m_szName;
	}
}
