// Stand-in for Google Play services' com.google.android.gms.drive.Drive (Google Drive Android API). The stand-in's
// drive is a local folder, <files dir>/GoogleDrive: folders are folders, files are files named by their title (a
// PDF gets ".pdf" on disk).
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class Drive {
	public static final Api API = new Api("Drive.API");
	public static final Scope SCOPE_FILE = new Scope("https://www.googleapis.com/auth/drive.file");
	public static final DriveApi DriveApi = new DriveApi();

	public static final String FOLDER_NAME = "GoogleDrive";

	private Drive() {
	}
}
