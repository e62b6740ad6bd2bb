package dorlavia.co.uk.common;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * Setup shared by the stand-in job tests: the state a successful activation writes, the stand-in
 * server with a licence for the test account, and waiting for background tasks.
 */
class StubsTestSupport
{
	static final String EMAIL = "test@example.invalid";
	static final String SERIAL = "EC-TEST-0001";

	/** A device has an ANDROID_ID, which Common.GetDeviceId sends to the server; Robolectric's has none. */
	static void giveDeviceId(Context context)
	{
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5d0b5e1f2a3c4d6e");
	}

	/** Writes what SettingsWindowMyAccountActivateProgress writes after the licence server accepted. */
	static void writeActivation(Context context)
	{
		giveDeviceId(context);
		Calendar expires = Calendar.getInstance();
		expires.add(Calendar.YEAR, 1);
		Common.WriteSetting("Settings", "AccountName", "Test Engineer", "settings.xml", context);
		Common.WriteSetting("Settings", "AccountEmail", EMAIL, "settings.xml", context);
		Common.WriteSetting("Settings", "AccountSerialNo", SERIAL, "settings.xml", context);
		Common.WriteSetting("Settings", "AccountActivated", "1", "settings.xml", context);
		Common.WriteSetting("Settings", "AccountDeviceId", Common.GetDeviceId(context), "settings.xml", context);
		Common.WriteSetting("Settings", "AccountLastValidated", Common.GetDateUpdatedOLD(), "settings.xml", context);
		Common.WriteSetting("Settings", "AccountVersion", Common.GetAppVersion(context), "settings.xml", context);
		Common.WriteSetting("Settings", "AccountExpires", new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(expires.getTime()), "settings.xml", context);
		Common.WriteSetting("Settings", "AccountReactivate", "30", "settings.xml", context);
	}

	/** Starts the stand-in server on the app's port; with bLicensed the test account holds a licence there. */
	static void startServer(File data, boolean bLicensed) throws IOException
	{
		if (bLicensed)
		{
			Calendar expires = Calendar.getInstance();
			expires.add(Calendar.YEAR, 1);
			FileOutputStream out = new FileOutputStream(new File(data, "licences.properties"));
			out.write((EMAIL + "=" + SERIAL + "," + new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(expires.getTime()) + "\n").getBytes("UTF-8"));
			out.close();
		}
		StandInServer.start(StandInServer.PORT, data);
	}

	/** Runs the main looper until the condition holds (background tasks post their results there). */
	static void waitFor(Callable<Boolean> condition) throws Exception
	{
		long lEnd = System.currentTimeMillis() + 20000;
		while (!condition.call())
		{
			assertTrue("timed out", System.currentTimeMillis() < lEnd);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the task's progress dialog has closed, which it does in onPostExecute. */
	static void waitForTask() throws Exception
	{
		waitFor(() -> {
			Dialog dialog = ShadowDialog.getLatestDialog();
			return !(dialog instanceof ProgressDialog) || !dialog.isShowing();
		});
	}
}
