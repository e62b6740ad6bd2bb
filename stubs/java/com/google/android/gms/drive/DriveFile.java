// Stand-in for Google Play services' com.google.android.gms.drive.DriveFile: a file of the local drive.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.File;
import java.util.concurrent.Callable;

public class DriveFile {
	private final File m_File;

	DriveFile(File file) {
		m_File = file;
	}

	public PendingResult<Status> delete(final GoogleApiClient client) {
		return new PendingResult<>(new Callable<Status>() {
			@Override
			public Status call() {
				DriveApi.getRoot(client);
				return m_File.delete() ? Status.SUCCESS : new Status(1502, "Could not delete " + m_File.getName());
			}
		});
	}
}
