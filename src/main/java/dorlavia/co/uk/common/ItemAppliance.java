/*
 * Holds an appliance's number, XML index and id as public strings that start empty.
 */
package dorlavia.co.uk.common;

public class ItemAppliance
{
    public String  szNumber = "";
    public String  szXMLIndex = "";
    public String  szApplianceId = "";
}
