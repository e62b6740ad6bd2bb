/*
 * Edits how one logo is printed: either a company logo (type "0") or a registered organisation
 * logo, named by the "recordid" intent extra, where "-1" marks a new entry. onCreate fills a
 * MultiListAdapter with settings rows read from settings.xml and logos.xml. Every other method
 * addresses those rows by fixed index, so the indexes depend on the order the rows are added.
 * Clicks on rows open number-picker dialogs that write back into the adapter, and onItemUpdated
 * keeps width and height in proportion. Edits are stored only when onUpdateSettings runs, on back
 * press or before a preview, while an options dialog offers preview, delete and restore defaults.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.w3c.dom.Node;

/**
 * Implements OnItemUpdatedListener and is passed to the MultiListAdapter constructor as both
 * arguments; onItemUpdated is also called directly after the size dialog closes with OK.
 */
public class SettingsWindowLogosEdit extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnItemUpdatedListener
{
    private ListView m_ListView;
    /**
     * Holds every settings row; rows are addressed by index, so inserting or reordering an add
     * call in onCreate shifts every index used by the other methods.
     */
    private MultiListAdapter m_ListAdapter;

    /**
     * Ids stored with the entries of the options dialog and compared in its click listener; they
     * only need to differ from each other.
     */
    private int MENU_ITEM_PREVIEW=1;
    private int MENU_ITEM_DELETE=2;
    private int MENU_ITEM_RESET=3;
    /**
     * Certificate object built fresh on each preview and handed to the PDF task.
     */
    ItemCertInfo m_CertInfo;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settingswindow_logosedit);

        // recordid is the logo file name and also the key for the logos.xml lookups; "-1" marks a
        // new logo, and type "0" selects the company logo while any other value selects the
        // registered organisation logo.
        String filename = getIntent().getExtras().getString("recordid");
        String type = getIntent().getExtras().getString("type");

        if (type.equals("0"))
        {
            if (!filename.equals("-1"))
            {
                setTitle("Edit Company Logo");
            }
            else
            {
                setTitle("Add New Company Logo");
            }
        }
        else
        {
            if (!filename.equals("-1"))
            {
                setTitle("Edit Registered Organisation Logo");
            }
            else
            {
                setTitle("Add New Registered Organisation Logo");
            }
        }

        // Rows are added in a fixed order that yields indexes 0 to 11: 0 header, 1 file name, 2
        // use this logo, 3 header, 4 and 5 position choices, 6 and 7 spacing, 8 header, 9 width,
        // 10 height, 11 aspect ratio.
        m_ListAdapter=new MultiListAdapter(this,this);

        m_ListAdapter.addItemSectionHeader("File Details");
        m_ListAdapter.addItemEditRight("File:",filename);
        m_ListAdapter.setItemEnabled(1,false);

        //get the logo settings
        String DefaultLogo="";
        // Logo1 in settings.xml holds the company logo in use and Logo2 the organisation logo; the
        // check row starts ticked only when the stored name equals this file exactly.
        if (type.equals("0"))
        {
            DefaultLogo = Common.ReadSetting("Settings", "Logo1", "settings.xml", this);
        }
        else
        {
            DefaultLogo = Common.ReadSetting("Settings", "Logo2", "settings.xml", this);
        }

        //checked if this logo is the one currently in use
        if (DefaultLogo.equals(filename))
        {
            m_ListAdapter.addItemCheckSimple("Use This Logo", "1", 0);
        }
        else
        {
            m_ListAdapter.addItemCheckSimple("Use This Logo", "0", 0);
        }


        m_ListAdapter.addItemSectionHeader("Layout");

        if (type.equals("0"))
        {
            // Both position rows receive the same string, "01" when the stored Position is "1" and
            // "10" otherwise, and differ only in the third argument.
            String Value = "01"; //position checked

            //get position
            if (!Common.ReadLogoSetting(filename, "Position", "logos.xml", this).equals("1"))//company logo
            {
                Value = "10";
            }

            m_ListAdapter.addItemCheckSimple("Print Logo at Top Left", Value, 0);
            m_ListAdapter.addItemCheckSimple("Print Logo at Top Right", Value, 1);
        }
        else
        {
            // Same encoding as for the company logo; only the row labels differ.
            String Value = "01"; //position checked

            //get position
            if (!Common.ReadLogoSetting(filename, "Position", "logos.xml", this).equals("1"))
            {
                Value = "10";
            }

            m_ListAdapter.addItemCheckSimple("Print Logo on Left Side", Value, 0);
            m_ListAdapter.addItemCheckSimple("Print Logo within Company Info", Value, 1);
        }


        //get spacing
        String defval = Common.ReadLogoSetting(filename, "Left", "logos.xml", this);
        m_ListAdapter.addItemZoom("Horizontal Spacing:", defval + " mm", defval);
        defval = Common.ReadLogoSetting(filename, "Top", "logos.xml", this);
        m_ListAdapter.addItemZoom("Vertical Spacing:", defval + " mm", defval);


        m_ListAdapter.addItemSectionHeader("Size");
        defval = Common.ReadLogoSetting(filename, "Width", "logos.xml", this);
        m_ListAdapter.addItemZoom("Width:", defval + " pixels", defval);
        defval = Common.ReadLogoSetting(filename, "Height", "logos.xml", this);
        m_ListAdapter.addItemZoom("Height:", defval + " pixels", defval);
        defval = Common.ReadLogoSetting(filename, "AspectRatio", "logos.xml", this);
        // The stored AspectRatio string becomes the check value directly; onItemUpdated treats "1"
        // as on.
        m_ListAdapter.addItemCheckSimple("Keep Aspect Ratio", defval, 0);




        //show the list of settings
        m_ListView=(ListView)findViewById(R.id.list_items);
        m_ListView.setAdapter(m_ListAdapter);

        //listen for item clicks
        m_ListView.setOnItemClickListener(this);


    }

    @Override
    protected void onPause()
    {
        // Nothing is saved on pause; changes reach the XML files only through onUpdateSettings,
        // from onBackPressed or onButtonPreview.
        super.onPause();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the adapter; its return value is not acted on here.
        if (m_ListAdapter.onActivityResult(requestCode,resultCode,data))
        {

        }

    }

    @Override
    public void onBackPressed()
    {
        // Saves before the activity closes so the edits made on screen reach settings.xml and
        // logos.xml.
        onUpdateSettings();

        super.onBackPressed();
    }

    @Override
    public void onClick(View v)
    {


    }

    @Override
    public void onItemButtonClicked(int buttonid)
    {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
    {
        // The adapter handles the click first; the cases below then act on the clicked position.
        m_ListAdapter.onItemClick(parent,view,position,id);

        // Rows 4 and 5 work as a pair of radio options: both are cleared and then the clicked one
        // is set to "1", so exactly one stays selected. Both branches do the same.
        if (position==4 || position==5)
        {
            //update other
            if (position==4)
            {
                m_ListAdapter.setItemValue(4, "0");
                m_ListAdapter.setItemValue(5, "0");
                m_ListAdapter.setItemValue(position, "1");
                m_ListAdapter.refresh();
            }
            else
            {
                m_ListAdapter.setItemValue(4, "0");
                m_ListAdapter.setItemValue(5, "0");
                m_ListAdapter.setItemValue(position, "1");
                m_ListAdapter.refresh();
            }
        }
        else if (position==9 || position==10)//width or height
        {
            // Width (9) and height (10) are edited in a 0 to 10000 number picker, centred in a
            // wrapper layout and seeded with the row's current numeric data.
            RelativeLayout layout = new RelativeLayout(this);

            final android.widget.NumberPicker picker = new android.widget.NumberPicker(this);
            picker.setMaxValue(10000);
            picker.setMinValue(0);
            int cur=m_ListAdapter.getItemData2(position);
            picker.setValue(cur);

            RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(50, 50);

            //center the numberpicker
            RelativeLayout.LayoutParams numPicerParam = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            numPicerParam.addRule(RelativeLayout.CENTER_HORIZONTAL);

            layout.setLayoutParams(param1);
            layout.addView(picker, numPicerParam);

            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("Select logo size:");

            alert.setView(layout);
            alert
                    .setCancelable(true)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    // Clearing focus commits any value typed into the picker's
                                    // text field before getValue reads it.
                                    picker.clearFocus();

                                    // Data keeps the bare number and value the labelled text;
                                    // onItemUpdated then turns a zero into 1 and, when aspect
                                    // ratio is on, recomputes the other dimension.
                                    m_ListAdapter.setItemData(position,picker.getValue());
                                    m_ListAdapter.setItemValue(position, picker.getValue() + " pixels");

                                    m_ListAdapter.refresh();

                                    onItemUpdated(position,picker.getValue() + " pixels");
                                }
                            })

                    .setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

            AlertDialog alertDialog = alert.create();
            alertDialog.show();
        }
        else if (position==6 || position==7)
        {
            // Spacing rows 6 and 7 use a 0 to 200 mm picker; unlike the size rows, OK does not
            // call onItemUpdated, since no other row is derived from them.
            RelativeLayout layout = new RelativeLayout(this);

            final android.widget.NumberPicker picker = new android.widget.NumberPicker(this);
            picker.setMaxValue(200);
            picker.setMinValue(0);
            int cur=m_ListAdapter.getItemData2(position);
            picker.setValue(cur);

            RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(50, 50);

            //center the numberpicker
            RelativeLayout.LayoutParams numPicerParam = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            numPicerParam.addRule(RelativeLayout.CENTER_HORIZONTAL);

            layout.setLayoutParams(param1);
            layout.addView(picker, numPicerParam);

            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("Select logo position:");

            alert.setView(layout);
            alert
                    .setCancelable(true)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    picker.clearFocus();

                                    m_ListAdapter.setItemData(position,picker.getValue());
                                    m_ListAdapter.setItemValue(position, picker.getValue() + " mm");

                                    m_ListAdapter.refresh();
                                }
                            })

                    .setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

            AlertDialog alertDialog = alert.create();
            alertDialog.show();
        }



    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // A new logo ("-1") gets no menu, so preview and the options dialog are only offered for
        // an existing entry.
        if (getIntent().getExtras().getString("recordid").equals("-1"))
            return false;

        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.settings_logos_item, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId()==R.id.item_preview)
        {
            onButtonPreview();
            return true;
        }
        else if (item.getItemId()==R.id.item_options)
        {
            onButtonOptions();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a fresh certificate, forces this logo on, saves the screen to the settings files,
     * then starts CertificatePDFProgress in logo preview mode on that one certificate.
     */
    public void onButtonPreview()
    {
        //create the certificate object
        m_CertInfo = new ItemCertInfo(this);
        //initialise a new certificate
        m_CertInfo.CertificateNew(false);
        //write the edition only for electrical certificates
        if (!Common.IsGas(this) && !Common.IsPAT(this))
            m_CertInfo.CertificateWrite("Certificates", "Edition", "18.0");//always 18.0

        //make sure the logo is in use
        if (m_ListAdapter.getItemValue(2).equals("0"))
        {
            // The check row is set on before saving, so after a preview this logo is stored as the
            // one in use (Logo1 or Logo2) even if it was unticked.
            m_ListAdapter.setItemValue(2, "1");
            m_ListAdapter.refresh();
        }

        // Saving happens before the task starts so the stored settings match what is on screen.
        onUpdateSettings();

        // The certificate id follows the app's trade: gas warning notice, PAT report, or otherwise
        // the domestic minor electrical installation works certificate.
        if (Common.IsGas(this))
            m_CertInfo.m_dwCertificateId=Common.GAS_WARNING_NOTICE;
        else if (Common.IsPAT(this))
            m_CertInfo.m_dwCertificateId=Common.PORTABLE_APPLIANCE_TEST_REPORT;
        else
            m_CertInfo.m_dwCertificateId=Common.DOM_MINOR_ELECTRICAL_INSTALLATION_WORKS;

        CertificatePDFProgress async = new CertificatePDFProgress(this);
        async.m_nAction = CertificatePDFProgress.ACTION_PREVIEWLOGO;
        async.addFile(m_CertInfo);
        async.execute("");
    }



    /**
     * Shows Preview, Delete and Restore Default Settings in a list dialog and dispatches on the id
     * stored with the chosen entry.
     */
    public void onButtonOptions()
    {
        //create the dialog
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_options, null);
        final ListView list=(ListView)view.findViewById(R.id.list_items);

        final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
        mListAdapter.addItem("Preview",MENU_ITEM_PREVIEW);
        mListAdapter.addItem("Delete",MENU_ITEM_DELETE);
        mListAdapter.addItem("Restore Default Settings",MENU_ITEM_RESET);


        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Options");
        alert.setView(view);
        // The dialog is created before the list listener is attached so the listener can dismiss
        // it.
        final AlertDialog dialog = alert.create();


        list.setAdapter(mListAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // If the options adapter reports the click as handled nothing else happens;
                // otherwise the dialog closes and the stored id picks the action.
                if (mListAdapter.onItemClick(parent, view, position, id, dialog))
                {

                }
                else
                {

                    //close the dialog
                    dialog.dismiss();

                    //get the id selected
                    int id2 = mListAdapter.getItemData(position);

                    if (id2==MENU_ITEM_PREVIEW)
                    {
                        onButtonPreview();
                    }
                    else if (id2==MENU_ITEM_DELETE)
                    {
                        onButtonDelete();
                    }
                    else if (id2==MENU_ITEM_RESET)
                    {
                        onButtonRestoreDefaults();
                    }
                }


            }
        });
        dialog.show();
    }

    /**
     * Asks for confirmation, then removes this logo's entry from logos.xml, deletes its file,
     * clears the in-use setting if it names this file, and closes the activity.
     */
    public void onButtonDelete()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(R.string.app_name);

        alert.setMessage("Are you sure you want to delete the selected logo?");

        //show yes and no buttons
        alert.setPositiveButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });

        final Context activity=this;

        alert.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton)
            {

                String filename = getIntent().getExtras().getString("recordid");
                String type = getIntent().getExtras().getString("type");

                XMLHandler xml=new XMLHandler(activity);
                xml.OpenFile("logos.xml");

                XMLNodeList nodes=xml.getNodesFromPath("//Logos/Logo");
                // Only the first Logo node whose Type and File both match is removed; the break
                // ends the loop after that removal.
                for (int s2=0; s2 < nodes.getLength(); s2++)
                {

                    Node node = nodes.item(s2);

                    if (xml.getNodeValue("Type",node).equals(type) &&
                            xml.getNodeValue("File",node).equals(filename))
                    {
                        node.getParentNode().removeChild(node);
                        break;
                    }
                }

                // The file is saved even when no node matched.
                xml.SaveFile();

                //make sure the file exists
                if (Common.FileExists(filename, activity))
                {
                    //delete file
                    Common.FileDelete(filename, activity);
                }


                //clear the setting if this logo was the one in use
                if (type.equals("0"))
                {
                    // This comparison ignores case, whereas onUpdateSettings compares the name
                    // exactly.
                    if (Common.ReadSetting("Settings", "Logo1", "settings.xml", activity).equalsIgnoreCase(filename))
                    {
                        Common.WriteSetting("Settings", "Logo1", "",  "settings.xml", activity);
                    }
                }
                else
                {
                    if (Common.ReadSetting("Settings", "Logo2", "settings.xml", activity).equalsIgnoreCase(filename))
                    {
                        Common.WriteSetting("Settings", "Logo2", "",  "settings.xml", activity);
                    }
                }

                // finish() does not pass through onBackPressed, so onUpdateSettings does not run
                // and the deleted logo's settings are not written back.
                finish();
            }
        });


        alert.setCancelable(true);
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    /**
     * Resets the rows on screen only: first position option, zero spacing, size back to
     * WidthOriginal and HeightOriginal from logos.xml, aspect ratio on. Nothing is stored until
     * onUpdateSettings runs.
     */
    public void onButtonRestoreDefaults()
    {
        String filename = getIntent().getExtras().getString("recordid");

        m_ListAdapter.setItemValue(4, "1");
        m_ListAdapter.setItemValue(5, "0");

        m_ListAdapter.setItemValue(6, "0 mm");
        m_ListAdapter.setItemData(6, "0");
        m_ListAdapter.setItemValue(7, "0 mm");
        m_ListAdapter.setItemData(7, "0");

        String defval = Common.ReadLogoSetting(filename, "WidthOriginal", "logos.xml", this);
        m_ListAdapter.setItemValue(9, defval + " pixels");
        m_ListAdapter.setItemData(9, defval);
        defval = Common.ReadLogoSetting(filename, "HeightOriginal", "logos.xml", this);
        m_ListAdapter.setItemValue(10, defval + " pixels");
        m_ListAdapter.setItemData(10, defval);

        m_ListAdapter.setItemValue(11, "1");

        //refresh screen
        m_ListAdapter.refresh();
    }

    /**
     * Receives the id of a changed row and its text; for the size rows the text is replaced by the
     * row's numeric data, since the display text carries the " pixels" suffix.
     */
    @Override
    public void onItemUpdated(int id, String text)
    {
        String filename = getIntent().getExtras().getString("recordid");

        if (id==9 || id==10)
        {
            text=m_ListAdapter.getItemData(id);

            // A zero size becomes 1 pixel in both value and data; text keeps the value read before
            // this change.
            if (text.equals("0"))
            {
                m_ListAdapter.setItemValue(id, "1 pixels");
                m_ListAdapter.setItemData(id, "1");
            }
        }

        //are the width or height being updated
        if (id==9)//width
        {
            // With aspect ratio on, the new width is expressed as a percentage change from
            // WidthOriginal and the same change is applied to HeightOriginal. Example: original
            // 200 by 100 and width set to 150 give fTmp = 100 - 75 = 25, so height = 100 - 25 =
            // 75; width 400 gives fTmp = -100 and height 200.
            if (m_ListAdapter.getItemValue(11).equals("1"))//aspect ratio
            {
                String defval1 = Common.ReadLogoSetting(filename, "WidthOriginal", "logos.xml", this);
                String defval2 = Common.ReadLogoSetting(filename, "HeightOriginal", "logos.xml", this);

                //find the percentage increase
                float fTmp=100.0f-(Common.StringToInt(text)/(float)Common.StringToInt(defval1)*100.0f);

                // The cast truncates the change, not the result: original height 99 with fTmp 25
                // gives 99 - (int)24.75 = 99 - 24 = 75.
                int nVal=Common.StringToInt(defval2)-(int)((float)Common.StringToInt(defval2)*(fTmp/100.0f));
                m_ListAdapter.setItemValue(10,Integer.toString(nVal)+ " pixels");//height
                m_ListAdapter.setItemData(10, nVal);
                m_ListAdapter.refresh();
            }
        }
        else if (id==10)//height
        {
            // Mirror of the width case: the height's percentage change from HeightOriginal is
            // applied to WidthOriginal to set row 9, so both directions scale from the originals,
            // not from the current values.
            if (m_ListAdapter.getItemValue(11).equals("1"))//aspect ratio
            {
                String defval1 = Common.ReadLogoSetting(filename, "WidthOriginal", "logos.xml", this);
                String defval2 = Common.ReadLogoSetting(filename, "HeightOriginal", "logos.xml", this);

                //find the percentage increase
                float fTmp=100.0f-(Common.StringToInt(text)/(float)Common.StringToInt(defval2)*100.0f);

                int nVal=Common.StringToInt(defval1)-(int)((float)Common.StringToInt(defval1)*(fTmp/100.0f));
                m_ListAdapter.setItemValue(9,Integer.toString(nVal)+ " pixels");//width
                m_ListAdapter.setItemData(9, nVal);
                m_ListAdapter.refresh();
            }
        }
    }

    //update the settings.xml and logos.xml files
    public void onUpdateSettings()
    {
        // Writes the in-use setting and all layout rows back to the files; called from
        // onBackPressed and onButtonPreview.
        String filename = getIntent().getExtras().getString("recordid");
        String type = getIntent().getExtras().getString("type");
        if (type.equals("0"))
        {
            // Unticking clears Logo1 only when it currently names this file, so a different logo
            // in use is left alone; ticking makes this file the one in use.
            if (!m_ListAdapter.getItemValue(2).equals("1"))
            {
                //only if matched
                if (Common.ReadSetting("Settings", "Logo1", "settings.xml", this).equals(filename))
                {
                    //remove the logo
                    Common.WriteSetting("Settings", "Logo1", "",  "settings.xml", this);
                }
            }
            else
            {
                //set the default logo
                Common.WriteSetting("Settings", "Logo1", filename,  "settings.xml", this);
            }
        }
        else
        {
            if (!m_ListAdapter.getItemValue(2).equals("1"))
            {
                //only if matched
                if (Common.ReadSetting("Settings", "Logo2", "settings.xml", this).equals(filename))
                {
                    //remove the logo
                    Common.WriteSetting("Settings", "Logo2", "",  "settings.xml", this);
                }
            }
            else
            {
                //set the default logo
                Common.WriteSetting("Settings", "Logo2", filename,  "settings.xml", this);
            }
        }


        // Position stores row 5's value, the second layout option; spacing and size store the
        // rows' numeric data rather than their labelled text, and AspectRatio stores the check
        // value.
        Common.WriteLogoSetting(filename, "Position", m_ListAdapter.getItemValue(5), "logos.xml", this);
        Common.WriteLogoSetting(filename, "Left", m_ListAdapter.getItemData(6), "logos.xml", this);
        Common.WriteLogoSetting(filename, "Top", m_ListAdapter.getItemData(7), "logos.xml", this);
        Common.WriteLogoSetting(filename, "Width", m_ListAdapter.getItemData(9), "logos.xml", this);
        Common.WriteLogoSetting(filename, "Height", m_ListAdapter.getItemData(10), "logos.xml", this);
        Common.WriteLogoSetting(filename, "AspectRatio", m_ListAdapter.getItemValue(11), "logos.xml", this);
    }


}
