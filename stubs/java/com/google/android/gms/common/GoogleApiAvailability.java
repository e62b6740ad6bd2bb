// Stand-in for Google Play services' com.google.android.gms.common.GoogleApiAvailability: the error dialog for a
// failed connection.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public class GoogleApiAvailability {
	private static final GoogleApiAvailability s_Instance = new GoogleApiAvailability();

	public static GoogleApiAvailability getInstance() {
		return s_Instance;
	}

	public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
		// Ignores requestCode; unlike Play services' dialog, OK only closes it.
		return new AlertDialog.Builder(activity)
				.setTitle("Google Play services")
				.setMessage("Could not connect to Google Drive (error " + errorCode + ").")
				.setPositiveButton("OK", null)
				.create();
	}
}
