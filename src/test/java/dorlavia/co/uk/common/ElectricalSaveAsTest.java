/*
 * Builds an 18th edition condition report editor and ticks its supply page. It then chooses Save
 * As and then Save as Electrical Installation Certificate from the options dialog and names the
 * new record. The saved file is found by that name through ElectricalEditorsTest.findSaved, and
 * its Certificates and Main values show how the ticked codes carry over. The report editor is
 * expected to be finishing afterwards.
 */
package dorlavia.co.uk.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * "Save as Electrical Installation Certificate" on an 18th edition EICR writes a new id-5 certificate
 * whose supply fields use the installation certificate's names and single-choice codes.
 */
@RunWith(RobolectricTestRunner.class)
public class ElectricalSaveAsTest
{
	@Test
	public void conditionReportSavedAsInstallationCertificate()
	{
		Context context = RuntimeEnvironment.getApplication();
		// The ANDROID_ID, the default settings and the ItemCertInfo preparation follow the same
		// order as ElectricalEditorsTest's setUp and open.
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "electrical-test");
		Common.SetupDefaultSettings(context);
		ItemCertInfo.getInstance(context, null);
		Intent intent = new Intent(context, Certificate18ElectricalCondition.class);
		intent.putExtra("data", new ItemOpenParcelable(58, "-1", false, Common.GetPageCount(58, "18.0")));
		Certificate18ElectricalCondition eicr = Robolectric.buildActivity(Certificate18ElectricalCondition.class, intent).setup().get();

		// Five presses of next reach the supply page.
		ElectricalEditorsTest.next(eicr, 5);
		MultiListAdapter supply = ElectricalEditorsTest.list(eicr);
		// TN-C ticked of TN-S, TN-C-S, TN-C, TT, IT; a.c. 3-phase (4 wire); U = 400 V
		String[] szTicks = {"2", "2", "1", "2", "2", "1", "2", "2", "2", "2", "1", "2", "2", "2", "2"};
		// The first five ticks fill rows 2 to 6. The rest go to rows 8 to 17, so row 7 is never
		// set.
		for (int i = 0; i < 5; i++) supply.setItemValue(2 + i, szTicks[i]);
		for (int i = 5; i < szTicks.length; i++) supply.setItemValue(3 + i, szTicks[i]);
		// Row 21 holds the voltage that is expected to reach NomVoltageU.
		supply.setItemValue(21, "400");

		// Options > Save As > Save as Electrical Installation Certificate
		eicr.onButtonOptions(null);
		ListView options = ShadowAlertDialog.getLatestDialog().findViewById(R.id.list_items);
		// The same list view is searched twice, with its adapter read again on each pass, because
		// clicking Save As is expected to replace its items.
		for (String szItem : new String[] {"Save As", "Save as Electrical Installation Certificate"})
		{
			ControlDialogOptionsAdapter adapter = (ControlDialogOptionsAdapter) options.getAdapter();
			for (int i = 0; i < adapter.getCount(); i++)
				if (adapter.getItemText(i).equals(szItem)) { options.performItemClick(null, i, 0); break; }
		}
		// Idling shows the name dialog that the click posted before it is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.textName)).setText("Converted EIC");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		XMLHandler eic = new XMLHandler(context);
		eic.OpenFile("certificates/" + ElectricalEditorsTest.findSaved("Converted EIC") + ".certificate");
		assertEquals("5", eic.getNodeValueFromPath("//Certificates/CertificateListID"));
		// SystemType 3 is the 1-based position of the single "1" among the first five ticks.
		// Phases2 is the codes of rows 8 to 12 joined in order: 1, 2, 2, 2, 2.
		assertEquals("3", eic.getNodeValueFromPath("//Main/SystemType"));
		assertEquals("5", eic.getNodeValueFromPath("//Main/Phases"));
		assertEquals("12222", eic.getNodeValueFromPath("//Main/Phases2"));
		assertEquals("400", eic.getNodeValueFromPath("//Main/NomVoltageU"));
		assertEquals(true, eicr.isFinishing());
	}
}
