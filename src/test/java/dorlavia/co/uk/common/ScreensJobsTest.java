/*
 * Runs each certificate menu job once per family, reusing ScreensFamiliesTest's table. Most tests
 * start from started, which leaves a new certificate named on page 1 with "Zz kept value" on page
 * 2. They then drive the Options menu and answer its dialogs, and leave with back so that the
 * certificate is saved before filelist.xml and the saved files are checked. follow builds child
 * screens from the editor's own intent, and returned hands their results back. The nested Gallery
 * provider serves one JPEG path, so the attachment picker has a picture to return.
 */
package dorlavia.co.uk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.w3c.dom.Node;

/** The options every certificate family offers, one test a job, run over the families. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ScreensJobsTest extends ScreensTestBase
{
	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static Collection<Object[]> families()
	{
		// Sharing the table keeps these runs' ids and classes the same as the round-trip test's.
		return ScreensFamiliesTest.families();
	}

	private final Class<? extends Activity> m_Class;
	private final int m_nId;

	public ScreensJobsTest(String name, Class<? extends Activity> cls, int id)
	{
		m_Class = cls;
		m_nId = id;
	}

	/** A new certificate with a name on page 1 and a value on page 2, still open on page 2. */
	private Activity started(String name)
	{
		Activity screen = create(m_Class, m_nId);
		list(screen).setItemValue(firstEdit(screen), name);
		// The name goes on page 1 before paging, so the filelist entry can later be found by Name.
		click(screen, R.id.nextbutton);
		list(screen).setItemValue(firstEdit(screen), "Zz kept value");
		return screen;
	}

	private String dateCreated(String name)
	{
		Node entry = fileListEntry("Name", name);
		// Fails the test if the certificate was never saved under that name.
		assertNotNull(entry);
		return new XMLHandler(m_Context).getNodeValue("DateCreated", entry);
	}

	/** Starts the screen the editor asked for, as the system would, with the editor's intent. */
	private Activity follow(Activity from, Class<? extends Activity> expected)
	{
		// peek leaves the request queued so that returned can take it later; follow must therefore
		// come before returned for the same start.
		ShadowActivity.IntentForResult next = shadowOf(from).peekNextStartedActivityForResult();
		assertNotNull(next);
		assertEquals(expected.getName(), next.intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, next.intent).setup().get();
	}

	private void returned(Activity from, Activity child)
	{
		// get removes the request that follow only looked at.
		ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
		shadowOf(from).receiveResult(next.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	@Test
	public void saveAsTemplateThenCreateFromIt() throws Exception
	{
		Activity screen = started("Zz source");
		option(screen, "Save As", "Save as Template");
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.textName)).setText("Zz Template");
		// The positive button confirms the template name.
		answer(DialogInterface.BUTTON_POSITIVE);
		screen.onBackPressed();
		String template = dateCreated("Zz Template");
		// The entry saved under the template name is marked as a template.
		assertEquals("1", fileListValue(template, "Template"));
		// Templates are stored under templates/ rather than certificates/.
		assertTrue(appFile("templates/" + template + ".certificate").contains("Zz kept value"));

		// Continuation sheets and the custom sheets list no template on their first page.
		if (m_nId == Common.CONTINUATION_GENERAL_COMMENTS || m_nId == Common.CUSTOM_ENGINEERS_REPORT_SHEET_1)
			return;
		Activity fresh = create(m_Class, m_nId);
		MultiListAdapter page = list(fresh);
		// Stays -1 when the page has no Templates row; if several match, the last one wins.
		int combo = -1;
		for (int n = 0; n < page.getCount(); n++)
			if ("Templates".equals(page.getItemList(n)))
				combo = n;
		clickRow(fresh, combo);
		ShadowActivity.IntentForResult pick = shadowOf(fresh).getNextStartedActivityForResult();
		// Stands in for the picker returning the chosen template's name in the "value" extra.
		shadowOf(fresh).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("value", "Zz Template"));
		click(fresh, R.id.nextbutton);
		// The template's page-2 value arrives on the new certificate's page 2.
		assertTrue(findValue(fresh, "Zz kept value") >= 0);
	}

	@Test
	public void validateFlagsAnEmptyRequiredRow()
	{
		Activity screen = started("Zz validate");
		option(screen, "Validate");
		MultiListAdapter page = list(screen);
		int flagged = -1;
		// Stops at the first row that validation flags as both required and empty.
		for (int n = 0; n < page.getCount() && flagged == -1; n++)
			if (page.getItemValidating(n) && page.getItemRequired(n) && page.getItemEmpty(n))
				flagged = n;
		// The continuation sheet has no flagged row, so validation reports success in a dialog
		// instead.
		if (m_nId == Common.CONTINUATION_GENERAL_COMMENTS)
			assertEquals("The current certificate has been successfully validated.", dialogMessage());
		else
			assertTrue(flagged > 0);
	}

	@Test
	public void noteAndPhotoAttachment() throws Exception
	{
		Activity screen = started("Zz attached");
		option(screen, "Notes");
		Activity notes = follow(screen, CertificateNotes.class);
		// Adding a note and leaving stores the note text "New Note" checked below.
		shadowOf(notes).clickMenuItem(R.id.item_addnew);
		notes.onBackPressed();
		returned(screen, notes);

		File photo = new File(m_Context.getCacheDir(), "photo.jpg");
		try (FileOutputStream out = new FileOutputStream(photo))
		{
			// Any real 8x8 JPEG is enough, as long as the file the provider points at exists and
			// is not empty.
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
		}
		// Static because Robolectric creates the provider itself; it must be set before the
		// picker's result is handled.
		Gallery.path = photo.getPath();
		// Registers the provider under the authority that the URI given to the picker names.
		Robolectric.setupContentProvider(Gallery.class, "screens.gallery");
		option(screen, "Attachments");
		Activity attachments = follow(screen, CertificateAttachments.class);
		shadowOf(attachments).clickMenuItem(R.id.item_addnew);
		ShadowActivity.IntentForResult pick = shadowOf(attachments).getNextStartedActivityForResult();
		// The provider ignores the trailing id and always returns the one path.
		shadowOf(attachments).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://screens.gallery/1")));
		attachments.onBackPressed();
		returned(screen, attachments);
		screen.onBackPressed();

		String saved = appFile("certificates/" + dateCreated("Zz attached") + ".certificate");
		assertTrue(saved.contains("<Data>New Note</Data>"));
		// The image is stored as a file name led by a backslash inside Data.
		int at = saved.indexOf("<Data>\\IMG_");
		assertTrue(at > 0);
		// at + 7 skips "<Data>" (6 characters) and the backslash, so the substring starts at IMG_.
		String image = saved.substring(at + 7, saved.indexOf("</Data>", at));
		// The picture was copied into the certificates folder under that name.
		assertTrue(new File(Common.FileGetAppData(m_Context), "certificates/" + image).length() > 0);
		// One note plus one photo leave the entry's Attachments field at "2".
		assertEquals("2", fileListValue(dateCreated("Zz attached"), "Attachments"));
	}

	@Test
	public void continuationPageAddAndRemove() throws Exception
	{
		Activity screen = started("Zz continued");
		option(screen, "Continuation Pages", "Add Continuation for General Comments");
		// After the add, the screen shows the new continuation page, whose first free-text row is
		// used.
		int row = firstEdit(screen);
		list(screen).setItemValue(row, "Zz continuation text");
		// Paging away and back checks the continuation page keeps its value.
		click(screen, R.id.backbutton);
		click(screen, R.id.nextbutton);
		assertEquals("Zz continuation text", list(screen).getItemValue(row));
		option(screen, "Continuation Pages", "Remove Selected Page");
		// The negative button confirms the removal.
		answer(DialogInterface.BUTTON_NEGATIVE);
		screen.onBackPressed();
		String saved = appFile("certificates/" + dateCreated("Zz continued") + ".certificate");
		assertTrue(saved.contains("Zz kept value"));
		// Removal takes out both the page's text and its Continuation1 element, while page 2's
		// value stays.
		assertTrue(!saved.contains("Zz continuation text") && !saved.contains("<Continuation1>"));
	}

	@Test
	public void statusIsSet() throws Exception
	{
		Activity screen = started("Zz status");
		option(screen, "Set Status", "Completed");
		screen.onBackPressed();
		assertEquals("Completed", fileListValue(dateCreated("Zz status"), "Status"));
	}

	@Test
	public void reminderIsAdded() throws Exception
	{
		Activity screen = started("Zz reminder");
		// Either label is accepted: option splits on the bar and matches each alternative by the
		// start of the text.
		option(screen, "Set Reminder|Edit Reminder");
		Activity reminder = follow(screen, RemindersAdd.class);
		reminder.onBackPressed();
		returned(screen, reminder);
		screen.onBackPressed();
		String date = dateCreated("Zz reminder");
		assertTrue(appFile("reminders.xml").contains("<CertificateRecordID>" + date + "</CertificateRecordID>"));
		// The certificate's filelist entry carries the reminder flag "1".
		assertEquals("1", fileListValue(date, "Reminder"));
	}

	@Test
	public void deleteMovesToRecycleBin() throws Exception
	{
		Activity screen = started("Zz deleted");
		option(screen, "Delete Certificate");
		// The negative button confirms the deletion, which also finishes the screen.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(screen.isFinishing());
		String date = dateCreated("Zz deleted");
		// Deleting only marks the entry Enabled "0"; the file stays, and appFile returns null only
		// when a file is missing.
		assertEquals("0", fileListValue(date, "Enabled"));
		assertNotNull(appFile("certificates/" + date + ".certificate"));
	}

	/** The gallery's media store: one picture, found through its DATA column. */
	public static class Gallery extends ContentProvider
	{
		/**
		 * Read by query on every call; the test sets it before the picker result arrives.
		 */
		static String path;

		@Override public boolean onCreate() { return true; }
		/**
		 * Ignores every argument and returns a single row holding path in the DATA column.
		 */
		@Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order)
		{
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}
		@Override public String getType(Uri uri) { return "image/jpeg"; }
		/**
		 * Writes are not needed by the tests and change nothing.
		 */
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}
}
