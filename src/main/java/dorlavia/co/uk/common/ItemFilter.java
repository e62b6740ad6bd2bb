/*
 * Describes a list filter over four criteria: date range, status, certificate and number range.
 * Each criterion has its own boolean switch beside its text values, and the constructor turns
 * every switch off and sets every value to "".
 */
package dorlavia.co.uk.common;

public class ItemFilter {
	/**
	 * When false, szDateType, szDateStart and szDateEnd carry no meaning; the other switches pair
	 * with their fields in the same way.
	 */
	public boolean bFilterDate;
	public String szDateType;
	public String szDateStart;
	public String szDateEnd;
	public boolean bFilterStatus;
	public String szStatus;
	public boolean bFilterCertificate;
	public String szCertificate;
	public boolean bFilterNumber;
	public String szNumberStart;
	public String szNumberEnd;

	public ItemFilter()
	{
		bFilterDate = false;
		szDateType = "";
		szDateStart = "";
		szDateEnd = "";
		bFilterStatus = false;
		szStatus = "";
		bFilterCertificate = false;
		szCertificate = "";
		bFilterNumber = false;
		szNumberStart = "";
		szNumberEnd = "";
	}
}
