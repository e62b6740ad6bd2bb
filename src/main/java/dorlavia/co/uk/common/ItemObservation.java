/*
 * Holds a number as text (starting as "") and an integer index that starts at -1.
 */
package dorlavia.co.uk.common;

public class ItemObservation {
	public String szNumber;
	public int nXMLIndex;

	public ItemObservation()
	{
		szNumber = "";
		nXMLIndex = -1;
	}

}
