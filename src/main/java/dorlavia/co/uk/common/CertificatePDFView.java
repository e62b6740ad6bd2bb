/*
 * Shows a generated certificate PDF, kept as certificate1.pdf in the app's temp folder, and lets
 * the user send, share, print or upload it or change how it is printed. Each print option is
 * written to settings.xml through Common.WriteSetting, then onPDFRebuild starts
 * CertificatePDFProgress with m_Handler, whose MSG_PDFUPDATED_DONE case reloads the viewer through
 * onPDFUpdated. Output actions pass through onButtonSaveTo. It may first run
 * MainWindow2ActivateProgress, and the handler's MSG_DOWNLOAD_DONE case resumes the same action.
 * Each output path then checks a permission in security.xml, where "0" denies. In db-schedule mode
 * the single SaveToDBSchedule key replaces the per-action key.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.File;

/**
 * Activity showing the certificate preview. The caller passes its inputs as intent extras:
 * "dbschedule", "filename", "subject", "certname", "folder", "action", "datecreated", "template"
 * and "certificatelistid".
 */
public class CertificatePDFView extends AppCompatActivity {
	
	/**
	 * Message codes for m_Handler. MSG_DOWNLOAD_DONE carries a menu id in arg1 and resumes an
	 * output action; MSG_PDFUPDATED_DONE reloads the viewer from the rebuilt file.
	 */
	public static final int MSG_DOWNLOAD_DONE = 1;
	public static final int MSG_PDFUPDATED_DONE = 2;

	/**
	 * Set only once the e-mail intent has been launched. onBackPressed reads it to decide whether
	 * the caller gets RESULT_OK.
	 */
	private boolean m_bEmailed = false;
	/**
	 * Copied from the "dbschedule" extra in onCreate. When true, every permission check reads
	 * SaveToDBSchedule instead of the key for the chosen action.
	 */
	private boolean m_bDBSchedule = false;
	
	/**
	 * Menu ids are stored as item data in the options adapter and compared in its click handler,
	 * so each one must stay distinct.
	 */
	public static int MENU_PREVIEW_EMAIL = 1;
	public static int MENU_PREVIEW_SHARE = 2;
	public static int MENU_PREVIEW_PRINT = 3;
	public static int MENU_PREVIEW_SAVETO_DROPBOX = 5;
	public static int MENU_PREVIEW_SAVETO_GOOGLEDRIVE = 6;
	public static int MENU_PREVIEW_SAVETO_ONEDRIVE = 7;

	public static int MENU_PREVIEW_SCROLLHORIZONTAL = 8;
	public static int MENU_PREVIEW_SCROLLVERTICAL = 9;
	public static int MENU_PREVIEW_JUMPFIRST = 20;
	public static int MENU_PREVIEW_JUMPLAST = 21;
	public static int MENU_PREVIEW_WATERMARK_NONE = 24;
	public static int MENU_PREVIEW_WATERMARK_COPY = 25;
	public static int MENU_PREVIEW_WATERMARK_LANDLORDSCOPY = 26;
	public static int MENU_PREVIEW_WATERMARK_TENANTSCOPY = 27;
	public static int MENU_PREVIEW_WATERMARK_DRAFT = 28;
	public static int MENU_PREVIEW_WATERMARK_DUPLICATE = 29;
	public static int MENU_PREVIEW_WATERMARK_SPECIMEN = 30;
	public static int MENU_PREVIEW_WATERMARK_CUSTOM = 31;
	/**
	 * Print mode ids map to the stored PrintMode values "0", "1" and "2" in the click handler.
	 */
	public static int MENU_PREVIEW_PRINTMODE_FULL = 40;
	public static int MENU_PREVIEW_PRINTMODE_BACKWHITE = 41;
	public static int MENU_PREVIEW_PRINTMODE_ECONOMY = 42;
	public static int MENU_PREVIEW_PRINTNA = 50;
	public static int MENU_PREVIEW_PRINTSTRIPED = 51;
	public static int MENU_PREVIEW_PRINTGUIDANCE = 52;
	public static int MENU_PREVIEW_PRINTROUND = 53;
	public static int MENU_PREVIEW_PRINTWARNINGS1 = 54;
	public static int MENU_PREVIEW_PRINTWARNINGS2 = 55;
	public static int MENU_PREVIEW_PRINTWARNINGS3 = 56;
	/**
	 * Heading style ids 70 to 82 are stored as "0" to "12" in the same order, and that number is
	 * reused as the checked index of the heading style submenu.
	 */
	public static int MENU_PREVIEW_HEADINGCOLOUR1 = 60;
	public static int MENU_PREVIEW_HEADINGCOLOUR2 = 61;
	public static int MENU_PREVIEW_HEADINGTEXTCOLOUR = 62;
	public static int MENU_PREVIEW_BACKGROUNDCOLOUR = 63;
	public static int MENU_PREVIEW_HEADING_NONE = 70;
	public static int MENU_PREVIEW_HEADING_RECTLEFT = 71;
	public static int MENU_PREVIEW_HEADING_RECTLEFTTRIANGLE = 72;
	public static int MENU_PREVIEW_HEADING_RECTLEFTCIRCLE = 73;
	public static int MENU_PREVIEW_HEADING_RECTCENTER = 74;
	public static int MENU_PREVIEW_HEADING_ROUNDLEFT = 75;
	public static int MENU_PREVIEW_HEADING_ROUNDLEFTTRIANGLE = 76;
	public static int MENU_PREVIEW_HEADING_ROUNDLEFTCIRCLE = 77;
	public static int MENU_PREVIEW_HEADING_ROUNDCENTERED = 78;
	public static int MENU_PREVIEW_HEADING_FULL = 79;
	public static int MENU_PREVIEW_HEADING_FULLLEFTTRIANGLE = 80;
	public static int MENU_PREVIEW_HEADING_FULLLEFTCIRCLE = 81;
	public static int MENU_PREVIEW_HEADING_FULLRIGHTTRIANGLE = 82;
	public static int MENU_PREVIEW_HEADER = 100;
	public static int MENU_PREVIEW_FOOTER = 101;
	/**
	 * The attachment size ids must stay consecutive from ATTACHMENTS_FULLPAGE. The click handler
	 * stores nItemData minus MENU_PREVIEW_ATTACHMENTS_FULLPAGE, so 13x18 (93) is saved as "1" and
	 * the contact sheet (98) as "6".
	 */
	public static int MENU_PREVIEW_ATTACHMENTS_SHOW = 90;
	public static int MENU_PREVIEW_ATTACHMENTS_NOTES = 91;
	public static int MENU_PREVIEW_ATTACHMENTS_FULLPAGE = 92;
	public static int MENU_PREVIEW_ATTACHMENTS_13x18 = 93;
	public static int MENU_PREVIEW_ATTACHMENTS_20x25 = 94;
	public static int MENU_PREVIEW_ATTACHMENTS_10x15 = 95;
	public static int MENU_PREVIEW_ATTACHMENTS_9x13 = 96;
	public static int MENU_PREVIEW_ATTACHMENTS_WALLET = 97;
	public static int MENU_PREVIEW_ATTACHMENTS_CONTACTSHEET = 98;

	/**
	 * Assigned in onPDFUpdated, which onCreate calls, and used afterwards by the jump and scroll
	 * options. It is looked up again on every reload.
	 */
	private PDFView m_pdfView;
	
    /**
     * A Handler built with no Looper argument is bound to the thread that creates the activity.
     * Work posted back from the progress tasks therefore runs on the UI thread, where the viewer
     * and dialogs can be touched.
     */
    private final Handler m_Handler = new Handler() {
        public void handleMessage(Message msg)
        {
        	switch ( msg.what )
        	{
        	// The activation check has finished. The action in arg1 is resumed with bActivate
        	// false, so onButtonSaveTo skips the activation branch instead of starting another
        	// check.
        	case MSG_DOWNLOAD_DONE:
        		
            	onButtonSaveTo(msg.arg1, false);
        		break;

        	// The rebuilt certificate1.pdf is on disk, so the viewer reloads it.
        	case MSG_PDFUPDATED_DONE:
        		
        		onPDFUpdated();
        		break;
        	}
        }
    };
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before onPDFUpdated runs, because onPDFUpdated finds the PDFView
		// by id.
		setContentView(R.layout.certificate_pdfview);
		
