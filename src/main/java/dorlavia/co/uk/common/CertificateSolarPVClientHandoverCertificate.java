/*
 * Edits a solar PV client handover certificate as a series of list pages, each built into a
 * MultiListAdapter by an onPageN_Load method and written back into the ItemCertInfo document by
 * the matching onPageN_Save method. onPageLoad and onUpdateXML both dispatch on the current page
 * index: 0 to 5 map to the six fixed pages and any other index to continuation pages. Navigation,
 * export, email and most option actions call onUpdateXML first, so values typed on the visible
 * page reach the document before the page index changes or the document is read elsewhere. Save
 * methods read adapter values by fixed position, so the row order each load method builds must
 * match the positions its save method reads.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Implements the list click listener so taps on rows of the main list reach onItemClick below.
 */
public class CertificateSolarPVClientHandoverCertificate extends AppCompatActivity implements AdapterView.OnItemClickListener {
	// Layout variables
	private ListView m_ListView;

	// Adapter variables
	private MultiListAdapter m_ListAdapter;

  // XML Storage Variables
  private ItemCertInfo m_CertInfo;

  // Activity request codes
  public static final int ATTACHMENTS_RETURN_VALUE = 101;
  /**
   * Request codes passed to startActivityForResult; only PRODUCT_RETURN_VALUE and
   * EMAIL_RETURN_VALUE get their own handling in onActivityResult, and all codes are also passed
   * on to the adapter.
   */
  public static final int NOTES_RETURN_VALUE = 102;
  public static final int REMINDER_RETURN_VALUE = 103;
  public static final int PRODUCT_RETURN_VALUE = 110;
  public static final int EMAIL_RETURN_VALUE = 120;

	/**
	 * Order matters here: the certificate is opened before its name is read for the title, and the
	 * list view must exist before any page is loaded into the adapter.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.certificate_default);

	  // Open the certificate
		m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
    // CertificateOpen runs only when the returned instance does not already report itself open.
    if (m_CertInfo.IsOpen() == false) {
      m_CertInfo.CertificateOpen();
    }

		// Update the title bar
	  setTitle(m_CertInfo.GetCertificateName());

		// Retrieve the list adapter and view
		m_ListAdapter = new MultiListAdapter(this);
		m_ListView = (ListView) findViewById(R.id.list_items);
    m_ListView.setOnItemClickListener(this);

    // If started from startup screen then load startup data into display
    if (Common.m_tStartup != null && Common.m_tStartup.bGotStartupData == true) {
      // Page 0 is loaded and then saved straight away so onPage1_Save can read the name and number
      // rows at positions 1 and 2; when the document has no root this also creates it, giving the
      // startup data a document to write into. The page 0 rows left in the adapter are cleared by
      // the onPageLoad call below.
      onPage1_Load();
      onPage1_Save();
      m_CertInfo.UpdateCertificateFromStartupData();
    }

    // Load the current page
    onPageLoad();

	  // Update the toolbar
    m_CertInfo.UpdateToolbarBottom(this);
  }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.certificate_default, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Maps the three menu items to their handlers; the options item passes a null view, which
	 * onButtonOptions never reads.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.item_export) {
			onButtonExport();
			return true;
		}
		if (item.getItemId() == R.id.item_email) {
		  onButtonEmail();
		  return true;
    }
    if (item.getItemId() == R.id.item_options) {
      onButtonOptions(null);
      return true;
    }
		return super.onOptionsItemSelected(item);
	}

  /**
   * A product edit result rebuilds the product rows, and an email result stamps DateEmailed; after
   * that the result always goes to the adapter, whose false return ends processing.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Product edited - reload the page
    if (requestCode == PRODUCT_RETURN_VALUE && resultCode == RESULT_OK) {
      onPageLoad();
    }

    // Email Certificate - Update Emailed Date
    else if (requestCode == EMAIL_RETURN_VALUE && resultCode == RESULT_OK) {
      m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
    }

		// Go to List Adapater Handler
		if (m_ListAdapter.onActivityResult(requestCode, resultCode, data) == false) {
			return;
		}

		// Page 0 (Certificate Information)
		if (m_CertInfo.GetPageCurrent() == 0 && m_ListAdapter.getSelectedIndex() != -1) {
			// Compares the list name of the selected row, so it matches the page 0 combo added
			// with the "Templates" list.
			if (m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates")) {
				// An empty "value" means no template was picked, so the certificate is left as it
				// is.
				if (data.getStringExtra("value").equals("") == false) {
					onPage1_SelchangeTemplate(data.getStringExtra("value"));
				}
			}
		}
	}

	/**
	 * Orientation values 1 and 2 are the platform's portrait and landscape constants; keyboards
	 * are hidden so an open editor does not carry over into the new layout.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	  super.onConfigurationChanged(newConfig);

	  // Hide keyboards
	  if (newConfig.orientation == 2 || newConfig.orientation == 1) {
		  m_ListAdapter.hideKeyboards(m_ListView);
		}
	}

	/**
	 * The adapter handles the tap first; on page index 3 every tap also opens the product editor
	 * with the tapped position. Example: the third product row sits at position 3 after the
	 * header, so "xmlindex" 3 is sent, matching ProductDescription3.
	 */
	public void onItemClick(AdapterView<?> a, View v, int nIndex, long id) {
    m_ListAdapter.onItemClick(a, v, nIndex, id);

    // Page 4 (Product Installed, Commissioned And Tested)
    if (m_CertInfo.GetPageCurrent() == 3) {
      onPage4_ButtonProduct(nIndex);
    }
  }

