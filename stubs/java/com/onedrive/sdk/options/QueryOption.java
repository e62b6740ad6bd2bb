// Stand-in for the OneDrive SDK's com.onedrive.sdk.options.QueryOption: an option sent in the query string
// (the app sends "@name.conflictBehavior").
package com.onedrive.sdk.options;

public class QueryOption extends Option {
	public QueryOption(String name, String value) {
		super(name, value);
	}
}
