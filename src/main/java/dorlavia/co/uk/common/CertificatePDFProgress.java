package dorlavia.co.uk.common;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;
import com.itextpdf.text.pdf.PdfWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Background task that builds certificate PDFs with iText and shows a blocking spinner while it
 * runs. The three String type arguments are the AsyncTask parameter, progress and result types.
 * Certificates are queued with addFile before the task is executed.
 */
public class CertificatePDFProgress extends AsyncTask<String, String, String> {
    XMLHandler m_Xml;

    // Print mode - 0 - Full Colour, 1 - Black & White, 2 - Economy
    public static int PRINT_MODE_FULLCOLOUR = 0;
    public static int PRINT_MODE_BLACKWHITE = 1;
    public static int PRINT_MODE_ECONOMY = 2;

    public static int REPORT_FAILED = 1;
    public static int REPORT_PASSED = 2;
    public static int REPORT_PASSEDFAILED = 3;
    public static int REPORT_PASSEDFAILEDSIMPLE = 4;
    public static int REPORT_APPLIANCEREGISTER = 5;
    public static int REPORT_DETAILEDREPORT = 6;
    public static int REPORT_1PERPAGE = 7;
    public static int REPORT_CURRENTAPPLIANCE = 8;
    public static int REPORT_VISUALAPPLIANCES = 9;
    public static int REPORT_APPLIANCENOTES = 10;
    public static int REPORT_RCDS = 11;
    public static int REPORT_RCDSDETAILED = 12;
    public static int REPORT_MICROWAVES = 13;

    /**
     * The custom, builder and completion-certificate codes sit apart from the numbered reports 1
     * to 13, leaving room to add new report codes between them.
     */
    public static int REPORT_CUSTOM = 50;
    public static int REPORT_BUILDER = 51;
    public static int REPORT_COMPLETIONCERT = 100;

    // Headings Style
    public static int HEADING_NONE = 0;
    public static int HEADING_RECTANGLE_LEFT = 1;
    public static int HEADING_RECTANGLE_LEFT_WITH_TRIANGLE = 2;
    public static int HEADING_RECTANGLE_LEFT_WITH_CIRCLE = 3;
    public static int HEADING_RECTANGLE_CENTERED = 4;
    public static int HEADING_ROUNDED_LEFT = 5;
    public static int HEADING_ROUNDED_LEFT_WITH_TRIANGLE = 6;
    public static int HEADING_ROUNDED_LEFT_WITH_CIRCLE = 7;
    public static int HEADING_ROUNDED_CENTERED = 8;
    public static int HEADING_FULL = 9;
    public static int HEADING_FULL_WITH_LEFT_TRIANGLE = 10;
    public static int HEADING_FULL_WITH_LEFT_CIRCLE = 11;
    public static int HEADING_FULL_WITH_RIGHT_TRIANGLE = 12;

    /**
     * Each list layout pairs a top offset with a height, for the first page and for continuation
     * pages. Continuation pages start nearer the top and allow more height. For example, the
     * appliance register goes from top 11.1 with height 16.0 on page 1 (ending at 27.1) to top
     * 0.55 with height 26.6 (ending at 27.15). Keep each TOP and HEIGHT pair consistent when
     * changing one of them.
     */
    public static float LIST_APPLIANCE_OTHERS_PAGE1_TOP = 11.1f;
    public static float LIST_APPLIANCE_OTHERS_PAGE1_HEIGHT = 15.5f;
    public static float LIST_APPLIANCE_OTHERS_PAGE2_TOP = 0.55f;
    public static float LIST_APPLIANCE_OTHERS_PAGE2_HEIGHT = 26.1f;

    public static float LIST_APPLIANCE_REGISTER_PAGE1_TOP = 11.1f;
    public static float LIST_APPLIANCE_REGISTER_PAGE1_HEIGHT = 16.0f;
    public static float LIST_APPLIANCE_REGISTER_PAGE2_TOP = 0.55f;
    public static float LIST_APPLIANCE_REGISTER_PAGE2_HEIGHT = 26.6f;

    public static float LIST_APPLIANCE_DETAILED_PAGE1_TOP = 9.25f;
    public static float LIST_APPLIANCE_DETAILED_PAGE1_HEIGHT = 8.8f;
    public static float LIST_APPLIANCE_DETAILED_PAGE2_TOP = 0.55f;
    public static float LIST_APPLIANCE_DETAILED_PAGE2_HEIGHT = 17.8f;

