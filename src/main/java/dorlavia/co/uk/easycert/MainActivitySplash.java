/*
 * Shows a splash layout, copies optional string extras from the launching intent into a new
 * startup record held in a static field on Common, then after a fixed delay closes itself and
 * opens MainActivity. MainActivity sees only that shared record, and the record is replaced on
 * every onCreate. The delayed launch is scheduled from onResume, not from onCreate.
 */
package dorlavia.co.uk.easycert;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import dorlavia.co.uk.common.Common;
import dorlavia.co.uk.common.ItemStartup;
import dorlavia.co.uk.common.MainActivity;

public class MainActivitySplash extends Activity {

    /**
     * Delay in milliseconds before the splash is closed and MainActivity is started.
     */
    private final int SPLASH_DISPLAY_LENGTH = 1500;

    @Override
    protected void onCreate(Bundle tSavedInstanceState) {
        super.onCreate(tSavedInstanceState);
        setContentView(R.layout.main_splash);

		//retrieve startup data
		Common.m_tStartup = new ItemStartup();
		// The record was replaced just above, so values from an earlier launch are cleared even
		// when no extras arrive this time.
		String szAction = getIntent().getStringExtra("action");
        // Only the "action" extra marks startup data as present; without it every other extra is
        // ignored, even if it was supplied.
        if(szAction != null){
			Common.m_tStartup.bGotStartupData = true;
			Common.m_tStartup.szAction = szAction;

			// Each extra is copied only when present, so absent keys keep the field's default from
			// ItemStartup. The certificate id arrives as a string and is converted through
			// Common.StringToInt.
			if(getIntent().getStringExtra("certificateid") != null){
				String szCertificateId = getIntent().getStringExtra("certificateid");
				Common.m_tStartup.dwCertificateId = Common.StringToInt(szCertificateId);
			}
			if(getIntent().getStringExtra("certificatereference") != null){
				Common.m_tStartup.szCertificateReference = getIntent().getStringExtra("certificatereference");
			}
			if(getIntent().getStringExtra("certificatenumber") != null){
				Common.m_tStartup.szCertificateNumber = getIntent().getStringExtra("certificatenumber");
			}
			if(getIntent().getStringExtra("clientname") != null){
				Common.m_tStartup.szClientName = getIntent().getStringExtra("clientname");
			}
			if(getIntent().getStringExtra("clientaddress1") != null){
				Common.m_tStartup.szClientAddress1 = getIntent().getStringExtra("clientaddress1");
			}
			if(getIntent().getStringExtra("clientaddress2") != null){
				Common.m_tStartup.szClientAddress2 = getIntent().getStringExtra("clientaddress2");
			}
			if(getIntent().getStringExtra("clientaddress3") != null){
				Common.m_tStartup.szClientAddress3 = getIntent().getStringExtra("clientaddress3");
			}
			if(getIntent().getStringExtra("clientpostcode") != null){
				Common.m_tStartup.szClientPostcode = getIntent().getStringExtra("clientpostcode");
			}
			if(getIntent().getStringExtra("installationname") != null){
				Common.m_tStartup.szInstallationName = getIntent().getStringExtra("installationname");
			}
			if(getIntent().getStringExtra("installationaddress1") != null){
				Common.m_tStartup.szInstallationAddress1 = getIntent().getStringExtra("installationaddress1");
			}
			if(getIntent().getStringExtra("installationaddress2") != null){
				Common.m_tStartup.szInstallationAddress2 = getIntent().getStringExtra("installationaddress2");
			}
			if(getIntent().getStringExtra("installationaddress3") != null){
				Common.m_tStartup.szInstallationAddress3 = getIntent().getStringExtra("installationaddress3");
			}
			if(getIntent().getStringExtra("installationpostcode") != null){
				Common.m_tStartup.szInstallationPostcode = getIntent().getStringExtra("installationpostcode");
			}
		}
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A Handler made with no argument on the UI thread posts to that thread's looper, so run
        // executes on the UI thread after 1500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Start the next activity
                finish();
                // finish was called first, so the splash leaves the back stack and pressing Back
                // from MainActivity does not return to it.
                Intent mainIntent = new Intent(MainActivitySplash.this, MainActivity.class);
                MainActivitySplash.this.startActivity(mainIntent);
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

}
