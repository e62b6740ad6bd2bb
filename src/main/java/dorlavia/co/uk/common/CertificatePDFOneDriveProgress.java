/*
 * Uploads a queue of certificate PDFs to OneDrive with a horizontal progress dialog.
 * doInBackground only starts the interactive login and returns at once. When login succeeds, the
 * callback stores the client and starts a worker thread. For each file, the worker reads the local
 * certificate into memory, PUTs it to a path under the drive root, and waits on a per-file latch
 * for the SDK's upload callback. After the loop the worker posts to the UI thread to dismiss the
 * dialog and show a toast or an error alert, so onPostExecute has nothing left to do.
 */
package dorlavia.co.uk.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import com.onedrive.sdk.authentication.MSAAuthenticator;
import com.onedrive.sdk.concurrency.IProgressCallback;
import com.onedrive.sdk.core.ClientException;
import com.onedrive.sdk.core.DefaultClientConfig;
import com.onedrive.sdk.core.IClientConfig;
import com.onedrive.sdk.extensions.IOneDriveClient;
import com.onedrive.sdk.extensions.Item;
import com.onedrive.sdk.extensions.OneDriveClient;
import com.onedrive.sdk.logger.LoggerLevel;
import com.onedrive.sdk.options.Option;
import com.onedrive.sdk.options.QueryOption;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public class CertificatePDFOneDriveProgress extends AsyncTask<Void, String, Boolean> {

    private Context m_Context = null;
    /**
     * Used to start the login UI and to post the final result back to the UI thread.
     */
    private Activity m_Activity = null;
    private ProgressDialog m_ProgressDialog;
    private ArrayList<ItemCertQue> m_szListFiles = new ArrayList<>();
    /**
     * Set by any failed upload. The loop keeps going, and the final dialog shows only the last
     * text written.
     */
    private String m_szMessage = "";
    /**
     * Holds the signed-in client once the login callback succeeds.
     */
    private final AtomicReference<IOneDriveClient> m_Client = new AtomicReference<>();


    public CertificatePDFOneDriveProgress(Context context, Activity act){
        m_Context = context;
        m_Activity = act;
    }

    public void addFile(ArrayList<ItemCertQue> list){
        m_szListFiles = list;
    }

    /**
     * Slashes become dashes, so the only "/" in the upload path is the one joining folder and
     * file; folder "A/B" with file "c/d" gives "A-B/c-d".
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
        // Horizontal style with a null number format shows a plain 0 to 100 bar, fed by the upload
        // progress callback.
        m_ProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        m_ProgressDialog.setProgress(0);
        m_ProgressDialog.setProgressNumberFormat(null);
        m_ProgressDialog.setButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        m_ProgressDialog.show();
    }

    /**
     * Builds the SDK configuration: an MSA authenticator asking for read-write and offline access,
     * with debug logging.
     */
    private IClientConfig createConfig() {

        IClientConfig config = DefaultClientConfig.createWithAuthenticator(new MSAAuthenticator() {

            @Override
            public String[] getScopes() {
                return new String[]{"onedrive.readwrite", "wl.offline_access"};
            }

            @Override
            public String getClientId() {
                return "YOUR_ONEDRIVE_CLIENT_ID";
            }
        });

        config.getLogger().setLoggingLevel(LoggerLevel.Debug);
        return config;
    }

    @Override
    protected Boolean doInBackground(Void... arg0) {

        // The upload loop lives in the success callback because the client only exists once login
        // completes.
        final DefaultCallback<IOneDriveClient> callback = new DefaultCallback<IOneDriveClient>(m_Context) {

            @Override
            public void success(final IOneDriveClient result) {
                m_Client.set(result);

                (new Thread(){
                    @Override
                    public void run() {

                        byte[] bytes = null;
                        byte[] buffer = new byte[1024];

                        // Any value other than "0" puts each file under its folder path, so folder
                        // "Site" and file "x.pdf" become "Site/x.pdf".
                        boolean bPutInFolder = Common.ReadSetting("Settings","DropboxFolders","settings.xml",m_Context).equals("0") ? false : true;

                        for (int i=0;i<m_szListFiles.size();i++){

                            ItemCertQue que = m_szListFiles.get(i);
                            String szFullPath = que.szFileName;
                            if (bPutInFolder){
                                szFullPath  = que.szFolder + "/" +  que.szFileName;
                            }

                            // A new latch per file makes the loop wait for that file's upload
                            // callback before starting the next file.
                            final CountDownLatch m_SignalDone = new CountDownLatch(1);
                            publishProgress("Uploading Certificate " + (i + 1) + " of " + (m_szListFiles.size()) + ". Please wait...");
                            Common.DebugPrint("Uploading Google Drive File:" + szFullPath);

                            try{
                                // Reads certificate(i+1).pdf from app data, so the first entry
                                // uses certificate1.pdf. The queue entry only sets the remote
                                // path.
                                FileInputStream fs = new FileInputStream(Common.FileGetAppData(m_Context) +"/certificate"+(i+1)+".pdf");
                                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                int read = 0;
                                // read() returns -1 at end of file, which ends the copy; the whole
                                // file is held in memory for the PUT.
                                while( (read = fs.read(buffer)) > -1 ) {
                                    bos.write(buffer, 0, read);
                                }
                                bos.flush();
                                bytes = bos.toByteArray();
                                fs.close();
                            }
                            catch(Exception e)
                            {
                                System.out.println(e);
                            }

                            List<Option> arrOptions = new ArrayList<Option>();

                            QueryOption option;
                            // Only the value "1" asks OneDrive to replace an existing item. Any
                            // other value has the service rename the new upload instead.
                            if (Common.ReadSetting("Settings","DropboxOverwrite","settings.xml",m_Context).equals("1")) {
                                option = new QueryOption("@name.conflictBehavior", "replace");
                            } else {
                                option = new QueryOption("@name.conflictBehavior", "rename");
                            }
                            arrOptions.add(option);

                            // PUTs the bytes as the content of the item at szFullPath under the
                            // drive root, with the chosen conflict option.
                            result.getDrive().getRoot().getItemWithPath(szFullPath).getContent().buildRequest( arrOptions )
                                    .put(bytes, new IProgressCallback<Item>() {
                                        @Override
                                        public void success(final Item item) {
                                            m_SignalDone.countDown();
                                        }

                                        @Override
                                        public void failure(final ClientException error) {
                                            // The failure is recorded, but the latch is still
                                            // released so the loop moves on to the next file.
                                            m_szMessage = "There was an error uploading, please try again.";
                                            m_SignalDone.countDown();
                                        }

                                        @Override
                                        public void progress(final long current, final long max) {
                                            // Scales bytes sent to a percentage, so 256 of 1024
                                            // gives 25.
                                            m_ProgressDialog.setProgress((int) (((double)current * 100) / max));
                                        }
                                    });

                            try {
                                m_SignalDone.await();
                            } catch (InterruptedException e){
                            }
                        }

                        // The result dialogs are shown through the activity's UI thread because
                        // this code runs on the worker thread.
                        m_Activity.runOnUiThread(new Runnable() {
                            public void run() {
                                m_ProgressDialog.dismiss();
                                if (m_szMessage == ""){
                                    Toast.makeText(m_Context,"Certificate(s) Successfully Uploaded",Toast.LENGTH_LONG).show();
                                } else {
                                    AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);
                                    dialog.setTitle("OneDrive Error");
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
                        });
                    }
                }).start();
            }

            @Override
            public void failure(ClientException error) {
                // Login failed, so only this alert is shown and no upload thread is started.
                AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);
                dialog.setTitle("OneDrive Error");
                dialog.setMessage("There was an error connecting, please try again.");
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
        };

        OneDriveClient.Builder builder = new OneDriveClient.Builder();
        builder.fromConfig(createConfig()).loginAndBuildClient(m_Activity,callback);

        // Returns straight away; login and uploads continue through the callback.
        return false;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        m_ProgressDialog.setMessage(values[0]);
    }

    /**
     * Runs as soon as doInBackground returns, before any upload ends, which is why the worker
     * thread reports the result instead.
     */
    @Override
    protected void onPostExecute(Boolean result) {

    }
}
