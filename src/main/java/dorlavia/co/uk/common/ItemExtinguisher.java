/*
 * Holds an index and a number as text, both starting as "" rather than null.
 */
package dorlavia.co.uk.common;

public class ItemExtinguisher {
	public String szXMLIndex;
	public String szNumber;

	public ItemExtinguisher()
	{
		szXMLIndex = "";
		szNumber = "";
	}

}
