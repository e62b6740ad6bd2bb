/*
 * Shows an editable list of the organisations, engineers and signing dates for the design,
 * construction and inspection stages of an installation certificate, prefilled from the stored
 * certificate, and saves the edits when the user goes back. onCreate opens the certificate if
 * needed, reads each stage's values and adds list rows to the adapter in a fixed order.
 * onBackPressed reads the rows back by position and writes them to the "Main" and "Organisation1"
 * to "Organisation4" sections. Both methods check Common.IsMultiSignature to add or read the extra
 * reviewer rows, so the row positions used when saving depend on the build order in onCreate. The
 * remaining callbacks pass events to the adapter.
 */
package dorlavia.co.uk.common;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Receives row clicks itself and passes them to the adapter, so the adapter handles per-row
 * editing.
 */
public class Certificate17ElectricalInstallationAdvanced extends AppCompatActivity  implements AdapterView.OnItemClickListener
{
    /**
     * The list view showing the adapter's rows. It is also the view passed to hideKeyboards.
     */
    private ListView m_ListView;
    /**
     * Holds every row built in onCreate, and the values read back in onBackPressed. The position
     * of a value in save must match the order its row was added here.
     */
    private MultiListAdapter m_ListAdapter;
    /**
     * Certificate store shared by reading in onCreate and writing in onBackPressed. It is set once
     * in onCreate, before any other callback uses it.
     */
    private ItemCertInfo m_CertInfo = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The layout must contain R.id.list_items, which is looked up after the rows are built.
        setContentView(R.layout.certificate_defaultitem);

        // read the data
        m_CertInfo = ItemCertInfo.getInstance(this, getIntent());

        // The certificate must be open before GetOrganisation, GetEngineer and CertificateRead are
        // called, so an unopened one is opened first.
        if (!m_CertInfo.IsOpen())
            m_CertInfo.CertificateOpen();

        // setup the adapter
        m_ListAdapter = new MultiListAdapter(this);

        // One holder is reused for all four organisation blocks, reassigned before each.
        ItemOrganisation iOrg;

