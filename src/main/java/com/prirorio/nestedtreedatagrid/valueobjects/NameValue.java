package com.prirorio.nestedtreedatagrid.valueobjects;

/**
 * A label shown to the user and the data value behind it, as used by combo box data providers
 * (labelField "label", dataField "data").
 */
public class NameValue {
	public String label;
	public String data;

	public NameValue(String label, String data) {
		this.label = label;
		this.data = data;
	}

	@Override
	public String toString() {
		return label;
	}
}