    public static float LIST_DB_COMEIC_PAGE1_TOP = 1.2f;
    public static float LIST_DB_COMEIC_PAGE1_HEIGHT = 9.8f;
    public static float LIST_DB_COMEIC_PAGE2_TOP = 1.2f;
    public static float LIST_DB_COMEIC_PAGE2_HEIGHT = 16.1f;

    public static float LIST_DB_DOMEIC_PAGE1_TOP = 1.25f;
    public static float LIST_DB_DOMEIC_PAGE1_HEIGHT = 16.1f;
    public static float LIST_DB_DOMEIC_PAGE2_TOP = 1.25f;
    public static float LIST_DB_DOMEIC_PAGE2_HEIGHT = 16.1f;

    public static float LIST_DB_COMCONT_PAGE1_TOP = 1.2f;
    public static float LIST_DB_COMCONT_PAGE1_HEIGHT = 9.8f;
    public static float LIST_DB_COMCONT_PAGE2_TOP = 1.2f;
    public static float LIST_DB_COMCONT_PAGE2_HEIGHT = 16.1f;

    public static float LIST_DB_DOMCONT_PAGE1_TOP = 1.25f;
    public static float LIST_DB_DOMCONT_PAGE1_HEIGHT = 16.1f;
    public static float LIST_DB_DOMCONT_PAGE2_TOP = 1.25f;
    public static float LIST_DB_DOMCONT_PAGE2_HEIGHT = 16.1f;

    /**
     * Only a first-page layout is defined for this list.
     */
    public static float LIST_DB_DOMMW_PAGE1_TOP = 3.0f;
    public static float LIST_DB_DOMMW_PAGE1_HEIGHT = 11.5f;

    public static float LIST_DB_17_3_DOMEICR_PAGE1_TOP = 1.25f;
    public static float LIST_DB_17_3_DOMEICR_PAGE1_HEIGHT = 14.7f;
    public static float LIST_DB_17_3_DOMEICR_PAGE2_TOP = 1.25f;
    public static float LIST_DB_17_3_DOMEICR_PAGE2_HEIGHT = 16.1f;

    public static float LIST_DB_18_0_DOMEICR_PAGE1_TOP = 1.25f;
    public static float LIST_DB_18_0_DOMEICR_PAGE1_HEIGHT = 16.1f;
    public static float LIST_DB_18_0_DOMEICR_PAGE2_TOP = 1.25f;
    public static float LIST_DB_18_0_DOMEICR_PAGE2_HEIGHT = 16.1f;

    public static float LIST_DB_COMEICR_PAGE1_TOP = 1.2f;
    public static float LIST_DB_COMEICR_PAGE1_HEIGHT = 9.8f;
    public static float LIST_DB_COMEICR_PAGE2_TOP = 1.2f;
    public static float LIST_DB_COMEICR_PAGE2_HEIGHT = 16.1f;

    public static float LIST_DB_16_0_DOMPIR_PAGE1_TOP = 1.25f;
    public static float LIST_DB_16_0_DOMPIR_PAGE1_HEIGHT = 16.0f;
    public static float LIST_DB_16_0_DOMPIR_PAGE2_TOP = 1.25f;
    public static float LIST_DB_16_0_DOMPIR_PAGE2_HEIGHT = 16.0f;

    public static float LIST_DB_18_0_COMCONT_PAGE1_TOP = 1.2f;
    public static float LIST_DB_18_0_COMCONT_PAGE1_HEIGHT = 9.8f;
    public static float LIST_DB_18_0_COMCONT_PAGE2_TOP = 1.2f;
    public static float LIST_DB_18_0_COMCONT_PAGE2_HEIGHT = 16.1f;

    public static float LIST_DB_16_0_COMPIR_PAGE1_TOP = 1.2f;
    public static float LIST_DB_16_0_COMPIR_PAGE1_HEIGHT = 10.95f;
    public static float LIST_DB_16_0_COMPIR_PAGE2_TOP = 1.2f;
    public static float LIST_DB_16_0_COMPIR_PAGE2_HEIGHT = 17.3f;

    /**
     * Only a first-page layout is defined for this list.
     */
    public static float LIST_OBS_CONTINUATION_PAGE1_TOP = 1.55f;
    public static float LIST_OBS_CONTINUATION_PAGE1_HEIGHT = 20.3f;

