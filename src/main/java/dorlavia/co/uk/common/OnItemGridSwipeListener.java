/*
 * A two-method callback over item positions; one returns a boolean and one returns nothing.
 */
package dorlavia.co.uk.common;

public interface OnItemGridSwipeListener
{
    public boolean onSwipeAllowed(int nPosition);

    public void onSwiped(int nPosition);
}
