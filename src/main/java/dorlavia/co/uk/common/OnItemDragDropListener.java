/*
 * A callback interface of five methods that take item positions; three return a boolean and two
 * return nothing.
 */
package dorlavia.co.uk.common;

public interface OnItemDragDropListener
{
    public boolean onItemDragStart(int nFrom);

    public boolean onItemDragMoveItems(int nFrom, int nTo);

    public void onItemDragMoved(int nFrom, int nTo);

    public boolean onItemDeleteAllowed(int nPosition);

    public void onItemDeleted(int nPosition);
}
