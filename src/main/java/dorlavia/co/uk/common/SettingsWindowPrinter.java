/*
 * Shows an editable list of printer and PDF options for certificates, backed by values in
 * settings.xml and gated by the SettingsPrinter flag in security.xml. addListItems reads each
 * setting, applies defaults and fills a MultiListAdapter. Later code addresses most rows by fixed
 * position, so the order of add calls is a contract shared with onItemClick, onButtonReset and
 * onUpdateSettings. Heading style, attachment size and compression are saved as soon as they are
 * picked in their dialogs. The check, colour and text rows stay only in the adapter until
 * onUpdateSettings writes them on back press or preview.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import java.util.ArrayList;

/**
 * Registers itself as the list's click listener, so every row tap arrives in onItemClick below.
 */
public class SettingsWindowPrinter extends AppCompatActivity implements AdapterView.OnItemClickListener
{
    private ListView m_ListView;
    private MultiListAdapter m_ListAdapter;
    /**
     * Holds the blank certificate built for the most recent preview; each preview replaces it.
     */
    ItemCertInfo m_CertInfo;
    /**
     * Item data values that tag the two entries of the options dialog; the click handler tells
     * them apart only by these numbers, so they must differ.
     */
    private int MENU_ITEM_PREVIEW = 1;
    private int MENU_ITEM_RESET = 2;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settingswindow_printer);

        m_ListAdapter = new MultiListAdapter(this);
        // Fills the adapter from saved settings before it is attached; see addListItems for the
        // row order the rest of the class relies on.
        addListItems();

        m_ListView = (ListView) findViewById(R.id.list_items);
        m_ListView.setAdapter(m_ListAdapter);
        m_ListView.setOnItemClickListener(this);
    }

    /**
     * Rebuilds every row from saved settings. Counting one row per add call gives the positions
     * used elsewhere: 0 table header, 1 General, 2–6 the five general checks, 7 Colours, 8 heading
     * style, 9–12 the four colours, 13 Mode, 14–16 the mode choices, 17 Header and Footer, 18–19
     * header and footer text, 20 Attachments, 21–22 attachment checks, 23 sizes, 24 compression,
     * 25 Watermark, 26–27 watermark check and text. Inserting or moving a row shifts these and
     * must be matched in onItemClick, onButtonReset and onUpdateSettings.
     */
    public void addListItems()
    {
        // Fallbacks used when the stored style numbers are empty.
        int nHeadingStyle = CertificatePDFProgress.HEADING_RECTANGLE_LEFT_WITH_TRIANGLE;
        int nAttachmentStyle = CertificatePDFProgress.ATTACHMENT_DEFAULT;

        // Remove old items
        m_ListAdapter.removeAll();

        // Add List Table Header
        m_ListAdapter.addItemTableHeader("You can select below to edit your printer and PDF settings for your certificates.");
        m_ListAdapter.addItemSectionHeader("General");

        // Read Settings
        String  szPrintMultiSig = Common.ReadSetting("Settings", "PrintMultiSig", "settings.xml", this);
        String  szPrintEmptyNA = Common.ReadSetting("Settings", "PrintEmptyNA", "settings.xml", this);
        String  szPrintStriped = Common.ReadSetting("Settings", "PrintStriped", "settings.xml", this);
        String  szPrintNotes = Common.ReadSetting("Settings", "PrintNotes", "settings.xml", this);
        String  szPrintBoxesRound = Common.ReadSetting("Settings", "PrintBoxesRound", "settings.xml", this);

        m_ListAdapter.addItemCheckSimple("Print Multiple Signature Reports", szPrintMultiSig, 0);
        m_ListAdapter.addItemCheckSimple("Print N/A in Empty Fields", szPrintEmptyNA, 0);
        m_ListAdapter.addItemCheckSimple("Print Striped Lists", szPrintStriped, 0);
        // Enabled unless explicitly switched off
        if(!szPrintNotes.equals("0")) szPrintNotes = "1";
        m_ListAdapter.addItemCheckSimple("Print Guidance Notes", szPrintNotes, 0);
        m_ListAdapter.addItemCheckSimple("Print Round Boxes", szPrintBoxesRound, 0);
        m_ListAdapter.addItemSectionHeader("Colours");

        String szPrintHeadingStyle = Common.ReadSetting("Settings", "PrintHeadingStyle", "settings.xml", this);
        // An empty setting keeps the default above; otherwise the stored number, which the heading
        // dialog writes as a list index, picks the label. Any number not matched below, for
        // example 99, shows as Full Headings With Right Triangle.
        if (!szPrintHeadingStyle.equals("")) nHeadingStyle = Common.StringToInt(szPrintHeadingStyle);
        String szHeadingStyle = null;
        if (nHeadingStyle == CertificatePDFProgress.HEADING_NONE) {
            szHeadingStyle = "None";
        } else if (nHeadingStyle == CertificatePDFProgress.HEADING_RECTANGLE_LEFT) {
            szHeadingStyle = "Rectangle Left Headings";
        } else if (nHeadingStyle == CertificatePDFProgress.HEADING_RECTANGLE_LEFT_WITH_TRIANGLE) {
            szHeadingStyle = "Rectangle Left Headings With Triangle";
        } else if (nHeadingStyle == CertificatePDFProgress.HEADING_RECTANGLE_LEFT_WITH_CIRCLE) {
            szHeadingStyle = "Rectangle Left Headings With Circle";
        } else if (nHeadingStyle == CertificatePDFProgress.HEADING_RECTANGLE_CENTERED) {
            szHeadingStyle = "Rectangle Centered Headings";
        } else if (nHeadingStyle == CertificatePDFProgress.HEADING_ROUNDED_LEFT) {
            szHeadingStyle = "Rounded Left Headings";
        } else if (nHeadingStyle == CertificatePDFProgress.HEADING_ROUNDED_LEFT_WITH_TRIANGLE) {
            szHeadingStyle = "Rounded Left Headings With Triangle";
        } else if (nHeadingStyle == CertificatePDFProgress.HEADING_ROUNDED_LEFT_WITH_CIRCLE) {
            szHeadingStyle = "Rounded Left Headings With Circle";
        } else if (nHeadingStyle == CertificatePDFProgress.HEADING_ROUNDED_CENTERED) {
            szHeadingStyle = "Rounded Centered Headings";
        } else if (nHeadingStyle == CertificatePDFProgress.HEADING_FULL) {
            szHeadingStyle = "Full Headings";
        } else if (nHeadingStyle == CertificatePDFProgress.HEADING_FULL_WITH_LEFT_TRIANGLE) {
            szHeadingStyle = "Full Headings With Left Triangle";
        } else if (nHeadingStyle == CertificatePDFProgress.HEADING_FULL_WITH_LEFT_CIRCLE) {
            szHeadingStyle = "Full Headings With Left Circle";
        } else {
            szHeadingStyle = "Full Headings With Right Triangle";
        }
        // Row 8; tapping it opens the heading style dialog in onItemClick.
        m_ListAdapter.addItemComboRight("Heading Style:", szHeadingStyle, "");

        String szColourHeading1 = Common.ReadSetting("Settings", "PrintColourHeading1", "settings.xml", this);
        String szColourHeading2 = Common.ReadSetting("Settings", "PrintColourHeading2", "settings.xml", this);
        String szColourHeadingText = Common.ReadSetting("Settings", "PrintColourHeadingText", "settings.xml", this);
        String szColourBackground = Common.ReadSetting("Settings", "PrintColourBackground", "settings.xml", this);
        // Missing colours fall back to space-separated red, green, blue triples; onButtonReset
        // restores the same four triples.
        if (szColourHeading1.equals("")) szColourHeading1 = "255 201 14";
        if (szColourHeading2.equals("")) szColourHeading2 = "0 128 255";
        if (szColourHeadingText.equals("")) szColourHeadingText = "255 255 255";
        if (szColourBackground.equals("")) szColourBackground = "230 230 230";
        m_ListAdapter.addItemColour("Print Heading Colour #1:", szColourHeading1);
        m_ListAdapter.addItemColour("Print Heading Colour #2:", szColourHeading2);
        m_ListAdapter.addItemColour("Print Heading Text Colour:", szColourHeadingText);
        m_ListAdapter.addItemColour("Print Background Colour:", szColourBackground);

        m_ListAdapter.addItemSectionHeader("Mode");
        String szMode = Common.ReadSetting("Settings", "PrintMode", "settings.xml", this);
        // The three mode rows share one pattern holding a single '1', and each row is given its
        // own index 0, 1 or 2 with it. PrintMode "1" gives "010", "2" gives "001", and anything
        // else, empty included, gives "100" so Full Colour is chosen.
        String szModes = "100";
        if (szMode.equals("1")) szModes = "010";
        else if (szMode.equals("2")) szModes = "001";
        m_ListAdapter.addItemCheckSimple("Print Full Colour", szModes, 0);
        m_ListAdapter.addItemCheckSimple("Print Black and White", szModes, 1);
        m_ListAdapter.addItemCheckSimple("Print Economy", szModes, 2);

        m_ListAdapter.addItemSectionHeader("Header and Footer");

        String  szHeader = Common.ReadSetting("Settings", "PrintHeader", "settings.xml", this);
        m_ListAdapter.addItemEditBottom("Page Header:", szHeader);

        String  szFooter = Common.ReadSetting("Settings", "PrintFooter", "settings.xml", this);
        m_ListAdapter.addItemEditBottom("Page Footer:", szFooter);

        m_ListAdapter.addItemSectionHeader("Attachments");
        String  szPrintAttachments = Common.ReadSetting("Settings", "PrintAttachments", "settings.xml", this);
        // Same rule as guidance notes: attachments and attachment notes count as on unless the
        // stored value is exactly "0".
        if(!szPrintAttachments.equals("0")) szPrintAttachments = "1";
        m_ListAdapter.addItemCheckSimple("Print Attachments", szPrintAttachments, 0);

        String  szPrintAttachmentNotes = Common.ReadSetting("Settings", "PrintAttachmentNotes", "settings.xml", this);
        if(!szPrintAttachmentNotes.equals("0")) szPrintAttachmentNotes = "1";
        m_ListAdapter.addItemCheckSimple("Print Attachment Notes", szPrintAttachmentNotes, 0);

        String szAttachmentType = null;
        String szPrintAttachmentStyle = Common.ReadSetting("Settings", "PrintAttachmentStyle", "settings.xml", this);
        // Empty keeps ATTACHMENT_DEFAULT; a value that matches none of the listed constants shows
        // as Contact Sheet (35).
        if (!szPrintAttachmentStyle.equals("")) nAttachmentStyle = Common.StringToInt(szPrintAttachmentStyle);
        if (nAttachmentStyle == CertificatePDFProgress.ATTACHMENT_FULLPAGE) {
            szAttachmentType = "Full Page Photo";
        } else if (nAttachmentStyle == CertificatePDFProgress.ATTACHMENT_13x18) {
            szAttachmentType = "13 x 18 cm (2)";
        } else if (nAttachmentStyle == CertificatePDFProgress.ATTACHMENT_20x25) {
            szAttachmentType = "20 x 25 cm (1)";
        } else if (nAttachmentStyle == CertificatePDFProgress.ATTACHMENT_10x15) {
            szAttachmentType = "10 x 15 cm (2)";
        } else if (nAttachmentStyle == CertificatePDFProgress.ATTACHMENT_9x13) {
            szAttachmentType = "9 x 13 cm (4)";
        } else if (nAttachmentStyle == CertificatePDFProgress.ATTACHMENT_WALLET) {
            szAttachmentType = "Wallet (9)";
        } else {
            szAttachmentType = "Contact Sheet (35)";
        }

        m_ListAdapter.addItemComboRight("Attachment Sizes:", szAttachmentType, "");

        String szAttachmentsCompress = Common.ReadSetting("Settings", "PrintAttachmentsCompress", "settings.xml", this);
        // Compression is stored as its label rather than a number, so the saved text is shown
        // directly; empty shows Default.
        if (szAttachmentsCompress.equals("")) szAttachmentsCompress = "Default";
        m_ListAdapter.addItemComboRight("Compress Attachments:", szAttachmentsCompress, "");

        m_ListAdapter.addItemSectionHeader("Watermark");
        String  szWatermark = Common.ReadSetting("Settings", "PrintWatermark", "settings.xml", this);
        m_ListAdapter.addItemCheckSimple("Print Watermark", szWatermark, 0);
        String  szWatermarkText = Common.ReadSetting("Settings", "PrintWatermarkText", "settings.xml", this);
        m_ListAdapter.addItemComboRight("Watermark Text:", szWatermarkText, "Watermark");

        // When security.xml has SettingsPrinter set to "0", every row is marked disabled, and
        // onCreateOptionsMenu checks the same flag to withhold the menu.
        if(Common.ReadSetting("Settings", "SettingsPrinter", "security.xml", this).equals("0"))
        {
            // Set all the items to disabled
            for(int nItem=0; nItem<m_ListAdapter.getCount(); nItem++)
                m_ListAdapter.setItemEnabled(nItem, false);
        }
    }

    @Override
    public void onActivityResult(int nRequestCode, int nResultCode, Intent intent)
    {
        super.onActivityResult(nRequestCode, nResultCode, intent);
        // Results go to the adapter first; a false return leads to no further action here.
        if (!m_ListAdapter.onActivityResult(nRequestCode, nResultCode, intent))
        {
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
    {
        // The adapter sees every click before the row-specific handling below.
        m_ListAdapter.onItemClick(parent, view, position, id);
        if(position == 8)
        {
            ArrayList<String> szListItems = new ArrayList<String>();
            int nHeadingStyle = CertificatePDFProgress.HEADING_RECTANGLE_LEFT_WITH_TRIANGLE;

            // Labels are in stored-number order: the picked index is saved directly as
            // PrintHeadingStyle and addListItems maps it back through the HEADING_ constants, so
            // this order and those constant values must agree.
            szListItems.add("None");
            szListItems.add("Rectangle Left Headings");
            szListItems.add("Rectangle Left Headings With Triangle");
            szListItems.add("Rectangle Left Headings With Circle");
            szListItems.add("Rectangle Centered Headings");
            szListItems.add("Rounded Left Headings");
            szListItems.add("Rounded Left Headings With Triangle");
            szListItems.add("Rounded Left Headings With Circle");
            szListItems.add("Rounded Centered Headings");
            szListItems.add("Full Headings");
            szListItems.add("Full Headings With Left Triangle");
            szListItems.add("Full Headings With Left Circle");
            szListItems.add("Full Headings With Right Triangle");

            CharSequence[] seqList = szListItems.toArray(new CharSequence[szListItems.size()]);
            String szHeadingStyle = Common.ReadSetting("Settings", "PrintHeadingStyle", "settings.xml", this);
            // The saved number, or the default when the setting is empty, becomes the pre-checked
            // index in the dialog.
            if (!szHeadingStyle.equals("")) nHeadingStyle = Common.StringToInt(szHeadingStyle);

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Heading Style");
            final Context context = this;
            alertDialogBuilder.setSingleChoiceItems(seqList, nHeadingStyle, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, final int item)
                {
                    dialog.dismiss();
                    // Saved immediately, since onUpdateSettings never writes row 8. Picking
                    // "Rounded Left Headings" stores "5".
                    Common.WriteSetting("Settings", "PrintHeadingStyle", String.valueOf(item), "settings.xml", context);

                    // Update List Item
                    m_ListAdapter.setItemValue(position, szListItems.get(item));
                    m_ListAdapter.refresh();

                }
            });

            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
        else if(m_ListAdapter.getItemType(position) == 62) // Colour items
        {
            // Any row of colour type is matched by type 62 rather than by position. It opens a
            // picker seeded from the row's "R G B" text through Common.GetColor.
            final int initialColor = Common.GetColor(m_ListAdapter.getItemValue(position));
            ColorPickerDialogBuilder
                    .with(this)
                    .setTitle("Select a colour below:")
                    .initialColor(initialColor)
                    .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                    .density(12)
                    .lightnessSliderOnly()
                    .setOnColorSelectedListener(new OnColorSelectedListener()
                    {
                        @Override
                        public void onColorSelected(int selectedColor)
                        {
                            // Colour changing - so store colour when user clicks OK
                        }
                    })
                    .setPositiveButton("OK", new ColorPickerClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors)
                        {
                            // The OK handler writes to the adapter's selected row, not to
                            // position, formatting the colour as decimal "R G B" and dropping
                            // alpha; 0xFF00FF80 becomes "0 255 128". It reaches settings.xml only
                            // when onUpdateSettings runs.
                            m_ListAdapter.getItem(m_ListAdapter.getSelectedIndex()).setValue(String.valueOf(Color.red(selectedColor))+ " "+
                                    String.valueOf(Color.green(selectedColor))+ " "+
                                    String.valueOf(Color.blue(selectedColor)));
                            m_ListAdapter.refresh();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                    {
                        // Cancel leaves the row's value unchanged.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {}
                    })
                    .build()
                    .show();

        }
        else if(position == 14 || position == 15 || position == 16)
        {
            // Only allow 1 selected
            m_ListAdapter.setItemValue(14, "0");
            m_ListAdapter.setItemValue(15, "0");
            m_ListAdapter.setItemValue(16, "0");
            // Clearing all three before setting the tapped one keeps a single "1", which
            // onUpdateSettings turns into PrintMode 0, 1 or 2.
            m_ListAdapter.setItemValue(position, "1");
            m_ListAdapter.refresh();
        }
        else if (position == 23)
        {
            // Row 23, attachment sizes. As in the heading dialog, the list index is stored as
            // PrintAttachmentStyle, so this order must match the ATTACHMENT_ constant values read
            // in addListItems.
            ArrayList<String> szListItems = new ArrayList<String>();
            int nAttachmentStyle = CertificatePDFProgress.ATTACHMENT_DEFAULT;

            szListItems.add("Full Page Photo");
            szListItems.add("13 x 18 cm (2)");
            szListItems.add("20 x 25 cm (1)");
            szListItems.add("10 x 15 cm (2)");
            szListItems.add("9 x 13 cm (4)");
            szListItems.add("Wallet (9)");
            szListItems.add("Contact Sheet (35)");

            CharSequence[] seqList = szListItems.toArray(new CharSequence[szListItems.size()]);
            String szAttachmentStyle = Common.ReadSetting("Settings", "PrintAttachmentStyle", "settings.xml", this);
            // An empty setting falls back to ATTACHMENT_DEFAULT for the pre-checked entry.
            if (!szAttachmentStyle.equals("")) nAttachmentStyle = Common.StringToInt(szAttachmentStyle);

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Attachment Sizes");
            final Context context = this;
            alertDialogBuilder.setSingleChoiceItems(seqList, nAttachmentStyle, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, final int item)
                {
                    dialog.dismiss();
                    // Saved at once because onUpdateSettings skips row 23. Choosing "Wallet (9)"
                    // stores "5".
                    Common.WriteSetting("Settings", "PrintAttachmentStyle", String.valueOf(item), "settings.xml", context);

                    // Update List Item
                    m_ListAdapter.setItemValue(position, szListItems.get(item));
                    m_ListAdapter.refresh();

                }
            });

            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
        else if (position == 24)
        {
            // Row 24, compression. Unlike the other two dialogs, this one saves the label text,
            // not the index.
            ArrayList<String> szListItems = new ArrayList<String>();
            int nAttachmentsCompressStyle = 1;

            szListItems.add("None");
            szListItems.add("Default");
            szListItems.add("Super");

            CharSequence[] seqList = szListItems.toArray(new CharSequence[szListItems.size()]);
            String szAttachmentStyle = Common.ReadSetting("Settings", "PrintAttachmentsCompress", "settings.xml", this);
            // Maps the saved label back to a checked index; empty or unknown text checks Default
            // at index 1.
            if (szAttachmentStyle.equals("None")) nAttachmentsCompressStyle = 0;
            else if (szAttachmentStyle.equals("Super")) nAttachmentsCompressStyle = 2;
            else nAttachmentsCompressStyle = 1;


            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Attachment Compression");
            final Context context = this;
            alertDialogBuilder.setSingleChoiceItems(seqList, nAttachmentsCompressStyle, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, final int item)
                {
                    dialog.dismiss();
                    // Choosing Super writes "Super", which addListItems shows as is on the next
                    // rebuild.
                    Common.WriteSetting("Settings", "PrintAttachmentsCompress", szListItems.get(item), "settings.xml", context);

                    // Update List Item
                    m_ListAdapter.setItemValue(position, szListItems.get(item));
                    m_ListAdapter.refresh();

                }
            });

            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    @Override
    public void onBackPressed()
    {
        // Rows are written to settings.xml before the activity goes away; without this, check,
        // colour, mode, text and watermark edits would be lost.
        onUpdateSettings();
        super.onBackPressed();
    }
    /**
     * Always true, so the menu is shown as built in onCreateOptionsMenu.
     */
    public boolean onPrepareOptionsMenu (Menu menu) {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Check whether user has permission to edit settings
        if(Common.ReadSetting("Settings", "SettingsPrinter", "security.xml", this).equals("0"))
            return false;

        // Reached only when the SettingsPrinter flag is not "0", so the preview and options
        // entries exist only for users allowed to edit.
        getMenuInflater().inflate(R.menu.settings_printer, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Both menu entries are handled here; any other id goes to the base class.
        if(item.getItemId() == R.id.item_preview)
        {
            onButtonPreview();
            return true;
        }
        if(item.getItemId() == R.id.item_options)
        {
            onButtonOptions();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves the current rows first so the generated PDF reflects unsaved edits. It then builds a
     * new blank certificate whose type depends on the gas or PAT mode and hands it to
     * CertificatePDFProgress with the logo-preview action.
     */
    public void onButtonPreview()
    {
        // Update the settings
        onUpdateSettings();

        // Create new certificate for preview
        m_CertInfo = new ItemCertInfo(this);
        m_CertInfo.CertificateNew(false);

        // Set Default Edition
        if(!Common.IsGas(this) && !Common.IsPAT(this))
            m_CertInfo.CertificateWrite("Certificates", "Edition", "18.0");

        // Get Default Certificate ID
        if(Common.IsGas(this))
            m_CertInfo.m_dwCertificateId = Common.GAS_WARNING_NOTICE;
        else if(Common.IsPAT(this))
            m_CertInfo.m_dwCertificateId = Common.PORTABLE_APPLIANCE_TEST_REPORT;
        else
            m_CertInfo.m_dwCertificateId = Common.DOM_MINOR_ELECTRICAL_INSTALLATION_WORKS;

        // Generate PDF preview
        CertificatePDFProgress progress = new CertificatePDFProgress(this);
        progress.m_nAction = CertificatePDFProgress.ACTION_PREVIEWLOGO;
        progress.addFile(m_CertInfo);
        // The certificate is attached through addFile before generation starts here.
        progress.execute("");
    }

    /**
     * Builds a small dialog listing Preview and Restore Defaults. Each entry is tagged with its
     * MENU_ITEM_ value so the click is identified by data rather than position.
     */
    public void onButtonOptions()
    {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_options, null);
        final ListView listView = (ListView) view.findViewById(R.id.list_items);
        final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
        mListAdapter.addItem("Preview", MENU_ITEM_PREVIEW);
        mListAdapter.addItem("Restore Defaults", MENU_ITEM_RESET);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Options");
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        listView.setAdapter(mListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // If the options adapter reports the click as handled, it returns early and the
                // dialog stays open. Otherwise the dialog is closed before the chosen action runs.
                if (mListAdapter.onItemClick(parent, view, position, id, dialog)) return;
                dialog.dismiss();
                if (mListAdapter.getItemData(position) == MENU_ITEM_PREVIEW)
                {
                    onButtonPreview();
                }
               else if (mListAdapter.getItemData(position) == MENU_ITEM_RESET)
               {
                   onButtonReset();
               }
            }
        });

        // Show the dialog
        dialog.show();
    }

    /**
     * Resets the general check, colour, mode, text, attachment check, size and compression rows,
     * but saves them only when onUpdateSettings runs. The heading style, attachment size and
     * compression settings are cleared in settings.xml at once, so addListItems falls back to its
     * defaults. Watermark rows 26 and 27 are left as they are.
     */
    public void onButtonReset()
    {
        // Restore defaults
        m_ListAdapter.setItemValue(2, "0");
        m_ListAdapter.setItemValue(3, "0");
        m_ListAdapter.setItemValue(4, "0");
        // Guidance notes go back on, in line with addListItems treating any value but "0" as on.
        m_ListAdapter.setItemValue(5, "1");
        m_ListAdapter.setItemValue(6, "0");
        m_ListAdapter.setItemValue(8, "Rectangle Left Headings with triangle");

        // Clear Old Value
        Common.WriteSetting("Settings", "PrintHeadingStyle", "", "settings.xml", this);

        // Same RGB triples as the fallbacks in addListItems.
        m_ListAdapter.setItemValue(9, "255 201 14");
        m_ListAdapter.setItemValue(10, "0 128 255");
        m_ListAdapter.setItemValue(11, "255 255 255");
        m_ListAdapter.setItemValue(12, "230 230 230");

        // Full Colour selected, which onUpdateSettings saves as PrintMode 0.
        m_ListAdapter.setItemValue(14, "1");
        m_ListAdapter.setItemValue(15, "0");
        m_ListAdapter.setItemValue(16, "0");
        m_ListAdapter.setItemValue(18, "");
        m_ListAdapter.setItemValue(19, "");
        // Attachments and attachment notes go back on.
        m_ListAdapter.setItemValue(21, "1");
        m_ListAdapter.setItemValue(22, "1");

        m_ListAdapter.setItemValue(23, "10 x 15 cm (2)");
        Common.WriteSetting("Settings", "PrintAttachmentStyle", "", "settings.xml", this);
        m_ListAdapter.setItemValue(24, "Default");
        Common.WriteSetting("Settings", "PrintAttachmentsCompress", "", "settings.xml", this);

        m_ListAdapter.refresh();
    }

    /**
     * Copies row values to settings.xml by fixed position, so it depends on the row order from
     * addListItems. Rows 8, 23 and 24 are not written here because their dialogs save them
     * directly.
     */
    public void onUpdateSettings()
    {
        Common.WriteSetting("Settings", "PrintMultiSig", m_ListAdapter.getItemValue(2), "settings.xml", this);
        Common.WriteSetting("Settings", "PrintEmptyNA", m_ListAdapter.getItemValue(3), "settings.xml", this);
        Common.WriteSetting("Settings", "PrintStriped", m_ListAdapter.getItemValue(4), "settings.xml", this);
        Common.WriteSetting("Settings", "PrintNotes", m_ListAdapter.getItemValue(5), "settings.xml", this);
        Common.WriteSetting("Settings", "PrintBoxesRound", m_ListAdapter.getItemValue(6), "settings.xml", this);
        Common.WriteSetting("Settings", "PrintColourHeading1", m_ListAdapter.getItemValue(9), "settings.xml", this);
        Common.WriteSetting("Settings", "PrintColourHeading2", m_ListAdapter.getItemValue(10), "settings.xml", this);
        Common.WriteSetting("Settings", "PrintColourHeadingText", m_ListAdapter.getItemValue(11), "settings.xml", this);
        Common.WriteSetting("Settings", "PrintColourBackground", m_ListAdapter.getItemValue(12), "settings.xml", this);
        // PrintMode comes from the first mode row holding "1": row 14 gives 0, row 15 gives 1, and
        // any other case gives 2. So Economy is saved if neither of the first two is set.
        if(m_ListAdapter.getItemValue(14).equals("1"))
            Common.WriteSetting("Settings", "PrintMode", "0", "settings.xml", this);
        else if(m_ListAdapter.getItemValue(15).equals("1"))
            Common.WriteSetting("Settings", "PrintMode", "1", "settings.xml", this);
        else
            Common.WriteSetting("Settings", "PrintMode", "2", "settings.xml", this);
        Common.WriteSetting("Settings", "PrintHeader", m_ListAdapter.getItemValue(18), "settings.xml", this);
        Common.WriteSetting("Settings", "PrintFooter", m_ListAdapter.getItemValue(19), "settings.xml", this);
        Common.WriteSetting("Settings", "PrintAttachments", m_ListAdapter.getItemValue(21), "settings.xml", this);
        Common.WriteSetting("Settings", "PrintAttachmentNotes", m_ListAdapter.getItemValue(22), "settings.xml", this);
        // Watermark flag and text come from rows 26 and 27, the last two rows added.
        Common.WriteSetting("Settings", "PrintWatermark", m_ListAdapter.getItemValue(26), "settings.xml", this);
        Common.WriteSetting("Settings", "PrintWatermarkText", m_ListAdapter.getItemValue(27), "settings.xml", this);
    }
}
