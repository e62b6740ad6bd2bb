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

public class Certificate17DomElectricalCondition extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemUpdatedListener, OnItemDragDropListener
{
	public static final int ATTACHMENTS_RETURN_VALUE 		= 101;
	public static final int DB_RETURN_VALUE 				= 102;
	public static final int OBSERVATION_RETURN_VALUE 		= 103;
	public static final int NOTES_RETURN_VALUE 				= 104;
	public static final int REMINDER_RETURN_VALUE 			= 105;
	public static final int DBSCHEDULES_RETURN_VALUE 		= 106;
	public static final int EMAIL_RETURN_VALUE				= 120;	

	private MultiListView 				m_ListView;
	private MultiListAdapter 			m_ListAdapter;
	private ItemCertInfo 				m_CertInfo;
	private int 						m_nLastSelected = 0;
	private boolean 					m_bValidating = false;
	private String 						m_szSearchObservations = "";
	private String 						m_szSearchDB = "";


	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.certificate_default);
		final AppCompatActivity context = this;		

		m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
		if(!m_CertInfo.IsOpen()) { m_CertInfo.CertificateOpen(); }

		this.setTitle(m_CertInfo.GetCertificateName() + " (17th Ed)");

		m_ListAdapter = new MultiListAdapter(this, this);
		m_ListAdapter.setAutoCompleteListener(new OnItemAutoCompleteListener() 
		{
			public void onItemGetList(List<String> list) 
			{
				XMLHandler xmlHandler = new XMLHandler(context);
				xmlHandler.OpenFile("listscustom.xml");

				// Get the node list
				XMLNodeList nodeItems;
				// Page index 3 is the Observations page and uses the saved observation searches.
				// Every other page uses the saved DB searches.
				if(m_CertInfo.GetPageCurrent() == 3) 
					nodeItems = xmlHandler.getNodesFromPath("//Observation_Search/Item");
				else
					nodeItems = xmlHandler.getNodesFromPath("//DB_Search/Item");

				// Loop through the nodes
				for(int i = 0; i < nodeItems.getLength(); i++) 
				{
					Node nodeItem = nodeItems.item(i);
					NodeList nodeElements = nodeItem.getChildNodes();       // Item children

					// An Item with no child nodes has no text, so it is skipped.
					if(nodeElements.getLength() > 0) 
					{
						String value = nodeElements.item(0).getNodeValue();

						// Insert in alphabetical order
						int i2 = 0;
						// The loop skips past every entry that compares less than or equal to the
						// value, ignoring case. This keeps the list sorted and places a value
						// after any equal entries, so duplicates keep the order in which they were
						// read.
						while((i2 < list.size())&&(list.get(i2).compareToIgnoreCase(value) <= 0)) { i2++; }
						list.add(i2, value);
					}
				}
			}
		});

		m_ListView = (MultiListView)this.findViewById(R.id.list_items);
		m_ListView.setOnItemClickListener(this);
		m_ListView.setDragDropListener(this);
		m_ListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		// When startup data is present, page 1 is loaded and saved first so that its fields exist
		// before the certificate is filled from that data.
		if((Common.m_tStartup != null)&&(Common.m_tStartup.bGotStartupData))
		{
			onPage1_Load();
			onPage1_Save();
			m_CertInfo.UpdateCertificateFromStartupData();
		}		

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

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// Handle item selection
		if(item.getItemId() == R.id.item_export) { onButtonExport(); return true; }
		else if(item.getItemId() == R.id.item_email) { onButtonEmail(); return true; }
		else if(item.getItemId() == R.id.item_options) { onButtonOptions(null); return true; }

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Data has been returned
		if((requestCode == DB_RETURN_VALUE)&&(resultCode == Activity.RESULT_OK))
			onPageLoad();
		else if((requestCode == OBSERVATION_RETURN_VALUE)&&(resultCode == Activity.RESULT_OK))
		{
			final int nXMLIndex = data.getIntExtra("xmlindex", -1);
			// The last visible row is captured before onPageLoad rebuilds the list, because the
			// rebuild loses the scroll position.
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
			m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
		}

		// Let MultiListAdapter handle the data
		if(!m_ListAdapter.onActivityResult(requestCode, resultCode, data)) { return; }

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

	@Override 
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);

		// Hide the keyboard when the device is rotated
		if((newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)||
			(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT))
		{
			m_ListAdapter.hideKeyboards(m_ListView);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		// Give the adapter a chance to handle the click
		m_ListAdapter.onItemClick(parent, view, position, id);

		if(m_CertInfo.GetPageCurrent() == 3) // Page 4 - Observations
			onPage4_ButtonObservation(position);
		else if(m_CertInfo.GetPageCurrent() == 5) // Page 6 - Supply Characteristics
		{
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
			if((position == 2)||(position == 3))
				onPage7_ButtonEarthing(position);
		}
		else if(m_CertInfo.GetPageCurrent() == 8) // Page 9 - Distribution Boards
			onPage9_ButtonDB(position);
	}

	public void onItemUpdated(final int nPosition, final String szData) 
	{
		if(m_CertInfo.GetPageCurrent() == 3) // Page 4 - Observations
		{
			if(nPosition == 1) 
			{
				// Record the search text
				m_szSearchObservations = szData;

				final AppCompatActivity context = this;
				// The 50 ms delay lets the edit event finish before the adapter's rows are cleared
				// and rebuilt for the new search text.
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
						onPage4_Load(szData);
						m_ListView.setAdapter(m_ListAdapter);
						m_ListAdapter.refresh();
					}
				}, 50);
			}
		}
		else if(m_CertInfo.GetPageCurrent() == 5) // Page 6 - Supply Characteristics
		{
			// Row 16 feeds the earth fault loop warning, so the warning is recalculated and the
			// list redrawn. Row 19 holds the BS(EN) selection.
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
			// Automatic observations are switched off when the setting is "0".
			if(Common.ReadSetting("Settings", "AutomaticObservations", "settings.xml", this).equals("0"))
				return;

			// Add an observation
			if(m_ListAdapter.getItem(nPosition).getType() == 52)
			{
				// If the schedule text is blank do nothing
				String szSchedule = m_ListAdapter.getItem(nPosition - 1).getText();
				MultiListItem item = m_ListAdapter.getItem(nPosition);
				if(szSchedule.equals("")) { return; }

				// See if an observation exists
				boolean bFound = false;
				Node nodeObservation = null;
				XMLNodeList nodesObservation = m_CertInfo.CertificateGetObservations("", false);

				for(int i = 0; i < nodesObservation.getLength(); i++)
				{
					nodeObservation = nodesObservation.item(i);

					String szDescription = m_CertInfo.m_pXMLDoc.getNodeValue("Description", nodeObservation);
					// An existing observation is matched when its description starts with the
					// schedule text. The first match wins.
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
						m_CertInfo.m_pXMLDoc.setNodeValue("Description", szSchedule, nodeObservation);
						m_CertInfo.m_pXMLDoc.setNodeValue("Code", item.getValue(), nodeObservation);
					}
					else
					{
						nodeObservation.getParentNode().removeChild(nodeObservation);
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
						// A new item number comes after the last observation's number. If there
						// are no observations yet, numbering starts at "1".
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

			// This saves page 4 even though the page shown is 8, because the changes made here are
			// to the observations.
			onPage4_Save();
		}
		else if(m_CertInfo.GetPageCurrent() == 8) // Page 9 - Distribution Boards
		{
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

			// Observation rows start at the first row of type 6 and stop before the last two rows,
			// which cannot be dragged. With 10 rows and the first type-6 row at index 4, only
			// positions 4 to 7 can be dragged. If no row has type 6, the start stays at the count
			// and nothing can be dragged.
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

			// Here the test is a strict greater-than, so the first type-6 row itself cannot be
			// dragged, unlike on the observations page.
			if((nPosition > nObservationStart)&&(nPosition < m_ListAdapter.getCount() - 2))
				return true;
		}
		
		return false;
	}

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

			// A drop target must sit inside the same range that onItemDragStart allows, so an item
			// cannot be moved above the first observation or into the last two rows.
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

	@Override
	public void onItemDragMoved(int nFrom, int nTo) 
	{
		if(m_CertInfo.GetPageCurrent() == 3) // Page 4 - Observations
		{
			// Update the xml positions
			int nPosition = 0;

			// Get the nodes
			XMLNodeList nodesObservation = m_CertInfo.CertificateGetObservations("", false);

			// The rows are walked in their new on-screen order, and each observation node gets its
			// new position number, starting at 0. The loop skips row 0 and the last two rows. Rows
			// without an ItemObservation are left out of the numbering.
			for(int i = 1; i < m_ListAdapter.getCount() - 2; i++)
			{
				ItemObservation item = (ItemObservation)m_ListAdapter.getItemObject(i);
				if(item != null)
				{
					// The check uses greater-than, so an index equal to the length still reaches
					// item(). In that case the node comes back null and no write is made, but the
					// item is still renumbered.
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
			for(int i = 0; i < m_ListAdapter.getCount() - 1; i++)
			{
				if(m_ListAdapter.getItemType(i) == 6)
				{
					// The "Main" board is never numbered. Only continuation boards get Positions
					// values, counted from 0 in the order they appear on screen.
					if(!m_ListAdapter.getItemData(i).equals("Main"))
					{
						m_CertInfo.CertificateWrite(m_ListAdapter.getItemData(i), "Positions", Integer.toString(nCopyIndex));
						nCopyIndex++;
					}
				}
			}
		}
	}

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

			// Using "<= count - 3" here gives the same range as "< count - 2" in the drag checks,
			// so any row that can be dragged can also be deleted.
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

	@Override
	public void onItemDeleted(int nPosition) 
	{
		if(m_CertInfo.GetPageCurrent() == 3) // Page 4 - Observations
		{
			ItemObservation item = (ItemObservation)m_ListAdapter.getItemObject(nPosition);
			XMLNodeList nodesObservation = m_CertInfo.CertificateGetObservations("", false);
			
			// Delete node
			if(item.nXMLIndex < nodesObservation.getLength())
			{
				Node node = nodesObservation.item(item.nXMLIndex);
				if(node != null) { node.getParentNode().removeChild(node); }				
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
			String szData = m_ListAdapter.getItemData(nPosition); // DB id

			// Delete the node and everything under it
			Node nodeItem = m_CertInfo.m_pXMLDoc.getNodeFromPath("//" + szData + "_TestResults");
			if(nodeItem != null) { nodeItem.getParentNode().removeChild(nodeItem); }
			nodeItem = m_CertInfo.m_pXMLDoc.getNodeFromPath("//" + szData + "_Main");
			if(nodeItem != null) { nodeItem.getParentNode().removeChild(nodeItem); }
			nodeItem = m_CertInfo.m_pXMLDoc.getNodeFromPath("//" + szData);
			if(nodeItem != null) { m_CertInfo.m_pXMLDoc.getRoot().removeChild(nodeItem); }

			// Update the positions
			XMLNodeList nodesCopies = m_CertInfo.CertificateGetContinuations(true);
			for(int i = 0; i < nodesCopies.getLength(); i ++)
			{
				Node node = nodesCopies.item(i);
				m_CertInfo.m_pXMLDoc.setNodeValue("Positions", String.valueOf(i), node);
			}
		}

		// The page is rebuilt from the XML so the list rows and their indexes match the document
		// again.
		onPageLoad();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		// The state is written to the XML before the activity can be killed.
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
		m_ListAdapter.hideKeyboards(m_ListView);
		// If saving the XML fails, the back press is cancelled and the activity stays open.
		if(!onUpdateXML(true)) { return; }
		super.onBackPressed();
	}

	// Back Button
	public void onButtonBack(View view)
	{
		if(m_CertInfo.GetPageFirst()) { return; }

		m_ListAdapter.hideKeyboards(view);
		// The page does not change if the current page cannot be saved.
		if(!onUpdateXML(false)) { return; }
		m_CertInfo.SetPagePrevious();
		onPageLoad();
	}

	// Next Button
	public void onButtonNext(View view)
	{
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

		// This may add extra entries to the list, such as the distribution boards, after the ten
		// fixed pages.
		m_CertInfo.GetListJumptTo(mListAdapter);

		// Set the selected item
		for(int i = 0; i < mListAdapter.getCount(); i++)
		{
			// The item data holds the page index, so the current page is found by comparing the
			// two.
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
				if((nPage == ItemCertInfo.JUMP_TO_DBMAIN)||(nPage == ItemCertInfo.JUMP_TO_DBCONTINUATION))
				{
					// Go to the page of the entry before the DB
					int nPrevious = position - 1;
					int nPageSub = 2;

					// For a continuation, use the entry before its main DB and offset the sub page
					if(nPage == ItemCertInfo.JUMP_TO_DBCONTINUATION)
					{
						for(int i = nPrevious; i > -1; i--)
						{
							if(mListAdapter.getItemData(i) == ItemCertInfo.JUMP_TO_DBMAIN)
							{
								nPrevious = i - 1;
								// A continuation uses the entry before its main board, and the
								// sub-position moves down by its distance from that board. For
								// example, the second continuation after the main board gives 2 +
								// 2 = 4.
								nPageSub += position - i;
								break;
							}
						}
					}

					m_CertInfo.SetPageCurrent(nPrevious);
					onPageLoad();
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

}
