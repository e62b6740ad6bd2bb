// Stand-in for the OneDrive SDK's com.onedrive.sdk.options.Option: a name/value sent with a request.
package com.onedrive.sdk.options;

public class Option {
	private final String m_szName;
	private final String m_szValue;

	public Option(String name, String value) {
		m_szName = name;
		m_szValue = value;
	}

	public String getName() {
		return m_szName;
	}

	public String getValue() {
		return m_szValue;
	}
}
