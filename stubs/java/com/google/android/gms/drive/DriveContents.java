// Stand-in for Google Play services' com.google.android.gms.drive.DriveContents: the bytes of a file before
// DriveFolder.createFile stores them.
package com.google.android.gms.drive;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

public class DriveContents {
	private final ByteArrayOutputStream m_Bytes = new ByteArrayOutputStream();

	DriveContents() {
	}

	public OutputStream getOutputStream() {
		return m_Bytes;
	}

	byte[] getBytes() {
		return m_Bytes.toByteArray();
	}
}
