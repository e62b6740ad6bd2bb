/*
 * A row-indexed callback pair: one passes a row with string data, the other passes only a row.
 */
package dorlavia.co.uk.common;

public interface OnItemUpdatedListener
{
    void onItemUpdated(int nRow, String szData);

    void onItemButtonClicked(int nRow);
}
