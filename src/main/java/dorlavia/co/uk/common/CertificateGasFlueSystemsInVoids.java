/*
 * Runs a multi-page form for one gas flue inspection certificate. Each page is built as rows of a
 * MultiListAdapter from values read through ItemCertInfo, then written back from the same row
 * positions before any page change, export or exit. onPageLoad and onUpdateXML both branch on the
 * shared current page index: 0 to 8 are the fixed pages and any other index is a continuation
 * page, so each onPageN_Load must stay paired with its onPageN_Save. The navigation buttons, the
 * jump dialog and the options dialog save the current page first, then change the index and
 * rebuild the list. Passing true to onUpdateXML also saves and closes the certificate, and
 * onCreate reopens it when it finds it closed.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity holding one certificate's form; it implements the item click listener only to forward
 * list taps to the adapter.
 */
public class CertificateGasFlueSystemsInVoids extends AppCompatActivity implements AdapterView.OnItemClickListener
{
	/**
	 * Request codes for child activities. Attachments, notes and reminders are passed to
	 * startActivityForResult, and EMAIL_RETURN_VALUE is checked in onActivityResult to stamp the
	 * emailed date.
	 */
	public static final int ATTACHMENTS_RETURN_VALUE = 101;
	public static final int NOTES_RETURN_VALUE = 102;
	public static final int REMINDER_RETURN_VALUE = 103;
	public static final int EMAIL_RETURN_VALUE = 120;

