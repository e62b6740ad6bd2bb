package dorlavia.co.uk.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries the certificate to open between components via a Parcel.
 */
public class ItemOpenParcelable implements Parcelable
{
	public int m_dwCertificateId;
	public String m_szRecordId;
	public boolean m_bTemplate;
	public int m_nPageCountMain = 0;
	
	public ItemOpenParcelable(int dwCertificateId, String szRecordId, boolean bTemplate, int nPageCountMain)
	{
		m_dwCertificateId = dwCertificateId;
		m_szRecordId = szRecordId;
		m_bTemplate = bTemplate;
		m_nPageCountMain = nPageCountMain;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeInt(m_dwCertificateId);
		out.writeString(m_szRecordId);
	    // The flag goes out as an int, 1 for true and 0 for false.
	    int nTemplate = 0;
	    if (m_bTemplate)
	    {
	    	nTemplate = 1;
	    }
		out.writeInt(nTemplate);
		out.writeInt(m_nPageCountMain);
	}
	
	// this is used to regenerate your object. All Parcelables must have a CREATOR that implements these two methods
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
	    public ItemOpenParcelable createFromParcel(Parcel in) {
	        return new ItemOpenParcelable(in);
	    }

	    public ItemOpenParcelable[] newArray(int size) {
	        return new ItemOpenParcelable[size];
	    }
	};
	
	// constructor that takes a Parcel and gives you an object populated with its values
	public ItemOpenParcelable(Parcel in) {
		m_dwCertificateId = in.readInt();
		m_szRecordId = in.readString();
		int nTemplate = in.readInt();
	    m_bTemplate = false;
	    if (nTemplate == 1)
	    {
	    	m_bTemplate = true;
	    }
		m_nPageCountMain = in.readInt();
	}
}
