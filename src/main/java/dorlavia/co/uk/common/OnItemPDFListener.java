/*
 * A callback pair that takes ItemPrintPage values and a CertificatePDFProgress, one for a list of
 * pages and one for a single page.
 */
package dorlavia.co.uk.common;

import java.util.List;

public interface OnItemPDFListener
{
    public boolean onPrintPage_GetCount(List<ItemPrintPage> szListPages, CertificatePDFProgress progressBar);

    public void onPrintPage(ItemPrintPage itemPage, CertificatePDFProgress progressBar);
}
