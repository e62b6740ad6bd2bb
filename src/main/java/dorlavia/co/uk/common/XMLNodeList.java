/*
 * Holds DOM nodes in an ordered list, with an optional parallel list of sort strings kept index
 * for index with the nodes.
 */
package dorlavia.co.uk.common;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

public class XMLNodeList {
	
	public List<Node>	m_ListItems = new ArrayList<Node>();
	/**
	 * Only the boolean constructor allocates this, whatever value is passed, so the sort overloads
	 * of addItem and getSortBy need that constructor.
	 */
	public List<String>	m_ListItemsSort;
	
	
	public XMLNodeList() {
		super();
	}
	
	public XMLNodeList( boolean bSortBy ) {
		super();
		m_ListItemsSort = new ArrayList<String>();
	}
	
	public int getLength() {
		return m_ListItems.size();
	}
	
	public void addItem( Node pItem ) {
		m_ListItems.add( pItem );
	}
	
	public void addItem( Node pItem, String szSort ) {
		m_ListItems.add( pItem );
		m_ListItemsSort.add( szSort );
	}
	
	public void addItem( int nItem, Node pItem ) {
		m_ListItems.add( nItem, pItem );
	}
	
	public void addItem( int nItem, Node pItem, String szSort ) {
		m_ListItems.add( nItem, pItem );
		m_ListItemsSort.add( nItem, szSort );
	}
	
	/**
	 * Touches only the node list, not the sort strings.
	 */
	public void removeItem( Node pItem ) {
		m_ListItems.remove( pItem );
	}
	
	public Node item( int nIndex ) {
		return m_ListItems.get( nIndex );
	}
	
	public String getSortBy( int nIndex ) {
		return m_ListItemsSort.get( nIndex );
	}
}