    /**
     * This layout has two alternative first-page top offsets that share a single height.
     */
    public static float LIST_OBS_DOMVISUAL_PAGE1_TOP1 = 9.4f;
    public static float LIST_OBS_DOMVISUAL_PAGE1_TOP2 = 8.25f;
    public static float LIST_OBS_DOMVISUAL_PAGE1_HEIGHT = 4.9f;
    public static float LIST_OBS_DOMVISUAL_PAGE2_TOP = 1.15f;
    public static float LIST_OBS_DOMVISUAL_PAGE2_HEIGHT = 20.3f;

    public static float LIST_OBS_CONDITION_PAGE1_TOP = 3.4f;
    public static float LIST_OBS_CONDITION_PAGE1_HEIGHT = 18.0f;
    public static float LIST_OBS_CONDITION_PAGE2_TOP = 1.05f;
    public static float LIST_OBS_CONDITION_PAGE2_HEIGHT = 20.3f;

    public static float LIST_OBS_18_0_DOMCONDITION_PAGE1_TOP = 3.4f;
    public static float LIST_OBS_18_0_DOMCONDITION_PAGE1_HEIGHT = 18.0f;
    public static float LIST_OBS_18_0_DOMCONDITION_PAGE2_TOP = 1.05f;
    public static float LIST_OBS_18_0_DOMCONDITION_PAGE2_HEIGHT = 20.3f;

    public static float LIST_OBS_17_3_DOMCONDITION_PAGE1_TOP = 2.0f;
    public static float LIST_OBS_17_3_DOMCONDITION_PAGE1_HEIGHT = 13.5f;
    public static float LIST_OBS_17_3_DOMCONDITION_PAGE2_TOP = 0.55f;
    public static float LIST_OBS_17_3_DOMCONDITION_PAGE2_HEIGHT = 15.0f;

    public static float LIST_OBS_FIREALARM_PAGE1_TOP = 3.4f;
    public static float LIST_OBS_FIREALARM_PAGE1_HEIGHT = 18.0f;
    public static float LIST_OBS_FIREALARM_PAGE2_TOP = 1.15f;
    public static float LIST_OBS_FIREALARM_PAGE2_HEIGHT = 20.3f;

    public static float LIST_FIREALARMDEVICES_PAGE1_TOP = 6.75f;
    public static float LIST_FIREALARMDEVICES_PAGE1_HEIGHT = 13.35f;
    public static float LIST_FIREALARMDEVICES_PAGE2_TOP = 1.55f;
    public static float LIST_FIREALARMDEVICES_PAGE2_HEIGHT = 25.75f;

    public static float LIST_FIREEXTINGUISHERS_PAGE1_TOP = 6.75f;
    public static float LIST_FIREEXTINGUISHERS_PAGE1_HEIGHT = 12.1f;
    public static float LIST_FIREEXTINGUISHERS_PAGE2_TOP = 1.55f;
    public static float LIST_FIREEXTINGUISHERS_PAGE2_HEIGHT = 24.5f;

    public static float LIST_LIGHTLARGE_PAGE1_TOP = 8.85f;
    public static float LIST_LIGHTLARGE_PAGE1_HEIGHT = 4.8f;
    public static float LIST_LIGHTLARGE_PAGE2_TOP = 1.55f;
    public static float LIST_LIGHTLARGE_PAGE2_HEIGHT = 25.2f;

    public static float LIST_LIGHTSMALL_PAGE1_TOP = 8.85f;
    public static float LIST_LIGHTSMALL_PAGE1_HEIGHT = 4.75f;
    public static float LIST_LIGHTSMALL_PAGE2_TOP = 1.55f;
    public static float LIST_LIGHTSMALL_PAGE2_HEIGHT = 25.2f;

    /**
     * Only a first-page layout is defined for this list.
     */
    public static float LIST_LIGHTCONT_PAGE1_TOP = 1.55f;
    public static float LIST_LIGHTCONT_PAGE1_HEIGHT = 25.2f;

    public static float LIST_LIGHTDEVICES_PAGE1_TOP = 6.75f;
    public static float LIST_LIGHTDEVICES_PAGE1_HEIGHT = 13.35f;
    public static float LIST_LIGHTDEVICES_PAGE2_TOP = 1.55f;
    public static float LIST_LIGHTDEVICES_PAGE2_HEIGHT = 25.75f;

    public static float LIST_LIGHTPERIODIC_PAGE1_TOP = 8.25f;
    public static float LIST_LIGHTPERIODIC_PAGE1_HEIGHT = 7.0f;
    public static float LIST_LIGHTPERIODIC_PAGE2_TOP = 1.55f;
    public static float LIST_LIGHTPERIODIC_PAGE2_HEIGHT = 25.2f;

