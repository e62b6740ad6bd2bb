/*
 * Holds one circuit row of thirty text fields, which callers reach either by field name or by a
 * zero-based column index through GetValue and SetValue, so a table can loop over columns 0 to
 * GetColumnCount()-1. SetValue keeps dependent fields in step: entering a real R1+R2 or R2 reading
 * fills the other with "N/A" if it is still empty, and changing any of columns 7 to 10 recomputes
 * the maximum Zs in column 13 through Common.GetMaximumZs. The constructor sets every text field
 * to "" and nXMLIndex to -1, so the equals checks inside SetValue never see null fields.
 */
package dorlavia.co.uk.common;

import android.content.Context;

public class ItemCircuit {
//** Column Constants **//

    public static int NUMBER_COLUMNS = 30;
    public int nPositions;
    /**
     * Set to -1 by the constructor; no code in this class reads or changes it afterwards.
     */
    public int nXMLIndex;

    /**
     * Maps a column index to its field with a chain of comparisons; the index order matches the
     * field declaration order below.
     */
    public String GetValue(int nIndex)
    {
        // Stays "" for any index outside 0 to 29, so an out-of-range column reads as blank instead
        // of throwing.
        String szValue = "";
        if(nIndex==0) { szValue = szCircuitNumber; }
        else if(nIndex==1) { szValue = szCircuitDescription; }
        else if(nIndex==2) { szValue = szTypeWiring; }
        else if(nIndex==3) { szValue = szReferenceMethod; }
        else if(nIndex==4) { szValue = szPointsServed; }
        else if(nIndex==5) { szValue = szCircuitLive; }
        else if(nIndex==6) { szValue = szCircuitCpc; }
        else if(nIndex==7) { szValue = szMaxDisconnectionTime; }
        else if(nIndex==8) { szValue = szBSEN; }
        else if(nIndex==9) { szValue = szType; }
        else if(nIndex==10) { szValue = szRating; }
        else if(nIndex==11) { szValue = szCapacity; }
        else if(nIndex==12) { szValue = szOperatingCurrent; }
        else if(nIndex==13) { szValue = szMaximumZs; }
        else if(nIndex==14) { szValue = szPhase; }
        else if(nIndex==15) { szValue = szNeutral; }
        else if(nIndex==16) { szValue = szCpc; }
        else if(nIndex==17) { szValue = szR1R2; }
        else if(nIndex==18) { szValue = szR2; }
        else if(nIndex==19) { szValue = szPhasePhase; }
        else if(nIndex==20) { szValue = szPhaseNeutral; }
        else if(nIndex==21) { szValue = szPhaseEarth; }
        else if(nIndex==22) { szValue = szNeutralEarth; }
        else if(nIndex==23) { szValue = szIRTestVoltage; }
        else if(nIndex==24) { szValue = szPolarity; }
        else if(nIndex==25) { szValue = szEarthFault; }
        else if(nIndex==26) { szValue = szRCDTimes1; }
        else if(nIndex==27) { szValue = szRCDTimes2; }
        else if(nIndex==28) { szValue = szRCDTestButton; }
        else if(nIndex==29) { szValue = szAFDDTestButton; }
        return szValue;
    }

