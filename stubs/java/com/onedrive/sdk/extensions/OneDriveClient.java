// Stand-in for the OneDrive SDK's com.onedrive.sdk.extensions.OneDriveClient and the request builders the app
// chains (getDrive().getRoot().getItemWithPath(path).getContent().buildRequest(options).put(bytes, callback)).
// The stand-in's drive is the local folder <files dir>/OneDrive; callbacks arrive on the main thread.
package com.onedrive.sdk.extensions;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.onedrive.sdk.authentication.MSAAuthenticator;
import com.onedrive.sdk.concurrency.ICallback;
import com.onedrive.sdk.concurrency.IProgressCallback;
import com.onedrive.sdk.core.ClientException;
import com.onedrive.sdk.core.IClientConfig;
import com.onedrive.sdk.options.Option;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class OneDriveClient implements IOneDriveClient {
	public static final String FOLDER_NAME = "OneDrive";
	private static final int CHUNK = 4096;

	private final IClientConfig m_Config;
	private final File m_Root;
	private final Handler m_Handler = new Handler(Looper.getMainLooper());

	private OneDriveClient(IClientConfig config, File root) {
		m_Config = config;
		m_Root = root;
	}

	@Override
	public DriveRequestBuilder getDrive() {
		return new DriveRequestBuilder();
	}

	@Override
	public MSAAuthenticator getAuthenticator() {
		return m_Config.getAuthenticator();
	}

	public static class Builder {
		private IClientConfig m_Config;

		public Builder fromConfig(IClientConfig config) {
			m_Config = config;
			return this;
		}

		public void loginAndBuildClient(Activity activity, final ICallback<IOneDriveClient> callback) {
			final OneDriveClient client = new OneDriveClient(m_Config, new File(activity.getFilesDir(), FOLDER_NAME));
			final boolean bSignedIn = m_Config.getAuthenticator().login();
			client.m_Handler.post(new Runnable() {
				@Override
				public void run() {
					if (bSignedIn)
						callback.success(client);
					else
						callback.failure(new ClientException("Unable to sign in", null));
				}
			});
		}
	}

	public class DriveRequestBuilder {
		public ItemRequestBuilder getRoot() {
			return new ItemRequestBuilder("");
		}
	}

	public class ItemRequestBuilder {
		private final String m_szPath;

		ItemRequestBuilder(String szPath) {
			m_szPath = szPath;
		}

		public ItemRequestBuilder getItemWithPath(String szPath) {
			return new ItemRequestBuilder(m_szPath.isEmpty() ? szPath : m_szPath + "/" + szPath);
		}

		public ItemStreamRequestBuilder getContent() {
			return new ItemStreamRequestBuilder(m_szPath);
		}
	}

	public class ItemStreamRequestBuilder {
		private final String m_szPath;

		ItemStreamRequestBuilder(String szPath) {
			m_szPath = szPath;
		}

		public ItemStreamRequest buildRequest(List<Option> options) {
			return new ItemStreamRequest(m_szPath, options);
		}
	}

	/** Uploads the content; "@name.conflictBehavior" replace (the default) or rename ("name 1.pdf", ...). */
	public class ItemStreamRequest {
		private final String m_szPath;
		private String m_szConflict = "replace";

		ItemStreamRequest(String szPath, List<Option> options) {
			m_szPath = szPath;
			for (Option option : options)
				if (option.getName().equals("@name.conflictBehavior"))
					m_szConflict = option.getValue();
		}

		/**
		 * The file is written on the caller's thread before put returns, and only the callbacks
		 * are posted to the main thread, whereas the SDK runs the upload in the background.
		 */
		public void put(final byte[] content, final IProgressCallback<Item> callback) {
			m_Config.getLogger().logDebug("PUT " + m_szPath + " (" + m_szConflict + ")");
			try {
				if (!getAuthenticator().isSignedIn())
					throw new IOException("Not signed in");
				if (content == null)
					throw new IOException("No content");
				File file = new File(m_Root, m_szPath);
				// Any value other than rename, fail included, overwrites the file here; OneDrive
				// answers a conflict error for fail.
				if (m_szConflict.equals("rename")) {
					String szName = file.getName();
					int nDot = szName.lastIndexOf('.');
					String szBase = nDot < 0 ? szName : szName.substring(0, nDot);
					String szExtension = nDot < 0 ? "" : szName.substring(nDot);
					for (int n = 1; file.exists(); n++)
						file = new File(file.getParentFile(), szBase + " " + n + szExtension);
				}
				file.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(file);
				for (int nSent = 0; nSent < content.length; ) {
					int nLength = Math.min(CHUNK, content.length - nSent);
					out.write(content, nSent, nLength);
					nSent += nLength;
					final long current = nSent;
					m_Handler.post(new Runnable() {
						@Override
						public void run() {
							callback.progress(current, content.length);
						}
					});
				}
				out.close();
				final Item item = new Item();
				item.name = file.getName();
				item.size = (long)content.length;
				m_Handler.post(new Runnable() {
					@Override
					public void run() {
						callback.success(item);
					}
				});
			} catch (final IOException e) {
				m_Handler.post(new Runnable() {
					@Override
					public void run() {
						callback.failure(new ClientException(e.getMessage(), e));
					}
				});
			}
		}
	}
}
