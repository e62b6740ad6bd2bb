/*
 * Builds a menu tree in which each node has a type, text, value, integer data, and checked and
 * enabled flags. A node gets its child list only when addHeader or addItem is first called on it,
 * and that call also turns it into a submenu node. The other child accessors assume the list
 * already exists.
 */
package dorlavia.co.uk.common;

import java.util.ArrayList;

public class ItemMenu {

	/**
	 * Values stored in nType; getIsSubMenu compares only against TYPE_SUBMENU.
	 */
	public static int TYPE_STATIC = 0;
	public static int TYPE_HEADER = 1;
	public static int TYPE_CHECKBOX = 2;
	public static int TYPE_SUBMENU = 3;
	public static int TYPE_COLOUR = 4;
	
	private int nType;
	private String szText;
	private String szValue;
	private int dwItemData;
	private boolean bChecked;
	private boolean bEnabled;
	/**
	 * Null until the first addHeader or addItem call on this node.
	 */
	private ArrayList<ItemMenu> m_ListSubItems;
	
	/**
	 * Starts enabled and unchecked, with szValue set to ""; the list of children is left null.
	 */
	public ItemMenu(int nNewType, String szNewText, int dwNewItemData)
	{
		nType = nNewType;
		szText = szNewText;
		szValue = "";
		dwItemData = dwNewItemData;
		bChecked = false;
		bEnabled = true;
	}

	public ItemMenu(String szNewText, int dwNewItemData)
	{
		nType = TYPE_STATIC;
		szText = szNewText;
		szValue = "";
		dwItemData = dwNewItemData;
		bChecked = false;
		bEnabled = true;
	}
	
	public int getType()
	{
		return nType;
	}
	
	public void setType(int nNewType)
	{
		nType = nNewType;
	}

	public String getText()
	{
		return szText;
	}
	
	public void setText(String szNewText)
	{
		szText = szNewText;
	}

	public String getValue()
	{
		return szValue;
	}
	
	public void setValue(String szNewValue)
	{
		szValue = szNewValue;
	}

	public int getData()
	{
		return dwItemData;
	}
	
	public void setData(int dwNewData)
	{
		dwItemData = dwNewData;
	}

	public boolean getChecked()
	{
		return bChecked;
	}
	
	public void setChecked(boolean bNewChecked)
	{
		bChecked = bNewChecked;
	}

	public boolean getEnabled()
	{
		return bEnabled;
	}
	
	public void setEnabled(boolean bNewEnabled)
	{
		bEnabled = bNewEnabled;
	}

	/**
	 * True only for TYPE_SUBMENU, which addHeader and addItem set when they create the child list.
	 */
	public boolean getIsSubMenu()
	{
		boolean bIsSubMenu = false;
		if (nType == TYPE_SUBMENU)
		{
			bIsSubMenu = true;
		}
		return bIsSubMenu;
	}

	/**
	 * The header child gets data 0 and TYPE_HEADER; the new child is returned so the caller can
	 * set its other fields.
	 */
	public ItemMenu addHeader(String szText)
	{
		if (m_ListSubItems == null)
		{
			m_ListSubItems = new ArrayList<ItemMenu>();
			nType = TYPE_SUBMENU;
		}
		ItemMenu newItem = new ItemMenu(szText,0);
		newItem.setType(TYPE_HEADER);
		m_ListSubItems.add(newItem);
		return newItem;
	}

	public ItemMenu addItem(String szText)
	{
		return addItem(szText,0);
	}

	/**
	 * Creating the list here also changes this node's own type to TYPE_SUBMENU, overwriting the
	 * type it had before.
	 */
	public ItemMenu addItem(String szText, int dwItemData)
	{
		if (m_ListSubItems == null)
		{
			m_ListSubItems = new ArrayList<ItemMenu>();
			nType = TYPE_SUBMENU;
		}
		ItemMenu newItem = new ItemMenu(szText,dwItemData);
		m_ListSubItems.add(newItem);
		return newItem;
	}

	/**
	 * Does not create the list or change this node's type, so addItem or addHeader must run first
	 * or this throws NullPointerException.
	 */
	public ItemMenu addItemColour(String szText, int dwColourData)
	{
		ItemMenu newItem = new ItemMenu(szText,dwColourData);
		newItem.setType(TYPE_COLOUR);
		m_ListSubItems.add(newItem);
		return newItem;
	}
	
	/**
	 * Also needs the list to exist; on a node with no children it throws instead of returning 0.
	 */
	public int getItemCount()
	{
		return m_ListSubItems.size();
	}

	/**
	 * Returns null for a node with no children, but an index outside the list throws
	 * IndexOutOfBoundsException.
	 */
	public ItemMenu getSubItem(int id)
	{
		if (m_ListSubItems == null)
		{
			return null;
		}
		return m_ListSubItems.get(id);
	}
	
	/**
	 * Needs an existing child at index id; there is no null or range check.
	 */
	public void setItemChecked(int id, boolean bChecked)
	{
		ItemMenu item = m_ListSubItems.get(id);
		item.setChecked(bChecked);
	}

	/**
	 * Same precondition as setItemChecked: the child list must exist and id must be in range.
	 */
	public void setItemText(int id, String szText)
	{
		ItemMenu item = m_ListSubItems.get(id);
		item.setText(szText);
	}
}