	/**
	 * Holds the rows of the current page only. A row's position is the key each save method uses
	 * to find a field, and on every fixed page row 0 is a section header.
	 */
	private MultiListAdapter m_ListAdapter;
	private ListView m_ListView;
	/**
	 * Shared certificate state: current page index, page bounds, the XML document and the
	 * read/write calls used by every load and save method.
	 */
	private ItemCertInfo m_CertInfo;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.certificate_default);
		
		// The instance comes from the launching intent and is opened only if it is not already
		// open. A certificate closed by a complete save is therefore reopened when the activity is
		// created again.
		m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
		if (!m_CertInfo.IsOpen())
		{
			m_CertInfo.CertificateOpen();
		}

		setTitle(m_CertInfo.GetCertificateName());
        m_ListAdapter = new MultiListAdapter(this);
        m_ListView = (ListView) findViewById(R.id.list_items);
        m_ListView.setOnItemClickListener(this);
		// With startup data, the page 1 rows are loaded and saved first, so onPage1_Save creates a
		// new document when none has a root yet, before the startup data is applied. The rows
		// added here are cleared by removeAll inside onPageLoad.
		if (Common.m_tStartup != null)
		{
			if (Common.m_tStartup.bGotStartupData)
			{
				onPage1_Load();
				onPage1_Save();
				m_CertInfo.UpdateCertificateFromStartupData();
			}
		}
        // Builds the rows for whichever page is current, which may not be page 1 when an open
        // certificate is resumed.
        onPageLoad();
        m_CertInfo.UpdateToolbarBottom(this);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.certificate_default, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) 
	{
		return true;
	}
	
	@Override 
	public boolean onOptionsItemSelected(MenuItem item) 
	{  
	    // Three menu items are handled here and anything else goes to the superclass; options
	    // passes a null view, which onButtonOptions never reads.
	    if (item.getItemId() == R.id.item_export)
	    {  
	    	onButtonExport();
	        return true;  
	    } 
	    else  
	    if (item.getItemId() == R.id.item_email)
	    {  
	    	onButtonEmail();
	        return true;  
	    } 
	    else  
	    if (item.getItemId() == R.id.item_options)
	    {  
	    	onButtonOptions(null);
	        return true;  
	    } 
	    else  
	    {
	    	return super.onOptionsItemSelected(item);
	    }  
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The emailed date is written before the adapter sees the result, so it is stamped even
		// when the adapter's handling returns false.
		if (requestCode == EMAIL_RETURN_VALUE)
		{
			if (resultCode == RESULT_OK)
			{
				m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
			}
		}
		// When the adapter's result handling returns false nothing more happens. Otherwise, on
		// page 0, a non-empty value returned for the selected row whose list name is "Templates"
		// applies that template.
		if (!m_ListAdapter.onActivityResult(requestCode, resultCode, data))
		{
			return;
		}
		
		if (m_CertInfo.GetPageCurrent() == 0)
		{
			if (m_ListAdapter.getSelectedIndex() != -1)
			{
				if (m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates"))
				{
					if (!data.getStringExtra("value").equals(""))
					{
						onPage1_SelchangeTemplate(data.getStringExtra("value"));
					}
				}
			}
		}
    }

	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
		// The keyboards are hidden on a change to either orientation.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			m_ListAdapter.hideKeyboards(m_ListView);
		}
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			m_ListAdapter.hideKeyboards(m_ListView);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long id) 
	{
		m_ListAdapter.onItemClick(arg0, view, position, id);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
		// Hides the keyboards, then saves the page with a complete save, so the data is kept in
		// the certificate document and closed rather than put in the Bundle.
		m_ListAdapter.hideKeyboards(m_ListView);
		if (!onUpdateXML(true))
		{
		}
	}
	
	@Override
	protected void onStop() 
	{
		super.onStop();
	}

	@Override
	public void onBackPressed()
	{
		// A complete save runs before leaving. The early return on false is never taken, because
		// onUpdateXML returns true on every path.
		m_ListAdapter.hideKeyboards(m_ListView);
		if (!onUpdateXML(true))
		{
			return;
		}
		super.onBackPressed();
	}
	
	/**
	 * Does nothing on the first page. Otherwise it saves the current page without closing, steps
	 * the index back and rebuilds the rows.
	 */
	public void onButtonBack(View v)
	{
		if (m_CertInfo.GetPageFirst())
		{
			return;
		}
		m_ListAdapter.hideKeyboards(v);
		if (!onUpdateXML(false))
		{
			return;
		}
		m_CertInfo.SetPagePrevious();
		onPageLoad();
	}

	/**
	 * The mirror of onButtonBack: it does nothing on the last page, saves without closing, steps
	 * forward and rebuilds.
	 */
	public void onButtonNext(View v)
	{
		if (m_CertInfo.GetPageLast())
		{
			return;
		}
		m_ListAdapter.hideKeyboards(v);
		if (!onUpdateXML(false))
		{
			return;
		}
		m_CertInfo.SetPageNext();
		onPageLoad();
	}
	
	public void onButtonJump(View v)
	{
		// The labels map by position to page indices 0 to 8 in onPageLoad, so choosing item 3
		// loads onPage4_Load. The dialog opens with the current page index as its checked item.
		final CharSequence[] items = {"Certificate Info", "Client and Installation Address", "Building", "Chimney/Flue", "Appliance", "Inspection Details", "CommentS", "Signatures", "Declaration"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Jump To Section");
        builder.setSingleChoiceItems(items, m_CertInfo.m_nPageCurrent, new DialogInterface.OnClickListener() 
        {
            @Override
			public void onClick(DialogInterface dialog, int item) 
            {
            	dialog.dismiss();
        		// The dialog is dismissed, then the current page is saved before the index
        		// changes, so edits on the page being left are written to the document.
        		if (!onUpdateXML(false))
        		{
        			return;
        		}
        		m_CertInfo.SetPageCurrent(item);
        		onPageLoad();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
	}
	
	/**
	 * Saves the current page first so every option acts on current values. The dialog list is
	 * filled by GetListOptions, and each row's item data holds the menu id that the click handler
	 * branches on.
	 */
	public void onButtonOptions(View v) 
	{
		if (!onUpdateXML(false))
		{
			return;
		}
		View layout = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
		ListView listoptions = (ListView) layout.findViewById(R.id.list_items);
		final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
		m_CertInfo.GetListOptions(mListAdapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Options");
        builder.setView(layout);
        final AlertDialog dialog = builder.create();
        listoptions.setAdapter(mListAdapter);
        listoptions.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        { 
        	@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position, long id) 
        	{ 
            	// If the dialog adapter handles the tap itself, the dialog stays open. Otherwise
            	// the dialog closes and the row's menu id is matched; the first match wins, with
            	// exact ids tested before the id ranges.
            	if (mListAdapter.onItemClick(arg0, v, position, id, dialog))
            	{
            		return;
            	}
            	dialog.dismiss();
            	int nMenuId = mListAdapter.getItemData(position);
        		if (nMenuId == ItemCertInfo.MENU_EXPORTSHARED) onButtonExport(); else 
        		if (nMenuId == ItemCertInfo.MENU_EMAIL) onButtonEmail(); else
        		if (nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX) onButtonSaveToCloud(nMenuId); else
        		if (nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE) onButtonSaveToCloud(nMenuId); else
        		if (nMenuId == ItemCertInfo.MENU_SAVETO_ONEDRIVE) onButtonSaveToCloud(nMenuId); else
        		if (nMenuId == ItemCertInfo.MENU_VALIDATE) onButtonValidate(); else
        		if (nMenuId == ItemCertInfo.MENU_ATTACHMENTS) onButtonAttachments(); else
        		if (nMenuId == ItemCertInfo.MENU_NOTES) onButtonNotes(); else
        		if (nMenuId == ItemCertInfo.MENU_DELETE) onButtonDelete(); else
        		if (nMenuId >= ItemCertInfo.MENU_SAVEAS_FIRST && nMenuId <= ItemCertInfo.MENU_SAVEAS_LAST) onButtonSaveAs(nMenuId); else
        		if (nMenuId >= ItemCertInfo.MENU_STATUS_FIRST && nMenuId <= ItemCertInfo.MENU_STATUS_LAST) onButtonStatus(nMenuId); else
        		if (nMenuId >= ItemCertInfo.MENU_AUTOFILL_FIRST && nMenuId <= ItemCertInfo.MENU_AUTOFILL_LAST) onButtonAutoFill(nMenuId); else
        		if (nMenuId == ItemCertInfo.MENU_REMINDER) onButtonReminder(); else
        		if (nMenuId >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST && nMenuId <= ItemCertInfo.MENU_CONTINUATIONADD_LAST) onButtonContinuationAdd(nMenuId); else
        		if (nMenuId == ItemCertInfo.MENU_CONTINUATIONREMOVE) onButtonContinuationRemove();
            }
        });
        dialog.show();
	}
	
	/**
	 * A complete save (save and close) runs before the background export is given this certificate
	 * and started.
	 */
	public void onButtonExport()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		if (!onUpdateXML(true))
		{
			return;
		}
		CertificateSharedExportProgress clsExport = new CertificateSharedExportProgress(this);
		clsExport.addFile(m_CertInfo);
		clsExport.execute();
	}
	
	/**
	 * Saves the page without closing, then starts the PDF task for this certificate with an empty
	 * string argument.
	 */
	public void onButtonEmail()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		if (!onUpdateXML(false))
		{
			return;
		}
		CertificatePDFProgress clsExport = new CertificatePDFProgress(this);
		clsExport.addFile(m_CertInfo);
		clsExport.execute("");
	}
	
	public void onButtonSaveToCloud(int nMenuId)
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		if (!onUpdateXML(false))
		{
			return;
		}
		CertificatePDFProgress clsExport = new CertificatePDFProgress(this);
		clsExport.addFile(m_CertInfo);
		// Maps the menu id to the task's action. Any id other than Dropbox or Google Drive becomes
		// OneDrive; the options dialog calls this only with the three save-to ids.
		if (nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX) clsExport.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX; else
		if (nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE) clsExport.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE; else
		clsExport.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
		clsExport.execute("");
	}

	/**
	 * Saves the current page, then loads pages 1 to m_nPageCountMain - 1 one at a time into the
	 * adapter and checks their required rows. Page 0 is never checked.
	 */
	public void onButtonValidate()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		onUpdateXML(false);
		int nCurrentPage = m_CertInfo.m_nPageCurrent;
		// set once a required item is found empty
		boolean bValid = false;
		for (int nPage = 1; nPage < m_CertInfo.m_nPageCountMain; nPage++)
		{
			m_CertInfo.m_nPageCurrent = nPage;
			onPageLoad();
			// Every required row that is empty on the loaded page is marked for validation. The
			// list scrolls only for the first such row found.
			for (int n = 0; n < m_ListAdapter.getCount(); n++)
			{
				if (m_ListAdapter.getItemRequired(n))
				{
					if (m_ListAdapter.getItemEmpty(n))
					{
						m_ListAdapter.setItemValidating(n, true);
						if (!bValid)
						{
							// Selects the row above, so the header or the preceding row stays in
							// view. A first empty row at position 3 selects 2; at position 0 it
							// selects 0.
							if (n > 0)
							{
								m_ListView.setSelection(n - 1);
							}
							else
							{
								m_ListView.setSelection(n);
							}
						}
						bValid = true;
					}
				}
			}
			// Stops at the first page that has any empty required row. That page stays loaded,
			// with m_nPageCurrent left on it and its rows flagged.
			if (bValid)
			{
				break;
			}
		}
		// Only when no empty required row was found is the original page restored and success
		// reported.
		if (!bValid)
		{
			m_CertInfo.m_nPageCurrent = nCurrentPage;
			onPageLoad();
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(R.string.app_name);
			alert.setMessage("The current certificate has been successfully validated.");
			alert.setPositiveButton("OK", new DialogInterface.OnClickListener() { 
				public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();  
			}
			});
			alert.setCancelable(true);
			alert.create().show();
		}
	}
	
	public void onButtonAttachments()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		Intent intent = new Intent(this, CertificateAttachments.class);
		// Forwards the "data" parcelable this activity was started with, so the child activity
		// works on the same record.
		intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
		startActivityForResult(intent, ATTACHMENTS_RETURN_VALUE);
	}

	public void onButtonNotes()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		Intent intent = new Intent(this, CertificateNotes.class);
		intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
		startActivityForResult(intent, NOTES_RETURN_VALUE);
	}
	
	public void onButtonDelete()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		// A value of "0" for the "Delete" setting in security.xml blocks deletion with a
		// permission error.
		if (Common.ReadSetting("Settings", "Delete", "security.xml", this).equals("0"))
		{
			Common.SetSecurityError("Permission denied.", this);
			return;
		}
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(R.string.app_name);
		if (m_CertInfo.m_bTemplate)
		{
			alert.setMessage("Are you sure you want to delete the current template?");
		}
		else
		{
			alert.setMessage("Are you sure you want to delete the current certificate?");
		}
		// "No" sits on the positive button and "Yes" on the negative one. Only the negative button
		// moves the certificate to the recycle bin and finishes the activity.
		alert.setPositiveButton("No", new DialogInterface.OnClickListener() { 
			public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();  
		}
		});
		alert.setNegativeButton("Yes", new DialogInterface.OnClickListener() { 
			public void onClick(DialogInterface dialog, int which) {
			m_CertInfo.CertificateDeleteToRecycleBin();
			finish();
		}
		});
		alert.setCancelable(true);
		alert.create().show();
	}
	
	public void onButtonSaveAs(final int nMenuId)
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		if (Common.ReadSetting("Settings", "SaveAs", "security.xml", this).equals("0"))
		{
			Common.SetSecurityError("Permission denied.", this);
			return;
		}
		// These defaults stay for any id in the save-as range other than the two handled below.
		// The template variant leaves the number empty, while the certificate variant pre-fills
		// the current number.
		String szTitle = "Save as New Certificate";
		String szLabel = "";
		String szCertNumber = "";
		boolean bTemplate = false;;
		if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
		{
			szTitle = "Save as New Certificate";
			szLabel = "You can enter your new certificate information below.";
			szCertNumber = m_CertInfo.GetCertificateNumber();
		} else 
		if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
		{
			szTitle = "Save as Template";
			szLabel = "You can enter your new template information below.";
			bTemplate = true;
		}
		ControlDialogSaveAs.with(this).
		setTitle(szTitle).
		setLabel(szLabel).
		setCertNumber(szCertNumber).
		setTemplate(bTemplate).
		setPositiveButton("Save", new ControlDialogSaveAsListener()
		{
			@Override
			public void onClick(DialogInterface dialog, String szName, String szCertNumber) 
			{
				// For a new certificate a non-empty number from the dialog advances the
				// next-number counter before the copy is made. Cancel does nothing.
				if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
				{
					if (!szCertNumber.equals(""))
					{
						m_CertInfo.SetCertificateNumberNext(szCertNumber.toString());
					}
				}
				onPage1_SaveAs(nMenuId, szName, szCertNumber);
			}
		}).
		setNegativeButton("Cancel", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
			}
		}).
		build().show();
	}
	
	/**
	 * Status and autofill both save the current page first, so ItemCertInfo sees the latest
	 * values. Autofill also gets the adapter, so it can fill the rows on screen.
	 */
	public void onButtonStatus(int nMenuId)
	{
		if (!onUpdateXML(false))
		{
			return;
		}
		m_CertInfo.UpdateOptionsMenuStatus(nMenuId);
	}	

	public void onButtonAutoFill(int nMenuId)
	{
		if (!onUpdateXML(false))
		{
			return;
		}
		m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter);
	}	

	public void onButtonReminder()
	{
		// Hides the keyboards and runs a complete save, including close, before the reminder
		// screen is started with the same "data" parcelable.
		m_ListAdapter.hideKeyboards(m_ListView);
		onUpdateXML(true);
		Intent intent = new Intent(this, RemindersAdd.class);
		intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
		startActivityForResult(intent, REMINDER_RETURN_VALUE);
	}
	
	/**
	 * Saves the current page, adds a continuation page and then moves to the last page, where the
	 * new continuation page is shown.
	 */
	public void onButtonContinuationAdd(int nMenuId)
	{
		if (!onUpdateXML(false))
		{
			return;
		}
		m_CertInfo.CertificateContinuation_Add(nMenuId);
		m_CertInfo.SetPageLast();
		onPageLoad();
	}	
	
	/**
	 * Asks for confirmation without saving the current page first. After removal the form returns
	 * to the first page, which avoids leaving the index on a page that no longer exists.
	 */
	public void onButtonContinuationRemove()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(R.string.app_name);
		alert.setMessage("Are you sure you want to delete the current continuation page?");
		alert.setPositiveButton("No", new DialogInterface.OnClickListener() { 
			public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();  
		}
		});
		alert.setNegativeButton("Yes", new DialogInterface.OnClickListener() { 
			public void onClick(DialogInterface dialog, int which) {
			m_CertInfo.CertificateContinuation_Remove();
			m_CertInfo.SetPageFirst();
			onPageLoad();
		}
		});
		alert.setCancelable(true);
		alert.create().show();
	}	
	
	public void onPageLoad()
	{
		// The adapter is detached before the rows are cleared and reattached after the rebuild, so
		// the list never draws a half-built page.
		m_ListView.setAdapter(null);
		m_ListAdapter.removeAll();
		// PAGE 1
		if (m_CertInfo.GetPageCurrent() == 0)
		{
			onPage1_Load();
		} else
		// PAGE 2
		if (m_CertInfo.GetPageCurrent() == 1)
		{
			onPage2_Load();
		} else
		// PAGE 3
		if (m_CertInfo.GetPageCurrent() == 2)
		{
			onPage3_Load();
		} else
		// PAGE 4
		if (m_CertInfo.GetPageCurrent() == 3)
		{
			onPage4_Load();
		} else
		// PAGE 5
		if (m_CertInfo.GetPageCurrent() == 4)
		{
			onPage5_Load();
		} else
		// PAGE 6
		if (m_CertInfo.GetPageCurrent() == 5)
		{
			onPage6_Load();
		} else
		// PAGE 7
		if (m_CertInfo.GetPageCurrent() == 6)
		{
			onPage7_Load();
		} else
		// PAGE 8
		if (m_CertInfo.GetPageCurrent() == 7)
		{
			onPage8_Load();
		} else
		// PAGE 9
		if (m_CertInfo.GetPageCurrent() == 8)
		{
			onPage9_Load();
		} else
		// PAGE 10 (Continuation)
		{
			// Any index past 8 loads a continuation page.
			onPage10_LoadContinuation();
		}
		m_ListView.setAdapter(m_ListAdapter);
		Button button = (Button)findViewById(R.id.backbutton);
		// Back is disabled on the first page and Next on the last page; both are recomputed after
		// every load.
		if (m_CertInfo.GetPageFirst())
		{
			button.setEnabled(false);
		}
		else
		{
			button.setEnabled(true);
		}
		button = (Button)findViewById(R.id.nextbutton);
		if (m_CertInfo.GetPageLast())
		{
			button.setEnabled(false);
		}
		else
		{
			button.setEnabled(true);
		}
	}

	/**
	 * Page 1 rows are: 0 header, 1 reference, 2 number and 3 template picker. A document with no
	 * root is treated as new, so the name and number come from the generators instead of the
	 * stored fields, and the picker appears only then if a template exists.
	 */
	public void onPage1_Load()
	{
		m_ListAdapter.addItemSectionHeader("Certificate Info");
		String szName = m_CertInfo.m_pXMLDoc.getRoot() == null ? m_CertInfo.GetCertificateNameNew(false) : m_CertInfo.CertificateRead("Certificates", "Name");
		m_ListAdapter.addItemEditMulti("Certificate Reference:", szName);
		String szCertNumber = m_CertInfo.m_pXMLDoc.getRoot() == null ? m_CertInfo.GetCertificateNumber() : m_CertInfo.CertificateRead("Certificates", "CertNumber");
		m_ListAdapter.addItemEditRight("Certificate Number:", szCertNumber);
		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
		{
			if (m_CertInfo.GetTemplateFound())
			{
				m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
				// Row 3 carries the certificate id as its item data.
				m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
			}
		}
	}

	/**
	 * For a new document this creates the certificate and writes its fixed fields, today's dates
	 * for both signatures and the default organisation, engineer and signature. A non-empty number
	 * in row 2 advances the counter, and the intent is updated. After that, a blank reference
	 * falls back to a generated name.
	 */
	public void onPage1_Save()
	{
		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
		{
			m_CertInfo.CertificateNew(true);
			m_CertInfo.CertificateWrite("Main", "Table", "GasFlueSystemsInVoids");
			m_CertInfo.CertificateWrite("Main", "ID", "-1");
			m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateToday());
			m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateToday());
			m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
			m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "");
			m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "");
			if (!m_ListAdapter.getItemValue(2).equals(""))
			{
				m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
			}
			m_CertInfo.CertificateUpdateIntent(getIntent());
		}
		String szName = m_ListAdapter.getItemValue(1);
		if (szName.equals(""))
		{
			szName = m_CertInfo.GetCertificateNameNew(true);
		}
		m_CertInfo.CertificateWrite("Certificates", "Name", szName);
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
	}
	
	/**
	 * Applies the chosen template, then writes the name and number from rows 1 and 2 again and
	 * advances the number counter when row 2 is non-empty. The rows are then rebuilt from the
	 * document.
	 */
	public void onPage1_SelchangeTemplate(String szName)
	{
		m_CertInfo.CertificateSaveFromTemplate(szName);
		m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
		if (!m_ListAdapter.getItemValue(2).equals(""))
		{
			m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
		}
		onPageLoad();
	}

	/**
	 * Makes the copy through CertificateSaveAs, then writes the name and number from the dialog.
	 * The Template flag is "1" for a template and "0" otherwise, which onPage8_Load later uses to
	 * pick the signature folder.
	 */
	public void onPage1_SaveAs(int nMenuId, String szName, String szCertNumber)
	{
		m_CertInfo.CertificateSaveAs();
		m_CertInfo.CertificateWrite("Certificates", "Name", szName);
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", szCertNumber);
		if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
		{
			m_CertInfo.CertificateWrite("Certificates", "Template", "1");
		}
		else
		{
			m_CertInfo.CertificateWrite("Certificates", "Template", "0");
		}
		// Only page 1 shows the name and number, so the rows are rebuilt only when page 0 is
		// showing.
		if (m_CertInfo.GetPageCurrent() == 0)
		{
			onPageLoad();
		}
		m_CertInfo.CertificateUpdateIntent(getIntent());
	}

	/**
	 * Page 2 rows are: 0 header, 1 to 6 client fields, 7 header, 8 to 13 installation fields. The
	 * field order here fixes the row numbers used by onPage2_Save.
	 */
	public void onPage2_Load()
	{
		m_ListAdapter.addItemSectionHeader("Client Address");
		String szName = m_CertInfo.CertificateRead("Certificates", "ClientName");
		m_ListAdapter.addItemEditLeftWithList("Name:", szName, 140, "client", 8192);
		String szAddress1 = m_CertInfo.CertificateRead("Certificates", "ClientAddress1");
		m_ListAdapter.addItemEditLeftWithList("Address:", szAddress1, 140, "postcodelookup", 8192);
		String szAddress2 = m_CertInfo.CertificateRead("Certificates", "ClientAddress2");
		m_ListAdapter.addItemEditLeft("", szAddress2, 140, 8192);
		String szAddress3 = m_CertInfo.CertificateRead("Certificates", "ClientAddress3");
		m_ListAdapter.addItemEditLeft("", szAddress3, 140, 8192);
		String szPostCode = m_CertInfo.CertificateRead("Certificates", "ClientPostCode");
		m_ListAdapter.addItemEditLeft("Postcode:", szPostCode, 140, 4096);
		String szTelephone = m_CertInfo.CertificateRead("Certificates", "ClientTelephone");
		m_ListAdapter.addItemEditLeft("Telephone No:", szTelephone, 140, InputType.TYPE_CLASS_NUMBER);
		m_ListAdapter.addItemSectionHeader("Installation Address");
		String szInstallationName = m_CertInfo.CertificateRead("Certificates", "InstallationName");
		m_ListAdapter.addItemEditLeftWithList("Name:", szInstallationName, 140, "installation", 8192);
		String szInstallationAddress1 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress1");
		m_ListAdapter.addItemEditLeftWithList("Address:", szInstallationAddress1, 140, "postcodelookup", 8192);
		String szInstallationAddress2 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress2");
		m_ListAdapter.addItemEditLeft("", szInstallationAddress2, 140, 8192);
		String szInstallationAddress3 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress3");
		m_ListAdapter.addItemEditLeft("", szInstallationAddress3, 140, 8192);
		String szInstallationPostCode = m_CertInfo.CertificateRead("Certificates", "InstallationPostCode");
		m_ListAdapter.addItemEditLeft("Postcode:", szInstallationPostCode, 140, 4096);
		String szInstallationTelephone = m_CertInfo.CertificateRead("Certificates", "InstallationTelephone");
		m_ListAdapter.addItemEditLeft("Telephone No:", szInstallationTelephone, 140, InputType.TYPE_CLASS_NUMBER);
		// Every row is made optional, then rows 1, 2 and 5 (client name, first address line,
		// postcode) are marked required for validation. No installation row is required.
		m_ListAdapter.setAllRequired(false);
		m_ListAdapter.setItemRequired(1, true);
		m_ListAdapter.setItemRequired(2, true);
		m_ListAdapter.setItemRequired(5, true);
	}
	
	/**
	 * Writes rows 1 to 6 and 8 to 13, skipping header row 7. Each address block is also passed to
	 * the address book, with "0" for the client and "1" for the installation.
	 */
	public void onPage2_Save()
	{
		m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
		m_CertInfo.CertificateWrite("Main", "InstallationID", "-1");
		m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));
		m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));
		m_CertInfo.CertificateWrite("Certificates", "ClientTelephone", m_ListAdapter.getItemValue(6));
		Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(1), m_ListAdapter.getItemValue(2), m_ListAdapter.getItemValue(3), m_ListAdapter.getItemValue(4), m_ListAdapter.getItemValue(5), m_ListAdapter.getItemValue(6), "0", this);
		m_CertInfo.CertificateWrite("Certificates", "InstallationName", m_ListAdapter.getItemValue(8));
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", m_ListAdapter.getItemValue(9));
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", m_ListAdapter.getItemValue(10));
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", m_ListAdapter.getItemValue(11));
		m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", m_ListAdapter.getItemValue(12));
		m_CertInfo.CertificateWrite("Certificates", "InstallationTelephone", m_ListAdapter.getItemValue(13));
		Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(8), m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), m_ListAdapter.getItemValue(11), m_ListAdapter.getItemValue(12), m_ListAdapter.getItemValue(13), "1", this);
	}

	/**
	 * Page 3 rows are: 0 header, 1 to 3 combos, 4 to 8 checks. All five checks read the one
	 * BuildingChecks value, using positions 0 to 4.
	 */
	public void onPage3_Load()
	{
		m_ListAdapter.addItemSectionHeader("Building");
		String szPropertyType = m_CertInfo.CertificateRead("Main", "PropertyType");
		m_ListAdapter.addItemComboRight("Property type:", szPropertyType, "PropertyType");
		String szNoOfFlues = m_CertInfo.CertificateRead("Main", "NoOfFlues");
		m_ListAdapter.addItemComboRight("No of chimneys/flues installed:", szNoOfFlues, "NumberList1");
		String szNoOfAppliances = m_CertInfo.CertificateRead("Main", "NoOfAppliances");
		m_ListAdapter.addItemComboRight("No of appliances installed using chimneys/flues:", szNoOfAppliances, "NumberList1");
		String szBuildingChecks = m_CertInfo.CertificateRead("Main", "BuildingChecks");
		m_ListAdapter.addItemCheckYesNoNA("Has a chimney/hearth plate been affixed", szBuildingChecks, 0);
		m_ListAdapter.addItemCheckYesNoNA("Can access be gained to all chimneys/flues", szBuildingChecks, 1);
		m_ListAdapter.addItemCheckYesNoNA("Can each chimney/flue route be determined visually", szBuildingChecks, 2);
		m_ListAdapter.addItemCheckYesNoNA("Has an appropriate risk assessment been completed prior to accessing any chimneys", szBuildingChecks, 3);
		m_ListAdapter.addItemCheckYesNoNA("Does any chimney pass through any void/duct/roof space etc", szBuildingChecks, 4);
	}
	
	public void onPage3_Save()
	{
		m_CertInfo.CertificateWrite("Main", "PropertyType", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Main", "NoOfFlues", m_ListAdapter.getItemValue(2));
		m_CertInfo.CertificateWrite("Main", "NoOfAppliances", m_ListAdapter.getItemValue(3));
		// The values of rows 4 to 8 are joined in order, so each check's place in the string
		// matches the index it was loaded with. Reordering rows or indexes must keep the two in
		// step.
		String szBuildingChecks = m_ListAdapter.getItemValue(4) + m_ListAdapter.getItemValue(5) + m_ListAdapter.getItemValue(6) + m_ListAdapter.getItemValue(7) + m_ListAdapter.getItemValue(8);
		m_CertInfo.CertificateWrite("Main", "BuildingChecks", szBuildingChecks);
	}

	/**
	 * Page 4 rows are: 0 header, 1 to 8 text fields, 9 to 16 checks. The checks read FlueChecks at
	 * positions 0 to 7.
	 */
	public void onPage4_Load()
	{
		m_ListAdapter.addItemSectionHeader("Chimney/Flue");
		String szFlueType = m_CertInfo.CertificateRead("Main", "FlueType");
		m_ListAdapter.addItemEditRight("Type of Flue:", szFlueType);
		String szFlueMaterial = m_CertInfo.CertificateRead("Main", "FlueMaterial");
		m_ListAdapter.addItemEditRight("Flue material:", szFlueMaterial);
		String szFlueDesign = m_CertInfo.CertificateRead("Main", "FlueDesign");
		m_ListAdapter.addItemEditRight("Design of Flue:", szFlueDesign);
		String szOpeningWidth = m_CertInfo.CertificateRead("Main", "OpeningWidth");
		m_ListAdapter.addItemEditRight("Builders opening width (cm) (if applicable):", szOpeningWidth);
		String szOpeningHeight = m_CertInfo.CertificateRead("Main", "OpeningHeight");
		m_ListAdapter.addItemEditRight("Builders opening height (cm) (if applicable):", szOpeningHeight);
		String szOpeningDepth = m_CertInfo.CertificateRead("Main", "OpeningDepth");
		m_ListAdapter.addItemEditRight("Builders opening depth (cm) (if applicable):", szOpeningDepth);
		String szOpeningVolume = m_CertInfo.CertificateRead("Main", "OpeningVolume");
		m_ListAdapter.addItemEditRight("Builders opening volume (cm3) (if applicable):", szOpeningVolume);
		String szSpigotHeight = m_CertInfo.CertificateRead("Main", "SpigotHeight");
		m_ListAdapter.addItemEditRight("Height to spigot (cm) (if applicable):", szSpigotHeight);
		String szFlueChecks = m_CertInfo.CertificateRead("Main", "FlueChecks");
		m_ListAdapter.addItemCheckYesNoNA("Does the installation of the chimney/flue comply with manufacturers instructions", szFlueChecks, 0);
		m_ListAdapter.addItemCheckYesNoNA("Is the chimney/flue adequately supported over its entire length", szFlueChecks, 1);
		m_ListAdapter.addItemCheckYesNoNA("Is the chimney/flue correctly terminated", szFlueChecks, 2);
		m_ListAdapter.addItemCheckYesNoNA("Is the chimney/flue terminal guard fitted correctly", szFlueChecks, 3);
		m_ListAdapter.addItemCheckYesNoNA("Is there any evidence of pest infestation", szFlueChecks, 4);
		m_ListAdapter.addItemCheckYesNoNA("Are all joints mechanically sound", szFlueChecks, 5);
		m_ListAdapter.addItemCheckYesNoNA("Has the correct material been used in the entire chimney/flue system", szFlueChecks, 6);
		m_ListAdapter.addItemCheckYesNoNA("Is there any sign of distress over chimney/flue length", szFlueChecks, 7);
	}
	
	public void onPage4_Save()
	{
		m_CertInfo.CertificateWrite("Main", "FlueType", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Main", "FlueMaterial", m_ListAdapter.getItemValue(2));
		m_CertInfo.CertificateWrite("Main", "FlueDesign", m_ListAdapter.getItemValue(3));
		m_CertInfo.CertificateWrite("Main", "OpeningWidth", m_ListAdapter.getItemValue(4));
		m_CertInfo.CertificateWrite("Main", "OpeningHeight", m_ListAdapter.getItemValue(5));
		m_CertInfo.CertificateWrite("Main", "OpeningDepth", m_ListAdapter.getItemValue(6));
		m_CertInfo.CertificateWrite("Main", "OpeningVolume", m_ListAdapter.getItemValue(7));
		m_CertInfo.CertificateWrite("Main", "SpigotHeight", m_ListAdapter.getItemValue(8));
		// Rows 9 to 16 are joined in load order to rebuild FlueChecks, so row 9 gives position 0
		// and row 16 gives position 7.
		String szFlueChecks = m_ListAdapter.getItemValue(9) + m_ListAdapter.getItemValue(10) + m_ListAdapter.getItemValue(11) + m_ListAdapter.getItemValue(12) + m_ListAdapter.getItemValue(13) + m_ListAdapter.getItemValue(14) + m_ListAdapter.getItemValue(15) + m_ListAdapter.getItemValue(16);
		m_CertInfo.CertificateWrite("Main", "FlueChecks", szFlueChecks);
	}

	/**
	 * Page 5 rows are: 0 header, 1 to 3 combos for make, model and location, 4 serial number.
	 */
	public void onPage5_Load()
	{
		m_ListAdapter.addItemSectionHeader("Appliance");
		String szMake = m_CertInfo.CertificateRead("Main", "ApplianceMake");
		m_ListAdapter.addItemComboRight("Make:", szMake, "AppMake");
		String szModel = m_CertInfo.CertificateRead("Main", "ApplianceModel");
		m_ListAdapter.addItemComboRight("Model:", szModel, "AppModel");
		String szLocation = m_CertInfo.CertificateRead("Main", "ApplianceLocation");
		m_ListAdapter.addItemComboRight("Location:", szLocation, "AppLocation");
		String szSerialNo = m_CertInfo.CertificateRead("Main", "ApplianceSerialNo");
		m_ListAdapter.addItemEditRight("Serial Number:", szSerialNo);
	}
	
	public void onPage5_Save()
	{
		m_CertInfo.CertificateWrite("Main", "ApplianceMake", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Main", "ApplianceModel", m_ListAdapter.getItemValue(2));
		m_CertInfo.CertificateWrite("Main", "ApplianceLocation", m_ListAdapter.getItemValue(3));
		m_CertInfo.CertificateWrite("Main", "ApplianceSerialNo", m_ListAdapter.getItemValue(4));
	}
	
	/**
	 * Page 6 rows are: 0 header, 1 pressure, 2 and 3 checks, 4 static label, 5 to 7 checks, 8
	 * static label, 9 to 11 readings, 12 and 13 checks.
	 */
	public void onPage6_Load()
	{
		m_ListAdapter.addItemSectionHeader("Inspection Details");
		String szOperatingPressure = m_CertInfo.CertificateRead("Main", "OperatingPressure");
		m_ListAdapter.addItemEditBottom("Operating pressure in mbar or heat input Kw:", szOperatingPressure);
		String szInspectionChecks = m_CertInfo.CertificateRead("Main", "InspectionChecks");
		m_ListAdapter.addItemCheckYesNoNA("Safety devise(s) working correctly", szInspectionChecks, 0);
		m_ListAdapter.addItemCheckYesNoNA("Ventilation satisfactory", szInspectionChecks, 1);
		m_ListAdapter.addItemStaticB("Flue Performance");
		m_ListAdapter.addItemCheckYesNoNA("Flue flow test", szInspectionChecks, 2);
		m_ListAdapter.addItemCheckYesNoNA("Spillage Test", szInspectionChecks, 3);
		m_ListAdapter.addItemCheckYesNoNA("Appliance serviced", szInspectionChecks, 4);
		m_ListAdapter.addItemStaticB("Combustion Analyser readings");
		String szCombustionReading1 = m_CertInfo.CertificateRead("Main", "CombustionReading1");
		m_ListAdapter.addItemEditRight("C0/C02 (Ratio):", szCombustionReading1);
		String szCombustionReading2 = m_CertInfo.CertificateRead("Main", "CombustionReading2");
		m_ListAdapter.addItemEditRight("CO (ppm):", szCombustionReading2);
		String szCombustionReading3 = m_CertInfo.CertificateRead("Main", "CombustionReading3");
		m_ListAdapter.addItemEditRight("C02 (%):", szCombustionReading3);
		// InspectionChecks is read a second time for rows 12 and 13, which take positions 5 and 6.
		String szInspectionChecks2 = m_CertInfo.CertificateRead("Main", "InspectionChecks");
		m_ListAdapter.addItemCheckYesNoNA("Appliance safe to use", szInspectionChecks2, 5);
		m_ListAdapter.addItemCheckYesNoNA("If No, has correct action been followed", szInspectionChecks2, 6);
	}
	
	public void onPage6_Save()
	{
		m_CertInfo.CertificateWrite("Main", "OperatingPressure", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Main", "CombustionReading1", m_ListAdapter.getItemValue(9));
		m_CertInfo.CertificateWrite("Main", "CombustionReading2", m_ListAdapter.getItemValue(10));
		m_CertInfo.CertificateWrite("Main", "CombustionReading3", m_ListAdapter.getItemValue(11));
		// Static rows 4 and 8 are skipped. Joining rows 2, 3, 5, 6, 7, 12 and 13 gives positions 0
		// to 6 in the same order they were loaded.
		String szInspectionChecks = m_ListAdapter.getItemValue(2) + m_ListAdapter.getItemValue(3) + m_ListAdapter.getItemValue(5) + m_ListAdapter.getItemValue(6) + m_ListAdapter.getItemValue(7) + m_ListAdapter.getItemValue(12) + m_ListAdapter.getItemValue(13);
		m_CertInfo.CertificateWrite("Main", "InspectionChecks", szInspectionChecks);
	}

	public void onPage7_Load()
	{
		m_ListAdapter.addItemSectionHeader("Comments");
		String szComments = m_CertInfo.CertificateRead("Main", "Comments");
		m_ListAdapter.addItemEditMulti("Comments:", szComments);
	}
	
	public void onPage7_Save()
	{
		m_CertInfo.CertificateWrite("Main", "Comments", m_ListAdapter.getItemValue(1));
	}

	/**
	 * Page 8 rows are: 0 header, 1 label, 2 name, 3 signature, 4 date. The signature file sits
	 * under templates or certificates depending on whether Template is "1", and is named by
	 * DateCreated.
	 */
	public void onPage8_Load()
	{
		m_ListAdapter.addItemSectionHeader("Signatures");
		m_ListAdapter.addItemStaticB("Report Received By:");
		String szReceivedName = m_CertInfo.CertificateRead("Main", "ReceivedName");
		m_ListAdapter.addItemEditLeft("Name:", szReceivedName, 140);
		String szDateCreated = m_CertInfo.CertificateRead("Certificates", "DateCreated");
		String szTemplate = m_CertInfo.CertificateRead("Certificates", "Template");
		if (szTemplate.equals("1"))
		{
			m_ListAdapter.addItemSignature("Signature:", "templates/" + szDateCreated + ".signature");
		}
		else
		{
			m_ListAdapter.addItemSignature("Signature:", "certificates/" + szDateCreated + ".signature");
		}
		String szDateSigned = m_CertInfo.CertificateRead("Main", "DateSign2");
		// The stored date is shown through GetDateUK and written back through GetDateUS, so the
		// stored form and the displayed form differ.
		m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szDateSigned), 140);
	}
	
	/**
	 * Only rows 2 and 4 are written; the signature row 3 is not written by this method.
	 */
	public void onPage8_Save()
	{
		m_CertInfo.CertificateWrite("Main", "ReceivedName", m_ListAdapter.getItemValue(2));
		m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateUS(m_ListAdapter.getItemValue(4)));
	}
	
	/**
	 * Page 9 rows are: 0 header, 1 trading title, 2 to 4 address, 5 postcode, 6 telephone, 7 gas
	 * number, 8 label, 9 engineer, 10 gas ID, 11 date.
	 */
	public void onPage9_Load()
	{
		m_ListAdapter.addItemSectionHeader("Declaration");
		String szTradingTitle = m_CertInfo.CertificateRead("Organisation1", "Name");
		m_ListAdapter.addItemComboLeft("Trading Title:", szTradingTitle, "Organisations", 140);
		String szAddress1 = m_CertInfo.CertificateRead("Organisation1", "Address1");
		m_ListAdapter.addItemEditLeft("Address:", szAddress1, 140, 8192);
		String szAddress2 = m_CertInfo.CertificateRead("Organisation1", "Address2");
		// addItemEditLeft returns the new row's index, which is used here to make the second and
		// third address lines optional.
		int nIndex = m_ListAdapter.addItemEditLeft("", szAddress2, 140, 8192);
		m_ListAdapter.setItemRequired(nIndex, false);
		String szAddress3 = m_CertInfo.CertificateRead("Organisation1", "Address3");
		nIndex = m_ListAdapter.addItemEditLeft("", szAddress3, 140, 8192);
		m_ListAdapter.setItemRequired(nIndex, false);
		String szPostCode = m_CertInfo.CertificateRead("Organisation1", "PostCode");
		m_ListAdapter.addItemEditLeft("Postcode:", szPostCode, 140, 4096);
		String szTelephone = m_CertInfo.CertificateRead("Organisation1", "Telephone");
		m_ListAdapter.addItemEditLeft("Telephone No:", szTelephone, 140, InputType.TYPE_CLASS_NUMBER);
		String szGasNo = m_CertInfo.CertificateRead("Organisation1", "GasNo");
		m_ListAdapter.addItemEditLeft("Gas Safe No:", szGasNo, 140, InputType.TYPE_CLASS_NUMBER);
		m_ListAdapter.addItemStaticB("Report Issued By:");
		// The engineer's name and gas ID come from the record referenced by NameID1.
		ItemEngineer clsEngineer = m_CertInfo.GetEngineer("NameID1");
		m_ListAdapter.addItemComboLeft("Engineer:", clsEngineer.szName, "Engineers", 140);
		m_ListAdapter.addItemEditLeft("Gas ID No:", clsEngineer.szGasIDNo, 140);
		String szDateSigned = m_CertInfo.CertificateRead("Main", "DateSign1");
		m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szDateSigned), 140);
	}
	
	/**
	 * Stores the organisation fields from rows 1 to 7 and resets the id fields to "-1". The
	 * engineer and signature are then set from the name and gas ID in rows 9 and 10, and row 11
	 * becomes DateSign1.
	 */
	public void onPage9_Save()
	{
		m_CertInfo.CertificateWrite("Main", "OrganisationID", "-1");
		m_CertInfo.CertificateWrite("Organisation1", "Field", "OrganisationID");
		m_CertInfo.CertificateWrite("Organisation1", "Enabled", "1");
		m_CertInfo.CertificateWrite("Organisation1", "Visible", "1");
		m_CertInfo.CertificateWrite("Organisation1", "Name", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Organisation1", "Address1", m_ListAdapter.getItemValue(2));
		m_CertInfo.CertificateWrite("Organisation1", "Address2", m_ListAdapter.getItemValue(3));
		m_CertInfo.CertificateWrite("Organisation1", "Address3", m_ListAdapter.getItemValue(4));
		m_CertInfo.CertificateWrite("Organisation1", "PostCode", m_ListAdapter.getItemValue(5));
		m_CertInfo.CertificateWrite("Organisation1", "Telephone", m_ListAdapter.getItemValue(6));
		m_CertInfo.CertificateWrite("Organisation1", "GasNo", m_ListAdapter.getItemValue(7));
		m_CertInfo.CertificateWrite("Main", "NameID1", "-1");
		m_CertInfo.CertificateWrite("Main", "SignatureID1", "-1");
		m_CertInfo.CertificateSetEngineer("NameID1", m_ListAdapter.getItemValue(9), "-1", m_ListAdapter.getItemValue(10));
		m_CertInfo.CertificateSetSignature("SignatureID1", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10));
		m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(m_ListAdapter.getItemValue(11)));
	}

	/**
	 * Continuation page rows are built entirely by ItemCertInfo.
	 */
	public void onPage10_LoadContinuation()
	{
		m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
	}

	/**
	 * Continuation rows are read back by ItemCertInfo, which must use the same layout it built in
	 * CertificateContinuation_Load.
	 */
	public void onPage10_SaveContinuation()
	{
		m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
	}
	
	/**
	 * Branches on the same page index as onPageLoad, so each save reads the rows its own loader
	 * built. Calling it after the index changes but before a reload would misread the rows. It
	 * returns true on every path.
	 */
	public boolean onUpdateXML(boolean bComplete)
	{
		if (m_CertInfo.GetPageCurrent() == 0)
		{
			onPage1_Save();
		} else
		if (m_CertInfo.GetPageCurrent() == 1)
		{
			onPage2_Save();
		} else
		if (m_CertInfo.GetPageCurrent() == 2)
		{
			onPage3_Save();
		} else
		if (m_CertInfo.GetPageCurrent() == 3)
		{
			onPage4_Save();
		} else
		if (m_CertInfo.GetPageCurrent() == 4)
		{
			onPage5_Save();
		} else
		if (m_CertInfo.GetPageCurrent() == 5)
		{
			onPage6_Save();
		} else
		if (m_CertInfo.GetPageCurrent() == 6)
		{
			onPage7_Save();
		} else
		if (m_CertInfo.GetPageCurrent() == 7)
		{
			onPage8_Save();
		} else
		if (m_CertInfo.GetPageCurrent() == 8)
		{
			onPage9_Save();
		} else
		{
			onPage10_SaveContinuation();
		}

		// Only a complete save writes the certificate out and closes it. Callers that stay on the
		// form pass false, so the certificate remains open for further editing.
		if (bComplete)
		{
			m_CertInfo.CertificateSave();
			m_CertInfo.CertificateClose();
		}
		
		return true;
	}
}
