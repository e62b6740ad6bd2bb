/*
 * Process-wide static list of copied deviation records plus a flag that starts false.
 */
package dorlavia.co.uk.common;

import java.util.ArrayList;
import java.util.List;

public class ItemCopyDeviations {
    public static List<ItemCopyDeviation> szItems = new ArrayList<ItemCopyDeviation>();
    public static boolean bGotData;
}
