// Stand-in for Google Play services' com.google.android.gms.common.api.Status: the outcome of a Drive call.
package com.google.android.gms.common.api;

public class Status {
	private final int m_nCode;
	private final String m_szMessage;

	public static final Status SUCCESS = new Status(0, "SUCCESS");

	public Status(int nCode, String szMessage) {
		m_nCode = nCode;
		m_szMessage = szMessage;
	}

	public boolean isSuccess() {
		return m_nCode == 0;
	}

	@Override
	public String toString() {
		return "Status{statusCode=" + m_nCode + ", message=" + m_szMessage + "}";
	}
}
