// Stand-in for the OneDrive SDK's com.onedrive.sdk.authentication.MSAAuthenticator (Microsoft account sign-in).
// The app supplies client id and scopes; the stand-in's sign-in always answers "signed in" with a local account.
package com.onedrive.sdk.authentication;

import android.os.Handler;
import android.os.Looper;

import com.onedrive.sdk.concurrency.ICallback;

public abstract class MSAAuthenticator {
	private volatile boolean m_bSignedIn = false;

	public abstract String getClientId();

	public abstract String[] getScopes();

	/** Signs in (the stand-in asks nothing) and answers whether an account is now signed in. */
	public boolean login() {
		m_bSignedIn = true;
		return m_bSignedIn;
	}

	public boolean isSignedIn() {
		return m_bSignedIn;
	}

	public void logout(final ICallback<Void> callback) {
		m_bSignedIn = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.success(null);
			}
		});
	}
}
