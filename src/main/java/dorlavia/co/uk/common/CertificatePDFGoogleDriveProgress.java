/*
 * Uploads a queue of certificate PDFs to Google Drive while a modal progress dialog is shown.
 * doInBackground builds and connects a GoogleApiClient, then blocks on a one-count latch.
 * onConnected starts a worker thread that handles each queued item in order: it optionally finds
 * or creates a folder, optionally deletes a same-titled PDF, and then creates the file. The
 * worker, a connection failure or a suspension counts the latch down. That lets onPostExecute
 * close the dialog, disconnect, and report either success or the error text the worker left in
 * m_szMessage.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SearchableField;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;

public class CertificatePDFGoogleDriveProgress extends AsyncTask<Void, String, Boolean> implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private Context m_Context = null;
    private ProgressDialog m_ProgressDialog;
    /**
     * Queue of uploads. Entry i supplies the Drive title and folder name, while the bytes come
     * from certificate(i+1).pdf in app data.
     */
    private ArrayList<ItemCertQue> m_szListFiles = new ArrayList<>();
    private GoogleApiClient m_Client;
    /**
     * Count of one, so the first countDown from the worker, onConnectionFailed or
     * onConnectionSuspended releases doInBackground. Later countDown calls have no further effect.
     */
    private CountDownLatch m_SignalDone = new CountDownLatch(1);
    /**
     * Left empty on success. The worker sets it to a user-facing error before it stops, and
     * onPostExecute chooses the toast or the alert from it.
     */
    private String m_szMessage = "";

    public CertificatePDFGoogleDriveProgress(Context context){
        m_Context = context;
    }

    /**
     * Replaces the queue with the caller's list instead of appending, so items added earlier are
     * dropped. The list reference itself is stored rather than its contents.
     */
    public void addFile(ArrayList<ItemCertQue> list){
        m_szListFiles = list;
    }

    /**
     * Appends one entry, turning every slash into a dash in both names, so "A/B" becomes "A-B".
     */
    public void addFile(String szFolder,String szFile){
        ItemCertQue item = new ItemCertQue();
        item.szFolder = szFolder.replace("/","-");
        item.szFileName = szFile.replace("/","-");
        m_szListFiles.add(item);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        m_ProgressDialog = new ProgressDialog(m_Context);
        m_ProgressDialog.setMax(100);
        m_ProgressDialog.setMessage("Uploading certificate");
        // Not cancelable, so the dialog stays up until onPostExecute cancels it.
        m_ProgressDialog.setCancelable(false);
        m_ProgressDialog.show();
    }

    @Override
    protected Boolean doInBackground(Void... arg0) {
        // Requests the Drive file scope. Connection results come back through this object's
        // callbacks rather than through a return value.
        m_Client = new GoogleApiClient.Builder(m_Context)
                .addApi(Drive.API)
                .addScope(Drive.SCOPE_FILE)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        m_Client.connect();

        try {
            // Blocks the background thread until the latch is released, while the uploads run on
            // the thread started in onConnected. An interrupt ends the wait early.
            m_SignalDone.await();
        } catch (InterruptedException e){
        }

        // The value is fixed; the outcome travels in m_szMessage instead.
        return true;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        // Receives the worker thread's publishProgress text, one message per file.
        m_ProgressDialog.setMessage(values[0]);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Closes the dialog before the result is shown, and releases the Drive connection now that
        // the worker has released the latch.
        m_ProgressDialog.cancel();
        if (m_Client != null){
            m_Client.disconnect();
        }
        if (m_szMessage == ""){
            Toast.makeText(m_Context,"Certificate(s) Successfully Uploaded",Toast.LENGTH_LONG).show();
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);
            dialog.setTitle("Google Drive Error");
            dialog.setMessage(m_szMessage);
            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            dialog.setCancelable(true);
            AlertDialog alertDialog = dialog.create();
            alertDialog.show();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Common.DebugPrint("onConnectionFailed:" + result.getErrorCode());
        // Releases doInBackground without uploading anything.
        m_SignalDone.countDown();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Common.DebugPrint("onConnected");
        (new Thread(){
            @Override
            public void run() {

                // Any value other than "0" for this setting places each file in a folder named
                // after the entry's szFolder.
                boolean bPutInFolder = Common.ReadSetting("Settings","DropboxFolders","settings.xml",m_Context).equals("0") ? false : true;
                for (int i=0;i<m_szListFiles.size();i++){

                    ItemCertQue que = m_szListFiles.get(i);
                    String szNewFileName = Common.FileGetTitle(que.szFileName);
                    // The count is 1-based, so the first of three files reads "Uploading
                    // Certificate 1 of 3".
                    publishProgress("Uploading Certificate " + (i + 1) + " of " + (m_szListFiles.size()) + ". Please wait...");
                    Common.DebugPrint("Uploading Google Drive File:" + que.szFileName);

                    // Each file gets its own contents buffer. On failure the worker sets the
                    // message, releases the latch and returns, so later files are not tried.
                    DriveApi.DriveContentsResult driveContentsResult = Drive.DriveApi.newDriveContents(m_Client).await();
                    if (!driveContentsResult.getStatus().isSuccess()){
                        m_szMessage = "There was an error getting drive contents, please try again.";
                        m_SignalDone.countDown();
                        return;
                    }

                    // Stays null when folders are off, which sends the file to the root folder
                    // below.
                    DriveId folder = null;
                    if (bPutInFolder) {
                        boolean bFolderExists = false;

                        // Matches on title and non-trashed state only, so any item with the
                        // folder's name can be picked.
                        Query query = new Query.Builder()
                                .addFilter(Filters.and(
                                        Filters.eq(SearchableField.TITLE, que.szFolder),
                                        Filters.eq(SearchableField.TRASHED, false)))
                                .build();
                        DriveApi.MetadataBufferResult result = Drive.DriveApi.query(m_Client, query).await();
                        if (!result.getStatus().isSuccess()) {
                            m_szMessage = "There was an error checking folder data, please try again.";
                            m_SignalDone.countDown();
                            return;
                        }

                        // The first result whose title equals the folder name is taken. If none
                        // matches, a folder with that name is created under the root.
                        Iterator<Metadata> it = result.getMetadataBuffer().iterator();
                        while (it.hasNext()) {
                            Metadata next = it.next();
                            if (next.getTitle().equals(que.szFolder)) {
                                bFolderExists = true;
                                folder = next.getDriveId();
                                break;
                            }
                        }
                        if (!bFolderExists) {
                            MetadataChangeSet metadataChangeSet = new MetadataChangeSet.Builder()
                                    .setTitle(que.szFolder)
                                    .build();
                            DriveFolder.DriveFolderResult driveFolderResult = Drive.DriveApi.getRootFolder(m_Client)
                                    .createFolder(m_Client, metadataChangeSet).await();
                            if (!driveFolderResult.getStatus().isSuccess()) {
                                m_szMessage = "There was an error creating the selected folder, please try again.";
                                m_SignalDone.countDown();
                                return;
                            }
                            folder = driveFolderResult.getDriveFolder().getDriveId();
                        }
                    }


                    // Any value other than "0" deletes the first non-trashed PDF whose title
                    // equals the new title before uploading. This search covers every PDF the
                    // query returns, not just those in the target folder.
                    if (Common.ReadSetting("Settings","DropboxOverwrite","settings.xml",m_Context).equals("0") == false) {

                        // delete an existing PDF with the same title before uploading
                        Query qryupload = new Query.Builder()
                                .addFilter(Filters.eq(SearchableField.MIME_TYPE, "application/pdf"))
                                .addFilter(Filters.eq(SearchableField.TRASHED, false))
                                .build();
                        DriveApi.MetadataBufferResult resultUpload = Drive.DriveApi.query(m_Client, qryupload).await();
                        if (!resultUpload.getStatus().isSuccess()) {
                            m_szMessage = "There was an error getting list of files, please try again.";
                            m_SignalDone.countDown();
                            return;
                        }

                        Iterator<Metadata> itUpload = resultUpload.getMetadataBuffer().iterator();
                        while (itUpload.hasNext()) {
                            Metadata nextUpload = itUpload.next();
                            if (nextUpload.getTitle().equals(szNewFileName)) {
                                nextUpload.getDriveId().asDriveFile().delete(m_Client).await();
                                break;
                            }
                        }
                    }


                    // countTemp is i + 1, so the first queue entry reads certificate1.pdf and the
                    // second reads certificate2.pdf, whatever their szFileName.
                    int countTemp = i;
                    countTemp++;
                    //write the local certificate into the drive contents
                    File sourceLocation = new File (Common.FileGetAppData(m_Context), "certificate"+countTemp+".pdf");
                    try {

                        // Copies the local file into the Drive contents in 1 KB chunks. A read or
                        // write error is only printed, and the file creation below still runs.
                        byte[] buffer = new byte[1024];
                        OutputStream os = driveContentsResult.getDriveContents().getOutputStream();
                        InputStream in = new FileInputStream(sourceLocation);
                        int len;
                        while ((len = in.read(buffer)) > 0) {
                            os.write(buffer, 0, len);
                        }
                        in.close();
                        os.flush();
                        os.close();
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }

                    // The title comes from szFileName; the file is marked as PDF and starred.
                    MetadataChangeSet metadataChangeSet = new MetadataChangeSet.Builder()
                            .setTitle(szNewFileName)
                            .setMimeType("application/pdf")
                            .setStarred(true).build();

                    // Goes to the root when folders are off, otherwise to the found or newly
                    // created folder. A failure in either branch stops the remaining uploads.
                    if (folder == null) {
                        DriveFolder.DriveFileResult driveFileResult = Drive.DriveApi.getRootFolder(m_Client)
                                .createFile(m_Client, metadataChangeSet, driveContentsResult.getDriveContents()).await();
                        Common.DebugPrint("file::onResult1" + driveFileResult.getStatus().toString());
                        if (!driveFileResult.getStatus().isSuccess()) {
                            m_szMessage = "There was an error uploading the selected file, please try again.";
                            m_SignalDone.countDown();
                            return;
                        }
                    } else {
                        DriveFolder.DriveFileResult driveFileResult = folder.asDriveFolder().createFile(m_Client, metadataChangeSet, driveContentsResult.getDriveContents()).await();
                        Common.DebugPrint("file::onResult2" + driveFileResult.getStatus().toString());
                        if (!driveFileResult.getStatus().isSuccess()) {
                            m_szMessage = "There was an error uploading the selected file, please try again.";
                            m_SignalDone.countDown();
                            return;
                        }
                    }
                }
                // Reached only when every entry passed each Drive step, leaving m_szMessage empty.
                m_SignalDone.countDown();
            }
        }).start();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Common.DebugPrint("onConnectionSuspended: "+cause);
        // A suspended connection also releases doInBackground, ending the wait just as completion
        // does.
        m_SignalDone.countDown();
    }
}
