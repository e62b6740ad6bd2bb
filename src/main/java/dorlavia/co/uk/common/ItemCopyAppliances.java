/*
 * Process-wide static list of copied appliance records plus a flag that starts false.
 */
package dorlavia.co.uk.common;

import java.util.ArrayList;
import java.util.List;

public class ItemCopyAppliances {
    /**
     * Static, so it is shared by every caller and starts empty.
     */
    public static List<ItemCopyAppliance> szItems = new ArrayList<ItemCopyAppliance>();
    public static boolean bGotData;
}
