/*
 * Shows the problem-report form and sends it. addListItems fills m_ListAdapter with a header,
 * three editable rows read from settings.xml and, when any exist, a section of TicketHistory
 * items. saveItems writes rows 1 to 3 back to settings.xml; it runs on back press and before every
 * send. onButtonSend checks that the e-mail and message rows are filled, then starts
 * SettingsWindowSubmitProblemProgress with m_Handler. The task's result arrives on the main
 * thread, where it is shown in a dialog; on success the stored message is cleared and the list is
 * rebuilt from the file.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import org.w3c.dom.Node;

/**
 * Form for reporting a problem: name, e-mail and message are kept as the ProblemName, ProblemEmail
 * and ProblemMessage settings, which SettingsWindowSubmitProblemProgress sends with the app's
 * files. Earlier tickets are listed below the form.
 */
public class SettingsWindowSubmitProblem extends AppCompatActivity implements
	ListView.OnItemClickListener
{
	private ListView m_ListView;
	private MultiListAdapter m_ListAdapter;

	/**
	 * Receives the outcome of the task: a ticket number on success, a title and message on error.
	 */
	private Handler m_Handler = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(SettingsWindowSubmitProblem.this);

			// Any message other than MSG_SP_SUCCESS is treated as an error, so a new message type
			// would be shown as one.
			if(msg.what == SettingsWindowSubmitProblemProgress.MSG_SP_SUCCESS)
			{
				builder.setTitle(R.string.app_name);
				builder.setMessage("Your problem has been submitted. Your ticket number is " + msg.getData().getString("str1") + ".");
				// The message is sent, so the form starts empty next time.
				Common.WriteSetting("Settings", "ProblemMessage", "", "settings.xml", SettingsWindowSubmitProblem.this);
				// The whole list is rebuilt rather than one row being emptied: addListItems reads
				// settings.xml again, so the message row comes back empty and the history shows
				// the file as it now is.
				m_ListAdapter.removeAll();
				addListItems();
				// Removing and adding rows does not redraw the list by itself; refresh does.
				m_ListAdapter.refresh();
			}
			else
			{
				builder.setTitle(msg.getData().getString("str1"));
				builder.setMessage(msg.getData().getString("str2"));
			}

			builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					// Cancelling only closes the dialog; nothing else follows from the button.
					dialog.cancel();
				}
			});
			builder.setCancelable(true);
			builder.create().show();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingswindow_submitproblem);

		// The adapter is filled before it is set on the list view, so the first layout already has
		// every row.
		m_ListAdapter = new MultiListAdapter(this);

		addListItems();

		m_ListView = (ListView) findViewById(R.id.list_items);
		m_ListView.setAdapter(m_ListAdapter);
		m_ListView.setOnItemClickListener(this);
	}

	/**
	 * Rows 1 to 3 are the name, e-mail and message; saveItems reads them by these positions.
	 */
	public void addListItems()
	{
		String szFilename = "settings.xml";

		// The header takes position 0, which is why the editable rows start at 1.
		m_ListAdapter.addItemTableHeader("Describe the problem below. Your certificates and settings are sent with it so it can be looked into.");
		m_ListAdapter.addItemEditBottom("Name:", Common.ReadSetting("Settings", "ProblemName", szFilename, this), InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		m_ListAdapter.addItemEditBottom("E-mail:", Common.ReadSetting("Settings", "ProblemEmail", szFilename, this), InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		m_ListAdapter.addItemEditMulti("Message:", Common.ReadSetting("Settings", "ProblemMessage", szFilename, this), InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

		XMLHandler xml = new XMLHandler(this);
		xml.OpenFile(szFilename);
		XMLNodeList nodeList = xml.getNodesFromPath("//TicketHistory/Item");

		// The section header is added only when the file has history items, so an empty history
		// adds no rows after the message.
		if(nodeList.getLength() > 0)
			m_ListAdapter.addItemSectionHeader("Ticket History");

		// The loop runs from the last item to the first, so the item last in the file is listed
		// first: with three items the rows come out as items 2, 1, 0.
		for(int nCount = nodeList.getLength() - 1; nCount >= 0; nCount--)
		{
			Node node = nodeList.item(nCount);
			m_ListAdapter.addItemStatic("Ticket " + xml.getNodeValue("TicketNo", node) + " (" + xml.getNodeValue("DateCreated", node) + "): " + xml.getNodeValue("Message", node));
		}
	}

	public void saveItems()
	{
		String szFilename = "settings.xml";

		// Positions 1, 2 and 3 must match the order in which addListItems adds the rows; moving a
		// row there means changing these indices too.
		Common.WriteSetting("Settings", "ProblemName", m_ListAdapter.getItemValue(1), szFilename, this);
		Common.WriteSetting("Settings", "ProblemEmail", m_ListAdapter.getItemValue(2), szFilename, this);
		Common.WriteSetting("Settings", "ProblemMessage", m_ListAdapter.getItemValue(3), szFilename, this);
	}

	@Override
	public void onBackPressed()
	{
		// Saving before leaving keeps what was typed, even if nothing was sent.
		saveItems();
		super.onBackPressed();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		m_ListAdapter.onItemClick(parent, view, position, id);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.settings_submitproblem, menu);
		return(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if(item.getItemId() == R.id.item_send)
		{
			onButtonSend();
			return(true);
		}

		return(super.onOptionsItemSelected(item));
	}

	/**
	 * Needs an e-mail address to reply to and a message; then the task zips and sends.
	 */
	public void onButtonSend()
	{
		// Saving comes before the check, so typed values are kept even when the check stops the
		// send.
		saveItems();

		// Only the e-mail (row 2) and the message (row 3) are required; the name may stay empty.
		if(m_ListAdapter.getItemValue(2).equals("") || m_ListAdapter.getItemValue(3).equals(""))
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.app_name);
			builder.setMessage("Please enter your e-mail address and a message describing the problem.");
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.cancel();
				}
			});
			builder.setCancelable(true);
			builder.create().show();
			return;
		}

		// The task is given m_Handler, so its outcome is reported through handleMessage above.
		new SettingsWindowSubmitProblemProgress(m_Handler, this).execute();
	}
}
