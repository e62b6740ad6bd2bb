/*
 * Keeps one distribution board's text fields, two flags and a list of ItemCircuit rows in static
 * fields shared across the whole process. Every text field starts as "", both flags start false
 * and the circuit list starts empty; nothing here clears them again.
 */
package dorlavia.co.uk.common;

import java.util.ArrayList;
import java.util.List;

public class ItemCopyDB {
    public static String szDBLocation = "";
    public static String szDBDesignation = "";
    public static String szDBNomVoltage = "";
    public static String szDBPhases = "";
    public static String szTypeOfWiring = "";
    public static String szDBSupply = "";
    public static String szConfirmSupply = "";
    public static String szDBType = "";
    public static String szDBRating = "";
    public static String szFaultCurrent = "";
    public static String szDBRCDPoles = "";
    public static String szDBRCDType = "";
    public static String szDBRCDl = "";
    public static String szRCDAtl = "";
    public static String szRCDl = "";
    public static String szRCDAt5l = "";
    public static String szRCDZs = "";
    public static boolean bGotDB;
    public static boolean bGotCircuit;
    /**
     * Each entry is a full ItemCircuit, so it carries its own thirty column values.
     */
    public static List<ItemCircuit> szCircuits = new ArrayList<ItemCircuit>();
}
