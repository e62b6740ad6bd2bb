package dorlavia.co.uk.common;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.w3c.dom.Node;

/** Starts certificate screens the way MainWindow1 (new) and MainWindow2 (open) start them, and drives them as a user would. */
public abstract class ScreensTestBase
{
	protected Context m_Context;

	@Before
	public void setUpScreens()
	{
		m_Context = RuntimeEnvironment.getApplication();
		// A device always has an ANDROID_ID; the emulated one starts without.
		Settings.Secure.putString(m_Context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
		// What the app's start-up does before any certificate is made: folders and default lists.
		Common.SetupDefaultSettings(m_Context);
	}

	/** MainWindow1.onItemGridClicked: reset the open document, then record id "-1" and the 18.0 page count. */
	protected Activity create(Class<? extends Activity> cls, int id)
	{
		ItemCertInfo.getInstance(m_Context, null);
		Intent intent = new Intent(m_Context, cls);
		intent.putExtra("data", new ItemOpenParcelable(id, "-1", false, Common.GetPageCount(id, "18.0")));
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** MainWindow2.onItemGridClicked: the filelist entry's DateCreated, template flag and edition. */
	protected Activity open(Class<? extends Activity> cls, int id, String dateCreated, boolean template)
	{
		ItemCertInfo.getInstance(m_Context, null);
		Intent intent = new Intent(m_Context, cls);
		String edition = fileListValue(dateCreated, "Edition");
		intent.putExtra("data", new ItemOpenParcelable(id, dateCreated, template, Common.GetPageCount(id, edition)));
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected MultiListAdapter list(Activity activity)
	{
		return (MultiListAdapter) ((ListView) activity.findViewById(R.id.list_items)).getAdapter();
	}

	/** Index of the first free-text row of the page shown, or -1. */
	protected int firstEdit(Activity activity)
	{
		MultiListAdapter adapter = list(activity);
		for (int n = 0; n < adapter.getCount(); n++)
		{
			int type = adapter.getItemType(n);
			if (type >= 10 && type <= 14 && adapter.getItemEnabled(n))
				return n;
		}
		return -1;
	}

	protected int findValue(Activity activity, String value)
	{
		MultiListAdapter adapter = list(activity);
		for (int n = 0; n < adapter.getCount(); n++)
			if (value.equals(adapter.getItemValue(n)))
				return n;
		return -1;
	}

	protected void click(Activity activity, int id)
	{
		View view = activity.findViewById(id);
		assertNotNull(view);
		view.performClick();
	}

	protected void clickRow(Activity activity, int row)
	{
		ListView listView = (ListView) activity.findViewById(R.id.list_items);
		listView.performItemClick(null, row, row);
	}

	/** Options menu, then the entries named (a submenu first, then its item), matched by the start of their text. */
	protected void option(Activity activity, String... path)
	{
		shadowOf(activity).clickMenuItem(R.id.item_options);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView listView = (ListView) dialog.findViewById(R.id.list_items);
		for (String text : path)
		{
			ControlDialogOptionsAdapter adapter = (ControlDialogOptionsAdapter) listView.getAdapter();
			int pos = -1;
			for (int n = 0; n < adapter.getCount() && pos == -1; n++)
				for (String alternative : text.split("\\|"))
					if (((ItemMenu) adapter.getItem(n)).getText().startsWith(alternative))
						pos = n;
			if (pos == -1)
				throw new AssertionError("no option " + text);
			listView.performItemClick(null, pos, pos);
		}
		idle();
	}

	protected void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The positive or negative button of the newest dialog. */
	protected void answer(int which)
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog instanceof androidx.appcompat.app.AlertDialog)
			((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
		else
			((android.app.AlertDialog) dialog).getButton(which).performClick();
		idle();
	}

	protected String dialogMessage()
	{
		android.widget.TextView message = (android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
		return message == null ? null : message.getText().toString();
	}

	protected String appFile(String name) throws Exception
	{
		File file = new File(Common.FileGetAppData(m_Context), name);
		return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
	}

	/** The filelist.xml entry with the given child value, or null. */
	protected Node fileListEntry(String field, String value)
	{
		XMLHandler xml = new XMLHandler(m_Context);
		xml.OpenFile("filelist.xml");
		XMLNodeList nodes = xml.getNodesFromPath("//Certificate");
		for (int n = 0; n < nodes.getLength(); n++)
			if (value.equals(xml.getNodeValue(field, nodes.item(n))))
				return nodes.item(n);
		return null;
	}

	protected String fileListValue(String dateCreated, String field)
	{
		return new XMLHandler(m_Context).getNodeValue(field, fileListEntry("DateCreated", dateCreated));
	}
}
