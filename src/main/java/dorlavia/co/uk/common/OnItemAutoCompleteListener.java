/*
 * A callback interface whose single method passes an implementer a list of strings.
 */
package dorlavia.co.uk.common;

import java.util.List;

public interface OnItemAutoCompleteListener
{
    public void onItemGetList(List<String> szList);
}
