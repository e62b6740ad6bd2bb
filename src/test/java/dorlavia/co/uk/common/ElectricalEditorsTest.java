/*
 * Parameterised Robolectric test that takes each electrical certificate editor through create,
 * fill, save on back, reopen and print. The constructor stores one row of editors() per run. open
 * builds the editor intent from an ItemOpenParcelable, with record id "-1" for a new certificate
 * or a saved DateCreated to reopen one. findSaved looks that DateCreated up in filelist.xml by
 * name, so a test must save before it can reopen. clickAndFill and the boards branch hand results
 * back by hand, building the started screen themselves. print uses the e-mail menu item and reads
 * the text of the PDF it leaves in the app's temp folder.
 */
package dorlavia.co.uk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.w3c.dom.Node;

/**
 * Each electrical editor started as MainWindow1 starts it (MainWindow2 for the 17th edition ones, which
 * also create): fill page 1 and a later page, add an observation, a board with a circuit or a final
 * circuit where the form has them, save on back, reopen as MainWindow2 does, and print it to PDF.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ElectricalEditorsTest
{
	/**
	 * The parameter name {0} labels each run with its editor class.
	 */
	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static List<Object[]> editors()
	{
		// The column order must match the constructor. A -1 in the observations or boards column
		// means the form has no such page, and the matching branch in observationAndBoardPrinted
		// is skipped.
		return Arrays.asList(new Object[][] {
			// class, id, edition, later page, row, value, Main key, observations page, boards page
			{Certificate18ElectricalCondition.class, 58, "18.0", 2, 10, "Whole of the warehouse", "Extent", 4, 8},
			{Certificate17ElectricalCondition.class, 58, "17.3", 2, 9, "Ground floor offices", "Extent", 3, 8},
			{Certificate17DomMinorMultipleWorks.class, 78, "17.3", 2, 2, "Added socket in kitchen", "DescriptionWorks1", -1, 5},
			{CertificateDomVisualCondition.class, 21, "", 2, 1, "Fair for its age", "GeneralCondition", 3, -1},
		});
	}

	private final Class<? extends Activity> m_Class;
	/**
	 * Page numbers count presses of next from the opening screen, so page 2 is reached by pressing
	 * next twice.
	 */
	private final int m_nId, m_nPage, m_nRow, m_nObservations, m_nBoards;
	private final String m_szEdition, m_szValue, m_szKey;

	public ElectricalEditorsTest(Class<? extends Activity> cls, int nId, String szEdition, int nPage, int nRow, String szValue, String szKey, int nObservations, int nBoards)
	{
		m_Class = cls; m_nId = nId; m_szEdition = szEdition; m_nPage = nPage; m_nRow = nRow; m_szValue = szValue; m_szKey = szKey;
		m_nObservations = nObservations; m_nBoards = nBoards;
	}

	@Before
	public void setUp()
	{
		Context context = RuntimeEnvironment.getApplication();
		// A device has an ANDROID_ID, which CertificateSave records
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "electrical-test");
		// The folders and lists the app sets up on its first start
		Common.SetupDefaultSettings(context);
		// AsyncTasks run inline on the calling thread, so saving and printing finish before the
		// next assertion.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	static MultiListAdapter list(Activity activity)
	{
		return (MultiListAdapter) ((ListView) activity.findViewById(R.id.list_items)).getAdapter();
	}

	Activity open(String szRecordId)
	{
		Context context = RuntimeEnvironment.getApplication();
		// ItemCertInfo is prepared with a null intent before each editor is built, for new and
		// reopened records alike.
		ItemCertInfo.getInstance(context, null);
		Intent intent = new Intent(context, m_Class);
		// The page count comes from Common for this id and edition, so the editor is opened with
		// the number of pages its form defines.
		intent.putExtra("data", new ItemOpenParcelable(m_nId, szRecordId, false, Common.GetPageCount(m_nId, m_szEdition)));
		return Robolectric.buildActivity(m_Class, intent).setup().get();
	}

	static void next(Activity activity, int nTimes)
	{
		for (int n = 0; n < nTimes; n++)
			activity.findViewById(R.id.nextbutton).performClick();
	}

	/** Clicks a row, runs the screen it starts with the given rows filled in, and returns its result. */
	static Activity clickAndFill(Activity parent, int nRow, Class<? extends Activity> child, Object... rowsAndValues)
	{
		((ListView) parent.findViewById(R.id.list_items)).performItemClick(null, nRow, 0);
		Intent started = shadowOf(parent).getNextStartedActivityForResult().intent;
		assertEquals(child.getName(), started.getComponent().getClassName());
		// setup runs the lifecycle up to resume, so the list adapter exists before any rows are
		// set.
		Activity screen = Robolectric.buildActivity(child, started).setup().get();
		// The arguments alternate between row index and value, e.g. 1, "Kitchen lighting", 2, "1"
		// fills row 1 and then row 2. An odd count would index past the end.
		for (int i = 0; i < rowsAndValues.length; i += 2)
			list(screen).setItemValue((Integer) rowsAndValues[i], (String) rowsAndValues[i + 1]);
		// Back is what makes the child screen set its result. Handing that result to the parent is
		// how the parent's list gets the new row.
		screen.onBackPressed();
		shadowOf(parent).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		return screen;
	}

	/** The DateCreated of the filelist.xml entry with this name. */
	static String findSaved(String szName)
	{
		XMLHandler xml = new XMLHandler(RuntimeEnvironment.getApplication());
		xml.OpenFile("filelist.xml");
		XMLNodeList nodes = xml.getNodesFromPath("//Certificate");
		for (int i = 0; i < nodes.getLength(); i++)
		{
			Node node = nodes.item(i);
			if (xml.getNodeValue("Name", node).equals(szName))
				return xml.getNodeValue("DateCreated", node);
		}
		// Null means no entry with that name was saved, which createFillSaveReopenPrint asserts
		// against.
		return null;
	}

	/** E-mail prints the certificate to the temp PDF; returns its text. */
	static String print(Activity editor) throws Exception
	{
		shadowOf(editor).clickMenuItem(R.id.item_email);
		// The main looper is idled so the e-mail step finishes writing the PDF before the file is
		// opened.
		shadowOf(Looper.getMainLooper()).idle();
		PdfReader reader = new PdfReader(new File(Common.GetAppPathTemp(editor), "certificate1.pdf").getPath());
		StringBuilder sb = new StringBuilder();
		// PdfReader numbers its pages from 1.
		for (int i = 1; i <= reader.getNumberOfPages(); i++)
			sb.append(PdfTextExtractor.getTextFromPage(reader, i)).append('\n');
		reader.close();
		return sb.toString();
	}

	@Test
	public void createFillSaveReopenPrint() throws Exception
	{
		String szName = "Electrical " + m_nId + " " + m_szEdition;
		Activity editor = open("-1");
		// Row 1 on the opening screen holds the name that findSaved later matches. Row 2 holds the
		// reference checked after reopening and in the print.
		list(editor).setItemValue(1, szName);
		list(editor).setItemValue(2, "EL-" + m_nId);
		next(editor, 1);
		list(editor).setItemValue(1, "Client Ltd");
		// One press reached the client page, so m_nPage - 1 more reach the later page. That is
		// m_nPage presses in total, the same count used after reopening.
		next(editor, m_nPage - 1);
		list(editor).setItemValue(m_nRow, m_szValue);
		editor.onBackPressed();

		String szDateCreated = findSaved(szName);
		assertNotNull(szDateCreated);
		XMLHandler saved = new XMLHandler(editor);
		saved.OpenFile("certificates/" + szDateCreated + ".certificate");
		// The later-page value is expected under Main with this run's key, and the client name
		// under Certificates.
		assertEquals(m_szValue, saved.getNodeValueFromPath("//Main/" + m_szKey));
		assertEquals("Client Ltd", saved.getNodeValueFromPath("//Certificates/ClientName"));

		Activity reopened = open(szDateCreated);
		assertEquals("EL-" + m_nId, list(reopened).getItemValue(2));
		next(reopened, m_nPage);
		assertEquals(m_szValue, list(reopened).getItemValue(m_nRow));

		String szText = print(reopened);
		assertTrue(szText, szText.contains("Client Ltd") && szText.contains("EL-" + m_nId) && szText.contains(m_szValue));
	}

	@Test
	public void observationAndBoardPrinted() throws Exception
	{
		String szName = "Boards " + m_nId + " " + m_szEdition;
		Activity editor = open("-1");
		list(editor).setItemValue(1, szName);
		next(editor, 1);
		String szWanted;

		if (m_nObservations != -1)
		{
			// The editor is already on page 1, so m_nObservations - 1 presses reach the
			// observations page. Its last row adds a new observation.
			next(editor, m_nObservations - 1);
			clickAndFill(editor, list(editor).getCount() - 1, CertificateItemObservation.class, 1, "Socket cracked in store room", 2, "C2");
		}

		if (m_nBoards != -1)
		{
			// The presses are counted from the page the editor is on now: the observations page if
			// there was one, otherwise page 1. For example, the 18th edition report needs 8 - 4 =
			// 4 presses.
			next(editor, m_nBoards - (m_nObservations == -1 ? 1 : m_nObservations));
			// "Add New D.B." opens CertificateDB for a new board; a circuit is added there from the circuit list
			((ListView) editor.findViewById(R.id.list_items)).performItemClick(null, list(editor).getCount() - 1, 0);
			Intent started = shadowOf(editor).getNextStartedActivityForResult().intent;
			assertEquals(CertificateDB.class.getName(), started.getComponent().getClassName());
			// A new board is expected to be started with an empty section extra.
			assertEquals("", started.getStringExtra("section"));
			Activity db = Robolectric.buildActivity(CertificateDB.class, started).setup().get();
			shadowOf(db).clickMenuItem(R.id.item_circuitadd);
			Intent pick = shadowOf(db).getNextStartedActivityForResult().intent;
			shadowOf(db).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("value", "Kitchen lighting"));
			db.onBackPressed();
			// The editor is sent RESULT_OK with an empty intent, in place of the board screen's
			// own result, so that it reloads its boards.
			shadowOf(editor).receiveResult(started, Activity.RESULT_OK, new Intent());
			szWanted = "Kitchen lighting";
		}
		else
		{
			// The visual report's final circuits open CertificateDomVisualConditionItem instead
			next(editor, 6 - m_nObservations);
			// Row 1 is expected to open the final-circuit editor, where rows 1, 2 and 7 are
			// filled. The print is later searched for row 7's value.
			clickAndFill(editor, 1, CertificateDomVisualConditionItem.class, 1, "Kitchen lighting", 2, "1", 7, "Lampholder scorched");
			assertEquals("Kitchen lighting", list(editor).getItemText(1));
			szWanted = "Lampholder scorched";
		}
		// Back saves the editor before findSaved looks it up.
		editor.onBackPressed();

		Activity reopened = open(findSaved(szName));
		String szText = print(reopened);
		assertTrue(szText, szText.contains(szWanted));
		if (m_nObservations != -1)
			assertTrue(szText, szText.contains("Socket cracked in store room"));
	}
}
