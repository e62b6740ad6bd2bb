/*
 * A mutable name/value pair for one queued text field; both default to empty strings.
 */
package dorlavia.co.uk.common;

public class MultipartUtilityItem
{
    public String szName = "";
    public String szValue = "";
}
