// Stand-in for Google Play services' com.google.android.gms.drive.MetadataBuffer: the items a query found.
package com.google.android.gms.drive;

import java.util.Iterator;
import java.util.List;

public class MetadataBuffer implements Iterable<Metadata> {
	private final List<Metadata> m_List;

	MetadataBuffer(List<Metadata> list) {
		m_List = list;
	}

	@Override
	public Iterator<Metadata> iterator() {
		return m_List.iterator();
	}
}
