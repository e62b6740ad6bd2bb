// Stand-in for Google Play services' com.google.android.gms.drive.DriveFolder: a folder of the local drive, in
// which folders and files are created. Drive allows equal titles; the local copy then gets " (2)", " (3)"...
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

public class DriveFolder {

	public interface DriveFolderResult {
		Status getStatus();
		DriveFolder getDriveFolder();
	}

	public interface DriveFileResult {
		Status getStatus();
	}

	private final File m_Folder;

	DriveFolder(File folder) {
		m_Folder = folder;
	}

	public DriveId getDriveId() {
		return new DriveId(m_Folder);
	}

	private File freeName(String szTitle, String szExtension) {
		File file = new File(m_Folder, szTitle + szExtension);
		for (int n = 2; file.exists(); n++)
			file = new File(m_Folder, szTitle + " (" + n + ")" + szExtension);
		return file;
	}

	public PendingResult<DriveFolderResult> createFolder(final GoogleApiClient client, final MetadataChangeSet changeSet) {
		return new PendingResult<>(new Callable<DriveFolderResult>() {
			@Override
			public DriveFolderResult call() {
				DriveApi.getRoot(client);
				final File folder = freeName(changeSet.getTitle(), "");
				final Status status = folder.mkdirs() ? Status.SUCCESS : new Status(8, "Could not create folder " + folder.getName());
				return new DriveFolderResult() {
					public Status getStatus() {
						return status;
					}

					public DriveFolder getDriveFolder() {
						return new DriveFolder(folder);
					}
				};
			}
		});
	}

	public PendingResult<DriveFileResult> createFile(final GoogleApiClient client, final MetadataChangeSet changeSet, final DriveContents contents) {
		return new PendingResult<>(new Callable<DriveFileResult>() {
			@Override
			public DriveFileResult call() {
				DriveApi.getRoot(client);
				// Only a PDF MIME type survives, as the .pdf extension; any other type reads back
				// from Metadata as application/octet-stream, whereas Drive keeps the MIME type
				// that was set.
				final File file = freeName(changeSet.getTitle(), Metadata.extensionOf(changeSet.getMimeType()));
				Status status = Status.SUCCESS;
				try {
					FileOutputStream out = new FileOutputStream(file);
					out.write(contents.getBytes());
					out.close();
				} catch (IOException e) {
					status = new Status(8, e.toString());
				}
				final Status result = status;
				return new DriveFileResult() {
					public Status getStatus() {
						return result;
					}
				};
			}
		});
	}
}
