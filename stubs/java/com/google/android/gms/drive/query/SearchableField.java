// Stand-in for Google Play services' com.google.android.gms.drive.query.SearchableField: the metadata fields the
// app queries on.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

/**
 * Only three fields can be searched here; the library's SearchableField also has others, such as
 * PARENTS and STARRED.
 */
public abstract class SearchableField<T> {

	abstract T valueOf(Metadata metadata);

	public static final SearchableField<String> TITLE = new SearchableField<String>() {
		String valueOf(Metadata metadata) {
			return metadata.getTitle();
		}
	};

	public static final SearchableField<String> MIME_TYPE = new SearchableField<String>() {
		String valueOf(Metadata metadata) {
			return metadata.getMimeType();
		}
	};

	public static final SearchableField<Boolean> TRASHED = new SearchableField<Boolean>() {
		Boolean valueOf(Metadata metadata) {
			return metadata.isTrashed();
		}
	};
}
