// Stand-in for Google Play services' com.google.android.gms.drive.query.Query: the filters a query applies, all of
// which an item must pass.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

import java.util.ArrayList;
import java.util.List;

public class Query {
	private final List<Filter> m_Filters;

	private Query(List<Filter> filters) {
		m_Filters = filters;
	}

	public boolean matches(Metadata metadata) {
		for (Filter filter : m_Filters)
			if (!filter.matches(metadata))
				return false;
		return true;
	}

	public static class Builder {
		private final List<Filter> m_Filters = new ArrayList<>();

		public Builder addFilter(Filter filter) {
			m_Filters.add(filter);
			return this;
		}

		public Query build() {
			return new Query(m_Filters);
		}
	}
}
