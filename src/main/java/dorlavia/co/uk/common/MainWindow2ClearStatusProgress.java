/*
 * Clears the import, export and email dates on each .certificate file in the app data certificates
 * folder, behind a non-cancellable spinner. doInBackground opens each such file by its title
 * through one reused ItemCertInfo, blanks the three date entries and saves it; files that fail to
 * open are left untouched. onPostExecute cancels the dialog and, if a fragment was given, calls
 * its onButtonRefresh.
 */
package dorlavia.co.uk.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.List;

public class MainWindow2ClearStatusProgress extends AsyncTask<Void, Long, Boolean> 
{
	private ProgressDialog m_ProgressDialog;
	
	private Context m_Context;
	/**
	 * Must be a MainWindow2 when not null, since onPostExecute casts it to call onButtonRefresh.
	 */
	private Fragment m_MainWindow2;
	
	public MainWindow2ClearStatusProgress(Context _Context, Fragment _MainWindow2) 
	{
		m_Context = _Context;
		m_MainWindow2 = _MainWindow2;
		
	}
	
	@Override
	protected void onPreExecute() 
	{		
		super.onPreExecute();
		
        m_ProgressDialog = new ProgressDialog(m_Context);
        m_ProgressDialog.setMessage("Updating, please wait...");
        m_ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        m_ProgressDialog.setCancelable(false);
        m_ProgressDialog.show();               
	}	
	
	@Override 
    protected Boolean doInBackground(Void... params) 
	{		
		File szFile;
		
		ItemCertInfo CI = new ItemCertInfo(m_Context);
		
		// Get List of Files 
		List<File> listFile = Common.FileGetList(new File(Common.FileGetAppData(m_Context), "/certificates/"));
		
		// Loop through all Files in the directory
		for (int i = 0; i < listFile.size(); i++) 
		{
			szFile = listFile.get(i);

			// Only .certificate Files
			if(szFile.getName().endsWith(".certificate"))
			{
				// Open the File
				if(CI.CertificateOpen(Common.FileGetTitle(szFile.getName()), false))
				{
					CI.CertificateWrite("Certificates", "DateImported", "");
					CI.CertificateWrite("Certificates", "DateExported", "");
					CI.CertificateWrite("Certificates", "DateEmailed", "");
					CI.CertificateSave();
				}
			}
		}				
		
		// Always false; onPostExecute ignores the value.
		return(false);
	}
	
	@Override
    protected void onProgressUpdate(Long... param) 
	{
		
    }
		
	@Override
	protected void onPostExecute(Boolean bSuccess)
	{
		m_ProgressDialog.cancel();
		
		// Call Refresh
		if(m_MainWindow2 != null)
			((MainWindow2)m_MainWindow2).onButtonRefresh();
	}			
}
