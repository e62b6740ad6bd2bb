/*
 * An Android activity that edits one electrical condition report as a series of list pages, all
 * backed by a shared ItemCertInfo that holds the certificate XML and the current page index. For
 * each page index, a load method fills the MultiListAdapter with rows read from the XML, and a
 * matching save method writes the rows back by fixed row index. Back, Next, Jump and most option
 * actions first save the current page through onUpdateXML. Row clicks, edits, drags and deletes
 * come back through the listener interfaces and are routed on the page index, and several of these
 * change observation or distribution-board nodes in the XML directly before the page is reloaded.
 * Child screens for observations, boards, attachments, notes and reminders are started for a
 * result, and onActivityResult reloads or updates the page when they return.
 */
package dorlavia.co.uk.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import androidx.appcompat.app.AppCompatActivity;
import java.util.List;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import android.content.DialogInterface;
import android.os.Parcelable;
import android.widget.Button;
import android.text.InputType;
import java.util.Locale;

/**
 * Implements the adapter's click, update and drag/drop listener interfaces, so every row event on
 * the list comes back to this class and is dispatched on m_CertInfo.GetPageCurrent(). Page indices
 * 0 to 9 are the fixed pages built below. onPageLoad and onUpdateXML send any other index to the
 * continuation load and save methods, which hand the work to m_CertInfo.
 */
public class Certificate17DomElectricalCondition extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemUpdatedListener, OnItemDragDropListener {

	/**
	 * Request codes for the child activities. The launch sites in onButtonAttachments,
	 * onButtonNotes, onButtonReminder, onButtonDBSchedules, onPage4_ButtonObservation and
	 * onPage9_ButtonDB pass these numbers as literals, so changing a value here also means
	 * changing the matching literal there, or onActivityResult will stop recognising the result.
	 */
	public static final int ATTACHMENTS_RETURN_VALUE 		= 101;

	/**
	 * A RESULT_OK return with this code reloads the current page, so boards added or edited in the
	 * child screen appear in the list.
	 */
	public static final int DB_RETURN_VALUE 				= 102;

	/**
	 * A RESULT_OK return with this code rebuilds the page and then scrolls the list, using the
	 * xmlindex extra the child screen returns.
	 */
	public static final int OBSERVATION_RETURN_VALUE 		= 103;

	public static final int NOTES_RETURN_VALUE 				= 104;

	/**
	 * Used when the reminder screen is started. onActivityResult has no branch of its own for this
	 * code, so such a result only reaches the adapter's onActivityResult.
	 */
	public static final int REMINDER_RETURN_VALUE 			= 105;

	public static final int DBSCHEDULES_RETURN_VALUE 		= 106;

	/**
	 * When a result with this code arrives with RESULT_OK, onActivityResult writes a DateEmailed
	 * value into the Certificates section.
	 */
	public static final int EMAIL_RETURN_VALUE				= 120;
	

	/**
	 * The one list that shows whichever page is current. onPageLoad detaches its adapter before
	 * rebuilding the rows and reattaches it afterwards.
	 */
	private MultiListView 				m_ListView;

	/**
	 * Holds only the rows of the current page. Save methods read values back by row position, so
	 * the order of rows added by a load method and the indices used by the matching save method
	 * must change together, or values get written to the wrong XML fields.
	 */
	private MultiListAdapter 			m_ListAdapter;

	/**
	 * Certificate state shared by every method here: the XML document (m_pXMLDoc), the current
	 * page index and the first and last page checks. Every load, save and row handler reads or
	 * writes through it.
	 */
	private ItemCertInfo 				m_CertInfo;

	/**
	 * The row last tapped in a mutually exclusive tick group on page index 5 or 6. One field
	 * serves all three groups (earthing arrangement, live conductors, means of earthing), so a tap
	 * in another group in between means a second tap on the same row is no longer treated as a
	 * repeat.
	 */
	private int 						m_nLastSelected = 0;

	/**
	 * Set only while onButtonValidate walks through the pages. onPage4_Load reads it to mark an
	 * observation that has a description but no classification code.
	 */
	private boolean 					m_bValidating = false;

	/**
	 * Search text for the observations page. It is kept across reloads, so onPageLoad rebuilds the
	 * filtered list, and it is cleared when the Add New row is opened so the new observation is
	 * not hidden by an old filter.
	 */
	private String 						m_szSearchObservations = "";

	/**
	 * Search text for the distribution boards page, kept and cleared the same way as the
	 * observations search, with onPage9_ButtonDB clearing it when Add New is opened.
	 */
	private String 						m_szSearchDB = "";



