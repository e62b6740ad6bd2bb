package com.prirorio.nestedtreedatagrid.valueobjects;

/**
 * A named value of any type, for example one persisted preference.
 */
public class NameObjectValue {
	public String name;
	public Object value;

	public NameObjectValue(String name, Object value) {
		this.name = name;
		this.value = value;
	}
}
