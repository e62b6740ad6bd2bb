// Stand-in for Google Play services' com.google.android.gms.common.api.GoogleApiClient. Sign-in answers
// "connected" with a local account (unless its default account was cleared); the callbacks arrive on the main
// thread as they do from Play services. The Drive stand-in keeps its files under the context's files dir.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);
		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	private static volatile boolean s_bDefaultAccount = true;

	/** Set by the account chooser (ConnectionResult.startResolutionForResult), cleared by clearDefaultAccountAndReconnect. */
	public static void setDefaultAccount(boolean bChosen) {
		s_bDefaultAccount = bChosen;
	}

	private final Context m_Context;
	private final List<Api> m_Apis;
	private final List<ConnectionCallbacks> m_Callbacks;
	private final List<OnConnectionFailedListener> m_FailedListeners;
	private final Handler m_Handler = new Handler(Looper.getMainLooper());
	private volatile boolean m_bConnected = false;

	private GoogleApiClient(Builder builder) {
		m_Context = builder.m_Context;
		m_Apis = builder.m_Apis;
		m_Callbacks = builder.m_Callbacks;
		m_FailedListeners = builder.m_FailedListeners;
	}

	public static class Builder {
		private final Context m_Context;
		private final List<Api> m_Apis = new ArrayList<>();
		private final List<Scope> m_Scopes = new ArrayList<>();
		private final List<ConnectionCallbacks> m_Callbacks = new ArrayList<>();
		private final List<OnConnectionFailedListener> m_FailedListeners = new ArrayList<>();

		public Builder(Context context) {
			m_Context = context.getApplicationContext();
		}

		public Builder addApi(Api api) {
			m_Apis.add(api);
			return this;
		}

		public Builder addScope(Scope scope) {
			m_Scopes.add(scope);
			return this;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			m_Callbacks.add(callbacks);
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			m_FailedListeners.add(listener);
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(this);
		}
	}

	public void connect() {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				if (!s_bDefaultAccount) {
					for (OnConnectionFailedListener listener : m_FailedListeners)
						listener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
					return;
				}
				m_bConnected = true;
				for (ConnectionCallbacks callbacks : m_Callbacks)
					callbacks.onConnected(null);
			}
		});
	}

	public void disconnect() {
		m_bConnected = false;
	}

	public boolean isConnected() {
		return m_bConnected;
	}

	public void clearDefaultAccountAndReconnect() {
		m_bConnected = false;
		s_bDefaultAccount = false;
		connect();
	}

	/** For the Drive stand-in: the local account's files, and a check that the client may use the API. */
	public Context getContext() {
		return m_Context;
	}

	public void checkConnected(Api api) {
		if (!m_bConnected)
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
		if (!m_Apis.contains(api))
			throw new IllegalStateException("GoogleApiClient is not configured to use " + api);
	}
}