    /**
     * An index outside 0 to 29 matches no branch and also skips the Zs recalculation, so the call
     * has no effect. The context is used only for the maximum Zs lookup.
     */
    public void SetValue(int nIndex, String szValue, Context context)
    {
        if(nIndex==0) { szCircuitNumber = szValue; }
        else if(nIndex==1) { szCircuitDescription = szValue; }
        else if(nIndex==2) { szTypeWiring = szValue; }
        else if(nIndex==3) { szReferenceMethod = szValue; }
        else if(nIndex==4) { szPointsServed = szValue; }
        else if(nIndex==5) { szCircuitLive = szValue; }
        else if(nIndex==6) { szCircuitCpc = szValue; }
        else if(nIndex==7) { szMaxDisconnectionTime = szValue; }
        else if(nIndex==8) { szBSEN = szValue; }
        else if(nIndex==9) { szType = szValue; }
        else if(nIndex==10) { szRating = szValue; }
        else if(nIndex==11) { szCapacity = szValue; }
        else if(nIndex==12) { szOperatingCurrent = szValue; }
        else if(nIndex==13) { szMaximumZs = szValue; }
        else if(nIndex==14) { szPhase = szValue; }
        else if(nIndex==15) { szNeutral = szValue; }
        else if(nIndex==16) { szCpc = szValue; }
        else if(nIndex==17) { szR1R2 = szValue;
            // Example: storing "0.45" as R1+R2 while R2 is "" sets R2 to "N/A". Storing "", "n/a"
            // in any case or "---" leaves R2 alone, and so does a non-empty R2. A null szValue
            // would throw here.
            if (!szValue.equals("") && !szR1R2.equalsIgnoreCase("N/A") && !szR1R2.equals("---"))
            {
                if (szR2.equals(""))
                {
                    szR2 = "N/A";
                }
            }
        }
        else if(nIndex==18) { szR2 = szValue;
            // Mirror of the R1+R2 rule: a real R2 reading marks an empty R1+R2 as "N/A". Only an
            // empty partner is filled, so an existing reading is never overwritten.
            if (!szValue.equals("") && !szR2.equalsIgnoreCase("N/A") && !szR2.equals("---"))
            {
                if (szR1R2.equals(""))
                {
                    szR1R2 = "N/A";
                }
            }
        }
        else if(nIndex==19) { szPhasePhase = szValue; }
        else if(nIndex==20) { szPhaseNeutral = szValue; }
        else if(nIndex==21) { szPhaseEarth = szValue; }
        else if(nIndex==22) { szNeutralEarth = szValue; }
        else if(nIndex==23) { szIRTestVoltage = szValue; }
        else if(nIndex==24) { szPolarity = szValue; }
        else if(nIndex==25) { szEarthFault = szValue; }
        else if(nIndex==26) { szRCDTimes1 = szValue; }
        else if(nIndex==27) { szRCDTimes2 = szValue; }
        else if(nIndex==28) { szRCDTestButton = szValue; }
        else if(nIndex==29) { szAFDDTestButton = szValue; }
        // Columns 7 to 10 (disconnection time, BS EN, type, rating) are the inputs to maximum Zs.
        // Changing any of them overwrites column 13, including a value the user typed there
        // earlier.
        if ((nIndex==7) || (nIndex==8) || (nIndex==9) || (nIndex==10))
        {
            // Builds the device key from the current fields. Example: BS EN "60898" with type "B"
            // gives "60898 - Type B"; with an empty type it stays "60898".
            String szDevice = szBSEN;
            if (!szType.equals(""))
            {
                szDevice += " - Type " + szType;
            }
            szMaximumZs = Common.GetMaximumZs(szDevice, szRating, szMaxDisconnectionTime, context);
        }
    }

    /**
     * Returns the shared static constant, so every instance reports the same count.
     */
    public int GetColumnCount() { return NUMBER_COLUMNS; }

    /**
     * Declared in column order: szCircuitNumber is column 0 and szAFDDTestButton is column 29.
     */
    public String szCircuitNumber;
    public String szCircuitDescription;
    public String szTypeWiring;
    public String szReferenceMethod;
    public String szPointsServed;
    public String szCircuitLive;
    public String szCircuitCpc;
    public String szMaxDisconnectionTime;
    public String szBSEN;
    public String szType;
    public String szRating;
    public String szCapacity;
    public String szOperatingCurrent;
    public String szMaximumZs;
    public String szPhase;
    public String szNeutral;
    public String szCpc;
    public String szR1R2;
    public String szR2;
    public String szPhasePhase;
    public String szPhaseNeutral;
    public String szPhaseEarth;
    public String szNeutralEarth;
    public String szIRTestVoltage;
    public String szPolarity;
    public String szEarthFault;
    public String szRCDTimes1;
    public String szRCDTimes2;
    public String szRCDTestButton;
    public String szAFDDTestButton;

    /**
     * Sets every text field to "" so GetValue never returns null and the equals calls on szR1R2,
     * szR2 and szType in SetValue cannot throw.
     */
    public ItemCircuit()
    {
        nXMLIndex = -1;
        szCircuitNumber = "";
        szCircuitDescription = "";
        szTypeWiring = "";
        szReferenceMethod = "";
        szPointsServed = "";
        szCircuitLive = "";
        szCircuitCpc = "";
        szMaxDisconnectionTime = "";
        szBSEN = "";
        szType = "";
        szRating = "";
        szCapacity = "";
        szOperatingCurrent = "";
        szMaximumZs = "";
        szPhase = "";
        szNeutral = "";
        szCpc = "";
        szR1R2 = "";
        szR2 = "";
        szPhasePhase = "";
        szPhaseNeutral = "";
        szPhaseEarth = "";
        szNeutralEarth = "";
        szIRTestVoltage = "";
        szPolarity = "";
        szEarthFault = "";
        szRCDTimes1 = "";
        szRCDTimes2 = "";
        szRCDTestButton = "";
        szAFDDTestButton = "";
    }
}
