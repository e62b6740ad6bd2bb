package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import java.util.Locale;

import org.w3c.dom.Node;

public class Certificate18ElectricalInstallation extends AppCompatActivity implements AdapterView.OnItemClickListener,
                                                                                     OnItemDragDropListener,
                                                                                     OnItemUpdatedListener
{
	private ItemCertInfo m_CertInfo;
	private MultiListAdapter m_ListAdapter;
	private String m_szSearchDB = "";

	public static int MENU_AUTOFILL_TICK = 1;
	public static int MENU_AUTOFILL_CROSS = 2;
	public static int MENU_AUTOFILL_LIM = 3;
	public static int MENU_AUTOFILL_NA = 4;
	public static int MENU_CLEARSECTION = 9;

	public void onPage6_Save ()
	{
		for (int iLoop = 0; iLoop < m_ListAdapter.getCount (); iLoop++) {
			if ( ! m_ListAdapter.getItemData (iLoop).equals ("")) {
				// Rows 1300, 1301 and 1302 hold two values, read from this row and the row
				// directly after it. The other rows pass a single value, and rows with empty data
				// are not stored.
				if (m_ListAdapter.getItemData (iLoop).equals ("1300") || m_ListAdapter.getItemData (iLoop).equals ("1301") || m_ListAdapter.getItemData (iLoop).equals ("1302")) {
					m_CertInfo.CertificateSetInspectionByPos2 (m_ListAdapter.getItemData (iLoop),
															   m_ListAdapter.getItemValue (iLoop), "",
															   m_ListAdapter.getItemValue (iLoop + 1));
				} else {
					m_CertInfo.CertificateSetInspectionByPos (m_ListAdapter.getItemData (iLoop), "",
															  m_ListAdapter.getItemValue (iLoop));
				}
			}
		}
	}

	public void onPage6_ButtonAutoFill (int nPosition)
	{
		// Auto fill is offered only from section header rows (type 2).
		if (m_ListAdapter.getItemType (nPosition) != 2) return;

		LayoutInflater pInflater = LayoutInflater.from (this);

		View pDialog = pInflater.inflate (R.layout.dialog_options, null);
		ListView pListItems = pDialog.findViewById (R.id.list_items);

		final ControlDialogOptionsAdapter pListAdapter = new ControlDialogOptionsAdapter (this);

		pListAdapter.addItem ("Auto Fill section Tick", MENU_AUTOFILL_TICK);
		pListAdapter.addItem ("Auto Fill column Cross", MENU_AUTOFILL_CROSS);
		pListAdapter.addItem ("Auto Fill section LIM", MENU_AUTOFILL_LIM);
		pListAdapter.addItem ("Auto Fill section N/A", MENU_AUTOFILL_NA);
		pListAdapter.addItem ("Clear Section", MENU_CLEARSECTION);

		AlertDialog.Builder pBuilder = new AlertDialog.Builder (this);

		pBuilder.setTitle ("Auto Fill Section");
		pBuilder.setView (pDialog);

		AlertDialog dlg = pBuilder.create ();

		pListItems.setAdapter (pListAdapter);
		final AlertDialog dialog = dlg;
		final Context activity = this;
		pListItems.setOnItemClickListener (new AdapterView.OnItemClickListener () {
			@Override
			public void onItemClick (AdapterView<?> parent, View view, int position, long id)
			{
				// If the options adapter handles the click itself, the dialog stays open and no
				// fill is applied.
				if (pListAdapter.onItemClick (parent, view, position, id, dialog)) return;
				dialog.dismiss ();

				int nOptionID = pListAdapter.getItemData (position);

				if (nOptionID != MENU_CLEARSECTION) {
					String szValue;
					// The tick is stored as "1" and the cross as "4"; LIM and N/A are stored as
					// literal text. Any other option falls through to N/A.
					if (nOptionID == MENU_AUTOFILL_TICK) szValue = "1";
					else if (nOptionID == MENU_AUTOFILL_CROSS) szValue = "4";
					else if (nOptionID == MENU_AUTOFILL_LIM) szValue = "LIM";
					else szValue = "N/A";

					// A section is the run of rows after the header at nPosition, up to the next
					// type-2 row. If the very next row is type 2 it is stepped over, so the loop
					// does not stop at once.
					for (int pos = nPosition + 1; pos < m_ListAdapter.getCount (); pos++) {
						if (pos == nPosition + 1 && m_ListAdapter.getItemType (pos) == 2) continue;
						if (m_ListAdapter.getItemType (pos) == 2) break;

						// Only blank or "0" rows are filled, so answers already entered survive an
						// auto fill.
						if (m_ListAdapter.getItemValue (pos).equals ("") ||
								m_ListAdapter.getItemValue (pos).equals ("0"))
							m_ListAdapter.setItemValue (pos, szValue);
					}

					m_ListAdapter.refresh ();
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder (activity);

					builder.setTitle (R.string.app_name);
					builder.setMessage ("Are you sure you want to clear the current section?");
					builder.setPositiveButton ("No", new DialogInterface.OnClickListener () {
						@Override
						public void onClick (DialogInterface dialog, int which)
						{
							dialog.cancel ();
						}
					});
					// The "Yes" label sits on the negative button and "No" on the positive one, so
					// the clear runs from the negative callback.
					builder.setNegativeButton ("Yes", new DialogInterface.OnClickListener () {
						@Override
						public void onClick (DialogInterface dialog, int which)
						{
							// Walks the same section bounds as the fill loop, but blanks every row
							// whatever its value.
							for (int pos = nPosition + 1; pos < m_ListAdapter.getCount (); pos++) {
								if (pos == nPosition + 1 && m_ListAdapter.getItemType (pos) == 2) continue;
								if (m_ListAdapter.getItemType (pos) == 2) break;

								m_ListAdapter.setItemValue (pos, "");
							}

							m_ListAdapter.refresh ();
						}
					});
					builder.setCancelable (true);

					builder.create ().show ();
				}
			}
		});
		dialog.show ();
	}

	public void onPage7_Load (String szSearchText)
	{
		String szSearch = szSearchText.toLowerCase (Locale.ENGLISH).trim ();

		m_ListAdapter.addItemSectionHeader ("Distribution Boards");
		m_ListAdapter.addItemSearch ("Search Distribution Boards", szSearchText);
		// When searching, this placeholder is always row 2. It is overwritten further down with
		// the real match count.
		if ( ! szSearch.equals ("")) m_ListAdapter.addItemStaticB ("Found: 0 Distribution Boards.", false);

		//main
		int nPos, nCount;
		String szInfo = m_CertInfo.CertificateRead ("Main", "DBLocation");
		String szLocation = szInfo;

		szInfo = "Location: " + szInfo;

		XMLNodeList pTestResults = m_CertInfo.m_pXMLDoc.getNodesFromPath ("//TestResults/TestResult");

		if (pTestResults.getLength () > 0)
			szInfo += "\nNumber of ways: " + pTestResults.getLength ();

		// The main board's attachments are looked up under "0". Continuation boards use their own
		// DateCreated value as the attachment key.
		int nCountObservations = m_CertInfo.GetAttachmentsCount ("0");

		if (nCountObservations != 0) szInfo += "\nAttachments: " + nCountObservations;
		nCountObservations = m_CertInfo.GetObservationsCount ("Main", true);
		if (nCountObservations != 0) szInfo += "\nObservations: " + nCountObservations;

		String szDesignation = m_CertInfo.CertificateRead ("Main", "DBDesignation");
		boolean bMatched = false;

		nCount = 0;

		// An empty search matches every board. Otherwise the board matches if the designation or
		// the location contains the lower-cased, trimmed text.
		if ( ! szSearch.equals ("")) {
			if (szDesignation.toLowerCase (Locale.ENGLISH).contains (szSearch) ||
					szLocation.toLowerCase (Locale.ENGLISH).contains (szSearch))
				bMatched = true;
		} else bMatched = true;

		if (bMatched) {
			nPos = m_ListAdapter.addItemArrowWithIcon (szDesignation, szInfo,
													   R.drawable.icon_listitemedit1);
			m_ListAdapter.setItemData (nPos, "Main");

			nCount++;
		}

		//continuations
		XMLNodeList pNodes = m_CertInfo.CertificateGetContinuations (true);

		for (int iLoop = 0; iLoop < pNodes.getLength (); iLoop++) {
			Node pNode = pNodes.item (iLoop);

			// Continuation data lives under "<nodeName>_Main" and "<nodeName>_TestResults",
			// mirroring "Main" and "TestResults" for the first board.
			szInfo = m_CertInfo.CertificateRead (pNode.getNodeName () + "_Main", "DBLocation");
			szLocation = szInfo;

			szInfo = "Location: " + szInfo;

			pTestResults = m_CertInfo.m_pXMLDoc.getNodesFromPath ("//" + pNode.getNodeName () +
					"_TestResults/TestResult");

			if (pTestResults.getLength () > 0)
				szInfo += "\nNumber of ways: " + pTestResults.getLength ();

			String szAttachmentID = m_CertInfo.CertificateRead (pNode.getNodeName (), "DateCreated");

			nCountObservations = m_CertInfo.GetAttachmentsCount (szAttachmentID);
			if (nCountObservations != 0) szInfo += "\nAttachments: " + nCountObservations;
			nCountObservations = m_CertInfo.GetObservationsCount (pNode.getNodeName (), true);
			if (nCountObservations != 0) szInfo += "\nObservations: " + nCountObservations;

			szDesignation = m_CertInfo.CertificateRead (pNode.getNodeName () + "_Main", "DBDesignation");
			bMatched = false;

			if ( ! szSearch.equals ("")) {
				if (szDesignation.toLowerCase (Locale.ENGLISH).contains (szSearch) ||
						szLocation.toLowerCase (Locale.ENGLISH).contains (szSearch))
					bMatched = true;
			} else bMatched = true;

			if (bMatched) {
				nPos = m_ListAdapter.addItemArrowWithIcon (szDesignation, szInfo,
														   R.drawable.icon_listitemedit1);
				// The row data names the board section that onPage7_ButtonDB passes to
				// CertificateDB. "Main" is used for the first board.
				m_ListAdapter.setItemData (nPos, pNode.getNodeName ());

				nCount++;
			}
		}

		// Row 0 is the section header. The count is added to its title only when more than one
		// board is listed.
		if (nCount > 1) m_ListAdapter.getItem (0).setText ("Distribution Boards (" + nCount + ")");

		if ( ! szSearch.equals ("")) {
			// Row index 2 relies on the "Found" row added above, which exists only when the search
			// is not empty.
			if (nCount == 1)
				m_ListAdapter.setItemText (2, "Found: 1 Distribution Board matching \"" +
						szSearchText + "\".");
			else
				m_ListAdapter.setItemText (2, "Found: " + nCount + " Distribution Boards matching \"" +
						szSearchText + "\".");
		}

		m_ListAdapter.addItemSectionHeader ("");
		nPos = m_ListAdapter.addItemArrowWithIcon ("Add New D.B.", "",
												   R.drawable.icon_listitemadd);
		// Empty data marks the "Add New D.B." row, which is always appended last.
		m_ListAdapter.setItemData (nPos, "");
	}

	public void onPage7_ButtonDB (int nPosition)
	{
		Intent pActivity = new Intent (this, CertificateDB.class);

		// Forwards the same "data" parcelable this activity was started with.
		pActivity.putExtra ("data", (Parcelable) getIntent ().getExtras ().getParcelable ("data"));
		// the last row is "Add New D.B."
		if (nPosition == m_ListAdapter.getCount () - 1) {
			// Opening a new board clears the saved board search.
			m_szSearchDB = "";
			pActivity.putExtra ("section", "");
		} else pActivity.putExtra ("section", m_ListAdapter.getItemData (nPosition));

		// Request code 102 identifies the return from the distribution board screen.
		startActivityForResult (pActivity, 102);
	}

	public void onPage8_Load ()
	{
		//misc
		m_ListAdapter.addItemSectionHeader ("Miscellaneous");

		m_ListAdapter.addItemStaticB ("Comments On Existing Installation");
		String szCommentsExisting = m_CertInfo.CertificateRead ("Main", "CommentsExisting");

		m_ListAdapter.addItemEditMultiWithList ("Comments on existing installation (In the case of an " +
														"addition or alteration see Regulation 644.1.2):",
												szCommentsExisting, "ConditionInstallation",
												R.drawable.icon_listitem_quicklist);

		m_ListAdapter.addItemStaticB ("Next Inspection");
		String szNextInspection = m_CertInfo.CertificateRead ("Main", "NextInspection");

		m_ListAdapter.addItemComboBottom ("I/We, the designer(s), RECOMMEND that this installation is further " +
												  "inspected and tested after an interval of not more than:",
										  szNextInspection, "NextInspection");
	}

	public void onPage8_Save ()
	{
		// Indices follow onPage8_Load: 0 header, 1 label, 2 comments, 3 label, 4 next inspection.
		m_CertInfo.CertificateWrite ("Main", "CommentsExisting", m_ListAdapter.getItemValue (2));
		m_CertInfo.CertificateWrite ("Main", "NextInspection", m_ListAdapter.getItemValue (4));

		// Adds the comments text to the "ConditionInstallation" quick list offered by the comments
		// row.
		Common.UpdateQuickList ("ConditionInstallation", m_ListAdapter.getItemValue (2), this);
	}

	public void onPage9_Load ()
	{
		int nPos;

		//signature
		m_ListAdapter.addItemSectionHeader ("Details Of Departures");

		String szAllDetails = m_CertInfo.CertificateRead ("Main", "AllDetails");

		m_ListAdapter.addItemEditMultiWithList ("Details of departures from BS 7671, as amended (Regulations 120.3, 133.5):",
				szAllDetails, "Departures", R.drawable.icon_listitem_quicklist);

		String szDetailsExceptions = m_CertInfo.CertificateRead ("Main", "DetailsExceptions");

		m_ListAdapter.addItemEditMultiWithList ("Details of permitted exceptions (Regulations 411.3.3):",
												szDetailsExceptions, "DetailsExceptions",
												R.drawable.icon_listitem_quicklist);

		String szRiskAssessment = m_CertInfo.CertificateRead ("Main", "RiskAssessment");

		m_ListAdapter.addItemCheckTickNA ("Risk assessment attached", szRiskAssessment, 0);

		m_ListAdapter.addItemSectionHeader ("Declaration");

		ItemOrganisation pRecord = m_CertInfo.GetOrganisation ("OrganisationID1");

		// 140 is the label width used for every left-aligned row in this declaration section.
		m_ListAdapter.addItemComboLeft ("Trading Title:", pRecord.szName, "Organisations", 140);
		m_ListAdapter.addItemEditLeft ("Address:", pRecord.szAddress1, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		// The second and third address lines have no label and are optional.
		nPos = m_ListAdapter.addItemEditLeft ("", pRecord.szAddress2, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		m_ListAdapter.setItemRequired (nPos, false);
		nPos = m_ListAdapter.addItemEditLeft ("", pRecord.szAddress3, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		m_ListAdapter.setItemRequired (nPos, false);
		m_ListAdapter.addItemEditLeft ("Postcode:", pRecord.szPostcode, 140,
				InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		m_ListAdapter.addItemEditLeft ("Telephone No:", pRecord.szTelephoneNo, 140,
				InputType.TYPE_CLASS_NUMBER);
		m_ListAdapter.addItemEditLeft ("Registration No:", pRecord.szRegNo, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		m_ListAdapter.addItemStaticB ("For the DESIGN, CONSTRUCTION and the INSPECTION AND TESTING of the " +
											  "installation:");

		ItemEngineer pEngineer = m_CertInfo.GetEngineer ("AllNameID1");

		m_ListAdapter.addItemComboLeft ("Engineer:", pEngineer.szName, "Engineers", 140);
		m_ListAdapter.addItemComboLeft ("Position:", pEngineer.szPosition, "Position", 140);
		String szDate = m_CertInfo.CertificateRead ("Main", "AllDate1");

		m_ListAdapter.addItemDateLeft ("Date Signed:", Common.GetDateUK (szDate), 140);

		// The review block of rows 16 to 19 exists only with multi signature, and onPage9_Save
		// reads those indices under the same check.
		if (Common.IsMultiSignature (this)) {
			m_ListAdapter.addItemStaticB ("Report reviewed and confirmed by:");

			pEngineer = m_CertInfo.GetEngineer ("AllNameID2");

			m_ListAdapter.addItemComboLeft ("Engineer:", pEngineer.szName, "Engineers", 140);
			m_ListAdapter.addItemComboLeft ("Position:", pEngineer.szPosition, "Position", 140);

			szDate = m_CertInfo.CertificateRead ("Main", "AllDate2");

			m_ListAdapter.addItemDateLeft ("Date Signed:", Common.GetDateUK (szDate), 140);
		}

		m_ListAdapter.addItemSectionHeader ("Additional Options");

		m_ListAdapter.addItemArrow ("To select different Organisations and Engineers for the Design, " +
											"Construction, and Inspection and Testing, click here.", "");
	}

	public void onPage9_Save ()
	{
		// Indices follow onPage9_Load: 1 departures, 2 exceptions, 3 risk assessment, 4
		// Declaration header, 5 to 11 organisation fields, 12 label, 13 engineer, 14 position, 15
		// date. When multi signature is on, 16 is a label and 17 to 19 hold the second signer.
		m_CertInfo.CertificateWrite ("Main", "DesignDetails", m_ListAdapter.getItemValue (1));
		m_CertInfo.CertificateWrite ("Main", "ConsDetails", m_ListAdapter.getItemValue (1));
		m_CertInfo.CertificateWrite ("Main", "InspDetails", m_ListAdapter.getItemValue (1));
		m_CertInfo.CertificateWrite ("Main", "AllDetails", m_ListAdapter.getItemValue (1));
		m_CertInfo.CertificateWrite ("Main", "DetailsExceptions", m_ListAdapter.getItemValue (2));
		m_CertInfo.CertificateWrite ("Main", "RiskAssessment", m_ListAdapter.getItemValue (3));

		// The ID is set to "-1" and the organisation details are written inline under
		// "Organisation1".
		m_CertInfo.CertificateWrite ("Main", "OrganisationID1", "-1");
		m_CertInfo.CertificateWrite ("Organisation1", "Field", "OrganisationID1");
		m_CertInfo.CertificateWrite ("Organisation1", "Enabled", "1");
		m_CertInfo.CertificateWrite ("Organisation1", "Visible", "1");

		// Reads rows 5 to 11 in order, from trading title to registration number. This order must
		// match the rows added in onPage9_Load.
		int nPos = 5;

		m_CertInfo.CertificateWrite ("Organisation1", "Name", m_ListAdapter.getItemValue (nPos++));
		m_CertInfo.CertificateWrite ("Organisation1", "Address1", m_ListAdapter.getItemValue (nPos++));
		m_CertInfo.CertificateWrite ("Organisation1", "Address2", m_ListAdapter.getItemValue (nPos++));
		m_CertInfo.CertificateWrite ("Organisation1", "Address3", m_ListAdapter.getItemValue (nPos++));
		m_CertInfo.CertificateWrite ("Organisation1", "PostCode", m_ListAdapter.getItemValue (nPos++));
		m_CertInfo.CertificateWrite ("Organisation1", "Telephone", m_ListAdapter.getItemValue (nPos++));
		m_CertInfo.CertificateWrite ("Organisation1", "RegistrationNo",
				m_ListAdapter.getItemValue (nPos++));

		// The stored IDs are reset to "-1" before being set again from the edited names and
		// positions below.
		m_CertInfo.CertificateWrite ("Main", "AllNameID1", "-1");
		m_CertInfo.CertificateWrite ("Main", "AllNameID2", "-1");
		m_CertInfo.CertificateWrite ("Main", "AllSignatureID1", "-1");
		m_CertInfo.CertificateWrite ("Main", "AllSignatureID2", "-1");
		m_CertInfo.CertificateSetEngineer ("AllNameID1", m_ListAdapter.getItemValue (13),
										   m_ListAdapter.getItemValue (14), "-1");
		m_CertInfo.CertificateSetSignature ("AllSignatureID1", m_ListAdapter.getItemValue (13),
											m_ListAdapter.getItemValue (14));
		m_CertInfo.CertificateWrite ("Main", "AllDate1",
				Common.GetDateUS (m_ListAdapter.getItemValue (15)));

		if (Common.IsMultiSignature (this)) {
			m_CertInfo.CertificateSetEngineer ("AllNameID2", m_ListAdapter.getItemValue (17),
											   m_ListAdapter.getItemValue (18), "-1");
			m_CertInfo.CertificateSetSignature ("AllSignatureID2", m_ListAdapter.getItemValue (17),
												m_ListAdapter.getItemValue (18));
			m_CertInfo.CertificateWrite ("Main", "AllDate2",
					Common.GetDateUS (m_ListAdapter.getItemValue (19)));
		} else {
			m_CertInfo.CertificateSetEngineer ("AllNameID2", m_ListAdapter.getItemValue (13),
											   m_ListAdapter.getItemValue (14), "-1");
			m_CertInfo.CertificateSetSignature ("AllSignatureID2", m_ListAdapter.getItemValue (13),
												m_ListAdapter.getItemValue (14));
			m_CertInfo.CertificateWrite ("Main", "AllDate2",
					Common.GetDateUS (m_ListAdapter.getItemValue (15)));
		}

		// The quick lists are refreshed with the text just saved, so it can be picked again later.
		Common.UpdateQuickList ("Departures", m_ListAdapter.getItemValue (1), this);
		Common.UpdateQuickList ("DetailsExceptions", m_ListAdapter.getItemValue (2), this);
	}


	public void onPage9_ButtonAdvanced ()
	{
		// The current page is written to the certificate before the advanced screen opens, so that
		// screen works from the edited values.
		if ( ! onUpdateXML (false)) return;

		Intent pActivity = new Intent (this, Certificate17ElectricalInstallationAdvanced.class);

		pActivity.putExtra ("data", (Parcelable) getIntent ().getExtras ().getParcelable ("data"));
		// Request code 105 identifies the return from the advanced screen.
		startActivityForResult (pActivity, 105);
	}

	public void onPage10_LoadContinuation ()
	{
		m_CertInfo.CertificateContinuation_Load (m_ListAdapter);
	}

	public void onPage10_SaveContinuation ()
	{
		m_CertInfo.CertificateContinuation_Save (m_ListAdapter);
	}

	@Override
	public boolean onPrepareOptionsMenu (Menu menu)
	{
		return true;
	}

	public boolean onUpdateXML (boolean bClose)
	{
		// GetPageCurrent is zero based: 0 saves page 1 and 8 saves page 9. Any higher value is
		// treated as the continuation page.
		if (m_CertInfo.GetPageCurrent () == 0) onPage1_Save ();
		else if (m_CertInfo.GetPageCurrent () == 1) onPage2_Save ();
		else if (m_CertInfo.GetPageCurrent () == 2) onPage3_Save ();
		else if (m_CertInfo.GetPageCurrent () == 3) onPage4_Save ();
		else if (m_CertInfo.GetPageCurrent () == 4) onPage5_Save ();
		else if (m_CertInfo.GetPageCurrent () == 5) onPage6_Save ();
		else if (m_CertInfo.GetPageCurrent () == 6) onPage7_Save ();
		else if (m_CertInfo.GetPageCurrent () == 7) onPage8_Save ();
		else if (m_CertInfo.GetPageCurrent () == 8) onPage9_Save ();
		else onPage10_SaveContinuation ();

		// The certificate is saved and then closed only when closing is requested; otherwise the
		// edits stay in memory.
		if (bClose) {
			m_CertInfo.CertificateSave ();
			m_CertInfo.CertificateClose ();
		}

		// Always returns true, so callers such as onPage9_ButtonAdvanced always go ahead.
		return true;
	}

	@Override
	public void onItemButtonClicked (int nPosition)
	{
	}

	public void onPage7_Save ()
	{
	}
}
