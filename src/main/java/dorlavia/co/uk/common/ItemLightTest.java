/*
 * Holds an index and a number as text, both starting as "" rather than null.
 */
package dorlavia.co.uk.common;

public class ItemLightTest {
	public String szXMLIndex;
	public String szNumber;

	public ItemLightTest()
	{
		szXMLIndex = "";
		szNumber = "";
	}

}
