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

public class Certificate18DomElectricalCondition extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemUpdatedListener, OnItemDragDropListener
{
    private MultiListAdapter m_ListAdapter;
    private ItemCertInfo m_CertInfo;

    private String  m_szSearchDB = "";

    public static int MENU_AUTOFILL_TICK   = 1;
    public static int MENU_AUTOFILL_C1     = 2;
    public static int MENU_AUTOFILL_C2     = 3;
    public static int MENU_AUTOFILL_C3     = 4;
    public static int MENU_AUTOFILL_NA     = 5;
    public static int MENU_AUTOFILL_NV     = 6;
    public static int MENU_AUTOFILL_LIM    = 7;
    public static int MENU_AUTOFILL_FI     = 8;
    public static int MENU_CLEARSECTION    = 9;

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        return true;
    }

    @Override
    public void onItemButtonClicked(int i)
    {
    }

    public void onPage8_Save()
    {
        for (int i = 0; i < m_ListAdapter.getCount(); i++)
        {
            // Only rows whose item data is non-empty are saved. The rows that hold the follow-on
            // values carry empty data, so they are skipped here and read only through the row
            // before them.
            if (m_ListAdapter.getItemData(i).equals("") == false)
            {
                // Items 700 to 709 carry an extra value
                if ((m_ListAdapter.getItemData(i).equals("700")) ||
                        (m_ListAdapter.getItemData(i).equals("701")) ||
                        (m_ListAdapter.getItemData(i).equals("702")) ||
                        (m_ListAdapter.getItemData(i).equals("703")) ||
                        (m_ListAdapter.getItemData(i).equals("704")) ||
                        (m_ListAdapter.getItemData(i).equals("705")) ||
                        (m_ListAdapter.getItemData(i).equals("706")) ||
                        (m_ListAdapter.getItemData(i).equals("707")) ||
                        (m_ListAdapter.getItemData(i).equals("708")) ||
                        (m_ListAdapter.getItemData(i).equals("709")))
                {
                    // Items 700 to 709 take three values, read from this row and the next two
                    // rows, so those two rows must directly follow the keyed row in the list. If
                    // one of these rows is the last or second-to-last item, i+1 or i+2 points past
                    // the end of the adapter.
                    m_CertInfo.CertificateSetInspectionByPos2(
                            m_ListAdapter.getItemData(i),
                            m_ListAdapter.getItemValue(i),
                            m_ListAdapter.getItemValue(i+1),
                            m_ListAdapter.getItemValue(i+2));
                }
                else
                {
                    // Every other keyed row takes two values, from this row and the row after it.
                    // A keyed row placed last in the list makes i+1 point past the end.
                    m_CertInfo.CertificateSetInspectionByPos(
                            m_ListAdapter.getItemData(i),
                            m_ListAdapter.getItemValue(i),
                            m_ListAdapter.getItemValue(i+1));
                }
            }
        }
    }

    public void onPage8_ButtonAutoFill(final int nPosition)
    {
        // Only a type-2 row opens the auto-fill dialog. It acts as the header of the section below
        // it.
        if (m_ListAdapter.getItemType(nPosition) != 2)
            return;

        final Context    context = this;
        View             dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
        final ListView   listView = (ListView)dialogView.findViewById(R.id.list_items);
        final ControlDialogOptionsAdapter optionsAdapter = new ControlDialogOptionsAdapter(this);

        optionsAdapter.addItem("Auto Fill section Tick", MENU_AUTOFILL_TICK);
        optionsAdapter.addItem("Auto Fill section C1", MENU_AUTOFILL_C1);
        optionsAdapter.addItem("Auto Fill section C2", MENU_AUTOFILL_C2);
        optionsAdapter.addItem("Auto Fill section C3", MENU_AUTOFILL_C3);
        optionsAdapter.addItem("Auto Fill section FI", MENU_AUTOFILL_FI);
        optionsAdapter.addItem("Auto Fill section LIM", MENU_AUTOFILL_LIM);
        optionsAdapter.addItem("Auto Fill section N/V", MENU_AUTOFILL_NV);
        optionsAdapter.addItem("Auto Fill section N/A", MENU_AUTOFILL_NA);
        optionsAdapter.addItem("Clear Section", MENU_CLEARSECTION);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Auto Fill Section");
        builder.setView(dialogView);

        final AlertDialog dialog = builder.create();
        listView.setAdapter(optionsAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // When the options adapter handles the click and returns true, the dialog is left
                // open and no action is taken.
                if (optionsAdapter.onItemClick(parent, view, position, id, dialog) == true)
                    return;

                dialog.dismiss();
                int nSelected = optionsAdapter.getItemData(position);

                if (nSelected == MENU_CLEARSECTION)
                {
                    AlertDialog.Builder     builder = new AlertDialog.Builder(context);

                    builder.setTitle(R.string.app_name);
                    builder.setMessage("Are you sure you want to clear the current section?");
                    // The positive button is labelled "No" and only cancels. Clearing happens
                    // under the negative button, labelled "Yes". Swap the listeners together with
                    // the labels, or the meaning of the buttons flips.
                    builder.setPositiveButton("No", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface di, int id)
                        {
                            di.cancel();
                        }
                    });
                    builder.setNegativeButton("Yes", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface di, int id)
                        {
                            // A section runs from the row after the type-2 header at nPosition up
                            // to, but not including, the next type-2 row. A type-2 row that comes
                            // straight after the header is skipped, not treated as the end of the
                            // section.
                            for (int i = nPosition + 1; i < m_ListAdapter.getCount(); i++)
                            {
                                if ((i == nPosition + 1) && (m_ListAdapter.getItemType(i) == 2))
                                    continue;

                                if (m_ListAdapter.getItemType(i) == 2)
                                    break;

                                m_ListAdapter.setItemValue(i, "");
                            }
                            m_ListAdapter.refresh();
                        }
                    });
                    builder.setCancelable(true);
                    builder.create().show();
                }
                else
                {
                    String    szValue = "";

                    if (nSelected == MENU_AUTOFILL_TICK)
                        szValue = "1";
                    else
                    if (nSelected == MENU_AUTOFILL_C1)
                        szValue = "C1";
                    else
                    if (nSelected == MENU_AUTOFILL_C2)
                        szValue = "C2";
                    else
                    if (nSelected == MENU_AUTOFILL_C3)
                        szValue = "C3";
                    else
                    if (nSelected == MENU_AUTOFILL_FI)
                        szValue = "FI";
                    else
                    if (nSelected == MENU_AUTOFILL_LIM)
                        szValue = "LIM";
                    else
                    if (nSelected == MENU_AUTOFILL_NV)
                        szValue = "N/V";
                    else
                        szValue = "N/A";

                    // This loop uses the same section bounds as Clear Section. The auto-fill value
                    // never crosses into the next type-2 header.
                    for (int i = nPosition + 1; i < m_ListAdapter.getCount(); i++)
                    {
                        if ((i == nPosition + 1) && (m_ListAdapter.getItemType(i) == 2))
                            continue;
                        if (m_ListAdapter.getItemType(i) == 2)
                            break;
                        // Type-52 rows are filled when they are empty or "0", so an existing
                        // non-zero value is kept. Type-21 rows are filled only when empty. Rows of
                        // any other type are left alone.
                        if (m_ListAdapter.getItemType(i) == 52)
                        {
                            if ((m_ListAdapter.getItemValue(i).equals("")) || (m_ListAdapter.getItemValue(i).equals("0")))
                                m_ListAdapter.setItemValue(i, szValue);
                        }
                        else
                        if (m_ListAdapter.getItemType(i) == 21)
                        {
                            if (m_ListAdapter.getItemValue(i).equals(""))
                                m_ListAdapter.setItemValue(i, szValue);
                        }
                    }
                    m_ListAdapter.refresh();
                }
            }
        });

        // show AlertDialog
        dialog.show();
    }

    public void onPage9_Load(String szSearch)
    {
        XMLNodeList nodes;
        XMLNodeList ways;
        String      szLocation;
        String      szSummary;
        String      szSection;
        String      szKey;
        String      szDateCreated;
        String      szDesignation;
        int         nCount;
        int         nItem;
        int         nSize;
        String      szFind;

        // The search is trimmed and lowercased with Locale.ENGLISH, and so is each designation and
        // location it is compared with. This keeps matching the same under any device locale. For
        // example, " DB1 " matches a designation "db1-a".
        szFind = szSearch.toLowerCase(Locale.ENGLISH).trim();
        m_ListAdapter.addItemSectionHeader("Distribution Boards");
        m_ListAdapter.addItemSearch("Search Distribution Boards", szSearch);

        // This row is always item 2, after the header at 0 and the search row at 1. The count on
        // it is rewritten below once the matches are known.
        if (szFind.equals("") == false)
            m_ListAdapter.addItemStaticB("Found: 0 Distribution Boards.", false);

        szLocation = m_CertInfo.CertificateRead("Main", "DBLocation");
        szSummary = "Location: " + szLocation;

        // The main board's way count is the number of TestResult nodes at any depth of the
        // document.
        nodes = m_CertInfo.m_pXMLDoc.getNodesFromPath("//TestResults/TestResult");
        if (nodes.getLength() > 0)
            szSummary = szSummary + "\nNumber of ways: " + nodes.getLength();

        // Attachments for the main board are looked up with the key "0". Each continuation is
        // looked up by its own DateCreated value.
        nSize = m_CertInfo.GetAttachmentsCount("0");
        if (nSize != 0)
            szSummary = szSummary + "\nAttachments: " + nSize;

        nSize = m_CertInfo.GetObservationsCount("Main", true);
        if (nSize != 0)
            szSummary = szSummary + "\nObservations: " + nSize;

        nCount = 0;
        szDesignation = m_CertInfo.CertificateRead("Main", "DBDesignation");
        if ((szFind.equals("") == true) ||
            (szDesignation.toLowerCase(Locale.ENGLISH).contains(szFind) == true) ||
            (szLocation.toLowerCase(Locale.ENGLISH).contains(szFind) == true))
        {
            nItem = m_ListAdapter.addItemArrowWithIcon(szDesignation, szSummary, R.drawable.icon_listitemedit1);
            m_ListAdapter.setItemData(nItem, "Main");
            nCount++;
        }
        nodes = m_CertInfo.CertificateGetContinuations(true);

        for (int i = 0; i < nodes.getLength(); i++)
        {
            Node node = nodes.item(i);

            // A continuation's sections are stored under its node name plus "_". For example, a
            // node "C1" reads "C1_Main" and counts ways under "//C1_TestResults/TestResult".
            szKey = node.getNodeName() + "_";
            szLocation = m_CertInfo.CertificateRead(szKey + "Main", "DBLocation");
            szSummary = "Location: " + szLocation;

            // Number of ways
            szSection = "//" + node.getNodeName() + "_TestResults/TestResult";
            ways = m_CertInfo.m_pXMLDoc.getNodesFromPath(szSection);

            if (ways.getLength() > 0)
                szSummary = szSummary + "\nNumber of ways: " + ways.getLength();

            szDateCreated = m_CertInfo.CertificateRead(node.getNodeName(), "DateCreated");
            nSize = m_CertInfo.GetAttachmentsCount(szDateCreated);

            // Number of attachments
            if (nSize != 0)
                szSummary = szSummary + "\nAttachments: " + nSize;

            nSize = m_CertInfo.GetObservationsCount(node.getNodeName(), true);

            // Number of observations
            if (nSize != 0)
                szSummary = szSummary + "\nObservations: " + nSize;

            szDesignation = m_CertInfo.CertificateRead(szKey + "Main", "DBDesignation");

            if ((szFind.equals("") == true) ||
                (szDesignation.toLowerCase(Locale.ENGLISH).contains(szFind) == true) ||
                (szLocation.toLowerCase(Locale.ENGLISH).contains(szFind) == true))
            {
                nItem = m_ListAdapter.addItemArrowWithIcon(szDesignation, szSummary, R.drawable.icon_listitemedit1);
                m_ListAdapter.setItemData(nItem, node.getNodeName());
                nCount++;
            }
        }

        // The header title shows a count only when more than one board is listed. Item 0 is the
        // "Distribution Boards" header added above.
        if (nCount > 1)
            m_ListAdapter.getItem(0).setText("Distribution Boards (" + nCount + ")");

        if (szFind.equals("") == false)
        {
            if (nCount == 1)
                m_ListAdapter.setItemText(2, "Found: 1 Distribution Board matching \"" + szSearch + "\".");
            else
                m_ListAdapter.setItemText(2, "Found: " + nCount + " Distribution Boards matching \"" + szSearch + "\".");
        }

        // "Add New D.B." is always the last item. onPage9_ButtonDB relies on this: a click on the
        // last position opens CertificateDB with an empty section, meaning a new board.
        m_ListAdapter.addItemSectionHeader("");
        nItem = m_ListAdapter.addItemArrowWithIcon("Add New D.B.", "", R.drawable.icon_listitemadd);
        m_ListAdapter.setItemData(nItem, "");
    }

    public void onPage9_Save()
    {
    }

    public void onPage9_ButtonDB(int nPosition)
    {
        Intent myIntent = new Intent(this, CertificateDB.class);

        // This throws if the launching intent carried no extras. The "data" parcelable is passed
        // straight on to the next activity.
        myIntent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));

        if (nPosition == m_ListAdapter.getCount() - 1)
        {
            m_szSearchDB = "";
            myIntent.putExtra("section", "");
        }
        else
            myIntent.putExtra("section", m_ListAdapter.getItemData(nPosition));

        // Request code 102 marks the result as coming back from CertificateDB.
        startActivityForResult(myIntent, 102);
    }

    public void onPage10_Load()
    {
        m_ListAdapter.addItemSectionHeader("Declaration");
        String  szName = m_CertInfo.CertificateRead("Organisation1", "Name");
        m_ListAdapter.addItemComboLeft("Trading Title:", szName, "Organisations", 140);

        String  szAddress1 = m_CertInfo.CertificateRead("Organisation1", "Address1");
        m_ListAdapter.addItemEditLeft("Address:", szAddress1, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        String  szAddress2 = m_CertInfo.CertificateRead("Organisation1", "Address2");
        int     nItem = m_ListAdapter.addItemEditLeft("", szAddress2, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.setItemRequired(nItem, false);

        String  szAddress3 = m_CertInfo.CertificateRead("Organisation1", "Address3");
        nItem = m_ListAdapter.addItemEditLeft("", szAddress3, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.setItemRequired(nItem, false);

        String  szPostcode = m_CertInfo.CertificateRead("Organisation1", "PostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szPostcode, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        String  szTelephone = m_CertInfo.CertificateRead("Organisation1", "Telephone");
        m_ListAdapter.addItemEditLeft("Telephone No:", szTelephone, 140, InputType.TYPE_CLASS_NUMBER);

        String  szRegistrationNo = m_CertInfo.CertificateRead("Organisation1", "RegistrationNo");
        m_ListAdapter.addItemEditLeft("Registration No:", szRegistrationNo, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.addItemStaticB("For the INSPECTION, TESTING AND ASSESSMENT of the report:");

        ItemEngineer pEngineer = m_CertInfo.GetEngineer("NameID1");
        m_ListAdapter.addItemComboLeft("Engineer:", pEngineer.szName, "Engineers", 140);
        m_ListAdapter.addItemComboLeft("Position:", pEngineer.szPosition, "Position", 140);
        String  szDate = m_CertInfo.CertificateRead("Main", "DateSign1");
        m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szDate), 140);

        if (Common.IsMultiSignature(this) == true)
        {
            m_ListAdapter.addItemStaticB("Report reviewed and confirmed by:");

            pEngineer = m_CertInfo.GetEngineer("NameID2");
            m_ListAdapter.addItemComboLeft("Engineer:", pEngineer.szName, "Engineers", 140);
            m_ListAdapter.addItemComboLeft("Position:", pEngineer.szPosition, "Position", 140);

            szDate = m_CertInfo.CertificateRead("Main", "DateSign2");
            m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szDate), 140);
        }
    }

    public void onPage10_Save()
    {
        // Ids are reset to "-1" before the details are written. The saved certificate then holds
        // the organisation and engineers by value, not by a reference id.
        m_CertInfo.CertificateWrite("Main", "OrganisationID", "-1");
        m_CertInfo.CertificateWrite("Organisation1", "Field", "OrganisationID");
        m_CertInfo.CertificateWrite("Organisation1", "Enabled", "1");
        m_CertInfo.CertificateWrite("Organisation1", "Visible", "1");

        // Positions 1 to 7 match the rows added in onPage10_Load, from Trading Title to
        // Registration No. Position 0 is the section header. Changing the load order without this
        // list breaks the save.
        m_CertInfo.CertificateWrite("Organisation1", "Name", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Organisation1", "Address1", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Organisation1", "Address2", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Organisation1", "Address3", m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Organisation1", "PostCode", m_ListAdapter.getItemValue(5));
        m_CertInfo.CertificateWrite("Organisation1", "Telephone", m_ListAdapter.getItemValue(6));
        m_CertInfo.CertificateWrite("Organisation1", "RegistrationNo", m_ListAdapter.getItemValue(7));

        m_CertInfo.CertificateWrite("Main", "NameID1", "-1");
        m_CertInfo.CertificateWrite("Main", "NameID2", "-1");
        m_CertInfo.CertificateWrite("Main", "SignatureID1", "-1");
        m_CertInfo.CertificateWrite("Main", "SignatureID2", "-1");

        // Positions 9 to 11 are the first engineer, position and date, and 8 is the static caption
        // row. With multi-signature on, 12 is the second caption and 13 to 15 the reviewer.
        m_CertInfo.CertificateSetEngineer("NameID1", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), "-1");
        m_CertInfo.CertificateSetSignature("SignatureID1", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10));
        // Dates are shown in UK form and stored in US form, so each date is converted on load and
        // on save.
        m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(m_ListAdapter.getItemValue(11)));

        if (Common.IsMultiSignature(this) == true)
        {
            m_CertInfo.CertificateSetEngineer("NameID2", m_ListAdapter.getItemValue(13), m_ListAdapter.getItemValue(14), "-1");
            m_CertInfo.CertificateSetSignature("SignatureID2", m_ListAdapter.getItemValue(13), m_ListAdapter.getItemValue(14));
            m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateUS(m_ListAdapter.getItemValue(15)));
        }
        else
        {
            // Without multi-signature, the second signature slot is filled with a copy of the
            // first engineer, so NameID2, SignatureID2 and DateSign2 are never left at "-1".
            m_CertInfo.CertificateSetEngineer("NameID2", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), "-1");
            m_CertInfo.CertificateSetSignature("SignatureID2", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10));
            m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateUS(m_ListAdapter.getItemValue(11)));
        }
    }

    public void onPage11_LoadContinuation()
    {
        m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
    }

    public void onPage11_SaveContinuation()
    {
        m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
    }

    public boolean onUpdateXML(boolean bSaveXML)
    {
        // Only the page that is showing is saved. Pages 0 to 9 map to onPage1 to onPage10, and any
        // other page index is treated as a continuation page.
        if (m_CertInfo.GetPageCurrent() == 0)
            onPage1_Save();
        else
        if (m_CertInfo.GetPageCurrent() == 1)
            onPage2_Save();
        else
        if (m_CertInfo.GetPageCurrent() == 2)
            onPage3_Save();
        else
        if (m_CertInfo.GetPageCurrent() == 3)
            onPage4_Save();
        else
        if (m_CertInfo.GetPageCurrent() == 4)
            onPage5_Save();
        else
        if (m_CertInfo.GetPageCurrent() == 5)
            onPage6_Save();
        else
        if (m_CertInfo.GetPageCurrent() == 6)
            onPage7_Save();
        else
        if (m_CertInfo.GetPageCurrent() == 7)
            onPage8_Save();
        else
        if (m_CertInfo.GetPageCurrent() == 8)
            onPage9_Save();
        else
        if (m_CertInfo.GetPageCurrent() == 9)
            onPage10_Save();
        else
            onPage11_SaveContinuation();

        // The current page is always written into the certificate first. Saving to storage and
        // closing happen only when bSaveXML is true, and the method always returns true.
        if (bSaveXML == true)
        {
            m_CertInfo.CertificateSave();
            m_CertInfo.CertificateClose();
        }
        return true;
    }
}
