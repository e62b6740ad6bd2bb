/*
 * Moves data from an older storage layout into the folder returned by Common.FileGetAppData,
 * behind a spinner that cannot be cancelled. onPreExecute creates and shows the dialog,
 * doInBackground does the copying off the UI thread, and onPostExecute cancels it, so the dialog
 * field is set before it is used there. The source is internal storage when filelist.xml exists
 * there, otherwise the external files folder. Top-level files are copied without checking the
 * destination, while certificates and templates are copied only when no file of that name is
 * already there. Finally filelist.xml is renamed to filelist_old.xml.
 */
package dorlavia.co.uk.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.File;

public class MainWindow1UpgradeProgress extends AsyncTask<String, String, String> 
{

	private ProgressDialog m_ProgressDialog;
    Context m_Context;

	public MainWindow1UpgradeProgress(Context _Context)
	{
    	m_Context = _Context;
	}
	
	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		
        m_ProgressDialog = new ProgressDialog(m_Context);
        m_ProgressDialog.setMessage("Upgrading. Please wait...");
        m_ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        m_ProgressDialog.setCancelable(false);
        m_ProgressDialog.show();               
	}	
	
	@Override 
    protected String doInBackground(String... params) 
	{
		File szFileIn;
		File[] listFile;
		
    	// Old data lives in internal storage if filelist.xml is there, otherwise in external storage
		boolean bOldVersionExists = new File(m_Context.getFilesDir(), "filelist.xml").exists();		
		// Decided once and reused for all three folders and for the rename, so every step reads
		// from the same storage.
		if(bOldVersionExists)
			szFileIn = new File(m_Context.getFilesDir(),"/");						
		else
			szFileIn = new File(m_Context.getExternalFilesDir(null),"/");
		
		// Copy Reports and Drawings etc
		listFile = szFileIn.listFiles();
		// listFiles returns null when the folder is missing or cannot be read; an empty array lets
		// the loop simply do nothing.
		if(listFile == null) listFile = new File[0];
		
		for(File file: listFile)
		{
		    // Subfolders are skipped here; certificates and templates are handled by the loops
		    // below.
		    if(!file.isDirectory())
		    {		    	
				Common.FileCopy(file.getAbsolutePath(), Common.FileGetAppData(m_Context) + "/" + file.getName(), m_Context);								
		    }
		}
		
		// Copy Certificates (but only if not already there)
		if(bOldVersionExists)
			szFileIn = new File(m_Context.getFilesDir(),"/certificates");						
		else
			szFileIn = new File(m_Context.getExternalFilesDir(null),"/certificates");
		
		listFile = szFileIn.listFiles();
		if(listFile == null) listFile = new File[0];
		
		for(File file: listFile)
		{
		    if(!file.isDirectory())
		    {
		    	// Checks the destination for a file of the same name and leaves any existing one
		    	// in place.
		    	if(Common.FileExists("/certificates/" + file.getName(), m_Context))
		    	{
		    		Common.DebugPrint("Skipping: " + file.getName());
		    	}
		    	else
		    	{
		    		Common.FileCopy(file.getAbsolutePath(), Common.FileGetAppData(m_Context) + "/certificates/" + file.getName(), m_Context);
		    	}
		    }
		}

		// Copy Templates (but only if not already there)
		if(bOldVersionExists)
			szFileIn = new File(m_Context.getFilesDir(),"/templates");						
		else
			szFileIn = new File(m_Context.getExternalFilesDir(null),"/templates");
		
		listFile = szFileIn.listFiles();
		if(listFile == null) listFile = new File[0];
		
		for(File file: listFile)
		{
		    if(!file.isDirectory())
		    {
		    	if(Common.FileExists("/templates/" + file.getName(), m_Context))
		    	{
		    		Common.DebugPrint("Skipping: " + file.getName());
		    	}
		    	else
		    	{
		    		Common.FileCopy(file.getAbsolutePath(), Common.FileGetAppData(m_Context) + "/templates/" + file.getName(), m_Context);
		    	}
		    }
		}
		
		// Rename Filelist.xml
		if(bOldVersionExists)
		{
			File FileList = new File(m_Context.getFilesDir(), "filelist.xml");			
			if(FileList.exists())
			{
				File FileListNew = new File(m_Context.getFilesDir(), "filelist_old.xml");						
				FileList.renameTo(FileListNew);
			}				
		}
		else
		{
			File FileList = new File(m_Context.getExternalFilesDir(null), "filelist.xml");
			if(FileList.exists())
			{
				File FileListNew = new File(m_Context.getExternalFilesDir(null), "filelist_old.xml");							
				FileList.renameTo(FileListNew);
			}			
		}
			
		Common.DebugPrint("Upgrade Complete!");
		
		return null;
	}
	
	@Override
    protected void onProgressUpdate(String... param) 
	{
		
    }
		
	@Override
	protected void onPostExecute(String String)
	{
		m_ProgressDialog.cancel();
	}	
}
