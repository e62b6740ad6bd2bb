/*
 * Holds three string fields, each starting as an empty string instead of null.
 */
package dorlavia.co.uk.common;

public class ItemReminder 
{
	public String szXMLIndex;
	public String szDateStart;
	public String szDateCreated;
	
	public ItemReminder()
	{
		szXMLIndex = "";
		szDateStart = "";
		szDateCreated = "";
	}
}
