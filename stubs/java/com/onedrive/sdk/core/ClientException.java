// Stand-in for the OneDrive SDK's com.onedrive.sdk.core.ClientException: why a call failed.
package com.onedrive.sdk.core;

public class ClientException extends RuntimeException {
	public ClientException(String message, Throwable cause) {
		super(message, cause);
	}
}
