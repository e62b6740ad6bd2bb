/*
 * A callback interface of three position-based methods, one of which also receives a string value.
 */
package dorlavia.co.uk.common;

public interface OnItemGridListener
{
    public void onItemGridClicked(int nPosition);

    public void onItemGridUpdated(int nPosition, String szValue);

    public void onItemGridDoubleClicked(int nPosition);
}