	/**
	 * Writes the visible page and then saves and closes the certificate, so edits survive if the
	 * activity is destroyed.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		m_ListAdapter.hideKeyboards(m_ListView);
		if (onUpdateXML(true) == false) {
			return;
		}
	}

	@Override
	protected void onStop () {
		super.onStop();
	}

	/**
	 * Writes, saves and closes the certificate before the activity is finished.
	 */
	@Override
	public void onBackPressed() {
		m_ListAdapter.hideKeyboards(m_ListView);
		if (onUpdateXML(true) == false) {
			return;
		}
	  super.onBackPressed();
	}

  /**
   * Does nothing on the first page; otherwise writes the visible page without closing the
   * certificate, then steps back one page and rebuilds the list.
   */
  public void onButtonBack (View v) {
    if (m_CertInfo.GetPageFirst() == true) {
      return;
    }
    m_ListAdapter.hideKeyboards(v);
    if (onUpdateXML(false) == false) {
      return;
    }
    m_CertInfo.SetPagePrevious();
    onPageLoad();
  }

  /**
   * Mirror of onButtonBack: ignored on the last page, otherwise writes the visible page, advances
   * the index and rebuilds.
   */
  public void onButtonNext (View v) {
    if (m_CertInfo.GetPageLast() == true) {
      return;
    }
    m_ListAdapter.hideKeyboards(v);
    if (onUpdateXML(false) == false) {
      return;
    }
    m_CertInfo.SetPageNext();
    onPageLoad();
  }

