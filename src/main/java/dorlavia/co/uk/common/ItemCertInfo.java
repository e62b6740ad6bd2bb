/*
 * Holds one certificate's data as a DOM document inside an XMLHandler, together with page counters
 * and an auto-save timer, and reaches it through one shared static instance that getInstance
 * re-binds to each caller's Context. CertificateNew builds a fresh document and CertificateOpen
 * parses a saved file and migrates older fields in memory. Fields are then read and written as
 * //Section/Field pairs through CertificateRead and CertificateWrite. CertificateSave stamps file
 * details and writes the DOM to a file named after DateCreated, then mirrors a summary into
 * filelist.xml and reminders.xml. The list getters return nodes sorted by their Positions value,
 * and the create-style getters append an item whose Positions is the new count minus one. The
 * MENU_* constants are the item ids used when the options dialogs are built and answered.
 */
package dorlavia.co.uk.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import java.io.FileInputStream;
import java.io.StringWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

//
// CertificateInfo Class
//
public class ItemCertInfo
{

	/**
	 * Replaced on every getInstance call, so file, setting and resource calls always use the
	 * Context most recently passed in, including calls made later from the auto-save timer.
	 */
	public Context		m_Context;

	/**
	 * Item ids given to the distribution-board rows inserted by GetListJumptTo. 100 marks the main
	 * section's board and 101 marks every continuation board, so the id alone tells main from
	 * continuation but not which continuation was chosen.
	 */
	public static int JUMP_TO_DBMAIN = 100;
	public static int JUMP_TO_DBCONTINUATION = 101;

	/**
	 * Pages 0 to m_nPageCountMain-1 are main pages and the continuation pages follow them. This
	 * value is set only from the parcel in getInstance, or reset to 0 there.
	 */
	public int m_nPageCountMain = 0; // Number of main pages this certificate uses
	/**
	 * Counts only general-comments continuation pages, as listed by
	 * CertificateGetContinuationsWithoutDBs. It is recomputed in CertificateOpen and stepped up or
	 * down by CertificateContinuation_Add and CertificateContinuation_Remove.
	 */
	public int m_nPageCountContinuation = 0; // Number of continuation pages this certificate uses
	/**
	 * Zero-based index over main and continuation pages together. A value of m_nPageCountMain or
	 * more means a continuation page, and the difference is that page's index in the
	 * general-comments list.
	 */
	public int m_nPageCurrent = 0; // Current page being viewed
	/**
	 * Holds the DateCreated text, not a number. It names the file on disk and matches entries in
	 * filelist.xml and reminders.xml. The value "-1" makes CertificateOpen return false at once.
	 */
	public String m_szRecordId = ""; // Record ID of the certificate
	/**
	 * Certificate type, compared against the Common constants to choose edition rules, menus and
	 * list headings. CertificateNew copies it into CertificateListID. It is -1 when no type is
	 * known.
	 */
	public int m_dwCertificateId = -1;
	/**
	 * Chooses the templates/ folder over certificates/ when opening or permanently deleting.
	 * CertificateSave instead chooses its folder from the document's own Template field.
	 */
	public boolean m_bTemplate = false; // Viewing a template
	/**
	 * Wrapper whose own m_pXMLDoc field is the DOM. getInstance without an intent replaces the
	 * whole wrapper, while CertificateNew and CertificateOpen replace only the inner document.
	 */
	public XMLHandler m_pXMLDoc = null; // All the certificate data
	/**
	 * Non-null only while CertificateNew has armed auto-save. CertificateNew, CertificateOpen and
	 * CertificateClose each cancel, purge and null it.
	 */
	public Timer m_Timer;
	/**
	 * Set for the length of a CertificateSave. A call that finds it true returns without writing,
	 * so a timer tick during a save is skipped.
	 */
	public boolean m_bSaving;

	/**
	 * Ids attached to options-dialog items by GetListOptions and compared by whoever handles the
	 * chosen item. Status entries take 100 upward, auto-fill entries 151 to 175, and the
	 * certificate-open screen uses 200 upward.
	 */
	public static int MENU_EXPORTSHARED = 1;
	public static int MENU_EMAIL = 2;
	public static int MENU_SAVETO_DROPBOX = 3;
	public static int MENU_SAVETO_GOOGLEDRIVE = 4;
	public static int MENU_SAVETO_ONEDRIVE = 5;
	public static int MENU_VALIDATE = 10;
	public static int MENU_ATTACHMENTS = 11;
	public static int MENU_NOTES = 12;
	public static int MENU_DELETE = 13;
	public static int MENU_SAVEAS_CERTIFICATE = 14; // Save As Certificate
	public static int MENU_SAVEAS_TEMPLATE = 15; // Save As Template
	public static int MENU_SAVEAS_DOMEIC2DOMEICR = 16; // Save As Domestic Electrical Installation Condition Report
	public static int MENU_SAVEAS_DOMEICR2DOMEIC = 17; // Save As Domestic Electrical Installation Certificate
	public static int MENU_SAVEAS_EIC2EICR = 18; // Save As Electrical Installation Condition Report
	public static int MENU_SAVEAS_EICR2EIC = 19; // Save As Electrical Installation Certificate
	public static int MENU_SAVEAS_17THEDITION = 20; // Convert Certificate to 17th Edition
	public static int MENU_SAVEAS_18THEDITION = 21; // Convert Certificate to 18th Edition
	/**
	 * Bounds of the save-as id band, 14 through 19 as written here.
	 */
	public static int MENU_SAVEAS_FIRST = MENU_SAVEAS_CERTIFICATE;
	public static int MENU_SAVEAS_LAST   = MENU_SAVEAS_EICR2EIC;
	public static int MENU_STATUS = 23;
	/**
	 * Each status title is added with id MENU_STATUS_FIRST plus its index in
	 * Common.GetStatusListItems, and UpdateOptionsMenuStatus subtracts it again. For example, id
	 * 102 selects the third title.
	 */
	public static int MENU_STATUS_FIRST = 100;
	public static int MENU_STATUS_LAST = 150;
	public static int MENU_AUTOFILL = 31;
	/**
	 * UpdateOptionsMenuAutoFill compares the chosen id against these values. MENU_AUTOFILL_CLEAR,
	 * 158, takes the branch that blanks every item instead of filling.
	 */
	public static int MENU_AUTOFILL_FIRST = 151;
	public static int MENU_AUTOFILL_TICK = 151;
	public static int MENU_AUTOFILL_CROSS = 152;
	public static int MENU_AUTOFILL_C1 = 152;
	public static int MENU_AUTOFILL_C2 = 152;
	public static int MENU_AUTOFILL_C3 = 152;
	public static int MENU_AUTOFILL_FI = 157;
	public static int MENU_AUTOFILL_LIM = 156;
	public static int MENU_AUTOFILL_NA = 153;
	public static int MENU_AUTOFILL_DASH = 154;
	public static int MENU_AUTOFILL_NV = 155;
	public static int MENU_AUTOFILL_LAST = 175;
	public static int MENU_AUTOFILL_CLEAR = 158;
	/**
	 * Id of the single reminder entry, whose label GetListOptions switches between Set Reminder
	 * and Edit Reminder.
	 */
	public static int MENU_REMINDER = 32;
	/**
	 * The continuation-add band holds one id, 33, for a general-comments page, so FIRST, COMMENTS
	 * and LAST are equal.
	 */
	public static int MENU_CONTINUATIONADD_FIRST = 33;
	public static int MENU_CONTINUATIONADD_COMMENTS = 33;
	public static int MENU_CONTINUATIONADD_LAST = 33;
	public static int MENU_CONTINUATIONREMOVE = 35;
	public static int MENU_EMAILSCHEDULE = 36;
	public static int MENU_RENUMBERITEMS = 37;
	public static int MENU_COPYITEMS = 38;
	public static int MENU_PASTEITEMS = 39;
	public static int MENU_PASTEASNEWITEMS = 40;
	public static int MENU_DELETEITEMS = 41;
	public static int MENU_JUMPTOTOP = 42;
	public static int MENU_JUMPTOBOTTOM = 43;
	public static int MENU_BULKREPLACE = 44;
	public static int MENU_SEARCH = 45;
	/**
	 * 50 is both the parent Sort Appliances item and its first choice. The offsets 0 to 8 from 50
	 * follow the order in which GetListOptions decodes the ApplianceSort setting.
	 */
	public static int MENU_SORTBY_PAT = 50;
	public static int MENU_SORTBY_PAT_APPLIANCEID = 50;
	public static int MENU_SORTBY_PAT_TESTDATE = 51;
	public static int MENU_SORTBY_PAT_SITE = 52;
	public static int MENU_SORTBY_PAT_DESCRIPTION = 53;
	public static int MENU_SORTBY_PAT_LOCATION = 54;
	public static int MENU_SORTBY_PAT_SERIALNO = 55;
	public static int MENU_SORTBY_PAT_RETESTPERIOD = 56;
	public static int MENU_SORTBY_PAT_RETESTDATE = 57;
	public static int MENU_SORTBY_PAT_STATUS = 58;

	/**
	 * Report ids 60 to 73 are added as sub-items of the e-mail entry only for the portable
	 * appliance test report.
	 */
	public static int MENU_PAT_REPORT_APPLIANCEREGISTER = 60;
	public static int MENU_PAT_REPORT_PASSED = 61;
	public static int MENU_PAT_REPORT_FAILED = 62;
	public static int MENU_PAT_REPORT_PASSEDFAILED = 63;
	public static int MENU_PAT_REPORT_PASSEDFAILEDSIMPLE = 64;
	public static int MENU_PAT_REPORT_DETAILEDREPORT = 65;
	public static int MENU_PAT_REPORT_1PERPAGE = 66;
	public static int MENU_PAT_REPORT_CURRENTAPPLIANCE = 67;
	public static int MENU_PAT_REPORT_VISUALAPPLIANCES = 68;
	public static int MENU_PAT_REPORT_APPLIANCENOTES = 69;
	public static int MENU_PAT_REPORT_RCDS = 70;
	public static int MENU_PAT_REPORT_RCDSDETAILED = 71;
	public static int MENU_PAT_REPORT_MICROWAVES = 72;
	public static int MENU_PAT_REPORT_COMPLETIONCERT = 73;


	//
	// Certificate Open Menu Items
	//

	public static int MENU_OPEN_VIEWALL = 200;
	/**
	 * Ids for the certificate-open screen start at 200, above every id used by the certificate
	 * options menu.
	 */
	public static int MENU_OPEN_VIEWRECENT = 201;
	public static int MENU_OPEN_VIEWSEARCHRESULTS = 202;
	public static int MENU_OPEN_VIEWARCHIVES = 203;
	public static int MENU_OPEN_VIEWTEMPLATES = 204;
	public static int MENU_OPEN_VIEWRECYCLEBIN = 205;
	public static int MENU_OPEN_SELECTALL = 205;
	public static int MENU_OPEN_UNSELECTALL = 206;
	public static int MENU_OPEN_DELETE = 207;
	public static int MENU_OPEN_SEARCH = 208;
	public static int MENU_OPEN_REMINDERS = 209;
	public static int MENU_OPEN_IMPORT = 210;
	public static int MENU_OPEN_FILTER = 211;
	public static int MENU_OPEN_SCROLLTOTOP = 212;
	public static int MENU_OPEN_SCROLLTOBOTTOM = 213;
	public static int MENU_OPEN_EXPORT = 214;
	public static int MENU_OPEN_EMAIL = 215;
	public static int MENU_OPEN_SHARE = 216;
	public static int MENU_OPEN_SAVETO_DROPBOX = 217;
	public static int MENU_OPEN_SAVETO_GOOGLEDRIVE = 218;
	public static int MENU_OPEN_SAVETO_ONEDRIVE = 219;
	/**
	 * Status entries on the open screen use the band 220 to 300, and the action markers follow at
	 * 301 to 304.
	 */
	public static int MENU_OPEN_STATUS_FIRST = 220;
	public static int MENU_OPEN_STATUS_LAST = 300;
	public static int MENU_OPEN_ACTION_EMAILED = 301;
	public static int MENU_OPEN_ACTION_EXPORTED = 302;
	public static int MENU_OPEN_ACTION_IMPORTED = 303;
	public static int MENU_OPEN_ACTION_NONE = 304;

	/**
	 * Sort keys take 320 to 328, sort order 330 and 331, column toggles 337 to 342, icon layouts
	 * 345 to 349 and maintenance actions 350 to 353.
	 */
	public static int MENU_OPEN_SORTBY_NAME = 320;
	public static int MENU_OPEN_SORTBY_NUMBER = 321;
	public static int MENU_OPEN_SORTBY_DATECREATED = 322;
	public static int MENU_OPEN_SORTBY_DATEUPDATED = 323;
	public static int MENU_OPEN_SORTBY_DATEIMPORTED = 324;
	public static int MENU_OPEN_SORTBY_DATEEXPORTED = 325;
	public static int MENU_OPEN_SORTBY_DATEEMAILED = 326;
	public static int MENU_OPEN_SORTBY_STATUS = 327;
	public static int MENU_OPEN_SORTBY_ATTACHMENTS = 328;

	public static int MENU_OPEN_SORTORDER_ASCENDING = 330;
	public static int MENU_OPEN_SORTORDER_DESCENDING = 331;

	public static int MENU_OPEN_SHOW_DATECREATED = 337;
	public static int MENU_OPEN_SHOW_DATEUPDATED = 338;
	public static int MENU_OPEN_SHOW_DATEIMPORTED = 339;
	public static int MENU_OPEN_SHOW_DATEEXPORTED = 340;
	public static int MENU_OPEN_SHOW_CERTIFICATESTATUS = 341;
	public static int MENU_OPEN_SHOW_STATUSICON = 342;
	public static int MENU_OPEN_VIEW_SMALLICONS = 345;
	public static int MENU_OPEN_VIEW_LARGEICONS = 346;
	public static int MENU_OPEN_VIEW_LISTICONS = 347;
	public static int MENU_OPEN_VIEW_TILEICONS1 = 348;
	public static int MENU_OPEN_VIEW_TILEICONS2 = 349;

	public static int MENU_OPEN_OPTIONS_DELETECERTIFICATES = 350;
	public static int MENU_OPEN_OPTIONS_DELETETEMPLATES = 351;
	public static int MENU_OPEN_OPTIONS_REBUILD = 352;
	public static int MENU_OPEN_OPTIONS_CLEARACTIONICONS = 353;

	//
	// Public constructor
	//

	public ItemCertInfo(Context Context)
	{
		// A directly built instance has its own handler and no armed timer. The CertificateCopy*
		// methods write into such a second instance passed as their target.
		m_Context  = Context;
		m_Timer    = null;
		m_bSaving = false;
		// Each instance owns its own XMLHandler. Writes made through one instance never reach
		// another instance's document.
		m_pXMLDoc  = new XMLHandler(m_Context);
	}

	//
	// Static sole ItemCertificates instance
	//

	static private ItemCertInfo m_sSoleInstance;

	//
	// Get sole instance of object
	//

	static public ItemCertInfo getInstance(Context Context, Intent Intent)
	{
		// Check instance was created
		if (m_sSoleInstance == null)
		{
			// Create new instance
			m_sSoleInstance = new ItemCertInfo(Context);
		}

		// Set new context
		m_sSoleInstance.m_Context = Context;

		// Check if intent passed
		if (Intent != null)
		{
			// Get parcelable data
			ItemOpenParcelable oInput = (ItemOpenParcelable) Intent.getExtras().getParcelable("data");

			// Set variables
			m_sSoleInstance.m_dwCertificateId   = oInput.m_dwCertificateId;
			// With an intent, only the type, record id, template flag and main page count come
			// from the ItemOpenParcelable stored under "data". The continuation count, current
			// page and document keep whatever the shared object held until CertificateOpen
			// recomputes them.
			m_sSoleInstance.m_szRecordId  = oInput.m_szRecordId;
			m_sSoleInstance.m_bTemplate   = oInput.m_bTemplate;
			// Reads the fourth value that CertificateUpdateIntent packs, which is how the main
			// page count passes from one activity to the next.
			m_sSoleInstance.m_nPageCountMain = oInput.m_nPageCountMain; // Loading continuation
		}
		else
		{
			// Reset variables
			m_sSoleInstance.m_nPageCountMain = 0;
			// Without an intent the shared object is emptied: counters go to zero, the record id
			// becomes "-1" so CertificateOpen refuses until a real id is set, and the type becomes
			// -1. The previous document is dropped without being saved.
			m_sSoleInstance.m_nPageCountContinuation = 0;
			m_sSoleInstance.m_nPageCurrent = 0;
			m_sSoleInstance.m_szRecordId  = "-1";
			m_sSoleInstance.m_dwCertificateId   = -1;
			m_sSoleInstance.m_bTemplate   = false;
			m_sSoleInstance.m_pXMLDoc     = new XMLHandler(Context); // Note: Even if another certificate is open, this will be replaced
		}

		// Return sole instance
		return m_sSoleInstance;
	}

	/**
	 * Builds an empty DOM with root Data and takes a new record id from Common.GetDateCreated. It
	 * then writes the default File and Certificates fields, and CertificateWrite adds each section
	 * under the root the first time it is named. m_dwCertificateId must be set beforehand because
	 * it is copied into CertificateListID. A parser failure is only logged. The method returns
	 * true in every case.
	 */
	public boolean CertificateNew(boolean Timer)
	{
		// Stops any timer left from the previous certificate before a new one may be armed. cancel
		// stops future runs, purge drops the cancelled tasks from its queue, and nulling lets the
		// check below create a fresh timer.
		if (m_Timer != null)
		{
			m_Timer.cancel();
			m_Timer.purge();
			m_Timer = null;
		}

		try
		{
			// Get document builder
			DocumentBuilderFactory oFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder oBuilder = oFactory.newDocumentBuilder();

			// Create xml document
			m_pXMLDoc.m_pXMLDoc = oBuilder.newDocument();

			// Add root tag
			m_pXMLDoc.addRoot("Data");
		}
		catch(Throwable oError)
		{
			System.out.println("CertificateNew() Exception!");
		}

		// Generate record id
		m_szRecordId = Common.GetDateCreated();

		// CertificateSave overwrites this version with 3.1 on every save, so only a document that
		// was never saved carries 1.0.
		CertificateWrite("File", "FormatVersion", "1.0");

		CertificateWrite("Certificates", "PDA", "1");

		// "Certificates" Section
		CertificateWrite("Certificates", "ID", "-1"); // Certificate Id (file does not have an id)
		CertificateWrite("Certificates", "Enabled", "1"); // Note: The record is enabled when first created, the user will have to delete it to mark it as disabled
		// CertificateListID is how filelist.xml entries are matched by type, as in
		// CertificateSaveFromTemplate and GetTemplateFound.
		CertificateWrite("Certificates", "CertificateListID", String.valueOf(m_dwCertificateId)); // Certificate Id
		CertificateWrite("Certificates", "Name", ""); // Title specified by the user
		CertificateWrite("Certificates", "CertNumber", ""); // User defined
		// DateCreated equals m_szRecordId from here on. CertificateSave builds the file name from
		// this field, and the list and reminder files use it as their key.
		CertificateWrite("Certificates", "DateCreated", m_szRecordId); // Format: yyyyMMddHHmmss
		CertificateWrite("Certificates", "DateUpdated", ""); // The date will be supplied when the file is saved to disk (Format: yyyy-MM-dd)
		CertificateWrite("Certificates", "TimeUpdated", ""); // Format: HH:mm:ss
		CertificateWrite("Certificates", "Sample", "0"); // "0" = No, "1" = Yes (Certificate), "2" = Yes (Template)
		CertificateWrite("Certificates", "Template", "0"); // "0" = No, "1" = Yes
		CertificateWrite("Certificates", "MultiSig", "0"); // "0" = No, "1" = Yes
		// The starting status is whatever the CertificateStatus setting holds, copied as text.
		CertificateWrite("Certificates", "Status", Common.ReadSetting("Settings", "CertificateStatus", "settings.xml", m_Context)); // Status preference of the certicate

		// Any AutoSave value other than "0", an empty string included, counts as enabled. Passing
		// false for Timer skips arming whatever the setting holds.
		if ((Common.ReadSetting("Settings", "AutoSave", "settings.xml", m_Context).equals("0") == false) && (Timer  == true))
		{
			// Auto save the certificate every 5 minutes
			m_Timer = new Timer();
			// scheduleAtFixedRate with a delay and period of 300000 ms means the first save comes
			// after 5 minutes and then every 5 minutes. It runs on the Timer's own background
			// thread, and fixed-rate scheduling follows a late run with catch-up runs.
			m_Timer.scheduleAtFixedRate(new TimerTask()
			{
				@Override
				public void run()
				{
					// Runs on the timer thread. An overlapping call finds m_bSaving true and
					// returns without writing.
					CertificateSave(); // Save the certificate to disk
				}
			}, 300000, 300000);
		}

		return true;
	}

	/**
	 * Sets the two fields that choose the file, then delegates. Both stay set even when opening
	 * fails.
	 */
	public boolean CertificateOpen(String szRecordId, boolean bTemplate)
	{
		m_szRecordId = szRecordId; // Set certificate id
		m_bTemplate = bTemplate; // Set template flag
		return CertificateOpen(); // Open certificate
	}

