/*
 * Shows the settings screen as a grid of icon entries and opens the matching screen when an entry
 * is tapped. Each visible entry carries one of the SETTINGS_ codes as its item data.
 * onItemGridClicked reads that code back to choose which activity to start, so what an entry does
 * depends only on its code, not on where it sits in the grid. The grid is built in onCreateView
 * and then cleared and refilled by addListItems on every resume or refresh. The refill reads the
 * stored view style and the PAT flag each time.
 */
package dorlavia.co.uk.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class MainWindow3 extends Fragment implements OnItemGridListener {

	/**
	 * Codes stored as item data on grid entries and compared in onItemGridClicked. Each code must
	 * stay distinct, or two entries would open the same screen. The numbers need not follow
	 * display order.
	 */
	public static int SETTINGS_MYACCOUNT = 1;
	public static int SETTINGS_ORGANISATIONS = 2;
	public static int SETTINGS_ENGINEERS = 3;
	public static int SETTINGS_INSTRUMENTS = 4;
	public static int SETTINGS_LOGOS = 5;
	public static int SETTINGS_PRINTINGANDPDF = 6;
	public static int SETTINGS_EMAILDEFAULTS = 7;
	public static int SETTINGS_SAVETOCLOUD = 8;
	public static int SETTINGS_CERTIFICATEDEFAULTS = 9;
	public static int SETTINGS_CERTIFICATESLIST = 10;
	public static int SETTINGS_CERTIFICATENAMES = 11;
	public static int SETTINGS_CERTIFICATENUMBERS = 12;
	public static int SETTINGS_CERTIFICATESTATUS = 13;
	public static int SETTINGS_DROPDOWNLISTS = 14;
	public static int SETTINGS_ADDRESSBOOK = 15;
	public static int SETTINGS_SHAREDCERTIFICATES = 16;
	public static int SETTINGS_PORTABLEAPPLIANCETESTING = 17;
	public static int SETTINGS_ADVANCED = 18;
	public static int SETTINGS_HELP = 30;
	public static int SETTINGS_BACKUPANDRESTORE = 31;
	public static int SETTINGS_SUBMITPROBLEM = 32;
	
	/**
	 * Assigned in onCreateView and null before that, which is why onButtonRefresh checks it before
	 * rebuilding.
	 */
	private Grid2ViewRecycler 	m_ListGrid;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// Inflate the layout for this fragment

		View view = inflater.inflate(R.layout.main_window3, container, false);
		
		m_ListGrid = (Grid2ViewRecycler) view.findViewById(R.id.gridview);
		
		// Registering this fragment as the click listener is what routes taps to onItemGridClicked
		// below.
		m_ListGrid.addItemDecoration(new Grid2MarginDecoration(getActivity()));
		m_ListGrid.setHasFixedSize(true);
		m_ListGrid.setOnItemClickListener(this);

		return view;
    }
	
	@Override
    public void onResume(){
        super.onResume();
		
		// Rebuilding on every resume means a change to the stored view style or to Common.IsPAT's
		// result shows when the user returns from another screen.
		addListItems();
    }
	
	/**
	 * Clears the grid and adds the entries in display order: a separator, the settings entries, a
	 * second separator, the extra options, then the version header. It ends by applying the stored
	 * view style and calling setAdapter2.
	 */
	public void addListItems() {
		// Clearing first stops repeated calls from onResume and onButtonRefresh from appending a
		// second copy of every entry.
		m_ListGrid.removeAll();
		
		int nItem;
		m_ListGrid.addItemSeparator("Settings");
		
		// addItemIcon returns the new entry's index, and setItemData attaches the code that
		// onItemGridClicked later reads back from that index.
		nItem = m_ListGrid.addItemIcon("My Account", "", R.drawable.icon_settings_001_myaccount);
		m_ListGrid.setItemData(nItem, SETTINGS_MYACCOUNT);
		
		nItem = m_ListGrid.addItemIcon("Organisations", "", R.drawable.icon_settings_002_organisations);
		m_ListGrid.setItemData(nItem, SETTINGS_ORGANISATIONS);

		nItem = m_ListGrid.addItemIcon("Engineers", "", R.drawable.icon_settings_003_engineers);
		m_ListGrid.setItemData(nItem, SETTINGS_ENGINEERS);

		nItem = m_ListGrid.addItemIcon("Instruments", "", R.drawable.icon_settings_004_instruments);
		m_ListGrid.setItemData(nItem, SETTINGS_INSTRUMENTS);
		
		nItem = m_ListGrid.addItemIcon("Logos", "", R.drawable.icon_settings_005_logos);
		m_ListGrid.setItemData(nItem, SETTINGS_LOGOS);
		
		// Display order differs from code order. Certificate Defaults (code 9) is shown sixth,
		// ahead of Certificate Names (11) and Certificates List (10).
		nItem = m_ListGrid.addItemIcon("Certificate Defaults", "", R.drawable.icon_settings_006_certificatedefaults);
		m_ListGrid.setItemData(nItem, SETTINGS_CERTIFICATEDEFAULTS);

		nItem = m_ListGrid.addItemIcon("Certificate Names", "", R.drawable.icon_settings_007_certificatenames);
		m_ListGrid.setItemData(nItem, SETTINGS_CERTIFICATENAMES);

		nItem = m_ListGrid.addItemIcon("Certificate Numbers", "", R.drawable.icon_settings_008_certificatenumbers);
		m_ListGrid.setItemData(nItem, SETTINGS_CERTIFICATENUMBERS);

		nItem = m_ListGrid.addItemIcon("Certificates List", "", R.drawable.icon_settings_009_certificateslist);
		m_ListGrid.setItemData(nItem, SETTINGS_CERTIFICATESLIST);

		nItem = m_ListGrid.addItemIcon("Certificate Status", "", R.drawable.icon_settings_010_status);
		m_ListGrid.setItemData(nItem, SETTINGS_CERTIFICATESTATUS);
		
		nItem = m_ListGrid.addItemIcon("Dropdown Lists", "", R.drawable.icon_settings_011_dropdownlists);
		m_ListGrid.setItemData(nItem, SETTINGS_DROPDOWNLISTS);
		
		nItem = m_ListGrid.addItemIcon("E-mail Defaults", "", R.drawable.icon_settings_012_emaildefaults);
		m_ListGrid.setItemData(nItem, SETTINGS_EMAILDEFAULTS);
		
		nItem = m_ListGrid.addItemIcon("Printing and PDF", "", R.drawable.icon_settings_013_printingandpdf);
		m_ListGrid.setItemData(nItem, SETTINGS_PRINTINGANDPDF);
		
		nItem = m_ListGrid.addItemIcon("Save PDF to Dropbox, Google Drive, and OneDrive", "", R.drawable.icon_settings_014_cloud);
		m_ListGrid.setItemData(nItem, SETTINGS_SAVETOCLOUD);

		nItem = m_ListGrid.addItemIcon("Address Book", "", R.drawable.icon_settings_015_addressbook);
		m_ListGrid.setItemData(nItem, SETTINGS_ADDRESSBOOK);
		
		// The PAT entry is added only when Common.IsPAT is true. Otherwise code 17 never reaches
		// the grid and its click branch cannot be taken.
		if(Common.IsPAT(getActivity())) {
			nItem = m_ListGrid.addItemIcon("Portable Appliance Tests", "", R.drawable.icon_settings_017_pat);
			m_ListGrid.setItemData(nItem, SETTINGS_PORTABLEAPPLIANCETESTING);
		}
		
		nItem = m_ListGrid.addItemIcon("Shared Certificates", "", R.drawable.icon_settings_016_sharedcertificates);
		m_ListGrid.setItemData(nItem, SETTINGS_SHAREDCERTIFICATES);
				
		nItem = m_ListGrid.addItemIcon("Advanced", "", R.drawable.icon_settings_019_advanced);
		m_ListGrid.setItemData(nItem, SETTINGS_ADVANCED);
		
		m_ListGrid.addItemSeparator("Additional Options");
		
		nItem = m_ListGrid.addItemIcon("Help", "", R.drawable.icon_settings_021_help);
		m_ListGrid.setItemData(nItem, SETTINGS_HELP);
		
		nItem = m_ListGrid.addItemIcon("Submit Problem", "", R.drawable.icon_settings_020_submitproblem);
		m_ListGrid.setItemData(nItem, SETTINGS_SUBMITPROBLEM);

		nItem = m_ListGrid.addItemIcon("Backup and Restore", "", R.drawable.icon_settings_022_backuprestore);
		m_ListGrid.setItemData(nItem, SETTINGS_BACKUPANDRESTORE);

		// The second separator sits between the option entries and the version header.
		m_ListGrid.addItemSeparator2();
		
		// Header text is two lines split by the newline: the app name from resources, then
		// "Version: " followed by Common.GetAppVersion's result.
		String strVersion = this.getResources().getString(R.string.app_name) + "  \u00A9 1997 - 2021 Example Apps Inc\n" + 
							"Version: " + Common.GetAppVersion(getActivity());
		nItem = m_ListGrid.addItemHeader(strVersion);
		m_ListGrid.setItemTextSize(nItem, android.R.style.TextAppearance_Medium);
		m_ListGrid.setItemAlignment(nItem, 1);
		
		// The view style is read on every rebuild from settings.xml, section "Settings", key
		// "CertificatesIcon".
		String strView = Common.ReadSetting("Settings", "CertificatesIcon", "settings.xml", getActivity());
		// "0" selects small icons, "1" large icons, "2" or an empty value the list view, and "3"
		// the first tile view. Any other value, for example "4", falls to the second tile view.
		if(strView.equals("0"))
			m_ListGrid.setView(m_ListGrid.VIEW_SMALLICON);
		else if(strView.equals("1"))
			m_ListGrid.setView(m_ListGrid.VIEW_LARGEICON);
		else if(strView.equals("2") || strView.equals(""))
			m_ListGrid.setView(m_ListGrid.VIEW_LISTICON);
		else if(strView.equals("3"))
			m_ListGrid.setView(m_ListGrid.VIEW_TILEICON1);
		else
			m_ListGrid.setView(m_ListGrid.VIEW_TILEICON2);
		
		// Set the adapter! It will be the scrolling items
		m_ListGrid.setAdapter2();
	}
	
	/**
	 * Double taps are ignored; only single taps open a screen.
	 */
	@Override
	public void onItemGridDoubleClicked(int nIndex) {
	}

	/**
	 * Maps the tapped entry's stored code to an activity and starts it. A code that matches no
	 * branch does nothing.
	 */
	@Override
	public void onItemGridClicked(int nIndex) {
		
		// Item's data has been set to one of the below
		int nId = m_ListGrid.getItemData(nIndex);
		
		if(nId == SETTINGS_MYACCOUNT) {
			Intent intent = new Intent(getActivity(), SettingsWindowMyAccount.class);
			getActivity().startActivity(intent);
		}
		
		else if(nId == SETTINGS_ORGANISATIONS) {
			Intent intent = new Intent(getActivity(), SettingsWindowOrganisations.class);
			getActivity().startActivity(intent);
		}
		
		else if(nId == SETTINGS_ENGINEERS) {
			Intent intent = new Intent(getActivity(), SettingsWindowEngineers.class);
			getActivity().startActivity(intent);
		}
		
		else if(nId == SETTINGS_INSTRUMENTS) {	
			Intent intent = new Intent(getActivity(), SettingsWindowInstruments.class);
			getActivity().startActivity(intent);
		}	
		
		else if(nId == SETTINGS_LOGOS) {
			Intent intent = new Intent(getActivity(), SettingsWindowLogos.class);
			getActivity().startActivity(intent);
		}	
		
		else if(nId == SETTINGS_PRINTINGANDPDF) {
			Intent intent = new Intent(getActivity(), SettingsWindowPrinter.class);
			getActivity().startActivity(intent);
		}	
		
		else if(nId == SETTINGS_EMAILDEFAULTS) {
			Intent intent = new Intent(getActivity(), SettingsWindowEmail.class);
			getActivity().startActivity(intent);
		}	
		
		else if(nId == SETTINGS_SAVETOCLOUD) {
			Intent intent = new Intent(getActivity(), SettingsWindowExport.class);	
			getActivity().startActivity(intent);
		}	
		
		else if(nId == SETTINGS_CERTIFICATESLIST) {
			Intent intent = new Intent(getActivity(), SettingsWindowCertificates.class);
			getActivity().startActivity(intent);
		}	
		
		else if(nId == SETTINGS_CERTIFICATEDEFAULTS) {
			// PAT is tested before Gas, so if both checks return true the PAT defaults screen
			// opens.
			if(Common.IsPAT(getActivity())) {
				Intent intent = new Intent(getActivity(), SettingsWindowDefaultsPAT.class);
				getActivity().startActivity(intent);
			} else if(Common.IsGas(getActivity())) { 
				Intent intent = new Intent(getActivity(), SettingsWindowDefaultsGas.class);	
				getActivity().startActivity(intent);
			} else { 
				Intent intent = new Intent(getActivity(), SettingsWindowDefaults.class);	
				getActivity().startActivity(intent);
			}
		}		
		
		else if(nId == SETTINGS_CERTIFICATENAMES) {
			Intent intent = new Intent(getActivity(), SettingsWindowNames.class);
			getActivity().startActivity(intent);
		}	
		
		else if(nId == SETTINGS_CERTIFICATENUMBERS) {
			Intent intent = new Intent(getActivity(), SettingsWindowNumbers.class);
			getActivity().startActivity(intent);
		}	
		
		else if(nId == SETTINGS_CERTIFICATESTATUS) {
			Intent intent = new Intent(getActivity(), SettingsWindowStatus.class);
			getActivity().startActivity(intent);
		}	
		
		else if(nId == SETTINGS_DROPDOWNLISTS) {
			Intent intent = new Intent(getActivity(), SettingsWindowDropdowns.class);
			getActivity().startActivity(intent);
		}		
		
		else if(nId == SETTINGS_ADDRESSBOOK) {
			// AddressBook gets fixed extras "name", "type" and "hidenone" with the values shown.
			Intent intent = new Intent(getActivity(), AddressBook.class);
			intent.putExtra("name", "");
			intent.putExtra("type", "0");
			intent.putExtra("hidenone", true);
			getActivity().startActivity(intent);
		}		
		
		else if(nId == SETTINGS_PORTABLEAPPLIANCETESTING) {
			Intent intent = new Intent(getActivity(), SettingsWindowPATTests.class);
			getActivity().startActivity(intent);
		}	
		
		else if(nId == SETTINGS_SHAREDCERTIFICATES) {
			Intent intent = new Intent(getActivity(), SettingsWindowSharedCertificates.class);
			getActivity().startActivity(intent);
		}	
		
		else if(nId == SETTINGS_ADVANCED) {
			Intent intent = new Intent(getActivity(), SettingsWindowAdvanced.class);
			getActivity().startActivity(intent);
		}	
		
		else if(nId == SETTINGS_HELP) {
			// Unlike the other branches, Help starts an ACTION_VIEW intent for a web address, so
			// whichever app handles that link opens it instead of an in-app screen.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/support_android.htm")));
		}				

		else if(nId == SETTINGS_SUBMITPROBLEM) {
			Intent intent = new Intent(getActivity(), SettingsWindowSubmitProblem.class);
			getActivity().startActivity(intent);
		}
		
		else if(nId == SETTINGS_BACKUPANDRESTORE) {
			Intent intent = new Intent(getActivity(), SettingsWindowBackups.class);
			getActivity().startActivity(intent);
		}
	}
	
	/**
	 * In-place value updates from the grid are ignored.
	 */
	@Override
	public void onItemGridUpdated(int nIndex, String strValue) {
	}
	
	/**
	 * Rebuilds the entries on demand. A call that comes before onCreateView returns early because
	 * there is no grid yet.
	 */
	public void onButtonRefresh() {
		if(m_ListGrid == null) {
			return;
		}
		addListItems();
	}
}
