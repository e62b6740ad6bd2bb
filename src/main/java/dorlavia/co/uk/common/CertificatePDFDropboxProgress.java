/*
 * Uploads a queue of certificate PDFs to Dropbox on a background thread while a blocking spinner
 * dialog is shown. Callers fill the queue with addFile, then run the task. onPreExecute shows the
 * dialog. doInBackground builds a client from the stored access token and reads the folder and
 * overwrite settings. It then uploads each queue entry in order, and publishProgress updates the
 * dialog text. Queue entry x is read from the local file certificate(x+1).pdf in app data and
 * stored under the entry's file name, optionally inside its folder. onPostExecute closes the
 * dialog and shows a toast on success or an alert with the recorded message on failure.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dropbox.core.DbxException;
import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.http.OkHttp3Requestor;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.WriteMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CertificatePDFDropboxProgress extends AsyncTask<Void, String, Boolean> {

    private Context           m_Context;
    private ProgressDialog    m_ProgressDialog;
    /**
     * Error text set by doInBackground and shown by onPostExecute when the result is false.
     */
    private String m_szMessage;
    /**
     * Queue of folder and file-name pairs; entry order decides which local certificateN.pdf each
     * entry uploads.
     */
    private ArrayList<ItemCertQue> m_szListFiles = new ArrayList<ItemCertQue>();

    //
    // Constructor
    //
    public CertificatePDFDropboxProgress(Context context) {
        m_Context = context;
    }

    public void addFile(ArrayList<ItemCertQue> szListFiles) {
        // Replaces the queue with the caller's own list object, not a copy, so later changes the
        // caller makes to it are seen by the task.
        m_szListFiles = szListFiles;
    }
    public void addFile(String szFolder, String szFile) {
        ItemCertQue szNewFile = new ItemCertQue();
        szNewFile.szFolder = szFolder;
        szNewFile.szFileName = szFile;
        // Slashes become dashes so a name cannot add path levels to the Dropbox path; for example,
        // folder "12/03" becomes "12-03".
        szNewFile.szFolder = szNewFile.szFolder.replace("/", "-");
        szNewFile.szFileName = szNewFile.szFileName.replace("/", "-");
        m_szListFiles.add(szNewFile);
    }

    //
    // Display Progress...
    //
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        m_ProgressDialog = new ProgressDialog(m_Context);
        m_ProgressDialog.setMessage("Uploading certificate. Please wait...");
        m_ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The dialog cannot be dismissed, so the user waits until onPostExecute cancels it.
        m_ProgressDialog.setCancelable(false);
        m_ProgressDialog.show();
    }

    //
    // Do Upload in background...
    //
    @Override
    protected Boolean doInBackground(Void... params) {
        WriteMode writeMode = WriteMode.OVERWRITE;

        // Folders are used unless the DropboxFolders setting reads exactly "0".
        boolean bUseFolders = !Common.ReadSetting("Settings", "DropboxFolders", "settings.xml", m_Context).equals("0");

        // Create Dropbox client
        DbxRequestConfig config = DbxRequestConfig.newBuilder("examples-v2-demo").withHttpRequestor(new OkHttp3Requestor(OkHttp3Requestor.defaultOkHttpClient())).build();

        String MyAcessToken = Common.GetDropboxSession(m_Context);
        // Without a stored token, the task fails before any upload, with a message asking the user
        // to link again.
        if (MyAcessToken == null) {
           m_szMessage = "There was an error linking with your account, please try again.";
            return false;
        }
        DbxClientV2 client = new DbxClientV2(config, MyAcessToken);

        // Create The Write Mode...
        if (Common.ReadSetting("Settings", "DropboxOverwrite", "settings.xml", m_Context).equals("0")) {
            writeMode = WriteMode.ADD;
        }

        for (int x = 0; x < m_szListFiles.size(); x++) {

            // Build FileName
            ItemCertQue som = (ItemCertQue)m_szListFiles.get(x);
            String szFilePath = m_szListFiles.get(x).szFileName;
            // Example: folder "Site-A" and file "cert.pdf" upload to "/Site-A/cert.pdf" with
            // folders on, or to "/cert.pdf" with them off.
            if (bUseFolders)
                szFilePath = som.szFolder + "/" + som.szFileName;

            // File Uploading...
            publishProgress("Uploading Certificate " + (x + 1) + " of " + m_szListFiles.size() + ". Please wait...");

            Common.DebugPrint("Uploading Dropbox File:" + szFilePath);

            // Upload File...
            try {
                // The local file number is one-based: entry 0 uploads certificate1.pdf, entry 1
                // uploads certificate2.pdf, and so on.
                File uploadFile = new File(Common.FileGetAppData(m_Context), "certificate"+(x+1)+".pdf");
                FileInputStream xxx = new FileInputStream(uploadFile);
                client.files().uploadBuilder("/" + szFilePath).withMode(writeMode).withAutorename(true).uploadAndFinish(xxx);
            } catch (DbxException | IOException e) {
                // The first failure stops the loop; files uploaded before it stay uploaded, and
                // the exception message is shown.
                m_szMessage = e.getMessage();
                return false;
            }
        }

        return true;
    }

    //
    // Progress Update...
    //
    @Override
    protected void onProgressUpdate(String... values) {
        // Update Progress
        m_ProgressDialog.setMessage(values[0]);
    }

    //
    // Completed
    //
    @Override
    protected void onPostExecute(Boolean result) {
        // Hide The Progress Dialog
        m_ProgressDialog.cancel();

        // Toast The Result...
        if (result) {
            // One toast covers the whole queue once every entry has uploaded.
            Toast.makeText(m_Context, "Certificate(s) Successfully Uploaded", Toast.LENGTH_LONG).show();
        } else {
            // File Upload Error
            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
            builder.setTitle("Dropbox Error");
            // The alert shows whatever message the failing step recorded: the link error or the
            // exception text.
            builder.setMessage(m_szMessage);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.setCancelable(true);
            AlertDialog alert = builder.create();
            alert.show();
        }
    }
}