	/**
	 * Loads templates/ or certificates/<record id>.certificate from the app data folder into the
	 * inner DOM, then adjusts it in memory. It converts samples to templates, copies
	 * ClientID1/InstallationID1 details into Certificates, renames old field names, clears export
	 * and import dates for files from another platform, and normalises Edition by type. Nothing is
	 * written to disk here; the changes persist at the next CertificateSave. Returns false for
	 * record id "-1", a missing file, or any thrown error. It never arms the timer.
	 */
	public boolean CertificateOpen()
	{
		// Stops the auto-save timer first, so the previous certificate's timer does not go on
		// saving through this object while the new file loads.
		if (m_Timer != null)
		{
			m_Timer.cancel();
			m_Timer.purge();
			m_Timer = null;
		}

		// Check filename
		if (m_szRecordId.equals("-1")) { return false; }

		// Set certificate filename
		String szFilename = "";
		// The relative path, such as certificates/<record id>.certificate, is what
		// Common.FileExists checks. The stream below prefixes it with Common.FileGetAppData.
		if (m_bTemplate == true) { szFilename = "templates/" + m_szRecordId + ".certificate"; }
		else { szFilename = "certificates/" + m_szRecordId + ".certificate"; }

		System.out.println("CertificateOpen(" + szFilename + ")");

		FileInputStream temp;

		try
		{
			// Check file exists
			if (Common.FileExists(szFilename, m_Context) == false)
			{
				// Display error message
				System.out.println("CertificateOpen(" + szFilename + ") File Not Found!");
				return false;
			}

			// Open input file
			temp = new FileInputStream(Common.FileGetAppData(m_Context) + "/" + szFilename);

			// Parses the whole file into a new DOM that replaces the held one. normalize then
			// merges adjacent text nodes, so each field value reads back as a single string.
			DocumentBuilderFactory oFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder oBuilder = oFactory.newDocumentBuilder();
			m_pXMLDoc.m_pXMLDoc = oBuilder.parse(temp, null);
			m_pXMLDoc.m_pXMLDoc.getDocumentElement().normalize();

			Transformer oTransformer = TransformerFactory.newInstance().newTransformer();
			oTransformer.setOutputProperty(OutputKeys.INDENT, "yes");
			oTransformer.setOutputProperty(OutputKeys.METHOD, "xml");
			oTransformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
			oTransformer.setOutputProperty(OutputKeys.VERSION, "1.0");
			oTransformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			StringWriter oStringWriter = new StringWriter();
			StreamResult oStreamResult = new StreamResult(oStringWriter);
			DOMSource oSource = new DOMSource(m_pXMLDoc.m_pXMLDoc);
			oTransformer.transform(oSource, oStreamResult);


			temp.close();
		}
		catch (Throwable oError)
		{
			// Any Throwable, parse errors included, is logged and reported as false. If the
			// failure happens after parsing, the new DOM is already in place.
			System.out.println("CertificateOpen(" + szFilename + ") Exception!");
			return false;
		}

		// Check for sample certificate
		if (CertificateRead("Certificates", "Sample").equals("2"))
		{
			// Convert from sample to template
			CertificateWrite("Certificates", "Template", "1"); // Template
			// A Sample value of "2" marks a sample template. It becomes a normal template in
			// memory and is saved that way at the next CertificateSave.
			CertificateWrite("Certificates", "Sample", "0"); // Sample is "0"
		}

		// Runs for any FormatVersion other than exactly "3.1". It copies the client and
		// installation details from the ClientID1 and InstallationID1 sections into the flat
		// Certificates fields that the file list and reminders read.
		if (CertificateRead("File", "FormatVersion").equals("3.1") == false)
		{
			// Update client details section
			CertificateWrite("Certificates", "ClientName",           CertificateRead("ClientID1", "Name"));
			CertificateWrite("Certificates", "ClientAddress1",       CertificateRead("ClientID1", "Address1"));
			CertificateWrite("Certificates", "ClientAddress2",       CertificateRead("ClientID1", "Address2"));
			CertificateWrite("Certificates", "ClientAddress3",       CertificateRead("ClientID1", "Address3"));
			CertificateWrite("Certificates", "ClientPostCode",       CertificateRead("ClientID1", "PostCode"));

			// Update installation details section
			CertificateWrite("Certificates", "InstallationName",     CertificateRead("InstallationID1", "Name"));
			CertificateWrite("Certificates", "InstallationAddress1", CertificateRead("InstallationID1", "Address1"));
			CertificateWrite("Certificates", "InstallationAddress2", CertificateRead("InstallationID1", "Address2"));
			CertificateWrite("Certificates", "InstallationAddress3", CertificateRead("InstallationID1", "Address3"));
			CertificateWrite("Certificates", "InstallationPostCode", CertificateRead("InstallationID1", "PostCode"));
		}

		// Only a FormatVersion of exactly "3.0" skips this block, so 3.1 files pass through the
		// renames as well.
		if (CertificateRead("File", "FormatVersion").equals("3.0") == false)
		{
			// Rename fields used by older file formats
			m_pXMLDoc.RenameNode("Organisation1", "Title", "Name");
			m_pXMLDoc.RenameNode("Main", "Date1", "DateSign1");
			m_pXMLDoc.RenameNode("Main", "Date2", "DateSign2");
			m_pXMLDoc.RenameNode("Main", "NameID", "NameID1");
			m_pXMLDoc.RenameNode("Main", "SignatureID", "SignatureID1");
			m_pXMLDoc.RenameNode("Main", "NextInpsection", "NextInspection");
			m_pXMLDoc.RenameNode("Main", "OccupierID", "InstallationID");
			m_pXMLDoc.RenameNode("Main", "OtherDocuments", "OtherDocs");
			// Two legacy names map to Codes1, two to Codes2 and two to TestInstrumentID. What
			// happens when both old names exist depends on XMLHandler.RenameNode.
			m_pXMLDoc.RenameNode("Main", "UrgentItems", "Codes1");
			m_pXMLDoc.RenameNode("Main", "UrgentWork", "Codes1");
			m_pXMLDoc.RenameNode("Main", "CorrectiveItems", "Codes2");
			m_pXMLDoc.RenameNode("Main", "CorrectiveActions", "Codes2");
			m_pXMLDoc.RenameNode("Main", "TestEquipmentId", "TestInstrumentID");
			m_pXMLDoc.RenameNode("Main", "InstrumentSerial", "TestInstrumentID");
			m_pXMLDoc.RenameNode("Main", "Certification", "Variations");
			// For all pages
			m_pXMLDoc.RenameAllNodes(null, "Position", "Positions");
			m_pXMLDoc.RenameAllNodes(null, "Comments1", "Comments");
			m_pXMLDoc.RenameAllNodes(null, "ConsumerDesignation", "DBDesignation");
			m_pXMLDoc.RenameAllNodes(null, "ConsumerLocation", "DBLocation");
			m_pXMLDoc.RenameAllNodes(null, "ConsumerFaultCurrent", "FaultCurrent");
			if (m_pXMLDoc.getNodeFromPath("//Devations") != null) { m_pXMLDoc.RenameAllNodes(m_pXMLDoc.getNodeFromPath("//Devations"), "Details", "Description"); }
			if (m_pXMLDoc.getNodeFromPath("//Attachments") != null) { m_pXMLDoc.RenameAllNodes(m_pXMLDoc.getNodeFromPath("//Attachments"), "File", "Data"); }
		}

		// Files whose Platform begins with the tested prefix lose their export and import dates.
		// Platform itself is overwritten with this device's OS text by the next CertificateSave.
		if (CertificateRead("File", "Platform").startsWith("Windows"))
		{
			// Clear export/import dates of files saved on Windows
			CertificateWrite("Certificates", "DateExported", "");
			CertificateWrite("Certificates", "DateImported", "");
		}

		// Electrical types, both D.B. continuation types included, get an edition only when it is
		// empty or the numeric "1", which becomes "17.3". Any other edition string is left as it
		// is.
		if (m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE ||
		    m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT ||
		    m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT ||
		    m_dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE ||
		    m_dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT ||
		    m_dwCertificateId == Common.DOM_MINOR_ELECTRICAL_INSTALLATION_WORKS ||
		    m_dwCertificateId == Common.IND_MINOR_ELECTRICAL_INSTALLATION_WORKS ||
		    m_dwCertificateId == Common.CONTINUATION_DB_DOMESTIC ||
		    m_dwCertificateId == Common.CONTINUATION_DB_INDUSTRIAL)
		{
			// Set default edition for electrical certificates
			String szEdition = CertificateRead("Certificates", "Edition");
			if ((szEdition.equals("")) || (szEdition.equals("1")))
			{
				CertificateWrite("Certificates", "Edition", "17.3"); // Swap from numeric to string values
			}
		}
		else if (m_dwCertificateId == Common.DOM_VISUAL_INSPECTION_REPORT)
		{
			// Remove edition string
			CertificateWrite("Certificates", "Edition", "");
		}
		else if (m_dwCertificateId == Common.FIRE_ALARM_DWELLINGS)
		{
			// Set default edition to "2017"
			if (CertificateRead("Certificates", "Edition").equals("")) { CertificateWrite("Certificates", "Edition", "2017"); }
		}
		else if (m_dwCertificateId == Common.FIRE_ALARM_ACCEPTANCE ||
		         m_dwCertificateId == Common.FIRE_ALARM_COMMISSIONING ||
		         m_dwCertificateId == Common.FIRE_ALARM_DESIGN ||
		         m_dwCertificateId == Common.FIRE_ALARM_INSPECTION ||
		         m_dwCertificateId == Common.FIRE_ALARM_INSTALLATION ||
		         m_dwCertificateId == Common.FIRE_ALARM_MODIFICATION ||
		         m_dwCertificateId == Common.FIRE_ALARM_VERIFICATION)
		{
			// Set edition to "2017"
			CertificateWrite("Certificates", "Edition", "2017");
		}
		else
		{
			// Clear numeric edition values
			String szEdition = CertificateRead("Certificates", "Edition");
			// For the remaining types, "0" is always cleared. "1" is cleared except on the two
			// types named in the condition, where it is left untouched.
			if (szEdition.equals("0")) { CertificateWrite("Certificates", "Edition", ""); } // Swap from numeric to string values
			else if ((szEdition.equals("1")) && (m_dwCertificateId != Common.SOLAR_PV_SSEG_INSTALLATION_COMMISSIONING_FORM) && (m_dwCertificateId != Common.GAS_WARNING_NOTICE)) { CertificateWrite("Certificates", "Edition", ""); } // Swap from numeric to string values
		}

		// Only general-comments continuations count as pages. D.B. continuations are continuation
		// nodes but never pages here. For example, one comments page and two D.B. pages gives 1.
		m_nPageCountContinuation = CertificateGetContinuationsWithoutDBs().getLength();

		// Reset current page
		m_nPageCurrent = 0;

		// Successfully opened file
		return true;
	}

	/**
	 * Does nothing when no DOM is loaded or a save is already running. Otherwise it stamps
	 * FormatVersion 3.1, the export date and time and device details into File, and refreshes
	 * DateUpdated and TimeUpdated. It writes the whole DOM to <app data>/templates or
	 * certificates/<DateCreated>.certificate, then updates filelist.xml and reminders.xml through
	 * CertificateListUpdate. It is called from the timer thread and directly, as in
	 * CertificateDeleteToRecycleBin.
	 */
	void CertificateSave()
	{
		// Check if file is open
		if ((m_pXMLDoc != null) && (m_pXMLDoc.m_pXMLDoc != null) && (m_bSaving == false))
		{
			// The flag is cleared only at the end of this block. There is no finally, so an
			// exception in between leaves later calls returning without writing.
			m_bSaving = true;
			// Version 3.1 is what makes the next CertificateOpen skip copying
			// ClientID1/InstallationID1 into the Certificates fields.
			CertificateWrite("File", "FormatVersion", "3.1");
			CertificateWrite("File", "DateExported", Common.GetDateUpdatedDB());
			CertificateWrite("File", "TimeExported", Common.GetTimeUpdatedDB());
			// Write the platform settings to the file itself
			CertificateWrite("File", "AppVersion", Common.GetAppVersion(m_Context));
			// Platform is recorded here so that a later CertificateOpen can test its prefix.
			CertificateWrite("File", "Platform", Common.GetOSVersion(m_Context));
			CertificateWrite("File", "DeviceID", Common.GetDeviceId(m_Context));
			CertificateWrite("File", "AccountEmail", Common.GetAccountEmail(m_Context));
			CertificateWrite("File", "AccountName", Common.GetAccountName(m_Context));
			// Update date and time settings in the "Certificates" tab
			CertificateWrite("Certificates", "DateUpdated", Common.GetDateUpdatedDB()); // Format: yyyy-MM-dd
			CertificateWrite("Certificates", "TimeUpdated", Common.GetTimeUpdatedDB()); // Format: HH:mm:ss

			// Get date created to find file
			String szDateCreated = CertificateRead("Certificates", "DateCreated");

			// Check if its a template
			String szFilename = "";
			// The file name comes from the document's DateCreated, not from m_szRecordId, and the
			// folder from its Template field. So after CertificateSaveAs changes DateCreated, the
			// next save writes a new file and leaves the source file in place.
			if (CertificateRead("Certificates", "Template").equals("1")) { szFilename = Common.FileGetAppData(m_Context) + "/templates/" + szDateCreated + ".certificate"; }
			else { szFilename = Common.FileGetAppData(m_Context) + "/certificates/" + szDateCreated + ".certificate"; }

			// Write xml file (always write file to make sure it exists)
			m_pXMLDoc.SaveFile(szFilename);

			// Update details in file list
			CertificateListUpdate();

			m_bSaving = false;
		}
	}

	/**
	 * Only stops auto-save. The DOM stays loaded and nothing is written.
	 */
	void CertificateClose()
	{
		if (m_Timer != null)
		{
			m_Timer.cancel();
			m_Timer.purge();
			m_Timer = null;
		}
	}

	//
	// Update Intent object
	//

	void CertificateUpdateIntent(Intent Intent)
	{
		// Create container object
		ItemOpenParcelable oOutput = new ItemOpenParcelable(m_dwCertificateId, m_szRecordId, m_bTemplate, m_nPageCountMain);

		// Send data back to calling activity
		Intent.putExtra("data", oOutput);
	}

	//
	// Check if a certificate document is loaded
	//

	boolean IsOpen()
	{
		// True once CertificateNew or a parse in CertificateOpen has set the inner document.
		return m_pXMLDoc.m_pXMLDoc != null;
	}

	//
	// Read a specified value
	//

	public String CertificateRead(String szNodeName, String szFieldName)
	{
		// Check if file is open
		if (m_pXMLDoc == null) { return ""; }

		// Finds the section with the path //szNodeName, so a section is matched by name at any
		// depth, taking the node XMLHandler.getNodeFromPath returns. It then reads the child
		// szFieldName through XMLHandler.getNodeValue. With no handler, it returns "".
		return m_pXMLDoc.getNodeValue(szFieldName, m_pXMLDoc.getNodeFromPath("//" + szNodeName));
	}

	//
	// Write a specified value
	//

	public void CertificateWrite(String szNodeName, String szFieldName, String szValue) // Write Value To XML
	{
		// Check if file is open
		if (m_pXMLDoc == null) { return; }

		// Check if node exists
		if (m_pXMLDoc.getNodeFromPath("//" + szNodeName) == null)
		{
			// Add new node
			Element oElement = m_pXMLDoc.createElement(szNodeName);
			// A missing section is appended as a direct child of the root, and the path is looked
			// up again after the append. So a first write to a new section both creates the
			// section and sets the field.
			m_pXMLDoc.getRoot().appendChild(oElement);
		}

		// Write value to node
		m_pXMLDoc.setNodeValue(szFieldName, szValue, m_pXMLDoc.getNodeFromPath("//" + szNodeName));
	}

	/**
	 * Always adds the section header first, at adapter index 0. It then adds one multi-line edit
	 * item holding the Text of the first general-comments continuation's _Comments section, such
	 * as Continuation1_Comments. With no such continuation, only the header is added. Only item(0)
	 * is used, whatever m_nPageCurrent is.
	 */
	void CertificateContinuation_Load(MultiListAdapter oListAdapter)
	{
		XMLNodeList oContinuationList;

		// Add item
		oListAdapter.addItemSectionHeader("Continuation for General Comments");

		// Get list of continuation certificates
		oContinuationList = CertificateGetContinuationsWithoutDBs();

		// Check if continuation certificates were found
		if (oContinuationList.getLength() <= 0) { return; }

		// Add item
		oListAdapter.addItemEditMulti("Comments:", CertificateRead(oContinuationList.item(0).getNodeName() + "_Comments", "Text"));
	}

	/**
	 * Reads adapter item 1, the edit item that CertificateContinuation_Load placed after its
	 * header, so the adapter must have been filled by that method. The value goes back into the
	 * first general-comments continuation's _Comments Text.
	 */
	void CertificateContinuation_Save(MultiListAdapter oListAdapter)
	{
		XMLNodeList oContinuationList;

		// Get list of continuation certificates
		oContinuationList = CertificateGetContinuationsWithoutDBs();

		// Check if continuation certificates were found
		if (oContinuationList.getLength() <= 0) { return; }

		// Write data to comments node
		CertificateWrite(oContinuationList.item(0).getNodeName() + "_Comments", "Text", oListAdapter.getItemValue(1));
	}
	
	
	//
	// Add a continuation page
	//
	
	void CertificateContinuation_Add(int dwCertificateId)
	{
		// nCount ends as one more than the number of top-level continuation page nodes: names
		// starting with continuation in any case and containing no underscore. For example, with
		// Continuation1 and Continuation1_Comments present, only Continuation1 counts, so the new
		// page gets Positions 2.
		NodeList oList;
		Node oNode;
		int nCount;
		String szNodeName;

		// Get root node list
		oList = m_pXMLDoc.getRoot().getChildNodes();

		// Calculate continuation position
		nCount = 1;
		// Counts every continuation page type, D.B. pages included, so Positions numbers the new
		// page among all continuation pages.
		for (int nIndex = 0; nIndex < oList.getLength(); nIndex++)
		{
			// Get node
			oNode = oList.item(nIndex);

			// Check node
			if ((oNode.getNodeName().toLowerCase(Locale.ENGLISH).startsWith("continuation")) && (oNode.getNodeName().indexOf("_") == -1))
			{
				// Increment position
				nCount++;
			}
		}

		// Find an unused node name (starts with Continuation)
		szNodeName = "";
		// Tries Continuation1, Continuation2 and so on, and stops at the first name with no root
		// child of that name, compared without case. A gap left by a removal is reused: with
		// Continuation1 and Continuation3 present, Continuation2 is chosen. If all 999 names are
		// taken, Continuation999 is used.
		for (int nIndex = 1; nIndex < 1000; nIndex++)
		{
			// Set node name
			szNodeName = "Continuation" + nIndex;

			// Check if item does not exist
			boolean bFound = false;
			oList = m_pXMLDoc.getRoot().getChildNodes();
			for (int nIndex2 = 0; nIndex2 < oList.getLength(); nIndex2++)
			{
				// Get node
				oNode = oList.item(nIndex2);
				if (oNode.getNodeName().toLowerCase(Locale.ENGLISH).equals(szNodeName.toLowerCase(Locale.ENGLISH)))
				{
					// Found!
					bFound = true;
					break;
				}
			}

			// Check if continuation was not found
			if (bFound == false) { break; }
		}

		// Write node defaults
		CertificateWrite(szNodeName, "ID", "0");
		CertificateWrite(szNodeName, "Enabled", "1");
		// Positions records the order among continuation pages computed above.
		// CertificateGetContinuations sorts D.B. pages by it.
		CertificateWrite(szNodeName, "Positions", Integer.toString(nCount));
		// This ContinuationID is what makes CertificateGetContinuationsWithoutDBs, and so the page
		// count, include the new page.
		CertificateWrite(szNodeName, "ContinuationID", Integer.toString(Common.CONTINUATION_GENERAL_COMMENTS));
		// Each continuation page keeps its own creation stamp. CertificateSaveAs,
		// CertificateSaveFromTemplate and CertificateCopyContinuations renew it.
		CertificateWrite(szNodeName, "DateCreated", Common.GetDateCreated());
		CertificateWrite(szNodeName, "Reference", "Comments");

		// Increment number of continuation pages in the document
		m_nPageCountContinuation++;
	}

	/**
	 * Removes the continuation shown on the current page. Its index in the general-comments list
	 * is m_nPageCurrent minus m_nPageCountMain; for example, page 5 with 4 main pages removes item
	 * 1. The companion _Main and _Comments sections go first, then the page node itself. An index
	 * past the list end returns before the counter is changed.
	 */
	public void CertificateContinuation_Remove()
	{
		XMLNodeList oContinuationList;
		Node oContinuationNode;

		// Get list of continuation certificates
		oContinuationList = CertificateGetContinuationsWithoutDBs();

		// Get node in list
		int nIndex = m_nPageCurrent - m_nPageCountMain;

		// Check index
		if (nIndex >= oContinuationList.getLength()) { return; }

		// Get node out of list
		oContinuationNode = oContinuationList.item(nIndex);

		// Check if node was found
		if (oContinuationNode != null)
		{
			Node oNode;

			// Remove main node
			if ((oNode = m_pXMLDoc.getNodeFromPath("//" + oContinuationNode.getNodeName() + "_Main")) != null) { m_pXMLDoc.getRoot().removeChild(oNode); }

			// Remove comments node
			if ((oNode = m_pXMLDoc.getNodeFromPath("//" + oContinuationNode.getNodeName() + "_Comments")) != null) { m_pXMLDoc.getRoot().removeChild(oNode); }

			// Remove root node (e.g. Continuation2)
			m_pXMLDoc.getRoot().removeChild(oContinuationNode);
		}

		// Decrement comments page count
		m_nPageCountContinuation--;
	}

