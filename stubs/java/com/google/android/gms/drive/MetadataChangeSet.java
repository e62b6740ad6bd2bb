// Stand-in for Google Play services' com.google.android.gms.drive.MetadataChangeSet: title and type of a new item.
// The local drive has no stars, so setStarred is kept but shows nowhere.
package com.google.android.gms.drive;

public class MetadataChangeSet {
	private final String m_szTitle;
	private final String m_szMimeType;

	private MetadataChangeSet(Builder builder) {
		m_szTitle = builder.m_szTitle;
		m_szMimeType = builder.m_szMimeType;
	}

	String getTitle() {
		return m_szTitle;
	}

	String getMimeType() {
		return m_szMimeType;
	}

	public static class Builder {
		private String m_szTitle = "Untitled";
		private String m_szMimeType = null;
		private boolean m_bStarred = false;

		public Builder setTitle(String szTitle) {
			m_szTitle = szTitle;
			return this;
		}

		public Builder setMimeType(String szMimeType) {
			m_szMimeType = szMimeType;
			return this;
		}

		public Builder setStarred(boolean bStarred) {
			m_bStarred = bStarred;
			return this;
		}

		public MetadataChangeSet build() {
			return new MetadataChangeSet(this);
		}
	}
}
