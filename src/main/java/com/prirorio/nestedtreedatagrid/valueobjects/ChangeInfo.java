package com.prirorio.nestedtreedatagrid.valueobjects;

/**
 * tracks the previous value etc for an editable cell
 */
public class ChangeInfo {
	
	public static final String CHANGE_TYPE_UPDATE="update";
	public static final String CHANGE_TYPE_DELETE="delete";
	public static final String CHANGE_TYPE_INSERT="insert";

	public Object origValue;
    /*
	 * The bottom-most data level of the tree that contains
	 * the changed item. NOT necessarily the level where the
	 * change happened
	 * 
	 *- changeLevelNestDepth is which level the item in changeItem resides, NOT where the change happened
	 * 
	 */
	public int changeLevelNestDepth;
	public Object changedItem;
	public String changedProperty;
	public Object previousValue;
	public Object newValue;
	public String changeType;
	/**
	 * changeType is expected to be one of the CHANGE_TYPE_* strings, but the constructor accepts
	 * any string.
	 */
	public ChangeInfo(Object changedItem , int changeLevelNestDepth , String changedProperty , Object previousValue , 
			Object newValue , String changeType) {
		this.changeLevelNestDepth=changeLevelNestDepth;
		this.changedItem=changedItem;
		this.changedProperty=changedProperty;
		this.previousValue=previousValue;
		this.newValue=newValue;
		this.changeType=changeType;
		// origValue starts equal to previousValue. It is the only field here that holds the value
		// as first captured if previousValue is overwritten later.
		this.origValue=previousValue;
	}
	public String toString(){
		return " NestDepth:" + this.changeLevelNestDepth + 
		" previousValue:" + this.previousValue + 
		" newValue::" + this.newValue + 
		" changeType::" + this.changeType +
		" changedProperty::" + this.changedProperty +
		"\n";
	}
}
