package dorlavia.co.uk.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import dorlavia.co.uk.easycert.MainActivitySplash;

/**
 * What the start's tests share: the app started from its launcher as on a device, certificates
 * saved as an editor saves them, and the clicks a user makes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public abstract class StartTestBase
{
	Activity m_Context;
	static int s_nSeed = 0;

	@Before
	public void setUp()
	{
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Background work of the app's tasks runs at once, on the caller's thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Common.m_tStartup = null;
		// The device's shared storage, where the app keeps its data folder.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Data folders and lists as an earlier start of the app left them.
		Common.SetupDefaultSettings(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown()
	{
		ShadowPausedAsyncTask.reset();
	}

	/** The launcher starts the splash, which hands over to MainActivity after its delay. */
	MainActivity start(Intent launch)
	{
		MainActivitySplash splash = Robolectric.buildActivity(MainActivitySplash.class, launch).setup().get();
		ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		m_Context = main;
		idle();
		return main;
	}

	MainActivity start()
	{
		return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
	}

	/** Shows My Certificates, as a swipe to the second page does. */
	Grid2ViewRecycler certificates(MainActivity main)
	{
		((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(MainActivity.PAGE_CERTIFICATES, false);
		idle();
		return (Grid2ViewRecycler) main.m_Window2.getView().findViewById(R.id.gridview);
	}

	void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	void menu(Activity activity, int nId)
	{
		activity.onOptionsItemSelected(new RoboMenuItem(nId));
		idle();
	}

	/** A saved certificate of the given type, as an editor leaves it. */
	String seed(int nType, String szName, String szStatus)
	{
		ItemCertInfo certInfo = new ItemCertInfo(RuntimeEnvironment.getApplication());
		certInfo.m_dwCertificateId = nType;
		certInfo.CertificateNew(false);
		String szDateCreated = "2026010112000" + (s_nSeed++) + "000";
		certInfo.CertificateWrite("Certificates", "DateCreated", szDateCreated);
		certInfo.CertificateWrite("Certificates", "Name", szName);
		certInfo.CertificateWrite("Certificates", "Status", szStatus);
		certInfo.CertificateSave();
		return szDateCreated;
	}

	String read(String szDateCreated, String szField)
	{
		ItemCertInfo certInfo = new ItemCertInfo(RuntimeEnvironment.getApplication());
		certInfo.CertificateOpen(szDateCreated, false);
		return certInfo.CertificateRead("Certificates", szField);
	}

	static List<String> rows(Grid2ViewRecycler grid)
	{
		List<String> rows = new ArrayList<String>();
		for(int n = 0; n < grid.getItemCount(); n++)
			if(grid.getItemViewType(n) == Grid2ViewAdapter.ITEM_ICON)
				rows.add(grid.getItemText(n));
		return rows;
	}

	static int row(Grid2ViewRecycler grid, String szText)
	{
		for(int n = 0; n < grid.getItemCount(); n++)
			if(grid.getItemText(n).startsWith(szText))
				return n;
		throw new AssertionError("no row " + szText + " in " + rows(grid));
	}

	/** The row's view on screen, scrolled into view first. */
	View rowView(Grid2ViewRecycler grid, int nRow)
	{
		grid.scrollToPosition(nRow);
		idle();
		return grid.findViewHolderForAdapterPosition(nRow).itemView;
	}

	/** A tap on a row of a screen's list. */
	void clickRow(ListView listView, int nRow)
	{
		listView.performItemClick(listView.getAdapter().getView(nRow, null, listView), nRow, nRow);
		idle();
	}

	void answer(int nWhich)
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		if(dialog instanceof androidx.appcompat.app.AlertDialog)
			((androidx.appcompat.app.AlertDialog) dialog).getButton(nWhich).performClick();
		else
			((android.app.AlertDialog) dialog).getButton(nWhich).performClick();
		idle();
	}

	/** The entries of the newest options dialog: a submenu first, then its item. */
	void option(String... path)
	{
		ListView listView = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_items);
		for(String szText : path)
		{
			ControlDialogOptionsAdapter adapter = (ControlDialogOptionsAdapter) listView.getAdapter();
			int nPosition = -1;
			for(int n = 0; n < adapter.getCount() && nPosition == -1; n++)
				if(adapter.getItemText(n).equals(szText))
					nPosition = n;
			if(nPosition == -1)
				throw new AssertionError("no option " + szText);
			listView.performItemClick(null, nPosition, nPosition);
		}
		idle();
	}

	/** An item of the grid's contextual action bar, as a tap on it. */
	void cab(Grid2ViewRecycler grid, int nId) throws Exception
	{
		Field mode = Grid2ViewAdapter.class.getDeclaredField("m_ActionMode");
		Field callback = Grid2ViewAdapter.class.getDeclaredField("m_actionModeCallbacks");
		mode.setAccessible(true);
		callback.setAccessible(true);
		androidx.appcompat.view.ActionMode actionMode = (androidx.appcompat.view.ActionMode) mode.get(grid.m_ListAdapter);
		((androidx.appcompat.view.ActionMode.Callback) callback.get(grid.m_ListAdapter)).onActionItemClicked(actionMode, actionMode.getMenu().findItem(nId));
		idle();
	}
}