    public static float LIST_LIGHTSERVICING_PAGE1_TOP = 8.55f;
    public static float LIST_LIGHTSERVICING_PAGE1_HEIGHT = 11.7f;
    public static float LIST_LIGHTSERVICING_PAGE2_TOP = 1.55f;
    public static float LIST_LIGHTSERVICING_PAGE2_HEIGHT = 25.8f;

    public static float LIST_LIGHTCOMPLIANCE_PAGE1_TOP = 8.2f;
    public static float LIST_LIGHTCOMPLIANCE_PAGE1_HEIGHT = 4.75f;
    public static float LIST_LIGHTCOMPLIANCE_PAGE2_TOP = 1.55f;
    public static float LIST_LIGHTCOMPLIANCE_PAGE2_HEIGHT = 25.2f;

    public static int LOGO1_POSITION_RIGHT = 0;
    /**
     * The two logo position sets use opposite encodings. For logo 1, 0 means right, but for logo
     * 2, 0 means left. Read each value against its own logo's constants and never swap them
     * between logos.
     */
    public static int LOGO1_POSITION_LEFT = 1;
    public static int LOGO2_POSITION_LEFT = 0;
    public static int LOGO2_POSITION_RIGHT = 1;

    public static int ATTACHMENT_FULLPAGE = 0;
    public static int ATTACHMENT_13x18 = 1;
    public static int ATTACHMENT_20x25 = 2;
    public static int ATTACHMENT_10x15 = 3;
    public static int ATTACHMENT_9x13 = 4;
    public static int ATTACHMENT_WALLET = 5;
    public static int ATTACHMENT_CONTACTSHEET = 6;
    /**
     * Default attachment size is the same value as ATTACHMENT_10x15, so code that compares against
     * either name will match both.
     */
    public static int ATTACHMENT_DEFAULT = 3;


    /** PDF Image stuff */
    Context m_Context;
    ItemCertInfo m_XmlCert = null;
    ProgressDialog m_ProgressDialog;

    Document m_Document;
    PdfWriter m_PDFWriter;

    CMYKColor m_clrStroke;
    CMYKColor m_clrFill;
    CMYKColor m_clrText;

    /**
     * Index of the page currently being drawn.
     */
    int m_nPageCurrent;

    /** Print settings */
    boolean m_bPrintAutoNA;
    boolean m_bPrintBoxesRounded;
    boolean m_bPrintCertNo;
    boolean m_bPrintDBInsRes4Columns;
    boolean m_bPrintInspSchedColoured;
    boolean m_bPrintLogo1;
    boolean m_bPrintLogo2;
    boolean m_bPrintMultiSig;
    boolean m_bPrintNA;
    boolean m_bPrintNoPointsServed;
    boolean m_bPrintObservationsColoured;
    boolean m_bPrintPATComments;
    boolean m_bPrintPATFailReason;
    boolean m_bPrintPageNo;
    boolean m_bPrintSignatures;
    boolean m_bPrintStriped;
    boolean m_bPrintTriangleLeft;
    boolean m_bPrintWarnings1;
    boolean m_bPrintWarnings2;
    boolean m_bPrintWarnings3;
    boolean m_bPrintWatermark;
    /**
     * These two flags start true, while every other print flag starts false until it is set.
     */
    boolean m_bPrintPATGroupBySite = true;
    boolean m_bPrintPATTotal = true;

    CMYKColor m_clrBackColour;
    CMYKColor m_clrHeaderColour1;
    CMYKColor m_clrHeaderColour2;
    CMYKColor m_clrHeaderTextColour;
    CMYKColor m_clrInspSchedC1C2;
    CMYKColor m_clrInspSchedC3;
    CMYKColor m_clrInspSchedFI;
    CMYKColor m_clrInspSchedLIM;
    CMYKColor m_clrInspSchedNA;
    CMYKColor m_clrInspSchedNV;
    CMYKColor m_clrInspSchedTick;
    CMYKColor m_clrLineColour;
    CMYKColor m_clrObservationC1;
    CMYKColor m_clrObservationC2;
    CMYKColor m_clrObservationC3;
    CMYKColor m_clrObservationFI;
    CMYKColor m_clrStiped1Colour;
    CMYKColor m_clrStiped2Colour;
    CMYKColor m_clrTextColour;
    CMYKColor m_clrTextWarningColour;

