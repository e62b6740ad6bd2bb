// Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult (the outcome of a failed
// GoogleApiClient connection), with the members the app calls.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.common.api.GoogleApiClient;

public class ConnectionResult {
	public static final int SIGN_IN_REQUIRED = 4;

	private final int m_nErrorCode;

	public ConnectionResult(int nErrorCode) {
		m_nErrorCode = nErrorCode;
	}

	public int getErrorCode() {
		return m_nErrorCode;
	}

	/** Only a missing sign-in can be put right by the user. */
	public boolean hasResolution() {
		return m_nErrorCode == SIGN_IN_REQUIRED;
	}

	/** The stand-in's account chooser: the user picks the local account at once, so the next connect() succeeds. */
	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
		if (!hasResolution())
			throw new IntentSender.SendIntentException("No resolution for error " + m_nErrorCode);
		GoogleApiClient.setDefaultAccount(true);
	}
}
