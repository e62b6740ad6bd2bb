/*
 * Shows one reminder from reminders.xml as an editable list and writes the edits back when the
 * user leaves with Back. The intent extra "recordid" is a position among the //Reminders/Reminder
 * nodes. addListItems, onBackPressed, onButtonOpen and onDeleteItem each reopen the file and find
 * the node by that position, so only the adapter is kept between calls. addListItems builds the
 * rows in a fixed order, and onBackPressed and onActivityResult read them back by index, so both
 * sides depend on that order. From the menu the reminder can be deleted, which also clears the
 * reminder flag on its certificate, and onButtonOpen starts the editor that matches the
 * certificate's template id.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.w3c.dom.Node;

public class RemindersEdit extends AppCompatActivity implements AdapterView.OnItemClickListener
{
	/**
	 * Request code passed to startActivityForResult when a certificate editor is opened;
	 * onActivityResult rebuilds the list when a result comes back with this code.
	 */
	public static final int    OPEN_RETURN_VALUE      = 100;

	/**
	 * Kept so onConfigurationChanged, onBackPressed and onButtonDelete can ask the adapter to hide
	 * any keyboard attached to the list's edit rows.
	 */
	private ListView           m_ListView;
	/**
	 * Holds every row; its item positions are the indexes read by onBackPressed and
	 * onActivityResult: 2 for the subject, 3 for the reminder date and 4 for the message.
	 */
	private MultiListAdapter   m_ListAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must contain list_items; the adapter is filled before it is attached, so the
		// first draw already has all rows.
		setContentView(R.layout.reminders_edit);

		// Setup adapter
		m_ListAdapter = new MultiListAdapter(this);
		addListItems();

		// Get listview
		m_ListView = (ListView)findViewById(R.id.list_items);
		m_ListView.setAdapter(m_ListAdapter);
		m_ListView.setOnItemClickListener(this);
	}

	protected void onResume()
	{
		super.onResume();
	}

	/**
	 * Rebuilds the rows from the stored reminder. It is called from onCreate and again after a
	 * certificate editor returns, which is why it clears the adapter first instead of appending.
	 * If recordid is past the last reminder, or the node is missing, only the intro header is
	 * shown.
	 */
	public void addListItems()
	{
		Bundle extras = getIntent().getExtras();
		// The extras must exist and hold "recordid", the zero-based position of the reminder among
		// the Reminder nodes rather than a value stored in the file.
		String recordid = extras.getString("recordid");

		// Reset list adapter
		m_ListAdapter.removeAll();

		// This is row 0 and the section header after it is row 1, so Subject, Reminder Date and
		// Message land at rows 2, 3 and 4.
		m_ListAdapter.addItemTableHeader("You can edit your reminder for the required certificate using the options below.");
		XMLHandler recordsFile = new XMLHandler(this);
		recordsFile.OpenFile("reminders.xml");
		XMLNodeList recordsList = recordsFile.getNodesFromPath("//Reminders/Reminder");
		if (Common.StringToInt(recordid) < recordsList.getLength())
		{
			Node recordsNode = recordsList.item(Common.StringToInt(recordid));
			if (recordsNode != null)
			{
				// Add section
				m_ListAdapter.addItemSectionHeader("Reminder Details");

				// Add fields
				String recordVal = recordsFile.getNodeValue("Subject", recordsNode);
				// Only Subject, Reminder Date and Message stay editable. Every certificate row
				// below is disabled, because onBackPressed writes back just these three.
				m_ListAdapter.addItemEditMulti("Subject:", recordVal);

				recordVal = recordsFile.getNodeValue("DateStart", recordsNode);
				// The stored DateStart is converted for display with GetDateUK, and onBackPressed
				// converts it back with GetDateUS before saving. The "ReminderJumpTo" list
				// supplies preset phrases that onActivityResult turns into a date.
				m_ListAdapter.addItemDateRightWithList("Reminder Date:", Common.GetDateUK(recordVal), "ReminderJumpTo", R.drawable.icon_reminderdatejump);

				recordVal = recordsFile.getNodeValue("Message", recordsNode);
				// "ReminderMessage" is the same quick list that onBackPressed updates with the
				// message text.
				m_ListAdapter.addItemEditMultiWithList("Message:", recordVal, "ReminderMessage", R.drawable.icon_listitem_quicklist);

				// Add section
				m_ListAdapter.addItemSectionHeader("Certificate Details");

				// Add fields
				recordVal = recordsFile.getNodeValue("CertName", recordsNode);
				// Each addItem call returns the index of the new row, which is used here to lock
				// that row read-only.
				int itemIndex = m_ListAdapter.addItemEditMulti("Certificate Name:", recordVal);
				m_ListAdapter.setItemEnabled(itemIndex, false);

				recordVal = recordsFile.getNodeValue("CertNumber", recordsNode);
				itemIndex = m_ListAdapter.addItemEditRight("Certificate Number:", recordVal);
				m_ListAdapter.setItemEnabled(itemIndex, false);

				recordVal = recordsFile.getNodeValue("CertDateCreated", recordsNode);
				// Empty values skip trimming; parsing "" then throws a ParseException, which is
				// caught, so the row shows an empty value.
				if (recordVal.equals("") == false)
				{
					// Keeps the first twelve characters, the yyyyMMddHHmm part, and drops anything
					// stored after the minutes.
					recordVal = recordVal.substring(0, 12);
				}
				// Reorders the twelve digits from year, month, day, hour, minute into
				// day/month/year hour:minute. If parsing fails, the trimmed raw text is shown
				// unchanged.
				try
				{
					SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMddHHmm", Locale.ENGLISH);
					Date datetime1 = sdf1.parse(recordVal);
					SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH);
					recordVal = sdf2.format(datetime1);
				}
				catch (ParseException e)
				{
					// Do nothing here
				}
				itemIndex = m_ListAdapter.addItemEditRight("Date Created:", recordVal);
				m_ListAdapter.setItemEnabled(itemIndex, false);

				// Same trim-and-reformat as Date Created, applied to the last update time.
				recordVal = recordsFile.getNodeValue("CertDateUpdated", recordsNode);
				if (recordVal.equals("") == false)
				{
					recordVal = recordVal.substring(0, 12);
				}
				try
				{
					SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMddHHmm", Locale.ENGLISH);
					Date datetime1 = sdf1.parse(recordVal);
					SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH);
					recordVal = sdf2.format(datetime1);
				}
				catch (ParseException e)
				{
					// Do nothing here
				}
				itemIndex = m_ListAdapter.addItemEditRight("Last Updated on:", recordVal);
				m_ListAdapter.setItemEnabled(itemIndex, false);

				// Client address title
				String clientVal = recordsFile.getNodeValue("ClientName", recordsNode);
				String addressVal = recordsFile.getNodeValue("ClientAddress1", recordsNode);
				if (addressVal.equals("") == false)
				{
					clientVal = clientVal + ", " + addressVal;
				}
				addressVal = recordsFile.getNodeValue("ClientAddress2", recordsNode);
				if (addressVal.equals("") == false)
				{
					clientVal = clientVal + ", " + addressVal;
				}
				addressVal = recordsFile.getNodeValue("ClientAddress3", recordsNode);
				if (addressVal.equals("") == false)
				{
					clientVal = clientVal + ", " + addressVal;
				}
				addressVal = recordsFile.getNodeValue("ClientPostcode", recordsNode);
				if (addressVal.equals("") == false)
				{
					clientVal = clientVal + ", " + addressVal;
				}

				itemIndex = m_ListAdapter.addItemEditMulti("Client Name and Address:", clientVal);
				m_ListAdapter.setItemEnabled(itemIndex, false);

				// Installation address title
				String installVal = recordsFile.getNodeValue("InstallationName", recordsNode);
				addressVal = recordsFile.getNodeValue("InstallationAddress1", recordsNode);
				if (addressVal.equals("") == false)
				{
					installVal = installVal + ", " + addressVal;
				}
				addressVal = recordsFile.getNodeValue("InstallationAddress2", recordsNode);
				if (addressVal.equals("") == false)
				{
					installVal = installVal + ", " + addressVal;
				}
				addressVal = recordsFile.getNodeValue("InstallationAddress3", recordsNode);
				if (addressVal.equals("") == false)
				{
					installVal = installVal + ", " + addressVal;
				}
				addressVal = recordsFile.getNodeValue("InstallationPostcode", recordsNode);
				if (addressVal.equals("") == false)
				{
					installVal = installVal + ", " + addressVal;
				}

				itemIndex = m_ListAdapter.addItemEditMulti("Installation Address:", installVal);
				m_ListAdapter.setItemEnabled(itemIndex, false);
			}
		}
	}

	/**
	 * Handles two kinds of result. A return from a certificate editor (OPEN_RETURN_VALUE) rebuilds
	 * the rows from the file. Every result is then passed to the adapter, and processing stops
	 * when the adapter returns false.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Check request
		if (requestCode == OPEN_RETURN_VALUE)
		{
			addListItems();
			m_ListAdapter.refresh();
		}

		// Check request
		if (m_ListAdapter.onActivityResult(requestCode, resultCode, data) == false)
		{
			return;
		}

		// Date
		if (m_ListAdapter.getSelectedIndex() == 3)
		{
			if (data.getStringExtra("value").equals("") == false)
			{
				String mathDate = m_ListAdapter.getItemValue(3);
				// Any text that matches no preset leaves jumpmonth at 0, so the row is set to
				// today's date.
				int jumpmonth = 0;
				if (mathDate.equals("Set 3 Months from Today"))
				{
					jumpmonth = 3;
				}
				else if (mathDate.equals("Set 6 Months from Today"))
				{
					jumpmonth = 6;
				}
				else if (mathDate.equals("Set 9 Months from Today"))
				{
					jumpmonth = 9;
				}
				else if (mathDate.equals("Set 12 Months from Today"))
				{
					jumpmonth = 12;
				}
				else if (mathDate.equals("Set 18 Months from Today"))
				{
					jumpmonth = 18;
				}
				else if (mathDate.equals("Set 2 Years from Today"))
				{
					jumpmonth = 24;
				}
				else if (mathDate.equals("Set 3 Years from Today"))
				{
					jumpmonth = 36;
				}
				else if (mathDate.equals("Set 4 Years from Today"))
				{
					jumpmonth = 48;
				}
				else if (mathDate.equals("Set 5 Years from Today"))
				{
					jumpmonth = 60;
				}
				else if (mathDate.equals("Set 10 Years from Today"))
				{
					jumpmonth = 120;
				}

				// Counts from today, not from the existing reminder date. For example, "Set 18
				// Months from Today" adds 18 months; Calendar.add keeps the day of the month
				// unless the target month is shorter, in which case it uses that month's last day.
				Calendar c = Calendar.getInstance();
				SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
				c.add(Calendar.MONTH, jumpmonth);
				// The new value is written as dd/MM/yyyy, and onBackPressed later passes it
				// through GetDateUS when saving.
				String dateString = df.format(c.getTime());

				// Update item					
				m_ListAdapter.setItemValue(3, dateString);
				m_ListAdapter.refresh();
			}
		}
	}

	/**
	 * Android calls this only when the activity handles configuration changes itself. On a switch
	 * to landscape or portrait, the soft keyboard is hidden so it does not stay over the rotated
	 * list.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		if ((newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) || (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT))
		{
			// Hide keyboard
			m_ListAdapter.hideKeyboards(m_ListView);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Clicks are forwarded so the adapter can open its editors and picker lists; their results
		// come back through onActivityResult.
		m_ListAdapter.onItemClick(parent, view, position, id);
	}

	/**
	 * Back is the save action. It hides the keyboard, writes rows 2, 3 and 4 into the reminder
	 * node, saves the file, records the message in the quick list and returns RESULT_OK. The file
	 * is saved even when the position no longer matches a reminder.
	 */
	@Override
	public void onBackPressed()
	{
		// Hide keyboard
		m_ListAdapter.hideKeyboards(m_ListView);

		// Get the record id
		Bundle extras = getIntent().getExtras();
		String recordid = extras.getString("recordid");

		// Update records with changes
		XMLHandler recordsFile = new XMLHandler(this);
		recordsFile.OpenFile("reminders.xml");

		XMLNodeList recordsList = recordsFile.getNodesFromPath("//Reminders/Reminder");
		if (Common.StringToInt(recordid) < recordsList.getLength())
		{
			Node recordsNode = recordsList.item(Common.StringToInt(recordid));
			if (recordsNode != null)
			{
				// Update record information
				recordsFile.setNodeValue("Subject", m_ListAdapter.getItemValue(2), recordsNode);
				// Converts the displayed date back with GetDateUS, the counterpart of the
				// GetDateUK call used when the row was built.
				recordsFile.setNodeValue("DateStart", Common.GetDateUS(m_ListAdapter.getItemValue(3)), recordsNode);
				recordsFile.setNodeValue("Message", m_ListAdapter.getItemValue(4), recordsNode);
			}
		}

		// Save file
		recordsFile.SaveFile();

		// Update quick list
		Common.UpdateQuickList("ReminderMessage", m_ListAdapter.getItemValue(4), this);

		// Force back to callee
		Intent returnIntent = new Intent();
		// setResult has to come before super.onBackPressed, which finishes the activity; a result
		// set afterwards would not reach the caller.
		setResult(RESULT_OK, returnIntent);
		super.onBackPressed();
	}

	/**
	 * Opens the certificate the reminder points to. Access is refused when the Open setting in
	 * security.xml is "0". If the certificate file is missing an alert is shown; otherwise the
	 * editor chosen by the template id is started.
	 */
	public void onButtonOpen(View v)
	{
		// Get the record id
		Bundle extras = getIntent().getExtras();
		String recordid = extras.getString("recordid");

		// Check user has access
		if (Common.ReadSetting("Settings", "Open", "security.xml", this).equals("0"))
		{
			Common.SetSecurityError("Permission denied.", RemindersEdit.this);
			return;
		}

		// Read certificate details from the reminder
		String certificateid = "";
		// Both values stay empty when the position is out of range, so the file check below then
		// looks for "/certificates/.certificate".
		String recordName = "";
		XMLHandler recordsFile = new XMLHandler(this);
		recordsFile.OpenFile("reminders.xml");

		XMLNodeList recordsList = recordsFile.getNodesFromPath("//Reminders/Reminder");
		if (Common.StringToInt(recordid) < recordsList.getLength())
		{
			Node recordsNode = recordsList.item(Common.StringToInt(recordid));
			if (recordsNode == null)
			{
				return;
			}

			// Get record information
			certificateid = recordsFile.getNodeValue("CertificateListID", recordsNode);
			recordName = recordsFile.getNodeValue("CertificateRecordID", recordsNode);
		}

		// Check certificate
		if (Common.FileExists("/certificates/" + recordName + ".certificate", this) == false)
		{
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle(R.string.app_name);
			alertDialog.setMessage("The selected certificate was not found, please try again.");
			alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.cancel();
				}
			});
			alertDialog.setCancelable(true);
			AlertDialog dlg = alertDialog.create();
			dlg.show();
			return;
		}

		// Open certificate create activity
		Intent i = null;
		// Several template ids share one editor: both minor works variants and the gas minor works
		// form go to the same screen. An id that is not listed returns without opening anything.
		int templateid = Common.StringToInt(certificateid);
		if (templateid == Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE)
		{
			i = new Intent(this, Certificate17DomElectricalInstallation.class);
		}
		else if ((templateid == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT) ||
				 (templateid == Common.DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT))
		{
			i = new Intent(this, Certificate17DomElectricalCondition.class);
		}
		else if ((templateid == Common.DOM_MINOR_ELECTRICAL_INSTALLATION_WORKS) ||	(templateid == Common.IND_MINOR_ELECTRICAL_INSTALLATION_WORKS))
		{
			i = new Intent(this, Certificate17DomMinorWorks.class);
		}
		else if (templateid == Common.FIRE_ALARM_DWELLINGS)
		{
			i = new Intent(this, CertificateFireAlarmDwelling.class);
		}
		else if (templateid == Common.DOM_VISUAL_INSPECTION_REPORT)
		{
			i = new Intent(this, CertificateDomVisualCondition.class);
		}
		else if (templateid == Common.ELECTRICAL_DANGER_NOTIFICATION)
		{
			i = new Intent(this, CertificateDangerNotification.class);
		}
		else if (templateid == Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE)
		{
			i = new Intent(this, Certificate17ElectricalInstallation.class);
		}
		else if (templateid == Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT)
		{
			i = new Intent(this, Certificate17ElectricalCondition.class);
		}
		else if (templateid == Common.EMERGENCY_LIGHTING_COMPLETION_SMALL)
		{
			i = new Intent(this, CertificateLightingCompletionSmall.class);
		}
		else if (templateid == Common.EMERGENCY_LIGHTING_COMPLETION_LARGE)
		{
			i = new Intent(this, CertificateLightingCompletionLarge.class);
		}
		else if (templateid == Common.EMERGENCY_LIGHTING_PERIODIC_INSPECTION)
		{
			i = new Intent(this, CertificateLightingPeriodic.class);
		}
		else if (templateid == Common.FIRE_ALARM_ACCEPTANCE)
		{
			i = new Intent(this, CertificateFireAlarmAcceptance.class);
		}
		else if (templateid == Common.FIRE_ALARM_COMMISSIONING)
		{
			i = new Intent(this, CertificateFireAlarmCommissioning.class);
		}
		else if (templateid == Common.FIRE_ALARM_DESIGN)
		{
			i = new Intent(this, CertificateFireAlarmDesign.class);
		}
		else if (templateid == Common.FIRE_ALARM_INSPECTION)
		{
			i = new Intent(this, CertificateFireAlarmInspection.class);
		}
		else if (templateid == Common.FIRE_ALARM_INSTALLATION)
		{
			i = new Intent(this, CertificateFireAlarmInstallation.class);
		}
		else if (templateid == Common.FIRE_ALARM_MODIFICATION)
		{
			i = new Intent(this, CertificateFireAlarmModification.class);
		}
		else if (templateid == Common.FIRE_ALARM_VERIFICATION)
		{
			i = new Intent(this, CertificateFireAlarmVerification.class);
		}
		else if (templateid == Common.SOLAR_PV_ARRAY_TEST_REPORT)
		{
			i = new Intent(this, CertificateSolarPVArrayTest.class);
		}
		else if (templateid == Common.SOLAR_PV_SYSTEM_INSPECTION_REPORT)
		{
			i = new Intent(this, CertificateSolarPVSystemInspection.class);
		}
		else if (templateid == Common.SOLAR_PV_SYSTEM_VERIFICATION)
		{
			i = new Intent(this, CertificateSolarPVSystemVerification.class);
		}
		else if (templateid == Common.SOLAR_PV_SSEG_INSTALLATION_COMMISSIONING_FORM)
		{
			i = new Intent(this, CertificateSolarPVSSEGInstallation.class);
		}
		else if (templateid == Common.GAS_SAFETY_RECORD)
		{
			i = new Intent(this, CertificateGasSafetyRecord.class);
		}
		else if (templateid == Common.GAS_INSTALLATION_SAFETY_REPORT)
		{
			i = new Intent(this, CertificateGasInstallationSafetyReport.class);
		}
		else if (templateid == Common.GAS_WARNING_NOTICE)
		{
			i = new Intent(this, CertificateGasWarningNotice.class);
		}
		else if ((templateid == Common.GAS_LEISURE_INDUSTRY_GAS_SAFETY_RECORD) || (templateid == Common.GAS_LPG_SAFETY_RECORD))
		{
			i = new Intent(this, CertificateGasLeisureSafetyRecord.class);
		}
		else if (templateid == Common.GAS_MINOR_ELECTRICAL_INSTALLATION_WORKS)
		{
			i = new Intent(this, Certificate17DomMinorWorks.class);
		}
		else if (templateid == Common.GAS_SERVICEMAINTENANCE_CHECK_LIST)
		{
			i = new Intent(this, CertificateGasServiceCheckList.class);
		}
		else if (templateid == Common.GAS_BREAKDOWNSERVICING_RECORD)
		{
			i = new Intent(this, CertificateGasBreakdownServicing.class);
		}
		else if (templateid == Common.GAS_PLANT_COMMISSIONINGSERVICING_RECORD)
		{
			i = new Intent(this, CertificateGasPlantServiceRecord.class);
		}
		else if (templateid == Common.GAS_CENTRAL_HEATING_COMMISSIONING)
		{
			i = new Intent(this, CertificateGasCentralHeatingCommissioning.class);
		}
		else if (templateid == Common.GAS_OIL_FIRING_SERVICING_COMMISSIONING_REPORT)
		{
			i = new Intent(this, CertificateGasOilFiringServicingCommissioning.class);
		}
		else if (templateid == Common.GAS_OIL_STORAGE_TANK_SPILLAGE_ASSESSMENT)
		{
			i = new Intent(this, CertificateGasOilSpillageAssessment.class);
		}
		else if (templateid == Common.GAS_OIL_WARNING_AND_ADVICE_NOTICE)
		{
			i = new Intent(this, CertificateGasOilWarningAdviceNotice.class);
		}
		else if (templateid == Common.GAS_SAFETY_CHECK_FLUE_SYSTEMS_IN_VOIDS)
		{
			i = new Intent(this, CertificateGasFlueSystemsInVoids.class);
		}
		else if (templateid == Common.PORTABLE_APPLIANCE_TEST_REPORT)
		{
			i = new Intent(this, CertificatePatTesting.class);
		}
		else if (templateid == Common.CONTINUATION_DB_DOMESTIC)
		{
			i = new Intent(this, Certificate18ContDBDomestic.class);
		}
		else if (templateid == Common.CONTINUATION_DB_INDUSTRIAL)
		{
			i = new Intent(this, Certificate18ContDBIndustrial.class);
		}
		else if (templateid == Common.CONTINUATION_GENERAL_COMMENTS)
		{
			i = new Intent(this, CertificateContComments.class);
		}
		else if (templateid == Common.CONTINUATION_OBSERVATIONS)
		{
			i = new Intent(this, CertificateContObservations.class);
		}
		else if (templateid == Common.CONTINUATION_DEVIATIONS)
		{
			i = new Intent(this, CertificateContDeviations.class);
		}
		else if (templateid == Common.CONTINUATION_APPLIANCES_AND_DEFECTS)
		{
			i = new Intent(this, CertificateContAppliances.class);
		}
		else
		{
			return;
		}

		// Setup intent info
		i.putExtra("certificateid", certificateid);
		i.putExtra("recordid", recordName);
		i.putExtra("template", "0");
		// Every editor reads the certificate to open from "data" (the screens above are the 17.3 ones),
		// and opens it only when no document is left loaded.
		ItemCertInfo.getInstance(this, null);
		i.putExtra("data", new ItemOpenParcelable(templateid, recordName, false, Common.GetPageCount(templateid, "17.3")));
		// Using OPEN_RETURN_VALUE makes onActivityResult rebuild the rows when the editor returns.
		startActivityForResult(i, RemindersEdit.OPEN_RETURN_VALUE);
	}

	/**
	 * Asks for confirmation before deleting. The "Yes" choice is wired as the negative button and
	 * calls onDeleteItem; "No" only closes the dialog.
	 */
	public void onButtonDelete()
	{
		// Hide keyboard
		m_ListAdapter.hideKeyboards(m_ListView);

		// Confirm deletion of the reminder
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(R.string.app_name);
		alertDialog.setMessage("Are you sure you want to delete the selected reminder?");
		alertDialog.setPositiveButton("No", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.cancel();
			}
		});
		alertDialog.setNegativeButton("Yes", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				onDeleteItem();
			}
		});
		alertDialog.setCancelable(true);

		AlertDialog alert = alertDialog.create();
		alert.show();
	}

	/**
	 * Clears the certificate's reminder flag, removes the reminder node and saves. It ends with
	 * finish() rather than onBackPressed, so the edits on screen are not written back. The caller
	 * receives "deleted" set to "1".
	 */
	public void onDeleteItem()
	{
		// Get the record id
		Bundle extras = getIntent().getExtras();
		String recordid = extras.getString("recordid");

		// Update records with changes
		XMLHandler recordsFile = new XMLHandler(this);
		recordsFile.OpenFile("reminders.xml");

		XMLNodeList recordsList = recordsFile.getNodesFromPath("//Reminders/Reminder");
		if (Common.StringToInt(recordid) < recordsList.getLength())
		{
			Node recordsNode = recordsList.item(Common.StringToInt(recordid));
			if (recordsNode != null)
			{
				// Clear the reminder flag on the certificate
				String certificateid = recordsFile.getNodeValue("CertificateRecordID", recordsNode);
				ItemCertInfo item = new ItemCertInfo(this);
				item.CertificateOpen(certificateid, false);
				// Sets Certificates/Reminder to "0" in the certificate and saves it before the
				// reminder file itself is changed.
				item.CertificateWrite("Certificates", "Reminder", "0");
				item.CertificateSave();

				// Remove the node
				recordsNode.getParentNode().removeChild(recordsNode);
			}
		}

		// Save file
		recordsFile.SaveFile();

		// Force back to callee
		Intent returnIntent = new Intent();
		// Lets the caller tell a deletion apart from the normal Back result, which carries no
		// extras.
		returnIntent.putExtra("deleted", "1");
		setResult(RESULT_OK, returnIntent);
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.reminders_item, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		if (id == R.id.item_delete)
		{
			onButtonDelete();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Returning true keeps the menu shown without changing its items.
		return true;
	}

}
