package dorlavia.co.uk.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Main screen: a pager holding the New Certificate, My Certificates and Settings pages. Its options
 * menu writes the list settings the pages read and starts the page actions nothing else starts.
 */
public class MainActivity extends AppCompatActivity
{
	public static int PAGE_NEW = 0;
	public static int PAGE_CERTIFICATES = 1;
	public static int PAGE_SETTINGS = 2;

	static final String[] TITLES = {"New Certificate", "My Certificates", "Settings"};

	/**
	 * Each row is one list setting: the menu item at position n writes the value n. The settings
	 * marked with their default are the ones an empty (never saved) setting gives.
	 */
	static final String[] SETTINGS = {"CertificatesViewNew", "CertificatesView", "CertificatesSortBy", "CertificatesSortOrder", "CertificatesInfo", "CertificatesIcon"};
	static final int[] SETTINGS_DEFAULT = {0, 0, 0, 0, 1, 2};
	static final int[][] SETTINGS_ITEMS = {
		{R.id.item_viewnew_all, R.id.item_viewnew_recent},
		{R.id.item_view_all, R.id.item_view_recent, R.id.item_view_templates, R.id.item_view_recyclebin},
		{R.id.item_sortby_name, R.id.item_sortby_number, R.id.item_sortby_created, R.id.item_sortby_updated, R.id.item_sortby_imported,
		 R.id.item_sortby_exported, R.id.item_sortby_emailed, R.id.item_sortby_status, R.id.item_sortby_attachments},
		{R.id.item_sortorder_ascending, R.id.item_sortorder_descending},
		{R.id.item_info_created, R.id.item_info_updated, R.id.item_info_imported, R.id.item_info_exported, R.id.item_info_status},
		{R.id.item_icon_small, R.id.item_icon_large, R.id.item_icon_list, R.id.item_icon_tile1, R.id.item_icon_tile2}};

	/**
	 * Menu items shown only on the My Certificates page.
	 */
	static final int[] ITEMS_CERTIFICATES = {R.id.item_search, R.id.item_view, R.id.item_sortby, R.id.item_sortorder, R.id.item_info,
		R.id.item_statusicon, R.id.item_filter, R.id.item_scrolltop, R.id.item_scrollbottom, R.id.item_selectall, R.id.item_clearstatus, R.id.item_rebuild};

	ViewPager m_Pager;
	MainWindow1 m_Window1;
	MainWindow2 m_Window2;
	MainWindow3 m_Window3;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Folders and lists must exist before the pages read them; otherwise only a storage
		// permission grant in MainWindow1 would make them.
		Common.SetupDefaultSettings(this);

		setContentView(R.layout.main_activity);

		m_Pager = findViewById(R.id.pager);
		m_Pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
		{
			@Override
			public int getCount()
			{
				return TITLES.length;
			}

			@Override
			public CharSequence getPageTitle(int nPosition)
			{
				return TITLES[nPosition];
			}

			@Override
			public Fragment getItem(int nPosition)
			{
				if(nPosition == PAGE_NEW)
					return new MainWindow1();
				else if(nPosition == PAGE_CERTIFICATES)
					return new MainWindow2();
				else
					return new MainWindow3();
			}

			@Override
			public Object instantiateItem(ViewGroup container, int nPosition)
			{
				// Also catches the pages the fragment manager restores itself.
				Object fragment = super.instantiateItem(container, nPosition);

				if(fragment instanceof MainWindow1)
					m_Window1 = (MainWindow1) fragment;
				else if(fragment instanceof MainWindow2)
					m_Window2 = (MainWindow2) fragment;
				else
					m_Window3 = (MainWindow3) fragment;

				return fragment;
			}
		});
		m_Pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
		{
			@Override
			public void onPageSelected(int nPosition)
			{
				invalidateOptionsMenu();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// MainWindow2 starts its filter from this activity, so the result lands here.
		if((requestCode == MainWindow2.FILTER_RETURN_VALUE) && (m_Window2 != null))
			m_Window2.onButtonRefresh();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.main_activity, menu);
		return(true);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		int nPage = m_Pager.getCurrentItem();

		for(int nItem : ITEMS_CERTIFICATES)
			menu.findItem(nItem).setVisible(nPage == PAGE_CERTIFICATES);

		menu.findItem(R.id.item_viewnew).setVisible(nPage == PAGE_NEW);

		for(int nSetting = 0; nSetting < SETTINGS.length; nSetting++)
			menu.findItem(SETTINGS_ITEMS[nSetting][getSetting(nSetting)]).setChecked(true);

		menu.findItem(R.id.item_statusicon).setChecked(!Common.ReadSetting("Settings", "CertificatesStatusIcon", "settings.xml", this).equals("0"));

		return(true);
	}

	/**
	 * The value of a list setting as an index into its menu items; empty or unknown values give
	 * the default the pages use for them.
	 */
	int getSetting(int nSetting)
	{
		String szValue = Common.ReadSetting("Settings", SETTINGS[nSetting], "settings.xml", this);
		int nValue = Common.StringToInt(szValue);

		if(szValue.equals("") || (nValue < 0) || (nValue >= SETTINGS_ITEMS[nSetting].length))
			return SETTINGS_DEFAULT[nSetting];

		return nValue;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int nId = item.getItemId();

		for(int nSetting = 0; nSetting < SETTINGS.length; nSetting++)
		{
			for(int nValue = 0; nValue < SETTINGS_ITEMS[nSetting].length; nValue++)
			{
				if(SETTINGS_ITEMS[nSetting][nValue] == nId)
				{
					Common.WriteSetting("Settings", SETTINGS[nSetting], Integer.toString(nValue), "settings.xml", this);
					onButtonRefresh();
					return(true);
				}
			}
		}

		if(nId == R.id.item_statusicon)
		{
			// The overlay shows unless the setting is "0", so a tap turns it the other way.
			Common.WriteSetting("Settings", "CertificatesStatusIcon", Common.ReadSetting("Settings", "CertificatesStatusIcon", "settings.xml", this).equals("0") ? "1" : "0", "settings.xml", this);
			onButtonRefresh();
		}
		else if(nId == R.id.item_refresh)
			onButtonRefresh();
		else if(nId == R.id.item_search)
			m_Window2.onButtonSearch();
		else if(nId == R.id.item_filter)
			m_Window2.onButtonFilter();
		else if(nId == R.id.item_scrolltop)
			m_Window2.onButtonScrollTop();
		else if(nId == R.id.item_scrollbottom)
			m_Window2.onButtonScrollBottom();
		else if(nId == R.id.item_selectall)
			m_Window2.onButtonSelectAll();
		else if(nId == R.id.item_clearstatus)
			new MainWindow2ClearStatusProgress(this, m_Window2).execute();
		else if(nId == R.id.item_rebuild)
			new MainWindow2RebuildProgress(this, m_Window2).execute();
		else if(nId == R.id.item_reminders)
			startActivity(new Intent(this, RemindersView.class));
		else
			return(super.onOptionsItemSelected(item));

		return(true);
	}

	/**
	 * Rebuilds the pages whose views exist, so a changed setting shows at once.
	 */
	public void onButtonRefresh()
	{
		if((m_Window1 != null) && (m_Window1.getView() != null))
			m_Window1.onButtonRefresh();
		if(m_Window2 != null)
			m_Window2.onButtonRefresh();
		if(m_Window3 != null)
			m_Window3.onButtonRefresh();
	}
}