        m_ListAdapter.addItemSectionHeader("DESIGN (1)");
        m_ListAdapter.addItemStaticB("For the DESIGN (1) of the installation:");
        iOrg = m_CertInfo.GetOrganisation("OrganisationID1");
        // "Organisations" names the list the combo draws its choices from, and 140 is the label
        // width used for every row on this screen.
        m_ListAdapter.addItemComboLeft("Trading Title:", iOrg.szName, "Organisations", 140);
        // The three address rows share one label. The second and third get an empty label so they
        // read as continuation lines.
        m_ListAdapter.addItemEditLeft("Address:", iOrg.szAddress1, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.addItemEditLeft("", iOrg.szAddress2, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.addItemEditLeft("", iOrg.szAddress3, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.addItemEditLeft("Postcode:",iOrg.szPostcode, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        // The telephone row uses a numeric input class, while the text rows use capitalisation
        // flags, words for names and addresses and all characters for the postcode.
        m_ListAdapter.addItemEditLeft("Telephone No:", iOrg.szTelephoneNo, 140, InputType.TYPE_CLASS_NUMBER);
        m_ListAdapter.addItemEditLeft("Registration No:", iOrg.szRegNo, 140,InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        // An empty header separates the organisation fields from its engineer's signature rows and
        // takes one position (9 here, then 22, 35 and 48).
        m_ListAdapter.addItemSectionHeader("");
        ItemEngineer iEng = m_CertInfo.GetEngineer("DesignNameID1");
        m_ListAdapter.addItemComboLeft("Engineer:", iEng.szName, "Engineers", 140);
        m_ListAdapter.addItemComboLeft("Position:", iEng.szPosition, "Position", 140);
        // The stored date goes through GetDateUK before display, and onBackPressed sends the
        // edited value through GetDateUS before writing, so the two conversions must stay paired.
        String szDate = m_CertInfo.CertificateRead("Main", "DesignDate1");
        m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szDate), 140);

        // The second design block repeats the first with 13 positions per block. Its combo is at
        // 15 and its engineer at 23.
        m_ListAdapter.addItemSectionHeader("DESIGN (2)");
        m_ListAdapter.addItemStaticB("For the DESIGN (2) of the installation:");
        iOrg = m_CertInfo.GetOrganisation("OrganisationID2");
        m_ListAdapter.addItemComboLeft("Trading Title:", iOrg.szName, "Organisations", 140);
        m_ListAdapter.addItemEditLeft("Address:", iOrg.szAddress1, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.addItemEditLeft("", iOrg.szAddress2, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.addItemEditLeft("", iOrg.szAddress3, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.addItemEditLeft("Postcode:",iOrg.szPostcode, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        m_ListAdapter.addItemEditLeft("Telephone No:", iOrg.szTelephoneNo, 140, InputType.TYPE_CLASS_NUMBER);
        m_ListAdapter.addItemEditLeft("Registration No:", iOrg.szRegNo, 140,InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        m_ListAdapter.addItemSectionHeader("");
        iEng = m_CertInfo.GetEngineer("DesignNameID2");
        m_ListAdapter.addItemComboLeft("Engineer:", iEng.szName, "Engineers", 140);
        m_ListAdapter.addItemComboLeft("Position:", iEng.szPosition, "Position", 140);
        szDate = m_CertInfo.CertificateRead("Main", "DesignDate2");
        m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szDate), 140);

        m_ListAdapter.addItemSectionHeader("CONSTRUCTION");
        m_ListAdapter.addItemStaticB("For the CONSTRUCTION of the installation:");
        iOrg = m_CertInfo.GetOrganisation("OrganisationID3");
        m_ListAdapter.addItemComboLeft("Trading Title:", iOrg.szName, "Organisations", 140);
        m_ListAdapter.addItemEditLeft("Address:", iOrg.szAddress1, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.addItemEditLeft("", iOrg.szAddress2, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.addItemEditLeft("", iOrg.szAddress3, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.addItemEditLeft("Postcode:",iOrg.szPostcode, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        m_ListAdapter.addItemEditLeft("Telephone No:", iOrg.szTelephoneNo, 140, InputType.TYPE_CLASS_NUMBER);
        m_ListAdapter.addItemEditLeft("Registration No:", iOrg.szRegNo, 140,InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        m_ListAdapter.addItemSectionHeader("");
        iEng = m_CertInfo.GetEngineer("ConsNameID");
        m_ListAdapter.addItemComboLeft("Engineer:", iEng.szName, "Engineers", 140);
        m_ListAdapter.addItemComboLeft("Position:", iEng.szPosition, "Position", 140);
        szDate = m_CertInfo.CertificateRead("Main", "ConsDate");
        m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szDate), 140);

        m_ListAdapter.addItemSectionHeader("INSPECTION AND TESTING");
        m_ListAdapter.addItemStaticB("For the INSPECTION AND TESTING of the installation:");
        iOrg = m_CertInfo.GetOrganisation("OrganisationID4");
        m_ListAdapter.addItemComboLeft("Trading Title:", iOrg.szName, "Organisations", 140);
        m_ListAdapter.addItemEditLeft("Address:", iOrg.szAddress1, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.addItemEditLeft("", iOrg.szAddress2, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.addItemEditLeft("", iOrg.szAddress3, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.addItemEditLeft("Postcode:",iOrg.szPostcode, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        m_ListAdapter.addItemEditLeft("Telephone No:", iOrg.szTelephoneNo, 140, InputType.TYPE_CLASS_NUMBER);
        m_ListAdapter.addItemEditLeft("Registration No:", iOrg.szRegNo, 140,InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        m_ListAdapter.addItemSectionHeader("");
        iEng = m_CertInfo.GetEngineer("InspNameID1");
        m_ListAdapter.addItemComboLeft("Engineer:", iEng.szName, "Engineers", 140);
        m_ListAdapter.addItemComboLeft("Position:", iEng.szPosition, "Position", 140);
        szDate = m_CertInfo.CertificateRead("Main", "InspDate1");
        m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szDate), 140);

        // is this a multi-signature item, so will need multiple ones
        if(Common.IsMultiSignature(this))
        {
            m_ListAdapter.addItemStaticB("Report reviewed and confirmed by:");
            iEng = m_CertInfo.GetEngineer("InspNameID2");
            m_ListAdapter.addItemComboLeft("Engineer:", iEng.szName, "Engineers", 140);
            m_ListAdapter.addItemComboLeft("Position:", iEng.szPosition, "Position", 140);
            szDate = m_CertInfo.CertificateRead("Main", "InspDate2");
            m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szDate), 140);
        }

        // Without multi-signature this header is position 52, so its engineer is 54, position 55
        // and date 56. With multi-signature all three move up by four.
        m_ListAdapter.addItemSectionHeader("For the DESIGN, CONSTRUCTION, and INSPECTION AND TESTING");
        m_ListAdapter.addItemStaticB("For the DESIGN, CONSTRUCTION, and INSPECTION AND TESTING of the installation:");
        iEng = m_CertInfo.GetEngineer("AllNameID1");
        m_ListAdapter.addItemComboLeft("Engineer:", iEng.szName, "Engineers", 140);
        m_ListAdapter.addItemComboLeft("Position:", iEng.szPosition, "Position", 140);
        szDate = m_CertInfo.CertificateRead("Main", "AllDate1");
        m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szDate), 140);

        // is this a multi-signature item, so will need multiple ones
        if(Common.IsMultiSignature(this))
        {
            m_ListAdapter.addItemStaticB("Report reviewed and confirmed by:");
            iEng = m_CertInfo.GetEngineer("AllNameID2");
            m_ListAdapter.addItemComboLeft("Engineer:", iEng.szName, "Engineers", 140);
            m_ListAdapter.addItemComboLeft("Position:", iEng.szPosition, "Position", 140);
            szDate = m_CertInfo.CertificateRead("Main", "AllDate2");
            m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szDate), 140);
        }

        // setup the list
        m_ListView = (ListView) findViewById(R.id.list_items);
        // The adapter is attached only after all rows are added, so the list is complete when
        // first drawn.
        m_ListView.setAdapter(m_ListAdapter);
        m_ListView.setOnItemClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from activities started while editing are handed to the adapter, and the boolean
        // it returns is not acted on here.
        if(!m_ListAdapter.onActivityResult(requestCode, resultCode, data))
        {
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration)
    {
        // Hiding the keyboard on either orientation keeps a soft keyboard from staying open over
        // the list after rotation.
        super.onConfigurationChanged(configuration);

        // is it landscape mode?
        if(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            // force a hide of the keyboards
            m_ListAdapter.hideKeyboards(m_ListView);
        }

        // is it portrait mode?
        if(configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            // force a hide of the keyboards
            m_ListAdapter.hideKeyboards(m_ListView);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Forwards the click with its position so the adapter can act on the row it built at that
        // index.
        m_ListAdapter.onItemClick(parent, view, position, id);
    }

    @Override
    public void onBackPressed()
    {
        // Hides the keyboard before reading values, while the list view is still shown.
        m_ListAdapter.hideKeyboards(m_ListView);

        // create the Organisation record
        m_CertInfo.CertificateWrite("Main", "OrganisationID1", "-1");
        // Each organisation is stored as its own section, and its "Field" value names the "Main"
        // key that refers to it. The "-1" written just above marks that key as not pointing at a
        // stored record.
        m_CertInfo.CertificateWrite("Organisation1", "Field", "OrganisationID1");
        m_CertInfo.CertificateWrite("Organisation1", "Enabled", "1");
        m_CertInfo.CertificateWrite("Organisation1", "Visible", "1");
        // Positions 2 to 8 are the first block's combo, three address lines, postcode, telephone
        // and registration rows, in the order they were added.
        m_CertInfo.CertificateWrite("Organisation1", "Name", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Organisation1", "Address1", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Organisation1", "Address2", m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Organisation1", "Address3", m_ListAdapter.getItemValue(5));
        m_CertInfo.CertificateWrite("Organisation1", "PostCode", m_ListAdapter.getItemValue(6));
        m_CertInfo.CertificateWrite("Organisation1", "Telephone", m_ListAdapter.getItemValue(7));
        m_CertInfo.CertificateWrite("Organisation1", "RegistrationNo", m_ListAdapter.getItemValue(8));
        // The name and signature IDs are reset to "-1" before the engineer and signature are set
        // again from the current name and position rows.
        m_CertInfo.CertificateWrite("Main", "DesignNameID1", "-1");
        m_CertInfo.CertificateWrite("Main", "DesignSignatureID1", "-1");
        // The engineer's name (10) and position (11) are passed to both the engineer and the
        // signature setter, so both follow the same two rows.
        m_CertInfo.CertificateSetEngineer("DesignNameID1", m_ListAdapter.getItemValue(10), m_ListAdapter.getItemValue(11), "-1");
        m_CertInfo.CertificateSetSignature("DesignSignatureID1", m_ListAdapter.getItemValue(10), m_ListAdapter.getItemValue(11));
        // The date row (12) is converted back with GetDateUS before storage, the reverse of the
        // display conversion.
        m_CertInfo.CertificateWrite("Main", "DesignDate1", Common.GetDateUS(m_ListAdapter.getItemValue(12)));

        // create the Organisation record
        m_CertInfo.CertificateWrite("Main", "OrganisationID2", "-1");
        m_CertInfo.CertificateWrite("Organisation2", "Field", "OrganisationID2");
        m_CertInfo.CertificateWrite("Organisation2", "Enabled", "1");
        m_CertInfo.CertificateWrite("Organisation2", "Visible", "1");
        // Each block is 13 positions after the previous one. For example, the name at 2 becomes 15
        // here, and the engineer at 10 becomes 23.
        m_CertInfo.CertificateWrite("Organisation2", "Name", m_ListAdapter.getItemValue(15));
        m_CertInfo.CertificateWrite("Organisation2", "Address1", m_ListAdapter.getItemValue(16));
        m_CertInfo.CertificateWrite("Organisation2", "Address2", m_ListAdapter.getItemValue(17));
        m_CertInfo.CertificateWrite("Organisation2", "Address3", m_ListAdapter.getItemValue(18));
        m_CertInfo.CertificateWrite("Organisation2", "PostCode", m_ListAdapter.getItemValue(19));
        m_CertInfo.CertificateWrite("Organisation2", "Telephone", m_ListAdapter.getItemValue(20));
        m_CertInfo.CertificateWrite("Organisation2", "RegistrationNo", m_ListAdapter.getItemValue(21));
        m_CertInfo.CertificateWrite("Main", "DesignNameID2", "-1");
        m_CertInfo.CertificateWrite("Main", "DesignSignatureID2", "-1");
        m_CertInfo.CertificateSetEngineer("DesignNameID2", m_ListAdapter.getItemValue(23), m_ListAdapter.getItemValue(24), "-1");
        m_CertInfo.CertificateSetSignature("DesignSignatureID2", m_ListAdapter.getItemValue(23), m_ListAdapter.getItemValue(24));
        m_CertInfo.CertificateWrite("Main", "DesignDate2", Common.GetDateUS(m_ListAdapter.getItemValue(25)));

        // create the Organisation record
        m_CertInfo.CertificateWrite("Main", "OrganisationID3", "-1");
        m_CertInfo.CertificateWrite("Organisation3", "Field", "OrganisationID3");
        m_CertInfo.CertificateWrite("Organisation3", "Enabled", "1");
        m_CertInfo.CertificateWrite("Organisation3", "Visible", "1");
        // Third block, for construction. Name at 28, engineer at 36, position 37 and date 38,
        // saved under the "Cons" keys.
        m_CertInfo.CertificateWrite("Organisation3", "Name", m_ListAdapter.getItemValue(28));
        m_CertInfo.CertificateWrite("Organisation3", "Address1", m_ListAdapter.getItemValue(29));
        m_CertInfo.CertificateWrite("Organisation3", "Address2", m_ListAdapter.getItemValue(30));
        m_CertInfo.CertificateWrite("Organisation3", "Address3", m_ListAdapter.getItemValue(31));
        m_CertInfo.CertificateWrite("Organisation3", "PostCode", m_ListAdapter.getItemValue(32));
        m_CertInfo.CertificateWrite("Organisation3", "Telephone", m_ListAdapter.getItemValue(33));
        m_CertInfo.CertificateWrite("Organisation3", "RegistrationNo", m_ListAdapter.getItemValue(34));
        m_CertInfo.CertificateWrite("Main", "ConsNameID", "-1");
        m_CertInfo.CertificateWrite("Main", "ConsSignatureID", "-1");
        m_CertInfo.CertificateSetEngineer("ConsNameID",m_ListAdapter.getItemValue(36), m_ListAdapter.getItemValue(37), "-1");
        m_CertInfo.CertificateSetSignature("ConsSignatureID", m_ListAdapter.getItemValue(36), m_ListAdapter.getItemValue(37));
        m_CertInfo.CertificateWrite("Main", "ConsDate", Common.GetDateUS(m_ListAdapter.getItemValue(38)));

        // create the Organisation record
        m_CertInfo.CertificateWrite("Main", "OrganisationID4", "-1");
        m_CertInfo.CertificateWrite("Organisation4", "Field", "OrganisationID4");
        m_CertInfo.CertificateWrite("Organisation4", "Enabled", "1");
        m_CertInfo.CertificateWrite("Organisation4", "Visible", "1");
        // Fourth block, for inspection and testing. Name at 41, engineer at 49, position 50 and
        // date 51, saved under the "Insp" keys with suffix 1.
        m_CertInfo.CertificateWrite("Organisation4", "Name", m_ListAdapter.getItemValue(41));
        m_CertInfo.CertificateWrite("Organisation4", "Address1", m_ListAdapter.getItemValue(42));
        m_CertInfo.CertificateWrite("Organisation4", "Address2", m_ListAdapter.getItemValue(43));
        m_CertInfo.CertificateWrite("Organisation4", "Address3", m_ListAdapter.getItemValue(44));
        m_CertInfo.CertificateWrite("Organisation4", "PostCode", m_ListAdapter.getItemValue(45));
        m_CertInfo.CertificateWrite("Organisation4", "Telephone", m_ListAdapter.getItemValue(46));
        m_CertInfo.CertificateWrite("Organisation4", "RegistrationNo", m_ListAdapter.getItemValue(47));
        m_CertInfo.CertificateWrite("Main", "InspNameID1", "-1");
        m_CertInfo.CertificateWrite("Main", "InspSignatureID1", "-1");
        m_CertInfo.CertificateSetEngineer("InspNameID1",m_ListAdapter.getItemValue(49), m_ListAdapter.getItemValue(50), "-1");
        m_CertInfo.CertificateSetSignature("InspSignatureID1",m_ListAdapter.getItemValue(49), m_ListAdapter.getItemValue(50));
        m_CertInfo.CertificateWrite("Main", "InspDate1", Common.GetDateUS(m_ListAdapter.getItemValue(51)));

        // Counts the extra rows present before the combined block, so its reads stay lined up
        // whether or not the reviewer rows were added.
        int nItemOffset = 0;

        // is this a multi-signature item, so will need multiple ones
        if(Common.IsMultiSignature(this))
        {
            // Only read when onCreate added the reviewer rows. IsMultiSignature must give the same
            // answer here as during onCreate, or positions 53 to 55 would belong to other rows.
            m_CertInfo.CertificateWrite("Main", "InspNameID2", "-1");
            m_CertInfo.CertificateWrite("Main", "InspSignatureID2", "-1");
            m_CertInfo.CertificateSetEngineer("InspNameID2",m_ListAdapter.getItemValue(53), m_ListAdapter.getItemValue(54), "-1");
            m_CertInfo.CertificateSetSignature("InspSignatureID2",m_ListAdapter.getItemValue(53), m_ListAdapter.getItemValue(54));
            m_CertInfo.CertificateWrite("Main", "InspDate2", Common.GetDateUS(m_ListAdapter.getItemValue(55)));

            // increase our offset
            nItemOffset += 4;
        }

        nItemOffset += 0;
        // Combined-stage signer. Without reviewer rows the reads are 54, 55 and 56. With them, 54
        // + 4 = 58, 59 and 60, which matches the layout built in onCreate.
        m_CertInfo.CertificateWrite("Main", "AllNameID1", "-1");
        m_CertInfo.CertificateWrite("Main", "AllSignatureID1", "-1");
        m_CertInfo.CertificateSetEngineer("AllNameID1",m_ListAdapter.getItemValue(54 + nItemOffset), m_ListAdapter.getItemValue(55 + nItemOffset), "-1");
        m_CertInfo.CertificateSetSignature("AllSignatureID1",m_ListAdapter.getItemValue(54 + nItemOffset), m_ListAdapter.getItemValue(55 + nItemOffset));
        m_CertInfo.CertificateWrite("Main", "AllDate1", Common.GetDateUS(m_ListAdapter.getItemValue(56 + nItemOffset)));

        // is this a multi-signature item, so will need multiple ones
        if(Common.IsMultiSignature(this))
        {
            // The second combined reviewer follows the combined date plus one static line. With
            // the offset at 4 the reads are 62, 63 and 64, the same positions added last in
            // onCreate.
            m_CertInfo.CertificateWrite("Main", "AllNameID2", "-1");
            m_CertInfo.CertificateWrite("Main", "AllSignatureID2", "-1");
            m_CertInfo.CertificateSetEngineer("AllNameID2",m_ListAdapter.getItemValue(58 + nItemOffset + 0), m_ListAdapter.getItemValue(58 + nItemOffset + 1), "-1");
            m_CertInfo.CertificateSetSignature("AllSignatureID2",m_ListAdapter.getItemValue(58 + nItemOffset + 0), m_ListAdapter.getItemValue(58 + nItemOffset + 1));
            m_CertInfo.CertificateWrite("Main", "AllDate2", Common.GetDateUS(m_ListAdapter.getItemValue(58 + nItemOffset + 2)));
        }

        // return to parent
        setResult(RESULT_OK, new Intent());

        // The result is set before super.onBackPressed because that call finishes the activity,
        // and a result set afterwards would not reach the caller.
        super.onBackPressed();
    }
}
