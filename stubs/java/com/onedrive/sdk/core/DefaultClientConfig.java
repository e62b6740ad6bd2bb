// Stand-in for the OneDrive SDK's com.onedrive.sdk.core.DefaultClientConfig: an authenticator and a logger that
// writes to the Android log at or above its level.
package com.onedrive.sdk.core;

import android.util.Log;

import com.onedrive.sdk.authentication.MSAAuthenticator;
import com.onedrive.sdk.logger.ILogger;
import com.onedrive.sdk.logger.LoggerLevel;

public class DefaultClientConfig implements IClientConfig {
	private final MSAAuthenticator m_Authenticator;
	private final ILogger m_Logger = new ILogger() {
		private LoggerLevel m_Level = LoggerLevel.Error;

		public void setLoggingLevel(LoggerLevel level) {
			m_Level = level;
		}

		public void logDebug(String message) {
			if (m_Level == LoggerLevel.Debug)
				Log.d("OneDrive", message);
		}
	};

	private DefaultClientConfig(MSAAuthenticator authenticator) {
		m_Authenticator = authenticator;
	}

	public static IClientConfig createWithAuthenticator(MSAAuthenticator authenticator) {
		return new DefaultClientConfig(authenticator);
	}

	@Override
	public MSAAuthenticator getAuthenticator() {
		return m_Authenticator;
	}

	@Override
	public ILogger getLogger() {
		return m_Logger;
	}
}