	/**
	 * Opens the certificate before any page code reads it, wires up the adapter and list, and
	 * shows the page m_CertInfo currently points at. The bottom toolbar is updated last, after the
	 * page has been loaded.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.certificate_default);
		final AppCompatActivity context = this;		

		// getInstance is given the launching intent. The certificate is opened only when IsOpen
		// reports false, so re-running onCreate never opens it a second time.
		m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
		if(!m_CertInfo.IsOpen()) { m_CertInfo.CertificateOpen(); }

		this.setTitle(m_CertInfo.GetCertificateName() + " (17th Ed)");

		m_ListAdapter = new MultiListAdapter(this, this);
		// Supplies suggestion lists for autocomplete rows. The custom lists XML file is opened
		// again on every request, so list changes show up without restarting the activity.
		m_ListAdapter.setAutoCompleteListener(new OnItemAutoCompleteListener() 
		{
			public void onItemGetList(List<String> list) 
			{
				// The activity reference was captured above because inside this anonymous listener
				// `this` refers to the listener, not the activity that XMLHandler needs.
				XMLHandler xmlHandler = new XMLHandler(context);
				xmlHandler.OpenFile("listscustom.xml");

				// Get the node list
				XMLNodeList nodeItems;
				// Page index 3 (observations) gets the observation search list. Every other page,
				// including the distribution boards page, gets the DB search list.
				if(m_CertInfo.GetPageCurrent() == 3) 
					nodeItems = xmlHandler.getNodesFromPath("//Observation_Search/Item");
				else
					nodeItems = xmlHandler.getNodesFromPath("//DB_Search/Item");

				// Loop through the nodes
				for(int i = 0; i < nodeItems.getLength(); i++) 
				{
					Node nodeItem = nodeItems.item(i);
					// Only the text of each Item's first child node is used. Items with no child
					// nodes are skipped, so empty entries never reach the list.
					NodeList nodeElements = nodeItem.getChildNodes();       // Item children

					if(nodeElements.getLength() > 0) 
					{
						String value = nodeElements.item(0).getNodeValue();

						// Insert in alphabetical order
						int i2 = 0;
						// Insertion sort into the list the caller passed in, ignoring case. With
						// ["apple", "pear"] and value "Banana", the scan stops at index 1 and
						// gives ["apple", "Banana", "pear"]. Because the test is <= 0, a value
						// equal to one already there goes after it, so duplicates are kept.
						while((i2 < list.size())&&(list.get(i2).compareToIgnoreCase(value) <= 0)) { i2++; }
						list.add(i2, value);
					}
				}
			}
		});

		// Single choice mode keeps one row highlighted. Drag and drop events come back to this
		// activity through setDragDropListener.
		m_ListView = (MultiListView)this.findViewById(R.id.list_items);
		m_ListView.setOnItemClickListener(this);
		m_ListView.setDragDropListener(this);
		m_ListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		// When startup data is present, page 1 rows are built and saved first. onPage1_Save reads
		// rows 1 and 2 of the adapter and creates the document when there is no root, so the
		// startup values are applied to an existing certificate rather than an empty one.
		if((Common.m_tStartup != null)&&(Common.m_tStartup.bGotStartupData))
		{
			onPage1_Load();
			onPage1_Save();
			m_CertInfo.UpdateCertificateFromStartupData();
		}		

		// Builds the rows for the stored current page, which is not necessarily the first page.
		onPageLoad();
		m_CertInfo.UpdateToolbarBottom(this);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.certificate_default, menu);
		return true;
	}


	/**
	 * The menu actions call the same handlers as the options dialog. onButtonOptions does not use
	 * its View argument, so null is passed. Items not matched here fall through to the platform.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// Handle item selection
		if(item.getItemId() == R.id.item_export) { onButtonExport(); return true; }
		else if(item.getItemId() == R.id.item_email) { onButtonEmail(); return true; }
		else if(item.getItemId() == R.id.item_options) { onButtonOptions(null); return true; }

		return super.onOptionsItemSelected(item);
	}


	/**
	 * Handles this activity's own request codes first. The result is then always passed to the
	 * adapter, which owns the combo and list pickers. The page-specific follow-up at the end runs
	 * only when the adapter's onActivityResult returns true.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Data has been returned
		if((requestCode == DB_RETURN_VALUE)&&(resultCode == Activity.RESULT_OK))
			onPageLoad();
		else if((requestCode == OBSERVATION_RETURN_VALUE)&&(resultCode == Activity.RESULT_OK))
		{
			// -1 is also what getIntExtra returns when the extra is missing. In that case the
			// delayed scroll goes to the last row instead of the earlier position.
			final int nXMLIndex = data.getIntExtra("xmlindex", -1);
			// The last visible position is captured before onPageLoad, because onPageLoad detaches
			// the adapter and rebuilds every row.
			final int nSelectedItem = m_ListView.getLastVisiblePosition();

			onPageLoad();

			// Scroll back to the previous position, or to the end of the list
			m_ListView.postDelayed(new Runnable() 
			{
				@Override
				public void run() 
				{
					if(nXMLIndex != -1)
						m_ListView.smoothScrollToPosition(nSelectedItem);
					else
						m_ListView.smoothScrollToPosition(m_ListAdapter.getCount() - 1);
				}
			}, 100);
		}
		else if((requestCode == EMAIL_RETURN_VALUE)&&(resultCode == Activity.RESULT_OK))
		{
			// Records when the certificate was emailed, using the date format produced by
			// Common.GetDateUpdatedOLD.
			m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
		}

		// Let MultiListAdapter handle the data
		if(!m_ListAdapter.onActivityResult(requestCode, resultCode, data)) { return; }

		// On page index 0, a non-empty value picked from the Templates combo replaces the
		// certificate content from that template. getSelectedIndex is checked for -1 first,
		// because getItemList needs a real row.
		if(m_CertInfo.GetPageCurrent() == 0)
		{
			// Certificate Info - template selection
			if(m_ListAdapter.getSelectedIndex() != -1)
			{
				if
				(
					(m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates"))&&
					(!data.getStringExtra("value").equals(""))
				)
				{
					onPage1_SelchangeTemplate(data.getStringExtra("value"));
				}
			}
		}	
		else if(m_CertInfo.GetPageCurrent() == 4)
		{
			// On page index 4, picking a value from the NextInspection list also updates the
			// automatic reminder. listid is checked for null before it is compared.
			if
			(
				(data.getStringExtra("listid") != null)&&
				(data.getStringExtra("listid").equals("NextInspection"))
			)
			{
				m_CertInfo.UpdateAutomaticReminder(data.getStringExtra("value"));
			}
		}		
	}


	/**
	 * Any configuration change that reports landscape or portrait closes the soft keyboards opened
	 * from list rows.
	 */
	@Override 
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);

		// Hide the keyboard when the device is rotated
		if((newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)||
			(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT))
		{
			// hideKeyboards is given the list view itself; the button handlers pass the clicked
			// view instead.
			m_ListAdapter.hideKeyboards(m_ListView);
		}
	}


	/**
	 * The adapter handles the click first, so any value change it makes on a tick row is already
	 * in place when the page handlers below read row values to enforce single choice.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		// Give the adapter a chance to handle the click
		m_ListAdapter.onItemClick(parent, view, position, id);

		// Every row on the observations page is forwarded, including the Add New row at the
		// bottom. onPage4_ButtonObservation recognises that row by its position.
		if(m_CertInfo.GetPageCurrent() == 3) // Page 4 - Observations
			onPage4_ButtonObservation(position);
		else if(m_CertInfo.GetPageCurrent() == 5) // Page 6 - Supply Characteristics
		{
			// Rows 2, 3 and 4 are TN-S, TN-C-S and TT. Both branches enforce a single choice and
			// then recheck the earth fault loop warning, because that warning depends on which
			// arrangement is ticked.
			if(position == 2)
			{
				onPage6_ButtonSystemType(position);
				onPage6_UpdateWarningEarthFaultLoop();
			}
			else if((position == 3) || (position == 4))
			{
				onPage6_ButtonSystemType(position);
				onPage6_UpdateWarningEarthFaultLoop();
			}
			else if((position == 6)||(position == 7)||(position == 8)||(position == 9))
				onPage6_ButtonConductors(position);
		}
		else if(m_CertInfo.GetPageCurrent() == 6) // Page 7 - Particulars of the Installation
		{
			// Rows 2 and 3 are the two means-of-earthing options built by onPage7_Load.
			if((position == 2)||(position == 3))
				onPage7_ButtonEarthing(position);
		}
		else if(m_CertInfo.GetPageCurrent() == 8) // Page 9 - Distribution Boards
			onPage9_ButtonDB(position);
	}


	/**
	 * Called after a row's value has been edited. nPosition is that row's index on the current
	 * page and szData its new text.
	 */
	public void onItemUpdated(final int nPosition, final String szData) 
	{
		if(m_CertInfo.GetPageCurrent() == 3) // Page 4 - Observations
		{
			// Row 1 is the search box added by onPage4_Load.
			if(nPosition == 1) 
			{
				// Record the search text
				m_szSearchObservations = szData;

				final AppCompatActivity context = this;
				// The rebuild runs from a runnable posted 50 ms later instead of inside this
				// callback, because it removes every row, including the search row that raised
				// this update.
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run() 
					{
						m_ListAdapter.hideKeyboards(m_ListView);

						// Update the saved search list
						Common.UpdateSearchList("Observation", m_szSearchObservations, context);

						// Refresh the search list
						m_ListAdapter.removeAll();
						// onPage4_Load is called directly with the new text. The adapter is then
						// reattached and refreshed, as onPageLoad does, but without its Back and
						// Next button updates.
						onPage4_Load(szData);
						m_ListView.setAdapter(m_ListAdapter);
						m_ListAdapter.refresh();
					}
				}, 50);
			}
		}
		else if(m_CertInfo.GetPageCurrent() == 5) // Page 6 - Supply Characteristics
		{
			// Row 16 holds Ze. The warning on that row is recomputed from the new value and the
			// list is refreshed to show it.
			if(nPosition == 16)
			{
				onPage6_UpdateWarningEarthFaultLoop();
				m_ListAdapter.refresh();
			}
			else if(nPosition == 19) // BS(EN)
				onPage6_SelchangeBSEN(szData);
		}
		else if(m_CertInfo.GetPageCurrent() == 7) // Page 8 - Inspection Schedule
		{
			// A setting value of "0" turns automatic observations off, so schedule edits then
			// change nothing outside the inspection schedule.
			if(Common.ReadSetting("Settings", "AutomaticObservations", "settings.xml", this).equals("0"))
				return;

			// Add an observation
			if(m_ListAdapter.getItem(nPosition).getType() == 52)
			{
				// If the schedule text is blank do nothing
				String szSchedule = m_ListAdapter.getItem(nPosition - 1).getText();
				// Only a row of type 52 creates or updates an observation. The row above it is the
				// schedule label row, and that row's text becomes the start of the description,
				// for example "1.1 Condition of service cable".
				MultiListItem item = m_ListAdapter.getItem(nPosition);
				// A blank label gives nothing to match or describe, so the update is ignored.
				if(szSchedule.equals("")) { return; }

				// See if an observation exists
				boolean bFound = false;
				Node nodeObservation = null;
				// An existing observation is matched when its description starts with the label
				// text, and the match is checked before the outcome sentence is added to
				// szSchedule below. The loop stops at the first match with nodeObservation on it.
				// When nothing matches, nodeObservation is left on the last node but is not used.
				XMLNodeList nodesObservation = m_CertInfo.CertificateGetObservations("", false);

				for(int i = 0; i < nodesObservation.getLength(); i++)
				{
					nodeObservation = nodesObservation.item(i);

					String szDescription = m_CertInfo.m_pXMLDoc.getNodeValue("Description", nodeObservation);
					if(szDescription.startsWith(szSchedule))
					{
						bFound = true;
						break;
					}
				}

				// Create the description
				if(item.getValue().equals("C1"))
					szSchedule += " is in a dangerous condition and presents risk of injury. Immediate remedial action is required.";
				else if(item.getValue().equals("C2"))
					szSchedule += " is in a potentially dangerous condition. Urgent remedial action is required.";
				else if(item.getValue().equals("C3"))
					szSchedule += " is recommended for improvement.";
				else if(item.getValue().equals("FI"))
					szSchedule += " requires further investigation without delay.";

				// Schedule Found
				if(bFound)
				{
					// Update the observation, or remove it when no code is set
					if((item.getValue().equals("C1"))||(item.getValue().equals("C2"))||(item.getValue().equals("C3"))||(item.getValue().equals("FI")))
					{
						// Example: label "1.1 Condition of service cable" with code C2 becomes
						// "1.1 Condition of service cable is in a potentially dangerous condition.
						// Urgent remedial action is required.", which replaces the matched
						// observation's Description, and Code is set to C2.
						m_CertInfo.m_pXMLDoc.setNodeValue("Description", szSchedule, nodeObservation);
						m_CertInfo.m_pXMLDoc.setNodeValue("Code", item.getValue(), nodeObservation);
					}
					else
					{
						// Any other outcome value removes the matched observation. Positions is
						// then rewritten as 0, 1, 2, ... over the remaining observations so the
						// sequence has no gap.
						nodeObservation.getParentNode().removeChild(nodeObservation);
						// The node list is fetched again after removeChild, so the renumbering
						// runs over the nodes that remain.
						nodesObservation = m_CertInfo.CertificateGetObservations("", false);
						for(int i = 0; i < nodesObservation.getLength(); i++)
						{
							Node node = nodesObservation.item(i);
							m_CertInfo.m_pXMLDoc.setNodeValue("Positions", String.valueOf(i), node);
						}
					}
				}
				// Schedule Not Found
				else
				{
					// Add the observation
					if((item.getValue().equals("C1"))||(item.getValue().equals("C2"))||(item.getValue().equals("C3"))||(item.getValue().equals("FI")))
					{
						// A new observation is numbered "1" when none exist. Otherwise its number
						// is the one after the last observation's Item, from Common.GetNextNumber.
						String szPosition = "1";
						if(nodesObservation.getLength() > 0)
						{
							Node nodeItem = nodesObservation.item(nodesObservation.getLength() - 1);
							String szItemNo = m_CertInfo.m_pXMLDoc.getNodeValue("Item", nodeItem);
							szPosition = Common.GetNextNumber(szItemNo);
						}

						// Add the observation to xml
						Node nodeNew = m_CertInfo.CertificateGetObservationNew("Main", false);
						m_CertInfo.m_pXMLDoc.setNodeValue("Item", szPosition, nodeNew);
						m_CertInfo.m_pXMLDoc.setNodeValue("Description", szSchedule, nodeNew);
						m_CertInfo.m_pXMLDoc.setNodeValue("Code", item.getValue(), nodeNew);
					}
				}
			}

			// onPage4_Save recomputes the Main Observations flag from the rows now in the adapter,
			// which are the inspection schedule rows. It runs for every update on this page that
			// passes the setting and blank-label checks.
			onPage4_Save();
		}
		else if(m_CertInfo.GetPageCurrent() == 8) // Page 9 - Distribution Boards
		{
			// The boards page uses the same deferred search rebuild as the observations page, with
			// its own stored search text.
			if(nPosition == 1) 
			{
				// Record the search text
				m_szSearchDB = szData;

				final AppCompatActivity context = this;
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run() 
					{
						m_ListAdapter.hideKeyboards(m_ListView);

						// Update the saved search list
						Common.UpdateSearchList("DB", m_szSearchDB, context);

						// Refresh the search list
						m_ListAdapter.removeAll();
						onPage9_Load(szData);
						m_ListView.setAdapter(m_ListAdapter);
						m_ListAdapter.refresh();
					}
				}, 50);
			}
		}
	}


	/**
	 * Decides whether a row may be picked up. The first row of item type 6, found by a linear
	 * scan, marks the start of the movable block. If there is none, the start stays at the row
	 * count and no row qualifies. The last two rows, the blank header and Add New added at the end
	 * by both load methods, are always excluded.
	 */
	@Override
	public boolean onItemDragStart(int nPosition) 
	{
		if(m_CertInfo.GetPageCurrent() == 3) // Page 4 - Observations
		{
			// Find the start index of the draggable observations
			int nObservationStart = m_ListAdapter.getCount();
			for(int i = 0; i < m_ListAdapter.getCount(); i++)
			{
				if(m_ListAdapter.getItemType(i) == 6)
				{
					nObservationStart = i;
					break;
				}
			}

			// Example: header, search, two observations, blank header and Add New give a count of
			// 6. If the first type-6 row is 2, rows 2 and 3 may be dragged, since 3 < 6 - 2.
			return (nPosition >= nObservationStart)&&(nPosition < m_ListAdapter.getCount() - 2);
		}
		else if(m_CertInfo.GetPageCurrent() == 8) // Page 9 - Distribution Boards
		{
			// Find the start index of the draggable DB
			int nObservationStart = m_ListAdapter.getCount();
			for(int i = 0; i < m_ListAdapter.getCount(); i++)
			{
				if(m_ListAdapter.getItemType(i) == 6)
				{
					nObservationStart = i;
					break;
				}
			}

			// The test is strictly greater than here, so the first type-6 row on the boards page
			// cannot be moved. onPage9_Load lists the main board before any continuation.
			if((nPosition > nObservationStart)&&(nPosition < m_ListAdapter.getCount() - 2))
				return true;
		}
		
		return false;
	}


	/**
	 * Applies the same bounds as onItemDragStart to the drop target nTo. nFrom is not checked
	 * again here.
	 */
	@Override
	public boolean onItemDragMoveItems(int nFrom, int nTo) 
	{
		if(m_CertInfo.GetPageCurrent() == 3) // Page 4 - Observations
		{
			// Find the start index of the draggable observations
			int nObservationStart = m_ListAdapter.getCount();
			for(int i = 0; i < m_ListAdapter.getCount(); i++)
			{
				if(m_ListAdapter.getItemType(i) == 6)
				{
					nObservationStart = i;
					break;
				}
			}

			return (nTo >= nObservationStart)&&(nTo < m_ListAdapter.getCount() - 2);
		}
		else if(m_CertInfo.GetPageCurrent() == 8) // Page 9 - Distribution Boards
		{
			// Find the start index of the draggable DB
			int nObservationStart = m_ListAdapter.getCount();
			for(int i = 0; i < m_ListAdapter.getCount(); i++)
			{
				if(m_ListAdapter.getItemType(i) == 6)
				{
					nObservationStart = i;
					break;
				}
			}

			if((nTo > nObservationStart)&&(nTo < m_ListAdapter.getCount() - 2))
				return true;
		}
		
		return false;
	}


	/**
	 * Writes the row order now shown in the adapter back into the XML as Positions values.
	 */
	@Override
	public void onItemDragMoved(int nFrom, int nTo) 
	{
		if(m_CertInfo.GetPageCurrent() == 3) // Page 4 - Observations
		{
			// Update the xml positions
			int nPosition = 0;

			// Get the nodes
			XMLNodeList nodesObservation = m_CertInfo.CertificateGetObservations("", false);

			// Rows 1 to count-3 are scanned, and rows with no ItemObservation object are skipped.
			// Example: if the rows now hold observations loaded from indices 2, 0 and 1, those
			// nodes get Positions 0, 1 and 2 in that order.
			for(int i = 1; i < m_ListAdapter.getCount() - 2; i++)
			{
				ItemObservation item = (ItemObservation)m_ListAdapter.getItemObject(i);
				if(item != null)
				{
					if(item.nXMLIndex > nodesObservation.getLength())
						continue;

					Node node = nodesObservation.item(item.nXMLIndex);
					if(node != null)					
						m_CertInfo.m_pXMLDoc.setNodeValue("Positions", Integer.toString(nPosition), node);

					// Update the item
					item.nXMLIndex = nPosition;
					nPosition++;
				}
			}
		}
		else if(m_CertInfo.GetPageCurrent() == 8) // Page 9 - Distribution Boards
		{
			// Update the xml positions
			int nCopyIndex = 0;
			// Continuation boards get Positions 0, 1, ... in the order shown. The Main row is
			// skipped and receives no Positions value. CertificateWrite finds each node through
			// the row data, which onPage9_Load set to the continuation's node name.
			for(int i = 0; i < m_ListAdapter.getCount() - 1; i++)
			{
				if(m_ListAdapter.getItemType(i) == 6)
				{
					if(!m_ListAdapter.getItemData(i).equals("Main"))
					{
						m_CertInfo.CertificateWrite(m_ListAdapter.getItemData(i), "Positions", Integer.toString(nCopyIndex));
						nCopyIndex++;
					}
				}
			}
		}
	}


	/**
	 * Uses the same bounds as drag start. "<= count - 3" is the same limit as "< count - 2".
	 */
	@Override
	public boolean onItemDeleteAllowed(int nPosition) 
	{
		if(m_CertInfo.GetPageCurrent() == 3) // Page 4 - Observations
		{
			// Find the start index of the draggable observations
			int nObservationStart = m_ListAdapter.getCount();
			for(int i = 0; i < m_ListAdapter.getCount(); i++)
			{
				if(m_ListAdapter.getItemType(i) == 6)
				{
					nObservationStart = i;
					break;
				}
			}

			return (nPosition >= nObservationStart)&&(nPosition <= m_ListAdapter.getCount() - 3);
		}
		else if(m_CertInfo.GetPageCurrent() == 8) // Page 9 - Distribution Boards
		{
			// Find the start index of the draggable DB
			int nObservationStart = m_ListAdapter.getCount();
			for(int i = 0; i < m_ListAdapter.getCount(); i++)
			{
				if(m_ListAdapter.getItemType(i) == 6)
				{
					nObservationStart = i;
					break;
				}
			}

			if((nPosition > nObservationStart)&&(nPosition <= m_ListAdapter.getCount() - 3))
				return true;
		}
		
		return false;
	}
	

	/**
	 * Removes the XML behind the deleted row and then reloads the page. onPageLoad rebuilds every
	 * row, so nothing depends on the adapter's old rows afterwards.
	 */
	@Override
	public void onItemDeleted(int nPosition) 
	{
		if(m_CertInfo.GetPageCurrent() == 3) // Page 4 - Observations
		{
			// The row's ItemObservation gives the index, in the unfiltered observation list, of
			// the node it was loaded from.
			ItemObservation item = (ItemObservation)m_ListAdapter.getItemObject(nPosition);
			XMLNodeList nodesObservation = m_CertInfo.CertificateGetObservations("", false);
			
			// Delete node
			if(item.nXMLIndex < nodesObservation.getLength())
			{
				Node node = nodesObservation.item(item.nXMLIndex);
				if(node != null) { node.getParentNode().removeChild(node); }				
				// The node is also dropped from the fetched list, so the renumbering covers only
				// the observations that remain. Deleting the second of three leaves two, which get
				// Positions 0 and 1.
				nodesObservation.removeItem(node);
			}

			// Update the positions
			for(int i = 0; i < nodesObservation.getLength(); i++)
			{
				Node node = nodesObservation.item(i);
				m_CertInfo.m_pXMLDoc.setNodeValue("Positions", String.valueOf(i), node);
			}
		}
		else if(m_CertInfo.GetPageCurrent() == 8) // Page 9 - Distribution Boards
		{
			// The row data is the board's node name. For a name X, its test results, main section
			// and own node are stored as X_TestResults, X_Main and X.
			String szData = m_ListAdapter.getItemData(nPosition); // DB id

			// Delete the node and everything under it
			Node nodeItem = m_CertInfo.m_pXMLDoc.getNodeFromPath("//" + szData + "_TestResults");
			// Each node is removed only when the path finds it, so a board with no test results is
			// still deleted cleanly.
			if(nodeItem != null) { nodeItem.getParentNode().removeChild(nodeItem); }
			nodeItem = m_CertInfo.m_pXMLDoc.getNodeFromPath("//" + szData + "_Main");
			if(nodeItem != null) { nodeItem.getParentNode().removeChild(nodeItem); }
			nodeItem = m_CertInfo.m_pXMLDoc.getNodeFromPath("//" + szData);
			// The board node itself is removed through the document root, so it has to be a direct
			// child of the root for removeChild to succeed.
			if(nodeItem != null) { m_CertInfo.m_pXMLDoc.getRoot().removeChild(nodeItem); }

			// Update the positions
			XMLNodeList nodesCopies = m_CertInfo.CertificateGetContinuations(true);
			for(int i = 0; i < nodesCopies.getLength(); i ++)
			{
				Node node = nodesCopies.item(i);
				m_CertInfo.m_pXMLDoc.setNodeValue("Positions", String.valueOf(i), node);
			}
		}

		onPageLoad();
	}


	/**
	 * Nothing is put into outState. The current page is written to the XML and the certificate is
	 * saved and closed whenever the platform asks for instance state.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		if(!onUpdateXML(true)) { return; }
	}


	@Override
	protected void onStop() 
	{
		super.onStop();
	}


	@Override
	public void onBackPressed()
	{
		// Saves the current page, saves and closes the certificate, and only then lets the
		// platform finish the activity.
		m_ListAdapter.hideKeyboards(m_ListView);
		if(!onUpdateXML(true)) { return; }
		super.onBackPressed();
	}


	// Back Button
	public void onButtonBack(View view)
	{
		// Does nothing on the first page. Otherwise the current page is written without closing
		// the certificate before moving back, so its edits survive the page change.
		if(m_CertInfo.GetPageFirst()) { return; }

		m_ListAdapter.hideKeyboards(view);
		if(!onUpdateXML(false)) { return; }
		m_CertInfo.SetPagePrevious();
		onPageLoad();
	}


	// Next Button
	public void onButtonNext(View view)
	{
		// Does nothing on the last page. Otherwise it saves the current page without closing, then
		// moves forward and rebuilds the list.
		if(m_CertInfo.GetPageLast()) { return; }

		m_ListAdapter.hideKeyboards(view);
		if(!onUpdateXML(false)) { return; }
		m_CertInfo.SetPageNext();
		onPageLoad();
	}


	// ********************************************
	// *********************************************
	// ******************* JUMP TO PAGE ************
	// *********************************************
	// *********************************************
	public void onButtonJump(View view)
	{		
		// For the ten fixed entries, the dialog row data is the target page index. Entries added
		// by GetListJumpto carrying JUMP_TO_DBMAIN or JUMP_TO_DBCONTINUATION are handled
		// separately in the click handler.
		View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
		final ListView listView = (ListView)dialogView.findViewById(R.id.list_items);

		final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
		mListAdapter.addItem("Certificate Info", 0);
		mListAdapter.addItem("Client and Installation Address", 1);
		mListAdapter.addItem("Details Of The Installation", 2);
		mListAdapter.addItem("Observations And Recommendations", 3);
		mListAdapter.addItem("Summary", 4);
		mListAdapter.addItem("Supply Characteristics", 5);
		mListAdapter.addItem("Particulars Of The Installation", 6);
		mListAdapter.addItem("Inspection Schedule", 7);
		mListAdapter.addItem("Distribution Boards", 8);
		mListAdapter.addItem("Declaration", 9);

		m_CertInfo.GetListJumptTo(mListAdapter);

		// Set the selected item
		for(int i = 0; i < mListAdapter.getCount(); i++)
		{
			// The entry whose data equals the current page index is shown checked. A continuation
			// page matches only if GetListJumptTo added an entry with that exact value.
			if(mListAdapter.getItemData(i) == m_CertInfo.GetPageCurrent())
			{
				mListAdapter.setItemChecked(i, true);
				break;
			}
		}

		// Create the dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Jump To");				
		builder.setView(dialogView);
		final AlertDialog dialog = builder.create();

		listView.setAdapter(mListAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// Check for generic dialog events
				if(mListAdapter.onItemClick(parent, view, position, id, dialog)) { return; }

				dialog.dismiss();

				// Save the data
				if(!onUpdateXML(false)) { return; }

				// Jump to the selected page
				int nPage = mListAdapter.getItemData(position);
				// Board entries open the boards page and then a particular board. A main-board
				// entry opens row 2, the first board row when no search text is set (after the
				// header and search rows).
				if((nPage == ItemCertInfo.JUMP_TO_DBMAIN)||(nPage == ItemCertInfo.JUMP_TO_DBCONTINUATION))
				{
					// Go to the page of the entry before the DB
					int nPrevious = position - 1;
					int nPageSub = 2;

					// For a continuation, use the entry before its main DB and offset the sub page
					if(nPage == ItemCertInfo.JUMP_TO_DBCONTINUATION)
					{
						// For a continuation, the search walks back to the nearest main-board
						// entry. Example: main board at list position 9 and the clicked
						// continuation at 11 give i = 9, nPrevious = 8 and nPageSub = 2 + (11 - 9)
						// = 4.
						for(int i = nPrevious; i > -1; i--)
						{
							if(mListAdapter.getItemData(i) == ItemCertInfo.JUMP_TO_DBMAIN)
							{
								nPrevious = i - 1;
								nPageSub += position - i;
								break;
							}
						}
					}

					// SetPageCurrent is given a list position here, not item data. For the first
					// ten entries the two values are the same.
					m_CertInfo.SetPageCurrent(nPrevious);
					onPageLoad();
					// Opens the board at adapter row nPageSub on the page onPageLoad has just
					// built.
					onPage9_ButtonDB(nPageSub); // Show the correct DB page
				}
				else
				{
					m_CertInfo.SetPageCurrent(nPage);
					onPageLoad();
				}
			}
		});

		dialog.show();
	}


    /**
     * Saves the current page first and shows no dialog if that returns false. GetListOptions fills
     * the entries, and each entry's data is a menu id dispatched below, either by exact match or
     * by an inclusive id range.
     */
    public void onButtonOptions(View v)
    {
        if (!onUpdateXML(false))
            return;

        LayoutInflater inflater = LayoutInflater.from(this);
        View dialog = inflater.inflate(R.layout.dialog_options, null);

        final ListView listView = dialog.findViewById(R.id.list_items);
        final ControlDialogOptionsAdapter optionsAdapter = new ControlDialogOptionsAdapter(this);
        m_CertInfo.GetListOptions(optionsAdapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Options");
        builder.setView(dialog);

        final AlertDialog alertDialog = builder.create();

        listView.setAdapter(optionsAdapter);

        // make the listview clickable
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Rows that the options adapter handles itself return true and leave the dialog
                // open, like the jump dialog.
                if (optionsAdapter.onItemClick(parent, view, position, id, alertDialog))
                    return;

                alertDialog.dismiss();

                int nMenuItemId = optionsAdapter.getItemData(position);
                if (nMenuItemId == ItemCertInfo.MENU_EXPORTSHARED)
                {
                    onButtonExport();
                }
                else if (nMenuItemId == ItemCertInfo.MENU_EMAIL)
                {
                    onButtonEmail();
                }
                else if (nMenuItemId == ItemCertInfo.MENU_SAVETO_DROPBOX || nMenuItemId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE || nMenuItemId == ItemCertInfo.MENU_SAVETO_ONEDRIVE)
                {
                    // The three cloud save targets share one handler, which chooses the upload
                    // action from the id.
                    onButtonSaveToCloud(nMenuItemId);
                }
                else if (nMenuItemId == ItemCertInfo.MENU_VALIDATE)
                {
                    onButtonValidate();
                }
                else if (nMenuItemId == ItemCertInfo.MENU_ATTACHMENTS)
                {
                    onButtonAttachments();
                }
                else if (nMenuItemId == ItemCertInfo.MENU_NOTES)
                {
                    onButtonNotes();
                }
                else if (nMenuItemId == ItemCertInfo.MENU_DELETE)
                {
                    onButtonDelete();
                }
                else if (nMenuItemId >= ItemCertInfo.MENU_SAVEAS_FIRST && nMenuItemId <= ItemCertInfo.MENU_SAVEAS_LAST)
                {
                    // Any id in the save-as range goes to onButtonSaveAs, which separates the
                    // certificate, template and cross-type variants using the same id.
                    onButtonSaveAs(nMenuItemId);
                }
                else if (nMenuItemId == ItemCertInfo.MENU_SAVEAS_17THEDITION || nMenuItemId == ItemCertInfo.MENU_SAVEAS_18THEDITION)
                {
                    // Both edition ids lead to the same confirmation, which always converts to
                    // edition 18.0.
                    onButtonSaveAs17thor18thEdition();
                }
                else if (nMenuItemId >= ItemCertInfo.MENU_STATUS_FIRST && nMenuItemId <= ItemCertInfo.MENU_STATUS_LAST)
                {
                    onButtonStatus(nMenuItemId);
                }
                else if (nMenuItemId >= ItemCertInfo.MENU_AUTOFILL_FIRST && nMenuItemId <= ItemCertInfo.MENU_AUTOFILL_LAST)
                {
                    onButtonAutoFill(nMenuItemId);
                }
                else if (nMenuItemId == ItemCertInfo.MENU_REMINDER)
                {
                    onButtonReminder();
                }
                else if (nMenuItemId >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST && nMenuItemId <= ItemCertInfo.MENU_CONTINUATIONADD_LAST)
                {
                    // The id inside the continuation-add range is passed on so
                    // CertificateContinuation_Add can choose which kind of continuation to add.
                    onButtonContinuationAdd(nMenuItemId);
                }
                else if (nMenuItemId == ItemCertInfo.MENU_CONTINUATIONREMOVE)
                {
                    onButtonContinuationRemove();
                }
                else if (nMenuItemId == ItemCertInfo.MENU_EMAILSCHEDULE)
                {
                    onButtonDBSchedules();
                }
                else if (nMenuItemId == ItemCertInfo.MENU_RENUMBERITEMS)
                {
                    onButtonObservationsRenumber();
                }
                else if (nMenuItemId == ItemCertInfo.MENU_COPYITEMS)
                {
                    onButtonObservationsCopy();
                }
                else if (nMenuItemId == ItemCertInfo.MENU_PASTEITEMS || nMenuItemId == ItemCertInfo.MENU_PASTEASNEWITEMS)
                {
                    onButtonObservationsPaste(nMenuItemId);
                }
                else if (nMenuItemId == ItemCertInfo.MENU_DELETEITEMS)
                {
                    onButtonObservationsDeleteAll();
                }
            }
        });

        alertDialog.show();
    }


    /**
     * Export saves the page and also saves and closes the certificate before it is handed to the
     * shared-export task; email and cloud save do not close it.
     */
    public void onButtonExport()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        if (!onUpdateXML(true))
            return;

        CertificateSharedExportProgress certificateExportProgress = new CertificateSharedExportProgress(this);
        certificateExportProgress.addFile(m_CertInfo);
        certificateExportProgress.execute();
    }


    public void onButtonEmail()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        if (!onUpdateXML(false))
            return;

        // The PDF task is started with an empty argument. m_nAction is not set here, unlike in
        // onButtonSaveToCloud.
        CertificatePDFProgress certificateEMailProgress = new CertificatePDFProgress(this);
        certificateEMailProgress.addFile(m_CertInfo);
        certificateEMailProgress.execute("");
    }


    public void onButtonSaveToCloud(final int nMenuId)
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        if (!onUpdateXML(false))
            return;

        CertificatePDFProgress certificateEMailProgress = new CertificatePDFProgress(this);
        certificateEMailProgress.addFile(m_CertInfo);
        // The menu id selects the upload action. Any id other than the first two falls through to
        // the last action.
        if (nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX)
            certificateEMailProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
        else if (nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE)
            certificateEMailProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
        else
            certificateEMailProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
        certificateEMailProgress.execute("");
    }


    public void onButtonDBSchedules()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        Intent intent = new Intent(this, CertificateDBSchedules.class);
        // The child screen receives the same "data" parcelable this activity was started with, so
        // both work on the same certificate.
        intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        startActivityForResult(intent, 106);
    }


    /**
     * Checks required rows page by page, from page index 1 up to but not including
     * m_nPageCountMain, building each page so its required and empty flags exist. Page index 0 is
     * not checked.
     */
    public void onButtonValidate()
    {
        m_bValidating = true;

        m_ListAdapter.hideKeyboards(m_ListView);

        boolean bValidated = true;
        onUpdateXML(false);
        // The starting page is remembered and restored only when every page passes. On a failure
        // the list stays on the page that failed.
        int iPageCurrent = m_CertInfo.m_nPageCurrent;
        for (int iPage = 1; iPage < m_CertInfo.m_nPageCountMain; iPage++)
        {
            // The page index is assigned directly and the page is built, because the required and
            // empty checks are only available on loaded rows.
            m_CertInfo.m_nPageCurrent = iPage;
            onPageLoad();
            for (int iItem = 0; iItem < m_ListAdapter.getCount(); iItem++)
            {
                if (m_ListAdapter.getItemRequired(iItem))
                {
                    if (m_ListAdapter.getItemEmpty(iItem))
                    {
                        // Each empty required row on the page is marked, not only the first one.
                        m_ListAdapter.setItemValidating(iItem, true);
                        if (bValidated)
                        {
                            bValidated = false;
                            // The row above the first failure is selected when there is one, so
                            // the list shows a little above it. A failure at row 5 selects row 4,
                            // and a failure at row 0 selects row 0.
                            if (iItem > 0)
                                m_ListView.setSelection(iItem - 1);
                            else
                                m_ListView.setSelection(iItem);
                        }
                    }
                }
            }
            // Checking stops at the end of the first page that has a failure, so later pages are
            // not built or marked.
            if (!bValidated)
                break;
        }
        // Cleared before the restoring onPageLoad, so the observations page stops marking missing
        // codes once validation ends.
        m_bValidating = false;
        if (bValidated)
        {
            m_CertInfo.m_nPageCurrent = iPageCurrent;
            onPageLoad();

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.app_name);
            builder.setMessage("The current certificate has been successfully validated.");
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    }
            );
            builder.setCancelable(true);

            // create dialog box
            AlertDialog dialog = builder.create();

            // show dialog box
            dialog.show();
        }
    }


    public void onButtonAttachments()
    {
        // Hides the keyboard and opens the attachments screen for the same certificate data;
        // onActivityResult has no branch of its own for this code.
        m_ListAdapter.hideKeyboards(m_ListView);

        Intent intent = new Intent(this, CertificateAttachments.class);
        intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        startActivityForResult(intent, 101);
    }


    public void onButtonNotes()
    {
        // Opens the notes screen for the same certificate data. Its result reaches only the
        // adapter's onActivityResult.
        m_ListAdapter.hideKeyboards(m_ListView);

        Intent intent = new Intent(this, CertificateNotes.class);
        intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        startActivityForResult(intent, 104);
    }


    public void onButtonDelete()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // A value of "0" for the Delete security setting blocks deletion and reports a permission
        // error instead of showing the prompt.
        String szSettingValue = Common.ReadSetting("Settings", "Delete", "security.xml", this);
        if(szSettingValue.equals("0"))
        {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        if (m_CertInfo.m_bTemplate)
            builder.setMessage("Are you sure you want to delete the current template?");
        else
            builder.setMessage("Are you sure you want to delete the current certificate?");
        // Here the positive button is labelled No and the negative button Yes, so the deletion
        // runs from the negative button's listener.
        builder.setPositiveButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }
        );
        builder.setNegativeButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // remove certificate
                        m_CertInfo.CertificateDeleteToRecycleBin();
                        // Closes the activity after the certificate has gone to the recycle bin.
                        // The current page is not saved first.
                        finish();
                    }
                }
        );
        builder.setCancelable(true);

        // create dialog box
        AlertDialog dialog = builder.create();

        // show dialog box
        dialog.show();
    }


    /**
     * Offers a Save As dialog whose title, label and suggested number depend on the menu id and on
     * the certificate type. A value of "0" for the SaveAs security setting stops it before the
     * dialog is shown.
     */
    public void onButtonSaveAs(final int nMenuId)
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        String szSettingValue = Common.ReadSetting("Settings", "SaveAs", "security.xml", this);
        if(szSettingValue.equals("0"))
        {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }

        String szTitle = "Save as New Certificate";
        String szLabel = "You can enter your new certificate information below.";
        String szCertNumber = "";
        boolean bTemplate = false;

        if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
        {
            // A plain certificate copy suggests the next number for this certificate's own type. A
            // template gets no number.
            szCertNumber = m_CertInfo.GetCertificateNumber();
        }
        else if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
        {
            szTitle = "Save as Template";
            szLabel = "You can enter your new template information below.";
            szCertNumber = "";
            bTemplate = true;
        }
        else if (m_CertInfo.m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE)
        {
            // For the cross-type copies, each of the four certificate ids is paired with its
            // counterpart type, and the suggested number comes from that counterpart's counter.
            szCertNumber = m_CertInfo.GetCertificateNumber(Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT);
            szLabel = "You can enter your new Domestic Electrical Installation Condition Report information below.";
        }
        else if (m_CertInfo.m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT) {
            szCertNumber = m_CertInfo.GetCertificateNumber(Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE);
            szLabel = "You can enter your new Domestic Electrical Installation Certificate information below.";
        }
        else if (m_CertInfo.m_dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE) {
            szCertNumber = m_CertInfo.GetCertificateNumber(Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT);
            szLabel = "You can enter your new Electrical Installation Condition Report information below.";
        }
        else {
            szCertNumber = m_CertInfo.GetCertificateNumber(Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE );
            szLabel = "You can enter your new Electrical Installation Certificate information below.";
        }

        // Final copies so the dialog listener below can read the chosen strings.
        final String szTitleFinal = szTitle;
        final String szLabelFinal = szLabel;
        final String szCertNumberFinal = szCertNumber;
        final boolean bTemplateFinal = bTemplate;

        ControlDialogSaveAs.with(this)
                .setTitle(szTitleFinal)
                .setLabel(szLabelFinal)
                .setCertNumber(szCertNumberFinal)
                .setTemplate(bTemplateFinal)
                .setTestResults(true)
                .setPositiveButton("Save", new ControlDialogSaveAsListener() {
                    @Override
                    public void onClick(DialogInterface dialog, String szTitle, String szCertNumber) {
                        // A non-empty number moves on the counter of the type that will own the
                        // new certificate. The template branch moves no counter.
                        if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
                        {
                            if (!szCertNumber.equals(""))
                                m_CertInfo.SetCertificateNumberNext(szCertNumber.toString());
                        }
                        else if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
                        {
                        }
                        else
                        {
                            if (!szCertNumber.equals(""))
                            {
                                if (m_CertInfo.m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE)
                                    m_CertInfo.SetCertificateNumberNext(Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT, szCertNumber.toString());
                                else if (m_CertInfo.m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT)
                                    m_CertInfo.SetCertificateNumberNext(Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE, szCertNumber.toString());
                                else if (m_CertInfo.m_dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE)
                                    m_CertInfo.SetCertificateNumberNext(Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT, szCertNumber.toString());
                                else
                                    m_CertInfo.SetCertificateNumberNext(Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE, szCertNumber.toString());
                            }
                        }

                        // The four conversion ids build a separate certificate through
                        // onPage1_SaveAsConvert, which finishes the activity. Every other id
                        // copies this certificate through onPage1_SaveAsNew.
                        if (nMenuId == ItemCertInfo.MENU_SAVEAS_DOMEIC2DOMEICR || nMenuId == ItemCertInfo.MENU_SAVEAS_DOMEICR2DOMEIC ||
                                nMenuId == ItemCertInfo.MENU_SAVEAS_EIC2EICR || nMenuId == ItemCertInfo.MENU_SAVEAS_EICR2EIC)
                            onPage1_SaveAsConvert(szTitle, szCertNumber);
                        else
                            onPage1_SaveAsNew(nMenuId, szTitle, szCertNumber);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }
                })
                .build().show();
    }


    public void onButtonSaveAs17thor18thEdition()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        // Confirming saves the current page, writes edition 18.0 into this certificate, saves it
        // and closes the editor.
        builder.setMessage("Are you sure you want to convert the current certificate to the 18th Edition?");
        builder.setPositiveButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }
        );
        builder.setNegativeButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        onUpdateXML(false);
                        m_CertInfo.CertificateWrite("Certificates", "Edition", "18.0");
                        m_CertInfo.CertificateSave();
                        finish();
                    }
                }
        );
        builder.setCancelable(true);

        // create dialog box
        AlertDialog dialog = builder.create();

        // show dialog box
        dialog.show();
    }


    public void onButtonStatus(int nMenuId)
    {
        // Saves the page before the status change so the status is applied on top of the latest
        // edits.
        if (!onUpdateXML(false))
            return;

        m_CertInfo.UpdateOptionsMenuStatus(nMenuId);
    }


    public void onButtonAutoFill(int nMenuId)
    {
        // The adapter is passed along so autofill can change the rows of the page shown.
        if (!onUpdateXML(false))
            return;

        m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter);
    }


    public void onButtonReminder()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // Saves, then also saves and closes the certificate before the reminder screen starts with
        // the same certificate data.
        onUpdateXML(true);

        Intent intent = new Intent(this, RemindersAdd.class);
        intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        startActivityForResult(intent, 105);
    }


    public void onButtonContinuationAdd(final int nMenuId)
    {
        // ignore if returned false
        if (!onUpdateXML(false))
            return;

        // Adds a continuation of the kind chosen by the menu id, then moves to the last page and
        // builds it.
        m_CertInfo.CertificateContinuation_Add(nMenuId);
        m_CertInfo.SetPageLast();
        onPageLoad();
    }


    public void onButtonContinuationRemove()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage("Are you sure you want to delete the current continuation page?");
        builder.setPositiveButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }
        );
        builder.setNegativeButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Removing the current continuation returns to the first page, since the
                        // page index that was showing it may no longer exist.
                        m_CertInfo.CertificateContinuation_Remove();
                        m_CertInfo.SetPageFirst();
                        onPageLoad();
                    }
                }
        );
        builder.setCancelable(true);

        // create dialog box
        AlertDialog dialog = builder.create();

        // show dialog box
        dialog.show();
    }


    public void onButtonObservationsRenumber()
    {
        // Rewrites Item as 1, 2, 3, ... in the order CertificateGetObservations returns them.
        // Positions and descriptions are left as they are.
        XMLNodeList pnlObservations = m_CertInfo.CertificateGetObservations("", false);
        for (int iItem = 0; iItem < pnlObservations.getLength(); iItem++)
        {
            Node nodeItem = pnlObservations.item(iItem);
            m_CertInfo.m_pXMLDoc.setNodeValue("Item", String.valueOf(iItem + 1), nodeItem);
        }

        onPageLoad();
    }


    public void onButtonObservationsCopy()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // remove current
        ItemCopyObservations.bGotData = true;
        // The copy buffer is static, so a copy can be pasted into another certificate. removeAll
        // given the list itself empties it. bGotData is set even when there are no observations,
        // so a later paste of an empty copy can still run.
        ItemCopyObservations.szItems.removeAll(ItemCopyObservations.szItems);

        // get new
        XMLNodeList pnlObservations = m_CertInfo.CertificateGetObservations("", false);
        for (int iItem = 0; iItem < pnlObservations.getLength(); iItem++)
        {
            Node nodeItem = pnlObservations.item(iItem);

            ItemCopyObservation item = new ItemCopyObservation();
            item.szPosition = m_CertInfo.m_pXMLDoc.getNodeValue("Positions", nodeItem);
            item.szItem = m_CertInfo.m_pXMLDoc.getNodeValue("Item", nodeItem);
            item.szDescription = m_CertInfo.m_pXMLDoc.getNodeValue("Description", nodeItem);
            item.szCode = m_CertInfo.m_pXMLDoc.getNodeValue("Code", nodeItem);
            ItemCopyObservations.szItems.add(item);
        }
    }


    public void onButtonObservationsPaste(int nMenuId)
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // Pasting without any earlier copy does nothing.
        if (!ItemCopyObservations.bGotData)
            return;

        int iPositionStart = 0;
        if (nMenuId == ItemCertInfo.MENU_PASTEITEMS)
        {
            // Plain paste replaces the whole Observations node and keeps the copied Positions
            // values.
            Node nodeObservations = m_CertInfo.m_pXMLDoc.getNodeFromPath("//Observations");
            if (nodeObservations != null)
                nodeObservations.getParentNode().removeChild(nodeObservations);
        }
        else
        {
            // Paste-as-new counts the existing observations before any node is added, and that
            // count is used as the Positions offset.
            iPositionStart = m_CertInfo.m_pXMLDoc.getNodesFromPath("//Observations/Observation").getLength();
        }
        for (int iCopyItem = 0; iCopyItem < ItemCopyObservations.szItems.size(); iCopyItem++)
        {
            ItemCopyObservation copyItem = ItemCopyObservations.szItems.get(iCopyItem);
            Node nodeItem = m_CertInfo.CertificateGetObservationNew("Main", false);
            if (nMenuId == ItemCertInfo.MENU_PASTEITEMS)
            {
                m_CertInfo.m_pXMLDoc.setNodeValue("Positions", copyItem.szPosition, nodeItem);
            }
            else
            {
                // Example: with 3 observations already present, copied Positions "0" and "1"
                // become "3" and "4". Item numbers are copied unchanged in both modes.
                m_CertInfo.m_pXMLDoc.setNodeValue("Positions", String.valueOf(iPositionStart + Common.StringToInt(copyItem.szPosition)), nodeItem);
            }
            m_CertInfo.m_pXMLDoc.setNodeValue("Item", copyItem.szItem, nodeItem);
            m_CertInfo.m_pXMLDoc.setNodeValue("Description", copyItem.szDescription, nodeItem);
            m_CertInfo.m_pXMLDoc.setNodeValue("Code", copyItem.szCode, nodeItem);
        }

        onPageLoad();
    }


	//----------------------------------------------------------------------------
	public void onButtonObservationsDeleteAll()
		{
		// Asks for confirmation; the deletion runs from the button labelled Yes, which is the
		// negative button.
		m_ListAdapter.hideKeyboards(m_ListView);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name);
		builder.setMessage("Are you sure you want to delete all observations?");

		builder.setPositiveButton("No", new DialogInterface.OnClickListener()
			{
			public void onClick(DialogInterface dialog, int id)
				{
				dialog.cancel();
				}
			});

		builder.setNegativeButton("Yes", new DialogInterface.OnClickListener()
			{
			public void onClick(DialogInterface dialog, int id)
				{
				m_ListAdapter.hideKeyboards(m_ListView);

				// Removes the whole Observations node, and every observation with it, then
				// rebuilds the page.
				Node pNodeObservations3 = m_CertInfo.m_pXMLDoc.getNodeFromPath("//Observations");

				if (pNodeObservations3 != null)
					{
					pNodeObservations3.getParentNode().removeChild(pNodeObservations3);
					}

				onPageLoad();
				}
			});

		builder.setCancelable(true);
		builder.create().show();
		}


	//----------------------------------------------------------------------------
	public void onPageLoad()
		{
		// Detaches the adapter before clearing and rebuilding rows, and attaches it again once the
		// page's rows are in place.
		m_ListView.setAdapter(null);
		m_ListAdapter.removeAll();

		// Page indices 0 to 9 map to onPage1_Load through onPage10_Load. Indices 3 and 8 are
		// rebuilt with their stored search text, and any other index is a continuation page.
		if (m_CertInfo.GetPageCurrent() == 0)
			{
			onPage1_Load();
			}
		else if (m_CertInfo.GetPageCurrent() == 1)
			{
			onPage2_Load();
			}
		else if (m_CertInfo.GetPageCurrent() == 2)
			{
			onPage3_Load();
			}
		else if (m_CertInfo.GetPageCurrent() == 3)
			{
			onPage4_Load(m_szSearchObservations);
			}
		else if (m_CertInfo.GetPageCurrent() == 4)
			{
			onPage5_Load();
			}
		else if (m_CertInfo.GetPageCurrent() == 5)
			{
			onPage6_Load();
			}
		else if (m_CertInfo.GetPageCurrent() == 6)
			{
			onPage7_Load();
			}
		else if (m_CertInfo.GetPageCurrent() == 7)
			{
			onPage8_Load();
			}
		else if (m_CertInfo.GetPageCurrent() == 8)
			{
			onPage9_Load(m_szSearchDB);
			}
		else if (m_CertInfo.GetPageCurrent() == 9)
			{
			onPage10_Load();
			}
		else
			{
			onPage11_LoadContinuation();
			}

		m_ListView.setAdapter(m_ListAdapter);

		// Back is disabled on the first page and Next on the last, matching the early returns in
		// onButtonBack and onButtonNext.
		Button button = (Button) findViewById(R.id.backbutton);

		if (m_CertInfo.GetPageFirst() == true)
			{
			button.setEnabled(false);
			}
		else
			{
			button.setEnabled(true);
			}

		button = (Button) findViewById(R.id.nextbutton);

		if (m_CertInfo.GetPageLast() == true)
			{
			button.setEnabled(false);
			}
		else
			{
			button.setEnabled(true);
			}
		}


	//----------------------------------------------------------------------------
	public void onPage1_Load()
		{
		// A document with no root means a new certificate. Its name and number are then suggested
		// by m_CertInfo instead of being read from the XML.
		m_ListAdapter.addItemSectionHeader("Certificate Info");

		String szCertName = "";

		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
			{
			szCertName = m_CertInfo.GetCertificateNameNew(false);
			}
		else
			{
			szCertName = m_CertInfo.CertificateRead("Certificates", "Name");
			}

		m_ListAdapter.addItemEditMulti("Certificate Reference:", szCertName);

		String szCertNumber = "";

		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
			{
			szCertNumber = m_CertInfo.GetCertificateNumber();
			}
		else
			{
			szCertNumber = m_CertInfo.CertificateRead("Certificates", "CertNumber");
			}

		m_ListAdapter.addItemEditRight("Certificate Number:", szCertNumber);

		// The template picker is shown only for a new certificate when templates exist. It is row
		// 3, and its data holds the certificate id.
		if (m_CertInfo.m_pXMLDoc.getRoot() == null && m_CertInfo.GetTemplateFound() == true)
			{
			m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
			m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
			}
		}


	//----------------------------------------------------------------------------
	public void onPage1_Save()
		{
		// With no root, this creates the document and writes the fixed defaults for a new report.
		// The name and number from rows 1 and 2 are then written on every call.
		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
			{
			m_CertInfo.CertificateNew(true);

			// New certificates made here are stamped with edition 17.3.
			m_CertInfo.CertificateWrite("Certificates", "Edition", "17.3");

			m_CertInfo.CertificateWrite("Main", "Table", "DomesticElectricalCondition");
			m_CertInfo.CertificateWrite("Main", "ID", "-1");

			m_CertInfo.CertificateWrite("Main", "RecordsAvailable", "N/A");
			m_CertInfo.CertificateWrite("Main", "PreviousCertNo", "N/A");
			m_CertInfo.CertificateWrite("Main", "RecordsHeldBy", "N/A");
			m_CertInfo.CertificateWrite("Main", "Observations", "12");
			m_CertInfo.CertificateWrite("Main", "Codes1", "N/A");
			m_CertInfo.CertificateWrite("Main", "Codes2", "N/A");
			m_CertInfo.CertificateWrite("Main", "Codes3", "N/A");
			m_CertInfo.CertificateWrite("Main", "Codes4", "N/A");

			m_CertInfo.CertificateWrite("Main", "LiveConductors", "1222");
			m_CertInfo.CertificateWrite("Main", "LiveConductors2", "N/A");
			m_CertInfo.CertificateWrite("Main", "NominalVoltage1", "240");
			m_CertInfo.CertificateWrite("Main", "NominalVoltage2", "230");
			m_CertInfo.CertificateWrite("Main", "NominalFrequency", "50");
			m_CertInfo.CertificateWrite("Main", "MethodProtection", "ADS");
			m_CertInfo.CertificateWrite("Main", "SupplyMaterial", "Copper");
			m_CertInfo.CertificateWrite("Main", "VoltageRating", "240");
			m_CertInfo.CertificateWrite("Main", "RCDCurrent", "N/A");
			m_CertInfo.CertificateWrite("Main", "RCDRatedTime", "N/A");
			m_CertInfo.CertificateWrite("Main", "RCDTime", "N/A");
			m_CertInfo.CertificateWrite("Main", "ConductorMaterial", "Copper");
			m_CertInfo.CertificateWrite("Main", "BondingMaterial", "Copper");
			m_CertInfo.CertificateWrite("Main", "BondingOther", "N/A");
			m_CertInfo.CertificateWrite("Main", "NextInspection", "10 Years or change of tenant/owner");
			m_CertInfo.CertificateWrite("Main", "DBDesignation", "D.B. 1");
			m_CertInfo.CertificateWrite("Main", "TypeOfWiring", "N/A");

			m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");

			m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "EngineerDefaultAll");
			m_CertInfo.CertificateSetDefaultEngineer("Name2", "NameID2", "EngineerDefaultAllQS");

			m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "EngineerDefaultAll");
			m_CertInfo.CertificateSetDefaultSignature("Signature2", "SignatureID2", "EngineerDefaultAllQS");

			m_CertInfo.CertificateSetDefaultInstrument("TestInstruments", "TestInstrumentId");

			// Inspection positions are preset in blocks 0-14, 50-67, 100-115, 150-164, 200-212,
			// 250-257 and 300-307, with "N/A" and "" in the same argument order onPage8_Save uses
			// for a label row and its outcome row. 260 and 261 use the three-value form. Every
			// position onPage8_Load reads falls inside these blocks.
			for (int i = 0; i < 15; i++)
				{
				m_CertInfo.CertificateSetInspectionByPos(Integer.toString(i), "N/A", "");
				}

			for (int i = 50; i < 68; i++)
				{
				m_CertInfo.CertificateSetInspectionByPos(Integer.toString(i), "N/A", "");
				}

			for (int i = 100; i < 116; i++)
				{
				m_CertInfo.CertificateSetInspectionByPos(Integer.toString(i), "N/A", "");
				}

			for (int i = 150; i < 165; i++)
				{
				m_CertInfo.CertificateSetInspectionByPos(Integer.toString(i), "N/A", "");
				}

			for (int i = 200; i < 213; i++)
				{
				m_CertInfo.CertificateSetInspectionByPos(Integer.toString(i), "N/A", "");
				}

			for (int i = 250; i < 258; i++)
				{
				m_CertInfo.CertificateSetInspectionByPos(Integer.toString(i), "N/A", "");
				}

			m_CertInfo.CertificateSetInspectionByPos2("260", "N/A", "N/A", "");
			m_CertInfo.CertificateSetInspectionByPos2("261", "N/A", "N/A", "");

			for (int i = 300; i < 308; i++)
				{
				m_CertInfo.CertificateSetInspectionByPos(Integer.toString(i), "N/A", "");
				}

			// A number entered on row 2 moves the type's number counter on, so the next new
			// certificate is offered the following number.
			if (m_ListAdapter.getItemValue(2).equals("") == false)
				{
				m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
				}

			m_CertInfo.CertificateUpdateIntent(getIntent());
			}

		// A blank reference is replaced by a generated name, so the saved certificate always has a
		// Name.
		String szName = m_ListAdapter.getItemValue(1);

		if (szName.equals("") == true)
			{
			szName = m_CertInfo.GetCertificateNameNew(true);
			}

		m_CertInfo.CertificateWrite("Certificates", "Name", szName);
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
		}


	//----------------------------------------------------------------------------
	public void onPage1_SelchangeTemplate(String szValue)
		{
		// The template content is loaded first, and the name and number typed on rows 1 and 2 are
		// written after it, so the template does not replace them.
		m_CertInfo.CertificateSaveFromTemplate(szValue);

		m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));

		if (m_ListAdapter.getItemValue(2).equals("") == false)
			{
			m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
			}

		onPageLoad();
		}


	//----------------------------------------------------------------------------
	public void onPage1_SaveAsNew(int nMode, String szName, String szNumber)
		{
		// Turns the open certificate into a new copy and then writes the chosen name, number and
		// Template flag ("1" for a template, "0" otherwise) into it.
		m_CertInfo.CertificateSaveAs();

		m_CertInfo.CertificateWrite("Certificates", "Name", szName);
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", szNumber);

		if (nMode == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
			{
			m_CertInfo.CertificateWrite("Certificates", "Template", "1");
			}
		else
			{
			m_CertInfo.CertificateWrite("Certificates", "Template", "0");
			}

		// Only page index 0 shows the name and number, so only that page is rebuilt.
		if (m_CertInfo.GetPageCurrent() == 0)
			{
			onPageLoad();
			}

		// The activity's intent is updated to point at the new copy, so later child screens get
		// the copy's data.
		m_CertInfo.CertificateUpdateIntent(getIntent());
		}


	//----------------------------------------------------------------------------
	public void onPage1_SaveAsConvert(String szCertName, String szCertNumber)
		{
		// Builds a separate installation certificate from this report. Fixed defaults are written
		// first, address and report fields are then copied across with renamed keys and some
		// changed encodings, and test results and continuations are copied. The new certificate is
		// saved and this editor finishes; the open report is not changed by this method.
		ItemCertInfo CertInfo = new ItemCertInfo(this);

		CertInfo.CertificateNew(false);

		CertInfo.CertificateWrite("File", "FormatVersion", "1.0");
		CertInfo.CertificateWrite("Certificates", "PDA", "1");
		CertInfo.CertificateWrite("Certificates", "ID", "-1");
		CertInfo.CertificateWrite("Certificates", "Enabled", "1");
		CertInfo.CertificateWrite("Certificates", "CertificateListID", String.valueOf(Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE));

		CertInfo.CertificateWrite("Certificates", "Name", szCertName);
		CertInfo.CertificateWrite("Certificates", "CertNumber", szCertNumber);
		CertInfo.CertificateWrite("Certificates", "DateCreated", Common.GetDateCreated());
		CertInfo.CertificateWrite("Certificates", "DateUpdated", Common.GetDateUpdatedDB());
		CertInfo.CertificateWrite("Certificates", "TimeUpdated", Common.GetTimeUpdatedDB());
		CertInfo.CertificateWrite("Certificates", "Sample", "0");
		CertInfo.CertificateWrite("Certificates", "Template", "0");
		CertInfo.CertificateWrite("Certificates", "MultiSig", "0");
		CertInfo.CertificateWrite("Certificates", "Status", Common.ReadSetting("Settings", "CertificateStatus", "settings.xml", this));
		CertInfo.CertificateWrite("Certificates", "Edition", "18.0");

		CertInfo.CertificateWrite("Main", "Table", "DomesticElectricalInstallation");
		CertInfo.CertificateWrite("Main", "ID", "-1");
		CertInfo.CertificateWrite("Main", "BSYear1", "2008");
		CertInfo.CertificateWrite("Main", "BSYear2", "2013");
		CertInfo.CertificateWrite("Main", "BSDetails", "None");
		CertInfo.CertificateWrite("Main", "Schedule", "N/A");
		CertInfo.CertificateWrite("Main", "Phases", "1");
		CertInfo.CertificateWrite("Main", "NominalV", "240");
		CertInfo.CertificateWrite("Main", "U0", "230");
		CertInfo.CertificateWrite("Main", "NominalF", "50");
		CertInfo.CertificateWrite("Main", "MethodProtection", "ADS");
		CertInfo.CertificateWrite("Main", "SupplyMaterial", "Copper");
		CertInfo.CertificateWrite("Main", "VoltageRating", "240");
		CertInfo.CertificateWrite("Main", "RCDCurrent", "N/A");
		CertInfo.CertificateWrite("Main", "RCDTime", "N/A");
		CertInfo.CertificateWrite("Main", "ConductorMaterial", "Copper");
		CertInfo.CertificateWrite("Main", "BondingMaterial", "Copper");
		CertInfo.CertificateWrite("Main", "NextInspection", "10 Years");
		CertInfo.CertificateWrite("Main", "ItemsInspected", "111111111111111111111111111111111");
		CertInfo.CertificateWrite("Main", "ItemsTested", "111111112111");
		CertInfo.CertificateWrite("Main", "DBDesignation", "D.B. 1");
		CertInfo.CertificateWrite("Main", "TypeOfWiring", "N/A");

		CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");

		CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "EngineerDefaultAll");
		CertInfo.CertificateSetDefaultEngineer("Name2", "NameID2", "EngineerDefaultAllQS");

		CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "EngineerDefaultAll");
		CertInfo.CertificateSetDefaultSignature("Signature2", "SignatureID2", "EngineerDefaultAllQS");

		CertInfo.CertificateSetDefaultInstrument("TestInstruments", "TestInstrumentId");

		// The address is copied by the source certificate into the new one.
		m_CertInfo.CertificateCopyAddress(CertInfo);

		// General
		CertInfo.CertificateWrite("Main", "Details", m_CertInfo.CertificateRead("Main", "Extent"));
		CertInfo.CertificateWrite("Main", "Details2", m_CertInfo.CertificateRead("Main", "Extent2"));
		CertInfo.CertificateWrite("Main", "NameID1", m_CertInfo.CertificateRead("Main", "NameID1"));
		CertInfo.CertificateWrite("Main", "SignatureID1", m_CertInfo.CertificateRead("Main", "SignatureID1"));
		CertInfo.CertificateWrite("Main", "DateSign1", m_CertInfo.CertificateRead("Main", "DateSign1"));
		CertInfo.CertificateWrite("Main", "NameID2", m_CertInfo.CertificateRead("Main", "NameID2"));
		CertInfo.CertificateWrite("Main", "SignatureID2", m_CertInfo.CertificateRead("Main", "SignatureID2"));
		CertInfo.CertificateWrite("Main", "DateSign2", m_CertInfo.CertificateRead("Main", "DateSign2"));
		CertInfo.CertificateWrite("Main", "OrganisationID", m_CertInfo.CertificateRead("Main", "OrganisationID"));
		// A three-character SystemType is reduced to the number of its first '1'. "010" becomes
		// "2". A string with no '1', or of another length, is copied unchanged.
		String szValue = m_CertInfo.CertificateRead("Main", "SystemType");

		if (szValue.length() == 3)
			{
			     if (szValue.charAt(0) == '1')
				szValue = "1";
			else if (szValue.charAt(1) == '1')
				szValue = "2";
			else if (szValue.charAt(2) == '1')
				szValue = "3";
			}

		CertInfo.CertificateWrite("Main", "SystemType", szValue);

		// Supply Info
		szValue = m_CertInfo.CertificateRead("Main", "LiveConductors");

		// A four-character LiveConductors value becomes a Phases number in the same way. "0100"
		// gives "2". This replaces the "1" written as a default above.
		if (szValue.length() == 4)
			{
			     if (szValue.charAt(0) == '1')
				szValue = "1";
			else if (szValue.charAt(1) == '1')
				szValue = "2";
			else if (szValue.charAt(2) == '1')
				szValue = "3";
			else if (szValue.charAt(3) == '1')
				szValue = "4";
			}

		CertInfo.CertificateWrite("Main", "Phases", szValue);
		CertInfo.CertificateWrite("Main", "SupplyPolarity", m_CertInfo.CertificateRead("Main", "SupplyPolarity"));
		CertInfo.CertificateWrite("Main", "NominalV", m_CertInfo.CertificateRead("Main", "NominalVoltage1"));
		CertInfo.CertificateWrite("Main", "U0", m_CertInfo.CertificateRead("Main", "NominalVoltage2"));
		CertInfo.CertificateWrite("Main", "NominalF", m_CertInfo.CertificateRead("Main", "NominalFrequency"));
		CertInfo.CertificateWrite("Main", "ExternalZ", m_CertInfo.CertificateRead("Main", "ExternalImpedance"));
		CertInfo.CertificateWrite("Main", "ProspectiveFault2", m_CertInfo.CertificateRead("Main", "ProspectiveCurrent"));
		CertInfo.CertificateWrite("Main", "BSEN", m_CertInfo.CertificateRead("Main", "BSEN"));
		CertInfo.CertificateWrite("Main", "BSType", m_CertInfo.CertificateRead("Main", "BSType"));
		CertInfo.CertificateWrite("Main", "NominalRating", m_CertInfo.CertificateRead("Main", "RatedCurrent"));
		CertInfo.CertificateWrite("Main", "ShortCircuit", m_CertInfo.CertificateRead("Main", "ShortCircuitCapacity"));

		// Earthing Info
		szValue = m_CertInfo.CertificateRead("Main", "EarthMeans");

		// A two-character EarthMeans value becomes "1" or "2" by the position of its first '1'.
		if (szValue.length() == 2)
			{
			     if (szValue.charAt(0) == '1')
				szValue = "1";
			else if (szValue.charAt(1) == '1')
				szValue = "2";
			}

		CertInfo.CertificateWrite("Main", "EarthMeans", szValue);
		CertInfo.CertificateWrite("Main", "EarthType", m_CertInfo.CertificateRead("Main", "EarthType"));
		CertInfo.CertificateWrite("Main", "EarthElectrode", m_CertInfo.CertificateRead("Main", "EarthElectrode"));
		CertInfo.CertificateWrite("Main", "EarthLocation", m_CertInfo.CertificateRead("Main", "EarthLocation"));
		CertInfo.CertificateWrite("Main", "EarthMeasurement", m_CertInfo.CertificateRead("Main", "EarthMeasurement"));

		CertInfo.CertificateWrite("Main", "MethodProtection", m_CertInfo.CertificateRead("Main", "MethodProtection"));
		CertInfo.CertificateWrite("Main", "MaxLoad", m_CertInfo.CertificateRead("Main", "MaxDemand"));
		CertInfo.CertificateWrite("Main", "MaxDemandType", m_CertInfo.CertificateRead("Main", "MaxDemandType"));
		CertInfo.CertificateWrite("Main", "SwitchTypeBS", m_CertInfo.CertificateRead("Main", "SwitchBSEN"));
		CertInfo.CertificateWrite("Main", "Poles", m_CertInfo.CertificateRead("Main", "SwitchPoles"));
		CertInfo.CertificateWrite("Main", "SupplyMaterial", m_CertInfo.CertificateRead("Main", "SupplyMaterial"));
		CertInfo.CertificateWrite("Main", "Supplycsa", m_CertInfo.CertificateRead("Main", "Supplycsa"));
		CertInfo.CertificateWrite("Main", "VoltageRating", m_CertInfo.CertificateRead("Main", "VoltageRating"));
		CertInfo.CertificateWrite("Main", "CurrentRating", m_CertInfo.CertificateRead("Main", "CurrentRating"));
		CertInfo.CertificateWrite("Main", "FuseDeviceRating", m_CertInfo.CertificateRead("Main", "FuseDeviceRating"));
		CertInfo.CertificateWrite("Main", "RCDCurrent", m_CertInfo.CertificateRead("Main", "RCDCurrent"));
		CertInfo.CertificateWrite("Main", "RCDRatedTime", m_CertInfo.CertificateRead("Main", "RCDRatedTime"));
		CertInfo.CertificateWrite("Main", "RCDTime", m_CertInfo.CertificateRead("Main", "RCDTime"));
		CertInfo.CertificateWrite("Main", "ConductorMaterial", m_CertInfo.CertificateRead("Main", "ConductorMaterial"));
		CertInfo.CertificateWrite("Main", "Conductorcsa", m_CertInfo.CertificateRead("Main", "Conductorcsa"));
		CertInfo.CertificateWrite("Main", "Continuity", m_CertInfo.CertificateRead("Main", "ConductorContinuity"));
		CertInfo.CertificateWrite("Main", "BondingMaterial", m_CertInfo.CertificateRead("Main", "BondingMaterial"));
		CertInfo.CertificateWrite("Main", "Bondingcsa", m_CertInfo.CertificateRead("Main", "Bondingcsa"));
		CertInfo.CertificateWrite("Main", "BondingContinuity", m_CertInfo.CertificateRead("Main", "BondingContinuity"));

		szValue = m_CertInfo.CertificateRead("Main", "BondingService");

		// Reorder the five bonding flags: the last one moves to second place
		if (szValue.equals("") == false && szValue.length() == 5)
			{
			// Reorders the five flags so the last moves to second place. "ABCDE" becomes "AEBCD".
			// Values of any other length are copied unchanged.
			StringBuilder s = new StringBuilder("00000");

			s.setCharAt(0, szValue.charAt(0));
			s.setCharAt(1, szValue.charAt(4));
			s.setCharAt(2, szValue.charAt(1));
			s.setCharAt(3, szValue.charAt(2));
			s.setCharAt(4, szValue.charAt(3));

			szValue = s.toString();
			}

		CertInfo.CertificateWrite("Main", "ExtraneousBonding", szValue);
		CertInfo.CertificateWrite("Main", "BondingOther", m_CertInfo.CertificateRead("Main", "BondingOther"));
		CertInfo.CertificateWrite("Main", "DBLocation", m_CertInfo.CertificateRead("Main", "DBLocation"));
		CertInfo.CertificateWrite("Main", "DBDesignation", m_CertInfo.CertificateRead("Main", "DBDesignation"));
		CertInfo.CertificateWrite("Main", "FaultCurrent", m_CertInfo.CertificateRead("Main", "FaultCurrent"));
		CertInfo.CertificateWrite("Main", "TypeOfWiring", m_CertInfo.CertificateRead("Main", "TypeOfWiring"));
		CertInfo.CertificateWrite("Main", "TestInstrumentId", m_CertInfo.CertificateRead("Main", "TestInstrumentId"));

		// Test results and continuation boards are copied into the new certificate before it is
		// saved. The activity then finishes without saving the open report again.
		m_CertInfo.CertificateCopyTestResults(CertInfo);
		m_CertInfo.CertificateCopyContinuations(CertInfo);

		CertInfo.CertificateSave();

		finish();
		}


    /**
     * Passed as the width-style argument to every left-labelled row on page index 1. The
     * declaration page uses 140 instead.
     */
    final static private int LEFTEDIT = 120;


    public void onPage2_Load() {
        // Row layout: 0 header, 1-5 client name, address lines and postcode, 6 header, 7-11 the
        // same for the installation. onPage2_Save reads these indices.
        m_ListAdapter.addItemSectionHeader("Client Address");

        String szClientName = m_CertInfo.CertificateRead("Certificates", "ClientName");
        m_ListAdapter.addItemEditLeftWithList("Name:", szClientName, LEFTEDIT, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String szAddress1 = m_CertInfo.CertificateRead("Certificates", "ClientAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", szAddress1, LEFTEDIT, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String szAddress2 = m_CertInfo.CertificateRead("Certificates", "ClientAddress2");
        m_ListAdapter.addItemEditLeft("", szAddress2, LEFTEDIT, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String szAddress3 = m_CertInfo.CertificateRead("Certificates", "ClientAddress3");
        m_ListAdapter.addItemEditLeft("", szAddress3, LEFTEDIT, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String szPostCode = m_CertInfo.CertificateRead("Certificates", "ClientPostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szPostCode, LEFTEDIT, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        m_ListAdapter.addItemSectionHeader("Installation Address");

        szClientName = m_CertInfo.CertificateRead("Certificates", "InstallationName");
        m_ListAdapter.addItemEditLeftWithList("Name:", szClientName, LEFTEDIT, "installation", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szAddress1 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", szAddress1, LEFTEDIT, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szAddress2 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress2");
        m_ListAdapter.addItemEditLeft("", szAddress2, LEFTEDIT, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szAddress3 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress3");
        m_ListAdapter.addItemEditLeft("", szAddress3, LEFTEDIT, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szPostCode = m_CertInfo.CertificateRead("Certificates", "InstallationPostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szPostCode, LEFTEDIT, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        // The required flag is cleared from every row, then set again only on client name, first
        // client address line and client postcode, which are the rows onButtonValidate checks on
        // this page.
        m_ListAdapter.setAllRequired(false);
        m_ListAdapter.setItemRequired(1, true); // Client Name
        m_ListAdapter.setItemRequired(2, true); // Client Address 1
        m_ListAdapter.setItemRequired(5, true); // Client Post Code
    }

    public void onPage2_Save() {
        // Writes -1 for the client and installation ids before writing the typed fields.
        m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
        m_CertInfo.CertificateWrite("Main", "InstallationID", "-1");

        m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));
        // Both addresses are also written to the address book. The last string argument is "0" for
        // the client block and "1" for the installation block.
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(1), m_ListAdapter.getItemValue(2), m_ListAdapter.getItemValue(3), m_ListAdapter.getItemValue(4), m_ListAdapter.getItemValue(5), "-1", "0", this);

        m_CertInfo.CertificateWrite("Certificates", "InstallationName", m_ListAdapter.getItemValue(7));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", m_ListAdapter.getItemValue(8));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", m_ListAdapter.getItemValue(9));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", m_ListAdapter.getItemValue(11));
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(7), m_ListAdapter.getItemValue(8), m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), m_ListAdapter.getItemValue(11), "-1", "1", this);
    }


    public void onPage3_Load() {
        // Row layout: 0 header, then rows 1 to 10 in the order onPage3_Save writes them.
        m_ListAdapter.addItemSectionHeader("Details Of The Installation");

        String szEstimatedAge = m_CertInfo.CertificateRead("Main", "EstimatedAge");
        m_ListAdapter.addItemEditRight("Estimated age of electrical installation (years):", szEstimatedAge);
        String szEvidenceAlterations = m_CertInfo.CertificateRead("Main", "EvidenceAlterations");
        m_ListAdapter.addItemEditRight("Evidence of alterations or additions:", szEvidenceAlterations);
        String szEstimatedAgeEvidence = m_CertInfo.CertificateRead("Main", "AlterationYears");
        m_ListAdapter.addItemEditRight("If yes, estimated age:", szEstimatedAgeEvidence);
        String szDatePrevious = m_CertInfo.CertificateRead("Main", "DatePrevious");
        // A stored "-1" or an empty value shows as a blank date. Anything else is shown through
        // Common.GetDateUK, and saving converts it back with Common.GetDateUS.
        if(szDatePrevious.equals("-1") || szDatePrevious.equals(""))
            szDatePrevious = "";
        else
            szDatePrevious = Common.GetDateUK(szDatePrevious);
        m_ListAdapter.addItemDateRightWithCancel("Date of previous inspection:", szDatePrevious);
        String szRecordsAvailable = m_CertInfo.CertificateRead("Main", "RecordsAvailable");
        m_ListAdapter.addItemEditRight("Records of installation available:", szRecordsAvailable);
        String szPreviousCertNo = m_CertInfo.CertificateRead("Main", "PreviousCertNo");
        m_ListAdapter.addItemEditRight("Installation Certificate number:", szPreviousCertNo);
        String szRecordsHeldBy = m_CertInfo.CertificateRead("Main", "RecordsHeldBy");
        m_ListAdapter.addItemEditRight("Records held by:", szRecordsHeldBy);
        String szPurpose = m_CertInfo.CertificateRead("Main", "Purpose");
        m_ListAdapter.addItemEditMultiWithList("Purpose for which this report is required:", szPurpose, "PurposeReports", R.drawable.icon_listitem_quicklist);
        String szExtent = m_CertInfo.CertificateRead("Main", "Extent");
        m_ListAdapter.addItemEditMultiWithList("Extent of the electrical installation covered by this report:", szExtent, "Extents", R.drawable.icon_listitem_quicklist);
        String szLimitations = m_CertInfo.CertificateRead("Main", "Limitations");
        m_ListAdapter.addItemEditMultiWithList("Agreed and operational limitations of the inspection and testing (including reasons and person agreed with):", szLimitations, "Limitations", R.drawable.icon_listitem_quicklist);
    }

    public void onPage3_Save() {
        m_CertInfo.CertificateWrite("Main", "EstimatedAge", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Main", "EvidenceAlterations", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Main", "AlterationYears", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Main", "DatePrevious", Common.GetDateUS(m_ListAdapter.getItemValue(4)));
        m_CertInfo.CertificateWrite("Main", "RecordsAvailable", m_ListAdapter.getItemValue(5));
        m_CertInfo.CertificateWrite("Main", "PreviousCertNo", m_ListAdapter.getItemValue(6));
        m_CertInfo.CertificateWrite("Main", "RecordsHeldBy", m_ListAdapter.getItemValue(7));
        m_CertInfo.CertificateWrite("Main", "Purpose", m_ListAdapter.getItemValue(8));
        m_CertInfo.CertificateWrite("Main", "Extent", m_ListAdapter.getItemValue(9));
        m_CertInfo.CertificateWrite("Main", "Limitations", m_ListAdapter.getItemValue(10));
        // The purpose, extent and limitations texts are also added to their quick lists, so they
        // can be picked again later.
        Common.UpdateQuickList("PurposeReports", m_ListAdapter.getItemValue(8), this);
        Common.UpdateQuickList("Extents", m_ListAdapter.getItemValue(9), this);
        Common.UpdateQuickList("Limitations", m_ListAdapter.getItemValue(10), this);
    }


    public void onPage4_Load(String szSearch) {
        // Lower-cased search string
        String szLookFor = szSearch.toLowerCase(Locale.ENGLISH).trim();
        // Section Header
        m_ListAdapter.addItemSectionHeader("Observations And Recommendations");
        // Search Box
        m_ListAdapter.addItemSearch("Search Observations", szSearch);
        // The "Found" line is added first as a placeholder holding row 2, and its text is replaced
        // once the matches have been counted.
        if(!szLookFor.equals(""))
            m_ListAdapter.addItemStaticB("Found: 0 Observations.", false);
        // Go Through Observations And Populate List
        int nTotalObs = 0;
        XMLNodeList pObs = m_CertInfo.CertificateGetObservations("", false);
        for(int i = 0; i < pObs.getLength(); i++) {
            boolean bMatches = false;
            // Get Data
            Node pNode = pObs.item(i);
            String szNumber = m_CertInfo.m_pXMLDoc.getNodeValue("Item", pNode);
            String szTitle = szNumber;
            String szDesc = m_CertInfo.m_pXMLDoc.getNodeValue("Description", pNode);
            boolean bDesc;
            // The title is the item number, followed by " - " and the description when there is
            // one.
            if(!szDesc.equals("")) {
                bDesc = true;
                szTitle = szTitle + " - " + szDesc;
            } else {
                bDesc = false;
            }
            // Set Classification Code Subtitle
            String szSubTitle = "Classification Code: ";
            String szCode = m_CertInfo.m_pXMLDoc.getNodeValue("Code", pNode);
            boolean bMissing = false;
            // C1, C2, C3 and FI get a fixed wording after the code, and any other code is shown as
            // it is.
            if(!szCode.equals("")) {
                if(szCode.equals("C1"))
                    szSubTitle = szSubTitle + "C1 - Danger present";
                else if(szCode.equals("C2"))
                    szSubTitle = szSubTitle + "C2 - Potentially dangerous";
                else if(szCode.equals("C3"))
                    szSubTitle = szSubTitle + "C3 - Improvement recommended";
                else if(szCode.equals("FI"))
                    szSubTitle = szSubTitle + "FI - Further investigation required without delay";
                else
                    szSubTitle = szSubTitle + szCode;
            } else if(bDesc && m_bValidating && szCode.equals("")) {
                // Only while validating, an observation with a description but no code is labelled
                // as missing and its row is marked below.
                szSubTitle = "Missing Classification Code";
                bMissing = true;
            }

            // The search is matched against both title and subtitle, ignoring case. Searching
            // "potentially" finds every C2 observation, and searching "7" finds item numbers and
            // descriptions that contain 7.
            if(szLookFor.equals("") || szTitle.toLowerCase(Locale.ENGLISH).contains(szLookFor) || szSubTitle.toLowerCase(Locale.ENGLISH).contains(szLookFor))
                bMatches = true;
            // Does It Match Search
            if(bMatches) {
                // Add To List - Different Icon For Each Type
                int nRow = 0;
                // The icon and warning mark come from the code text in the subtitle. C3, other
                // codes and rows with no code get the plain edit icon.
                if(szSubTitle.indexOf("C1 - ") != -1) {
                    nRow = m_ListAdapter.addItemArrowWithIcon(szTitle, szSubTitle, R.drawable.icon_listitemerror);
                    m_ListAdapter.setItemWarning(nRow, true);
                } else if(szSubTitle.indexOf("C2 - ") != -1) {
                    nRow = m_ListAdapter.addItemArrowWithIcon(szTitle, szSubTitle, R.drawable.icon_listitemwarning);
                    m_ListAdapter.setItemWarning(nRow, true);
                } else if(szSubTitle.indexOf("FI - ") != -1) {
                    nRow = m_ListAdapter.addItemArrowWithIcon(szTitle, szSubTitle, R.drawable.icon_listitemwarning2);
                    m_ListAdapter.setItemWarning(nRow, true);
                } else
                    nRow = m_ListAdapter.addItemArrowWithIcon(szTitle, szSubTitle, R.drawable.icon_listitemedit2);
                if(bMissing)
                    m_ListAdapter.setItemValidating(nRow, true);
                // Add Object With Extra Info
                ItemObservation pObsItem = new ItemObservation();
                // nXMLIndex is the index in the unfiltered node list, not the row number, so a
                // filtered list still opens, moves and deletes the right node.
                pObsItem.nXMLIndex = i;
                pObsItem.szNumber = szNumber;
                m_ListAdapter.setItemObject(nRow, pObsItem);
                // Keep Count
                nTotalObs++;
            }
        }
        // Update Heading If Necessary
        if(nTotalObs > 1)
            m_ListAdapter.getItem(0).setText("Observations And Recommendations (" + nTotalObs + ")");
        // Number Found
        if(!szLookFor.equals("")) {
            // One match gives the singular wording. Any other count, including 0, gives the
            // plural, for example "Found: 0 Observations matching "x".".
            if(nTotalObs == 1)
                m_ListAdapter.setItemText(2, "Found: 1 Observation matching \"" + szSearch + "\".");
            else
                m_ListAdapter.setItemText(2, "Found: " + nTotalObs + " Observations matching \"" + szSearch + "\".");
        }
        // Add Observation
        m_ListAdapter.addItemSectionHeader("");
        // Add New is always the last row. onPage4_ButtonObservation recognises it as count-1.
        int nRow3 = m_ListAdapter.addItemArrowWithIcon("Add New Observation", "", R.drawable.icon_listitemadd);
        // An empty ItemObservation is attached so the click handler can cast this row like any
        // other.
        ItemObservation pObsItem3 = new ItemObservation();
        m_ListAdapter.setItemObject(nRow3, pObsItem3);
    }

    public void onPage4_Save() {
        boolean bObservations = false;
        // The last row is left out of the check. If any other row has type 6, Observations is
        // written as "21", otherwise as "12".
        for(int i = 0; i < (m_ListAdapter.getCount() - 1); i++) {
            if(m_ListAdapter.getItemType(i) == 6)
                bObservations = true;
        }
        if(!bObservations)
            m_CertInfo.CertificateWrite("Main", "Observations", "12");
        else
            m_CertInfo.CertificateWrite("Main", "Observations", "21");
    }

    public void onPage4_ButtonObservation(int nFrom) {
        // Get Info
        ItemObservation pTemp = (ItemObservation)m_ListAdapter.getItemObject(nFrom);
        // Load Activity
        Intent intent = new Intent(this, CertificateItemObservation.class);
        intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        intent.putExtra("xmlindex", pTemp.nXMLIndex);
        // Next Number
        intent.putExtra("nextnumber", "1");
        // For the Add New row the observation search is cleared, and the suggested number becomes
        // the one after the last listed observation's number.
        if(nFrom == (m_ListAdapter.getCount() - 1)) {
            m_szSearchObservations = "";
            // count-3 is the row just above the blank header. When no observation is listed, that
            // row is above the observation block and has no object, and nextnumber stays "1".
            ItemObservation pTempLast = (ItemObservation)m_ListAdapter.getItemObject(m_ListAdapter.getCount() - 3); // Item before the blank header and "Add New"
            if(pTempLast != null) {
                String szNextNumber = Common.GetNextNumber(pTempLast.szNumber);
                intent.putExtra("nextnumber", szNextNumber);
            }
        }
        startActivityForResult(intent, 103);
    }


    public void onPage5_Load() {
        // Row layout: 0 header, 1 general condition, 2 next inspection combo. The NextInspection
        // list id is what onActivityResult watches for to update the reminder.
        m_ListAdapter.addItemSectionHeader("Recommendations");

        String szCondition = m_CertInfo.CertificateRead("Main", "ConditionInstallation");
        m_ListAdapter.addItemEditMultiWithList("General condition of the installation in terms of electrical safety:", szCondition, "ConditionInstallation", R.drawable.icon_listitem_quicklist);
        String szNextInspection = m_CertInfo.CertificateRead("Main", "NextInspection");
        m_ListAdapter.addItemComboBottom("I/We recommend that this installation is further inspected and tested after an interval of not more than:", szNextInspection, "NextInspection");
    }

    public void onPage5_Save() {
        m_CertInfo.CertificateWrite("Main", "ConditionInstallation", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Main", "NextInspection", m_ListAdapter.getItemValue(2));
        Common.UpdateQuickList("ConditionInstallation", m_ListAdapter.getItemValue(1), this);
    }


    public void onPage6_Load() {
        // Header
        m_ListAdapter.addItemSectionHeader("Supply Characteristics");
        // Earthing Arrangements
        String szYesNo = m_CertInfo.CertificateRead("Main", "SystemType");
        m_ListAdapter.addItemStaticB("Earthing Arrangements");
        // The last argument picks which part of the stored string each tick row reads.
        // onPage6_Save joins rows 2, 3 and 4 in that order.
        m_ListAdapter.addItemCheckTickNA("TN-S", szYesNo, 0);
        m_ListAdapter.addItemCheckTickNA("TN-C-S", szYesNo, 1);
        m_ListAdapter.addItemCheckTickNA("TT", szYesNo, 2);
        // Number Of Live Conductors
        m_ListAdapter.addItemStaticB("Number and Type of Live Conductors");
        String szLiveConductors = m_CertInfo.CertificateRead("Main", "LiveConductors");
        // A six-character value is read at offsets 1, 2, 4 and 5. Any other length, such as the
        // four-character "1222" written for new reports, is read at offsets 0 to 3.
        if(szLiveConductors.length() == 6) { // Six-character format
            m_ListAdapter.addItemCheckTickNA("1-phase (2 wire)", szLiveConductors, 1);
            m_ListAdapter.addItemCheckTickNA("1-phase (3 wire)", szLiveConductors, 2);
            m_ListAdapter.addItemCheckTickNA("3-phase (3 wire)", szLiveConductors, 4);
            m_ListAdapter.addItemCheckTickNA("3-phase (4 wire)", szLiveConductors, 5);
        } else { // Older format
            m_ListAdapter.addItemCheckTickNA("1-phase (2 wire)", szLiveConductors, 0);
            m_ListAdapter.addItemCheckTickNA("1-phase (3 wire)", szLiveConductors, 1);
            m_ListAdapter.addItemCheckTickNA("3-phase (3 wire)", szLiveConductors, 2);
            m_ListAdapter.addItemCheckTickNA("3-phase (4 wire)", szLiveConductors, 3);
        }
        String szLiveConductorsOther = m_CertInfo.CertificateRead("Main", "LiveConductors2");
        m_ListAdapter.addItemEditRight("Other:", szLiveConductorsOther);
        // Supply Polarity Is
        String szSupplyPolarity = m_CertInfo.CertificateRead("Main", "SupplyPolarity");
        m_ListAdapter.addItemCheckTickCrossLIMNA("Confirmation of supply polarity", szSupplyPolarity, 0);
        // Nature Of Supply
        m_ListAdapter.addItemStaticB("Nature of Supply Parameters");
        String szNominalVoltage1 = m_CertInfo.CertificateRead("Main", "NominalVoltage1");
        m_ListAdapter.addItemEditRight("Nominal Voltage(s) U (V):", szNominalVoltage1);
        String szNominalVoltage2 = m_CertInfo.CertificateRead("Main", "NominalVoltage2");
        m_ListAdapter.addItemEditRight("Nominal Voltage(s) U0 (V):", szNominalVoltage2);
        String szNominalFrequency = m_CertInfo.CertificateRead("Main", "NominalFrequency");
        m_ListAdapter.addItemEditRight("Nominal frequency, f (Hz):", szNominalFrequency);
        String szExterneralImpedance = m_CertInfo.CertificateRead("Main", "ExternalImpedance");
        m_ListAdapter.addItemEditRight("External earth fault loop impedance, Ze (\u2126):", szExterneralImpedance);
        String sfProspectiveCurrent = m_CertInfo.CertificateRead("Main", "ProspectiveCurrent");
        m_ListAdapter.addItemEditRight("Prospective fault current, lpf (kA):", sfProspectiveCurrent);
        // Supply Protective Device
        m_ListAdapter.addItemStaticB("Supply Protective Device");
        String szBSEN = m_CertInfo.CertificateRead("Main", "BSEN");
        m_ListAdapter.addItemComboRight("BS(EN):", szBSEN, "BSENPimarySupply");
        String szType = m_CertInfo.CertificateRead("Main", "BSType");
        m_ListAdapter.addItemComboRight("Type:", szType, "BSENType");
        String szRating = m_CertInfo.CertificateRead("Main", "RatedCurrent");
        m_ListAdapter.addItemComboRight("Rated current (A):", szRating, "Rating");
        String szShort = m_CertInfo.CertificateRead("Main", "ShortCircuitCapacity");
        m_ListAdapter.addItemEditRight("Short-circuit capacity (kA):", szShort);
        // Warning If Needed
        onPage6_UpdateWarningEarthFaultLoop();
    }

    public void onPage6_Save() {
        // Set Earthing Arrangements - Together
        String szYesNo = "";
        // The three tick values are joined in row order, the same order the load offsets 0, 1 and
        // 2 expect.
        szYesNo += m_ListAdapter.getItemValue(2);
        szYesNo += m_ListAdapter.getItemValue(3);
        szYesNo += m_ListAdapter.getItemValue(4);
        m_CertInfo.CertificateWrite("Main", "SystemType", szYesNo);
        // Live Conductors
        String szLiveConductors = "";
        // Saved as four joined values, so a value loaded from the six-character form is written
        // back in the four-character form.
        szLiveConductors += m_ListAdapter.getItemValue(6);
        szLiveConductors += m_ListAdapter.getItemValue(7);
        szLiveConductors += m_ListAdapter.getItemValue(8);
        szLiveConductors += m_ListAdapter.getItemValue(9);
        m_CertInfo.CertificateWrite("Main", "LiveConductors", szLiveConductors);
        String szLiveConductorsOther = m_ListAdapter.getItemValue(10);
        m_CertInfo.CertificateWrite("Main", "LiveConductors2", szLiveConductorsOther);
        // Polarity
        String szSupplyPolarity = m_ListAdapter.getItemValue(11);
        m_CertInfo.CertificateWrite("Main", "SupplyPolarity", szSupplyPolarity);
        // Nature Of Supply
        m_CertInfo.CertificateWrite("Main", "NominalVoltage1", m_ListAdapter.getItemValue(13));
        m_CertInfo.CertificateWrite("Main", "NominalVoltage2", m_ListAdapter.getItemValue(14));
        m_CertInfo.CertificateWrite("Main", "NominalFrequency", m_ListAdapter.getItemValue(15));
        m_CertInfo.CertificateWrite("Main", "ExternalImpedance", m_ListAdapter.getItemValue(16));
        m_CertInfo.CertificateWrite("Main", "ProspectiveCurrent", m_ListAdapter.getItemValue(17));
        // Supply Protective Device
        String szBSEN = m_ListAdapter.getItemValue(19);
        // Removes one leading "BS " and then one leading "EN ". "BS EN 123" becomes "EN 123" and
        // then "123".
        if(!szBSEN.equals("")) {
            if(szBSEN.startsWith("BS "))
                szBSEN = szBSEN.substring(3);
            if(szBSEN.startsWith("EN "))
                szBSEN = szBSEN.substring(3);
        }
        m_CertInfo.CertificateWrite("Main", "BSEN", szBSEN);
        m_CertInfo.CertificateWrite("Main", "BSType", m_ListAdapter.getItemValue(20));
        m_CertInfo.CertificateWrite("Main", "RatedCurrent", m_ListAdapter.getItemValue(21));
        m_CertInfo.CertificateWrite("Main", "ShortCircuitCapacity", m_ListAdapter.getItemValue(22));
    }

    /**
     * Keeps the three earthing rows (2, 3, 4) to a single choice by setting the other two rows to
     * "2".
     */
    public void onPage6_ButtonSystemType(int nSelected) {
        // TNS/TNCS/TT - MUTUAL EXCLUSION
        if(nSelected == 2) {
            m_ListAdapter.setItemValue(3, "2");
            m_ListAdapter.setItemValue(4, "2");
        } else if(nSelected == 3) {
            m_ListAdapter.setItemValue(2, "2");
            m_ListAdapter.setItemValue(4, "2");
        } else {
            m_ListAdapter.setItemValue(2, "2");
            m_ListAdapter.setItemValue(3, "2");
        }
        // Same item cleared again - clear all three
        if(m_nLastSelected == nSelected && m_ListAdapter.getItemValue(nSelected).equals("0")) {
            m_ListAdapter.setItemValue(2, "0");
            m_ListAdapter.setItemValue(3, "0");
            m_ListAdapter.setItemValue(4, "0");
        }
        // Update
        m_ListAdapter.refresh();
        m_nLastSelected = nSelected;
    }


	public void onPage6_ButtonConductors(int nType)
	{
		// Keeps rows 6 to 9 to a single choice in the same way, and sets the Other row (10) to
		// "N/A" whenever one option is picked.
		if (nType==6)
		{
			m_ListAdapter.setItemValue(7,"2");
			m_ListAdapter.setItemValue(8,"2");
			m_ListAdapter.setItemValue(9, "2");
			m_ListAdapter.setItemValue(10, "N/A");
		}
		else if (nType==7)
		{
			m_ListAdapter.setItemValue(6,"2");
			m_ListAdapter.setItemValue(8,"2");
			m_ListAdapter.setItemValue(9, "2");
			m_ListAdapter.setItemValue(10, "N/A");
		}
		else if (nType==8)
		{
			m_ListAdapter.setItemValue(6,"2");
			m_ListAdapter.setItemValue(7,"2");
			m_ListAdapter.setItemValue(9, "2");
			m_ListAdapter.setItemValue(10, "N/A");
		}
		else
		{
			m_ListAdapter.setItemValue(6,"2");
			m_ListAdapter.setItemValue(7,"2");
			m_ListAdapter.setItemValue(8,"2");
			m_ListAdapter.setItemValue(10, "N/A");
		}
		// Now check if all unchecked
		if(m_nLastSelected==nType)
		{
			// A repeated tap that leaves the row at "0" clears all four options and empties the
			// Other row.
			if(m_ListAdapter.getItemValue(nType).equals("0"))
			{
				m_ListAdapter.setItemValue(6,"0");
				m_ListAdapter.setItemValue(7,"0");
				m_ListAdapter.setItemValue(8,"0");
				m_ListAdapter.setItemValue(9,"0");
				m_ListAdapter.setItemValue(10, "");
			}
		}
		m_ListAdapter.refresh();

		m_nLastSelected = nType;
	}


	public void onPage6_SelchangeBSEN(String szText)
	{
		// " - Type " is 8 characters long. "BS 123 - Type B" gives type "B" and text "BS 123".
		// "N/A" and "LIM" set the type to match, "---" keeps "---", and any other text without a
		// type gives an empty type.
		int nFind = szText.indexOf(" - Type ");
		String szType = "---";
		if (nFind != -1)
		{
			szType = szText.substring(nFind+8);
			szText = szText.substring(0, nFind);
		}
		else if (szText.equalsIgnoreCase("N/A"))
			szType = "N/A";
		else if (szText.equalsIgnoreCase("LIM"))
			szType = "LIM";
		else if (!szText.equalsIgnoreCase("---"))
			szType = "";
		m_ListAdapter.setItemValue(19, szText);
		m_ListAdapter.setItemValue(20, szType);
		// Short Circuit Capacity
		String szSCC = Common.GetShortCircuitCapacity(szText,
			szType, m_CertInfo.m_dwCertificateId);
		// The short-circuit capacity row is filled from the device, the type and the certificate
		// id, so it follows each BS(EN) change.
		m_ListAdapter.setItemValue(22, szSCC);
		m_ListAdapter.refresh();
	}


	public void onPage6_UpdateWarningEarthFaultLoop()
	{
		// The system type comes from the first of rows 2, 3 and 4 holding "1". With none ticked,
		// SYSTEMTYPE_NONE is passed. The warning flag on the Ze row (16) follows the result.
		int nSystemType = Common.SYSTEMTYPE_NONE;
		if(m_ListAdapter.getItemValue(2).equals("1"))	// TNS
			nSystemType = Common.SYSTEMTYPE_TNS;
		else if(m_ListAdapter.getItemValue(3).equals("1"))	// TNCS
			nSystemType = Common.SYSTEMTYPE_TNCS;
		else if(m_ListAdapter.getItemValue(4).equals("1"))	// TT
			nSystemType = Common.SYSTEMTYPE_TT;
		if (Common.GetWarningEarthFaultLoop(nSystemType, m_ListAdapter.getItemValue(16)))
			m_ListAdapter.setItemWarning(16,true);
		else
			m_ListAdapter.setItemWarning(16,false);
	}


	public void onPage7_Load()
	{
		// Row layout: 0 header, 1-3 means of earthing, 4-8 electrode details, 9 header, 10
		// protection, 11-12 maximum demand, 13-20 main switch, 21-24 RCD, 25-29 earthing
		// conductor, 30-33 bonding conductors, 34-39 extraneous bonding, 40 other. onPage7_Save
		// reads these indices.
		m_ListAdapter.addItemSectionHeader("Particulars Of The Installation");
		// Means of Earthing
		String szMeans;
		szMeans = m_CertInfo.CertificateRead("Main", "EarthMeans");
		m_ListAdapter.addItemStaticB("Means of Earthing");
		m_ListAdapter.addItemCheckTickNA("Distributor's facility",szMeans,0);
		m_ListAdapter.addItemCheckTickNA("Installation earth electrode",szMeans,1);
		// Details of Installation Earth Electrode
		m_ListAdapter.addItemStaticB("Details of Installation Earth Electrode (where applicable)");
		String szData = m_CertInfo.CertificateRead("Main", "EarthType");
		m_ListAdapter.addItemComboRight("Type:",szData,"ElectrodeType");
		szData = m_CertInfo.CertificateRead("Main", "EarthLocation");
		m_ListAdapter.addItemComboRight("Location:",szData,"AppLocation");
		szData = m_CertInfo.CertificateRead("Main", "EarthElectrode");
		m_ListAdapter.addItemEditRight("Resistance to Earth (\u2126):",szData);
		szData = m_CertInfo.CertificateRead("Main", "EarthMeasurement");
		// Tablets get a combo with the value on the right, other devices one with the value below.
		// The row count is the same either way, so the save indices still hold.
		if(Common.IsTablet(this))
			m_ListAdapter.addItemComboRight("Method of measurement:",szData,"ElectrodeMeasure");
		else
			m_ListAdapter.addItemComboBottom("Method of measurement:",szData,"ElectrodeMeasure");
		// Protection
		m_ListAdapter.addItemSectionHeader("");
		szData = m_CertInfo.CertificateRead("Main", "MethodProtection");
		if(Common.IsTablet(this))
			m_ListAdapter.addItemComboRight("Protective measures against electric shock:",szData,"MethodProtection");
		else
			m_ListAdapter.addItemComboBottom("Protective measures against electric shock:",szData,"MethodProtection");
		// Maximum Demand
		szData = m_CertInfo.CertificateRead("Main", "MaxDemand");
		m_ListAdapter.addItemEditRight("Maximum demand (Load):",szData);
		szData = m_CertInfo.CertificateRead("Main", "MaxDemandType");
		m_ListAdapter.addItemComboRight("Maximum demand units:",szData,"MaxDemand");
		// Main Switch / Switch-Fuse / Circuit-Breaker / RCD
		m_ListAdapter.addItemStaticB("Main Switch / Switch-Fuse / Circuit-Breaker / RCD");
		szData = m_CertInfo.CertificateRead("Main", "SwitchBSEN");
		if(!szData.equals(""))
		{
			// The stored form "X - Y" is turned back into "X - Type Y" and then looked up in the
			// BSEN list. "123 - B" becomes "123 - Type B".
			int nFind = szData.indexOf(" - ");
			if (nFind != -1)
				szData = szData.substring(0, nFind) + " - Type " + szData.substring(nFind+3);
			szData = Common.FindListItem("BSEN", szData, "", this);
		}
		m_ListAdapter.addItemComboRight("Type BS(EN):",szData,"BSENMainSwitch");
		// No of poles
		szData = m_CertInfo.CertificateRead("Main", "SwitchPoles");
		m_ListAdapter.addItemComboRight("No of poles:",szData,"NumberList1");
		// Current rating
		szData = m_CertInfo.CertificateRead("Main", "CurrentRating");
		m_ListAdapter.addItemEditRight("Current rating (A):",szData);
		// Fuse/device rating
		szData = m_CertInfo.CertificateRead("Main", "FuseDeviceRating");
		m_ListAdapter.addItemEditRight("Fuse/device rating or setting (A):",szData);
		// Voltage rating
		szData = m_CertInfo.CertificateRead("Main", "VoltageRating");
		m_ListAdapter.addItemEditRight("Voltage rating (V):",szData);
		// Supply conductors material
		szData = m_CertInfo.CertificateRead("Main", "SupplyMaterial");
		m_ListAdapter.addItemComboRight("Supply conductors material:",szData,"ConductorMaterial");
		// Supply conductor csa
		szData = m_CertInfo.CertificateRead("Main", "Supplycsa");
		m_ListAdapter.addItemEditRight("Supply conductor csa (mm2):",szData);
		// If RCD main switch
		m_ListAdapter.addItemStaticB("If RCD main switch:");
		// Rated residual operating current
		szData = m_CertInfo.CertificateRead("Main", "RCDCurrent");
		m_ListAdapter.addItemEditRight("Rated residual operating current (ln) (mA):",szData);
		// Rated time delay
		szData = m_CertInfo.CertificateRead("Main", "RCDRatedTime");
		m_ListAdapter.addItemEditRight("Rated time delay (ms):",szData);
		// Measured operating time (at In)
		szData = m_CertInfo.CertificateRead("Main", "RCDTime");
		m_ListAdapter.addItemEditRight("Measured operating time (at ln) (ms):",szData);
		// Earthing and Protective Bonding Conductors
		m_ListAdapter.addItemStaticB("Earthing and Protective Bonding Conductors");
		// Earthing Conductor
		m_ListAdapter.addItemStaticB("Earthing Conductor");
		// Conductor material
		szData = m_CertInfo.CertificateRead("Main", "ConductorMaterial");
		m_ListAdapter.addItemComboRight("Conductor material:",szData,"ConductorMaterial");
		// Conductor csa
		szData = m_CertInfo.CertificateRead("Main", "Conductorcsa");
		m_ListAdapter.addItemEditRight("Conductor csa (mm2):",szData);
		// Connection verified
		szData = m_CertInfo.CertificateRead("Main", "ConductorContinuity");
		m_ListAdapter.addItemCheckTickCrossLIMNA("Connection/continuity verified",szData,0);
		// Main Protective Bonding Conductors
		m_ListAdapter.addItemStaticB("Main Protective Bonding Conductors");
		// Conductor material
		szData = m_CertInfo.CertificateRead("Main", "BondingMaterial");
		m_ListAdapter.addItemComboRight("Conductor material:",szData,"ConductorMaterial");
		// Conductor csa
		szData = m_CertInfo.CertificateRead("Main", "Bondingcsa");
		m_ListAdapter.addItemEditRight("Conductor csa (mm2):",szData);
		// Connection verified
		szData = m_CertInfo.CertificateRead("Main", "BondingContinuity");
		m_ListAdapter.addItemCheckTickCrossLIMNA("Connection/continuity verified",szData,0);
		// Bonding of extraneous-conductive parts
		m_ListAdapter.addItemStaticB("Bonding of extraneous-conductive parts");
		szData = m_CertInfo.CertificateRead("Main", "BondingService");
		// To water installation pipes
		m_ListAdapter.addItemCheckTickCrossLIMNA("To water installation pipes",szData,0);
		// To gas installation pipes
		m_ListAdapter.addItemCheckTickCrossLIMNA("To gas installation pipes",szData,1);
		// To oil installation pipes
		m_ListAdapter.addItemCheckTickCrossLIMNA("To oil installation pipes",szData,2);
		// To lightning protection
		m_ListAdapter.addItemCheckTickCrossLIMNA("To lightning protection",szData,3);
		// To structural steel
		m_ListAdapter.addItemCheckTickCrossLIMNA("To structural steel",szData,4);
		// To other service(s)
		szData = m_CertInfo.CertificateRead("Main", "BondingOther");
		m_ListAdapter.addItemEditRight("To other service(s):",szData);
	}


	public void onPage7_Save()
	{
		String szData;
		// Save data
		szData = m_ListAdapter.getItemValue(2) + m_ListAdapter.getItemValue(3);
		m_CertInfo.CertificateWrite("Main", "EarthMeans", szData);
		m_CertInfo.CertificateWrite("Main", "EarthType", m_ListAdapter.getItemValue(5));
		m_CertInfo.CertificateWrite("Main", "EarthLocation", m_ListAdapter.getItemValue(6));
		m_CertInfo.CertificateWrite("Main", "EarthElectrode", m_ListAdapter.getItemValue(7));
		m_CertInfo.CertificateWrite("Main", "EarthMeasurement", m_ListAdapter.getItemValue(8));
		m_CertInfo.CertificateWrite("Main", "MethodProtection", m_ListAdapter.getItemValue(10));

		m_CertInfo.CertificateWrite("Main", "MaxDemand", m_ListAdapter.getItemValue(11));
		m_CertInfo.CertificateWrite("Main", "MaxDemandType", m_ListAdapter.getItemValue(12));
		szData = m_ListAdapter.getItemValue(14);
		// Reverses the load conversion. "BS EN 123 - Type B" loses "BS ", "EN " and " Type" and is
		// stored as "123 - B". replace removes every occurrence, not only a leading one.
		if (!szData.equals(""))
			szData = szData.replace("BS ", "").replace("EN ", "").replace(" Type", "");
		m_CertInfo.CertificateWrite("Main", "SwitchBSEN", szData);
		m_CertInfo.CertificateWrite("Main", "SwitchPoles", m_ListAdapter.getItemValue(15));
		m_CertInfo.CertificateWrite("Main", "CurrentRating", m_ListAdapter.getItemValue(16));
		m_CertInfo.CertificateWrite("Main", "FuseDeviceRating", m_ListAdapter.getItemValue(17));
		m_CertInfo.CertificateWrite("Main", "VoltageRating", m_ListAdapter.getItemValue(18));
		m_CertInfo.CertificateWrite("Main", "SupplyMaterial", m_ListAdapter.getItemValue(19));
		m_CertInfo.CertificateWrite("Main", "Supplycsa", m_ListAdapter.getItemValue(20));

		m_CertInfo.CertificateWrite("Main", "RCDCurrent", m_ListAdapter.getItemValue(22));
		m_CertInfo.CertificateWrite("Main", "RCDRatedTime", m_ListAdapter.getItemValue(23));
		m_CertInfo.CertificateWrite("Main", "RCDTime", m_ListAdapter.getItemValue(24));

		m_CertInfo.CertificateWrite("Main", "ConductorMaterial", m_ListAdapter.getItemValue(27));
		m_CertInfo.CertificateWrite("Main", "Conductorcsa", m_ListAdapter.getItemValue(28));
		m_CertInfo.CertificateWrite("Main", "ConductorContinuity", m_ListAdapter.getItemValue(29));
		m_CertInfo.CertificateWrite("Main", "BondingMaterial", m_ListAdapter.getItemValue(31));
		m_CertInfo.CertificateWrite("Main", "Bondingcsa", m_ListAdapter.getItemValue(32));
		m_CertInfo.CertificateWrite("Main", "BondingContinuity", m_ListAdapter.getItemValue(33));

		// The five bonding rows are joined in the order water, gas, oil, lightning, steel,
		// matching the load offsets 0 to 4.
		szData = m_ListAdapter.getItemValue(35);
		szData += m_ListAdapter.getItemValue(36);
		szData += m_ListAdapter.getItemValue(37);
		szData += m_ListAdapter.getItemValue(38);
		szData += m_ListAdapter.getItemValue(39);
		m_CertInfo.CertificateWrite("Main", "BondingService", szData);
		m_CertInfo.CertificateWrite("Main", "BondingOther", m_ListAdapter.getItemValue(40));
	}


	public void onPage7_ButtonEarthing(int nType)
	{
		// Choosing the distributor's facility (row 2) fills the electrode detail rows 5-8 with
		// "N/A". Choosing the electrode (row 3) clears them for entry. Either choice sets the
		// other row to "2".
		if (nType==2)
		{
			m_ListAdapter.setItemValue(3,"2");
			m_ListAdapter.setItemValue(5,"N/A");
			m_ListAdapter.setItemValue(6,"N/A");
			m_ListAdapter.setItemValue(7,"N/A");
			m_ListAdapter.setItemValue(8,"N/A");
		}
		else if (nType==3)
		{
			m_ListAdapter.setItemValue(2,"2");
			m_ListAdapter.setItemValue(5,"");
			m_ListAdapter.setItemValue(6,"");
			m_ListAdapter.setItemValue(7,"");
			m_ListAdapter.setItemValue(8,"");
		}
		// As with the other tick groups, a repeated tap that leaves the row at "0" clears both
		// options and the detail rows.
		if(m_nLastSelected==nType)
		{
			if(m_ListAdapter.getItemValue(nType).equals("0"))
			{
				m_ListAdapter.setItemValue(2,"0");
				m_ListAdapter.setItemValue(3,"0");
				m_ListAdapter.setItemValue(5,"");
				m_ListAdapter.setItemValue(6,"");
				m_ListAdapter.setItemValue(7,"");
				m_ListAdapter.setItemValue(8,"");
			}
		}
		m_ListAdapter.refresh();

		m_nLastSelected = nType;
	}



        // Builds the inspection schedule page by adding section headers, inspection items,
        // their comments, positions and outcomes.
        public void onPage8_Load(  )
        {

            /* Page - 8 */
            m_ListAdapter.addItemSectionHeader("Inspection Schedule");
            // Each numbered item adds two rows: a combo row whose data is the stored position
            // string, followed directly by its outcome row. onPage8_Save depends on that order to
            // pair them, and onItemUpdated reads the label from the row just above a changed
            // outcome.
            m_ListAdapter.addItemStaticB("1.0 DISTRIBUTOR'S / SUPPLY INTAKE EQUIPMENT");
            ItemInspection II0;

            II0    = m_CertInfo.CertificateGetInspectionByPos("0");
            int nc101 = m_ListAdapter.addItemComboBottom("1.1 Condition of service cable", II0.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc101, II0.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II0.szOutcome);

            /* Page - 8 */
            ItemInspection II1;

            II1    = m_CertInfo.CertificateGetInspectionByPos("1");
            int nc102 = m_ListAdapter.addItemComboBottom("1.2 Condition of service head", II1.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc102, II1.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II1.szOutcome);

            /* Page - 8 */
            ItemInspection II2;

            II2    = m_CertInfo.CertificateGetInspectionByPos("2");
            int nc103 = m_ListAdapter.addItemComboBottom("1.3 Condition of distributor's earthing arrangement", II2.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc103, II2.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II2.szOutcome);

            /* Page - 8 */
            ItemInspection II3;

            II3    = m_CertInfo.CertificateGetInspectionByPos("3");
            int nc104 = m_ListAdapter.addItemComboBottom("1.4 Condition of tails - Distributor/Consumer", II3.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc104, II3.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II3.szOutcome);

            /* Page - 8 */
            ItemInspection II4;

            II4    = m_CertInfo.CertificateGetInspectionByPos("4");
            int nc105 = m_ListAdapter.addItemComboBottom("1.5 Condition of metering equipment", II4.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc105, II4.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II4.szOutcome);

            /* Page - 8 */
            ItemInspection II5;

            II5    = m_CertInfo.CertificateGetInspectionByPos("5");
            int nc106 = m_ListAdapter.addItemComboBottom("1.6 Condition of isolator (where present)", II5.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc106, II5.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II5.szOutcome);

            /* 2.0 PRESENCE OF ADEQUATE ARRANGEMENTS FOR OTHER SOURCES SUCH AS MICROGENERATORS (551.6; 551.7)*/
            ItemInspection II6;

            II6    = m_CertInfo.CertificateGetInspectionByPos("6");
            int nc107 = m_ListAdapter.addItemComboBottom("2.0 PRESENCE OF ADEQUATE ARRANGEMENTS FOR OTHER SOURCES SUCH AS MICROGENERATORS (551.6; 551.7)", II6.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc107, II6.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II6.szOutcome);
            // Item 2.0 stands alone without a section label, so its combo row is shown in bold
            // instead.
            m_ListAdapter.setItemBold(nc107, true);

            m_ListAdapter.addItemStaticB("3.0 EARTHING / BONDING ARRANGEMENTS (411.3; Chapter 54)");


            /* 3.1 Presence and condition of distributor's earthing arrangement (542.1.2.1; 542.1.2.2)*/
            ItemInspection II7;

            II7    = m_CertInfo.CertificateGetInspectionByPos("7");
            int nc108 = m_ListAdapter.addItemComboBottom("3.1 Presence and condition of distributor's earthing arrangement (542.1.2.1; 542.1.2.2)", II7.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc108, II7.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II7.szOutcome);

            /* 3.2 Presence and condition of earth electrode connection where applicable (542.1.2.3)*/
            ItemInspection II8;

            II8    = m_CertInfo.CertificateGetInspectionByPos("8");
            int nc109 = m_ListAdapter.addItemComboBottom("3.2 Presence and condition of earth electrode connection where applicable (542.1.2.3)", II8.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc109, II8.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II8.szOutcome);

            /* 3.3 Provision of earthing/bonding labels at all appropriate locations (514.13.1)*/
            ItemInspection II9;

            II9    = m_CertInfo.CertificateGetInspectionByPos("9");
            int nc110 = m_ListAdapter.addItemComboBottom("3.3 Provision of earthing/bonding labels at all appropriate locations (514.13.1)", II9.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc110, II9.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II9.szOutcome);

            /* 3.4 Confirmation of earthing conductor size (542.3; 543.1.1)*/
            ItemInspection II10;

            II10    = m_CertInfo.CertificateGetInspectionByPos("10");
            int nc111 = m_ListAdapter.addItemComboBottom("3.4 Confirmation of earthing conductor size (542.3; 543.1.1)", II10.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc111, II10.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II10.szOutcome);

            /* 3.5 Accessibility and condition of earthing conductor at MET (543.3.2)*/
            ItemInspection II11;

            II11    = m_CertInfo.CertificateGetInspectionByPos("11");
            int nc112 = m_ListAdapter.addItemComboBottom("3.5 Accessibility and condition of earthing conductor at MET (543.3.2)", II11.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc112, II11.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II11.szOutcome);

            /* 3.6 Confirmation of main protective bonding conductor sizes (544.1)*/
            ItemInspection II12;

            II12    = m_CertInfo.CertificateGetInspectionByPos("12");
            int nc113 = m_ListAdapter.addItemComboBottom("3.6 Confirmation of main protective bonding conductor sizes (544.1)", II12.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc113, II12.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II12.szOutcome);

            /* 3.7 Condition and accessibility of main  protective bonding conductor connections (543.3.2; 544.1.2)*/
            ItemInspection II13;

            II13    = m_CertInfo.CertificateGetInspectionByPos("13");
            int nc114 = m_ListAdapter.addItemComboBottom("3.7 Condition and accessibility of main  protective bonding conductor connections (543.3.2; 544.1.2)", II13.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc114, II13.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II13.szOutcome);


            /* 3.8 Accessibility and condition of other protective bonding connections (543.3.2)*/
            ItemInspection II14;

            II14    = m_CertInfo.CertificateGetInspectionByPos("14");
            int nc115 = m_ListAdapter.addItemComboBottom("3.8 Accessibility and condition of other protective bonding connections (543.3.2)", II14.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc115, II14.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II14.szOutcome);

            m_ListAdapter.addItemStaticB("4.0 CONSUMER UNIT(S) / DISTRIBUTION BOARD(S)");


            /* 4.1 Adequacy of working space/accessibility to consumer unit/distribution board (132.12; 513.1)*/
            ItemInspection II15;

            // From 4.1 onward the stored positions come from separate blocks (50, 100, 150, 200,
            // 250, 300), so an item's number does not give its stored position.
            II15    = m_CertInfo.CertificateGetInspectionByPos("50");
            int nc116 = m_ListAdapter.addItemComboBottom("4.1 Adequacy of working space/accessibility to consumer unit/distribution board (132.12; 513.1)", II15.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc116, II15.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II15.szOutcome);

            /* 4.2 Security of fixing (134.1.1)*/
            ItemInspection II16;

            II16    = m_CertInfo.CertificateGetInspectionByPos("51");
            int nc117 = m_ListAdapter.addItemComboBottom("4.2 Security of fixing (134.1.1)", II16.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc117, II16.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II16.szOutcome);

            /* 4.3 Condition of enclosure(s) in terms of IP rating etc (416.2)*/
            ItemInspection II17;

            II17    = m_CertInfo.CertificateGetInspectionByPos("52");
            int nc118 = m_ListAdapter.addItemComboBottom("4.3 Condition of enclosure(s) in terms of IP rating etc (416.2)", II17.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc118, II17.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II17.szOutcome);

            /* 4.4 Condition of enclosure(s) in terms of fire rating etc (421.1.201; 526.5)*/
            ItemInspection II18;

            II18    = m_CertInfo.CertificateGetInspectionByPos("53");
            int nc119 = m_ListAdapter.addItemComboBottom("4.4 Condition of enclosure(s) in terms of fire rating etc (421.1.201; 526.5)", II18.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc119, II18.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II18.szOutcome);


            /* 4.5 Enclosure not damaged/deteriorated so as to impair safety (621.2(iii))*/
            ItemInspection II19;

            II19    = m_CertInfo.CertificateGetInspectionByPos("54");
            int nc120 = m_ListAdapter.addItemComboBottom("4.5 Enclosure not damaged/deteriorated so as to impair safety (621.2(iii))", II19.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc120, II19.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II19.szOutcome);

            /* 4.6 Presence of main linked switch (as required by 537.1.4)*/
            ItemInspection II20;

            II20    = m_CertInfo.CertificateGetInspectionByPos("55");
            int nc121 = m_ListAdapter.addItemComboBottom("4.6 Presence of main linked switch (as required by 537.1.4)", II20.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc121, II20.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II20.szOutcome);

            /* 4.7 Operation of main switch (functional check) (612.13.2)*/
            ItemInspection II21;
            II21    = m_CertInfo.CertificateGetInspectionByPos("56");
            int nc122 = m_ListAdapter.addItemComboBottom("4.7 Operation of main switch (functional check) (612.13.2)", II21.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc122, II21.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II21.szOutcome);

            /* 4.8 Manual operation of circuit-breakers and RCD's to prove disconnection (612.13.2)*/
            ItemInspection II22;

            II22    = m_CertInfo.CertificateGetInspectionByPos("57");
            int nc123 = m_ListAdapter.addItemComboBottom("4.8 Manual operation of circuit-breakers and RCD's to prove disconnection (612.13.2)", II22.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc123, II22.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II22.szOutcome);


            /* 4.9 Correct identification of circuit details and protective devices (514.8.1; 514.9.1)*/
            ItemInspection II23;

            II23    = m_CertInfo.CertificateGetInspectionByPos("58");
            int nc124 = m_ListAdapter.addItemComboBottom("4.9 Correct identification of circuit details and protective devices (514.8.1; 514.9.1)", II23.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc124, II23.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II23.szOutcome);

            /* 4.10 Presence of RCD quarterly test notice at or near consumer unit/distribution board (514.12.2)*/
            ItemInspection II24;

            II24    = m_CertInfo.CertificateGetInspectionByPos("59");
            int nc125 = m_ListAdapter.addItemComboBottom("4.10 Presence of RCD quarterly test notice at or near consumer unit/distribution board (514.12.2)", II24.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc125, II24.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II24.szOutcome);


            /* 4.11 Presence of non-standard (mixed) cable colour warning notice at or near consumer unit/distribution board (514.14)*/
            ItemInspection II25;

            II25    = m_CertInfo.CertificateGetInspectionByPos("60");
            int nc126 = m_ListAdapter.addItemComboBottom("4.11 Presence of non-standard (mixed) cable colour warning notice at or near consumer unit/distribution board (514.14)", II25.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc126, II25.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II25.szOutcome);


            /* 4.12 Presence of alternative supply warning at or near consumer unit/distribution board (514.15)*/
            ItemInspection II26;

            II26    = m_CertInfo.CertificateGetInspectionByPos("61");
            int nc127 = m_ListAdapter.addItemComboBottom("4.12 Presence of alternative supply warning at or near consumer unit/distribution board (514.15)", II26.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc127, II26.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II26.szOutcome);

            /* 4.13 Presence of other required labelling (please specify) (Section 514)*/
            ItemInspection II27;

            II27    = m_CertInfo.CertificateGetInspectionByPos("62");
            int nc128 = m_ListAdapter.addItemComboBottom("4.13 Presence of other required labelling (please specify) (Section 514)", II27.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc128, II27.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II27.szOutcome);


            /* 4.14 Examination of protective device(s) and base(s); correct type and rating (no signs of unacceptable thermal damage, arcing or overheating) (421.1.3)*/
            ItemInspection II28;

            // 4.13 reads position 62 and 4.14 reads position 64.
            II28    = m_CertInfo.CertificateGetInspectionByPos("64");
            int nc129 = m_ListAdapter.addItemComboBottom("4.14 Examination of protective device(s) and base(s); correct type and rating (no signs of unacceptable thermal damage, arcing or overheating) (421.1.3)", II28.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc129, II28.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II28.szOutcome);


            /* 4.15 Single-pole switching or protective devices in line conductor only (132.14.1; 530.3.2)*/
            ItemInspection II29;

            II29    = m_CertInfo.CertificateGetInspectionByPos("65");
            int nc130 = m_ListAdapter.addItemComboBottom("4.15 Single-pole switching or protective devices in line conductor only (132.14.1; 530.3.2)", II29.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc130, II29.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II29.szOutcome);


            /* 4.16 Protection against mechanical damage where cables enter consumer unit/distribution board (522.8.1; 522.8.11)*/
            ItemInspection II30;

            II30    = m_CertInfo.CertificateGetInspectionByPos("66");
            int nc131 = m_ListAdapter.addItemComboBottom("4.16 Protection against mechanical damage where cables enter consumer unit/distribution board (522.8.1; 522.8.11)", II30.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc131, II30.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II30.szOutcome);


            /* 4.17 Protection against electromagnetic effects where cables enter consumer unit/distribution board/enclosures (521.5.1)*/
            ItemInspection II31;

            II31    = m_CertInfo.CertificateGetInspectionByPos("67");
            int nc132 = m_ListAdapter.addItemComboBottom("4.17 Protection against electromagnetic effects where cables enter consumer unit/distribution board/enclosures (521.5.1)", II31.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc132, II31.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II31.szOutcome);



            /* 4.18 RCD(s) provided for fault protection - includes RCBOs (411.4.9; 411.5.2; 531.2)*/
            ItemInspection II32;

            II32    = m_CertInfo.CertificateGetInspectionByPos("100");
            int nc133 = m_ListAdapter.addItemComboBottom("4.18 RCD(s) provided for fault protection - includes RCBOs (411.4.9; 411.5.2; 531.2)", II32.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc133, II32.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II32.szOutcome);


            /* 4.19 RCD(s) provided for additional protection - includes RCBOs (411.3.3; 415.1)*/
            ItemInspection II33;

            II33    = m_CertInfo.CertificateGetInspectionByPos("101");
            int nc134 = m_ListAdapter.addItemComboBottom("4.19 RCD(s) provided for additional protection - includes RCBOs (411.3.3; 415.1)", II33.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc134, II33.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II33.szOutcome);

            /* 4.20 Confirmation of indication that SPD is functional (534.2.8)*/
            ItemInspection II34;

            // 4.20 to 4.23 read positions from the 300 block, between items read from the 100
            // block.
            II34    = m_CertInfo.CertificateGetInspectionByPos("301");
            int nc135 = m_ListAdapter.addItemComboBottom("4.20 Confirmation of indication that SPD is functional (534.2.8)", II34.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc135, II34.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II34.szOutcome);


            /* 4.21 Confirmation that ALL conductor connections, including connections to busbars, are correctly located in terminals and are tight and secure (526.1)*/
            ItemInspection II35;

            II35    = m_CertInfo.CertificateGetInspectionByPos("302");
            int nc136 = m_ListAdapter.addItemComboBottom("4.21 Confirmation that ALL conductor connections, including connections to busbars, are correctly located in terminals and are tight and secure (526.1)", II35.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc136, II35.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II35.szOutcome);


            /* 4.22 Adequate arrangements where a generating set operates as a switched alternative to the public supply (551.6)*/
            ItemInspection II36;

            II36    = m_CertInfo.CertificateGetInspectionByPos("303");
            int nc137 = m_ListAdapter.addItemComboBottom("4.22 Adequate arrangements where a generating set operates as a switched alternative to the public supply (551.6)", II36.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc137, II36.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II36.szOutcome);

            /* 4.23 Adequate arrangements where a generating set operates in parallel with the public supply (551.7)*/
            ItemInspection II37;

            II37    = m_CertInfo.CertificateGetInspectionByPos("304");
            int nc138 = m_ListAdapter.addItemComboBottom("4.23 Adequate arrangements where a generating set operates in parallel with the public supply (551.7)", II37.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc138, II37.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II37.szOutcome);

            m_ListAdapter.addItemStaticB("5.0 FINAL CIRCUITS");

            /* 5.1 Identification of conductors (514.3.1)*/
            ItemInspection II38;

            II38    = m_CertInfo.CertificateGetInspectionByPos("102");
            int nc139 = m_ListAdapter.addItemComboBottom("5.1 Identification of conductors (514.3.1)", II38.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc139, II38.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II38.szOutcome);


            /* 5.2 Cables correctly supported throughout their run (522.8.5)*/
            ItemInspection II39;
            II39    = m_CertInfo.CertificateGetInspectionByPos("103");
            int nc140 = m_ListAdapter.addItemComboBottom("5.2 Cables correctly supported throughout their run (522.8.5)", II39.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc140, II39.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II39.szOutcome);


            /* 5.3 Condition of insulation of live parts (416.1)*/
            ItemInspection II40;
            II40    = m_CertInfo.CertificateGetInspectionByPos("104");
            int nc141 = m_ListAdapter.addItemComboBottom("5.3 Condition of insulation of live parts (416.1)", II40.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc141, II40.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II40.szOutcome);

            /* 5.4 Non-sheathed cables protected by enclosure in conduit, ducting or trunking (521.10.1) (to include the integrity of conduit and trunking systems in metallic and plastic)*/
            ItemInspection II41;

            II41    = m_CertInfo.CertificateGetInspectionByPos("105");
            int nc142 = m_ListAdapter.addItemComboBottom("5.4 Non-sheathed cables protected by enclosure in conduit, ducting or trunking (521.10.1) (to include the integrity of conduit and trunking systems in metallic and plastic)", II41.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc142, II41.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II41.szOutcome);


            /* 5.5 Adequacy of cables for current-carrying capacity with regard for the type and nature of installation (Section 523)*/
            ItemInspection II42;
            II42    = m_CertInfo.CertificateGetInspectionByPos("106");
            int nc143 = m_ListAdapter.addItemComboBottom("5.5 Adequacy of cables for current-carrying capacity with regard for the type and nature of installation (Section 523)", II42.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc143, II42.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II42.szOutcome);

            /* 5.6 Coordination between conductors and overload protective devices (433.1; 533.2.1)*/
            ItemInspection II43;
            II43    = m_CertInfo.CertificateGetInspectionByPos("107");
            int nc144 = m_ListAdapter.addItemComboBottom("5.6 Coordination between conductors and overload protective devices (433.1; 533.2.1)", II43.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc144, II43.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II43.szOutcome);

            /* 5.7 Adequacy of protective devices: type and rated current for fault protection (411.3)*/
            ItemInspection II44;
            II44    = m_CertInfo.CertificateGetInspectionByPos("108");
            int nc145 = m_ListAdapter.addItemComboBottom("5.7 Adequacy of protective devices: type and rated current for fault protection (411.3)", II44.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc145, II44.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II44.szOutcome);

            /* 5.8 Presence and adequacy of circuit protective conductors (411.3.1.1; 543.1)*/
            ItemInspection II45;

            II45    = m_CertInfo.CertificateGetInspectionByPos("109");
            int nc146 = m_ListAdapter.addItemComboBottom("5.8 Presence and adequacy of circuit protective conductors (411.3.1.1; 543.1)", II45.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc146, II45.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II45.szOutcome);

            /* 5.9 Wiring system(s) appropriate for the type and nature of the installation and external influences (Section 522)*/
            ItemInspection II46;
            II46    = m_CertInfo.CertificateGetInspectionByPos("110");
            int nc147 = m_ListAdapter.addItemComboBottom("5.9 Wiring system(s) appropriate for the type and nature of the installation and external influences (Section 522)", II46.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc147, II46.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II46.szOutcome);

            /* 5.10 Concealed cables installed in prescribed zones (see Extent and Limitations) (522.6.202)*/
            ItemInspection II47;
            II47    = m_CertInfo.CertificateGetInspectionByPos("111");
            int nc148 = m_ListAdapter.addItemComboBottom("5.10 Concealed cables installed in prescribed zones (see Extent and Limitations) (522.6.202)", II47.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc148, II47.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II47.szOutcome);


            /* 5.11 Cables concealed under floors, above ceilings or in walls/partitions, adequately protected against damage (see Extent and Limitations) (522.6.204)*/
            ItemInspection II48;
            II48    = m_CertInfo.CertificateGetInspectionByPos("112");
            int nc149 = m_ListAdapter.addItemComboBottom("5.11 Cables concealed under floors, above ceilings or in walls/partitions, adequately protected against damage (see Extent and Limitations) (522.6.204)", II48.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc149, II48.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II48.szOutcome);

            /* 5.12 - Provision of additional protection by RCD not exceeding 30mA:*/
            m_ListAdapter.addItemStaticB("5.12 - Provision of additional protection by RCD not exceeding 30mA:");

            /* 5.12.1 For all socket-outlets of rating 20A or less, unless an exception is permitted (411.3.3)*/
            ItemInspection II49;
            II49    = m_CertInfo.CertificateGetInspectionByPos("113");
            int nc150 = m_ListAdapter.addItemComboBottom("5.12.1 For all socket-outlets of rating 20A or less, unless an exception is permitted (411.3.3)", II49.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc150, II49.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II49.szOutcome);

            /* 5.12.2 For supply to mobile equipment not exceeding 32A rating for use outdoors (411.3.3)*/
            ItemInspection II50;
            II50    = m_CertInfo.CertificateGetInspectionByPos("114");
            int nc151 = m_ListAdapter.addItemComboBottom("5.12.2 For supply to mobile equipment not exceeding 32A rating for use outdoors (411.3.3)", II50.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc151, II50.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II50.szOutcome);

            /* 5.12.3 For cables concealed in walls at a depth of less than 50mm (522.6.202; 522.6.203)*/
            ItemInspection II51;
            II51    = m_CertInfo.CertificateGetInspectionByPos("115");
            int nc152 = m_ListAdapter.addItemComboBottom("5.12.3 For cables concealed in walls at a depth of less than 50mm (522.6.202; 522.6.203)", II51.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc152, II51.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II51.szOutcome);

            /* 5.12.4 For cables concealed in walls/partitions containing metal parts regardless of depth (522.6.203)*/
            ItemInspection II52;
            II52    = m_CertInfo.CertificateGetInspectionByPos("305");
            int nc153 = m_ListAdapter.addItemComboBottom("5.12.4 For cables concealed in walls/partitions containing metal parts regardless of depth (522.6.203)", II52.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc153, II52.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II52.szOutcome);

            /* 5.13 Provision of fire barriers, sealing arrangements and protection against thermal effects (Section 527)*/
            ItemInspection II53;
            II53    = m_CertInfo.CertificateGetInspectionByPos("150");
            int nc154 = m_ListAdapter.addItemComboBottom("5.13 Provision of fire barriers, sealing arrangements and protection against thermal effects (Section 527)", II53.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc154, II53.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II53.szOutcome);

            /* 5.14 Band II cables segregated/separated from Band I cables (528.1)*/
            ItemInspection II54;
            II54    = m_CertInfo.CertificateGetInspectionByPos("151");
            int nc155 = m_ListAdapter.addItemComboBottom("5.14 Band II cables segregated/separated from Band I cables (528.1)", II54.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc155, II54.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II54.szOutcome);

            /* 5.15 Cables segregated/separated from communications cabling (528.2)*/
            ItemInspection II55;
            II55    = m_CertInfo.CertificateGetInspectionByPos("152");
            int nc156 = m_ListAdapter.addItemComboBottom("5.15 Cables segregated/separated from communications cabling (528.2)", II55.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc156, II55.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II55.szOutcome);

            /* 5.16 Cables segregated/separated from non-electrical services (528.3)*/
            ItemInspection II56;
            II56    = m_CertInfo.CertificateGetInspectionByPos("153");
            int nc157 = m_ListAdapter.addItemComboBottom("5.16 Cables segregated/separated from non-electrical services (528.3)", II56.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc157, II56.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II56.szOutcome);

            /* 5.17 - Termination of cables at enclosures - indicate extent of sampling in Extent and Limitations of the report (Section 526)*/
            m_ListAdapter.addItemStaticB("5.17 - Termination of cables at enclosures - indicate extent of sampling in Extent and Limitations of the report (Section 526)");

            /* 5.17.1 Connections soundly made and under no undue strain (526.6)*/
            ItemInspection II57;
            II57    = m_CertInfo.CertificateGetInspectionByPos("154");
            int nc158 = m_ListAdapter.addItemComboBottom("5.17.1 Connections soundly made and under no undue strain (526.6)", II57.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc158, II57.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II57.szOutcome);

            /* 5.17.2 No basic insulation of a conductor visible outside enclosure (526.8)*/
            ItemInspection II58;
            II58    = m_CertInfo.CertificateGetInspectionByPos("155");
            int nc159 = m_ListAdapter.addItemComboBottom("5.17.2 No basic insulation of a conductor visible outside enclosure (526.8)", II58.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc159, II58.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II58.szOutcome);

            /* 5.17.3 Connections of live conductors adequately enclosed (526.5)*/
            ItemInspection II59;
            II59    = m_CertInfo.CertificateGetInspectionByPos("156");
            int nc160 = m_ListAdapter.addItemComboBottom("5.17.3 Connections of live conductors adequately enclosed (526.5)", II59.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc160, II59.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II59.szOutcome);

            /* 5.17.4 Adequately connected at point of entry to enclosure (glands, bushes etc.) (522.8.5)*/
            ItemInspection II60;
            II60    = m_CertInfo.CertificateGetInspectionByPos("157");
            int nc161 = m_ListAdapter.addItemComboBottom("5.17.4 Adequately connected at point of entry to enclosure (glands, bushes etc.) (522.8.5)", II60.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc161, II60.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II60.szOutcome);

            /* 5.18 Condition of accessories including socket-outlets, switches and joint boxes (621.2 (iii))*/
            ItemInspection II61;
            II61    = m_CertInfo.CertificateGetInspectionByPos("158");
            int nc162 = m_ListAdapter.addItemComboBottom("5.18 Condition of accessories including socket-outlets, switches and joint boxes (621.2 (iii))", II61.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc162, II61.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II61.szOutcome);

            /* 5.19 Suitability of accessories for external influences (512.2)*/
            ItemInspection II62;
            II62    = m_CertInfo.CertificateGetInspectionByPos("159");
            int nc163 = m_ListAdapter.addItemComboBottom("5.19 Suitability of accessories for external influences (512.2)", II62.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc163, II62.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II62.szOutcome);


            /* 5.20 Adequacy of working space/accessibility to equipment (132.12; 513.1)*/
            ItemInspection II63;
            II63    = m_CertInfo.CertificateGetInspectionByPos("306");
            int nc164 = m_ListAdapter.addItemComboBottom("5.20 Adequacy of working space/accessibility to equipment (132.12; 513.1)", II63.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc164, II63.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II63.szOutcome);

            /* 5.21 Single-pole switching or protective devices in line conductors only (132.14.1, 530.3.2)*/
            ItemInspection II64;
            II64    = m_CertInfo.CertificateGetInspectionByPos("307");
            int nc165 = m_ListAdapter.addItemComboBottom("5.21 Single-pole switching or protective devices in line conductors only (132.14.1, 530.3.2)", II64.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc165, II64.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II64.szOutcome);

            m_ListAdapter.addItemStaticB("6.0 ISOLATION AND SWITCHING (ISOLATION, SWITCHING OFF FOR MECHANICAL MAINTENANCE, EMERGENCY SWITCHING/STOPPING AND FUNCTIONAL SWITCHING)");

            /* 6.1 - In General*/
            m_ListAdapter.addItemStatic("6.1 - In General");


            /* 6.1.1 Presence and condition of appropriate devices (537.2.2)*/
            ItemInspection II65;
            II65    = m_CertInfo.CertificateGetInspectionByPos("160");
            int nc166 = m_ListAdapter.addItemComboBottom("6.1.1 Presence and condition of appropriate devices (537.2.2)", II65.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc166, II65.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II65.szOutcome);


            /* 6.1.2 Correct operation verified (612.13.2)*/
            ItemInspection II66;
            II66    = m_CertInfo.CertificateGetInspectionByPos("161");
            int nc167 = m_ListAdapter.addItemComboBottom("6.1.2 Correct operation verified (612.13.2)", II66.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc167, II66.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II66.szOutcome);

            /* 6.2 - For isolation and switching for mechanical maintenance only*/
            m_ListAdapter.addItemStatic("6.2 - For isolation and switching for mechanical maintenance only");

            /* 6.2.1 Capable of being secured in the OFF position where appropriate (537.2.1.2)*/
            ItemInspection II67;
            II67    = m_CertInfo.CertificateGetInspectionByPos("162");
            int nc168 = m_ListAdapter.addItemComboBottom("6.2.1 Capable of being secured in the OFF position where appropriate (537.2.1.2)", II67.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc168, II67.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II67.szOutcome);

            /* 6.2.2 Acceptable location - state if local or remote from equipment being controlled where appropriate (537.2.1.5)*/
            ItemInspection II68;
            II68    = m_CertInfo.CertificateGetInspectionByPos("163");
            int nc169 = m_ListAdapter.addItemComboBottom("6.2.2 Acceptable location - state if local or remote from equipment being controlled where appropriate (537.2.1.5)", II68.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc169, II68.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II68.szOutcome);

            /* 6.2.3 Clearly identified by position and/or durable marking(s) (537.2.2.6)*/
            ItemInspection II69;
            II69    = m_CertInfo.CertificateGetInspectionByPos("164");
            int nc170 = m_ListAdapter.addItemComboBottom("6.2.3 Clearly identified by position and/or durable marking(s) (537.2.2.6)", II69.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc170, II69.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II69.szOutcome);

            /* 6.3 - For isolation only*/
            m_ListAdapter.addItemStatic("6.3 - For isolation only");


            /* 6.3.1 Warning label(s) posted in situations where live parts cannot be isolated by the operation of a single device (514.11.1; 537.2.1.3)*/
            ItemInspection II70;
            II70    = m_CertInfo.CertificateGetInspectionByPos("200");
            int nc171 =   m_ListAdapter.addItemComboBottom("6.3.1 Warning label(s) posted in situations where live parts cannot be isolated by the operation of a single device (514.11.1; 537.2.1.3)", II70.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc171, II70.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II70.szOutcome);

            /* 6.4 - For emergency switching/stopping only*/
            m_ListAdapter.addItemStatic("6.4 - For emergency switching/stopping only");


            /* 6.4.1 Readily accessible for operation where danger might occur (537.4.2.5)*/
            ItemInspection II71;
            II71    = m_CertInfo.CertificateGetInspectionByPos("201");
            int nc172 = m_ListAdapter.addItemComboBottom("6.4.1 Readily accessible for operation where danger might occur (537.4.2.5)", II71.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc172, II71.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II71.szOutcome);

            m_ListAdapter.addItemStaticB("7.0 CURRENT-USING EQUIPMENT (PERMANENTLY CONNECTED)");

            /* 7.1 Condition of equipment in terms of IP rating (416.2)*/
            ItemInspection II72;
            II72    = m_CertInfo.CertificateGetInspectionByPos("202");
            int nc173 = m_ListAdapter.addItemComboBottom("7.1 Condition of equipment in terms of IP rating (416.2)", II72.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc173, II72.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II72.szOutcome);

            /* 7.2 Equipment does not constitute a fire hazard (Section 421)*/
            ItemInspection II73;
            II73    = m_CertInfo.CertificateGetInspectionByPos("203");
            int nc174 = m_ListAdapter.addItemComboBottom("7.2 Equipment does not constitute a fire hazard (Section 421)", II73.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc174, II73.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II73.szOutcome);


            /* 7.3 Enclosure not damaged/deteriorated so as to impair safety (621.2(iii))*/
            ItemInspection II74;
            II74    = m_CertInfo.CertificateGetInspectionByPos("204");
            int nc175 = m_ListAdapter.addItemComboBottom("7.3 Enclosure not damaged/deteriorated so as to impair safety (621.2(iii))", II74.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc175, II74.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II74.szOutcome);


            /* 7.4 Suitability for the environment and external influences (512.2)*/
            ItemInspection II75;
            II75    = m_CertInfo.CertificateGetInspectionByPos("205");
            int nc176 = m_ListAdapter.addItemComboBottom("7.4 Suitability for the environment and external influences (512.2)", II75.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc176, II75.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II75.szOutcome);

            /* 7.5 Security of fixing (134.1.1)*/
            ItemInspection II76;
            II76    = m_CertInfo.CertificateGetInspectionByPos("206");
            int nc177 = m_ListAdapter.addItemComboBottom("7.5 Security of fixing (134.1.1)", II76.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc177, II76.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II76.szOutcome);

            /* 7.6 Cable entry holes in ceiling above luminaires, sized or sealed so as to restrict the spread of fire List number and location of luminaires inspected. (Separate page)*/
            ItemInspection II77;
            II77    = m_CertInfo.CertificateGetInspectionByPos("207");
            int nc178 = m_ListAdapter.addItemComboBottom("7.6 Cable entry holes in ceiling above luminaires, sized or sealed so as to restrict the spread of fire List number and location of luminaires inspected. (Separate page)", II77.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc178, II77.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II77.szOutcome);

            /* 7.7 - Recessed luminaires (downlighters)*/
            m_ListAdapter.addItemStatic("7.7 - Recessed luminaires (downlighters)");


            /* 7.7.1 Correct type of lamps fitted*/
            ItemInspection II78;
            II78    = m_CertInfo.CertificateGetInspectionByPos("208");
            int nc179 = m_ListAdapter.addItemComboBottom("7.7.1 Correct type of lamps fitted", II78.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc179, II78.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II78.szOutcome);

            /* 7.7.2 Installed to minimise build-up of heat by use of 'fire rated' fittings, insulation displacement box or similar (421.1.2)*/
            ItemInspection II79;
            II79    = m_CertInfo.CertificateGetInspectionByPos("209");
            int nc180 =      m_ListAdapter.addItemComboBottom("7.7.2 Installed to minimise build-up of heat by use of 'fire rated' fittings, insulation displacement box or similar (421.1.2)", II79.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc180, II79.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II79.szOutcome);

            /* 7.7.3 No signs of overheating to surrounding building fabric (559.4.1)*/
            ItemInspection II80;
            II80    = m_CertInfo.CertificateGetInspectionByPos("210");
            int nc181 = m_ListAdapter.addItemComboBottom("7.7.3 No signs of overheating to surrounding building fabric (559.4.1)", II80.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc181, II80.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II80.szOutcome);

            /* 7.7.4 No signs of overheating to conductors/terminations (526.1)*/
            ItemInspection II81;
            II81    = m_CertInfo.CertificateGetInspectionByPos("211");
            int nc182 = m_ListAdapter.addItemComboBottom("7.7.4 No signs of overheating to conductors/terminations (526.1)", II81.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc182, II81.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II81.szOutcome);

            m_ListAdapter.addItemStaticB("8.0 LOCATION(S) CONTAINING A BATH OR SHOWER");



            /* 8.1 Additional protection for all low voltage (LV) circuits by RCD not exceeding 30mA (701.411.3.3)*/
            ItemInspection II82;
            II82    = m_CertInfo.CertificateGetInspectionByPos("250");
            int nc183 = m_ListAdapter.addItemComboBottom("8.1 Additional protection for all low voltage (LV) circuits by RCD not exceeding 30mA (701.411.3.3)", II82.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc183, II82.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II82.szOutcome);


            /* 8.2 Where used as a protective measure, requirements for SELV or PELV met (701.414.4.5)*/
            ItemInspection II83;
            II83    = m_CertInfo.CertificateGetInspectionByPos("251");
            int nc184 = m_ListAdapter.addItemComboBottom("8.2 Where used as a protective measure, requirements for SELV or PELV met (701.414.4.5)", II83.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc184, II83.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II83.szOutcome);


            /* 8.3 Shaver sockets comply with BS EN 61558-2-5 formerly BS 3535 (701.512.3)*/
            ItemInspection II84;
            II84    = m_CertInfo.CertificateGetInspectionByPos("252");
            int nc185 = m_ListAdapter.addItemComboBottom("8.3 Shaver sockets comply with BS EN 61558-2-5 formerly BS 3535 (701.512.3)", II84.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc185, II84.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II84.szOutcome);


            /* 8.4 Presence of supplementary bonding conductors, unless not required by BS 7671:2008 (701.415.2)*/
            ItemInspection II85;
            II85    = m_CertInfo.CertificateGetInspectionByPos("253");
            int nc186 = m_ListAdapter.addItemComboBottom("8.4 Presence of supplementary bonding conductors, unless not required by BS 7671:2008 (701.415.2)", II85.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc186, II85.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II85.szOutcome);

            /* 8.5 Low voltage (e.g. 230 volt) socket-outlets sited at least 3m from Zone 1 (701.512.3)*/
            ItemInspection II86;
            II86    = m_CertInfo.CertificateGetInspectionByPos("254");
            int nc187 = m_ListAdapter.addItemComboBottom("8.5 Low voltage (e.g. 230 volt) socket-outlets sited at least 3m from Zone 1 (701.512.3)", II86.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc187, II86.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II86.szOutcome);


            /* 8.6 Suitability of equipment for external influences for installed location in terms of IP rating (701.512.2)*/
            ItemInspection II87;
            II87    = m_CertInfo.CertificateGetInspectionByPos("255");
            int nc188 = m_ListAdapter.addItemComboBottom("8.6 Suitability of equipment for external influences for installed location in terms of IP rating (701.512.2)", II87.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc188, II87.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II87.szOutcome);


            /* 8.7 Suitability of accessories and controlgear etc. for a particular zone (701.512.3)*/
            ItemInspection II88;
            II88    = m_CertInfo.CertificateGetInspectionByPos("256");
            int nc189 = m_ListAdapter.addItemComboBottom("8.7 Suitability of accessories and controlgear etc. for a particular zone (701.512.3)", II88.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc189, II88.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II88.szOutcome);


            /* 8.8 Suitability of current-using equipment for particular position within the location (701.55)*/
            ItemInspection II89;
            II89    = m_CertInfo.CertificateGetInspectionByPos("257");
            int nc190 = m_ListAdapter.addItemComboBottom("8.8 Suitability of current-using equipment for particular position within the location (701.55)", II89.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc190, II89.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II89.szOutcome);

            m_ListAdapter.addItemStaticB("9.0 OTHER PART 7 SPECIAL INSTALLATIONS OR LOCATIONS");


            /* 9.0 OTHER PART 7 SPECIAL INSTALLATIONS OR LOCATIONS - 9.1 List all other special installation or locations present, if any. (Record separately the results of particular inspections applied.) */
            m_ListAdapter.addItemStatic("9.1 List all other special installation or locations present, if any. (Record separately the results of particular inspections applied.)");
            ItemInspection II90;
            II90 = m_CertInfo.CertificateGetInspectionByPos("260");
            // 9.1 and 9.2 have a free-text item row carrying the position, then a comment row,
            // then the outcome row. onPage8_Save reads these three rows together for positions 260
            // and 261.
            int nc191 = m_ListAdapter.addItemEditMulti("9.1", II90.szItem);
            m_ListAdapter.setItemData(nc191, II90.szPosition);
            m_ListAdapter.addItemEditMulti("",II90.szComment);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome",II90.szOutcome);

            ItemInspection II91;
            II91 = m_CertInfo.CertificateGetInspectionByPos("261");
            int nc192 = m_ListAdapter.addItemEditMulti("9.2", II91.szItem);
            m_ListAdapter.setItemData(nc192, II91.szPosition);
            m_ListAdapter.addItemEditMulti("",II91.szComment);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome",II91.szOutcome);

         }


	public void onPage8_Save() {
		// Only rows whose data is not empty are treated as item rows, and the one or two rows
		// after each are read as its comment and outcome. Headers and outcome rows are passed over
		// because their data is empty.
		for (int i = 0; i < m_ListAdapter.getCount(); i++) {
			if (m_ListAdapter.getItemData(i).equals(""))
				continue;

			// Positions 260 and 261 carry three values (item text, comment, outcome). All other
			// positions carry two.
			if (m_ListAdapter.getItemData(i).equals("260") || m_ListAdapter.getItemData(i).equals("261"))
				m_CertInfo.CertificateSetInspectionByPos2(m_ListAdapter.getItemData(i), m_ListAdapter.getItemValue(i), m_ListAdapter.getItemValue(i + 1), m_ListAdapter.getItemValue(i + 2));
			else
				m_CertInfo.CertificateSetInspectionByPos(m_ListAdapter.getItemData(i), m_ListAdapter.getItemValue(i), m_ListAdapter.getItemValue(i + 1));
		}
	}


	public void onPage9_Load(String szSearch) {
		int				nFound = 0;
		XMLNodeList		pNodes;
		XMLNodeList		pTestResults;
		String			szData;
		String			szNode;
		String			szDesignation;
		int				nItem;
		String			szTitle;

		// The search is matched in lower case with surrounding spaces removed, but the "Found"
		// message repeats the text as typed.
		String szSearchL = szSearch.toLowerCase(Locale.ENGLISH);
		szSearchL = szSearchL.trim();

		// Row layout: 0 header, 1 search box, 2 a "Found" line only while searching, the main
		// board if it matches, then each matching continuation, then a blank header and Add New.
		m_ListAdapter.addItemSectionHeader("Distribution Boards");
		m_ListAdapter.addItemSearch("Search Distribution Boards", szSearch);
		if (!szSearchL.equals(""))
			m_ListAdapter.addItemStaticB("Found: 0 Distribution Boards.", false);
		// Load Main

		String szName = m_CertInfo.CertificateRead("Main", "DBLocation");
		szTitle = "Location: " + szName;

		// The main board's way count is the number of TestResult nodes under TestResults.
		// Continuations use their own <name>_TestResults node.
		pNodes = m_CertInfo.m_pXMLDoc.getNodesFromPath("//TestResults/TestResult");
		if (pNodes.getLength() > 0)
			szTitle += "\nNumber of ways: " + pNodes.getLength();

		// The main board's attachments are counted under the key "0". Each continuation's
		// attachments are counted under its DateCreated value.
		int nCount = m_CertInfo.GetAttachmentsCount("0");
		if (nCount != 0)
			szTitle += "\nAttachments: " + nCount;

		nCount = m_CertInfo.GetObservationsCount("Main", true);
		if (nCount != 0)
			szTitle += "\nObservations: " + nCount;

		szDesignation = m_CertInfo.CertificateRead("Main", "DBDesignation");
		boolean bFound = false;
		// A board matches when its designation or its location contains the search text. With no
		// search, every board is listed.
		if (!szSearchL.equals("")) {
			if (szDesignation.toLowerCase(Locale.ENGLISH).contains(szSearchL))
				bFound = true;
			if (szName.toLowerCase(Locale.ENGLISH).contains(szSearchL))
				bFound = true;
		} else
			bFound = true;
		if (bFound) {
			nItem = m_ListAdapter.addItemArrowWithIcon(szDesignation, szTitle, R.drawable.icon_listitemedit1);
			// The row data "Main" marks the main board. onItemDragMoved skips that row when
			// writing Positions.
			m_ListAdapter.setItemData(nItem, "Main");
			nFound++;
		}

		// Load Continuation Certificates
		pNodes = m_CertInfo.CertificateGetContinuations(true);
		for (int i = 0; i < pNodes.getLength(); i++) {
			Node pNode = pNodes.item(i);
			// Each continuation's board fields sit in a node named after the continuation with
			// "_Main" added.
			szNode = pNode.getNodeName() + "_Main";

			szName = m_CertInfo.CertificateRead(szNode, "DBLocation");
			szTitle = "Location: " + szName;

			pTestResults = m_CertInfo.m_pXMLDoc.getNodesFromPath("//" + pNode.getNodeName() + "_TestResults/TestResult");
			if (pTestResults.getLength() > 0)
				szTitle += "\nNumber of ways: " + pTestResults.getLength();

			szData = m_CertInfo.CertificateRead(pNode.getNodeName(), "DateCreated");

			nCount = m_CertInfo.GetAttachmentsCount(szData);
			if (nCount != 0)
				szTitle += "\nAttachments: " + nCount;

			nCount = m_CertInfo.GetObservationsCount(pNode.getNodeName(), true);
			if (nCount != 0)
				szTitle += "\nObservations: " + nCount;

			szDesignation = m_CertInfo.CertificateRead(szNode, "DBDesignation");

			bFound = false;
			if (!szSearchL.equals("")) {
				if (szDesignation.toLowerCase(Locale.ENGLISH).contains(szSearchL))
					bFound = true;
				if (szName.toLowerCase(Locale.ENGLISH).contains(szSearchL))
					bFound = true;
			} else
				bFound = true;
			if (bFound) {
				nItem = m_ListAdapter.addItemArrowWithIcon(szDesignation, szTitle, R.drawable.icon_listitemedit1);
				m_ListAdapter.setItemData(nItem, pNode.getNodeName());
				nFound++;
			}
		}

		// The heading shows a count only when more than one board is listed.
		if (nFound > 1) {
			String szTemp = "Distribution Boards (" + nFound + ")";
			m_ListAdapter.getItem(0).setText(szTemp);
		}

		if (!szSearchL.equals("")) {
			// Update the search message
			String szTemp;
			if (nFound == 1)
				szTemp = "Found: 1 Distribution Board matching \"" +szSearch+ "\".";
			else
				szTemp = "Found: " + nFound + " Distribution Boards matching \"" +szSearch+ "\".";

			m_ListAdapter.setItemText(2, szTemp);
		}

		m_ListAdapter.addItemSectionHeader("");
		nItem = m_ListAdapter.addItemArrowWithIcon("Add New D.B.", "", R.drawable.icon_listitemadd);
		// Add New has empty data. onPage9_ButtonDB recognises that row by its position and sends
		// an empty section.
		m_ListAdapter.setItemData(nItem, "");
	}


	public void onPage9_ButtonDB(int nItem) {
		// Opens the board screen for the clicked row's section name. The last row (Add New) clears
		// the board search and sends an empty section.
		Intent pActivity = new Intent(this, CertificateDB.class);
		pActivity.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
		if (nItem == m_ListAdapter.getCount() - 1) {
			m_szSearchDB = "";
			pActivity.putExtra("section", "");
		} else
			pActivity.putExtra("section", m_ListAdapter.getItemData(nItem));
		startActivityForResult(pActivity, 102);
	}


	public void onPage10_Load() {
		String	szTemp;
		String	szName;

		// Row layout: 0 header, 1 overall assessment, 2 header, 3-9 organisation fields, 10 label,
		// 11-13 first engineer, position and date, then 14 label and 15-17 the second engineer
		// only with multiple signatures.
		m_ListAdapter.addItemSectionHeader("Overall Assessment");
		szTemp = m_CertInfo.CertificateRead("Main", "Condition");
		m_ListAdapter.addItemComboBottom("Overall assessment of the installation in terms of it's suitability for continued use:", szTemp, "OverallAssessment3");

		m_ListAdapter.addItemSectionHeader("Declaration");

		szName = m_CertInfo.CertificateRead("Organisation1", "Name");
		m_ListAdapter.addItemComboLeft("Trading Title:", szName, "Organisations", 140);

		szTemp = m_CertInfo.CertificateRead("Organisation1", "Address1");
		m_ListAdapter.addItemEditLeft("Address:", szTemp, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		szTemp = m_CertInfo.CertificateRead("Organisation1", "Address2");
		// The second and third address lines are optional, so they are not checked by
		// onButtonValidate.
		int nItem = m_ListAdapter.addItemEditLeft("", szTemp, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		m_ListAdapter.setItemRequired(nItem, false);
		szTemp = m_CertInfo.CertificateRead("Organisation1", "Address3");
		nItem = m_ListAdapter.addItemEditLeft("", szTemp, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		m_ListAdapter.setItemRequired(nItem, false);

		szTemp = m_CertInfo.CertificateRead("Organisation1", "PostCode");
		m_ListAdapter.addItemEditLeft("Postcode:", szTemp, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

		szTemp = m_CertInfo.CertificateRead("Organisation1", "Telephone");
		m_ListAdapter.addItemEditLeft("Telephone No:", szTemp, 140, InputType.TYPE_CLASS_NUMBER);

		szTemp = m_CertInfo.CertificateRead("Organisation1", "RegistrationNo");
		m_ListAdapter.addItemEditLeft("Registration No:", szTemp, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		m_ListAdapter.addItemStaticB("For the INSPECTION, TESTING AND ASSESSMENT of the report:");

		ItemEngineer	ENG = m_CertInfo.GetEngineer("NameID1");
		szName = ENG.szName;
		m_ListAdapter.addItemComboLeft("Engineer:", szName, "Engineers", 140);

		szTemp = ENG.szPosition;
		m_ListAdapter.addItemComboLeft("Position:", szTemp, "Position", 140);

		szName = m_CertInfo.CertificateRead("Main", "DateSign1");
		m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szName), 140);

		// The review rows are added only when multiple signatures are enabled. onPage10_Save reads
		// rows 15 to 17 only under the same test.
		if (Common.IsMultiSignature(this)) {
			m_ListAdapter.addItemStaticB( "Report reviewed and confirmed by:");

			ENG = m_CertInfo.GetEngineer("NameID2");
			szName = ENG.szName;
			m_ListAdapter.addItemComboLeft("Engineer:", szName, "Engineers", 140);

			szTemp = ENG.szPosition;
			m_ListAdapter.addItemComboLeft("Position:", szTemp, "Position", 140);

			szName = m_CertInfo.CertificateRead("Main", "DateSign2");
			m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szName), 140);
		}
	}


	public void onPage10_Save() {
		m_CertInfo.CertificateWrite("Main", "Condition", m_ListAdapter.getItemValue(1));

		// The stored organisation and engineer ids are set to -1 before the typed values are
		// written.
		m_CertInfo.CertificateWrite("Main", "OrganisationID", "-1");
		m_CertInfo.CertificateWrite("Organisation1", "Field", "OrganisationID");
		m_CertInfo.CertificateWrite("Organisation1", "Enabled", "1");
		m_CertInfo.CertificateWrite("Organisation1", "Visible", "1");
		m_CertInfo.CertificateWrite("Organisation1", "Name", m_ListAdapter.getItemValue(3));
		m_CertInfo.CertificateWrite("Organisation1", "Address1", m_ListAdapter.getItemValue(4));
		m_CertInfo.CertificateWrite("Organisation1", "Address2", m_ListAdapter.getItemValue(5));
		m_CertInfo.CertificateWrite("Organisation1", "Address3", m_ListAdapter.getItemValue(6));
		m_CertInfo.CertificateWrite("Organisation1", "PostCode", m_ListAdapter.getItemValue(7));
		m_CertInfo.CertificateWrite("Organisation1", "Telephone", m_ListAdapter.getItemValue(8));
		m_CertInfo.CertificateWrite("Organisation1", "RegistrationNo", m_ListAdapter.getItemValue(9));

		m_CertInfo.CertificateWrite("Main", "NameID1", "-1");
		m_CertInfo.CertificateWrite("Main", "NameID2", "-1");
		m_CertInfo.CertificateWrite("Main", "SignatureID1", "-1");
		m_CertInfo.CertificateWrite("Main", "SignatureID2", "-1");

		// The first engineer's name and position set both the engineer and the signature record.
		m_CertInfo.CertificateSetEngineer("NameID1", m_ListAdapter.getItemValue(11), m_ListAdapter.getItemValue(12), "-1");
		m_CertInfo.CertificateSetSignature("SignatureID1", m_ListAdapter.getItemValue(11), m_ListAdapter.getItemValue(12));
		m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(m_ListAdapter.getItemValue(13)));

		if (Common.IsMultiSignature(this)) {
			m_CertInfo.CertificateSetEngineer("NameID2", m_ListAdapter.getItemValue(15), m_ListAdapter.getItemValue(16), "-1");
			m_CertInfo.CertificateSetSignature("SignatureID2", m_ListAdapter.getItemValue(15), m_ListAdapter.getItemValue(16));
			m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateUS(m_ListAdapter.getItemValue(17)));
		} else {
			// Without multiple signatures, the second engineer, signature and date are copied from
			// the first.
			m_CertInfo.CertificateSetEngineer("NameID2", m_ListAdapter.getItemValue(11), m_ListAdapter.getItemValue(12), "-1");
			m_CertInfo.CertificateSetSignature("SignatureID2", m_ListAdapter.getItemValue(11), m_ListAdapter.getItemValue(12));
			m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateUS(m_ListAdapter.getItemValue(13)));
		}
	}


	public void onPage11_LoadContinuation() {
		// Continuation pages are built by m_CertInfo into this adapter; this class adds no rows of
		// its own for them.
		m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
	}


	public void onPage11_SaveContinuation() {
		// Continuation rows are written back by m_CertInfo from the same adapter.
		m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
	}


	public boolean onUpdateXML(boolean bClose) {
		// Save the current page
		if (m_CertInfo.GetPageCurrent() == 0)
			onPage1_Save();
		else if (m_CertInfo.GetPageCurrent() == 1)
			onPage2_Save();
		else if (m_CertInfo.GetPageCurrent() == 2)
			onPage3_Save();
		else if (m_CertInfo.GetPageCurrent() == 3)
			onPage4_Save();
		else if (m_CertInfo.GetPageCurrent() == 4)
			onPage5_Save();
		else if (m_CertInfo.GetPageCurrent() == 5)
			onPage6_Save();
		else if (m_CertInfo.GetPageCurrent() == 6)
			onPage7_Save();
		else if (m_CertInfo.GetPageCurrent() == 7)
			onPage8_Save();
		else if (m_CertInfo.GetPageCurrent() == 8)
			onPage9_Save();
		else if (m_CertInfo.GetPageCurrent() == 9)
			onPage10_Save();
		else
			onPage11_SaveContinuation();

		// Closing is used when the activity is leaving or handing the file on (back, saving
		// instance state, export, reminders). Page moves and option actions pass false and keep
		// the certificate open.
		if (bClose) {
			m_CertInfo.CertificateSave();
			m_CertInfo.CertificateClose();
		}

		return true;
	}


	@Override
	public boolean onPrepareOptionsMenu(Menu pMenu) {
		return true;
	}


	@Override
	public void onItemButtonClicked(int nItem) {

	}


	public void onPage9_Save() {

	}
}
