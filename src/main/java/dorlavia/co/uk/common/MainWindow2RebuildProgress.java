/*
 * Rebuilds filelist.xml on a background thread by scanning the certificates folder and then the
 * templates folder in app data. Each ".certificate" file is opened through ItemCertInfo, and one
 * Certificate element is appended for each file that opens. A non-cancelable spinner dialog is
 * shown before the work starts, and its message is replaced by each published progress string. On
 * completion the dialog is dismissed, the owning MainWindow2 fragment is refreshed when one was
 * given, and a confirmation alert is shown.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.List;

import org.w3c.dom.Element;

public class MainWindow2RebuildProgress extends AsyncTask<Void, String, Boolean>
{
    private ProgressDialog m_ProgressDialog;
    private Context m_Context;
    /**
     * May be null; when set it must be a MainWindow2, because onPostExecute casts it.
     */
    private Fragment m_MainWindow2;


    public MainWindow2RebuildProgress (Context context, Fragment mainWindow2)
    {
        this.m_Context = context;
        this.m_MainWindow2 = mainWindow2;
    }

    @Override
    protected void onPreExecute ()
    {
        super.onPreExecute();
        m_ProgressDialog = new ProgressDialog(m_Context);
        m_ProgressDialog.setMessage("Updating, please wait...");
        m_ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        m_ProgressDialog.setCancelable(false);
        m_ProgressDialog.show();
    }

    @Override
    protected Boolean doInBackground(Void... voids)
    {
        ItemCertInfo itemCert = new ItemCertInfo(m_Context);

        Common.DebugPrint("UpdateCertificatesList_Rebuild()");

        // The old file is deleted before reopening, so the rebuilt list holds only entries found
        // by this scan.
        Common.FileDelete("filelist.xml", m_Context);
        XMLHandler filelist = new XMLHandler(m_Context);
        filelist.OpenFile("filelist.xml", true);
        filelist.addRoot("Certificates");

        List<File> fileList = Common.FileGetList(new File(Common.FileGetAppData(m_Context), "/certificates/"));

        for (int i = 0; i < fileList.size(); i ++)
        {
            File file = fileList.get(i);
            if (file.getName().endsWith(".certificate"))
            {
                // The count uses the index among all files in the folder, so non-certificate files
                // leave gaps: with three files where the second is not a certificate, the messages
                // read "1 of 3" then "3 of 3".
                publishProgress("Updating Certificates " + Integer.toString(i + 1) + " of " + Integer.toString(fileList.size()) + ".\nPlease wait...");
                if (itemCert.CertificateOpen(Common.FileGetTitle(file.getName()), false))
                {
                    Element nodeCert = filelist.createElement("Certificate");
                    filelist.getRoot().appendChild(nodeCert);

                    itemCert.CertificateListUpdate_Node(nodeCert, filelist);
                }
            }
        }

        fileList = Common.FileGetList(new File(Common.FileGetAppData(m_Context), "/templates/"));
        for (int i = 0; i < fileList.size(); i ++)
        {
            File file = fileList.get(i);
            if (file.getName().endsWith(".certificate"))
            {
                publishProgress("Updating Templates (" + Integer.toString(i + 1) + " of " + Integer.toString(fileList.size()) + ").\nPlease wait...");
                // Same loop as above, but the second argument is true for the templates folder.
                if (itemCert.CertificateOpen(Common.FileGetTitle(file.getName()), true))
                {
                    Element nodeCert = filelist.createElement("Certificate");
                    filelist.getRoot().appendChild(nodeCert);

                    itemCert.CertificateListUpdate_Node(nodeCert, filelist);
                }
            }
        }

        // Nothing is written to disk until both folders have been scanned.
        filelist.SaveFile();

        return false;
    }

    @Override
    protected void onProgressUpdate(String... values)
    {
        // Runs on the UI thread, so the dialog can be updated here with the strings published from
        // doInBackground.
        m_ProgressDialog.setMessage(values[0]);
    }

    @Override
    protected void onPostExecute(Boolean result)
    {
        m_ProgressDialog.cancel();
        if (m_MainWindow2 != null)
            ((MainWindow2)m_MainWindow2).onButtonRefresh();

        AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
        builder.setTitle(R.string.app_name);
        builder.setMessage("Your certificates list has been successfully rebuilt.");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.setCancelable(true);
        builder.create().show();
    }
}