	/**
	 * Adjusts a jump-to list that the caller has already filled. It adds item counts to the
	 * heading of the certificate's list page. For electrical types it inserts one row per
	 * distribution board after the Distribution Boards heading, and it appends a row per
	 * general-comments page. Headings are found by exact text; when one is missing, nIndex2 stays
	 * 0 and the first item's text is the one changed.
	 */
	public void GetListJumptTo(ControlDialogOptionsAdapter adapter)
	{
		int nCount;

		// Update headings which may contain a list
		if ((m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT) ||
		    (m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT) ||
		    (m_dwCertificateId == Common.DOM_VISUAL_INSPECTION_REPORT) ||
		    (m_dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT) ||
		    (m_dwCertificateId == Common.FIRE_ALARM_INSPECTION)) {
			// Get index to heading
			int nIndex2 = 0;
			// Stops at the first heading whose text matches exactly. A heading that already
			// carries a count in brackets would no longer match.
			for (int nIndex = 0; nIndex < adapter.getCount(); nIndex++)
			{
				// Check item type
				if (adapter.getItemText(nIndex).equals("Observations And Recommendations"))
				{
					// Found it!
					nIndex2 = nIndex;
					break;
				}
			}

	               // Count number of observations that are present
	               XMLNodeList oObservationList = CertificateGetObservations("", false);

	               // Search for observations
	               if (oObservationList.getLength() > 0)
	               {
	                       // The count is added only when there is at least one observation. It
	                       // counts entries under //Observations/Observation, and on visual
	                       // inspection reports it leaves out those whose Item is "-1".
	                       adapter.setItemText(nIndex2,"Observations And Recommendations (" + oObservationList.getLength() + ")");
	               }
	        }
		else if ((m_dwCertificateId == Common.EMERGENCY_LIGHTING_COMPLETION_SMALL) ||
		         (m_dwCertificateId == Common.EMERGENCY_LIGHTING_COMPLETION_LARGE) ||
		         (m_dwCertificateId == Common.EMERGENCY_LIGHTING_PERIODIC_INSPECTION) ||
		         (m_dwCertificateId == Common.EMERGENCY_LIGHTING_SITE_COMPLIANCE))
		{
			// Get index to heading
			int nIndex2 = 0;
			for (int nIndex = 0; nIndex < adapter.getCount(); nIndex++)
			{
				// Check item type
				if (adapter.getItemText(nIndex).equals("Details Of Deviations"))
				{
					// Found it!
					nIndex2 = nIndex;
					break;
				}
			}

			// Only the main Deviations section is counted, sorted by Positions.
			XMLNodeList oDeviationList = CertificateGetDeviations();

			// Search for deviations
			if (oDeviationList.getLength() > 0)
			{
				adapter.setItemText(nIndex2,"Details Of Deviations (" + oDeviationList.getLength() + ")");
			}
		}
		// Update headings which may contain a list (they are assumed this will appear second)
		else if (m_dwCertificateId == Common.FIRE_ALARM_DEVICE_LIST)
		{
	                // Count number of devices that are present
	                XMLNodeList oDeviceList = CertificateGetFireDevices();

	                // Search for devices
	                if (oDeviceList.getLength() > 0)
	                {
	                        // Device, extinguisher and lighting list types change fixed adapter
	                        // positions, 2 here and 3 for servicing, instead of searching by text.
	                        // These positions depend on the order in which the caller added the
	                        // items.
	                        adapter.setItemText(2,"Fire Alarm Device List (" + oDeviceList.getLength() + ")");
	                }
	        }
		else if (m_dwCertificateId == Common.FIRE_EXTINGUISHERS_REPORT)
		{
	                // Count number of extinguishers that are present
	                XMLNodeList oExtinguisherList = CertificateGetFireExtinguishers();

	                // Search for extinguishers
	                if (oExtinguisherList.getLength() > 0)
	                {
	                        adapter.setItemText(2,"Portable Fire Extinguishers (" + oExtinguisherList.getLength() + ")");
	                }
	        }
		else if (m_dwCertificateId == Common.EMERGENCY_LIGHTING_DEVICE_LIST)
		{
			// Count number of devices that are present
			XMLNodeList oLightList = CertificateGetLightDevices();

			// Search for lights
			if (oLightList.getLength() > 0)
			{
				adapter.setItemText(2,"Emergency Lighting Device List (" + oLightList.getLength() + ")");
			}
		}
		else if (m_dwCertificateId == Common.EMERGENCY_LIGHTING_SERVICE_REPORT)
		{
			// Count number of services that are present
			XMLNodeList oServiceList = CertificateGetLightServicing();

			// Search for lights
			if (oServiceList.getLength() > 0)
			{
				// Servicing reports use position 3, one later than the device lists.
				adapter.setItemText(3,"Emergency Lighting Tests (" + oServiceList.getLength() + ")");
			}
		}

		// This block is a separate if, so it runs after the heading chain above for the electrical
		// types that appear in both.
		if ((m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE) ||
		    (m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT) ||
		    (m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT) ||
		    (m_dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE) ||
		    (m_dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT))
		{
			// Get index to heading
			int nIndex2 = 0;
			for (int nIndex = 0; nIndex < adapter.getCount(); nIndex++)
			{
				// Check item type
				if (adapter.getItemText(nIndex).equals("Distribution Boards"))
				{
					// Found it!
					nIndex2 = nIndex;
					break;
				}
			}

			// Lists only the D.B. continuations, sorted by Positions. The count shown adds one for
			// the main section; for example, two D.B. pages gives "Distribution Boards (3)".
			XMLNodeList oContinuationList = CertificateGetContinuations(true);

			// Update "Distribution Boards" list item to reflect how many boards the calculation has (includes main section)
			adapter.setItemText(nIndex2, "Distribution Boards (" + (oContinuationList.getLength() + 1) + ")"); // +1 to Continuation DB count to include main section

			//
			// Add items
			//

			String szDesignation;
			String szLocation;

			// Add main designation
			szDesignation = CertificateRead("Main", "DBDesignation"); if (szDesignation.equals("")) { szDesignation = "D.B. 1"; }
			// The label is the designation, defaulting to "D.B. 1", plus " - " and the location
			// when one is set. For example, an empty designation with location Kitchen gives "D.B.
			// 1 - Kitchen".
			szLocation = CertificateRead("Main", "DBLocation"); if (szLocation.equals("") == false) { szDesignation = szDesignation + " - "; szDesignation = szDesignation + szLocation; }
			// The main board's row goes directly under the heading and is tagged JUMP_TO_DBMAIN.
			adapter.insertItem(nIndex2 + 1, szDesignation, JUMP_TO_DBMAIN);

			for (int nIndex = 0; nIndex < oContinuationList.getLength(); nIndex++)
			{
				Node oContinuationNode;

				// Get continuation node
				oContinuationNode = oContinuationList.item(nIndex);

				// Add main designation
				szDesignation = CertificateRead(oContinuationNode.getNodeName() + "_Main", "DBDesignation"); if (szDesignation.equals("")) { szDesignation = "D.B. 1"; }
				// Each continuation board reads the same fields from its <page>_Main section, such
				// as Continuation2_Main. An empty designation falls back to "D.B. 1" here too.
				szLocation = CertificateRead(oContinuationNode.getNodeName() + "_Main", "DBLocation"); if (szLocation.equals("") == false) { szDesignation = szDesignation + " - "; szDesignation = szDesignation + szLocation; }
				// Rows go at heading+2+n, so the continuation boards follow the main board in
				// Positions order.
				adapter.insertItem(nIndex2 + 2 + nIndex, szDesignation, JUMP_TO_DBCONTINUATION);
			}
		}

		// The first comments row gets the id m_nPageCountMain + m_nPageCountContinuation - 1, for
		// example 5 with 4 main pages and 2 comment pages, and each later row one more.
		int nIndex = m_nPageCountMain + m_nPageCountContinuation - 1;

		XMLNodeList oContinuationList = CertificateGetContinuationsWithoutDBs();
		for (nCount = 0; nCount < oContinuationList.getLength(); nCount++)
		{
			Node oContinuationNode = oContinuationList.item(nCount);
			int nContinuationId = Common.StringToInt(m_pXMLDoc.getNodeValue("ContinuationID", oContinuationNode));
			if (nContinuationId == Common.CONTINUATION_GENERAL_COMMENTS) { adapter.addItem("Continuation for General Comments", nIndex++); }
		}
	}

	/**
	 * Copies each non-null field of Common.m_tStartup into the Certificates section. A null field
	 * leaves its value unchanged, but an empty string does overwrite. Afterwards it clears only
	 * the bGotStartupData flag; the strings themselves stay in m_tStartup.
	 */
	public void UpdateCertificateFromStartupData()
	{
		// Update certificate with reference number
		if (Common.m_tStartup.szCertificateReference != null) { CertificateWrite("Certificates", "Name", Common.m_tStartup.szCertificateReference); }

		// Update certificate with number
		if (Common.m_tStartup.szCertificateNumber != null) { CertificateWrite("Certificates", "CertNumber", Common.m_tStartup.szCertificateNumber); }

		// Update certificate with client details
		if (Common.m_tStartup.szClientName != null) { CertificateWrite("Certificates", "ClientName", Common.m_tStartup.szClientName); }
		if (Common.m_tStartup.szClientAddress1 != null) { CertificateWrite("Certificates", "ClientAddress1", Common.m_tStartup.szClientAddress1); }
		if (Common.m_tStartup.szClientAddress2 != null) { CertificateWrite("Certificates", "ClientAddress2", Common.m_tStartup.szClientAddress2); }
		if (Common.m_tStartup.szClientAddress3 != null) { CertificateWrite("Certificates", "ClientAddress3", Common.m_tStartup.szClientAddress3); }
		if (Common.m_tStartup.szClientPostcode != null) { CertificateWrite("Certificates", "ClientPostCode", Common.m_tStartup.szClientPostcode); }

		// Update certificate with installation details
		if (Common.m_tStartup.szInstallationName != null) { CertificateWrite("Certificates", "InstallationName", Common.m_tStartup.szInstallationName);  }
		if (Common.m_tStartup.szInstallationAddress1 != null) { CertificateWrite("Certificates", "InstallationAddress1", Common.m_tStartup.szInstallationAddress1); }
		if (Common.m_tStartup.szInstallationAddress2 != null) { CertificateWrite("Certificates", "InstallationAddress2", Common.m_tStartup.szInstallationAddress2); }
		if (Common.m_tStartup.szInstallationAddress3 != null) { CertificateWrite("Certificates", "InstallationAddress3", Common.m_tStartup.szInstallationAddress3); }
		if (Common.m_tStartup.szInstallationPostcode != null) { CertificateWrite("Certificates", "InstallationPostCode", Common.m_tStartup.szInstallationPostcode); }

		// Clear startup data
		Common.m_tStartup.bGotStartupData = false;
	}

	/**
	 * Prepares the loaded certificate to be written as a new record and saves nothing itself. A
	 * new DateCreated becomes the record id and, at the next CertificateSave, the file name. The
	 * export, import and e-mail dates are cleared. When SaveTestResults is exactly "0", electrical
	 * readings are blanked and appliances reset to skipped tests. Every continuation gets a fresh
	 * DateCreated. Always returns true.
	 */
	public boolean CertificateSaveAs()
	{
		Node oCircuitNode;
		XMLNodeList oCircuitList;
		Node oNode;
		String szDateCreated;

		// Update certificate save as details
		szDateCreated = Common.GetDateCreated(); m_szRecordId = szDateCreated; CertificateWrite("Certificates", "DateCreated", szDateCreated);
		CertificateWrite("Certificates", "DateImported", "");
		CertificateWrite("Certificates", "DateExported", "");
		CertificateWrite("Certificates", "DateEmailed", "");

		// Clearing needs the setting to read exactly "0". Any other value, empty included, keeps
		// the test results.
		if (((m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE) ||
		     (m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT) ||
		     (m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT) ||
		     (m_dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE) ||
		     (m_dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT) ||
		     (m_dwCertificateId == Common.CONTINUATION_DB_DOMESTIC) ||
		     (m_dwCertificateId == Common.CONTINUATION_DB_INDUSTRIAL)) && (Common.ReadSetting("Settings", "SaveTestResults", "settings.xml", m_Context).equals("0")))
		{
			// Clear circuit fields
			oCircuitList = getNodesFromPath("//TestResults/TestResult");
			// Covers only the main //TestResults section; D.B. continuation circuits are cleared
			// in the loop further down. A reading is set to "" only when it is not already empty.
			for (int nIndex = 0; nIndex < oCircuitList.getLength(); nIndex++)
			{
				oCircuitNode = oCircuitList.item(nIndex);

				// Clear all readings
				if (getNodeValue("Phase", oCircuitNode).equals("") == false)          { setNodeValue("Phase", "", oCircuitNode); }
				if (getNodeValue("Neutral", oCircuitNode).equals("") == false)        { setNodeValue("Neutral", "", oCircuitNode); }
				if (getNodeValue("Cpc", oCircuitNode).equals("") == false)            { setNodeValue("Cpc", "", oCircuitNode); }
				if (getNodeValue("R1R1", oCircuitNode).equals("") == false)           { setNodeValue("R1R1", "", oCircuitNode); }
				if (getNodeValue("R2", oCircuitNode).equals("") == false)             { setNodeValue("R2", "", oCircuitNode); }
				if (getNodeValue("PhasePhase", oCircuitNode).equals("") == false)     { setNodeValue("PhasePhase", "", oCircuitNode); }
				if (getNodeValue("PhaseNeutral", oCircuitNode).equals("") == false)   { setNodeValue("PhaseNeutral", "", oCircuitNode); }
				if (getNodeValue("PhaseEarth", oCircuitNode).equals("") == false)     { setNodeValue("PhaseEarth", "", oCircuitNode); }
				if (getNodeValue("NeutralEarth", oCircuitNode).equals("") == false)   { setNodeValue("NeutralEarth", "", oCircuitNode); }
				if (getNodeValue("Polarity", oCircuitNode).equals("") == false)       { setNodeValue("Polarity", "", oCircuitNode); }
				if (getNodeValue("EarthFault", oCircuitNode).equals("") == false)     { setNodeValue("EarthFault", "", oCircuitNode); }
				if (getNodeValue("RCDTimes1", oCircuitNode).equals("") == false)      { setNodeValue("RCDTimes1", "", oCircuitNode); }
				if (getNodeValue("RCDTimes2", oCircuitNode).equals("") == false)      { setNodeValue("RCDTimes2", "", oCircuitNode); }
				if (getNodeValue("RCDTestButton", oCircuitNode).equals("") == false)  { setNodeValue("RCDTestButton", "", oCircuitNode); }
			}
		}
		else if ((m_dwCertificateId == Common.PORTABLE_APPLIANCE_TEST_REPORT) && (Common.ReadSetting("Settings", "SaveTestResults", "settings.xml", m_Context).equals("0")))
		{
			// Get default insulation resistance
			String szInsulationResistance = Common.ReadSetting("Settings", "InsulationResistance", "settings.xml", m_Context);
			// Falls back to Common.DEFAULT_INSULATION_RESISTANCE when the InsulationResistance
			// setting is empty. Every appliance's insulation result is then set to that value.
			if (szInsulationResistance.equals("")) { szInsulationResistance = Common.DEFAULT_INSULATION_RESISTANCE; }

			// Passing true ignores the PATReport filter, so every appliance is reset. The list's
			// sort order plays no part here.
			XMLNodeList oApplianceList = CertificateGetAppliances(true);
			for (int nIndex = 0; nIndex < oApplianceList.getLength(); nIndex++)
			{
				oNode = oApplianceList.item(nIndex);

				// Skip all tests
				setNodeValue("VisualStatus", "Skip", oNode);
				setNodeValue("PolarityStatus", "Skip", oNode);
				setNodeValue("ContinuityResult", "0.00", oNode);
				setNodeValue("ContinuityStatus", "Skip", oNode);
				setNodeValue("InsulationResult", szInsulationResistance, oNode);
				setNodeValue("InsulationStatus", "Skip", oNode);
				setNodeValue("LeakageResult", "0.00", oNode);
				setNodeValue("LeakageStatus", "Skip", oNode);
				setNodeValue("TouchLeakageResult", "0.00", oNode);
				setNodeValue("TouchLeakageStatus", "Skip", oNode);
				setNodeValue("SubLeakageResult", "0.00", oNode);
				setNodeValue("SubLeakageStatus", "Skip", oNode);
				setNodeValue("FlashResult", "0.00", oNode);
				setNodeValue("FlashStatus", "Skip", oNode);
				setNodeValue("LoadResult", "0.00", oNode);
				setNodeValue("LoadStatus", "Skip", oNode);
				setNodeValue("ClampResult", "0.00", oNode);
				setNodeValue("ClampStatus", "Skip", oNode);
				setNodeValue("MicrowaveResult", "0.00", oNode);
				setNodeValue("MicrowaveStatus", "Skip", oNode);
				setNodeValue("RCDResult", "0.00", oNode);
				setNodeValue("RCDStatus", "Skip", oNode);

				// Clear status and charge code
				setNodeValue("Status", "", oNode);
				setNodeValue("ChargeCode", "P", oNode);

				// Set quantity
				setNodeValue("RepairQuantity1", "1", oNode);
				setNodeValue("RepairQuantity2", "1", oNode);
				setNodeValue("RepairQuantity3", "1", oNode);
			}
		}

		// Loops over all continuation pages, D.B. pages first. Each gets a new DateCreated, and a
		// D.B. page's circuits are cleared under the same setting rule as the main section.
		XMLNodeList oList = CertificateGetContinuations(false);
		for (int nIndex = 0; nIndex < oList.getLength(); nIndex++)
		{
			// Get continuation node
			Node oContinuationNode = oList.item(nIndex);

			// Update date created
			setNodeValue("DateCreated", Common.GetDateCreated(), oContinuationNode);

			// Get continuatio id
			String szContinuationID = m_pXMLDoc.getNodeValue("ContinuationID", oContinuationNode);

			// Check if continuation is one of the test result ones
			if (((Common.StringToInt(szContinuationID) == Common.CONTINUATION_DB_DOMESTIC) || (Common.StringToInt(szContinuationID) == Common.CONTINUATION_DB_INDUSTRIAL)) &&
			    (Common.ReadSetting("Settings", "SaveTestResults", "settings.xml", m_Context).equals("0")))
			{
				// Clear circuit fields
				oCircuitList = getNodesFromPath("//" + oContinuationNode.getNodeName() + "_TestResults/TestResult");
				// A D.B. continuation keeps its circuits in a sibling root section named
				// <page>_TestResults, such as Continuation2_TestResults.
				for (int nIndex2 = 0; nIndex2 < oCircuitList.getLength(); nIndex2++)
				{
					oCircuitNode = oCircuitList.item(nIndex2);

					// Clear all readings
					if (getNodeValue("Phase", oCircuitNode).equals("") == false)          { setNodeValue("Phase", "", oCircuitNode); }
					if (getNodeValue("Neutral", oCircuitNode).equals("") == false)        { setNodeValue("Neutral", "", oCircuitNode); }
					if (getNodeValue("Cpc", oCircuitNode).equals("") == false)            { setNodeValue("Cpc", "", oCircuitNode); }
					if (getNodeValue("R1R1", oCircuitNode).equals("") == false)           { setNodeValue("R1R1", "", oCircuitNode); }
					if (getNodeValue("R2", oCircuitNode).equals("") == false)             { setNodeValue("R2", "", oCircuitNode); }
					if (getNodeValue("PhasePhase", oCircuitNode).equals("") == false)     { setNodeValue("PhasePhase", "", oCircuitNode); }
					if (getNodeValue("PhaseNeutral", oCircuitNode).equals("") == false)   { setNodeValue("PhaseNeutral", "", oCircuitNode); }
					if (getNodeValue("PhaseEarth", oCircuitNode).equals("") == false)     { setNodeValue("PhaseEarth", "", oCircuitNode); }
					if (getNodeValue("NeutralEarth", oCircuitNode).equals("") == false)   { setNodeValue("NeutralEarth", "", oCircuitNode); }
					if (getNodeValue("Polarity", oCircuitNode).equals("") == false)       { setNodeValue("Polarity", "", oCircuitNode); }
					if (getNodeValue("EarthFault", oCircuitNode).equals("") == false)     { setNodeValue("EarthFault", "", oCircuitNode); }
					if (getNodeValue("RCDTimes1", oCircuitNode).equals("") == false)      { setNodeValue("RCDTimes1", "", oCircuitNode); }
					if (getNodeValue("RCDTimes2", oCircuitNode).equals("") == false)      { setNodeValue("RCDTimes2", "", oCircuitNode); }
					if (getNodeValue("RCDTestButton", oCircuitNode).equals("") == false)  { setNodeValue("RCDTestButton", "", oCircuitNode); }
				}
			}

			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// Restores the interrupt flag after the interrupted sleep, so code further up can
				// still see the interruption once the loop moves on.
				Thread.currentThread().interrupt();
			}

		}

