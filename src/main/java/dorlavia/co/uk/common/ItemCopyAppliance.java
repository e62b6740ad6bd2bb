/*
 * Holds the text fields of one appliance test record, each set to "" by the constructor so readers
 * can compare them with equals without null checks. The fields cover identity and location, retest
 * timing, then a result and status pair for each test, an overall status, repair quantities and
 * comments. Instances are collected in the static list kept by ItemCopyAppliances.
 */
package dorlavia.co.uk.common;

public class ItemCopyAppliance {
    /**
     * Kept as text like every other field here, not as a number.
     */
    public String szPosition;
    public String szApplianceID;
    public String szTestDate;
    public String szSite;
    public String szDescription;
    public String szLocation;
    public String szSerialNo;
    public String szRetestPeriod;
    public String szRetestDate;
    public String szFuseSize;
    public String szClass;
    public String szVisualStatus;
    public String szPolarityStatus;
    /**
     * Each test has a pair of fields: the measured result and its own status, kept separate from
     * the overall szStatus.
     */
    public String szContinuityResult;
    public String szContinuityStatus;
    public String szInsulationResult;
    public String szInsulationStatus;
    public String szLeakageResult;
    public String szLeakageStatus;
    public String szTouchLeakageResult;
    public String szTouchLeakageStatus;
    public String szSubLeakageResult;
    public String szSubLeakageStatus;
    public String szFlashResult;
    public String szFlashStatus;
    public String szLoadResult;
    public String szLoadStatus;
    public String szClampResult;
    public String szClampStatus;
    public String szStatus;
    public String szChargeCode;
    /**
     * Three separate quantity slots, each stored as text.
     */
    public String szRepairQuantity1;
    public String szRepairQuantity2;
    public String szRepairQuantity3;
    public String szFailedReason;
    public String szComments;

    /**
     * Sets all thirty-six fields to "" so none is null.
     */
    public ItemCopyAppliance()
    {
        szPosition = "";
        szApplianceID = "";
        szTestDate = "";
        szSite = "";
        szDescription = "";
        szLocation = "";
        szSerialNo = "";
        szRetestPeriod = "";
        szRetestDate = "";
        szFuseSize = "";
        szClass = "";
        szVisualStatus = "";
        szPolarityStatus = "";
        szContinuityResult = "";
        szContinuityStatus = "";
        szInsulationResult = "";
        szInsulationStatus = "";
        szLeakageResult = "";
        szLeakageStatus = "";
        szTouchLeakageResult = "";
        szTouchLeakageStatus = "";
        szSubLeakageResult = "";
        szSubLeakageStatus = "";
        szFlashResult = "";
        szFlashStatus = "";
        szLoadResult = "";
        szLoadStatus = "";
        szClampResult = "";
        szClampStatus = "";
        szStatus = "";
        szChargeCode = "";
        szRepairQuantity1 = "";
        szRepairQuantity2 = "";
        szRepairQuantity3 = "";
        szFailedReason = "";
        szComments = "";
    }
}