    int m_dwPATCertificateId;
    float m_fFontSize;
    float m_fFontSizeBack;
    float m_fFontSizeDB;
    float m_fFontSizeHeading;
    float m_fFontSizeInput;
    float m_fLineWidth;
    int m_nHeadingStyle;
    int[] m_nLineDash;
    int m_nLogo1Position;
    int m_nLogo2Position;
    int m_nPrintMode;
    Rectangle m_rcMargins;
    String m_szFont;
    String m_szFontBack;
    String m_szFontHeading;
    String m_szFontInput;
    String m_szWatermark;
    /**
     * Start empty and zero so they hold a defined value before any logo 2 setting is applied.
     */
    String m_szLogo2Tag = "";
    float m_nLogo2Width = 0.0F;

    /** Common Variables */
    public static final int MSG_PDFUPDATED_DONE = 2;
    OnItemPDFListener m_Listener = null;
    Handler m_Handler = null;
    public static final int EMAIL_RETURN_VALUE = 120;

    // Action to take when file is ready
    // 0 - Do Nothing
    // 1 - Preview the PDF
    // 2 - Preview the PDF With Logo
    // 3 - Send via Email
    public static int ACTION_NONE = 0;
    public static int ACTION_PREVIEW = 1;
    public static int ACTION_PREVIEWLOGO = 2;
    public static int ACTION_EMAIL = 3;
    public static int ACTION_SHARE = 4;
    public static int ACTION_SAVETO_DROPBOX = 5;
    public static int ACTION_SAVETO_GOOGLEDRIVE = 6;
    public static int ACTION_SAVETO_ONEDRIVE = 7;
    /**
     * Defaults to previewing the finished file when no other action is set.
     */
    int m_nAction = ACTION_PREVIEW;

    /** Filenames this gets updated when addFile is used */
    ArrayList<ItemCertQue> m_szListFiles = new ArrayList<ItemCertQue>();

    List<ItemPrintPage> m_ListPages = new ArrayList<ItemPrintPage>();

    /**
     * Without a handler, m_Handler stays null, so completion can only be reported through
     * m_Listener.
     */
    public CertificatePDFProgress(Context context) {
        m_Context = context;
    }
    public CertificatePDFProgress(Handler handler, Context context) {
        m_Handler = handler;
        m_Context = context;
    }

    /**
     * Queues a certificate using the id carried by tCertInfo. tCertInfo is dereferenced straight
     * away, so passing null throws before anything is added. Duplicates are not checked, so the
     * same certificate added twice is queued twice.
     */
    public void addFile(ItemCertInfo tCertInfo) {
        // Add to list !
        ItemCertQue tItem = new ItemCertQue();
        tItem.tCertInfo = tCertInfo;
        tItem.dwCertificateId = tCertInfo.m_dwCertificateId;
        m_szListFiles.add(tItem);
    }

    /**
     * Queues a certificate under an id supplied by the caller, which may differ from
     * tCertInfo.m_dwCertificateId. The info object is stored as given and is not read here, so
     * null is accepted at this point.
     */
    public void addFile(ItemCertInfo tCertInfo, int dwCertificateId) {
        // Add to list !
        ItemCertQue tItem = new ItemCertQue();
        tItem.tCertInfo = tCertInfo;
        tItem.dwCertificateId = dwCertificateId;
        m_szListFiles.add(tItem);
    }

    /**
     * Queues a certificate by record id and template flag only. No ItemCertInfo is attached, so
     * tCertInfo on this queue item keeps whatever default ItemCertQue gives it.
     */
    public void addFile(String szRecordId, boolean bTemplate, int dwCertificateId) {
        // Add to list !
        ItemCertQue tItem = new ItemCertQue();
        tItem.szRecordId = szRecordId;
        tItem.bTemplate = bTemplate;
        tItem.dwCertificateId = dwCertificateId;
        m_szListFiles.add(tItem);
    }

    /**
     * Runs on the UI thread before the background work starts, so the dialog is shown before any
     * file is written.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Show the dialog
        m_ProgressDialog = new ProgressDialog(m_Context);
        m_ProgressDialog.setMessage("Saving. Please wait...");
        m_ProgressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
        // Back press cannot dismiss the dialog, so the user cannot leave it while saving runs.
        // Whatever finishes the task is left to close it.
        m_ProgressDialog.setCancelable(false);
        m_ProgressDialog.show();
    }
}
