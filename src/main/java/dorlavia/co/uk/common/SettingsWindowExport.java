/*
 * Shows a grid of cloud services and opens the settings screen for the one tapped. onCreate adds a
 * header and three icon cells, picks the display style from the CertificatesIcon setting, then
 * binds the adapter. onItemGridClicked maps the tapped cell ID to the Dropbox, Google Drive or
 * OneDrive screen.
 */
package dorlavia.co.uk.common;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SettingsWindowExport extends AppCompatActivity implements OnItemGridListener
{
    private Grid2ViewRecycler m_ListGrid;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingswindow_savetocloud);

        m_ListGrid = (Grid2ViewRecycler)findViewById(R.id.gridview);
        m_ListGrid.addItemDecoration(new Grid2MarginDecoration(this));
        m_ListGrid.setHasFixedSize(true);
        m_ListGrid.setOnItemClickListener(this);
        m_ListGrid.setShowSelected(false);

        m_ListGrid.addItemHeader("You can select below to link your cloud account to the software to upload your certificates as PDF.");
        m_ListGrid.addItemIcon("Dropbox","",R.drawable.icon_settings_014_cloud);
        m_ListGrid.addItemIcon("Google Drive","",R.drawable.icon_settings_014_cloud);
        m_ListGrid.addItemIcon("OneDrive (Personal)","",R.drawable.icon_settings_014_cloud);

        // "0" gives small icons, "1" large, "2" or an empty setting the list view, "3" the first
        // tile style, and any other value the second tile style.
        String szIconView = Common.ReadSetting("Settings", "CertificatesIcon","settings.xml",this);
        if (szIconView.equals("0"))
            m_ListGrid.setView(m_ListGrid.VIEW_SMALLICON);
        else if (szIconView.equals("1"))
            m_ListGrid.setView(m_ListGrid.VIEW_LARGEICON);
        else if (szIconView.equals("2") || szIconView.equals(""))
            m_ListGrid.setView(m_ListGrid.VIEW_LISTICON);
        else if (szIconView.equals("3"))
            m_ListGrid.setView(m_ListGrid.VIEW_TILEICON1);
        else
            m_ListGrid.setView(m_ListGrid.VIEW_TILEICON2);

        // Called after all cells and the view style are set.
        m_ListGrid.setAdapter2();
	}

	@Override
	public void onItemGridClicked(int iCellID)
	{
	    // Cell 1 opens Dropbox and cell 2 Google Drive; every other ID opens OneDrive.
	    if (iCellID == 1)
        {
            Intent nextScreen = new Intent(this, SettingsWindowExportDropbox.class);
            startActivity(nextScreen);
        }
        else if (iCellID == 2)
        {
            Intent nextScreen = new Intent(this, SettingsWindowExportGoogleDrive.class);
            startActivity(nextScreen);
        }
        else
        {
            Intent nextScreen = new Intent(this, SettingsWindowExportOneDrive.class);
            startActivity(nextScreen);
        }
    }

    /**
     * Double clicks and value updates are not used on this grid.
     */
    @Override
    public void onItemGridDoubleClicked(int iCellID)
    {
    }

    @Override
    public void onItemGridUpdated(int iCellID,String szValue)
    {
    }
}
