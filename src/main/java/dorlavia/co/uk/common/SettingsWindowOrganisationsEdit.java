/*
 * Shows an organisation's fields as an editable list, then saves or deletes that organisation. The
 * "recordid" intent extra drives every step: "-1" marks a new organisation, and any other value
 * selects an existing one to load, save or delete. onCreate fills the shared adapter in a fixed
 * row order, and onBackPressed reads the values back by those same positions before handing them
 * to Common.UpdateOrganisation. A setting read from security.xml can disable rows and suppress the
 * delete menu. Deleting edits company.xml directly and closes the window without going through the
 * save path.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import org.w3c.dom.Node;

/**
 * Acts as its own list item listener. The adapter and list view fields are set in onCreate and
 * used later by onBackPressed, so both depend on onCreate having run.
 */
public class SettingsWindowOrganisationsEdit extends AppCompatActivity  implements AdapterView.OnItemClickListener
{
    /**
     * Holds the rows in the order they are added in onCreate. Positions 0 to 7 and 9 to 10 map to
     * organisation fields, and position 8 is the section header.
     */
    private MultiListAdapter            m_ListAdapter               ;
    private ListView                    m_ListView                  ;


    //**********************************************************************************************************************************************************************************************************************************************
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState);

        // Starts as a blank organisation. It is kept only for a new record, where just the default
        // flag is set, and is replaced by the stored organisation otherwise.
        ItemOrganisation itemOrganisation           = new ItemOrganisation();


        // The layout must be set before findViewById below can find the list.
        setContentView( R.layout.settingswindow_organisationsedit );


        // GET THE RECORD ID OF THE ORGANISATION YOU WANT TO EDIT
        String szOrganisationID = getIntent().getExtras().getString("recordid");

        // USE THE RECORD ID HERE TO CHECK IF ITS A NEW WINDOW OR AN EDIT WINDOW
        if(szOrganisationID.equals( "-1" ))
        {
            // YOU ARE ADDING A NEW ORGANISATION NOT EDITING AN EXISTING ONE
            // SO DO NOTHING HERE
        }
        else
        {
            // YOU ARE EDITING AN EXISTING ORGANISATION NOT ADDING A NEW ONE
            // SO MAKE THE TITLE OF THE WINDOW EDIT ORGANISATION
            setTitle("Edit Organisation");
        }

        // CREATE AN INSTANCE OF THE LIST VIEW ADAPTER
        m_ListAdapter   = new MultiListAdapter(SettingsWindowOrganisationsEdit.this);

        // READ THE DATA FOR THIS ORGANISATION IF ITS NOT A NEW ONE
        if(!szOrganisationID.equals( "-1" ))
        {
            // ITS NOT A NEW ORGANISATION SO THE EXISTING INFORMATION NEEDS TO BE RETRIEVED
            itemOrganisation = Common.GetOrganisation(szOrganisationID, SettingsWindowOrganisationsEdit.this);
        }
        else
        {
            // ITS A NEW ORGANISATION SO SET THE DEFAULT TO 1
            itemOrganisation.szDefault  = "1"   ;
        }

        // Row order here fixes the positions that onBackPressed reads: Name is row 0, the three
        // address lines are rows 1 to 3, Postcode is 4 and Telephone is 5. Each edit row gets 140
        // as its third argument plus an input type that shapes its keyboard, such as sentence
        // capitals for names and addresses.
        m_ListAdapter.addItemEditLeft("Name:",          itemOrganisation.szName,            140,    InputType.TYPE_TEXT_FLAG_CAP_SENTENCES );
        m_ListAdapter.addItemEditLeft("Address 1:",     itemOrganisation.szAddress1,        140,    InputType.TYPE_TEXT_FLAG_CAP_SENTENCES );
        m_ListAdapter.addItemEditLeft("Address 2:",     itemOrganisation.szAddress2,        140,    InputType.TYPE_TEXT_FLAG_CAP_SENTENCES );
        m_ListAdapter.addItemEditLeft("Address 3:",     itemOrganisation.szAddress3,        140,    InputType.TYPE_TEXT_FLAG_CAP_SENTENCES );

        // Postcode capitalises every character, while the telephone row uses the number input
        // class.
        m_ListAdapter.addItemEditLeft("Postcode:",      itemOrganisation.szPostcode,        140,    InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS );
        m_ListAdapter.addItemEditLeft("Telephone No:",  itemOrganisation.szTelephoneNo,     140,    InputType.TYPE_CLASS_NUMBER     );

        // The IsGas check changes only the label. Both branches bind szRegNo as row 6, so the
        // saved field is the same either way.
        if(Common.IsGas(SettingsWindowOrganisationsEdit.this))
            m_ListAdapter.addItemEditLeft("Gas No:",    itemOrganisation.szRegNo,           140     );
        else
            m_ListAdapter.addItemEditLeft("Registration No:",    itemOrganisation.szRegNo,           140     );

        // Row 7 holds the default flag as a string value; for a new organisation it arrives as "1"
        // from the branch above.
        m_ListAdapter.addItemCheckSimple("Default:",    itemOrganisation.szDefault,         0       );

        // The section header takes position 8, which is why onBackPressed skips from row 7 to row
        // 9.
        m_ListAdapter.addItemSectionHeader("Additional Information");

        // E-mail and Website become rows 9 and 10, the last two rows of the list.
        m_ListAdapter.addItemEditLeft("E-mail Address:",   itemOrganisation.szEmail,    140,    InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS                            );
        m_ListAdapter.addItemEditLeft("Website:",          itemOrganisation.szWebsite,  140,    InputType.TYPE_TEXT_VARIATION_URI                                      );


        m_ListView   = (ListView)   findViewById(R.id.list_items);
        m_ListView.setAdapter(m_ListAdapter);

        // Row clicks come back to onItemClick, which passes them to the adapter so edit and check
        // rows can react.
        m_ListView.setOnItemClickListener(SettingsWindowOrganisationsEdit.this);


        // When the SettingsOrganisation entry in security.xml reads "0", rows are disabled so
        // their values cannot be changed.
        if(Common.ReadSetting("Settings", "SettingsOrganisation", "security.xml", SettingsWindowOrganisationsEdit.this).equals("0"))
        {
            for(int i = 0; i < m_ListAdapter.getCount() - 1; i++)
                m_ListAdapter.setItemEnabled(i, false);
        }
    }


    //**********************************************************************************************************************************************************************************************************************************************
    @Override
    public void onBackPressed()
    {
        String szOrganisationID         = "" ;
        ItemOrganisation   itemOrganisation   = new ItemOrganisation();


        // GET THE RECORD ID OF THE ORGANISATION YOU WANT TO EDIT
        szOrganisationID    = getIntent().getExtras().getString("recordid");

        // Runs before every branch below, including the branch that only shows an error.
        m_ListAdapter.hideKeyboards(m_ListView);

        // Three outcomes depend on the id and on row 0, the name. A new record with an empty name
        // closes without saving, and an existing record with an empty name shows an error and
        // stays open. Any other case saves: for example, id "-1" with name "Acme" reaches the
        // final branch and passes "-1" to UpdateOrganisation.
        if(szOrganisationID			.equals  ("-1")
                && m_ListAdapter.getItem(0).getValue()    .equals  (""))
        {
            // CLOSE THIS WINDOW GO BACK TO THE CALLING WINDOW
            super.onBackPressed()       ;
        }
        else if(!szOrganisationID   .equals  ("-1" )
                && m_ListAdapter.getItem(0).getValue().equals  (""))
        {
            // THE ORGANISATION NAME HAS BEEN CLEARED SO DISPLAY AN ERROR
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SettingsWindowOrganisationsEdit.this);
            alertDialogBuilder.setTitle         (R.string.app_name);
            alertDialogBuilder.setMessage       ("You must enter a valid company name to continue.");
            // OK only dismisses the dialog, and the activity stays open so the name can be
            // re-entered.
            alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog,int id)
                {
                    dialog.cancel();
                }
            });
            alertDialogBuilder.setCancelable(true);
            AlertDialog alertDialog = alertDialogBuilder.create();

            // SHOW THE DIALOG
            alertDialog.show();
        }
        else
        {
            // GRAB ALL THE ORGANISATION INFORMATION
            itemOrganisation.szName   		= m_ListAdapter.getItem(0).getValue();
            // These positions must match the add order in onCreate; moving a row there without
            // changing these indexes would save values into the wrong fields.
            itemOrganisation.szAddress1   	= m_ListAdapter.getItem(1).getValue();
            itemOrganisation.szAddress2   	= m_ListAdapter.getItem(2).getValue();
            itemOrganisation.szAddress3   	= m_ListAdapter.getItem(3).getValue();
            itemOrganisation.szPostcode   	= m_ListAdapter.getItem(4).getValue();
            itemOrganisation.szTelephoneNo	= m_ListAdapter.getItem(5).getValue();
            itemOrganisation.szRegNo 	    = m_ListAdapter.getItem(6).getValue();
            itemOrganisation.szDefault    	= m_ListAdapter.getItem(7).getValue();

            // Row 8 is the section header and holds no field, so reading resumes at row 9.
            itemOrganisation.szEmail     	= m_ListAdapter.getItem(9).getValue();
            itemOrganisation.szWebsite     	= m_ListAdapter.getItem(10).getValue();

            // The id is passed through unchanged, so a new organisation goes in with "-1"; how it
            // is stored is decided by Common.UpdateOrganisation.
            Common.UpdateOrganisation(szOrganisationID, itemOrganisation, SettingsWindowOrganisationsEdit.this);

            // CLOSE THIS WINDOW GO BACK TO THE CALLING WINDOW
            super.onBackPressed();
        }
    }


    //**********************************************************************************************************************************************************************************************************************************************
    @Override
    public void onItemClick(AdapterView< ? > adapter, View fromView, int nPosition, long lParam)
    {
        m_ListAdapter.onItemClick(adapter, fromView, nPosition, lParam);
    }


    //**********************************************************************************************************************************************************************************************************************************************
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // No menu is shown when editing is locked by security.xml or when the record is new, so
        // delete is only offered for an existing record.
        if(Common.ReadSetting("Settings", "SettingsOrganisation", "security.xml", SettingsWindowOrganisationsEdit.this).equals("0"))
            return false;

        if(getIntent().getExtras().getString("recordid").equals("-1"))
        {
            return false;
        }
        else
        {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.settings_organisation_item, menu);

            return true;
        }
    }


    //**********************************************************************************************************************************************************************************************************************************************
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        return true;
    }


    //**********************************************************************************************************************************************************************************************************************************************
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // Only the delete item is handled here; any other id falls through to the base class.
        if(id == R.id.item_delete)
        {
            onButtonDelete();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    //**********************************************************************************************************************************************************************************************************************************************
    public void onButtonDelete()
    {
        // Asks for confirmation before removing the organisation from company.xml.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SettingsWindowOrganisationsEdit.this);

        // SET THE TITLE OF THE DIALOG
        alertDialogBuilder.setTitle(R.string.app_name);

        // ADD THE DIALOG MESSAGE
        alertDialogBuilder.setMessage("Are you sure you want to delete the selected organisation?");

        // CREATE THE NO BUTTON
        alertDialogBuilder.setPositiveButton("No", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int id)
            {
                // JUST CANCEL DON'T DELETE ANYTHING
                dialog.cancel();
            }
        });

        // CREATE THE YES BUTTON
        final SettingsWindowOrganisationsEdit context = this;

        // "Yes" sits on the negative button and "No" on the positive one, so the labels, not the
        // button slots, decide the action. finish() at the end closes the window without running
        // onBackPressed, so the deleted record is not written back by the save path.
        alertDialogBuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int id)
            {
                // GET THE RECORD ID OF THE ORGANISATION YOU WANT TO DELETE
                String szOrganisationID = getIntent().getExtras().getString("recordid");

                // RETRIEVE ALL THE ORGANISATIONS FROM THE xml FILE
                XMLHandler xmlHandler = new XMLHandler((Context) context);
                // company.xml is loaded whole, edited in memory and written back by SaveFile
                // below.
                xmlHandler.OpenFile("company.xml");

                XMLNodeList nodeList = xmlHandler.getNodesFromPath("//Organisations/Organisation");

                for (int i = 0; i < nodeList.getLength(); i++)
                {
                    Node xmlNode = nodeList.item(i);
                    // The record id is compared with each node's Name value, and the first node
                    // whose Name equals the id is removed. If none match, the file is saved
                    // unchanged.
                    String org = xmlHandler.getNodeValue("Name", xmlNode);

                    if(org.equals(szOrganisationID))
                    {
                        // DELETE THE RECORD
                        xmlNode.getParentNode().removeChild(xmlNode);

                        // break stops after one removal, so a later node with the same Name stays
                        // in the file.
                        break;
                    }
                }

                // REWRITE THE ORGANISATION DATA TO THE xml FILE
                xmlHandler.SaveFile();

                // CLOSE THIS WINDOW;
                finish();
            }
        });

        // Back also dismisses the dialog, which deletes nothing.
        alertDialogBuilder.setCancelable(true);
        AlertDialog alertDialog = alertDialogBuilder.create();

        // SHOW THE DIALOG
        alertDialog.show();
    }
}
