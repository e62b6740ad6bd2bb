// Stand-in for Google Play services' com.google.android.gms.drive.Metadata: title, type and id of an item of the
// local drive, read from the file itself.
package com.google.android.gms.drive;

import java.io.File;

public class Metadata {
	public static final String MIME_TYPE_FOLDER = "application/vnd.google-apps.folder";
	private static final String MIME_TYPE_PDF = "application/pdf";

	private final File m_File;

	Metadata(File file) {
		m_File = file;
	}

	static String extensionOf(String szMimeType) {
		return MIME_TYPE_PDF.equals(szMimeType) ? ".pdf" : "";
	}

	public DriveId getDriveId() {
		return new DriveId(m_File);
	}

	public String getTitle() {
		String szName = m_File.getName();
		return isPdf() ? szName.substring(0, szName.length() - 4) : szName;
	}

	public String getMimeType() {
		if (m_File.isDirectory())
			return MIME_TYPE_FOLDER;
		return isPdf() ? MIME_TYPE_PDF : "application/octet-stream";
	}

	/** Deleting removes the local file, so nothing is ever in the trash. */
	public boolean isTrashed() {
		return false;
	}

	private boolean isPdf() {
		return m_File.isFile() && m_File.getName().endsWith(".pdf");
	}
}
