/*
 * Holds one deviation record as four text fields, each set to "" by the constructor.
 */
package dorlavia.co.uk.common;

public class ItemCopyDeviation {
    public String szPosition;
    public String szDeclaration;
    public String szRequirementNo;
    public String szDescription;

    public ItemCopyDeviation()
    {
        szPosition = "";
        szDeclaration = "";
        szRequirementNo = "";
        szDescription = "";
    }
}