		// Read before any output action can run, because every permission check depends on it.
		m_bDBSchedule = this.getIntent().getBooleanExtra("dbschedule", false);
		
		onPDFUpdated();
	}

	@Override
	public void onBackPressed() {
		
		// The result is set only after an e-mail was launched. Otherwise the activity finishes
		// with the platform default result, RESULT_CANCELED.
		if ( m_bEmailed == true )
		{
			Intent intent = new Intent();
			this.setResult(RESULT_OK, intent);
		}
		super.onBackPressed();
	}

	/**
	 * Single gate for the email, share, print and cloud actions. The steps run in this order: an
	 * optional account validation, which may return early and resume later through m_Handler; then
	 * the active and expired checks, each of which shows an alert and stops; and only then the
	 * dispatch on menuId. An id that matches no branch does nothing.
	 */
	public void onButtonSaveTo(final int menuId, boolean bActivate) {
	
		// Validation runs only when the account is marked activated ("1"), the caller allows it,
		// and Common.GetAccountValidatedRecently reports false. Otherwise the method goes straight
		// on to the local checks.
		if ( Common.ReadSetting("Settings", "AccountActivated", "settings.xml", this).equals("1") == true && bActivate == true )
		{
			if ( Common.GetAccountValidatedRecently(this) == false )
			{
				// The task is given the handler and the menu id so that the handler's
				// MSG_DOWNLOAD_DONE case can finish the chosen action. This call returns without
				// doing the action itself.
				MainWindow2ActivateProgress progressDialog = new MainWindow2ActivateProgress(m_Handler, menuId, this);
				progressDialog.execute();
				return;
			}
		}
		
		// Checked on every call, including the resumed one after validation, so an account that is
		// still inactive stops here.
		if ( Common.GetAccountActive(this) == false )
		{
 			AlertDialog.Builder builder = new AlertDialog.Builder(this);
 			builder.setTitle("Save PDF Error 1");
 			builder.setMessage("Your software is not yet activated. You must first activate your account to save PDF files.");
 			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
 		          public void onClick(DialogInterface dialog, int id) {
 		        	  
 		             dialog.cancel();
 		          }
 		      });
 			builder.setCancelable(true);
             final AlertDialog alertDialog = builder.create();
             alertDialog.show();
    		return;
		}

		// Runs only after the active check has passed, so this alert is reached only by an active
		// account.
		if ( Common.GetAccountExpired(this) == true )
		{
 			AlertDialog.Builder builder = new AlertDialog.Builder(this);
 			builder.setTitle("Save PDF Error 2");
 			builder.setMessage("Your Customer Care Package has expired. You must renew your Customer Care Package to save PDF files.");
 			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
 		          public void onClick(DialogInterface dialog, int id) {
 		        	  
 		             dialog.cancel();
 		          }
 		      });
 			builder.setCancelable(true);
             final AlertDialog alertDialog = builder.create();
             alertDialog.show();
    		return;
		}

		if ( menuId == MENU_PREVIEW_EMAIL )
		{
			onButtonSaveToEmail();
		}
		else if ( menuId == MENU_PREVIEW_SHARE )
		{
			onButtonSaveToShare();
		}
		else if ( menuId == MENU_PREVIEW_PRINT )
		{
			onButtonSaveToPrint();
		}
		else if ( menuId == MENU_PREVIEW_SAVETO_DROPBOX ||
				  menuId == MENU_PREVIEW_SAVETO_GOOGLEDRIVE ||
				  menuId == MENU_PREVIEW_SAVETO_ONEDRIVE )
		{
			onButtonSaveToCloud(menuId);
		}
	}
	
	/**
	 * Attaches the PDF to an ACTION_SEND intent under the caller's filename, adds To, CC, BCC,
	 * subject and body from settings, and launches it without a chooser. Afterwards it sets
	 * m_bEmailed so that going back returns RESULT_OK.
	 */
	public void onButtonSaveToEmail() {
		String szSecurity;
		
		if ( m_bDBSchedule == true )
		{
			szSecurity = Common.ReadSetting("Settings", "SaveToDBSchedule", "security.xml", this);
		}
		else 
		{
			szSecurity = Common.ReadSetting("Settings", "SaveToEmail", "security.xml", this);
		}
		// Only the exact value "0" denies the action; any other stored value lets it go ahead.
		if ( szSecurity.equals("0") == true )
		{
            Common.SetSecurityError("Permission denied.", this);
			return;
		}

		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("application/pdf");
		
		// The "filename" and "subject" extras fall back to empty strings when they are absent.
		String szFilename = "";
        if ( getIntent().getStringExtra("filename") != null )
        {
        	szFilename = getIntent().getStringExtra("filename");
        }
		String szSubject = "";
        if ( getIntent().getStringExtra("subject") != null )
        {
        	szSubject = getIntent().getStringExtra("subject");
        }

		// The preview always reads certificate1.pdf, so the file is copied to the caller's
		// filename to give the attachment that name. The copy lands in the same temp folder.
		if ( Common.FileCopy(Common.GetAppPathTemp(this) + "/certificate1.pdf", Common.GetAppPathTemp(this) + "/" + szFilename, this) == false )
		{
 			AlertDialog.Builder builder = new AlertDialog.Builder(this);
 			builder.setTitle("Save PDF Error 3");
 			builder.setMessage("There was an error saving the selected certificate to your storage card, please try again.");
 			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
 		          public void onClick(DialogInterface dialog, int id) {
 		        	  
 		             dialog.cancel();
 		          }
 		      });
 			builder.setCancelable(true);
             final AlertDialog alertDialog = builder.create();
             alertDialog.show();
		}
		
		File pdfFile = new File(Common.GetAppPathTemp(this), szFilename);
		// FileProvider turns the file into a content URI under the authority in
		// R.string.app_file_provider. The file must lie in a path the provider is configured to
		// share, or getUriForFile throws IllegalArgumentException.
		Uri pdfPath = FileProvider.getUriForFile(this, this.getResources().getString(R.string.app_file_provider), pdfFile);
		intent.putExtra(Intent.EXTRA_STREAM, pdfPath);

		// Each address setting holds one string, wrapped in a one-element array because
		// EXTRA_EMAIL, EXTRA_CC and EXTRA_BCC take String arrays. An empty setting leaves that
		// extra off.
		String szEmailTo = Common.ReadSetting("Settings", "EmailTo", "settings.xml", this);
		if ( szEmailTo.equals("") == false )
		{
		    intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { szEmailTo});
		}
		
		String szEmailCC = Common.ReadSetting("Settings", "EmailCC", "settings.xml", this);
		if ( szEmailCC.equals("") == false )
		{
		    intent.putExtra(android.content.Intent.EXTRA_CC, new String[] { szEmailCC});
		}
		
		String szEmailBCC = Common.ReadSetting("Settings", "EmailBCC", "settings.xml", this);
		if ( szEmailBCC.equals("") == false )
		{
		    intent.putExtra(android.content.Intent.EXTRA_BCC, new String[] { szEmailBCC});
		}

		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, szSubject);

		// When a body message is set, the intent type changes from "application/pdf" to
		// "plain/text". The PDF stream extra stays attached.
		String szMessage = Common.ReadSetting("Settings", "EmailMessage", "settings.xml", this);
		if ( szMessage.equals("") == false )
		{
			intent.setType("plain/text");
			intent.putExtra(android.content.Intent.EXTRA_TEXT, szMessage);
		}
		
		// The intent is sent straight to startActivity with no chooser, so the system resolves the
		// handler for ACTION_SEND.
		startActivity(intent);

		m_bEmailed = true;
	}

	public void __onButtonSaveToDevice() {
	}

	/**
	 * Builds the same ACTION_SEND intent as the e-mail path, with its own permission key. It
	 * differs in two ways: it shows a chooser, and it does not set m_bEmailed, so sharing alone
	 * never makes back return RESULT_OK.
	 */
	public void onButtonSaveToShare() {
		String szSecurity;
		
		if ( m_bDBSchedule == true )
		{
			szSecurity = Common.ReadSetting("Settings", "SaveToDBSchedule", "security.xml", this);
		}
		else 
		{
			szSecurity = Common.ReadSetting("Settings", "SaveToShare", "security.xml", this);
		}
		if ( szSecurity.equals("0") == true )
		{
            Common.SetSecurityError("Permission denied.", this);
			return;
		}

		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("application/pdf");
		
		String szFilename = "";
        if ( getIntent().getStringExtra("filename") != null )
        {
        	szFilename = getIntent().getStringExtra("filename");
        }
		String szSubject = "";
        if ( getIntent().getStringExtra("subject") != null )
        {
        	szSubject = getIntent().getStringExtra("subject");
        }

		if ( Common.FileCopy(Common.GetAppPathTemp(this) + "/certificate1.pdf", Common.GetAppPathTemp(this) + "/" + szFilename, this) == false )
		{
 			AlertDialog.Builder builder = new AlertDialog.Builder(this);
 			builder.setTitle("Save PDF Error 3");
 			builder.setMessage("There was an error saving the selected certificate to your storage card, please try again.");
 			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
 		          public void onClick(DialogInterface dialog, int id) {
 		        	  
 		             dialog.cancel();
 		          }
 		      });
 			builder.setCancelable(true);
             final AlertDialog alertDialog = builder.create();
             alertDialog.show();
		}
		
		File pdfFile = new File(Common.GetAppPathTemp(this), szFilename);
		Uri pdfPath = FileProvider.getUriForFile(this, this.getResources().getString(R.string.app_file_provider), pdfFile);
		intent.putExtra(Intent.EXTRA_STREAM, pdfPath);

		String szEmailTo = Common.ReadSetting("Settings", "EmailTo", "settings.xml", this);
		if ( szEmailTo.equals("") == false )
		{
		    intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { szEmailTo});
		}
		
		String szEmailCC = Common.ReadSetting("Settings", "EmailCC", "settings.xml", this);
		if ( szEmailCC.equals("") == false )
		{
		    intent.putExtra(android.content.Intent.EXTRA_CC, new String[] { szEmailCC});
		}
		
		String szEmailBCC = Common.ReadSetting("Settings", "EmailBCC", "settings.xml", this);
		if ( szEmailBCC.equals("") == false )
		{
		    intent.putExtra(android.content.Intent.EXTRA_BCC, new String[] { szEmailBCC});
		}

		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, szSubject);

		String szMessage = Common.ReadSetting("Settings", "EmailMessage", "settings.xml", this);
		if ( szMessage.equals("") == false )
		{
			intent.setType("plain/text");
			intent.putExtra(android.content.Intent.EXTRA_TEXT, szMessage);
		}
		
		// A null title lets the chooser use the system's default heading.
		startActivity(Intent.createChooser(intent, null));
	}

	/**
	 * Hands certificate1.pdf itself, not a renamed copy, to the in-app CertificatePDFPrint
	 * activity as a file URI with the PDF type.
	 */
	public void onButtonSaveToPrint() {
		String szSecurity;
		
		if ( m_bDBSchedule == true )
		{
			szSecurity = Common.ReadSetting("Settings", "SaveToDBSchedule", "security.xml", this);
		}
		else 
		{
			szSecurity = Common.ReadSetting("Settings", "SaveToPrint", "security.xml", this);
		}
		if ( szSecurity.equals("0") == true )
		{
            Common.SetSecurityError("Permission denied.", this);
			return;
		}
		
		File pdfFile = new File(Common.GetAppPathTemp(this), "certificate1.pdf");
 
		Intent intent = new Intent(this, CertificatePDFPrint.class);
		intent.setDataAndType(Uri.fromFile(pdfFile), "application/pdf");
		
		// The certificate name goes to the print screen as "title" only when the caller supplied
		// "certname".
		if ( getIntent().getStringExtra("certname") != null )
		{
			intent.putExtra("title", getIntent().getStringExtra("certname"));
		}
		
		startActivity(intent);
	}

	/**
	 * Uploads the file named by the "folder" and "filename" extras through the progress class for
	 * the chosen provider. Each provider checks its own security.xml key first, or
	 * SaveToDBSchedule in db-schedule mode.
	 */
	public void onButtonSaveToCloud(int menuId) {
		String szFolder = getIntent().getStringExtra("folder");
		String szFilename = getIntent().getStringExtra("filename");
		
		if ( menuId == MENU_PREVIEW_SAVETO_DROPBOX )
		{
			String szSecurity;
			
			if ( m_bDBSchedule == true )
			{
				szSecurity = Common.ReadSetting("Settings", "SaveToDBSchedule", "security.xml", this);
			}
			else 
			{
				szSecurity = Common.ReadSetting("Settings", "SaveToDropbox", "security.xml", this);
			}
			if ( szSecurity.equals("0") == true )
			{
	            Common.SetSecurityError("Permission denied.", this);
				return;
			}
			
			CertificatePDFDropboxProgress dialog = new CertificatePDFDropboxProgress(this);
			dialog.addFile(szFolder, szFilename);
			dialog.execute();
		}
		else if ( menuId == MENU_PREVIEW_SAVETO_GOOGLEDRIVE )
		{
			String szSecurity;
			
			if ( m_bDBSchedule == true )
			{
				szSecurity = Common.ReadSetting("Settings", "SaveToDBSchedule", "security.xml", this);
			}
			else 
			{
				szSecurity = Common.ReadSetting("Settings", "SaveToGoogleDrive", "security.xml", this);
			}
			if ( szSecurity.equals("0") == true )
			{
	            Common.SetSecurityError("Permission denied.", this);
				return;
			}

			CertificatePDFGoogleDriveProgress dialog = new CertificatePDFGoogleDriveProgress(this);
			dialog.addFile(szFolder, szFilename);
			dialog.execute();
		}
		else
		{
			String szSecurity;
			
			if ( m_bDBSchedule == true )
			{
				szSecurity = Common.ReadSetting("Settings", "SaveToDBSchedule", "security.xml", this);
			}
			else 
			{
				szSecurity = Common.ReadSetting("Settings", "SaveToOneDrive", "security.xml", this);
			}
			if ( szSecurity.equals("0") == true )
			{
	            Common.SetSecurityError("Permission denied.", this);
				return;
			}

			CertificatePDFOneDriveProgress dialog = new CertificatePDFOneDriveProgress(this, this);
			dialog.addFile(szFolder, szFilename);
			dialog.execute();
		}
	}
	
	/**
	 * Maps a watermark menu id to its text, stores it, and rebuilds the PDF only when the text
	 * changed. NONE leaves szValue empty, which the options dialog reads back as NONE. With
	 * bPrompt true, Custom opens a prompt and returns. Its OK button saves the typed text and
	 * calls back with bPrompt false. That call matches none of the branches, writes only the flag,
	 * and compares the new text against "", so it rebuilds.
	 */
	public void onButtonWatermark(int menuId, boolean bPrompt) {
		
		String szValue = "";
		// Read once, before any write. The prompt's listener captures this value, and the closing
		// comparison uses it to detect a change.
		String szValueCurrent = Common.ReadSetting("Settings", "PrintWatermarkText", "settings.xml", this);
		
		if ( menuId == MENU_PREVIEW_WATERMARK_COPY )
		{
			szValue = "COPY";
		}
		else if ( menuId == MENU_PREVIEW_WATERMARK_LANDLORDSCOPY )
		{
			szValue = "LANDLORDS COPY";
		}
		else if ( menuId == MENU_PREVIEW_WATERMARK_TENANTSCOPY )
		{
			szValue = "TENANTS COPY";
		}
		else if ( menuId == MENU_PREVIEW_WATERMARK_DRAFT )
		{
			szValue = "DRAFT";
		}
		else if ( menuId == MENU_PREVIEW_WATERMARK_DUPLICATE )
		{
			szValue = "DUPLICATE";
		}
		else if ( menuId == MENU_PREVIEW_WATERMARK_SPECIMEN )
		{
			szValue = "SPECIMEN";
		}
		else if ( menuId == MENU_PREVIEW_WATERMARK_CUSTOM && bPrompt == true )
		{
    		final Context context = this;

    		ControlDialogPrompt.with(this)
    		      .setTitle(R.string.app_name)
    		      .setLabel("Enter a watermark below:")
    		      .setValue(szValueCurrent)
    		      .setPositiveButton("OK", new ControlDialogPromptListener() {
	    		          public void onClick(DialogInterface dialog, String value) {
	    		        	  
	    		        	  // Text equal to the current watermark closes the prompt without a
	    		        	  // write or a rebuild.
	    		        	  if ( szValueCurrent.equals(value) == true )
	    		        	  {
	    		        		  return;
	    		        	  }
	    		        	  
	    		        	  Common.WriteSetting("Settings", "PrintWatermarkText", value, "settings.xml", context);

	    		        	  
	    		        	  // The recursive call rereads PrintWatermarkText, now the typed text.
	    		        	  // It sets the flag and rebuilds, because the typed text differs from
	    		        	  // the empty szValue.
	    		        	  onButtonWatermark(MENU_PREVIEW_WATERMARK_CUSTOM, false);
	    		          }
	    		      })
    		      .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	    		         public void onClick(DialogInterface dialog, int which) {
	    		         }
    		      })
    		      .build().show();
			return;
		}
		
		// Every path that reaches this line sets the flag to "1", NONE included. In this file the
		// NONE choice is expressed by an empty text.
		Common.WriteSetting("Settings", "PrintWatermark", "1", "settings.xml", this);
		
		// Only direct menu choices overwrite the text. The Custom follow-up call passes false, so
		// the typed text is kept.
		if ( bPrompt == true )
		{
			Common.WriteSetting("Settings", "PrintWatermarkText", szValue, "settings.xml", this);
		}
	
		// Picking the watermark already in use skips the rebuild. For example, choosing DRAFT
		// while the text is "DRAFT" changes nothing.
		if ( szValueCurrent.equals(szValue) == false )
		{
			onPDFRebuild();
		}
	}
	
	/**
	 * Opens a colour picker seeded with the item's current value, parsed by Common.GetColor. Only
	 * the OK button stores anything. It writes the colour as "R,G,B" decimal text, so orange
	 * 255,128,0 becomes "255,128,0", under the key chosen by menuId, and then rebuilds the PDF.
	 */
	void onButtonColours(final int menuId, String szValue) {
        int nValue = Common.GetColor(szValue);
		
		final Context context = this;
		
		ColorPickerDialogBuilder.with(this)
              .setTitle("Select a colour below:")
              .initialColor(nValue)
              .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
              .density(12)
              .lightnessSliderOnly()
              .setOnColorSelectedListener(new OnColorSelectedListener() {
                  @Override
                  public void onColorSelected(int selectedColor) {
                  }
              })
              .setPositiveButton("OK", new ColorPickerClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                	  
                      String szColour = Color.red(selectedColor) + "," + Color.green(selectedColor) + "," + Color.blue(selectedColor);
                	  
                	  if ( menuId == MENU_PREVIEW_HEADINGCOLOUR1 )
                	  {
                		  Common.WriteSetting("Settings", "PrintColourHeading1", szColour, "settings.xml",context);
                	  }
                	  else if ( menuId == MENU_PREVIEW_HEADINGCOLOUR2 )
                	  {
                		  Common.WriteSetting("Settings", "PrintColourHeading2", szColour, "settings.xml",context);
                	  }
                	  else if ( menuId == MENU_PREVIEW_HEADINGTEXTCOLOUR )
                	  {
                		  Common.WriteSetting("Settings", "PrintColourHeadingText", szColour, "settings.xml",context);
                	  }
                	  else
                	  {
                		  Common.WriteSetting("Settings", "PrintColourBackground", szColour, "settings.xml",context);
                	  }
                	  
                	  onPDFRebuild();
                  }
              })
              .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                  }
              })
              .build().show();
	}
	
	/**
	 * Prompts for the page header or footer text, prefilled with the stored value. OK always
	 * writes the text and rebuilds, even if it is unchanged; Cancel leaves everything as it was.
	 */
	public void onButtonHeaderFooter(final int menuId) {
		
		String szValue;
		if ( menuId == MENU_PREVIEW_HEADER )
		{
			szValue = Common.ReadSetting("Settings", "PrintHeader", "settings.xml", this);
		}
		else
		{
			szValue = Common.ReadSetting("Settings", "PrintFooter", "settings.xml", this);
		}
		
		final Context context = this;
		
		ControlDialogPrompt.with(this)
		      .setTitle(R.string.app_name)
		      .setLabel("Enter a value below:")
		      .setValue(szValue)
		      .setPositiveButton("OK", new ControlDialogPromptListener() {
    		          public void onClick(DialogInterface dialog, String value) {
    		        	  
    		        	  if ( menuId == MENU_PREVIEW_HEADER )
    		        	  {
    		        		  Common.WriteSetting("Settings", "PrintHeader", value, "settings.xml", context);
    		        	  }
    		        	  else
    		        	  {
    		        		  Common.WriteSetting("Settings", "PrintFooter", value, "settings.xml", context);
    		        	  }
    		        	  
    		        	  onPDFRebuild();
    		          }
    		      })
		      .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
    		         public void onClick(DialogInterface dialog, int which) {
    		         }
		      })
		      .build().show();
	}
	
	/**
	 * Builds the options dialog as a nested list. The items are output actions, page jumps and
	 * submenus for attachments, watermark, print mode, additional options and view. Each item
	 * carries a menu id as its data and is checked to match the current setting. The click handler
	 * then dismisses the dialog and either runs an action or writes the opposite of a checked
	 * state before rebuilding.
	 */
	void onButtonOptions() {
		// Used when PrintAttachmentStyle has never been stored.
		int nAttachmentStyle = CertificatePDFProgress.ATTACHMENT_DEFAULT;

		View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
		ListView lv = (ListView) dialogView.findViewById(R.id.list_items);
		final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
		
		mListAdapter.addItem("Send E-mail", MENU_PREVIEW_EMAIL);
		mListAdapter.addItem("Share", MENU_PREVIEW_SHARE);
		mListAdapter.addItem("Print", MENU_PREVIEW_PRINT);

		// Cloud entries appear only for providers whose account setting is exactly "1".
		if ( Common.ReadSetting("Settings", "DropboxAccount", "settings.xml", this).equals("1") == true )
		{
		    mListAdapter.addItem("Save to Dropbox", MENU_PREVIEW_SAVETO_DROPBOX);
		}
		if ( Common.ReadSetting("Settings", "GoogleDriveAccount", "settings.xml", this).equals("1") == true )
		{
		    mListAdapter.addItem("Save to Google Drive", MENU_PREVIEW_SAVETO_GOOGLEDRIVE);
		}
		if ( Common.ReadSetting("Settings", "OneDriveAccount", "settings.xml", this).equals("1") == true )
		{
		    mListAdapter.addItem("Save to One Drive", MENU_PREVIEW_SAVETO_ONEDRIVE);
		}

		mListAdapter.addItem("Jump To First Page", MENU_PREVIEW_JUMPFIRST);
		mListAdapter.addItem("Jump To Last Page", MENU_PREVIEW_JUMPLAST);

		ItemMenu popupAttachments = mListAdapter.addItem("Attachments");
		popupAttachments.addItem("Print Attachments", MENU_PREVIEW_ATTACHMENTS_SHOW);
		// Attachments and attachment notes count as on unless stored as "0", so an empty setting
		// shows them checked.
		if ( Common.ReadSetting("Settings", "PrintAttachments", "settings.xml", this).equals("0") == false )
		{
			popupAttachments.setItemChecked(0, true);
		}
		popupAttachments.addItem("Print Attachment Notes", MENU_PREVIEW_ATTACHMENTS_NOTES);
		if ( Common.ReadSetting("Settings", "PrintAttachmentNotes", "settings.xml", this).equals("0") == false )
		{
			popupAttachments.setItemChecked(1, true);
		}
		String szAttachmentStyle = Common.ReadSetting("Settings", "PrintAttachmentStyle", "settings.xml", this);
		{
			if ( szAttachmentStyle.equals("") == false )
			{
				nAttachmentStyle = Common.StringToInt(szAttachmentStyle);
			}
		}
		// The label shows the current size. Any style other than the six named ones, the default
		// included unless it equals one of them, is shown as "Contact Sheet (35)".
		ItemMenu popupAttachment = popupAttachments.addItem("Attachment Sizes: " + ((nAttachmentStyle == CertificatePDFProgress.ATTACHMENT_FULLPAGE) ? "Full Page Photo" :
		 																	        ((nAttachmentStyle == CertificatePDFProgress.ATTACHMENT_13x18) ? "13 x 18 cm (2)" :
		 																	       (((nAttachmentStyle == CertificatePDFProgress.ATTACHMENT_20x25) ? "20 x 25 cm (1)" :
		 																	       (((nAttachmentStyle == CertificatePDFProgress.ATTACHMENT_10x15) ? "10 x 15 cm (2)" :
		 																	       (((nAttachmentStyle == CertificatePDFProgress.ATTACHMENT_9x13) ? "9 x 13 cm (4)" :
		 																    	(((nAttachmentStyle == CertificatePDFProgress.ATTACHMENT_WALLET) ? "Wallet (9)" : "Contact Sheet (35)")))))))))), MENU_PREVIEW_SCROLLHORIZONTAL);
		popupAttachment.addItem("Full Page Photo", MENU_PREVIEW_ATTACHMENTS_FULLPAGE);
		popupAttachment.addItem("13 x 18 cm (2)", MENU_PREVIEW_ATTACHMENTS_13x18);
		popupAttachment.addItem("20 x 25 cm (1)", MENU_PREVIEW_ATTACHMENTS_20x25);
		popupAttachment.addItem("10 x 15 cm (2)", MENU_PREVIEW_ATTACHMENTS_10x15);
		popupAttachment.addItem("9 x 13 cm (4)", MENU_PREVIEW_ATTACHMENTS_9x13);
		popupAttachment.addItem("Wallet (9)", MENU_PREVIEW_ATTACHMENTS_WALLET);
		popupAttachment.addItem("Contact Sheet (35)", MENU_PREVIEW_ATTACHMENTS_CONTACTSHEET);
		
		// Checked indexes 0 to 6 follow the add order above, with index 6 as the fallback. The
		// click handler stores offsets 0 to 6 from MENU_PREVIEW_ATTACHMENTS_FULLPAGE, so a stored
		// size is recognised here only when the CertificatePDFProgress constants follow that same
		// order.
		if ( nAttachmentStyle == CertificatePDFProgress.ATTACHMENT_FULLPAGE )
		{
			popupAttachment.setItemChecked(0, true);
		}
		else if ( nAttachmentStyle == CertificatePDFProgress.ATTACHMENT_13x18 )
		{
			popupAttachment.setItemChecked(1, true);
		}
		else if ( nAttachmentStyle == CertificatePDFProgress.ATTACHMENT_20x25 )
		{
			popupAttachment.setItemChecked(2, true);
		}
		else if ( nAttachmentStyle == CertificatePDFProgress.ATTACHMENT_10x15 )
		{
			popupAttachment.setItemChecked(3, true);
		}
		else if ( nAttachmentStyle == CertificatePDFProgress.ATTACHMENT_9x13 )
		{
			popupAttachment.setItemChecked(4, true);
		}
		else if ( nAttachmentStyle == CertificatePDFProgress.ATTACHMENT_WALLET )
		{
			popupAttachment.setItemChecked(5, true);
		}
		else
		{
			popupAttachment.setItemChecked(6, true);
		}

		ItemMenu popupWatermark = mListAdapter.addItem("Watermark");
		popupWatermark.addItem("NONE", MENU_PREVIEW_WATERMARK_NONE);
		popupWatermark.addItem("COPY", MENU_PREVIEW_WATERMARK_COPY);
		popupWatermark.addItem("LANDLORDS COPY", MENU_PREVIEW_WATERMARK_LANDLORDSCOPY);
		popupWatermark.addItem("TENANTS COPY", MENU_PREVIEW_WATERMARK_TENANTSCOPY);
		popupWatermark.addItem("DRAFT", MENU_PREVIEW_WATERMARK_DRAFT);
		popupWatermark.addItem("DUPLICATE", MENU_PREVIEW_WATERMARK_DUPLICATE);
		popupWatermark.addItem("SPECIMEN", MENU_PREVIEW_WATERMARK_SPECIMEN);
		popupWatermark.addItem("Custom", MENU_PREVIEW_WATERMARK_CUSTOM);
		String szWatermarkDefault =  Common.ReadSetting("Settings", "PrintWatermarkText", "settings.xml", this);
		// Empty text marks NONE. Text equal to one of the six fixed labels marks that label. Any
		// other text marks Custom, and the item's label then shows it.
		if ( szWatermarkDefault.equals("") )
		{
			popupWatermark.setItemChecked(0, true);
		}
		else if ( szWatermarkDefault.equals("COPY") )
		{
			popupWatermark.setItemChecked(1, true);
		}
		else if ( szWatermarkDefault.equals("LANDLORDS COPY") )
		{
			popupWatermark.setItemChecked(2, true);
		}
		else if ( szWatermarkDefault.equals("TENANTS COPY") )
		{
			popupWatermark.setItemChecked(3, true);
		}
		else if ( szWatermarkDefault.equals("DRAFT") )
		{
			popupWatermark.setItemChecked(4, true);
		}
		else if ( szWatermarkDefault.equals("DUPLICATE") )
		{
			popupWatermark.setItemChecked(5, true);
		}
		else if ( szWatermarkDefault.equals("SPECIMEN") )
		{
			popupWatermark.setItemChecked(6, true);
		}
		else 
		{
			popupWatermark.setItemChecked(7, true);
			popupWatermark.setItemText(7, "Custom: " + szWatermarkDefault);
		}

		ItemMenu popupPrintMode = mListAdapter.addItem("Print Mode");
		popupPrintMode.addItem("Print Full Colour", MENU_PREVIEW_PRINTMODE_FULL);
		popupPrintMode.addItem("Print Black and White", MENU_PREVIEW_PRINTMODE_BACKWHITE);
		popupPrintMode.addItem("Print Economy", MENU_PREVIEW_PRINTMODE_ECONOMY);
		// "1" is black and white and "2" is economy. Anything else, including an empty value,
		// counts as full colour, matching the "0", "1" and "2" the click handler writes.
		String szPrintMode = Common.ReadSetting("Settings", "PrintMode", "settings.xml", this);
		if ( szPrintMode.equals("1") )
		{
			popupPrintMode.setItemChecked(1, true);
		}
		else if ( szPrintMode.equals("2") )
		{
			popupPrintMode.setItemChecked(2, true);
		}
		else 
		{
			popupPrintMode.setItemChecked(0, true);
		}
		
		ItemMenu popupAdditional = mListAdapter.addItem("Additional Options");
		ItemMenu menuItemChecked;
		// N/A, striped lists and round boxes count as on only when stored as "1". Guidance notes
		// count as on unless stored as "0".
		menuItemChecked = popupAdditional.addItem("Print N/A in Empty Fields", MENU_PREVIEW_PRINTNA);
		if ( Common.ReadSetting("Settings", "PrintEmptyNA", "settings.xml", this ).equals("1") == true )
		{
			menuItemChecked.setChecked(true);
		}
		menuItemChecked = popupAdditional.addItem("Print Striped Lists", MENU_PREVIEW_PRINTSTRIPED);
		if ( Common.ReadSetting("Settings", "PrintStriped", "settings.xml", this ).equals("1") == true )
		{
			menuItemChecked.setChecked(true);
		}
		menuItemChecked = popupAdditional.addItem("Print Guidance Notes", MENU_PREVIEW_PRINTGUIDANCE);
		if ( Common.ReadSetting("Settings", "PrintNotes", "settings.xml", this ).equals("0") == false )
		{
			menuItemChecked.setChecked(true);
		}
		menuItemChecked = popupAdditional.addItem("Print Round Boxes", MENU_PREVIEW_PRINTROUND);
		if ( Common.ReadSetting("Settings", "PrintBoxesRound", "settings.xml", this ).equals("1") == true )
		{
			menuItemChecked.setChecked(true);
		}
		
		popupAdditional.addHeader("Headings and Colours");
		ItemMenu popupStyle = popupAdditional.addItem("Heading Style");
		popupStyle.addItem("None", MENU_PREVIEW_HEADING_NONE);
		popupStyle.addItem("Rectangle Left Headings", MENU_PREVIEW_HEADING_RECTLEFT);
		popupStyle.addItem("Rectangle Left Headings With Triangle", MENU_PREVIEW_HEADING_RECTLEFTTRIANGLE);
		popupStyle.addItem("Rectangle Left Headings With Circle", MENU_PREVIEW_HEADING_RECTLEFTCIRCLE);
		popupStyle.addItem("Rectangle Centered Headings", MENU_PREVIEW_HEADING_RECTCENTER);
		popupStyle.addItem("Rounded Left Headings", MENU_PREVIEW_HEADING_ROUNDLEFT);
		popupStyle.addItem("Rounded Left Headings With Triangle", MENU_PREVIEW_HEADING_ROUNDLEFTTRIANGLE);
		popupStyle.addItem("Rounded Left Headings With Circle", MENU_PREVIEW_HEADING_ROUNDLEFTCIRCLE);
		popupStyle.addItem("Rounded Centered Headings", MENU_PREVIEW_HEADING_ROUNDCENTERED);
		popupStyle.addItem("Full Headings", MENU_PREVIEW_HEADING_FULL);
		popupStyle.addItem("Full Headings With Left Triangle", MENU_PREVIEW_HEADING_FULLLEFTTRIANGLE);
		popupStyle.addItem("Full Headings With Left Circle", MENU_PREVIEW_HEADING_FULLLEFTCIRCLE);
		popupStyle.addItem("Full Headings With Right Triangle", MENU_PREVIEW_HEADING_FULLRIGHTTRIANGLE);
		// The stored number is used directly as the item index, so the addItem order above must
		// stay aligned with the "0" to "12" values written on click. Without a stored value, index
		// 2, rectangle left with triangle, is checked.
		String szStyle = Common.ReadSetting("Settings", "PrintHeadingStyle", "settings.xml", this);
		if ( szStyle.equals("") == false )
		{
			popupStyle.setItemChecked(Common.StringToInt(szStyle), true);
		}
		else
		{
			popupStyle.setItemChecked(2, true); 
		}
		
		String szValue;
		// Each colour item holds its stored value or a space-separated default. The click handler
		// passes that value to onButtonColours as the picker's starting colour.
		ItemMenu popupColour1 = popupAdditional.addItemColour("Heading Colour #1", MENU_PREVIEW_HEADINGCOLOUR1);
		{
			szValue = Common.ReadSetting("Settings", "PrintColourHeading1", "settings.xml", this);
			popupColour1.setValue((szValue.equals("")) ? "255 201 14" : szValue);
		}
		ItemMenu popupColour2 = popupAdditional.addItemColour("Heading Colour #2", MENU_PREVIEW_HEADINGCOLOUR2);
		{
			szValue = Common.ReadSetting("Settings", "PrintColourHeading2", "settings.xml", this);
			popupColour2.setValue((szValue.equals("")) ? "0 128 255" : szValue);
		}
		ItemMenu popupColourText = popupAdditional.addItemColour("Heading Text Colour", MENU_PREVIEW_HEADINGTEXTCOLOUR);
		{
			szValue = Common.ReadSetting("Settings", "PrintColourHeadingText", "settings.xml", this);
			popupColourText.setValue((szValue.equals("")) ? "255 255 255" : szValue);
		}
		ItemMenu popupColourBackground = popupAdditional.addItemColour("Background Colour", MENU_PREVIEW_BACKGROUNDCOLOUR);
		{
			szValue = Common.ReadSetting("Settings", "PrintColourBackground", "settings.xml", this);
			popupColourBackground.setValue((szValue.equals("")) ? "230 230 230" : szValue);
		}
		
		// The current header and footer text is shown in the item labels, so the list reflects the
		// stored values.
		popupAdditional.addHeader("Header and Footer");
		{
			szValue = Common.ReadSetting("Settings", "PrintHeader", "settings.xml", this);
			popupAdditional.addItem("Page Header: " + szValue, MENU_PREVIEW_HEADER);

			szValue = Common.ReadSetting("Settings", "PrintFooter", "settings.xml", this);
			popupAdditional.addItem("Page Footer: " + szValue, MENU_PREVIEW_FOOTER);
		}
		
		popupAdditional.addHeader("Warnings");
		// The product type decides the warning items. PAT and gas builds show one item with their
		// own wording, and every other build shows three. All of them use the PrintWarnings keys,
		// on only when "1".
		if ( Common.IsPAT(this) == true )
		{
			menuItemChecked = popupAdditional.addItem("Print failed appliances in red", MENU_PREVIEW_PRINTWARNINGS1);
			if ( Common.ReadSetting("Settings", "PrintWarnings1", "settings.xml", this ).equals("1") == true )
			{
				menuItemChecked.setChecked(true);
			}
		}
		else if ( Common.IsGas(this) == true )
		{
			menuItemChecked = popupAdditional.addItem("Print failed or dangerous appliances in red", MENU_PREVIEW_PRINTWARNINGS1);
			if ( Common.ReadSetting("Settings", "PrintWarnings1", "settings.xml", this ).equals("1") == true )
			{
				menuItemChecked.setChecked(true);
			}
		}
		else
		{
			menuItemChecked = popupAdditional.addItem("Print Circuit Details and Test Result warnings in red", MENU_PREVIEW_PRINTWARNINGS1);
			if ( Common.ReadSetting("Settings", "PrintWarnings1", "settings.xml", this ).equals("1") == true )
			{
				menuItemChecked.setChecked(true);
			}
			menuItemChecked = popupAdditional.addItem("Print dangerous Observations and Recommendations in red", MENU_PREVIEW_PRINTWARNINGS2);
			if ( Common.ReadSetting("Settings", "PrintWarnings2", "settings.xml", this ).equals("1") == true )
			{
				menuItemChecked.setChecked(true);
			}
			menuItemChecked = popupAdditional.addItem("Print dangerous Inspection Schedules in red", MENU_PREVIEW_PRINTWARNINGS3);
			if ( Common.ReadSetting("Settings", "PrintWarnings3", "settings.xml", this ).equals("1") == true )
			{
				menuItemChecked.setChecked(true);
			}
		}

		ItemMenu popupView = mListAdapter.addItem("View");
		popupView.addItem("Scroll Horizontal", MENU_PREVIEW_SCROLLHORIZONTAL);
		// View mode reads PrintPageView. Only "0" means horizontal, the same test onPDFUpdated
		// uses, so an empty value shows vertical.
		if ( Common.ReadSetting("Settings", "PrintPageView", "settings.xml", this).equals("0") == true )
		{
			popupView.setItemChecked(0, true);
		}
		popupView.addItem("Scroll Vertical", MENU_PREVIEW_SCROLLVERTICAL);
		if ( Common.ReadSetting("Settings", "PrintPageView", "settings.xml", this).equals("0") == false )
		{
			popupView.setItemChecked(1, true);
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Options");
		builder.setView(dialogView);
		// The dialog is created before the listener is attached so the listener can pass it to the
		// adapter and dismiss it.
		final AlertDialog dialog = builder.create();

		lv.setAdapter(mListAdapter);
		final Context context = this;
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	
                // The adapter gets the click first. When it returns true, for example for an item
                // it handles itself, the dialog stays open and nothing else runs.
                if ( mListAdapter.onItemClick(parent, view, position, id, dialog) == true )
                {
                	return;
                }
                
            	dialog.dismiss();
 
            	// The item data is the menu id given to addItem, which the chain below dispatches
            	// on.
            	int nItemData = mListAdapter.getItemData(position);

            	if ( nItemData == MENU_PREVIEW_EMAIL ||
            		 nItemData == MENU_PREVIEW_SHARE ||
            		 nItemData == MENU_PREVIEW_PRINT ||
            		 nItemData == MENU_PREVIEW_SAVETO_DROPBOX ||
            		 nItemData == MENU_PREVIEW_SAVETO_GOOGLEDRIVE ||
            		 nItemData == MENU_PREVIEW_SAVETO_ONEDRIVE )
            	{
            		// Output actions pass bActivate true, so account validation may run before the
            		// action.
            		onButtonSaveTo(nItemData, true);
            	}
            	else if ( nItemData == MENU_PREVIEW_JUMPFIRST )
            	{
              		m_pdfView.jumpTo(0);
            	}
            	else if ( nItemData == MENU_PREVIEW_JUMPLAST )
            	{
              		// Page indexes start at 0, so the last page is the count minus one.
              		m_pdfView.jumpTo(m_pdfView.getPageCount() - 1);
            	}
            	else if ( nItemData == MENU_PREVIEW_SCROLLHORIZONTAL )
            	{
        			// The view mode is saved first so that later reloads in onPDFUpdated keep it.
        			// The current file is then reloaded with the new swipe direction without
        			// rebuilding it.
        			Common.WriteSetting("Settings", "PrintPageView", "0", "settings.xml", context);
        			
            		File pdfFile = new File(Common.GetAppPathTemp(context), "certificate1.pdf");
            		
            		m_pdfView.fromFile(pdfFile)
        		    .swipeHorizontal(true)
        		    .spacing(10)                                // in dp
        		    .pageFitPolicy(FitPolicy.BOTH)
        		    .load();
            	}
            	else if ( nItemData == MENU_PREVIEW_SCROLLVERTICAL )
            	{
        			Common.WriteSetting("Settings", "PrintPageView", "1", "settings.xml", context);
        			
            		File pdfFile = new File(Common.GetAppPathTemp(context), "certificate1.pdf");
            		
            		m_pdfView.fromFile(pdfFile)
        		    .swipeHorizontal(false)
        		    .spacing(10)                                // in dp
        		    .pageFitPolicy(FitPolicy.BOTH)
        		    .load();
            	}
            	else if ( nItemData == MENU_PREVIEW_WATERMARK_NONE )
            	{
            		// Each fixed watermark passes bPrompt true so its text is written. Custom uses
            		// the same flag to open its prompt.
            		onButtonWatermark(MENU_PREVIEW_WATERMARK_NONE, true);
            	}
            	else if ( nItemData == MENU_PREVIEW_WATERMARK_COPY )
            	{
            		onButtonWatermark(MENU_PREVIEW_WATERMARK_COPY, true);
            	}
            	else if ( nItemData == MENU_PREVIEW_WATERMARK_LANDLORDSCOPY )
            	{
            		onButtonWatermark(MENU_PREVIEW_WATERMARK_LANDLORDSCOPY, true);
            	}
            	else if ( nItemData == MENU_PREVIEW_WATERMARK_TENANTSCOPY )
            	{
            		onButtonWatermark(MENU_PREVIEW_WATERMARK_TENANTSCOPY, true);
            	}
            	else if ( nItemData == MENU_PREVIEW_WATERMARK_DRAFT )
            	{
            		onButtonWatermark(MENU_PREVIEW_WATERMARK_DRAFT, true);
            	}
            	else if ( nItemData == MENU_PREVIEW_WATERMARK_DUPLICATE )
            	{
            		onButtonWatermark(MENU_PREVIEW_WATERMARK_DUPLICATE, true);
            	}
            	else if ( nItemData == MENU_PREVIEW_WATERMARK_SPECIMEN )
            	{
            		onButtonWatermark(MENU_PREVIEW_WATERMARK_SPECIMEN, true);
            	}
            	else if ( nItemData == MENU_PREVIEW_WATERMARK_CUSTOM )
            	{
            		onButtonWatermark(MENU_PREVIEW_WATERMARK_CUSTOM, true);
            	}
            	else if ( nItemData == MENU_PREVIEW_PRINTMODE_FULL ||
            			  nItemData == MENU_PREVIEW_PRINTMODE_BACKWHITE ||
            			  nItemData == MENU_PREVIEW_PRINTMODE_ECONOMY )
            	{
            		// These values are the ones the print mode submenu reads back when marking its
            		// checked item.
            		String szValue;
            		
              		if ( nItemData == MENU_PREVIEW_PRINTMODE_FULL )
              		{
              			szValue = "0";
              		}
              		else if ( nItemData == MENU_PREVIEW_PRINTMODE_BACKWHITE )
              		{
              			szValue = "1";
              		}
        			else
        			{
        				szValue = "2";
        			}
            	
              		Common.WriteSetting("Settings", "PrintMode", szValue, "settings.xml", context);
              		
              		onPDFRebuild();
            	}
            	else if ( nItemData == MENU_PREVIEW_PRINTNA )
            	{
            		// For each toggle, a checked item is switched off by writing "0" and an
            		// unchecked one is switched on by writing "1", then the PDF is rebuilt with
            		// the new value.
            		if ( mListAdapter.getItemChecked(position) == true )
            		{
               			Common.WriteSetting("Settings", "PrintEmptyNA", "0", "settings.xml", context);
            		}
            		else
            		{
               			Common.WriteSetting("Settings", "PrintEmptyNA", "1", "settings.xml", context);
            		}
                	onPDFRebuild();
            	}
            	else if ( nItemData == MENU_PREVIEW_PRINTSTRIPED )
            	{
            		if ( mListAdapter.getItemChecked(position) == true )
            		{
               			Common.WriteSetting("Settings", "PrintStriped", "0", "settings.xml", context);
            		}
            		else
            		{
               			Common.WriteSetting("Settings", "PrintStriped", "1", "settings.xml", context);
            		}
                	onPDFRebuild();
            	}
            	else if ( nItemData == MENU_PREVIEW_PRINTGUIDANCE )
            	{
            		if ( mListAdapter.getItemChecked(position) == true )
            		{
               			Common.WriteSetting("Settings", "PrintNotes", "0", "settings.xml", context);
            		}
            		else
            		{
               			Common.WriteSetting("Settings", "PrintNotes", "1", "settings.xml", context);
            		}
                	onPDFRebuild();
            	}
            	else if ( nItemData == MENU_PREVIEW_PRINTROUND )
            	{
            		if ( mListAdapter.getItemChecked(position) == true )
            		{
               			Common.WriteSetting("Settings", "PrintBoxesRound", "0", "settings.xml", context);
            		}
            		else
            		{
               			Common.WriteSetting("Settings", "PrintBoxesRound", "1", "settings.xml", context);
            		}
                	onPDFRebuild();
            	}
            	else if ( nItemData == MENU_PREVIEW_HEADING_NONE ||
            			  nItemData == MENU_PREVIEW_HEADING_RECTLEFT ||
            			  nItemData == MENU_PREVIEW_HEADING_RECTLEFTTRIANGLE ||
            			  nItemData == MENU_PREVIEW_HEADING_RECTLEFTCIRCLE ||
            			  nItemData == MENU_PREVIEW_HEADING_RECTCENTER ||
            			  nItemData == MENU_PREVIEW_HEADING_ROUNDLEFT ||
            			  nItemData == MENU_PREVIEW_HEADING_ROUNDLEFTTRIANGLE ||
            			  nItemData == MENU_PREVIEW_HEADING_ROUNDLEFTCIRCLE ||
            			  nItemData == MENU_PREVIEW_HEADING_ROUNDCENTERED ||
            			  nItemData == MENU_PREVIEW_HEADING_FULL ||
            			  nItemData == MENU_PREVIEW_HEADING_FULLLEFTTRIANGLE ||
            			  nItemData == MENU_PREVIEW_HEADING_FULLLEFTCIRCLE ||
            			  nItemData == MENU_PREVIEW_HEADING_FULLRIGHTTRIANGLE )
            	{
            		// The numbers follow the submenu order, so the stored value can be used as the
            		// checked index. For example, Full Headings stores "9" and the tenth item is
            		// marked next time.
            		String szValue;
            		
              		if ( nItemData == MENU_PREVIEW_HEADING_NONE )
              		{
              			szValue = "0";
              		}
              		else if ( nItemData == MENU_PREVIEW_HEADING_RECTLEFT )
              		{
              			szValue = "1";
              		}
              		else if ( nItemData == MENU_PREVIEW_HEADING_RECTLEFTTRIANGLE )
              		{
              			szValue = "2";
              		}
              		else if ( nItemData == MENU_PREVIEW_HEADING_RECTLEFTCIRCLE )
              		{
              			szValue = "3";
              		}
        			else if ( nItemData == MENU_PREVIEW_HEADING_RECTCENTER )
        			{
        				szValue = "4";
        			}
        			else if ( nItemData == MENU_PREVIEW_HEADING_ROUNDLEFT )
        			{
        				szValue = "5";
        			}
        			else if ( nItemData == MENU_PREVIEW_HEADING_ROUNDLEFTTRIANGLE )
        			{
        				szValue = "6";
        			}
        			else if ( nItemData == MENU_PREVIEW_HEADING_ROUNDLEFTCIRCLE )
        			{
        				szValue = "7";
        			}
        			else if ( nItemData == MENU_PREVIEW_HEADING_ROUNDCENTERED )
        			{
        				szValue = "8";
        			}
        			else if ( nItemData == MENU_PREVIEW_HEADING_FULL )
        			{
        				szValue = "9";
        			}
        			else if ( nItemData == MENU_PREVIEW_HEADING_FULLLEFTTRIANGLE )
        			{
        				szValue = "10";
        			}
        			else if ( nItemData == MENU_PREVIEW_HEADING_FULLLEFTCIRCLE )
        			{
        				szValue = "11";
        			}
        			else
        			{
        				szValue = "12";
        			}
            	
              		Common.WriteSetting("Settings", "PrintHeadingStyle", szValue, "settings.xml", context);
              		
              		onPDFRebuild();
            	}
            	else if ( nItemData == MENU_PREVIEW_HEADINGCOLOUR1 ||
            			  nItemData == MENU_PREVIEW_HEADINGCOLOUR2 ||
            			  nItemData == MENU_PREVIEW_HEADINGTEXTCOLOUR ||
            			  nItemData == MENU_PREVIEW_BACKGROUNDCOLOUR )
            	{
            		// The item value is the stored colour string or its default, shown in the list
            		// and used as the picker's starting colour.
            		onButtonColours(nItemData, mListAdapter.getItemValue(position));
            	}
            	else if ( nItemData == MENU_PREVIEW_PRINTWARNINGS1 )
            	{
            		// Every branch writes PrintWarnings1 in the same way; the product type only
            		// changes the item's wording in the list.
            		if ( Common.IsPAT(context) == true )
            		{
                		if ( mListAdapter.getItemChecked(position) == true )
                		{
                   			Common.WriteSetting("Settings", "PrintWarnings1", "0", "settings.xml", context);
                		}
                		else
                		{
                   			Common.WriteSetting("Settings", "PrintWarnings1", "1", "settings.xml", context);
                		}
            		}
            		else if ( Common.IsGas(context) == true )
            		{
                		if ( mListAdapter.getItemChecked(position) == true )
                		{
                   			Common.WriteSetting("Settings", "PrintWarnings1", "0", "settings.xml", context);
                		}
                		else
                		{
                   			Common.WriteSetting("Settings", "PrintWarnings1", "1", "settings.xml", context);
                		}
            		}
            		else
            		{
                		if ( mListAdapter.getItemChecked(position) == true )
                		{
                   			Common.WriteSetting("Settings", "PrintWarnings1", "0", "settings.xml", context);
                		}
                		else
                		{
                   			Common.WriteSetting("Settings", "PrintWarnings1", "1", "settings.xml", context);
                		}
            		}
                	onPDFRebuild();
            	}
            	else if ( nItemData == MENU_PREVIEW_PRINTWARNINGS2 )
            	{
            		if ( mListAdapter.getItemChecked(position) == true )
            		{
               			Common.WriteSetting("Settings", "PrintWarnings2", "0", "settings.xml", context);
            		}
            		else
            		{
               			Common.WriteSetting("Settings", "PrintWarnings2", "1", "settings.xml", context);
            		}
                	onPDFRebuild();
            	}
            	else if ( nItemData == MENU_PREVIEW_PRINTWARNINGS3 )
            	{
            		if ( mListAdapter.getItemChecked(position) == true )
            		{
               			Common.WriteSetting("Settings", "PrintWarnings3", "0", "settings.xml", context);
            		}
            		else
            		{
               			Common.WriteSetting("Settings", "PrintWarnings3", "1", "settings.xml", context);
            		}
                	onPDFRebuild();
            	}
            	else if ( nItemData == MENU_PREVIEW_ATTACHMENTS_SHOW )
            	{
            		if ( mListAdapter.getItemChecked(position) == true )
            		{
               			Common.WriteSetting("Settings", "PrintAttachments", "0", "settings.xml", context);
            		}
            		else
            		{
               			Common.WriteSetting("Settings", "PrintAttachments", "1", "settings.xml", context);
            		}
                	onPDFRebuild();
            	}
            	else if ( nItemData == MENU_PREVIEW_ATTACHMENTS_NOTES )
            	{
            		if ( mListAdapter.getItemChecked(position) == true )
            		{
               			Common.WriteSetting("Settings", "PrintAttachmentNotes", "0", "settings.xml", context);
            		}
            		else
            		{
               			Common.WriteSetting("Settings", "PrintAttachmentNotes", "1", "settings.xml", context);
            		}
                	onPDFRebuild();
            	}
            	else if ( nItemData == MENU_PREVIEW_ATTACHMENTS_FULLPAGE ||
            			  nItemData == MENU_PREVIEW_ATTACHMENTS_13x18 ||
            			  nItemData == MENU_PREVIEW_ATTACHMENTS_20x25 ||
            			  nItemData == MENU_PREVIEW_ATTACHMENTS_10x15 ||
            			  nItemData == MENU_PREVIEW_ATTACHMENTS_9x13 ||
            			  nItemData == MENU_PREVIEW_ATTACHMENTS_WALLET ||
            			  nItemData == MENU_PREVIEW_ATTACHMENTS_CONTACTSHEET )
            	{
            		// Stores the offset from the first size id. For example, Wallet (97) minus 92
            		// is stored as "5".
            		Common.WriteSetting("Settings", "PrintAttachmentStyle", String.valueOf(nItemData - MENU_PREVIEW_ATTACHMENTS_FULLPAGE), "settings.xml", context);
            		
            		onPDFRebuild();
            	}
            	else if ( nItemData == MENU_PREVIEW_HEADER ||
            			  nItemData == MENU_PREVIEW_FOOTER )
            	{
            		// The prompt does the write and the rebuild itself when the user presses OK.
            		onButtonHeaderFooter(nItemData);
            	}
             }
         });
		
		 // Shown only once the adapter and listener are in place, so no click can arrive before
		 // they are set.
		 dialog.show();
	}
	
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
    	
    	// A logo preview, ACTION_PREVIEWLOGO in the "action" extra, returns false so no options
    	// menu is shown. Every other action gets the pdf_preview menu.
    	int nAction = getIntent().getIntExtra("action", 0);
    	
    	if ( nAction == CertificatePDFProgress.ACTION_PREVIEWLOGO )
    	{
    		return false;
    	}
    	
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.pdf_preview, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		
		// The menu needs no per-display changes, so it is shown as inflated.
		return true;
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
    	// The toolbar e-mail item runs through onButtonSaveTo with validation enabled, the same
    	// way as the dialog's e-mail entry.
    	if ( item.getItemId() == R.id.item_email )
    	{
    		onButtonSaveTo(MENU_PREVIEW_EMAIL, true);
    		return true;
    	}
    	else if ( item.getItemId() == R.id.item_options )
    	{
    		onButtonOptions();
    		return true;
    	}

        // Items not handled here fall through to the default AppCompatActivity handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Regenerates certificate1.pdf from the certificate named by the intent extras, so the new
     * settings apply. The progress task gets m_Handler, whose MSG_PDFUPDATED_DONE case reloads the
     * viewer. "template" defaults to false and "certificatelistid" to 0 when the extras are
     * absent.
     */
    void onPDFRebuild() {
		CertificatePDFProgress dialogRun = new CertificatePDFProgress(m_Handler, this);
		dialogRun.addFile(getIntent().getStringExtra("datecreated"), getIntent().getBooleanExtra("template", false), getIntent().getIntExtra("certificatelistid", 0));
		// ACTION_NONE is set before execute so the rebuild performs no follow-up action of its
		// own.
		dialogRun.m_nAction = CertificatePDFProgress.ACTION_NONE;
		dialogRun.execute("");
    }
    
	/**
	 * Loads certificate1.pdf from the temp folder into the viewer. It runs at start-up and after
	 * each rebuild, and it reads the file freshly each time. Swipe is horizontal only when
	 * PrintPageView is "0". The view opens at page 0, so a reload after a rebuild returns to the
	 * first page, with double-tap zoom and antialiasing on and annotations off.
	 */
	void onPDFUpdated() {
		
		boolean bPageView;
		
		File pdfFile = new File(Common.GetAppPathTemp(this), "certificate1.pdf");

		bPageView = (Common.ReadSetting("Settings", "PrintPageView", "settings.xml", this).equals("0") == true);

		m_pdfView = (PDFView) findViewById(R.id.pdfView);
		m_pdfView.setBackgroundColor(Color.LTGRAY);
		m_pdfView.fromFile(pdfFile)
		    .swipeHorizontal(bPageView)
		    .enableDoubletap(true)
		    .defaultPage(0)
		    .enableAnnotationRendering(false)
		    .password(null)
		    .scrollHandle(null)
		    .enableAntialiasing(true)
		    .spacing(10)                                // in dp
		    .pageFitPolicy(FitPolicy.BOTH)
		    .load();
		
    }

}
