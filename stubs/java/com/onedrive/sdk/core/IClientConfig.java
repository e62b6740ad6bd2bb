// Stand-in for the OneDrive SDK's com.onedrive.sdk.core.IClientConfig: what a client is built from.
package com.onedrive.sdk.core;

import com.onedrive.sdk.authentication.MSAAuthenticator;
import com.onedrive.sdk.logger.ILogger;

public interface IClientConfig {
	MSAAuthenticator getAuthenticator();

	ILogger getLogger();
}
