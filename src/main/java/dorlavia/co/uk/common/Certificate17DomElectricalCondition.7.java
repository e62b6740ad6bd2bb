package dorlavia.co.uk.common;

import android.content.Intent;
import android.os.Parcelable;
import android.text.InputType;
import android.view.Menu;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;
import java.util.Locale;

import org.w3c.dom.Node;

public class Certificate17DomElectricalCondition extends AppCompatActivity
	implements AdapterView.OnItemClickListener,
			OnItemUpdatedListener,
	OnItemDragDropListener
{
	private ItemCertInfo m_CertInfo;

	private String				m_szSearchDB = "";

    private MultiListAdapter m_ListAdapter;

	public void onPage8_Save() {
		for (int i = 0; i < m_ListAdapter.getCount(); i++) {
			// Rows with empty data carry no inspection code, so they are skipped; only rows tagged
			// with a code start a save.
			if (m_ListAdapter.getItemData(i).equals(""))
				continue;

			// Codes "260" and "261" take three consecutive row values (this row and the next two);
			// every other code takes two. Each value row must follow its code row directly, or the
			// wrong fields are written.
			if (m_ListAdapter.getItemData(i).equals("260") || m_ListAdapter.getItemData(i).equals("261"))
				m_CertInfo.CertificateSetInspectionByPos2(m_ListAdapter.getItemData(i), m_ListAdapter.getItemValue(i), m_ListAdapter.getItemValue(i + 1), m_ListAdapter.getItemValue(i + 2));
			else
				m_CertInfo.CertificateSetInspectionByPos(m_ListAdapter.getItemData(i), m_ListAdapter.getItemValue(i), m_ListAdapter.getItemValue(i + 1));
		}
	}

	public void onPage9_Load(String szSearch) {
		int				nFound = 0;
		XMLNodeList		pNodes;
		XMLNodeList		pTestResults;
		String			szData;
		String			szNode;
		String			szDesignation;
		int				nItem;
		String			szTitle;

		// Matching ignores case with a fixed English locale, so it does not change with the device
		// language. The trimmed lower-case copy is used only for matching; the text the user typed
		// is what is shown back.
		String szSearchL = szSearch.toLowerCase(Locale.ENGLISH);
		szSearchL = szSearchL.trim();

		m_ListAdapter.addItemSectionHeader("Distribution Boards");
		m_ListAdapter.addItemSearch("Search Distribution Boards", szSearch);
		if (!szSearchL.equals(""))
			m_ListAdapter.addItemStaticB("Found: 0 Distribution Boards.", false);
		// Load Main

		String szName = m_CertInfo.CertificateRead("Main", "DBLocation");
		szTitle = "Location: " + szName;

		pNodes = m_CertInfo.m_pXMLDoc.getNodesFromPath("//TestResults/TestResult");
		if (pNodes.getLength() > 0)
			szTitle += "\nNumber of ways: " + pNodes.getLength();

		int nCount = m_CertInfo.GetAttachmentsCount("0");
		if (nCount != 0)
			szTitle += "\nAttachments: " + nCount;

		nCount = m_CertInfo.GetObservationsCount("Main", true);
		if (nCount != 0)
			szTitle += "\nObservations: " + nCount;

		szDesignation = m_CertInfo.CertificateRead("Main", "DBDesignation");
		boolean bFound = false;
		if (!szSearchL.equals("")) {
			if (szDesignation.toLowerCase(Locale.ENGLISH).contains(szSearchL))
				bFound = true;
			if (szName.toLowerCase(Locale.ENGLISH).contains(szSearchL))
				bFound = true;
		} else
			bFound = true;
		if (bFound) {
			nItem = m_ListAdapter.addItemArrowWithIcon(szDesignation, szTitle, R.drawable.icon_listitemedit1);
			// The item data holds the section the board editor opens: "Main" for the main board,
			// or the continuation node name.
			m_ListAdapter.setItemData(nItem, "Main");
			nFound++;
		}

		// Load Continuation Certificates
		pNodes = m_CertInfo.CertificateGetContinuations(true);
		for (int i = 0; i < pNodes.getLength(); i++) {
			Node pNode = pNodes.item(i);
			// A continuation's settings live under its node name plus "_Main", and its test
			// results under its node name plus "_TestResults". Its attachments are keyed by its
			// "DateCreated" value, while the main board uses "0".
			szNode = pNode.getNodeName() + "_Main";

			szName = m_CertInfo.CertificateRead(szNode, "DBLocation");
			szTitle = "Location: " + szName;

			pTestResults = m_CertInfo.m_pXMLDoc.getNodesFromPath("//" + pNode.getNodeName() + "_TestResults/TestResult");
			if (pTestResults.getLength() > 0)
				szTitle += "\nNumber of ways: " + pTestResults.getLength();

			// This value is used only as the attachment key for this continuation.
			szData = m_CertInfo.CertificateRead(pNode.getNodeName(), "DateCreated");

			nCount = m_CertInfo.GetAttachmentsCount(szData);
			if (nCount != 0)
				szTitle += "\nAttachments: " + nCount;

			nCount = m_CertInfo.GetObservationsCount(pNode.getNodeName(), true);
			if (nCount != 0)
				szTitle += "\nObservations: " + nCount;

			szDesignation = m_CertInfo.CertificateRead(szNode, "DBDesignation");

			bFound = false;
			if (!szSearchL.equals("")) {
				if (szDesignation.toLowerCase(Locale.ENGLISH).contains(szSearchL))
					bFound = true;
				if (szName.toLowerCase(Locale.ENGLISH).contains(szSearchL))
					bFound = true;
			} else
				bFound = true;
			if (bFound) {
				nItem = m_ListAdapter.addItemArrowWithIcon(szDesignation, szTitle, R.drawable.icon_listitemedit1);
				m_ListAdapter.setItemData(nItem, pNode.getNodeName());
				nFound++;
			}
		}

		if (nFound > 1) {
			String szTemp = "Distribution Boards (" + nFound + ")";
			// Item 0 is the section header, so with a count of 3 it reads "Distribution Boards
			// (3)". With one or no matches the plain title stays.
			m_ListAdapter.getItem(0).setText(szTemp);
		}

		if (!szSearchL.equals("")) {
			// Update the search message
			String szTemp;
			if (nFound == 1)
				szTemp = "Found: 1 Distribution Board matching \"" +szSearch+ "\".";
			else
				szTemp = "Found: " + nFound + " Distribution Boards matching \"" +szSearch+ "\".";

			// Index 2 is the "Found" row added just after the header (0) and the search box (1),
			// and it exists only when the search text is not blank. This assumes the adapter was
			// empty when loading began.
			m_ListAdapter.setItemText(2, szTemp);
		}

		m_ListAdapter.addItemSectionHeader("");
		nItem = m_ListAdapter.addItemArrowWithIcon("Add New D.B.", "", R.drawable.icon_listitemadd);
		// Empty data marks the "Add New D.B." row. onPage9_ButtonDB treats the last row as the add
		// action and opens the editor with an empty section.
		m_ListAdapter.setItemData(nItem, "");
	}

	public void onPage9_ButtonDB(int nItem) {
		Intent pActivity = new Intent(this, CertificateDB.class);
		pActivity.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
		// This relies on "Add New D.B." being the last row added by onPage9_Load.
		if (nItem == m_ListAdapter.getCount() - 1) {
			m_szSearchDB = "";
			pActivity.putExtra("section", "");
		} else
			pActivity.putExtra("section", m_ListAdapter.getItemData(nItem));
		// The code 102 has to match the result handling for the board editor.
		startActivityForResult(pActivity, 102);
	}

	public void onPage10_Load() {
		String	szTemp;
		String	szName;

		m_ListAdapter.addItemSectionHeader("Overall Assessment");
		szTemp = m_CertInfo.CertificateRead("Main", "Condition");
		m_ListAdapter.addItemComboBottom("Overall assessment of the installation in terms of it's suitability for continued use:", szTemp, "OverallAssessment3");

		m_ListAdapter.addItemSectionHeader("Declaration");

		szName = m_CertInfo.CertificateRead("Organisation1", "Name");
		m_ListAdapter.addItemComboLeft("Trading Title:", szName, "Organisations", 140);

		szTemp = m_CertInfo.CertificateRead("Organisation1", "Address1");
		m_ListAdapter.addItemEditLeft("Address:", szTemp, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		szTemp = m_CertInfo.CertificateRead("Organisation1", "Address2");
		int nItem = m_ListAdapter.addItemEditLeft("", szTemp, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		m_ListAdapter.setItemRequired(nItem, false);
		szTemp = m_CertInfo.CertificateRead("Organisation1", "Address3");
		nItem = m_ListAdapter.addItemEditLeft("", szTemp, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		m_ListAdapter.setItemRequired(nItem, false);

		szTemp = m_CertInfo.CertificateRead("Organisation1", "PostCode");
		m_ListAdapter.addItemEditLeft("Postcode:", szTemp, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

		szTemp = m_CertInfo.CertificateRead("Organisation1", "Telephone");
		m_ListAdapter.addItemEditLeft("Telephone No:", szTemp, 140, InputType.TYPE_CLASS_NUMBER);

		szTemp = m_CertInfo.CertificateRead("Organisation1", "RegistrationNo");
		m_ListAdapter.addItemEditLeft("Registration No:", szTemp, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		m_ListAdapter.addItemStaticB("For the INSPECTION, TESTING AND ASSESSMENT of the report:");

		ItemEngineer	ENG = m_CertInfo.GetEngineer("NameID1");
		szName = ENG.szName;
		m_ListAdapter.addItemComboLeft("Engineer:", szName, "Engineers", 140);

		szTemp = ENG.szPosition;
		m_ListAdapter.addItemComboLeft("Position:", szTemp, "Position", 140);

		szName = m_CertInfo.CertificateRead("Main", "DateSign1");
		// Dates are stored in US form and shown in UK form. onPage10_Save changes them back with
		// GetDateUS.
		m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szName), 140);

		// These rows appear only when multi-signature is on. onPage10_Save must check the same
		// setting, or indexes 15 to 17 will not exist.
		if (Common.IsMultiSignature(this)) {
			m_ListAdapter.addItemStaticB( "Report reviewed and confirmed by:");

			ENG = m_CertInfo.GetEngineer("NameID2");
			szName = ENG.szName;
			m_ListAdapter.addItemComboLeft("Engineer:", szName, "Engineers", 140);

			szTemp = ENG.szPosition;
			m_ListAdapter.addItemComboLeft("Position:", szTemp, "Position", 140);

			szName = m_CertInfo.CertificateRead("Main", "DateSign2");
			m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szName), 140);
		}
	}

	public void onPage10_Save() {
		// The fixed indexes used here follow the order of rows in onPage10_Load: 0 header, 1
		// assessment, 2 header, 3 to 9 organisation, 10 label, 11 to 13 first engineer, 14 label,
		// 15 to 17 second engineer. If a row is added or moved there, these indexes must change
		// too.
		m_CertInfo.CertificateWrite("Main", "Condition", m_ListAdapter.getItemValue(1));

		// The IDs are reset to "-1" before the values are written, so the certificate keeps the
		// entered text instead of any earlier stored record.
		m_CertInfo.CertificateWrite("Main", "OrganisationID", "-1");
		m_CertInfo.CertificateWrite("Organisation1", "Field", "OrganisationID");
		m_CertInfo.CertificateWrite("Organisation1", "Enabled", "1");
		m_CertInfo.CertificateWrite("Organisation1", "Visible", "1");
		m_CertInfo.CertificateWrite("Organisation1", "Name", m_ListAdapter.getItemValue(3));
		m_CertInfo.CertificateWrite("Organisation1", "Address1", m_ListAdapter.getItemValue(4));
		m_CertInfo.CertificateWrite("Organisation1", "Address2", m_ListAdapter.getItemValue(5));
		m_CertInfo.CertificateWrite("Organisation1", "Address3", m_ListAdapter.getItemValue(6));
		m_CertInfo.CertificateWrite("Organisation1", "PostCode", m_ListAdapter.getItemValue(7));
		m_CertInfo.CertificateWrite("Organisation1", "Telephone", m_ListAdapter.getItemValue(8));
		m_CertInfo.CertificateWrite("Organisation1", "RegistrationNo", m_ListAdapter.getItemValue(9));

		// Both engineer and signature IDs are cleared first, so a second signer from a past
		// multi-signature setting does not remain.
		m_CertInfo.CertificateWrite("Main", "NameID1", "-1");
		m_CertInfo.CertificateWrite("Main", "NameID2", "-1");
		m_CertInfo.CertificateWrite("Main", "SignatureID1", "-1");
		m_CertInfo.CertificateWrite("Main", "SignatureID2", "-1");

		m_CertInfo.CertificateSetEngineer("NameID1", m_ListAdapter.getItemValue(11), m_ListAdapter.getItemValue(12), "-1");
		m_CertInfo.CertificateSetSignature("SignatureID1", m_ListAdapter.getItemValue(11), m_ListAdapter.getItemValue(12));
		m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(m_ListAdapter.getItemValue(13)));

		if (Common.IsMultiSignature(this)) {
			m_CertInfo.CertificateSetEngineer("NameID2", m_ListAdapter.getItemValue(15), m_ListAdapter.getItemValue(16), "-1");
			m_CertInfo.CertificateSetSignature("SignatureID2", m_ListAdapter.getItemValue(15), m_ListAdapter.getItemValue(16));
			m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateUS(m_ListAdapter.getItemValue(17)));
		} else {
			m_CertInfo.CertificateSetEngineer("NameID2", m_ListAdapter.getItemValue(11), m_ListAdapter.getItemValue(12), "-1");
			m_CertInfo.CertificateSetSignature("SignatureID2", m_ListAdapter.getItemValue(11), m_ListAdapter.getItemValue(12));
			m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateUS(m_ListAdapter.getItemValue(13)));
		}
	}

	public void onPage11_LoadContinuation() {
		m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
	}

	public void onPage11_SaveContinuation() {
		m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
	}

	/**
	 * The data on screen is saved according to the current page index; any index from 10 up is
	 * treated as the continuation page. The certificate is saved and closed only when bClose is
	 * set. This method always returns true.
	 */
	public boolean onUpdateXML(boolean bClose) {
		// Save the current page
		if (m_CertInfo.GetPageCurrent() == 0)
			onPage1_Save();
		else if (m_CertInfo.GetPageCurrent() == 1)
			onPage2_Save();
		else if (m_CertInfo.GetPageCurrent() == 2)
			onPage3_Save();
		else if (m_CertInfo.GetPageCurrent() == 3)
			onPage4_Save();
		else if (m_CertInfo.GetPageCurrent() == 4)
			onPage5_Save();
		else if (m_CertInfo.GetPageCurrent() == 5)
			onPage6_Save();
		else if (m_CertInfo.GetPageCurrent() == 6)
			onPage7_Save();
		else if (m_CertInfo.GetPageCurrent() == 7)
			onPage8_Save();
		else if (m_CertInfo.GetPageCurrent() == 8)
			onPage9_Save();
		else if (m_CertInfo.GetPageCurrent() == 9)
			onPage10_Save();
		else
			onPage11_SaveContinuation();

		if (bClose) {
			m_CertInfo.CertificateSave();
			m_CertInfo.CertificateClose();
		}

		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu pMenu) {
		return true;
	}

	@Override
	public void onItemButtonClicked(int nItem) {

	}

	public void onPage9_Save() {

	}
}
