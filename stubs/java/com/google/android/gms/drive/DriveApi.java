// Stand-in for Google Play services' com.google.android.gms.drive.DriveApi: new contents, queries and the root
// folder of the local drive (see Drive).
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.query.Query;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class DriveApi {

	public interface DriveContentsResult {
		Status getStatus();
		DriveContents getDriveContents();
	}

	public interface MetadataBufferResult {
		Status getStatus();
		MetadataBuffer getMetadataBuffer();
	}

	DriveApi() {
	}

	static File getRoot(GoogleApiClient client) {
		client.checkConnected(Drive.API);
		File root = new File(client.getContext().getFilesDir(), Drive.FOLDER_NAME);
		root.mkdirs();
		return root;
	}

	public PendingResult<DriveContentsResult> newDriveContents(final GoogleApiClient client) {
		return new PendingResult<>(new Callable<DriveContentsResult>() {
			@Override
			public DriveContentsResult call() {
				getRoot(client);
				final DriveContents contents = new DriveContents();
				return new DriveContentsResult() {
					public Status getStatus() {
						// The result here is always SUCCESS, whereas Play services can hand back a
						// failing Status for this call.
						return Status.SUCCESS;
					}

					public DriveContents getDriveContents() {
						return contents;
					}
				};
			}
		});
	}

	/** Every file and folder of the drive that the query's filters all accept. */
	public PendingResult<MetadataBufferResult> query(final GoogleApiClient client, final Query query) {
		return new PendingResult<>(new Callable<MetadataBufferResult>() {
			@Override
			public MetadataBufferResult call() {
				final List<Metadata> list = new ArrayList<>();
				collect(getRoot(client), query, list);
				return new MetadataBufferResult() {
					public Status getStatus() {
						// A query never fails here, unlike Play services, whose query can answer a
						// failing Status.
						return Status.SUCCESS;
					}

					public MetadataBuffer getMetadataBuffer() {
						return new MetadataBuffer(list);
					}
				};
			}
		});
	}

	private static void collect(File folder, Query query, List<Metadata> list) {
		File[] files = folder.listFiles();
		if (files == null)
			return;
		for (File file : files) {
			Metadata metadata = new Metadata(file);
			if (query.matches(metadata))
				list.add(metadata);
			if (file.isDirectory())
				collect(file, query, list);
		}
	}

	public DriveFolder getRootFolder(GoogleApiClient client) {
		return new DriveFolder(getRoot(client));
	}
}
