// Stand-in for Google Play services' com.google.android.gms.common.api.Scope: an access scope asked for at sign-in.
package com.google.android.gms.common.api;

public final class Scope {
	private final String m_szUri;

	public Scope(String szUri) {
		m_szUri = szUri;
	}

	@Override
	public String toString() {
		return m_szUri;
	}
}