  /**
   * A menu row's position is used directly as the page index, so the six fixed entries must stay
   * in the same order as the dispatch in onPageLoad; GetListJumptTo is given the adapter after
   * them, and the current page's row is shown checked.
   */
  public void onButtonJump (View v) {
		View dialogLayout = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
    final ListView listView = (ListView) dialogLayout.findViewById(R.id.list_items);

    // Construct the Menu
    final ControlDialogOptionsAdapter listAdapter = new ControlDialogOptionsAdapter(this);
    listAdapter.addItem("Certificate Info");
    listAdapter.addItem("Client and Installation Address");
    listAdapter.addItem("System Performance");
    listAdapter.addItem("Product Installed, Commissioned And Tested");
    listAdapter.addItem("Confirmation Of Documents Attached");
    listAdapter.addItem("Declaration");
    m_CertInfo.GetListJumptTo(listAdapter);
		listAdapter.setItemChecked(m_CertInfo.GetPageCurrent(), true);

    // Display the menu
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("Jump To");
    builder.setView(dialogLayout);
    final AlertDialog dialog = builder.create();
    listView.setAdapter(listAdapter);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // A true return means the dialog adapter dealt with the tap itself, so the page is left
        // unchanged.
        if (listAdapter.onItemClick(parent, view, position, id, dialog) == true) {
          return;
        }
        dialog.dismiss();
        // The old page is written before the index changes; otherwise onPageLoad would clear the
        // adapter and drop its values.
        if (onUpdateXML(false) == false) {
          return;
        }
        m_CertInfo.SetPageCurrent(position);
        onPageLoad();
      }
    });
    dialog.show();
  }

  /**
   * Writes the visible page first, so every option below works from the values on screen.
   */
  public void onButtonOptions (View v) {
		if (onUpdateXML(false) == false) {
			return;
		}

		View dialogLayout = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
    final ListView listView = (ListView) dialogLayout.findViewById(R.id.list_items);

    // Construct the Menu
    final ControlDialogOptionsAdapter listAdapter = new ControlDialogOptionsAdapter(this);
		m_CertInfo.GetListOptions(listAdapter);

    // Display the menu
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("Options");
    builder.setView(dialogLayout);
    final AlertDialog dialog = builder.create();
    listView.setAdapter(listAdapter);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        if (listAdapter.onItemClick(parent, view, position, id, dialog) == true) {
          return;
        }
        dialog.dismiss();
        // Handle option selected from AlertDialog
        int nMenuId = listAdapter.getItemData(position);
        if (nMenuId == ItemCertInfo.MENU_EXPORTSHARED) {
          onButtonExport();
        } else if (nMenuId == ItemCertInfo.MENU_EMAIL) {
          onButtonEmail();
				} else if (nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX || nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE || nMenuId == ItemCertInfo.MENU_SAVETO_ONEDRIVE) {
					onButtonSaveToCloud(nMenuId);
        } else if (nMenuId == ItemCertInfo.MENU_VALIDATE) {
          onButtonValidate();
        } else if (nMenuId == ItemCertInfo.MENU_ATTACHMENTS) {
          onButtonAttachments();
        } else if (nMenuId == ItemCertInfo.MENU_NOTES) {
          onButtonNotes();
        } else if (nMenuId == ItemCertInfo.MENU_DELETE) {
          onButtonDelete();
        } else if (nMenuId >= ItemCertInfo.MENU_SAVEAS_FIRST && nMenuId <= ItemCertInfo.MENU_SAVEAS_LAST) {
          onButtonSaveAs(nMenuId);
        } else if (nMenuId >= ItemCertInfo.MENU_STATUS_FIRST && nMenuId <= ItemCertInfo.MENU_STATUS_LAST) {
          onButtonStatus(nMenuId);
        } else if (nMenuId >= ItemCertInfo.MENU_AUTOFILL_FIRST && nMenuId <= ItemCertInfo.MENU_AUTOFILL_LAST) {
          onButtonAutoFill(nMenuId);
        } else if (nMenuId == ItemCertInfo.MENU_REMINDER) {
          onButtonReminder();
        } else if (nMenuId >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST && nMenuId <= ItemCertInfo.MENU_CONTINUATIONADD_LAST) {
          onButtonContinuationAdd(nMenuId);
        } else if (nMenuId == ItemCertInfo.MENU_CONTINUATIONREMOVE) {
          onButtonContinuationRemove();
        }
      }
    });
    dialog.show();
	}

	/**
	 * Passes true to onUpdateXML, so the certificate is saved and closed before it is added to the
	 * export task.
	 */
	public void onButtonExport() {
		m_ListAdapter.hideKeyboards(m_ListView);
		if (onUpdateXML(true) == false) {
			return;
		}
		CertificateSharedExportProgress task = new CertificateSharedExportProgress(this);
		task.addFile(m_CertInfo);
		task.execute();
	}

	/**
	 * Writes the visible page without closing the certificate, then runs the PDF task with an
	 * empty argument.
	 */
	public void onButtonEmail() {
		m_ListAdapter.hideKeyboards(m_ListView);
    if (onUpdateXML(false) == false) {
      return;
    }
    CertificatePDFProgress task = new CertificatePDFProgress(this);
    task.addFile(m_CertInfo);
    task.execute("");
	}

	public void onButtonSaveToCloud(int nMenuId) {
		m_ListAdapter.hideKeyboards(m_ListView);
    if (onUpdateXML(false) == false) {
      return;
    }
    CertificatePDFProgress task = new CertificatePDFProgress(this);
    task.addFile(m_CertInfo);
		if (nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX) {
			task.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
		} else if (nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE) {
			task.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
		} else {
			task.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
		}
    task.execute("");
	}

  /**
   * Loads pages 1 up to m_nPageCountMain - 1 in turn, skipping page 0, and marks each required
   * field that is empty; it stops at the first page holding such a field and leaves that page
   * shown, otherwise it reloads the original page and reports success.
   */
  public void onButtonValidate() {
    m_ListAdapter.hideKeyboards(m_ListView);
    // The visible page must be written first, because each onPageLoad in the loop rebuilds the
    // adapter and would discard unsaved values.
    onUpdateXML(false);

    // Validate certificate
    int nOldPage = m_CertInfo.m_nPageCurrent;
    boolean bFoundInvalid = false;
    for (int nIndex = 1; nIndex < m_CertInfo.m_nPageCountMain; nIndex++) {
      // The index is set directly, and the loaded pages are never saved, so validation only reads
      // the document.
      m_CertInfo.m_nPageCurrent = nIndex;
      onPageLoad();
      for (int nFieldIndex = 0; nFieldIndex < m_ListAdapter.getCount(); nFieldIndex++) {
        if (m_ListAdapter.getItemRequired(nFieldIndex) == true && m_ListAdapter.getItemEmpty(nFieldIndex) == true) {
          m_ListAdapter.setItemValidating(nFieldIndex, true);
          if (bFoundInvalid == false) {
            // Scrolls to the row above the first invalid field, so a header or label above it
            // stays visible. Example: first invalid field at 5 selects row 4; at 0 it selects row
            // 0.
            if (nFieldIndex > 0) {
             m_ListView.setSelection(nFieldIndex - 1);
            } else {
             m_ListView.setSelection(nFieldIndex);
            }
          }
          bFoundInvalid = true;
        }
      }
      if (bFoundInvalid == true) {
        break;
      }
    }

    // Display a message if the page is valid
    if (bFoundInvalid == false) {
      m_CertInfo.m_nPageCurrent = nOldPage;
      onPageLoad();
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle(R.string.app_name);
      builder.setMessage("The current certificate has been successfully validated.");
      builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int id) {
          dialog.cancel();
        }
      });
      builder.setCancelable(true);
      builder.create().show();
    }
  }

  /**
   * Reuses the "data" Parcelable from this activity's own intent, so the attachments screen refers
   * to the same certificate.
   */
  public void onButtonAttachments() {
  	m_ListAdapter.hideKeyboards(m_ListView);
    Intent pIntent = new Intent(this, CertificateAttachments.class);
    pIntent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
    startActivityForResult(pIntent, ATTACHMENTS_RETURN_VALUE);
  }

  public void onButtonNotes() {
    m_ListAdapter.hideKeyboards(m_ListView);
    Intent pIntent = new Intent(this, CertificateNotes.class);
    pIntent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
    startActivityForResult(pIntent, NOTES_RETURN_VALUE);
  }

  /**
   * A Delete setting of "0" in security.xml blocks deletion. Note that the confirming "Yes" is the
   * negative button and "No" the positive one; deletion runs only from "Yes" and then finishes the
   * activity.
   */
  public void onButtonDelete() {
    m_ListAdapter.hideKeyboards(m_ListView);

    // Validate the permission
    if (Common.ReadSetting("Settings", "Delete", "security.xml", this).equals("0") == true) {
      Common.SetSecurityError("Permission denied.", this);
      return;
    }

    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.app_name);
    if (m_CertInfo.m_bTemplate == false) {
      builder.setMessage("Are you sure you want to delete the current certificate?");
    } else {
      builder.setMessage("Are you sure you want to delete the current template?");
    }
    builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
      }
    });
    builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        m_CertInfo.CertificateDeleteToRecycleBin();
        finish();
      }
    });
    builder.setCancelable(true);
    builder.create().show();
  }

  /**
   * A SaveAs setting of "0" in security.xml blocks this. The certificate entry prefills the
   * current number; the template entry keeps an empty number, a different title and flags the
   * dialog as a template.
   */
  public void onButtonSaveAs(final int nMenuId) {
    m_ListAdapter.hideKeyboards(m_ListView);

    // Validate the permission
    if (Common.ReadSetting("Settings", "SaveAs", "security.xml", this).equals("0") == true) {
      Common.SetSecurityError("Permission denied.", this);
      return;
    }

    // Variable init
  	String szDialogTitle = "Save as New Certificate";
  	String szDialogLabel = "";
  	String szEditValue = "";
  	boolean bTemplate = false;

  	// Save As Certificate
    if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE) {
      szEditValue = m_CertInfo.GetCertificateNumber();
      szDialogLabel = "You can enter your new certificate information below.";
		}

		// Save As Template
    else if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE) {
      szDialogTitle = "Save as Template";
      szDialogLabel = "You can enter your new template information below.";
      bTemplate = true;
    }

    ControlDialogSaveAs.with(this).setTitle(szDialogTitle).setLabel(szDialogLabel).setCertNumber(szEditValue).setTemplate(bTemplate)
        .setPositiveButton("Save", new ControlDialogSaveAsListener() {
      public void onClick(DialogInterface dialog, String szName, String szCertNumber) {
        // For a certificate copy, a non-empty number typed in the dialog becomes the next-number
        // setting before the copy is written.
        if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE && szCertNumber.equals("") == false) {
          m_CertInfo.SetCertificateNumberNext(szCertNumber.toString());
        }
        onPage1_SaveAs(nMenuId, szName, szCertNumber);
      }
    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
      }
    }).build().show();
  }

  /**
   * Writes the visible page, then lets the certificate apply the chosen status id.
   */
  public void onButtonStatus(int nMenuId) {
  	if (onUpdateXML(false) == false) {
  		return;
  	}
    m_CertInfo.UpdateOptionsMenuStatus(nMenuId);
  }

  /**
   * Writes the visible page first; auto-fill also receives the adapter, so it can act on the rows
   * currently shown.
   */
  public void onButtonAutoFill(int nMenuId) {
  	if (onUpdateXML(false) == false) {
  		return;
  	}
    m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter);
  }

  /**
   * Saves and closes the certificate before opening the reminder screen with the same "data"
   * Parcelable.
   */
  public void onButtonReminder() {
		m_ListAdapter.hideKeyboards(m_ListView);
    onUpdateXML(true);
    Intent pIntent = new Intent(this, RemindersAdd.class);
    pIntent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
    startActivityForResult(pIntent, REMINDER_RETURN_VALUE);
  }

  /**
   * Writes the visible page, adds the continuation page for this id, then moves to the last page
   * so the new one is shown.
   */
  public void onButtonContinuationAdd(int nMenuId) {
    if (onUpdateXML(false) == false) {
    	return;
    }
    m_CertInfo.CertificateContinuation_Add(nMenuId);
    m_CertInfo.SetPageLast();
    onPageLoad();
  }

  /**
   * Removal runs only from the "Yes" button, which is the negative one, and the view then returns
   * to the first page; the visible page is not written before removal.
   */
  public void onButtonContinuationRemove() {
		m_ListAdapter.hideKeyboards(m_ListView);
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.app_name);
    builder.setMessage("Are you sure you want to delete the current continuation page?");
    builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
      }
    });
    builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        m_CertInfo.CertificateContinuation_Remove();
        m_CertInfo.SetPageFirst();
        onPageLoad();
      }
    });
    builder.setCancelable(true);
    builder.create().show();
  }

	/**
	 * The adapter is detached before being cleared and reattached after the new rows are added, so
	 * the list never draws a half-built page. Back and Next are then enabled to match the page's
	 * position.
	 */
	public void onPageLoad() {
	  m_ListView.setAdapter(null);
	  m_ListAdapter.removeAll();
		// Indices 0 to 5 are the fixed pages; any other index is treated as a continuation page.
		if (m_CertInfo.GetPageCurrent() == 0) {
			onPage1_Load();
		} else if (m_CertInfo.GetPageCurrent() == 1) {
			onPage2_Load();
		} else if (m_CertInfo.GetPageCurrent() == 2) {
			onPage3_Load();
		} else if (m_CertInfo.GetPageCurrent() == 3) {
			onPage4_Load();
		} else if (m_CertInfo.GetPageCurrent() == 4) {
			onPage5_Load();
		} else if (m_CertInfo.GetPageCurrent() == 5) {
			onPage6_Load();
		} else {
      onPage7_LoadContinuation();
    }
	  m_ListView.setAdapter(m_ListAdapter);

	  final Button uBackButton = (Button)findViewById(R.id.backbutton);
	  if (m_CertInfo.GetPageFirst() == true) {
	  	uBackButton.setEnabled(false);
	  } else {
	  	uBackButton.setEnabled(true);
	  }
	  final Button uNextButton = (Button)findViewById(R.id.nextbutton);
	  if (m_CertInfo.GetPageLast() == true) {
	  	uNextButton.setEnabled(false);
	  } else {
	  	uNextButton.setEnabled(true);
	  }
	}

	// ---------------------------------------------------------------------------------------------
	//
	//
	// Page 1 (Certificate Info)
	//
	//
	// ---------------------------------------------------------------------------------------------

	public void onPage1_Load() {
		// Row positions: 0 header, 1 name, 2 number and, for new certificates only, 3 template
		// combo; onPage1_Save and onActivityResult rely on these. With no document root the
		// certificate is new, so a generated name and number are shown instead of stored ones.
		m_ListAdapter.addItemSectionHeader("Certificate Info");

		// Certificate Name
		String szValue = (m_CertInfo.m_pXMLDoc.getRoot() == null) ? m_CertInfo.GetCertificateNameNew(false) : m_CertInfo.CertificateRead("Certificates", "Name");
		m_ListAdapter.addItemEditMulti("Certificate Reference:", szValue);

		// Certificate Number
		szValue = (m_CertInfo.m_pXMLDoc.getRoot() == null) ? m_CertInfo.GetCertificateNumber() : m_CertInfo.CertificateRead("Certificates", "CertNumber");
		m_ListAdapter.addItemEditRight("Certificate Number:", szValue);

		// Certificate Template
		if (m_CertInfo.m_pXMLDoc.getRoot() == null && m_CertInfo.GetTemplateFound() == true) {
			m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
			// Position 3 is the template combo; its data is set to the certificate id.
			m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
		}
	}

	/**
	 * With no document root a new document is created, given its table name, ID -1 and default
	 * organisation, engineer and signature, and the typed number (position 2), if any, is stored
	 * as the next number; then name and number are written for new and existing certificates
	 * alike.
	 */
	public void onPage1_Save() {

		// Create new certificate
		if (m_CertInfo.m_pXMLDoc.getRoot() == null) {
			m_CertInfo.CertificateNew(true);
			m_CertInfo.CertificateWrite("Main", "Table", "SolarPVHandoverCertificate");
			m_CertInfo.CertificateWrite("Main", "ID", "-1");
      m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
      m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "");
      m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "");
			if (m_ListAdapter.getItemValue(2).equals("") == false) {
				m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
			}
			m_CertInfo.CertificateUpdateIntent(getIntent());
		}

		// Certificate Name
		String szValue = m_ListAdapter.getItemValue(1);
		// An empty name is replaced with a generated one, so the stored name is never blank.
		if (szValue.equals("") == true) {
			szValue = m_CertInfo.GetCertificateNameNew(true);
		}
		m_CertInfo.CertificateWrite("Certificates", "Name", szValue);

		// Certificate Number
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
	}

	/**
	 * The template is applied first; name and number are then rewritten from the page 0 rows so
	 * the template's copies of them do not replace what the user entered.
	 */
	public void onPage1_SelchangeTemplate(String szName) {

		// Save the certificate from a template & update
		m_CertInfo.CertificateSaveFromTemplate(szName);
		m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
		if (m_ListAdapter.getItemValue(2).equals("") == false) {
			m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
		}
		onPageLoad();
	}

  /**
   * After CertificateSaveAs the name, number and template flag ("1" for a template, "0" otherwise)
   * are written, and the intent is refreshed with the certificate's details.
   */
  public void onPage1_SaveAs(int nMenuId, String szName, String szCertNumber) {

    // Update the certificate
    m_CertInfo.CertificateSaveAs();
    m_CertInfo.CertificateWrite("Certificates", "Name", szName);
    m_CertInfo.CertificateWrite("Certificates", "CertNumber", szCertNumber);
    if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE) {
      m_CertInfo.CertificateWrite("Certificates", "Template", "1");
    } else {
      m_CertInfo.CertificateWrite("Certificates", "Template", "0");
    }
		// Only page 0 shows the name and number, so only then is the list rebuilt.
		if (m_CertInfo.GetPageCurrent() == 0) {
			onPageLoad();
		}
		m_CertInfo.CertificateUpdateIntent(getIntent());
  }

  // ---------------------------------------------------------------------------------------------
  //
  //
  // Page 2 (Client and Installation Address)
  //
  //
  // ---------------------------------------------------------------------------------------------

  public void onPage2_Load() {
    // Row positions: 0 header, 1 client name, 2 to 4 address, 5 postcode, 6 registration number, 7
    // header, 8 installation name, 9 to 11 address, 12 postcode, 13 system type, 14 commissioning
    // date; onPage2_Save reads the same positions.
    m_ListAdapter.addItemSectionHeader("Client Address");

    // Client Name
    String szValue = m_CertInfo.CertificateRead("Certificates", "ClientName");
    m_ListAdapter.addItemEditLeftWithList("Name:", szValue, 120, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

    // Client Address
    szValue = m_CertInfo.CertificateRead("Certificates", "ClientAddress1");
    m_ListAdapter.addItemEditLeftWithList("Address:", szValue, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    szValue = m_CertInfo.CertificateRead("Certificates", "ClientAddress2");
    m_ListAdapter.addItemEditLeft("", szValue, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    szValue = m_CertInfo.CertificateRead("Certificates", "ClientAddress3");
    m_ListAdapter.addItemEditLeft("", szValue, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

    // Client Postcode
    szValue = m_CertInfo.CertificateRead("Certificates", "ClientPostCode");
    m_ListAdapter.addItemEditLeft("Postcode:", szValue, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
    
    // OFGEM
    szValue = m_CertInfo.CertificateRead("Main", "OFGEMRegistrationNo");
    m_ListAdapter.addItemEditRight("OFGEM Registration Number:", szValue);

    // Installation Name
    m_ListAdapter.addItemSectionHeader("Installation Address");
    szValue = m_CertInfo.CertificateRead("Certificates", "InstallationName");
    m_ListAdapter.addItemEditLeftWithList("Name:", szValue, 120, "installation", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

    // Installation Address
    szValue = m_CertInfo.CertificateRead("Certificates", "InstallationAddress1");
    m_ListAdapter.addItemEditLeftWithList("Address:", szValue, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    szValue = m_CertInfo.CertificateRead("Certificates", "InstallationAddress2");
    m_ListAdapter.addItemEditLeft("", szValue, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    szValue = m_CertInfo.CertificateRead("Certificates", "InstallationAddress3");
    m_ListAdapter.addItemEditLeft("", szValue, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

    // Installation Postcode
    szValue = m_CertInfo.CertificateRead("Certificates", "InstallationPostCode");
    m_ListAdapter.addItemEditLeft("Postcode:", szValue, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
    
    // Type of System
    szValue = m_CertInfo.CertificateRead("Main", "TypeOfSystem");
    m_ListAdapter.addItemEditRight("Type of System:", szValue);
    
    // Date of Commissioning
    szValue = m_CertInfo.CertificateRead("Main", "DateTested");
    // The stored date is converted with GetDateUK for display and back with GetDateUS when the
    // page is saved.
    m_ListAdapter.addItemDateRight("Date of Commissioning:", Common.GetDateUK(szValue));
    
    // Set required fields
    m_ListAdapter.setAllRequired(false);
    m_ListAdapter.setItemRequired(1, true);
    m_ListAdapter.setItemRequired(2, true);
    m_ListAdapter.setItemRequired(5, true);
  }

  /**
   * Client and installation ids are reset to -1 on every save, and the address book is updated
   * twice from the same rows written to the certificate, the calls differing only in their fields
   * and the final "0" or "1".
   */
  public void onPage2_Save() {
    m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
    m_CertInfo.CertificateWrite("Main", "InstallationID", "-1");

    // Client Info
    m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));
    m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
    m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));
    m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));
    m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));

    // OFGEM
    m_CertInfo.CertificateWrite("Main", "OFGEMRegistrationNo", m_ListAdapter.getItemValue(6));

    // Update Client Address Book
    Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(1), m_ListAdapter.getItemValue(2), m_ListAdapter.getItemValue(3), m_ListAdapter.getItemValue(4), m_ListAdapter.getItemValue(5), "-1", "0", this);

    // Installation Info
    m_CertInfo.CertificateWrite("Certificates", "InstallationName", m_ListAdapter.getItemValue(8));
    m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", m_ListAdapter.getItemValue(9));
    m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", m_ListAdapter.getItemValue(10));
    m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", m_ListAdapter.getItemValue(11));
    m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", m_ListAdapter.getItemValue(12));

    // Type of System
    m_CertInfo.CertificateWrite("Main", "TypeOfSystem", m_ListAdapter.getItemValue(13));

    // Date of Commissioning
    m_CertInfo.CertificateWrite("Main", "DateTested", Common.GetDateUS(m_ListAdapter.getItemValue(14)));

    // Update Installation Address Book
    Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(8), m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), m_ListAdapter.getItemValue(11), m_ListAdapter.getItemValue(12), "-1", "1", this);
  }

  // ---------------------------------------------------------------------------------------------
  //
  //
  // Page 3 (System Performance)
  //
  //
  // ---------------------------------------------------------------------------------------------

  public void onPage3_Load() {
    // Rows: 0 header, 1 heading text, 2 energy value, 3 unit text; onPage3_Save reads position 2.
    m_ListAdapter.addItemSectionHeader("System Performance");

    // Performance
    m_ListAdapter.addItemStaticB("Estimated system performance using the MCS Method");
    String szValue = m_CertInfo.CertificateRead("Main", "EnergySupplied");
    m_ListAdapter.addItemEditRight("Energy Supplied annually by a solar system - Solar Input (Qs):", szValue);
    m_ListAdapter.addItemStatic("Qs = kWh/year");
  }

  public void onPage3_Save() {
    m_CertInfo.CertificateWrite("Main", "EnergySupplied", m_ListAdapter.getItemValue(2));
  }

  // ---------------------------------------------------------------------------------------------
  //
  //
  // Page 4 (Product Installed, Commissioned And Tested)
  //
  //
  // ---------------------------------------------------------------------------------------------

  public void onPage4_Load() {
    // Builds five product rows for indices 1 to 5. Example: with ProductDescription2 "Inverter"
    // and no make/model, row two reads "2. Inverter" over "Make/Model:".
    String szValue, szTitle, szSubTitle;

    m_ListAdapter.addItemSectionHeader("Product Installed, Commissioned And Tested");
    for (int nIndex = 1; nIndex < 6; nIndex++) {
      szTitle = String.valueOf(nIndex) + ".";
      szValue = m_CertInfo.CertificateRead("Main", "ProductDescription" + nIndex);
      if (szValue.equals("") == false) {
        szTitle += " " + szValue;
      }
      szValue = m_CertInfo.CertificateRead("Main", "ProductMakeModel" + nIndex);
      if (szValue.equals("") == false) {
        szSubTitle = "Make/Model: " + szValue;
      } else {
        szSubTitle = "Make/Model:";
      }
	    m_ListAdapter.addItemArrowWithIcon(szTitle, szSubTitle, R.drawable.icon_listitemedit2);
    }
  }

  /**
   * Nothing to write; product rows are read-only here and are rebuilt on PRODUCT_RETURN_VALUE.
   */
  public void onPage4_Save() {
		// Products are edited in their own activity
  }

  /**
   * Passes the tapped row position as "xmlindex" with the same "data" Parcelable, so the product
   * editor can find both the certificate and the product.
   */
  public void onPage4_ButtonProduct(int nIndex) {
    Intent pIntent = new Intent(this, CertificateSolarPVClientHandoverCertificateAppliance.class);
    pIntent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
    pIntent.putExtra("xmlindex", nIndex);
    startActivityForResult(pIntent, PRODUCT_RETURN_VALUE);
  }

  // ---------------------------------------------------------------------------------------------
  //
  //
  // Page 5 (Confirmation Of Documents Attached)
  //
  //
  // ---------------------------------------------------------------------------------------------

  public void onPage5_Load() {
  	// Each of the fifteen tick rows receives the whole CheckList string plus its own index 0 to
  	// 14, so row order here fixes which part of the string each document belongs to.
  	String szValue = m_CertInfo.CertificateRead("Main", "CheckList");
    m_ListAdapter.addItemSectionHeader("Confirmation Of Documents Attached");

    m_ListAdapter.addItemCheckTickNA("Inverter manufacturer specification", szValue, 0);
    m_ListAdapter.addItemCheckTickNA("Array mounting system manufacturer specification", szValue, 1);
    m_ListAdapter.addItemCheckTickNA("Customer order/quotation form (copy)", szValue, 2);
    m_ListAdapter.addItemCheckTickNA("Warranty for installation services", szValue, 3);
    m_ListAdapter.addItemCheckTickNA("SSEG Installation Commissioning Confirmation", szValue, 4);
    m_ListAdapter.addItemCheckTickNA("Schematic diagram", szValue, 5);
    m_ListAdapter.addItemCheckTickNA("Module test results/module layout diagram", szValue, 6);
    m_ListAdapter.addItemCheckTickNA("Solar panel manufacturer specification", szValue, 7);
    m_ListAdapter.addItemCheckTickNA("Sales contract (copy)", szValue, 8);
    m_ListAdapter.addItemCheckTickNA("Sales invoice", szValue, 9);
    m_ListAdapter.addItemCheckTickNA("PV array test report", szValue, 10);
    m_ListAdapter.addItemCheckTickNA("Payback calculation", szValue, 11);
    m_ListAdapter.addItemCheckTickNA("Electrical test certificate", szValue, 12);
    m_ListAdapter.addItemCheckTickNA("Roof plan diagram", szValue, 13);
    m_ListAdapter.addItemCheckTickNA("Operation and Maintenance of the solar electricity PV system / includes emergency shutdown procedure", szValue, 14);
}

  /**
   * Joins rows 1 to 15 in order into one CheckList value; row k corresponds to index k - 1 in
   * onPage5_Load, so both lists must change together.
   */
  public void onPage5_Save() {
    String szValue = "";
    szValue += m_ListAdapter.getItemValue(1);
    szValue += m_ListAdapter.getItemValue(2);
    szValue += m_ListAdapter.getItemValue(3);
    szValue += m_ListAdapter.getItemValue(4);
    szValue += m_ListAdapter.getItemValue(5);
    szValue += m_ListAdapter.getItemValue(6);
    szValue += m_ListAdapter.getItemValue(7);
    szValue += m_ListAdapter.getItemValue(8);
    szValue += m_ListAdapter.getItemValue(9);
    szValue += m_ListAdapter.getItemValue(10);
    szValue += m_ListAdapter.getItemValue(11);
    szValue += m_ListAdapter.getItemValue(12);
    szValue += m_ListAdapter.getItemValue(13);
    szValue += m_ListAdapter.getItemValue(14);
    szValue += m_ListAdapter.getItemValue(15);
    m_CertInfo.CertificateWrite("Main", "CheckList", szValue);
  }

  // ---------------------------------------------------------------------------------------------
  //
  //
  // Page 6 (Declaration)
  //
  //
  // ---------------------------------------------------------------------------------------------

  public void onPage6_Load() {
    // Row positions: 0 header, 1 trading title, 2 to 4 address, 5 postcode, 6 telephone, 7
    // registration, 8 and 9 text, then per engineer a text row followed by name, position and
    // date: 10 to 12, 14 to 16 and 18 to 20; onPage6_Save reads these positions.
    int nIndexId;

    // Requirements
    m_ListAdapter.addItemSectionHeader("Declaration");

    // Trading Title
    ItemOrganisation pStruct = m_CertInfo.GetOrganisation("OrganisationID");
    m_ListAdapter.addItemComboLeft("Trading Title:", pStruct.szName, "Organisations", 140);

    // Address
    m_ListAdapter.addItemEditLeft("Address:", pStruct.szAddress1, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    // addItemEditLeft returns the new row's position, used here to mark the second and third
    // address lines as optional.
    nIndexId = m_ListAdapter.addItemEditLeft("", pStruct.szAddress2, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    m_ListAdapter.setItemRequired(nIndexId, false);
    nIndexId = m_ListAdapter.addItemEditLeft("", pStruct.szAddress3, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    m_ListAdapter.setItemRequired(nIndexId, false);

    // Postcode
    m_ListAdapter.addItemEditLeft("Postcode:", pStruct.szPostcode, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

    // Telephone No
    m_ListAdapter.addItemEditLeft("Telephone No:", pStruct.szTelephoneNo, 140, InputType.TYPE_CLASS_NUMBER);

    // Registration No
    m_ListAdapter.addItemEditLeft("Registration No:", pStruct.szRegNo, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

    // Confirmation
    m_ListAdapter.addItemStaticB("We confirm that the system meets the requirements of MIS 3002 and MCS/ECA: Guide to Installation of PV Systems");

    // For the INSTALLATION of the system
    m_ListAdapter.addItemStaticB("For the INSTALLATION of the system:");

    // Persons Details
    ItemEngineer pEngineer = m_CertInfo.GetEngineer("NameID1");
    m_ListAdapter.addItemComboLeft("Engineer:", pEngineer.szName, "Engineers", 140);

    // Job Title
    m_ListAdapter.addItemComboLeft("Position:", pEngineer.szPosition, "Position", 140);

    // Date
    String szValue = m_CertInfo.CertificateRead("Main", "DateSign1");
    m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szValue), 140);

    // For the DESIGN of the system
    m_ListAdapter.addItemStaticB("For the DESIGN of the system:");

    // Persons Details
    pEngineer = m_CertInfo.GetEngineer("NameID2");
    m_ListAdapter.addItemComboLeft("Engineer:", pEngineer.szName, "Engineers", 140);

    // Job Title
    m_ListAdapter.addItemComboLeft("Position:", pEngineer.szPosition, "Position", 140);

    // Date
    szValue = m_CertInfo.CertificateRead("Main", "DateSign2");
    m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szValue), 140);

    // For the VERIFIER/TESTER of the system
    m_ListAdapter.addItemStaticB("For the VERIFIER/TESTER of the system:");

    // Persons Details
    pEngineer = m_CertInfo.GetEngineer("NameID3");
    m_ListAdapter.addItemComboLeft("Engineer:", pEngineer.szName, "Engineers", 140);

    // Job Title
    m_ListAdapter.addItemComboLeft("Position:", pEngineer.szPosition, "Position", 140);

    // Date
    szValue = m_CertInfo.CertificateRead("Main", "DateSign3");
    m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szValue), 140);
  }

  /**
   * OrganisationID is set to -1 and the organisation is written into the Organisation1 section as
   * enabled and visible, from rows 1 to 7.
   */
  public void onPage6_Save() {

    // Organisation Details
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
    m_CertInfo.CertificateWrite("Organisation1", "RegistrationNo", m_ListAdapter.getItemValue(7));

    // Engineer 1 for the INSTALLATION of the system
    m_CertInfo.CertificateWrite("Main", "NameID1", "-1");
    m_CertInfo.CertificateWrite("Main", "SignatureID1", "-1");
    m_CertInfo.CertificateSetEngineer("NameID1", m_ListAdapter.getItemValue(10), m_ListAdapter.getItemValue(11), "-1");
    m_CertInfo.CertificateSetSignature("SignatureID1", m_ListAdapter.getItemValue(10), m_ListAdapter.getItemValue(11));
    m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(m_ListAdapter.getItemValue(12)));

    // Engineer 2 for the DESIGN of the system
    m_CertInfo.CertificateWrite("Main", "NameID2", "-1");
    m_CertInfo.CertificateWrite("Main", "SignatureID2", "-1");
    m_CertInfo.CertificateSetEngineer("NameID2", m_ListAdapter.getItemValue(14), m_ListAdapter.getItemValue(15), "-1");
    m_CertInfo.CertificateSetSignature("SignatureID2", m_ListAdapter.getItemValue(14), m_ListAdapter.getItemValue(15));
    m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateUS(m_ListAdapter.getItemValue(16)));

    // Engineer 3 for the VERIFIER/TESTER of the system
    m_CertInfo.CertificateWrite("Main", "NameID3", "-1");
    m_CertInfo.CertificateWrite("Main", "SignatureID3", "-1");
    m_CertInfo.CertificateSetEngineer("NameID3", m_ListAdapter.getItemValue(18), m_ListAdapter.getItemValue(19), "-1");
    m_CertInfo.CertificateSetSignature("SignatureID3", m_ListAdapter.getItemValue(18), m_ListAdapter.getItemValue(19));
    m_CertInfo.CertificateWrite("Main", "DateSign3", Common.GetDateUS(m_ListAdapter.getItemValue(20)));
  }

  // ---------------------------------------------------------------------------------------------
  //
  //
  // Page 7+ (Continuation Pages)
  //
  //
  // ---------------------------------------------------------------------------------------------

  public void onPage7_LoadContinuation() {
    // Continuation pages are built by the certificate itself from its stored continuation data.
    m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
  }

  public void onPage7_SaveContinuation() {
    m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
  }

  // ---------------------------------------------------------------------------------------------
  //
  //
  // General
  //
  //
  // ---------------------------------------------------------------------------------------------

	public boolean onUpdateXML(boolean bSave) {
		// Writes the visible page using the same index dispatch as onPageLoad, so it must run
		// before the page index changes.
		if (m_CertInfo.GetPageCurrent() == 0) {
			onPage1_Save();
		} else if (m_CertInfo.GetPageCurrent() == 1) {
			onPage2_Save();
		} else if (m_CertInfo.GetPageCurrent() == 2) {
			onPage3_Save();
		} else if (m_CertInfo.GetPageCurrent() == 3) {
			onPage4_Save();
		} else if (m_CertInfo.GetPageCurrent() == 4) {
			onPage5_Save();
		} else if (m_CertInfo.GetPageCurrent() == 5) {
			onPage6_Save();
		} else {
      onPage7_SaveContinuation();
    }
  	// With bSave true the document is also saved and closed; only onSaveInstanceState,
  	// onBackPressed, onButtonExport and onButtonReminder pass true.
  	if (bSave == true) {
      m_CertInfo.CertificateSave();
      m_CertInfo.CertificateClose();
  	}
  	return true;
  }
}
