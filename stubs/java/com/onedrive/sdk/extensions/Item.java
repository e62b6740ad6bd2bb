// Stand-in for the OneDrive SDK's com.onedrive.sdk.extensions.Item: the drive item an upload made.
package com.onedrive.sdk.extensions;

public class Item {
	public String name;
	public Long size;
}
