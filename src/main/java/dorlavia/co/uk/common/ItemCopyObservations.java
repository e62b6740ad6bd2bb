/*
 * Process-wide static list of copied observation records plus a flag that starts false.
 */
package dorlavia.co.uk.common;

import java.util.ArrayList;
import java.util.List;

public class ItemCopyObservations {
    public static List<ItemCopyObservation> szItems = new ArrayList<ItemCopyObservation>();
    public static boolean bGotData;
}