		return true;
	}

	/**
	 * Replaces the loaded document with the enabled template of this type whose Name in
	 * filelist.xml equals szTitle, keeping the current DateCreated so later saves go to the
	 * current record. It clears the title and number, resets the flags to a plain certificate, and
	 * moves edition 17.0 or 17.3 to 18.0. Filled sign, inspection and tested dates become today,
	 * and continuation dates are renewed. With no match an empty record id reaches
	 * CertificateOpen, and the writes below still run on whatever document is then held.
	 */
	public void CertificateSaveFromTemplate(String szTitle)
	{
		String szDateCreated; // New date created

		// Get original date created (default to this)
		szDateCreated = CertificateRead("Certificates", "DateCreated");

		// Find template
		XMLHandler oXMLHandler = new XMLHandler(m_Context);
		oXMLHandler.OpenFile("filelist.xml", false);
		XMLNodeList oCertificateList = oXMLHandler.getNodesFromPath("//Certificate");
		String szRecordId = "";
		for (int nIndex = 0; nIndex < oCertificateList.getLength(); nIndex++)
		{
			// Get node
			Node oFileNode = oCertificateList.item(nIndex);

			// Check certificate id
			if (oXMLHandler.getNodeValue("CertificateListID", oFileNode).equals(String.valueOf(m_dwCertificateId)))
			{
				// Check if template and enabled
				if ((oXMLHandler.getNodeValue("Template", oFileNode).equals("1")) && (oXMLHandler.getNodeValue("Enabled", oFileNode).equals("0") == false))
				{
					// Check title
					if (oXMLHandler.getNodeValue("Name", oFileNode).equals(szTitle))
					{
						// A template is identified by its DateCreated, which is also its record id
						// and file name.
						szRecordId = oXMLHandler.getNodeValue("DateCreated", oFileNode);
						break;
					}
				}
			}
		}

		// Open certificate (use record ID to save repeated looping through list)
		CertificateOpen(szRecordId, true); // Open new certificate from template

		// Clear title and number
		CertificateWrite("Certificates", "Name", "");
		CertificateWrite("Certificates", "CertNumber", "");

		// Reset date created
		CertificateWrite("Certificates", "DateCreated", szDateCreated);

		// Update date and time settings in the "Certificates" tab
		CertificateWrite("Certificates", "DateUpdated", Common.GetDateUpdatedDB()); // Format: yyyy-MM-dd
		CertificateWrite("Certificates", "TimeUpdated", Common.GetTimeUpdatedDB()); // Format: HH:mm:ss

		// Update to reflect a certificate not a sample/template
		CertificateWrite("Certificates", "Sample", "0"); // Will always "0"
		CertificateWrite("Certificates", "Template", "0"); // "0" = No, "1" = Yes
		CertificateWrite("Certificates", "MultiSig", "0"); // "0" = No, "1" = Yes

		// Check edition
		String szEdition = CertificateRead("Certificates", "Edition");
		// Only the editions 17.0 and 17.3 move to 18.0. Every other edition is kept.
		if ((szEdition.equals("17.0")) || (szEdition.equals("17.3"))) { CertificateWrite("Certificates", "Edition", "18.0"); }

		// Only dates that the template has filled are replaced with today's yyyyMMdd, formatted
		// with an English locale. Empty dates stay empty.
		if(CertificateRead("Main", "DateSign1").equals("") == false)
		{
			Calendar oCalendar = Calendar.getInstance();
			CertificateWrite("Main", "DateSign1", new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(oCalendar.getTime()));
		}

		if(CertificateRead("Main", "DateSign2").equals("") == false)
		{
			Calendar oCalendar = Calendar.getInstance();
			CertificateWrite("Main", "DateSign2", new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(oCalendar.getTime()));
		}

		if(CertificateRead("Main", "DateInspection").equals("") == false)
		{
			Calendar oCalendar = Calendar.getInstance();
			CertificateWrite("Main", "DateInspection", new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(oCalendar.getTime()));
		}

		if(CertificateRead("Main", "TestedDate").equals("") == false)
		{
			Calendar oCalendar = Calendar.getInstance();
			CertificateWrite("Main", "TestedDate", new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(oCalendar.getTime()));
		}

		// Read continuation list
		XMLNodeList oList = CertificateGetContinuations(false);
		for (int nIndex = 0; nIndex < oList.getLength(); nIndex++)
		{
			// Get continuation node
			Node oContinuationNode = oList.item(nIndex);

			// Update date created
			setNodeValue("DateCreated", Common.GetDateCreated(), oContinuationNode);

			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}

		// Set last because CertificateOpen set them to the template's values. Later saves and
		// deletes now refer to the certificate record, not the template.
		m_szRecordId = szDateCreated;
		m_bTemplate  = false;
	}

	/**
	 * Fills the options dialog for the loaded certificate. Fixed entries cover export, e-mail,
	 * validate, attachments, notes, delete, save-as, status, auto fill, reminder and continuation
	 * pages. Other entries depend on the type, m_nPageCurrent, the cloud-account settings and
	 * whether the copy buffers hold data. Several entries read the DOM, so a document must be
	 * loaded. Sub-items are added to the ItemMenu that adapter.addItem returns.
	 */
	public void GetListOptions(ControlDialogOptionsAdapter adapter)
	{
		ArrayList<String>  szTitles;

		// Exports and Save To
		adapter.addItem("Export as Shared", MENU_EXPORTSHARED);
		// The e-mail entry carries PAT report sub-items only for the portable appliance test
		// report.
		ItemMenu oEmail = adapter.addItem("E-mail PDF or Print", MENU_EMAIL);
		if (m_dwCertificateId == Common.PORTABLE_APPLIANCE_TEST_REPORT)
		{
			// Update options menu
			oEmail.addItem("Appliance Register", MENU_PAT_REPORT_APPLIANCEREGISTER);
			oEmail.addItem("Passed Appliances", MENU_PAT_REPORT_PASSED);
			oEmail.addItem("Failed Appliances", MENU_PAT_REPORT_FAILED);
			oEmail.addItem("Passed and Failed Appliances", MENU_PAT_REPORT_PASSEDFAILED);
			oEmail.addItem("Passed and Failed Appliances Simple", MENU_PAT_REPORT_PASSEDFAILEDSIMPLE);
			oEmail.addItem("Detailed Appliance Report", MENU_PAT_REPORT_DETAILEDREPORT);
			oEmail.addItem("1 Appliance Per Page", MENU_PAT_REPORT_1PERPAGE);
			oEmail.addItem("Visual Appliances", MENU_PAT_REPORT_VISUALAPPLIANCES);
			oEmail.addItem("Appliance Notes", MENU_PAT_REPORT_APPLIANCENOTES);
			oEmail.addItem("RCD's", MENU_PAT_REPORT_RCDS);
			oEmail.addItem("RCD's Detailed", MENU_PAT_REPORT_RCDSDETAILED);
			oEmail.addItem("Microwaves", MENU_PAT_REPORT_MICROWAVES);
			oEmail.addItem("Completion Certificate", MENU_PAT_REPORT_COMPLETIONCERT);
		}

		ItemMenu oSaveToCloud;
		boolean bDropbox;
		boolean bGoogleDrive;
		boolean bOneDrive;

		bDropbox = false;
		// Each cloud account counts only when its setting is exactly "1".
		if (Common.ReadSetting("Settings", "DropboxAccount", "settings.xml", m_Context).equals("1")) { bDropbox = true; }

		bGoogleDrive = false;
		if (Common.ReadSetting("Settings", "GoogleDriveAccount", "settings.xml", m_Context).equals("1")) { bGoogleDrive = true; }

		bOneDrive = false;
		if (Common.ReadSetting("Settings", "OneDriveAccount", "settings.xml", m_Context).equals("1")) { bOneDrive = true; }

		// Display cloud options if the user has a cloud account
		if ((bDropbox == true) || (bGoogleDrive == true) || (bOneDrive == true))
		{
			// The cloud parent item reuses MENU_EMAIL as its id. The individual save targets are
			// its sub-items and carry their own ids.
			oSaveToCloud = adapter.addItem("Save PDF To Cloud", MENU_EMAIL);
			if (bDropbox == true) { oSaveToCloud.addItem("Save to Dropbox", MENU_SAVETO_DROPBOX); }
			if (bGoogleDrive == true) { oSaveToCloud.addItem("Save to Google Drive", MENU_SAVETO_GOOGLEDRIVE); }
			if (bOneDrive == true) { oSaveToCloud.addItem("Save to OneDrive", MENU_SAVETO_ONEDRIVE); }
		}

		adapter.addItem("Validate", MENU_VALIDATE);
		// Counts only attachments of Type "1" with non-empty Data. Data containing a backslash
		// counts as an attached file and anything else as a note. Each count appears in its label
		// only when above zero.
		XMLNodeList oAttachList = m_pXMLDoc.getNodesFromPath("//Attachments/Attachment"); int nAttachCount = 0; int nNoteCount = 0;
		for (int nIndex = 0; nIndex < oAttachList.getLength(); nIndex++)
		{
			// Get attachment node
			Node oAttachmentNode = oAttachList.item(nIndex);

			// Check type
			String szType = m_pXMLDoc.getNodeValue("Type", oAttachmentNode);
			if (szType.equals("1")) // Attachment
			{
				// Check for file name
				String szData = m_pXMLDoc.getNodeValue("Data", oAttachmentNode);
				if (szData.equals("") == false)
				{
					// Check if it contains a slash (if not its a note)
					if (szData.indexOf("\\") != -1) { nAttachCount++; }
					else { nNoteCount++; }
				}
			}
		}
		// Attachments and Notes are always added, with a count in brackets only when one was found
		// above.
		if (nAttachCount > 0) { adapter.addItem("Attachments (" + nAttachCount + ")", MENU_ATTACHMENTS); } else { adapter.addItem("Attachments", MENU_ATTACHMENTS); }
		if (nNoteCount > 0) { adapter.addItem("Notes (" + nNoteCount + ")", MENU_NOTES); } else { adapter.addItem("Notes", MENU_NOTES); }
		adapter.addItem("Delete Certificate", MENU_DELETE);
		// The Save As parent has no id and serves only to hold the sub-items below.
		ItemMenu oSaveAs = adapter.addItem("Save As");
		oSaveAs.addItem("Save as New Certificate", MENU_SAVEAS_CERTIFICATE);
		oSaveAs.addItem("Save as Template", MENU_SAVEAS_TEMPLATE);
		if ((m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE) ||
		    (m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT) ||
		    (m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT) ||
		    (m_dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE) ||
		    (m_dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT))
		{
			// Offers exactly one type conversion, from installation certificate to condition
			// report or back, matched to the held type.
			if (m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE)
			{
				oSaveAs.addItem("Save as Domestic Electrical Installation Condition Report", MENU_SAVEAS_DOMEIC2DOMEICR);
			}
			else if ((m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT) ||
			         (m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT))
			{
				oSaveAs.addItem("Save as Domestic Electrical Installation Certificate", MENU_SAVEAS_DOMEICR2DOMEIC);
			}
			else if (m_dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE)
			{
				oSaveAs.addItem("Save as Electrical Installation Condition Report", MENU_SAVEAS_EIC2EICR);
			}
			else
			{
				oSaveAs.addItem("Save as Electrical Installation Certificate", MENU_SAVEAS_EICR2EIC);
			}

			// Offers one edition conversion: to 18th when Edition is anything but "18.0", empty
			// included, otherwise back to 17th.
			if (GetEdition().equals("18.0") == false)
			{
				oSaveAs.addItem("Convert Certificate to 18th Edition", MENU_SAVEAS_18THEDITION);
			}
			else
			{
				oSaveAs.addItem("Convert Certificate to 17th Edition", MENU_SAVEAS_17THEDITION);
			}
		}

		// Save Options
		ItemMenu oStatus;
		String szStatus = CertificateRead("Certificates", "Status"); if (szStatus.equals("") == false) { oStatus = adapter.addItem("Set Status: " + szStatus, MENU_STATUS); } else { oStatus = adapter.addItem("Set Status", MENU_STATUS); }
		// Finds the index of the current status in the configured list. When the status is empty
		// or not in the list, the index stays 0 and the first entry is checked.
		szTitles = Common.GetStatusListItems(m_Context); String szStatusPrefs = CertificateRead("Certificates", "Status"); int nStatusPrefs = 0; if (szStatusPrefs.equals("") == false) { for (int nIndex = 0; nIndex < szTitles.size(); nIndex++) { if (szTitles.get(nIndex).equals(szStatusPrefs)) { nStatusPrefs = nIndex; break; } } }
		// Ids run upward from MENU_STATUS_FIRST in list order, which is the mapping
		// UpdateOptionsMenuStatus reverses.
		for (int nIndex = 0; nIndex < szTitles.size(); nIndex++) { oStatus.addItem(szTitles.get(nIndex), MENU_STATUS_FIRST + nIndex); }
		oStatus.setItemChecked(nStatusPrefs, true);
		ItemMenu oAutoFill = adapter.addItem("Auto Fill", MENU_AUTOFILL);

		// Add auto fill options
		boolean bOptions = false;
		// Installation certificates on zero-based pages 5 or 6, and condition reports on page 7,
		// get the tick, cross or code set. Every other case gets the generic N/A, ---, N/V and LIM
		// set. Clear is always added last.
		if ((m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE) || (m_dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE))
		{
			// Check page
			if ((m_nPageCurrent == 5) || (m_nPageCurrent == 6))
			{
				// Update options menu
				bOptions = true;
				oAutoFill.addItem("Auto Fill all Items Tick", MENU_AUTOFILL_TICK);
				oAutoFill.addItem("Auto Fill all Items Cross", MENU_AUTOFILL_CROSS);
				oAutoFill.addItem("Auto Fill all Items LIM", MENU_AUTOFILL_LIM);
				oAutoFill.addItem("Auto Fill all Items N/A", MENU_AUTOFILL_NA);
			}
		}
		else if ((m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT) || (m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT) || (m_dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT))
		{
			// Check page
			if (m_nPageCurrent == 7)
			{
				// Update options menu
				bOptions = true;
				oAutoFill.addItem("Auto Fill all Items Tick", MENU_AUTOFILL_TICK);
				oAutoFill.addItem("Auto Fill all Items C1", MENU_AUTOFILL_C1);
				oAutoFill.addItem("Auto Fill all Items C2", MENU_AUTOFILL_C2);
				oAutoFill.addItem("Auto Fill all Items C3", MENU_AUTOFILL_C3);
				oAutoFill.addItem("Auto Fill all Items FI", MENU_AUTOFILL_FI);
				oAutoFill.addItem("Auto Fill all Items LIM", MENU_AUTOFILL_LIM);
				oAutoFill.addItem("Auto Fill all Items N/V", MENU_AUTOFILL_NV);
				oAutoFill.addItem("Auto Fill all Items N/A", MENU_AUTOFILL_NA);
			}
		}
		if (bOptions == false)
		{
			// Update options menu
			oAutoFill.addItem("Auto Fill all Items N/A", MENU_AUTOFILL_NA);
			oAutoFill.addItem("Auto Fill all Items ---", MENU_AUTOFILL_DASH);
			oAutoFill.addItem("Auto Fill all Items N/V", MENU_AUTOFILL_NV);
			oAutoFill.addItem("Auto Fill all Items LIM", MENU_AUTOFILL_LIM);
		}
		// Clear is added whatever the type and page.
		oAutoFill.addItem("Clear all Items", MENU_AUTOFILL_CLEAR);

		String szTitle = "Set Reminder";
		String szDateStart;
		// Reminder "1" means UpdateAutomaticReminder has stored a reminder. reminders.xml is then
		// searched for the CertificateRecordID equal to DateCreated. The label becomes Edit
		// Reminder, with the start date from Common.GetDateUK added only when the entry is found.
		if (CertificateRead("Certificates", "Reminder").equals("1"))
		{
			String szRecordId = CertificateRead("Certificates", "DateCreated");

			// Find reminder
			boolean bFound = false;
			szDateStart = "";
			XMLHandler oXMLHandler = new XMLHandler(m_Context);
			oXMLHandler.OpenFile("reminders.xml");
			XMLNodeList oReminderList = oXMLHandler.getNodesFromPath("//Reminders/Reminder");
			for (int nIndex = 0; nIndex < oReminderList.getLength(); nIndex++)
			{
				// Get reminder node
				Node oReminderNode = oReminderList.item(nIndex);

				// Check certificate id
				if (oXMLHandler.getNodeValue("CertificateRecordID", oReminderNode).equals(szRecordId))
				{
					// Get date
					szDateStart = Common.GetDateUK(oXMLHandler.getNodeValue("DateStart", oReminderNode));
					bFound = true;
					break;
				}
			}

			// Set title
			szTitle = "Edit Reminder";
			if (bFound == true) { szTitle = szTitle + ": " + szDateStart; }
		}
		adapter.addItem(szTitle, MENU_REMINDER); // Check if Reminder Exists

		if ((m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE) ||
		    (m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT) ||
		    (m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT) ||
		    (m_dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE) ||
		    (m_dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT))
		{
			adapter.addItem("E-mail D.B. Schedule", MENU_EMAILSCHEDULE);
		}

		// Contextual Options
		if ((m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT) ||
		    (m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT) ||
		    (m_dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT))
		{
			// Check page
			if (((GetEdition().equals("18.0")) && (m_nPageCurrent == 4)) || ((GetEdition().equals("18.0") == false) && (m_nPageCurrent == 3)))
			{
				// Update options menu
				adapter.addItem("Renumber Observations", ItemCertInfo.MENU_RENUMBERITEMS);
				// The observation page is zero-based 4 on 18.0 condition reports and 3 otherwise.
				// The paste entries appear only while ItemCopyObservations.bGotData reports copied
				// data.
				adapter.addItem("Copy Observations", ItemCertInfo.MENU_COPYITEMS);
				if (ItemCopyObservations.bGotData == true)
				{
					adapter.addItem("Paste Observations", ItemCertInfo.MENU_PASTEITEMS);
					adapter.addItem("Paste As New Observations", ItemCertInfo.MENU_PASTEASNEWITEMS);
				}
				adapter.addItem("Delete All Observations", ItemCertInfo.MENU_DELETEITEMS);
			}
		}
		else if ((m_dwCertificateId == Common.DOM_VISUAL_INSPECTION_REPORT) ||
		         (m_dwCertificateId == Common.FIRE_ALARM_INSPECTION))
		{
			// Check page
			if (m_nPageCurrent == 3)
			{
				// Update options menu
				adapter.addItem("Renumber Observations", ItemCertInfo.MENU_RENUMBERITEMS);
				adapter.addItem("Copy Observations", ItemCertInfo.MENU_COPYITEMS);
				if (ItemCopyObservations.bGotData == true)
				{
					adapter.addItem("Paste Observations", ItemCertInfo.MENU_PASTEITEMS);
					adapter.addItem("Paste As New Observations", ItemCertInfo.MENU_PASTEASNEWITEMS);
				}
				adapter.addItem("Delete All Observations", ItemCertInfo.MENU_DELETEITEMS);
			}
		}
		else if (m_dwCertificateId == Common.CONTINUATION_OBSERVATIONS)
		{
			// Check page
			if (m_nPageCurrent == 1)
			{
				// Update options menu
				adapter.addItem("Renumber Observations", ItemCertInfo.MENU_RENUMBERITEMS);
				adapter.addItem("Copy Observations", ItemCertInfo.MENU_COPYITEMS);
				if (ItemCopyObservations.bGotData == true)
				{
					adapter.addItem("Paste Observations", ItemCertInfo.MENU_PASTEITEMS);
					adapter.addItem("Paste As New Observations", ItemCertInfo.MENU_PASTEASNEWITEMS);
				}
				adapter.addItem("Delete All Observations", ItemCertInfo.MENU_DELETEITEMS);
			}
		}
		// A separate if from the observation chain above. Deviation entries appear on page 3 of
		// the lighting types and page 1 of a deviations continuation.
		if ((m_dwCertificateId == Common.EMERGENCY_LIGHTING_COMPLETION_SMALL) ||
		    (m_dwCertificateId == Common.EMERGENCY_LIGHTING_COMPLETION_LARGE) ||
		    (m_dwCertificateId == Common.EMERGENCY_LIGHTING_PERIODIC_INSPECTION) ||
		    (m_dwCertificateId == Common.EMERGENCY_LIGHTING_SITE_COMPLIANCE))
		{
			// Check page
			if (m_nPageCurrent == 3)
			{
				// Update options menu
				adapter.addItem("Copy Deviations", ItemCertInfo.MENU_COPYITEMS);
				if (ItemCopyDeviations.bGotData == true)
				{
					adapter.addItem("Paste Deviations", ItemCertInfo.MENU_PASTEITEMS);
					adapter.addItem("Paste As New Deviations", ItemCertInfo.MENU_PASTEASNEWITEMS);
				}
				adapter.addItem("Delete All Deviations", ItemCertInfo.MENU_DELETEITEMS);
			}
		}
		else if (m_dwCertificateId == Common.CONTINUATION_DEVIATIONS)
		{
			// Check page
			if (m_nPageCurrent == 1)
			{
				// Update options menu
				adapter.addItem("Copy Deviations", ItemCertInfo.MENU_COPYITEMS);
				if (ItemCopyDeviations.bGotData == true)
				{
					adapter.addItem("Paste Deviations", ItemCertInfo.MENU_PASTEITEMS);
					adapter.addItem("Paste As New Deviations", ItemCertInfo.MENU_PASTEASNEWITEMS);
				}
				adapter.addItem("Delete All Deviations", ItemCertInfo.MENU_DELETEITEMS);
			}
		}
		// For the appliance report, jump, search, copy and paste appear only on page 2. The sort
		// and bulk replace entries are added on every page.
		if (m_dwCertificateId == Common.PORTABLE_APPLIANCE_TEST_REPORT)
		{
			// Check page
			if (m_nPageCurrent == 2)
			{
				// Update options menu
				adapter.addItem("Jump To Top", ItemCertInfo.MENU_JUMPTOTOP);
				adapter.addItem("Jump To Bottom", ItemCertInfo.MENU_JUMPTOBOTTOM);
				adapter.addItem("Search Appliances", ItemCertInfo.MENU_SEARCH);
			}

			String szText = "Appliance ID";
			String szSetting;

			// Sort label: empty or "0" keeps the appliance id label, "1" to "7" map to named
			// fields, and any other value shows Status.
			szSetting = Common.ReadSetting("Settings", "ApplianceSort", "settings.xml", m_Context); if ((szSetting.equals("0") == false) && (szSetting.equals("") == false))
			{
				if (szSetting.equals("1")) { szText = "Test Date"; }
				else if (szSetting.equals("2")) { szText = "Site"; }
				else if (szSetting.equals("3")) { szText = "Decription"; }
				else if (szSetting.equals("4")) { szText = "Location"; }
				else if (szSetting.equals("5")) { szText = "Serial Number"; }
				else if (szSetting.equals("6")) { szText = "Retest Period"; }
				else if (szSetting.equals("7")) { szText = "Retest Date"; }
				else { szText = "Status"; }
			}
			ItemMenu oSort = adapter.addItem("Sort Appliances: " + szText, ItemCertInfo.MENU_SORTBY_PAT);
			oSort.addItem("Appliance ID", ItemCertInfo.MENU_SORTBY_PAT_APPLIANCEID);
			oSort.addItem("Test Date", ItemCertInfo.MENU_SORTBY_PAT_TESTDATE);
			oSort.addItem("Site", ItemCertInfo.MENU_SORTBY_PAT_SITE);
			oSort.addItem("Description", ItemCertInfo.MENU_SORTBY_PAT_DESCRIPTION);
			oSort.addItem("Location", ItemCertInfo.MENU_SORTBY_PAT_LOCATION);
			oSort.addItem("Serial Number", ItemCertInfo.MENU_SORTBY_PAT_SERIALNO);
			oSort.addItem("Retest Period", ItemCertInfo.MENU_SORTBY_PAT_RETESTPERIOD);
			oSort.addItem("Retest Date", ItemCertInfo.MENU_SORTBY_PAT_RETESTDATE);
			oSort.addItem("Status", ItemCertInfo.MENU_SORTBY_PAT_STATUS);
			// Checks the sub-item at index StringToInt(setting). The sub-items above are added in
			// the same order as the setting values.
			oSort.setItemChecked(Common.StringToInt(szSetting), true);
			adapter.addItem("Bulk Replace", ItemCertInfo.MENU_BULKREPLACE);
			if (m_nPageCurrent == 2)
			{
				// Update options menu
				adapter.addItem("Copy Appliances", ItemCertInfo.MENU_COPYITEMS);
				if (ItemCopyAppliances.bGotData == true) {
					adapter.addItem("Paste Appliances", ItemCertInfo.MENU_PASTEITEMS);
					adapter.addItem("Paste As New Appliances", ItemCertInfo.MENU_PASTEASNEWITEMS);
				}
				adapter.addItem("Delete All Appliances", ItemCertInfo.MENU_DELETEITEMS);
			}
		}

		// Continuation
		ItemMenu oContinuations = adapter.addItem("Continuation Pages");
		oContinuations.addItem("Add Continuation for General Comments", MENU_CONTINUATIONADD_COMMENTS);
		// Remove is offered only past the main pages, where CertificateContinuation_Remove finds
		// the page by the same subtraction.
		if (m_nPageCurrent >= m_nPageCountMain) // Editing a continuation page
		{
			oContinuations.addHeader("Additional Options");
			oContinuations.addItem("Remove Selected Page", MENU_CONTINUATIONREMOVE);
		}
	}

	/**
	 * Maps a status menu id back to its title by subtracting MENU_STATUS_FIRST; for example, 101
	 * gives index 1. "None" clears the status and the completion date and time. "Completed" also
	 * stamps the completion date and time. Any other title sets the status and leaves existing
	 * completion values as they are. An id outside the list throws from ArrayList.get.
	 */
	public void UpdateOptionsMenuStatus(int dwItemId)
	{
		// Retrieve status list
		ArrayList<String> szTitles = Common.GetStatusListItems(m_Context);

		// Set status of certificate
		if (szTitles.get(dwItemId - MENU_STATUS_FIRST).equals("None"))
		{
			CertificateWrite("Certificates", "Status", "");
			CertificateWrite("Certificates", "DateCompleted", "");
			CertificateWrite("Certificates", "TimeCompleted", "");
		}
		else
		{
			CertificateWrite("Certificates", "Status", szTitles.get(dwItemId - MENU_STATUS_FIRST));
			if (szTitles.get(dwItemId - MENU_STATUS_FIRST).equals("Completed")) {
				CertificateWrite("Certificates", "DateCompleted", Common.GetDateUpdatedDB());
				CertificateWrite("Certificates", "TimeCompleted", Common.GetTimeUpdatedDB());
			}
		}
	}

	/**
	 * Fills the adapter's empty cells with a value chosen by menu id and item type, then refreshes
	 * the list once. Clear instead blanks every item. A base text is chosen first, then types 52
	 * and 54 and the group 40 to 46 map ids to their own values. Most types are overwritten when
	 * empty or "0", but types 10 to 21 only when empty. Types not listed are left alone.
	 */
	public void UpdateOptionsMenuAutoFill(int dwItemId, MultiListAdapter adapter) {
		int nIndex;
		if (dwItemId == MENU_AUTOFILL_CLEAR) {
			// Remove all values
			for (nIndex = 0; nIndex < adapter.getCount(); nIndex++) {
				// Clear item
				adapter.setItemValue(nIndex, "");
			}

			// Refresh listview
			adapter.refresh();
		}
		else {
			for (nIndex = 0; nIndex < adapter.getCount(); nIndex++) {

				String szValue = "";

				// Set value to to set item
				if (dwItemId == MENU_AUTOFILL_NA) {
					szValue = "N/A";
				}
				else if (dwItemId == MENU_AUTOFILL_DASH) {
					szValue = "---";
				}
				else if (dwItemId == MENU_AUTOFILL_NV) {
					szValue = "N/V";
				}
				else {
					// Tick, cross, C1-C3 and FI fall through to "LIM" here. They get their own
					// values only in the item types below that map them.
					szValue = "LIM";
				}

				// Set item value based on item type
				int dwItemType = adapter.getItemType(nIndex);
				// For type 52, an id it does not map, such as the dash, keeps the base text chosen
				// above.
				if (dwItemType == 52) {
					// Set value for this type of drop down
					if (dwItemId == MENU_AUTOFILL_TICK) {
						szValue = "1";
					}
					else if (dwItemId == MENU_AUTOFILL_C1) {
						szValue = "C1";
					}
					else if (dwItemId == MENU_AUTOFILL_C2) {
						szValue = "C2";
					}
					else if (dwItemId == MENU_AUTOFILL_C3) {
						szValue = "C3";
					}
					else if (dwItemId == MENU_AUTOFILL_FI) {
						szValue = "FI";
					}
					else if (dwItemId == MENU_AUTOFILL_LIM) {
						szValue = "LIM";
					}
					else if (dwItemId == MENU_AUTOFILL_NV) {
						szValue = "N/V";
					}
					else if (dwItemId == MENU_AUTOFILL_NA) {
						szValue = "N/A";
					}

					// Check if item needs changing
					if (adapter.getItemValue(nIndex).equals("") || (adapter.getItemValue(nIndex).equals("0"))) {
						adapter.setItemValue(nIndex, szValue);
					}
				}
				else if (dwItemType == 54) {
					// Set value for this type of drop down
					if (dwItemId == MENU_AUTOFILL_TICK) {
						szValue = "1";
					}
					else if (dwItemId == MENU_AUTOFILL_CROSS) {
						szValue = "4";
					}
					else if (dwItemId == MENU_AUTOFILL_LIM) {
						szValue = "LIM";
					}
					else if (dwItemId == MENU_AUTOFILL_NA) {
						szValue = "N/A";
					}

					// Check if item needs changing
					if (adapter.getItemValue(nIndex).equals("") || (adapter.getItemValue(nIndex).equals("0"))) {
						adapter.setItemValue(nIndex, szValue);
					}
				}
				else if ((dwItemType == 46) ||
						(dwItemType == 40) ||
						(dwItemType == 43) ||
						(dwItemType == 42) ||
						(dwItemType == 41) ||
						(dwItemType == 45) ||
						(dwItemType == 44)) {
					// Set value for this type of drop down
					if (dwItemId == MENU_AUTOFILL_LIM) {
						// This group takes "5" for LIM and "2" for every other id.
						szValue = "5";
					}
					else {
						szValue = "2";
					}

					// Check if item needs changing
					if (adapter.getItemValue(nIndex).equals("") || (adapter.getItemValue(nIndex).equals("0"))) {
						adapter.setItemValue(nIndex, szValue);
					}
				}
				else if ((dwItemType == 12) ||
						(dwItemType == 13) ||
						(dwItemType == 14) ||
						(dwItemType == 10) ||
						(dwItemType == 11) ||
						(dwItemType == 21) ||
						(dwItemType == 20)) {
					// Check if item needs changing
					if (adapter.getItemValue(nIndex).equals("")) {
						// Types in this group are filled only when empty; a "0" already there is
						// kept.
						adapter.setItemValue(nIndex, szValue);
					}
				}
				else if ((dwItemType == 51) ||
						(dwItemType == 53) ||
						(dwItemType == 50)) {
					// Check if item needs changing
					if (adapter.getItemValue(nIndex).equals("") || (adapter.getItemValue(nIndex).equals("0"))) {
						adapter.setItemValue(nIndex, szValue);
					}
				}
			}

			// Refresh listview
			adapter.refresh();
		}
	}

	/**
	 * Hides the jump button when the held type is a continuation type. INVISIBLE keeps the
	 * button's space in the layout, and nothing here shows it again for other types.
	 */
	void UpdateToolbarBottom(Activity activity)
	{
		// Hide the jump page button on continuation pages
		if ((m_dwCertificateId == Common.CONTINUATION_ADDITIONAL_SUPPLY) ||
		    (m_dwCertificateId == Common.CONTINUATION_DB_DOMESTIC)        ||
		    (m_dwCertificateId == Common.CONTINUATION_DB_INDUSTRIAL)     ||
		    (m_dwCertificateId == Common.CONTINUATION_DEVIATIONS)         ||
		    (m_dwCertificateId == Common.CONTINUATION_GENERAL_COMMENTS)   ||
		    (m_dwCertificateId == Common.CONTINUATION_OBSERVATIONS))
		{
			((Button) activity.findViewById(R.id.jumpbutton)).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Page indexes are zero-based, so the first page is 0 whatever the counts are.
	 */
	void SetPageFirst()
	{
		m_nPageCurrent = 0;
	}

	boolean GetPageFirst()
	{
		return (m_nPageCurrent == 0);
	}

	/**
	 * Last index is main plus continuation minus one; for example, 4 main pages and 1 comments
	 * page give 4. With both counts zero it is -1.
	 */
	void SetPageLast()
	{
		m_nPageCurrent = m_nPageCountMain + m_nPageCountContinuation - 1;
	}

	boolean GetPageLast()
	{
		return (m_nPageCurrent == (m_nPageCountMain + m_nPageCountContinuation - 1));
	}

	/**
	 * Moves one page without clamping. Callers check GetPageFirst or GetPageLast before stepping.
	 */
	void SetPagePrevious()
	{
		m_nPageCurrent--;
	}

	void SetPageNext()
	{
		m_nPageCurrent++;
	}

	int GetPageCurrent()
	{
		return m_nPageCurrent;
	}

	void SetPageCurrent(int dwValue)
	{
		// Accepts 0 through m_nPageCountMain + m_nPageCountContinuation inclusive. Any other value
		// leaves the page unchanged.
		if ((dwValue < 0) || (dwValue > m_nPageCountMain + m_nPageCountContinuation)) { return; }
		m_nPageCurrent = dwValue;
	}

	//
	// Get certificate name
	//

	public String GetCertificateName(int dwCertificateId)
	{
		// Set certificate id
		m_dwCertificateId = dwCertificateId;

		// Get certificate name
		return GetCertificateName();
	}

	/**
	 * Looks up the display name of type m_dwCertificateId in the bundled certificates raw resource
	 * by RecordId, and returns "" when no entry matches. The overload that takes an id sets
	 * m_dwCertificateId first, so it also changes the held type.
	 */
	public String GetCertificateName()
	{
		XMLHandler oXMLHandler = new XMLHandler(m_Context);
		oXMLHandler.OpenFile(R.raw.certificates);
		XMLNodeList oCertificateList = oXMLHandler.getNodesFromPath("//Certificate");
		for (int nIndex = 0; nIndex < oCertificateList.getLength(); nIndex++)
		{
			// Get certificate node
			Node oCertificateNode = oCertificateList.item(nIndex);

			// Check certificate id
			if (oXMLHandler.getNodeValue("RecordId", oCertificateNode).equals(String.valueOf(m_dwCertificateId)))
			{
				// Return certificate name
				return  oXMLHandler.getNodeValue("Name", oCertificateNode);
			}
		}

		return "";
	}

	/**
	 * Returns the first unused name of the form "<type name> N" by checking filelist.xml Names for
	 * N from 1 to 999 with an exact, case-sensitive match. It returns "" when CertNameAutomatic is
	 * "0" and bForce is false. When filelist.xml cannot be opened it returns "<type name> 1". For
	 * example, with "<type> 1" and "<type> 2" taken it returns "<type> 3". If all 999 are taken,
	 * the last one tried is returned.
	 */
	public String GetCertificateNameNew(boolean bForce)
	{
		// Check setting (unless we are forcing a new name)
		if ((bForce == false) && (Common.ReadSetting("Settings", "CertNameAutomatic", "settings.xml", m_Context).equals("0"))) { return ""; }

		// Get certificate name
		String szCertificateName = GetCertificateName();
		String szName = szCertificateName + " 1";

		// Load file list
		XMLHandler oXMLHandler = new XMLHandler(m_Context);
		if (oXMLHandler.OpenFile("filelist.xml") == false) { return szName; }

		// The labelled continue moves to the next number as soon as one entry has that name. The
		// break after the inner loop runs only when no entry matched.
		nextinc: for (int nIndex = 1; nIndex < 1000; nIndex++)
		{
			// Generate name
			szName = szCertificateName + " " + nIndex;

			// Check if name already exists
			XMLNodeList oCertificateList = oXMLHandler.getNodesFromPath("//Certificate");
			for (int nIndex2 = 0; nIndex2 < oCertificateList.getLength(); nIndex2++)
			{
				// Get certificate node
				Node oCertificateNode = oCertificateList.item(nIndex2);

				// Check name
				if (oXMLHandler.getNodeValue("Name", oCertificateNode).equals(szName))
				{
					// Check the next number
					continue nextinc;
				}
			}

			// We found an awailable certificate name
			break;
		}

		return szName;
	}

	public String GetCertificateNumber()
	{
		return GetCertificateNumber(m_dwCertificateId);
	}

	/**
	 * When CertNumberSingle is "1", every type shares the counter under CertNumberId1. Otherwise
	 * each type reads CertNumberId followed by its type id.
	 */
	public String GetCertificateNumber(int dwCertificateId)
	{
		String szCertNumber;
		if (Common.ReadSetting("Settings", "CertNumberSingle", "settings.xml", m_Context).equals("1"))
		{
			szCertNumber = Common.ReadSetting("Settings", "CertNumberId" + "1", "settings.xml", m_Context);
		}
		else
		{
			szCertNumber = Common.ReadSetting("Settings", "CertNumberId" + dwCertificateId, "settings.xml", m_Context);
		}

		return szCertNumber;
	}
	/**
	 * Stores Common.GetNextNumber of the given number under the key GetCertificateNumber reads.
	 * This overload uses the held type, and the next one takes the type explicitly.
	 */
	public void SetCertificateNumberNext(String szCertNumber)
	{
		String szNextCertNumber = Common.GetNextNumber(szCertNumber);
		if (Common.ReadSetting("Settings", "CertNumberSingle", "settings.xml", m_Context).equals("1"))
		{
			Common.WriteSetting("Settings", "CertNumberId" + "1", szNextCertNumber, "settings.xml", m_Context);
		}
		else
		{
			Common.WriteSetting("Settings", "CertNumberId" + m_dwCertificateId, szNextCertNumber, "settings.xml", m_Context);
		}
	}

	public void SetCertificateNumberNext(int dwCertificateId, String szCertNumber)
	{
		String szNextCertNumber = Common.GetNextNumber(szCertNumber);
		if (Common.ReadSetting("Settings", "CertNumberSingle", "settings.xml", m_Context).equals("1"))
		{
			Common.WriteSetting("Settings", "CertNumberId" + "1", szNextCertNumber, "settings.xml", m_Context);
		}
		else
		{
			Common.WriteSetting("Settings", "CertNumberId" + dwCertificateId, szNextCertNumber, "settings.xml", m_Context);
		}
	}

	/**
	 * Creates or updates this certificate's entry in reminders.xml, keyed by CertificateRecordID
	 * equal to DateCreated, and sets Reminder "1" in the document. For gas and PAT types,
	 * szInspection is stored as the start date unchanged. For the listed electrical, fire, solar
	 * and lighting types, it is a period added in months to the DateCreated date. Other types, an
	 * empty or N/A input, or AutomaticReminders "0" return with nothing changed. Saves
	 * reminders.xml but not the certificate.
	 */
	public void UpdateAutomaticReminder(String szInspection)
	{
		// Validate parameter
		if ((szInspection.equals("")) || (szInspection.equals("N/A"))) { return; }

		// Check if certificate reminders are enabled
		if (Common.ReadSetting("Settings", "AutomaticReminders", "settings.xml", m_Context).equals("0")) { return; }

		// Check certificate id
		if ((m_dwCertificateId == Common.GAS_SAFETY_RECORD) ||
		    (m_dwCertificateId == Common.GAS_LEISURE_INDUSTRY_GAS_SAFETY_RECORD) ||
		    (m_dwCertificateId == Common.GAS_LPG_SAFETY_RECORD) ||
		    (m_dwCertificateId == Common.PORTABLE_APPLIANCE_TEST_REPORT))
		{
			// The inspection value is used as the reminder date
		}
		else if ((m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE) ||
		         (m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT) ||
		         (m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT) ||
		         (m_dwCertificateId == Common.DOM_VISUAL_INSPECTION_REPORT) ||
		         (m_dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE) ||
		         (m_dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT) ||
		         (m_dwCertificateId == Common.FIRE_ALARM_INSPECTION) ||
		         (m_dwCertificateId == Common.SOLAR_PV_SYSTEM_VERIFICATION) ||
		         (m_dwCertificateId == Common.EMERGENCY_LIGHTING_COMPLETION_LARGE) ||
		         (m_dwCertificateId == Common.EMERGENCY_LIGHTING_COMPLETION_SMALL) ||
		         (m_dwCertificateId == Common.EMERGENCY_LIGHTING_PERIODIC_INSPECTION))
		{
			// Set up lowercase periods (e.g. 10 Years="10 years" for easy comparison)
			szInspection = szInspection.toLowerCase(Locale.ENGLISH);

			// Get inspection date
			int nRetval;
			// Year periods match by prefix and month periods exactly; for example, "5 Years"
			// lowercases to "5 years" and gives 60 months. "4 weeks" becomes 1 month. Other week
			// periods and any unlisted text give no reminder.
			if (szInspection.startsWith("10 years")) { nRetval = 120; }
			else if (szInspection.startsWith ("5 years")) { nRetval = 60;  }
			else if (szInspection.startsWith ("4 years")) { nRetval = 48; }
			else if (szInspection.startsWith ("3 years")) { nRetval = 36; }
			else if (szInspection.startsWith ("2 years")) { nRetval = 24;  }
			else if (szInspection.equals ("18 months")) { nRetval = 18; }
			else if (szInspection.equals ("12 months"))    { nRetval = 12;  }
			else if (szInspection.equals ("6 months"))     { nRetval = 6;   }
			else if (szInspection.equals ("2 months"))     { nRetval = 2;   }
			else if (szInspection.equals ("6 weeks")) { return; } // No reminders for weeks
			else if (szInspection.equals ("4 weeks")) { nRetval = 1;   }
			else if (szInspection.equals ("2 weeks")) { return; } // No reminders for weeks
			else if (szInspection.startsWith ("1 week")) { return; }  // No reminders for week
			else { return; }

			// Get date created
			String szDate = CertificateRead("Certificates", "DateCreated");
			// The first 8 characters of DateCreated are its yyyyMMdd part. A shorter value throws
			// from substring.
			szDate = szDate.substring(0, 8); // DATE PART YYYYMMDD

			// Now add the months to the current date
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
			try
			{
				Date d = sdf.parse(szDate);
				Calendar c = Calendar.getInstance();
				c.setTime(d);
				// Calendar.add on MONTH keeps the day where it can and clamps to the month end
				// otherwise, so a 31st plus one month lands on the last day of a shorter month. On
				// a parse failure szInspection stays the lowercased period text and is stored as
				// is.
				c.add(Calendar.MONTH, nRetval);
				szInspection = sdf.format(c.getTime()); // Set date
			}
			catch(ParseException e)
			{
				// No date created
			}
		}
		else { return; }

		// Check if reminder is already set
		CertificateWrite("Certificates", "Reminder", "1"); // Set certificate reminder
		String szRecordId = CertificateRead("Certificates", "DateCreated");
		XMLHandler oXMLHandler = new XMLHandler(m_Context);
		oXMLHandler.OpenFile("reminders.xml", true);
		Node oNode = null;
		boolean bFound = false;
		// Gives an empty or missing file a Reminders root before any search.
		if (oXMLHandler.getRoot() == null) { oXMLHandler.addRoot("Reminders"); }
		XMLNodeList oReminderList = oXMLHandler.getNodesFromPath("//Reminders/Reminder");
		for (int nIndex = 0; nIndex < oReminderList.getLength(); nIndex++)
		{
			// Get reminder node
			Node oReminderNode = oReminderList.item(nIndex);

			// Check certificate id
			if (oXMLHandler.getNodeValue("CertificateRecordID", oReminderNode).equals(szRecordId))
			{
				bFound = true;
				oNode = oReminderNode;
				break;
			}
		}

		// Check if reminder was not added
		if (bFound == false)
		{
			// Write reminder node
			Element oElement;

			// Add reminders node
			if (oXMLHandler.getNodeFromPath("//Reminders") == null)
			{
				// Add new node
				oElement = oXMLHandler.createElement("Reminders");
				oXMLHandler.getRoot().appendChild(oElement);
			}
			// //Reminders matches the root itself when it was just created above, so a second
			// Reminders element is added only when the root has another name.
			oNode = oXMLHandler.getNodeFromPath("//Reminders");

			// Add reminder node
			oElement = oXMLHandler.createElement("Reminder");
			oNode.appendChild(oElement);
			oNode = oElement;
		}

		// Write details specific to a reminder
		oXMLHandler.setNodeValue("CertificateListID", CertificateRead("Certificates", "CertificateListID"), oNode);
		oXMLHandler.setNodeValue("CertificateRecordID", szRecordId, oNode);

		String szSubject = CertificateRead("Certificates", "Name"); // A title set by the user for the certificate (can be empty as well as just a name or just a number)
		String szNumber = CertificateRead("Certificates", "CertNumber"); // A number set by the user for the certificate (can be empty as well as just a name or just a number)
		// Subject is the name plus the number in brackets; for example, name "Flat 2" and number
		// "1043" give "Flat 2 (1043)". An empty name leaves " (1043)".
		if (szNumber.equals("") == false) { szSubject = szSubject + " ("; szSubject = szSubject + szNumber; szSubject = szSubject + ")"; }
		oXMLHandler.setNodeValue("Subject", szSubject, oNode); // A combination of the certificate title and number
		// Holds yyyyMMdd from the month calculation, or the raw input for gas and PAT types.
		oXMLHandler.setNodeValue("DateStart", szInspection, oNode);
		oXMLHandler.setNodeValue("Message", "", oNode);

		// Only the reminders file is written here. Reminder "1" in the certificate reaches disk at
		// its next save.
		oXMLHandler.SaveFile(); // Save file
	}

	/**
	 * Marks the record disabled with a deletion date, then saves, which also updates filelist.xml.
	 * The certificate file stays on disk. Returns true even when CertificateSave skipped because
	 * nothing was loaded or a save was running.
	 */
	public boolean CertificateDeleteToRecycleBin()
	{
		// Write deleted date and save
		CertificateWrite("Certificates", "Enabled", "0");
		CertificateWrite("Certificates", "DateDeleted", Common.GetDateUpdatedOLD());
		CertificateSave();
		return true;
	}

	/**
	 * Removes the filelist.xml entry whose DateCreated equals m_szRecordId and saves the list. It
	 * deletes the .certificate file, plus a .signature file when Common.IsGas, from the folder
	 * chosen by m_bTemplate. The files are deleted even when no entry matched; the return value
	 * reports only whether one did. Returns false, deleting nothing, when filelist.xml cannot be
	 * opened.
	 */
	public boolean CertificateDeletePermanently()
	{
		boolean bFound = false;

		XMLHandler oXMLHandler = new XMLHandler(m_Context);
		if (oXMLHandler.OpenFile("filelist.xml") == false) { return false; }
		XMLNodeList oCertificateList = oXMLHandler.getNodesFromPath("//Certificate");
		for (int nIndex = 0; nIndex < oCertificateList.getLength(); nIndex++)
		{
			// Get certificate node
			Node oCertificateNode = oCertificateList.item(nIndex);

			// Check if match date was created
			if (oXMLHandler.getNodeValue("DateCreated", oCertificateNode).equals(m_szRecordId))
			{
				oCertificateNode.getParentNode().removeChild(oCertificateNode);
				bFound = true;
				break;
			}
		}

		// Save file
		oXMLHandler.SaveFile();

		// Check type
		if (m_bTemplate == true)
		{
			Common.FileDelete("templates/" + m_szRecordId + ".certificate", m_Context);
			if (Common.IsGas(m_Context)) { Common.FileDelete("templates/" + m_szRecordId + ".signature", m_Context); }
		}
		else
		{
			Common.FileDelete("certificates/" + m_szRecordId + ".certificate", m_Context);
			if (Common.IsGas(m_Context)) { Common.FileDelete("certificates/" + m_szRecordId + ".signature", m_Context); }
		}

		return bFound;
	}

	/**
	 * Mirrors the loaded certificate into filelist.xml. It finds the Certificate entry whose
	 * DateCreated matches the document's, or appends one, adding a Certificates root when the file
	 * has no children. It then fills the entry through CertificateListUpdate_Node and saves. When
	 * Reminder is "1", the matching reminders.xml entry also gets the current name, number, dates
	 * and address. Returns true on every path.
	 */
	public boolean CertificateListUpdate()
	{
		// Get date created to search for
		String szDateCreated = CertificateRead("Certificates", "DateCreated");

		// Load list of certificates
		XMLHandler oXMLHandler = new XMLHandler(m_Context);
		// Entries are matched by DateCreated alone, so a certificate given a new DateCreated by
		// CertificateSaveAs gets its own new entry here.
		oXMLHandler.OpenFile("filelist.xml", true);

		// Find and update node
		XMLNodeList oCertificateList = oXMLHandler.getNodesFromPath("//Certificate");
		Node oFound = null;
		boolean bFound = false;
		for (int nIndex = 0; nIndex < oCertificateList.getLength(); nIndex++)
		{
			// Get certificate node
			Node oCertificateNode = oCertificateList.item(nIndex);

			// Check if found the correct date created
			if (oXMLHandler.getNodeValue("DateCreated", oCertificateNode).equals(szDateCreated))
			{
				oFound = oCertificateNode;
				bFound = true;
				break;
			}
		}

		// Check if found
		if (bFound == false)
		{
			// Create certificate node
			if (oXMLHandler.hasChildNodes() == false) { oXMLHandler.addRoot("Certificates"); } // No root!
			Node oRootNode = oXMLHandler.getRoot();
			oFound = oXMLHandler.createElement("Certificate");
			oRootNode.appendChild(oFound);
		}

		// Update node in list
		CertificateListUpdate_Node(oFound, oXMLHandler);

		// Check if a reminder exists for this certificate
		boolean bReminder = CertificateRead("Certificates", "Reminder").equals("1");

		// The list is saved before the reminders file is touched, so a failure there does not undo
		// the list update.
		oXMLHandler.SaveFile(); // Save file

		// Only update the reminder if this certificate has one
		if (bReminder == false) { return true; }

		// Load reminders file and update the reminder of this certificate
		oXMLHandler = new XMLHandler(m_Context);
		oXMLHandler.OpenFile("reminders.xml");
		oCertificateList = oXMLHandler.getNodesFromPath("//Reminders/Reminder");
		for (int nIndex = 0; nIndex < oCertificateList.getLength(); nIndex++)
		{
			// Get certificate node
			Node oCertificateNode = oCertificateList.item(nIndex);

			// Check if found the correct date created
			if (oXMLHandler.getNodeValue("CertificateRecordID", oCertificateNode).equals(szDateCreated))
			{
				// Get title
				String szSubject = CertificateRead("Certificates", "Name"); // A title set by the user for the certificate
				oXMLHandler.setNodeValue("CertName", szSubject, oCertificateNode); // Certificate title

				// Get number
				String szNumber = CertificateRead("Certificates", "CertNumber"); // A number set by the user for the certificate
				oXMLHandler.setNodeValue("CertNumber", szNumber, oCertificateNode); // Certificate number

				// Update values
				oXMLHandler.setNodeValue("CertDateCreated", CertificateRead("Certificates", "DateCreated"), oCertificateNode);
				// Combined as in filelist.xml (yyyyMMddHHmmss), the form RemindersEdit reads it in
				oXMLHandler.setNodeValue("CertDateUpdated", (CertificateRead("Certificates", "DateUpdated") + CertificateRead("Certificates", "TimeUpdated")).replace("-", "").replace(":", ""), oCertificateNode);
				oXMLHandler.setNodeValue("CertTimeUpdated", CertificateRead("Certificates", "TimeUpdated"), oCertificateNode);

				// Update address values
				oXMLHandler.setNodeValue("ClientName", CertificateRead("Certificates", "InstallationName"), oCertificateNode);
				oXMLHandler.setNodeValue("ClientAddress1", CertificateRead("Certificates", "InstallationAddress1"), oCertificateNode);
				oXMLHandler.setNodeValue("ClientAddress2", CertificateRead("Certificates", "InstallationAddress2"), oCertificateNode);
				oXMLHandler.setNodeValue("ClientAddress3", CertificateRead("Certificates", "InstallationAddress3"), oCertificateNode);
				oXMLHandler.setNodeValue("ClientPostCode", CertificateRead("Certificates", "InstallationPostCode"), oCertificateNode);
				oXMLHandler.setNodeValue("InstallationName", CertificateRead("Certificates", "InstallationName"), oCertificateNode);
				oXMLHandler.setNodeValue("InstallationAddress1", CertificateRead("Certificates", "InstallationAddress1"), oCertificateNode);
				oXMLHandler.setNodeValue("InstallationAddress2", CertificateRead("Certificates", "InstallationAddress2"), oCertificateNode);
				oXMLHandler.setNodeValue("InstallationAddress3", CertificateRead("Certificates", "InstallationAddress3"), oCertificateNode);
				oXMLHandler.setNodeValue("InstallationPostCode", CertificateRead("Certificates", "InstallationPostCode"), oCertificateNode);

				break;
			}
		}

		oXMLHandler.SaveFile(); // Save file
		return true;
	}


	//
	// Update a node in the certificate list
	//

	public void CertificateListUpdate_Node(Node oNode, XMLHandler oXMLHandler)
	{
		// Update values
		oXMLHandler.setNodeValue("Enabled", CertificateRead("Certificates", "Enabled"), oNode);
		// Copies the summary fields of the loaded document into one filelist.xml entry. Each field
		// is overwritten, so values cleared in the document are cleared in the list as well.
		oXMLHandler.setNodeValue("DateCreated", CertificateRead("Certificates", "DateCreated"), oNode);
		String szDateUpdated = CertificateRead("Certificates", "DateUpdated");
		// Only a 10-character yyyy-MM-dd value gets the time appended and its separators removed.
		// A value of any other length is copied as is.
		if (szDateUpdated.length() == 10) { szDateUpdated = szDateUpdated + CertificateRead("Certificates", "TimeUpdated"); szDateUpdated = szDateUpdated.replace("-", ""); szDateUpdated = szDateUpdated.replace(":", "");} // Make available as DESC sorting option (e.g. combined: 20150530145728 or 2015-05-30 14:57:28)
		oXMLHandler.setNodeValue("DateUpdated", szDateUpdated, oNode);
		oXMLHandler.setNodeValue("DateExported", CertificateRead("Certificates", "DateExported"), oNode);
		oXMLHandler.setNodeValue("DateImported", CertificateRead("Certificates", "DateImported"), oNode);
		oXMLHandler.setNodeValue("DateEmailed", CertificateRead("Certificates", "DateEmailed"), oNode);
		oXMLHandler.setNodeValue("DateDeleted", CertificateRead("Certificates", "DateDeleted"), oNode);
		oXMLHandler.setNodeValue("Name", CertificateRead("Certificates", "Name"), oNode);
		oXMLHandler.setNodeValue("CertNumber", CertificateRead("Certificates", "CertNumber"), oNode);
		oXMLHandler.setNodeValue("CertificateListID", CertificateRead("Certificates", "CertificateListID"), oNode);
		// A Template of "1" wins. Otherwise a Sample of "2" is listed as a template and the
		// in-memory Sample is reset to "0". When this runs from CertificateSave the file is
		// already written, so that reset reaches disk only at the next save.
		if (CertificateRead("Certificates", "Template").equals("1")) { oXMLHandler.setNodeValue("Template", "1", oNode); }
		else if (CertificateRead("Certificates", "Sample").equals("2")) { oXMLHandler.setNodeValue("Template", "1", oNode); CertificateWrite("Certificates", "Sample", "0"); } // Sample certificates are equivalent to Templates and should use this value
		else { oXMLHandler.setNodeValue("Template", "0", oNode); }
		oXMLHandler.setNodeValue("Status", CertificateRead("Certificates", "Status"), oNode);
		String szDateCompleted = CertificateRead("Certificates", "DateCompleted");
		if (szDateCompleted.length() == 10) { szDateCompleted = szDateCompleted + CertificateRead("Certificates", "TimeCompleted"); szDateCompleted = szDateCompleted.replace("-", ""); szDateCompleted = szDateCompleted.replace(":", "");} // Make available as DESC sorting option (e.g. combined: 20150530145728 or 2015-05-30 14:57:28)
		oXMLHandler.setNodeValue("DateCompleted", szDateCompleted, oNode);
		oXMLHandler.setNodeValue("Attachments", CertificateRead("Certificates", "Attachments"), oNode);
		oXMLHandler.setNodeValue("Reminder", CertificateRead("Certificates", "Reminder"), oNode);
		oXMLHandler.setNodeValue("Edition", CertificateRead("Certificates", "Edition"), oNode);

		// Update client and installation fields
		oXMLHandler.setNodeValue("ClientName",           CertificateRead("Certificates", "ClientName"), oNode);
		oXMLHandler.setNodeValue("ClientAddress1",       CertificateRead("Certificates", "ClientAddress1"), oNode);
		oXMLHandler.setNodeValue("ClientAddress2",       CertificateRead("Certificates", "ClientAddress2"), oNode);
		oXMLHandler.setNodeValue("ClientAddress3",       CertificateRead("Certificates", "ClientAddress3"), oNode);
		oXMLHandler.setNodeValue("ClientPostCode",       CertificateRead("Certificates", "ClientPostCode"), oNode);
		oXMLHandler.setNodeValue("InstallationName",     CertificateRead("Certificates", "InstallationName"), oNode);
		oXMLHandler.setNodeValue("InstallationAddress1", CertificateRead("Certificates", "InstallationAddress1"), oNode);
		oXMLHandler.setNodeValue("InstallationAddress2", CertificateRead("Certificates", "InstallationAddress2"), oNode);
		oXMLHandler.setNodeValue("InstallationAddress3", CertificateRead("Certificates", "InstallationAddress3"), oNode);
		oXMLHandler.setNodeValue("InstallationPostCode", CertificateRead("Certificates", "InstallationPostCode"), oNode);
	}

	/**
	 * Copies the default organisation, looked up with id "-1", into section szNodeName and records
	 * "-1" in Main's szField. It does nothing when Common.GetOrganisation returns null.
	 */
	public void CertificateSetDefaultOrganisation(String szNodeName, String szField)
	{
		ItemOrganisation oOrganisation;

		// Get default contact details
		oOrganisation = Common.GetOrganisation("-1", m_Context);

		// Check if contact was not found
		if (oOrganisation == null) { return; }

		// Set reference to default contact
		CertificateWrite("Main", szField, "-1");

		// Write contact details to node
		CertificateWrite(szNodeName, "Field",          szField);
		CertificateWrite(szNodeName, "Enabled",        "1");
		CertificateWrite(szNodeName, "Visible",        "1");
		CertificateWrite(szNodeName, "Name",           oOrganisation.szName);
		CertificateWrite(szNodeName, "Address1",       oOrganisation.szAddress1);
		CertificateWrite(szNodeName, "Address2",       oOrganisation.szAddress2);
		CertificateWrite(szNodeName, "Address3",       oOrganisation.szAddress3);
		CertificateWrite(szNodeName, "PostCode",       oOrganisation.szPostcode);
		CertificateWrite(szNodeName, "Telephone",      oOrganisation.szTelephoneNo);
		CertificateWrite(szNodeName, "RegistrationNo", oOrganisation.szRegNo);
		// RegistrationNo and GasNo both receive the organisation's szRegNo.
		CertificateWrite(szNodeName, "GasNo", oOrganisation.szRegNo);
	}

	/**
	 * The engineer id comes from the named setting, falling back to "-1" when the setting name or
	 * its value is empty. Main's szField is set to "-1" even when a specific engineer was found.
	 * Does nothing when Common.GetEngineer returns null.
	 */
	public void CertificateSetDefaultEngineer(String szNodeName, String szField, String szSettingName)
	{
		ItemEngineer oEngineer;
		String szEngineerId = "-1";

		// Get engineer to find
		if (szSettingName.equals("") == false)
		{
			szEngineerId = Common.ReadSetting("Settings", szSettingName, "settings.xml", m_Context);
			if (szEngineerId.equals("")) { szEngineerId = "-1"; }
		}

		// Get default contact details
		oEngineer = Common.GetEngineer(szEngineerId, m_Context);

		// Check if contact was not found
		if (oEngineer == null) { return; }

		// Set reference to default contact
		CertificateWrite("Main", szField, "-1");

		// Write contact details to node
		CertificateWrite(szNodeName, "Field",     szField);
		CertificateWrite(szNodeName, "Enabled",   "1");
		CertificateWrite(szNodeName, "Visible",   "1");
		CertificateWrite(szNodeName, "Name",      oEngineer.szName);
		CertificateWrite(szNodeName, "Positions", oEngineer.szPosition);
		CertificateWrite(szNodeName, "GasIDNo",   oEngineer.szGasIDNo);
	}

	/**
	 * Same lookup and fields as CertificateSetDefaultEngineer, written into the signature section
	 * named by szNodeName.
	 */
	public void CertificateSetDefaultSignature(String szNodeName, String szField, String szSettingName)
	{
		ItemEngineer oEngineer;
		String szEngineerId = "-1";

		// Get engineer to find
		if (szSettingName.equals("") == false)
		{
			szEngineerId = Common.ReadSetting("Settings", szSettingName, "settings.xml", m_Context);
			if (szEngineerId.equals("")) { szEngineerId = "-1"; }
		}

		// Get default contact details
		oEngineer = Common.GetEngineer(szEngineerId, m_Context);

		// Check if contact was not found
		if (oEngineer == null) { return; }

		// Set reference to default contact
		CertificateWrite("Main", szField, "-1");

		// Write contact details to node
		CertificateWrite(szNodeName, "Field",     szField);
		CertificateWrite(szNodeName, "Enabled",   "1");
		CertificateWrite(szNodeName, "Visible",   "1");
		CertificateWrite(szNodeName, "Name",      oEngineer.szName);
		CertificateWrite(szNodeName, "Positions", oEngineer.szPosition);
		CertificateWrite(szNodeName, "GasIDNo",   oEngineer.szGasIDNo);
	}

	/**
	 * Copies the default instrument, id "-1", into szNodeName, one field per test type. Does
	 * nothing when none is found.
	 */
	public void CertificateSetDefaultInstrument(String szNodeName, String szField)
	{
		ItemInstrument oInstrument;

		// Get default contact details
		oInstrument = Common.GetInstrument("-1", m_Context);

		// Check if contact was not found
		if (oInstrument == null) { return; }

		// Set reference to default contact
		CertificateWrite("Main", szField, "-1");

		// Write contact details to node
		CertificateWrite(szNodeName, "Field",                szField);
		CertificateWrite(szNodeName, "Enabled",              "1");
		CertificateWrite(szNodeName, "Visible",              "1");
		CertificateWrite(szNodeName, "Name",                 oInstrument.szName);
		CertificateWrite(szNodeName, "Multifunctional",      oInstrument.szMultifunctional);
		CertificateWrite(szNodeName, "InsulationResistance", oInstrument.szInsulation);
		CertificateWrite(szNodeName, "Continuity",           oInstrument.szContinuity);
		CertificateWrite(szNodeName, "EarthElectrode",       oInstrument.szEarthElectrode);
		CertificateWrite(szNodeName, "EarthFaultLoop",       oInstrument.szEarthFaultLoop);
		CertificateWrite(szNodeName, "RCD",                  oInstrument.szRCD);
	}

	/**
	 * Copies client and installation details from this certificate into oTarget's Certificates
	 * section, and sets oTarget's Main ClientID and InstallationID to "-1". The source is the
	 * ClientID1/InstallationID1 sections unless this file is 3.1, matching the rule in
	 * CertificateOpen. Always returns true.
	 */
	public boolean CertificateCopyAddress(ItemCertInfo oTarget)
	{
		// Clear reference to an existing client and installation address
		oTarget.CertificateWrite("Main", "ClientID", "-1");
		oTarget.CertificateWrite("Main", "InstallationID", "-1");

		// Write values (copy them!)
		if (CertificateRead("File", "FormatVersion").equals("3.1") == false) // Older format certificates (transfer ClientID1 and InstallationID1 values)
		{
			// Update client details section
			oTarget.CertificateWrite("Certificates", "ClientName",           CertificateRead("ClientID1", "Name"));
			oTarget.CertificateWrite("Certificates", "ClientAddress1",       CertificateRead("ClientID1", "Address1"));
			oTarget.CertificateWrite("Certificates", "ClientAddress2",       CertificateRead("ClientID1", "Address2"));
			oTarget.CertificateWrite("Certificates", "ClientAddress3",       CertificateRead("ClientID1", "Address3"));
			oTarget.CertificateWrite("Certificates", "ClientPostCode",       CertificateRead("ClientID1", "PostCode"));

			// Update installation details section
			oTarget.CertificateWrite("Certificates", "InstallationName",     CertificateRead("InstallationID1", "Name"));
			oTarget.CertificateWrite("Certificates", "InstallationAddress1", CertificateRead("InstallationID1", "Address1"));
			oTarget.CertificateWrite("Certificates", "InstallationAddress2", CertificateRead("InstallationID1", "Address2"));
			oTarget.CertificateWrite("Certificates", "InstallationAddress3", CertificateRead("InstallationID1", "Address3"));
			oTarget.CertificateWrite("Certificates", "InstallationPostCode", CertificateRead("InstallationID1", "PostCode"));
		}
		else // Format 3.1 certificates
		{
			// Update client details section
			oTarget.CertificateWrite("Certificates", "ClientName",           CertificateRead("Certificates", "ClientName"));
			oTarget.CertificateWrite("Certificates", "ClientAddress1",       CertificateRead("Certificates", "ClientAddress1"));
			oTarget.CertificateWrite("Certificates", "ClientAddress2",       CertificateRead("Certificates", "ClientAddress2"));
			oTarget.CertificateWrite("Certificates", "ClientAddress3",       CertificateRead("Certificates", "ClientAddress3"));
			oTarget.CertificateWrite("Certificates", "ClientPostCode",       CertificateRead("Certificates", "ClientPostCode"));

			// Update installation details section
			oTarget.CertificateWrite("Certificates", "InstallationName",     CertificateRead("Certificates", "InstallationName"));
			oTarget.CertificateWrite("Certificates", "InstallationAddress1", CertificateRead("Certificates", "InstallationAddress1"));
			oTarget.CertificateWrite("Certificates", "InstallationAddress2", CertificateRead("Certificates", "InstallationAddress2"));
			oTarget.CertificateWrite("Certificates", "InstallationAddress3", CertificateRead("Certificates", "InstallationAddress3"));
			oTarget.CertificateWrite("Certificates", "InstallationPostCode", CertificateRead("Certificates", "InstallationPostCode"));
		}
		return true;
	}

	/**
	 * Appends a new TestResults section under oTarget's root and copies each source TestResult
	 * field by field. Child nodes whose names start with #, such as #text and #comment, are
	 * skipped. Always returns true.
	 */
	public boolean CertificateCopyTestResults(ItemCertInfo oTarget)
	{
		int nIndex;
		int nIndex2;
		NodeList oNodeList;
		Node oNode;
		String szFieldValue;

		// Create circuits section
		Element oElement = oTarget.m_pXMLDoc.createElement("TestResults");
		oTarget.m_pXMLDoc.getRoot().appendChild(oElement);
		Node oDestinationNode = oTarget.m_pXMLDoc.getNodeFromPath("//TestResults");

		// Loop through source list
		XMLNodeList oSourceList = m_pXMLDoc.getNodesFromPath("//TestResults/TestResult");
		for (nIndex = 0; nIndex < oSourceList.getLength(); nIndex++)
		{
			// Create test result node
			oElement = oTarget.m_pXMLDoc.createElement("TestResult");
			oDestinationNode.appendChild(oElement);

			// Get source nodes
			oNodeList = oSourceList.item(nIndex).getChildNodes();

			// Copy values
			for (nIndex2 = 0; nIndex2 < oNodeList.getLength(); nIndex2++)
			{
				// Get node
				oNode = oNodeList.item(nIndex2);

				// Skip comments
				if (oNode.getNodeName().startsWith("#")) { continue; }

				// Get field value
				szFieldValue = m_pXMLDoc.getNodeValue(oNode.getNodeName(), oSourceList.item(nIndex));

				// Write new value
				oTarget.m_pXMLDoc.setNodeValue(oNode.getNodeName(), szFieldValue, oElement);
			}
		}
		return true;
	}

	/**
	 * Copies every root child whose name starts with continuation, in any case, keeping its name.
	 * _TestResults sections are copied item by item and all others as flat fields. Page nodes,
	 * which have no underscore, then get a fresh DateCreated in the target.
	 */
	public boolean CertificateCopyContinuations(ItemCertInfo oTarget)
	{
		int nIndex;
		int nIndex2;
		NodeList oNodeList;
		Node oNode;
		String szFieldValue;

		// Get root node list
		NodeList oList = m_pXMLDoc.getRoot().getChildNodes();
		for (int nIndex3 = 0; nIndex3 < oList.getLength(); nIndex3++)
		{
			// Get page node
			Node oPageNode = oList.item(nIndex3);

			// Skip node
			if (oPageNode.getNodeName().startsWith("#")) { continue; }
			if (oPageNode.getNodeName().toLowerCase(Locale.ENGLISH).startsWith("continuation") == false) { continue; } // Not a continuation page

			// Create destination section
			Element oElement = oTarget.m_pXMLDoc.createElement(oPageNode.getNodeName());
			oTarget.m_pXMLDoc.getRoot().appendChild(oElement);
			Node oDestinationNode = oTarget.m_pXMLDoc.getNodeFromPath("//" + oPageNode.getNodeName());

			// Circuit sections hold repeated TestResult children, so they cannot be copied as one
			// flat set of fields like the other sections.
			if (oPageNode.getNodeName().toLowerCase(Locale.ENGLISH).endsWith("_testresults") == true)
			{
				// Loop through source list
				XMLNodeList oSourceList = m_pXMLDoc.getNodesFromPath("//" + oPageNode.getNodeName() + "/TestResult");
				for (nIndex2 = 0; nIndex2 < oSourceList.getLength(); nIndex2++)
				{
					// Create test result node
					oElement = oTarget.m_pXMLDoc.createElement("TestResult");
					oDestinationNode.appendChild(oElement);

					// Get source nodes
					oNodeList = oSourceList.item(nIndex2).getChildNodes();

					// Copy values
					for (int nIndex4 = 0; nIndex4 < oNodeList.getLength(); nIndex4++)
					{
						// Get node
						oNode = oNodeList.item(nIndex4);

						// Skip comments
						if (oNode.getNodeName().startsWith("#")) { continue; }

						// Get field value
						szFieldValue = m_pXMLDoc.getNodeValue(oNode.getNodeName(), oSourceList.item(nIndex2));

						// Write new value
						oTarget.m_pXMLDoc.setNodeValue(oNode.getNodeName(), szFieldValue, oElement);
					}
				}
			}
			else
			{
				// Get source nodes
				oNodeList = oPageNode.getChildNodes();

				// Copy values
				for (nIndex = 0; nIndex < oNodeList.getLength(); nIndex++)
				{
					// Get node
					oNode = oNodeList.item(nIndex);

					// Skip comments
					if (oNode.getNodeName().startsWith("#")) { continue; }

					// Get field value
					szFieldValue = m_pXMLDoc.getNodeValue(oNode.getNodeName(), oPageNode);

					// Write new value
					oTarget.m_pXMLDoc.setNodeValue(oNode.getNodeName(), szFieldValue, oDestinationNode);
				}
			}

			// Set the date recreated
			if ((oPageNode.getNodeName().toLowerCase(Locale.ENGLISH).startsWith("continuation") == true) && (oPageNode.getNodeName().indexOf("_") == -1)) // Continuation?
			{
				// Only the page node itself, such as Continuation2, carries DateCreated. Its
				// companion sections are left as copied.
				oTarget.CertificateWrite(oPageNode.getNodeName(), "DateCreated", Common.GetDateCreated());
			}
		}
		return true;
	}


	//
	// Retrieve an inspection schedule item
	//

	public ItemInspection CertificateGetInspectionByPos(String szPosition)
	{
		// Returns an ItemInspection for the schedule entry whose Positions matches szPosition,
		// ignoring case. With no match, szItem, szComment and szOutcome stay "" and only
		// szPosition is set, so a missing entry reads the same as an empty one.
		Node oNode;

		// Create inspection item
		ItemInspection oInspection = new ItemInspection();

		// Set field match
		oInspection.szPosition = szPosition;

		// Set initial defaults
		oInspection.szItem    = "";
		oInspection.szComment = "";
		oInspection.szOutcome = "";

		// Load inspection items
		XMLNodeList oList = m_pXMLDoc.getNodesFromPath("//InspectionSchedules/InspectionSchedule");
		for (int nIndex = 0; nIndex < oList.getLength(); nIndex++)
		{
			// Get inspection item
			oNode = oList.item(nIndex);

			// Check if field matches
			if (m_pXMLDoc.getNodeValue("Positions", oNode).equalsIgnoreCase(szPosition))
			{
				// Set values
				oInspection.szItem    = m_pXMLDoc.getNodeValue("Item", oNode);
				oInspection.szComment = m_pXMLDoc.getNodeValue("Comment", oNode);
				oInspection.szOutcome = m_pXMLDoc.getNodeValue("Outcome", oNode);

				// Quit search
				break;
			}
		}

		return oInspection;
	}

	//
	// Update an inspection schedule item
	//

	public void CertificateSetInspectionByPos(String szPosition, String szComment, String szOutcome)
	{
		// "-1" as the item means the Item field is left untouched.
		CertificateSetInspectionByPos2(szPosition, "-1", szComment, szOutcome);
	}

	/**
	 * Updates the first schedule entry that matches by Positions, ignoring case. If none matches,
	 * it appends one under InspectionSchedules, creating that section when needed, with
	 * CertificateID and ContinuationID "-1". An szItem of "-1" skips the Item field in both cases.
	 */
	public void CertificateSetInspectionByPos2(String szPosition, String szItem, String szComment, String szOutcome)
	{
		Node oNode;

		// Update existing item
		XMLNodeList oList = m_pXMLDoc.getNodesFromPath("//InspectionSchedules/InspectionSchedule");
		for (int nIndex = 0; nIndex < oList.getLength(); nIndex++)
		{
			// Get inspection item
			oNode = oList.item(nIndex);

			// Check if field matches
			if (m_pXMLDoc.getNodeValue("Positions", oNode).equalsIgnoreCase(szPosition))
			{
				// Update item
				if (szItem.equals("-1") == false) { m_pXMLDoc.setNodeValue("Item", szItem, oNode); }
				m_pXMLDoc.setNodeValue("Comment", szComment, oNode);
				m_pXMLDoc.setNodeValue("Outcome", szOutcome, oNode);
				return;
			}
		}

		// Add inspection schedule node
		Element oElement;
		if (m_pXMLDoc.getNodeFromPath("//InspectionSchedules") == null)
		{
			oElement = m_pXMLDoc.createElement("InspectionSchedules");
			m_pXMLDoc.getRoot().appendChild(oElement);
		}
		oNode = m_pXMLDoc.getNodeFromPath("//InspectionSchedules");
		oElement = m_pXMLDoc.createElement("InspectionSchedule");
		oNode.appendChild(oElement);

		// Set values
		m_pXMLDoc.setNodeValue("CertificateID", "-1", oElement);
		m_pXMLDoc.setNodeValue("ContinuationID", "-1", oElement);
		m_pXMLDoc.setNodeValue("Positions", szPosition, oElement);
		if (szItem.equals("-1") == false) { m_pXMLDoc.setNodeValue("Item", szItem, oElement); }
		m_pXMLDoc.setNodeValue("Comment", szComment, oElement);
		m_pXMLDoc.setNodeValue("Outcome", szOutcome, oElement);
	}

	/**
	 * Pass-throughs to the held XMLHandler, used by the methods below and by the copy methods
	 * working on another instance.
	 */
	public String getNodeValue(String NodeName, Node Node)
	{
		return m_pXMLDoc.getNodeValue(NodeName, Node);
	}

	public void setNodeValue(String NodeName, String NodeValue, Node Node)
	{
		m_pXMLDoc.setNodeValue(NodeName, NodeValue, Node);
	}

	public XMLNodeList getNodesFromPath(String szXPath)
	{
		return m_pXMLDoc.getNodesFromPath(szXPath);
	}

	public Element createElement(String szName)
	{
		return m_pXMLDoc.createElement(szName);
	}

	/**
	 * The only pass-through that checks for a missing handler. CertificateGetContinuations relies
	 * on its null result.
	 */
	public Node getRoot()
	{
		// Check if a document handler exists
		if (m_pXMLDoc == null) { return null; }

		return m_pXMLDoc.getRoot();
	}

	public Node getNodeFromPath(String szXPath)
	{
		return m_pXMLDoc.getNodeFromPath(szXPath);
	}

	/**
	 * Walks Name1, Name2 and so on for the section whose Field equals szPosition, ignoring case.
	 * It stops at the first missing NameN, which becomes the new section; with Name1 and Name2
	 * present and no match, Name3 is written. "-1" for szPositions or szGasIDNo leaves that field
	 * unchanged. If Name1 to Name49 all exist without a match, Name49 is overwritten.
	 */
	public void CertificateSetEngineer(String szPosition, String szName, String szPositions, String szGasIDNo)
	{
		// Find or update engineer
		Node oNode;
		String szCertDetailsField = "";
		for (int nIndex = 1; nIndex < 50; nIndex++)
		{
			szCertDetailsField = "Name" + nIndex;

			// Check if certificate field exists
			oNode = getNodeFromPath("//" + szCertDetailsField);
			if (oNode == null) { break; }

			// Check if field matches
			if (szPosition.equalsIgnoreCase(getNodeValue("Field", oNode))) {  break; }
		}

		// Add contact customer details template node
		CertificateWrite(szCertDetailsField, "Field",     szPosition);
		CertificateWrite(szCertDetailsField, "Enabled",   "1");
		CertificateWrite(szCertDetailsField, "Visible",   "1");
		CertificateWrite(szCertDetailsField, "Name",      szName);
		if (szPositions.equals("-1") == false) { CertificateWrite(szCertDetailsField, "Positions", szPositions); }
		if (szGasIDNo.equals("-1") == false) { CertificateWrite(szCertDetailsField, "GasIDNo", szGasIDNo); }
	}

	/**
	 * Same search over Signature1 to Signature49. Positions is always written here.
	 */
	public void CertificateSetSignature(String szPosition, String szName, String szPositions)
	{
		// Find or update signature
		Node oNode;
		String szCertDetailsField = "";
		for (int nIndex = 1; nIndex < 50; nIndex++)
		{
			szCertDetailsField = "Signature" + nIndex;

			// Check if certificate field exists
			oNode = getNodeFromPath("//" + szCertDetailsField);
			if (oNode == null) { break; }

			// Check if field matches
			if (szPosition.equalsIgnoreCase(getNodeValue("Field", oNode))) {  break; }
		}

		// Add contact customer details template node
		CertificateWrite(szCertDetailsField, "Field",     szPosition);
		CertificateWrite(szCertDetailsField, "Enabled",   "1");
		CertificateWrite(szCertDetailsField, "Visible",   "1");
		CertificateWrite(szCertDetailsField, "Name",      szName);
		CertificateWrite(szCertDetailsField, "Positions", szPositions);
	}

	/**
	 * Updates the GasLegionellaResults item whose Positions matches, ignoring case. Otherwise it
	 * appends a new item holding all five values, creating the section when needed.
	 */
	public void CertificateSetLegionellaTaskByPos(String szPosition, String szOutcome, String szActionReq, String szRisk, String szComments)
	{
		Node oNode;

		// Add legionella node
		Element oElement;

		// Update existing item
		XMLNodeList oList = getNodesFromPath("//GasLegionellaResults/Item");
		for (int nIndex = 0; nIndex < oList.getLength(); nIndex++)
		{
			// Get legionella item
			oNode = oList.item(nIndex);

			// Check if field matches
			if (getNodeValue("Positions", oNode).equalsIgnoreCase(szPosition))
			{
				// Update item
				setNodeValue("Outcome", szOutcome, oNode);
				setNodeValue("ActionRequired", szActionReq, oNode);
				setNodeValue("Risk", szRisk, oNode);
				setNodeValue("Comments", szComments, oNode);
				return;
			}
		}

		if (getNodeFromPath("//GasLegionellaResults") == null)
		{
			oElement = m_pXMLDoc.createElement("GasLegionellaResults");
			getRoot().appendChild(oElement);
		}
		oNode = getNodeFromPath("//GasLegionellaResults");
		oElement = m_pXMLDoc.createElement("Item");
		oNode.appendChild(oElement);

		// Set values
		setNodeValue("CertificateID", "-1", oElement);
		setNodeValue("ContinuationID", "-1", oElement);
		setNodeValue("Positions", szPosition, oElement);
		setNodeValue("Outcome", szOutcome, oElement);
		setNodeValue("ActionRequired", szActionReq, oElement);
		setNodeValue("Risk", szRisk, oElement);
		setNodeValue("Comments", szComments, oElement);
	}

	/**
	 * Main keeps its circuits in TestResults and any other page in <page>_TestResults. Position
	 * "-1" with bCreate appends a TestResult whose Positions is the new count minus one, so 0 for
	 * the first. "-1" without bCreate returns null. Any other position is an index into document
	 * order, not a match on Positions, and an index out of range returns null.
	 */
	public Node CertificateGetCircuit(String szPage, String szPosition, boolean bCreate)
	{
		String szName;

		// Get base node name
		if (szPage.equals("Main")) { szName = "TestResults"; } else { szName = szPage + "_" + "TestResults"; } // Main, Continuation2

		if ((szPosition.equals("-1")) && (bCreate == true))
		{
			// Add item
			if (getNodeFromPath("//" + szName) == null)
			{
				Element oElement = m_pXMLDoc.createElement(szName);
				getRoot().appendChild(oElement);
			}
			Node oNode = getNodeFromPath("//" + szName);
			Element oElement = m_pXMLDoc.createElement("TestResult");
			oNode.appendChild(oElement);

			// Set values
			setNodeValue("CertificateID", "-1", oElement);
			setNodeValue("ContinuationID", "-1", oElement);
			XMLNodeList oList = getNodesFromPath("//" + szName + "/" + "TestResult");
			// The count is taken after the append, so subtracting one gives the new entry's
			// zero-based place.
			setNodeValue("Positions", Integer.toString(oList.getLength() - 1), oElement);
			return oElement;
		}
		else if (szPosition.equals("-1")) { return null; }

		XMLNodeList oList = getNodesFromPath("//" + szName + "/" + "TestResult");
		if (Common.StringToInt(szPosition) < oList.getLength()) { return oList.item(Common.StringToInt(szPosition)); }
		return null;
	}

	/**
	 * The first item whose Positions matches fills the returned object. With no match, its fields
	 * keep ItemLegionellaRisk's own defaults.
	 */
	public ItemLegionellaRisk CertificateGetLegionallaRiskByPos(String szPosition)
	{
		// Create legionella item
		ItemLegionellaRisk oRisk = new ItemLegionellaRisk();

		// Update existing item
		XMLNodeList oList = getNodesFromPath("//GasLegionellaResults/Item");
		for (int nIndex = 0; nIndex < oList.getLength(); nIndex++)
		{
			// Get legionella item
			Node oNode = oList.item(nIndex);

			// Check if field doesntmatch
			if (getNodeValue("Positions", oNode).equalsIgnoreCase(szPosition) == false) { continue; }

			// Update defaults
			oRisk.szPosition       = szPosition;
			oRisk.szOutcome        = getNodeValue("Outcome", oNode);
			oRisk.szActionRequired = getNodeValue("ActionRequired", oNode);
			oRisk.szRisk           = getNodeValue("Risk", oNode);
			oRisk.szComments       = getNodeValue("Comments", oNode);
			break;
		}

		return oRisk;
	}

	/**
	 * Appends a new entry to an observation section and returns it. bItem true uses
	 * DB_Observations for Main or <page>_Observations, and creates an Item of Type "2". false uses
	 * Observations for "" or Main, otherwise <page>_Observations, and creates an Observation of
	 * Type "1". Positions is the entry count minus one.
	 */
	public Node CertificateGetObservationNew(String szPage, boolean bItem)
	{
		// Get base node name
		String szName;
		if (bItem == true)
		{
			if (szPage.equals("Main")) { szName = "DB_Observations"; } else { szName = szPage + "_" + "Observations"; } // DB_Observations (Main), Continuation2_Observations (Continuation2)
		}

		else
		{
			if ((szPage.equals("")) || (szPage.equals("Main"))) { szName = "Observations"; } else { szName = szPage + "_" + "Observations"; } // Observations (Main), Continuation2_Observations (Continuation2)
		}

		// Add node
		if (getNodeFromPath("//" + szName) == null)
		{
			Element oElement = m_pXMLDoc.createElement(szName);
			getRoot().appendChild(oElement);
		}
		Node oNode = getNodeFromPath("//" + szName);
		Element oElement;
		if (bItem == true)
		{
			// Add item
			oElement = m_pXMLDoc.createElement("Item");
		}
		else
		{
			// Add observation element
			oElement = m_pXMLDoc.createElement("Observation");
		}
		oNode.appendChild(oElement);

		// Set values
		if (bItem == true) { setNodeValue("Type", "2", oElement); } else { setNodeValue("Type", "1", oElement); }
		setNodeValue("CertificateID", "-1", oElement);
		setNodeValue("ContinuationID", "-1", oElement);
		XMLNodeList oList;
		if (bItem == true) { oList = getNodesFromPath("//" + szName + "/Item"); } else { oList = getNodesFromPath("//" + szName + "/Observation"); }
		int nCount;
		// On visual inspection reports, entries whose Item is "-1" are left out of the count. The
		// new entry, whose Item is still unset, is counted.
		if (m_dwCertificateId == Common.DOM_VISUAL_INSPECTION_REPORT)
		{
			// Count items not marked as "-1" (need to skip these!)
			nCount = 0;
			for (int nIndex2 = 0; nIndex2 < oList.getLength(); nIndex2++)
			{
				if (getNodeValue("Item", oList.item(nIndex2)).equals("-1") == false) { nCount++; }
			}
		}
		else nCount = oList.getLength();
		setNodeValue("Positions", Integer.toString(nCount - 1), oElement);
		return oElement;
	}

	/**
	 * Indexes the Positions-sorted list from CertificateGetObservations. -1, or an index past the
	 * end, returns null.
	 */
	public Node CertificateGetObservationItem(String szPage, int nItem, boolean bItem)
	{
		if (nItem == -1) { return null; }
		XMLNodeList oList = CertificateGetObservations(szPage, bItem);
		if (nItem < oList.getLength()) { return oList.item(nItem); }
		return null;
	}

	/**
	 * Builds a list sorted by numeric Positions. The pattern is shared with the other list getters
	 * below.
	 */
	public XMLNodeList CertificateGetCircuits(String szPage)
	{
		String szName;
		int nCount2;

		// Get base node name
		if (szPage.equals("Main")) { szName = "TestResults"; } else { szName = szPage + "_" + "TestResults"; }

		// Create circuit list
		XMLNodeList oCircuitList = new XMLNodeList();

		// Read circuits from XML document
		XMLNodeList oList = getNodesFromPath("//" + szName + "/" + "TestResult");
		for (int nIndex = 0; nIndex < oList.getLength(); nIndex++)
		{
			Node oItem = oList.item(nIndex);

			// Stable insertion: each node goes after every entry whose Positions is less than or
			// equal to its own. For example, positions 2, 0, 1 in the file come back as 0, 1, 2,
			// and equal positions keep document order.
			nCount2 = 0; while ((nCount2 < oCircuitList.getLength()) && (Common.StringToInt(getNodeValue("Positions", oItem)) >= Common.StringToInt(getNodeValue("Positions", oCircuitList.item(nCount2))))) { nCount2++; }
			oCircuitList.addItem(nCount2, oItem);
		}

		return oCircuitList;
	}

	/**
	 * bItem false always reads //Observations/Observation, whatever szPage is. bItem true reads
	 * DB_Observations for Main or <page>_Observations items. Visual inspection reports drop
	 * entries whose Item is "-1". Sorted by Positions with the same insertion as
	 * CertificateGetCircuits.
	 */
	public XMLNodeList CertificateGetObservations(String szPage, boolean bItem)
	{
		int nCount2;

		// Create certificate list
		XMLNodeList oObservationList = new XMLNodeList();

		// Read observations from XML document

		XMLNodeList oList;
		if (bItem == true)
		{
			if (szPage.equals("Main")) {  oList = getNodesFromPath("//DB_Observations/Item"); } else { oList = getNodesFromPath("//" + szPage + "_" + "Observations" + "/Item"); }
		}
		else
		{
			oList = getNodesFromPath("//Observations/Observation");
		}

		for (int nIndex = 0; nIndex < oList.getLength(); nIndex++)
		{
			Node oItem = oList.item(nIndex);

			// Skip items marked as "-1" on visual inspection reports
			if ((m_dwCertificateId == Common.DOM_VISUAL_INSPECTION_REPORT) && (getNodeValue("Item", oItem).equals("-1"))) { continue; }

			nCount2 = 0; while ((nCount2 < oObservationList.getLength()) && (Common.StringToInt(getNodeValue("Positions", oItem)) >= Common.StringToInt(getNodeValue("Positions", oObservationList.item(nCount2))))) { nCount2++; }
			oObservationList.addItem(nCount2, oItem);
		}

		return oObservationList;
	}

	/**
	 * Reads only the main //Deviations section, sorted by Positions.
	 */
	public XMLNodeList CertificateGetDeviations()
	{
		int nCount;
		int nCount2;

		// Create deviation list
		XMLNodeList oList = new XMLNodeList();

		// Read deviations from XML document
		XMLNodeList oDevationList = getNodesFromPath("//Deviations/Deviation");
		for (nCount = 0; nCount < oDevationList.getLength(); nCount++)
		{
			Node oItem = oDevationList.item(nCount);

			nCount2 = 0; while ((nCount2 < oList.getLength()) && (Common.StringToInt(getNodeValue("Positions", oItem)) >= Common.StringToInt(getNodeValue("Positions", oList.item(nCount2))))) { nCount2++; }
			oList.addItem(nCount2, oItem);
		}

		return oList;
	}

	/**
	 * Creates like CertificateGetCircuit, under LightingTests. Lookups, however, index the
	 * Positions-sorted list rather than document order.
	 */
	public Node CertificateGetLightService(String szPosition, boolean bCreate)
	{
		if ((szPosition.equals("-1")) && (bCreate == true))
		{
			// Add item
			if (getNodeFromPath("//LightingTests") == null)
			{
				Element oElement = m_pXMLDoc.createElement("LightingTests");
				getRoot().appendChild(oElement);
			}
			Node oNode = getNodeFromPath("//LightingTests");
			Element oElement = m_pXMLDoc.createElement("Item");
			oNode.appendChild(oElement);

			// Set values
			setNodeValue("CertificateID", "-1", oElement);
			setNodeValue("ContinuationID", "-1", oElement);
			XMLNodeList oList = getNodesFromPath("//LightingTests/Item");
			setNodeValue("Positions", Integer.toString(oList.getLength() - 1), oElement);
			return oElement;
		}
		else if (szPosition.equals("-1")) { return null; }

		XMLNodeList oList = CertificateGetLightServicing();
		if (Common.StringToInt(szPosition) < oList.getLength()) { return oList.item(Common.StringToInt(szPosition)); }
		return null;
	}

	/**
	 * Returns every LightingTests item, sorted by Positions.
	 */
	public XMLNodeList CertificateGetLightServicing()
	{
		int nCount;
		int nCount2;

		// Create certificate list
		XMLNodeList oServiceList = new XMLNodeList();

		// Read service from XML document
		XMLNodeList oList = getNodesFromPath("//LightingTests/Item");
		for (nCount = 0; nCount < oList.getLength(); nCount++)
		{
			Node oItem = oList.item(nCount);

			nCount2 = 0; while ((nCount2 < oServiceList.getLength()) && (Common.StringToInt(getNodeValue("Positions", oItem)) >= Common.StringToInt(getNodeValue("Positions", oServiceList.item(nCount2))))) { nCount2++; }
			oServiceList.addItem(nCount2, oItem);
		}

		return oServiceList;
	}

	/**
	 * Returns every LightingDevices item, sorted by Positions.
	 */
	public XMLNodeList CertificateGetLightDevices()
	{
		int nCount;
		int nCount2;

		// Create certificate list
		XMLNodeList oLightList = new XMLNodeList();

		// Read lights from XML document
		XMLNodeList oList = getNodesFromPath("//LightingDevices/Item");
		for (nCount = 0; nCount < oList.getLength(); nCount++)
		{
			Node oItem = oList.item(nCount);

			nCount2 = 0; while ((nCount2 < oLightList.getLength()) && (Common.StringToInt(getNodeValue("Positions", oItem)) >= Common.StringToInt(getNodeValue("Positions", oLightList.item(nCount2))))) { nCount2++; }
			oLightList.addItem(nCount2, oItem);
		}

		return oLightList;
	}

	/**
	 * Appends under LightingDevices when given "-1" with bCreate. Otherwise it indexes the sorted
	 * list from CertificateGetLightDevices, returning null when out of range.
	 */
	public Node CertificateGetLightDevice(String szPosition, boolean bCreate)
	{
		if ((szPosition.equals("-1")) && (bCreate == true))
		{
			// Add item
			if (getNodeFromPath("//LightingDevices") == null)
			{
				Element oElement = m_pXMLDoc.createElement("LightingDevices");
				getRoot().appendChild(oElement);
			}
			Node oNode = getNodeFromPath("//LightingDevices");
			Element oElement = m_pXMLDoc.createElement("Item");
			oNode.appendChild(oElement);

			// Set values
			setNodeValue("CertificateID", "-1", oElement);
			setNodeValue("ContinuationID", "-1", oElement);
			XMLNodeList oList = getNodesFromPath("//LightingDevices/Item");
			setNodeValue("Positions", Integer.toString(oList.getLength() - 1), oElement);
			return oElement;
		}
		else if (szPosition.equals("-1")) { return null; }

		XMLNodeList oList = CertificateGetLightDevices();
		if (Common.StringToInt(szPosition) < oList.getLength()) { return oList.item(Common.StringToInt(szPosition)); }
		return null;
	}

	/**
	 * Returns every FireAlarmDevices item, sorted by Positions.
	 */
	public XMLNodeList CertificateGetFireDevices()
	{
		int nCount;
		int nCount2;

		// Create certificate list
		XMLNodeList oDeviceList = new XMLNodeList();

		// Read devices from XML document
		XMLNodeList oList = getNodesFromPath("//FireAlarmDevices/Item");
		for (nCount = 0; nCount < oList.getLength(); nCount++)
		{
			Node oItem = oList.item(nCount);

			nCount2 = 0; while ((nCount2 < oDeviceList.getLength()) && (Common.StringToInt(getNodeValue("Positions", oItem)) >= Common.StringToInt(getNodeValue("Positions", oDeviceList.item(nCount2))))) { nCount2++; }
			oDeviceList.addItem(nCount2, oItem);
		}

		return oDeviceList;
	}


	/**
	 * Same create-or-index rule as CertificateGetLightDevice, on FireAlarmDevices.
	 */
	public Node CertificateGetFireDevice(String szKey, boolean bCreate)
	{
		if ((szKey.equals("-1")) && (bCreate == true))
		{
			// Add item
			if (getNodeFromPath("//FireAlarmDevices") == null)
			{
				Element oElement = m_pXMLDoc.createElement("FireAlarmDevices");
				getRoot().appendChild(oElement);
			}
			Node oNode = getNodeFromPath("//FireAlarmDevices");
			Element oElement = m_pXMLDoc.createElement("Item");
			oNode.appendChild(oElement);

			// Set values
			setNodeValue("CertificateID", "-1", oElement);
			setNodeValue("ContinuationID", "-1", oElement);
			XMLNodeList oList = getNodesFromPath("//FireAlarmDevices/Item");
			setNodeValue("Positions", Integer.toString(oList.getLength() - 1), oElement);
			return oElement;
		}
		else if (szKey.equals("-1")) { return null; }

		XMLNodeList oList = CertificateGetFireDevices();
		if (Common.StringToInt(szKey) < oList.getLength()) { return oList.item(Common.StringToInt(szKey)); }
		return null;
	}

	/**
	 * Same create-or-index rule, on FireExtinguishers.
	 */
	public Node CertificateGetFireExtinguisher(String szKey, boolean bCreate)
	{
		if ((szKey.equalsIgnoreCase("-1")) && (bCreate == true))
		{
			// Add item
			if (getNodeFromPath("//FireExtinguishers") == null)
			{
				Element oElement = m_pXMLDoc.createElement("FireExtinguishers");
				getRoot().appendChild(oElement);
			}
			Node oNode = getNodeFromPath("//FireExtinguishers");
			Element oElement = m_pXMLDoc.createElement("Item");
			oNode.appendChild(oElement);

			// Set values
			setNodeValue("CertificateID", "-1", oElement);
			setNodeValue("ContinuationID", "-1", oElement);
			XMLNodeList oList = getNodesFromPath("//FireExtinguishers/Item");
			setNodeValue("Positions", Integer.toString(oList.getLength() - 1), oElement);
			return oElement;
		}
		else if (szKey.equals("-1")) { return null; }

		XMLNodeList oList = CertificateGetFireExtinguishers();
		if (Common.StringToInt(szKey) < oList.getLength()) { return oList.item(Common.StringToInt(szKey)); }
		return null;
	}

	/**
	 * Returns every FireExtinguishers item, sorted by Positions.
	 */
	public XMLNodeList CertificateGetFireExtinguishers()
	{
		int nCount;
		int nCount2;

		// Create certificate list
		XMLNodeList oExtinguisherList = new XMLNodeList();

		// Read extinguishers from XML document
		XMLNodeList oList = getNodesFromPath("//FireExtinguishers/Item");
		for (nCount = 0; nCount < oList.getLength(); nCount++)
		{
			Node oItem = oList.item(nCount);

			nCount2 = 0; while ((nCount2 < oExtinguisherList.getLength()) && (Common.StringToInt(getNodeValue("Positions", oItem)) >= Common.StringToInt(getNodeValue("Positions", oExtinguisherList.item(nCount2))))) { nCount2++; }
			oExtinguisherList.addItem(nCount2, oItem);
		}

		return oExtinguisherList;
	}

	/**
	 * Returns the SSEGDetails item whose Positions matches, ignoring case. When it is missing, the
	 * item, and the section if needed, is created with that position, so this lookup always yields
	 * a node.
	 */
	public Node CertificateGetSSEGByPos(String szPosition)
	{
		// Search for SSEG node
		XMLNodeList oList = getNodesFromPath("//SSEGDetails/Item");
		boolean bFound = false;
		Node oNode = null;
		for (int nIndex = 0; nIndex < oList.getLength(); nIndex++)
		{
			// Get node
			oNode = oList.item(nIndex);

			// Check if match
			if (getNodeValue("Positions", oNode).equalsIgnoreCase(szPosition)) { bFound = true; break; }
		}

		// Check if found
		if (bFound == false)
		{
			// Add node
			if (getNodeFromPath("//SSEGDetails") == null)
			{
				Element oElement = m_pXMLDoc.createElement("SSEGDetails");
				getRoot().appendChild(oElement);
			}
			Node oNode2 = getNodeFromPath("//SSEGDetails");
			oNode = createElement("Item");
			oNode2.appendChild(oNode);

			// Set values
			setNodeValue("CertificateID", "-1", oNode);
			setNodeValue("ContinuationID", "-1", oNode);
			setNodeValue("Positions", szPosition, oNode);
		}

		return oNode;
	}

	/**
	 * Returns appliances from ElectricalEquipmentDetails2, filtered by the PATReport setting
	 * unless bAll, and sorted by the ApplianceSort setting. The list is built with true and keeps
	 * each appliance's sort key beside it, read back with getSortBy. Filters keep passed or failed
	 * appliances, visual-only ones, ones with comments, or microwaves and RCDs by Description or a
	 * set test status.
	 */
	public XMLNodeList CertificateGetAppliances(boolean bAll)
	{
		int nCount;
		int nCount2;

		// Create certificate list
		XMLNodeList oApplianceList = new XMLNodeList(true); // Note: True

		// Get current print mode (All for complete list)
		int dwPrintMode = -1;
		if (bAll == false)
		{
			// Get setting
			String szSetting = "";
			// An empty PATReport setting selects REPORT_APPLIANCEREGISTER. Any other value is
			// taken as the mode number.
			szSetting = Common.ReadSetting("Settings", "PATReport", "settings.xml", m_Context); if (szSetting.equals("") == false) { dwPrintMode = Common.StringToInt(szSetting); } else { dwPrintMode = CertificatePDFProgress.REPORT_APPLIANCEREGISTER; }
		}

		// Get sort mode
		int dwSortMode = Common.SORT_BY_APP_APPID; // Default to appliance id
		// An empty ApplianceSort keeps SORT_BY_APP_APPID. Any other value is taken as the mode
		// number.
		String szSetting = ""; szSetting = Common.ReadSetting("Settings", "ApplianceSort", "settings.xml", m_Context); if (szSetting.equals("") == false) { dwSortMode = Common.StringToInt(szSetting); }

		// Read appliances from XML document
		XMLNodeList oList = getNodesFromPath("//ElectricalEquipmentDetails2/Appliance");
		for (nCount = 0; nCount < oList.getLength(); nCount++)
		{
			Node oItem = oList.item(nCount);

			// Check appliance based on print mode
			if (dwPrintMode == CertificatePDFProgress.REPORT_PASSED)
			{
				// Check if appliance if passed
				szSetting = getNodeValue("Status", oItem);
				if (szSetting.equals("Pass") == false) { continue; }
			}
			else if (dwPrintMode == CertificatePDFProgress.REPORT_FAILED)
			{
				// Check if appliance if failed
				szSetting = getNodeValue("Status", oItem);
				if (szSetting.equals("Fail") == false) { continue; }
			}
			else if (dwPrintMode == CertificatePDFProgress.REPORT_VISUALAPPLIANCES)
			{
				// Check if only the visual test was done
				szSetting = getNodeValue("VisualStatus", oItem); if ((szSetting.equalsIgnoreCase("Pass") == false) && (szSetting.equalsIgnoreCase("Fail") == false)) { continue; } // Test was not done!
				// Visual-only means VisualStatus is Pass or Fail and each other test listed here
				// is Skip. The microwave and RCD statuses are not checked.
				szSetting = getNodeValue("PolarityStatus", oItem); if (szSetting.equalsIgnoreCase("Skip") == false) { continue; } // Other field has a test!
				szSetting = getNodeValue("ContinuityStatus", oItem); if (szSetting.equalsIgnoreCase("Skip") == false) { continue; } // Other field has a test!
				szSetting = getNodeValue("InsulationStatus", oItem); if (szSetting.equalsIgnoreCase("Skip") == false) { continue; } // Other field has a test!
				szSetting = getNodeValue("LeakageStatus", oItem); if (szSetting.equalsIgnoreCase("Skip") == false) { continue; } // Other field has a test!
				szSetting = getNodeValue("TouchLeakageStatus", oItem); if (szSetting.equalsIgnoreCase("Skip") == false) { continue; } // Other field has a test!
				szSetting = getNodeValue("SubLeakageStatus", oItem); if (szSetting.equalsIgnoreCase("Skip") == false) { continue; } // Other field has a test!
				szSetting = getNodeValue("FlashStatus", oItem); if (szSetting.equalsIgnoreCase("Skip") == false) { continue; } // Other field has a test!
				szSetting = getNodeValue("LoadStatus", oItem); if (szSetting.equalsIgnoreCase("Skip") == false) { continue; } // Other field has a test!
				szSetting = getNodeValue("ClampStatus", oItem); if (szSetting.equalsIgnoreCase("Skip") == false) { continue; } // Other field has a test!
			}
			else if (dwPrintMode == CertificatePDFProgress.REPORT_APPLIANCENOTES)
			{
				// Check if appliance has comments
				szSetting = getNodeValue("Comments", oItem);
				if (szSetting.equals("")) { continue; }
			}
			else if (dwPrintMode == CertificatePDFProgress.REPORT_MICROWAVES)
			{
				// Check if appliance is a microwave
				szSetting = getNodeValue("Description", oItem);
				// A Description of Microwave, in any case, qualifies. Otherwise MicrowaveStatus
				// must be set and not Skip.
				if (szSetting.equalsIgnoreCase("Microwave") == false) { szSetting = getNodeValue("MicrowaveStatus", oItem); if ((szSetting.equalsIgnoreCase("Skip") == true) || (szSetting.equals(""))) { continue; } } // Description is not microwave or Test field not altered to a test
			}
			else if ((dwPrintMode == CertificatePDFProgress.REPORT_RCDS) || (dwPrintMode == CertificatePDFProgress.REPORT_RCDSDETAILED))
			{
				// Check if appliance is an RCD
				szSetting = getNodeValue("Description", oItem);
				if (szSetting.equalsIgnoreCase("RCD") == false) { szSetting = getNodeValue("RCDStatus", oItem); if ((szSetting.equalsIgnoreCase("Skip") == true) || (szSetting.equals(""))) { continue; } } // Description is not RCD or Test field not altered to a test
			}

			// Extract sort field data
			String szLookupName = "Description";
			// The sort field is chosen by mode, and an unknown mode sorts by Status.
			if (dwSortMode == Common.SORT_BY_APP_APPID) { szLookupName = "ApplianceID"; }
			else if (dwSortMode == Common.SORT_BY_APP_TESTDATE) { szLookupName = "TestDate"; }
			else if (dwSortMode == Common.SORT_BY_APP_SITE) { szLookupName = "Site"; }
			else if (dwSortMode == Common.SORT_BY_APP_DESCRIPTION) { szLookupName = "Description"; }
			else if (dwSortMode == Common.SORT_BY_APP_LOCATION) { szLookupName = "Location"; }
			else if (dwSortMode == Common.SORT_BY_APP_SERIALNUMBER) { szLookupName = "SerialNo"; }
			else if (dwSortMode == Common.SORT_BY_APP_RETESTPERIOD) { szLookupName = "RetestPeriod"; }
			else if (dwSortMode == Common.SORT_BY_APP_RETESTDATE) { szLookupName = "RetestDate"; }
			else { szLookupName = "Status"; }
			String szFieldData = getNodeValue(szLookupName, oItem);

			// Neaten field (e.g. DDMMYYYY to comparable string) e.g. "01-04-2015" to "20150401")
			if ((dwSortMode == Common.SORT_BY_APP_TESTDATE) || (dwSortMode == Common.SORT_BY_APP_RETESTDATE))
			{
				// Only 10-character dates are rearranged. Other values sort as stored.
				if (szFieldData.length() == 10)
				{
					szFieldData = "" + szFieldData.charAt(6) + szFieldData.charAt(7) + szFieldData.charAt(8) + szFieldData.charAt(9) + szFieldData.charAt(3) + szFieldData.charAt(4) + szFieldData.charAt(0) + szFieldData.charAt(1);
				}
			}

			// Check for non-digits (true means compare as text)
			boolean bNumeric = false;
			if ((dwSortMode == Common.SORT_BY_APP_APPID))
			{
				for (int nIndex = 0 ; nIndex < szSetting.length() ; nIndex++)
				{
					// Check if found non-digits
					if (Character.isDigit(szSetting.charAt(nIndex)) == false) { bNumeric = true; break; }
				}
			}

			// Find Index For Item In Sorted List
			nCount2 = 0;
			// Inserts before the first stored key that is greater than the new one, or appends, so
			// equal keys keep document order. Appliance ids compare as numbers through StringToInt
			// when bNumeric is false. Every other case compares as text, ignoring case.
			for (int nIndex = 0; nIndex < oApplianceList.getLength(); nIndex++)
			{
				// Get left sort field
				szSetting = oApplianceList.getSortBy(nIndex);

				// Check if comparing numeric data
				boolean bValue = false;
				if ((dwSortMode == Common.SORT_BY_APP_APPID))
				{
					if (bNumeric == false) { bValue = Common.StringToInt(szSetting) > Common.StringToInt(szFieldData); }
					else { bValue = (szSetting.compareToIgnoreCase(szFieldData) > 0); }
				}
				else { bValue = (szSetting.compareToIgnoreCase(szFieldData) > 0); }
				if (bValue == true) { nCount2 = nIndex; break; }

				// Try next
				nCount2 = nIndex + 1;
			}

			oApplianceList.addItem(nCount2, oItem, szFieldData);
		}

		return oApplianceList;
	}


	/**
	 * Top-level continuation pages are root children whose name starts with continuation, in any
	 * case, and contains no underscore; sections such as Continuation2_Main are their data. D.B.
	 * pages come first, sorted by Positions. The other pages follow in document order unless bDBs
	 * is true. With no root, the list is empty.
	 */
	public XMLNodeList CertificateGetContinuations(boolean bDBs)
	{
		int nCount;
		int nCount2;

		// Create certificate list
		XMLNodeList oList = new XMLNodeList();

		// Get root node list
		if (getRoot() == null) { return oList; }
		NodeList oNodeList = getRoot().getChildNodes();

		// Read continuation items
		for (nCount = 0; nCount < oNodeList.getLength(); nCount++)
		{
			// Get node from list
			Node oItem = oNodeList.item(nCount);

			// Check if node is continuation and it is NOT an attached data item
			if ((oItem.getNodeName().toLowerCase(Locale.ENGLISH).startsWith("continuation") == false) || (oItem.getNodeName().indexOf("_") != -1)) { continue; } // Not continuation page

			// Add D.B continuations sorted by position
			String szCertificateId = getNodeValue("ContinuationID", oItem);
			if ((Common.StringToInt(szCertificateId) == Common.CONTINUATION_DB_DOMESTIC) || (Common.StringToInt(szCertificateId) == Common.CONTINUATION_DB_INDUSTRIAL))
			{
				nCount2 = 0; while ((nCount2 < oList.getLength()) && (Common.StringToInt(getNodeValue("Positions", oItem)) >= Common.StringToInt(getNodeValue("Positions", oList.item(nCount2))))) { nCount2++; }
				oList.addItem(nCount2, oItem);
			}
		}

		// With bDBs true only the sorted D.B. pages are returned.
		if (bDBs == true) { return oList; }

		// Add remaining continuation pages
		for (nCount = 0; nCount < oNodeList.getLength(); nCount++)
		{
			// Get node from list
			Node oItem = oNodeList.item(nCount);

			// Check if node is continuation and it is NOT an attached data item
			if ((oItem.getNodeName().toLowerCase(Locale.ENGLISH).startsWith("continuation") == false) || (oItem.getNodeName().indexOf("_") != -1)) { continue; } // Not continuation page

			// Add continuation page if it is not an electrical page (D.B)
			String szCertificateId = getNodeValue("ContinuationID", oItem);
			if ((Common.StringToInt(szCertificateId) != Common.CONTINUATION_DB_DOMESTIC) && (Common.StringToInt(szCertificateId) != Common.CONTINUATION_DB_INDUSTRIAL)) {
				oList.addItem(oItem);
			}
		}

		return oList;
	}

	/**
	 * Keeps only general-comments continuations, in document order. This list defines continuation
	 * page numbering for m_nPageCountContinuation, CertificateContinuation_Remove and the jump
	 * list.
	 */
	public XMLNodeList CertificateGetContinuationsWithoutDBs()
	{
		// Create certificate list
		XMLNodeList oList = new XMLNodeList();

		// Read continuations
		XMLNodeList oContinuationList = CertificateGetContinuations(false);
		for (int nIndex = 0; nIndex < oContinuationList.getLength(); nIndex++)
		{
			// Get node
			Node oItem = oContinuationList.item(nIndex);

			// Check if page is a general comments page
			if (Common.StringToInt(getNodeValue("ContinuationID", oItem)) != Common.CONTINUATION_GENERAL_COMMENTS) { continue; } // Not general comments

			// Add this to the list
			oList.addItem(oItem);
		}

		return oList;
	}

	/**
	 * The create path appends an Appliance whose Positions is the new count minus one. Otherwise
	 * szNumber indexes CertificateGetAppliances(true), which is sorted by the current
	 * ApplianceSort, so the same number can name a different appliance after the sort changes.
	 */
	public Node CertificateGetAppliance(String szNumber, boolean bCreate)
	{
		if ((szNumber.equals("-1")) && (bCreate == true))
		{
			// Add item
			if (getNodeFromPath("//ElectricalEquipmentDetails2") == null)
			{
				Element oElement = m_pXMLDoc.createElement("ElectricalEquipmentDetails2");
				getRoot().appendChild(oElement);
			}
			Node oNode = getNodeFromPath("//ElectricalEquipmentDetails2");
			Element oElement = m_pXMLDoc.createElement("Appliance");
			oNode.appendChild(oElement);

			// Set values
			setNodeValue("CertificateID", "-1", oElement);
			setNodeValue("ContinuationID", "-1", oElement);
			XMLNodeList oList = getNodesFromPath("//ElectricalEquipmentDetails2/Appliance");
			setNodeValue("Positions", Integer.toString(oList.getLength() - 1), oElement);
			return oElement;
		}
		else if (szNumber.equals("-1")) { return null; }

		XMLNodeList oList = CertificateGetAppliances(true);
		if (Common.StringToInt(szNumber) < oList.getLength()) { return oList.item(Common.StringToInt(szNumber)); }
		return null;
	}

	/**
	 * Creates under Deviations or <page>_Deviations, with Page defaulting to "1". Index lookups,
	 * however, go through CertificateGetDeviations, which reads only the main Deviations section.
	 */
	public Node CertificateGetDeviation(String szPage, String szPosition, boolean bCreate)
	{
		String szName;
		if (szPage.equals("Main")) { szName = "Deviations"; } else { szName = szPage + "_" + "Deviations"; } // Deviations (Main), Continuation2_Deviations (Continuation2)

		if ((szPosition.equals("-1")) && (bCreate == true))
		{
			// Add item
			if (getNodeFromPath("//" + szName) == null)
			{
				Element oElement = m_pXMLDoc.createElement(szName);
				getRoot().appendChild(oElement);
			}
			Node oNode = getNodeFromPath("//" + szName);
			Element oElement = m_pXMLDoc.createElement("Deviation");
			oNode.appendChild(oElement);

			// Set values
			setNodeValue("CertificateID", "-1", oElement);
			setNodeValue("ContinuationID", "-1", oElement);
			XMLNodeList oList = getNodesFromPath("//" + szName + "/Deviation");
			setNodeValue("Positions", Integer.toString(oList.getLength() - 1), oElement);
			setNodeValue("Page", "1", oElement); // Default to 1st page
			return oElement;
		}
		else if (szPosition.equals("-1")) { return null; }

		XMLNodeList oList = CertificateGetDeviations();
		if (Common.StringToInt(szPosition) < oList.getLength()) { return oList.item(Common.StringToInt(szPosition)); }
		return null;
	}

	/**
	 * Finds a deviation in the page's section whose Positions equals szPosition exactly, with
	 * case, and, when szPage2 is non-empty, whose Page equals szPage2. Returns null when none
	 * matches.
	 */
	public Node CertificateGetDeviationByPos(String szPage, String szPage2, String szPosition)
	{
		// Add node
		String szName;
		if (szPage.equals("Main")) { szName = "Deviations"; } else { szName = szPage + "_" + "Deviations"; } // Deviations (Main), Continuation2_Deviations (Continuation2)

		// Search for deviation
		Node oNode = null;
		boolean bFound = false;
		XMLNodeList oList = getNodesFromPath("//" + szName + "/Deviation");
		for (int nIndex = 0; nIndex < oList.getLength(); nIndex++)
		{
			// Get node
			oNode = oList.item(nIndex);

			// Check page (and skip page check if not defined)
			if ((szPage2.equals("") == false) && (getNodeValue("Page", oNode).equals(szPage2) == false)) { continue; }

			// Check position
			if (getNodeValue("Positions", oNode).equals(szPosition)) { bFound = true; break; }
		}

		// Check if not found
		if (bFound == false) { return null; }

		return oNode;
	}

	/**
	 * Scans root children whose names start with organisation, in any case, for the one whose
	 * Field matches. When none does, the new ItemOrganisation keeps its own defaults. Needs a
	 * loaded root.
	 */
	public ItemOrganisation GetOrganisation(String szField)
	{
		// Create default organisation
		ItemOrganisation oOrganisation = new ItemOrganisation();

		// Get root node list
		NodeList oList = getRoot().getChildNodes();

		// Find required organisation
		String szNodeName;
		for (int nDefaultNo = 0; nDefaultNo < oList.getLength(); nDefaultNo++)
		{
			// Get nodes
			Node oItem = oList.item(nDefaultNo);
			szNodeName = oItem.getNodeName();

			// Skip nodes
			if (szNodeName.toLowerCase(Locale.ENGLISH).startsWith("organisation") == false) { continue; } // Not a contact field

			// Check if this contact was found
			if (getNodeValue("Field", oItem).equalsIgnoreCase(szField))
			{
				// Update defaults
				oOrganisation.szName = getNodeValue("Name", oItem);
				oOrganisation.szAddress1 = getNodeValue("Address1", oItem);
				oOrganisation.szAddress2 = getNodeValue("Address2", oItem);
				oOrganisation.szAddress3 = getNodeValue("Address3", oItem);
				oOrganisation.szPostcode = getNodeValue("PostCode", oItem);
				oOrganisation.szTelephoneNo = getNodeValue("Telephone", oItem);
				oOrganisation.szRegNo = getNodeValue("RegistrationNo", oItem);
				break;
			}
		}

		return oOrganisation;
	}

	/**
	 * Scans root children whose names start with name, such as the Name1 and Name2 sections
	 * written by CertificateSetEngineer, for the one whose Field matches.
	 */
	public ItemEngineer GetEngineer(String szField)
	{
		// Create default engineer
		ItemEngineer oEngineer = new ItemEngineer();


		// Get root node list
		NodeList oList = getRoot().getChildNodes();

		// Find required engineer
		String szNodeName;
		for (int nDefaultNo = 0; nDefaultNo < oList.getLength(); nDefaultNo++)
		{
			// Get nodes
			Node oItem = oList.item(nDefaultNo);
			szNodeName = oItem.getNodeName();

			// Skip nodes
			if (szNodeName.toLowerCase(Locale.ENGLISH).startsWith("name") == false) { continue; } // Not a contact field

			// Check if this contact was found
			if (getNodeValue("Field", oItem).equalsIgnoreCase(szField))
			{
				// Update defaults
				oEngineer.szName = getNodeValue("Name", oItem);
				oEngineer.szPosition = getNodeValue("Positions", oItem);
				oEngineer.szGasIDNo = getNodeValue("GasIDNo", oItem);
				break;
			}
		}

		return oEngineer;
	}

	/**
	 * Counts the same filtered, sorted list that CertificateGetObservations returns.
	 */
	public int GetObservationsCount(String szPage, boolean bItem)
	{
		// Get count of certain observation types
		XMLNodeList oList = CertificateGetObservations(szPage, bItem);
		return oList.getLength();
	}

	/**
	 * Counts Type "3" attachments whose ContinuationId matches and whose Data contains a
	 * backslash. Empty Data and entries without a backslash are not counted.
	 */
	public int GetAttachmentsCount(String szContinuationID)
	{
		// Get data
		int nCount = 0;
		XMLNodeList oList = getNodesFromPath("//Attachments/Attachment");
		for (int nIndex = 0; nIndex < oList.getLength(); nIndex++)
		{
			// Get node
			Node oItem = oList.item(nIndex);

			// Make sure node is an attachment (Type=3) and is for the correct continuation
			if (getNodeValue("Type", oItem).equals("3") && (getNodeValue("ContinuationId", oItem).equals(szContinuationID)))
			{
				// Get field data
				String szFilename = getNodeValue("Data", oItem);

				// Check for filename
				if (szFilename.equals("")) { continue; }

				// Only count entries containing a backslash (others are notes)
				if (szFilename.indexOf("\\") != -1) { nCount++; }
			}
		}

		return nCount;
	}

	//
	// Get the edition of a certificate
	//

	public String GetEdition(){

		// Returns the raw Edition text, which CertificateOpen has already normalised by type.
		String szEdition = "";
		szEdition = CertificateRead("Certificates", "Edition");
		return szEdition;
	}

	/**
	 * True when filelist.xml lists any template of the held type. For the two minor works types,
	 * only templates with Edition "18.0" count. The Enabled flag is not consulted.
	 */
	public boolean GetTemplateFound(){
		boolean bTemplateFound = false;
		int i = 0;

		//create handler using loaded file
		XMLHandler oXMLHandler = new XMLHandler(m_Context);
		oXMLHandler.OpenFile("filelist.xml", false);

		// Read Certificate List From file
		XMLNodeList oList = oXMLHandler.getNodesFromPath("//Certificate");
		for (i = 0; i < oList.getLength(); i++)
		{
			// Get Child Node
			Node oChildNode = oList.item(i);

			// Check it is a template of the required certificate type
			if (oXMLHandler.getNodeValue("CertificateListID",oChildNode).equals(String.valueOf(m_dwCertificateId)) && oXMLHandler.getNodeValue("Template",oChildNode).equals("1"))
			{
				// Minor works templates must also match on edition, so an older-edition template
				// is not reported.
				if (m_dwCertificateId == Common.DOM_MINOR_ELECTRICAL_INSTALLATION_WORKS || m_dwCertificateId == Common.IND_MINOR_ELECTRICAL_INSTALLATION_WORKS)
				{
					if (oXMLHandler.getNodeValue("Edition", oChildNode).equals("18.0")) { bTemplateFound = true; }
				}
				else
				{
					bTemplateFound = true;
				}
			}
		}

		return bTemplateFound;
	}
}
