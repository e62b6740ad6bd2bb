// Stand-in for the OneDrive SDK's com.onedrive.sdk.extensions.IOneDriveClient: a signed-in client.
package com.onedrive.sdk.extensions;

import com.onedrive.sdk.authentication.MSAAuthenticator;

public interface IOneDriveClient {
	OneDriveClient.DriveRequestBuilder getDrive();

	MSAAuthenticator getAuthenticator();
}
