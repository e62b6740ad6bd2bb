/*
 * Holds one legionella risk entry: position, outcome, action required, risk and comments, each
 * starting as "".
 */
package dorlavia.co.uk.common;

public class ItemLegionellaRisk {
    public String szPosition;
    public String szOutcome;
    public String szActionRequired;
    public String szRisk;
    public String szComments;

    public ItemLegionellaRisk()
    {
        szPosition = "";
        szOutcome = "";
        szActionRequired = "";
        szRisk = "";
        szComments = "";
    }
}
