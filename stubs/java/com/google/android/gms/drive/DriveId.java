// Stand-in for Google Play services' com.google.android.gms.drive.DriveId: here the local path of a drive item.
package com.google.android.gms.drive;

import java.io.File;

public class DriveId {
	private final File m_File;

	DriveId(File file) {
		m_File = file;
	}

	public DriveFolder asDriveFolder() {
		if (!m_File.isDirectory())
			throw new IllegalStateException("Not a folder: " + m_File.getName());
		return new DriveFolder(m_File);
	}

	public DriveFile asDriveFile() {
		if (m_File.isDirectory())
			throw new IllegalStateException("Not a file: " + m_File.getName());
		return new DriveFile(m_File);
	}

	@Override
	public String toString() {
		return "DriveId:" + m_File.getPath();
	}
}
