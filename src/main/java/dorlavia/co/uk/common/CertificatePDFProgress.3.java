package dorlavia.co.uk.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

import org.w3c.dom.Node;

public class CertificatePDFProgress extends AsyncTask<String, String, String> {

  public static int ACTION_EMAIL = 3;
  public static int ACTION_NONE = 0;
  public static int ACTION_SAVETO_DROPBOX = 5;
  public static int ACTION_SAVETO_GOOGLEDRIVE = 6;
  public static int ACTION_SAVETO_ONEDRIVE = 7;
  public static int ACTION_SHARE = 4;

  ProgressDialog m_ProgressDialog = null;
  boolean m_bPrintAutoNA;
  boolean m_bPrintCertNo;
  int m_nPageCurrent = 0;
  ItemCertInfo m_XmlCert = null;
  Handler m_Handler = null;
  int m_nAction = ACTION_PREVIEW;
  ArrayList<ItemCertQue> m_szListFiles = new ArrayList<ItemCertQue>();
  Context m_Context = null;

  @Override
  protected void onProgressUpdate(String... progress) {
    // this method runs on the UI thread so we can update the dialog
    m_ProgressDialog.setMessage(progress[0]);
  }

  @Override
  protected void onPostExecute(final String result) {
    // once this method is invoked, the AsyncTask is done
    m_ProgressDialog.cancel();

    if (m_nAction == ACTION_NONE) {
      // do nothing
    } else if (m_nAction == ACTION_SAVETO_DROPBOX) {
      // The chosen cloud upload only starts after PDF generation has finished and the progress
      // dialog is closed. It is handed every queued file, not just the first.
      CertificatePDFDropboxProgress DropboxProgress = new CertificatePDFDropboxProgress(m_Context);
      DropboxProgress.addFile(m_szListFiles);
      DropboxProgress.execute();
    } else if (m_nAction == ACTION_SAVETO_GOOGLEDRIVE) {
      CertificatePDFGoogleDriveProgress GoogleDriveProgress = new CertificatePDFGoogleDriveProgress(m_Context);
      GoogleDriveProgress.addFile(m_szListFiles);
      GoogleDriveProgress.execute();
    } else if (m_nAction == ACTION_SAVETO_ONEDRIVE) {
      // The OneDrive upload, like the email, share and preview branches, casts m_Context to
      // Activity. This task must therefore be created with an Activity context, or this cast
      // throws.
      CertificatePDFOneDriveProgress OneDriveProgress = new CertificatePDFOneDriveProgress(m_Context, (Activity)m_Context);
      OneDriveProgress.addFile(m_szListFiles);
      OneDriveProgress.execute();
    } else if (m_nAction == ACTION_EMAIL) {
      // If we are emailing, we will check the number of files to attach and if there
      // is only 1, we will just copy the file into the folder and not an action_send_multiple
      // as only 1 file
      ItemCertQue cert = null;
      String szAttachment = "";

      ArrayList<Uri> uris = new ArrayList<Uri>();
      Intent intent1 = new Intent();

      // A single attachment uses ACTION_SEND with one EXTRA_STREAM Uri. Several attachments need
      // ACTION_SEND_MULTIPLE with a Uri list. The size check at the EXTRA_STREAM step must use the
      // same rule, so that the action and the extra type match.
      if (m_szListFiles.size() == 1)
        intent1.setAction(Intent.ACTION_SEND);
      else
        intent1.setAction(Intent.ACTION_SEND_MULTIPLE);
      intent1.setType("application/pdf");

      for (int i=0; i<m_szListFiles.size(); i++) {
        cert = m_szListFiles.get(i);
        szAttachment = Common.GetAppPathTemp(m_Context) + "/certificate" + (i + 1) + ".pdf";

        // Each queued file is copied to a numbered name, certificate1.pdf, certificate2.pdf and so
        // on. A failed copy only shows an alert, and the loop still goes on to build a Uri for
        // that certificate.
        if (!Common.FileCopy(szAttachment, Common.GetAppPathTemp(m_Context) + "/" + cert.szFileName, m_Context)) {
          AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
          builder.setTitle("Save PDF Error 3");
          builder.setMessage("There was an error saving the selected certificate to your storage card, please try again.");
          builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
              dialog.cancel();
            }
          });
          builder.setCancelable(true);
          builder.create().show();
        }

        // Need to create a shareable URI
        File file = new File(Common.GetAppPathTemp(m_Context), cert.szFileName);
        Uri uri = FileProvider.getUriForFile(m_Context,
            m_Context.getResources().getString(R.string.app_file_provider),
            file);
        uris.add(uri);
      }

      // The list is indexed at 0 on this path and at the subject step, so an empty m_szListFiles
      // throws here. The queue must hold at least one file whenever the action is not ACTION_NONE.
      if (m_szListFiles.size() == 1)
        intent1.putExtra(Intent.EXTRA_STREAM, uris.get(0));
      else
        intent1.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

      String szEmailDefaultTo = Common.ReadSetting("Settings", "EmailTo", "settings.xml", m_Context);
      // Each empty address setting is skipped, so no blank recipient is added. Only a single
      // address per field is passed. A setting holding several addresses goes through as one
      // string.
      if (!szEmailDefaultTo.equals("")) {
        intent1.putExtra(Intent.EXTRA_EMAIL, new String[]{szEmailDefaultTo});
      }

      String szEmailDefaultCC = Common.ReadSetting("Settings", "EmailCC", "settings.xml", m_Context);
      if (!szEmailDefaultCC.equals("")) {
        intent1.putExtra(Intent.EXTRA_CC, new String[]{szEmailDefaultCC});
      }

      String szEmailDefaultBCC = Common.ReadSetting("Settings", "EmailBCC", "settings.xml", m_Context);
      if (!szEmailDefaultBCC.equals("")) {
        intent1.putExtra(Intent.EXTRA_BCC, new String[]{szEmailDefaultBCC});
      }

      // we will set the email subject as the first file in the list that
      // was originally passed
      intent1.putExtra(Intent.EXTRA_SUBJECT, m_szListFiles.get(0).szEmailSubject);

      String szEmailMessage = Common.ReadSetting("Settings", "EmailMessage", "settings.xml", m_Context);
      if (!szEmailMessage.equals("")) {
        // A non-empty default message replaces the application/pdf MIME type set earlier. Which
        // apps accept the intent then depends on that type, not on the attachments.
        intent1.setType("plain/text");
        intent1.putExtra(Intent.EXTRA_TEXT, szEmailMessage);
      }

      // we want to directly start the Activity
      ((Activity)m_Context).startActivity(intent1);

    } else if (m_nAction == ACTION_SHARE) {
      // If we are sharing, we will check the number of files to attach and if there
      // is only 1, we will just copy the file into the folder and not an action_send_multiple
      // as only 1 file
      ItemCertQue cert = null;
      String szAttachment = "";

      ArrayList<Uri> uris = new ArrayList<Uri>();
      Intent intent1 = new Intent();

      // The share path builds the same intent as the email path. The only difference is that it is
      // wrapped in a chooser before starting, so any change to attachments or recipients should be
      // made in both branches.
      if (m_szListFiles.size() == 1)
        intent1.setAction(Intent.ACTION_SEND);
      else
        intent1.setAction(Intent.ACTION_SEND_MULTIPLE);
      intent1.setType("application/pdf");

      for (int i=0; i<m_szListFiles.size(); i++) {
        cert = m_szListFiles.get(i);
        szAttachment = Common.GetAppPathTemp(m_Context) + "/certificate" + (i + 1) + ".pdf";

        if (!Common.FileCopy(szAttachment, Common.GetAppPathTemp(m_Context) + "/" + cert.szFileName, m_Context)) {
          AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
          builder.setTitle("Save PDF Error 3");
          builder.setMessage("There was an error saving the selected certificate to your storage card, please try again.");
          builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
              dialog.cancel();
            }
          });
          builder.setCancelable(true);
          builder.create().show();
        }

        // Need to create a shareable URI
        File file = new File(Common.GetAppPathTemp(m_Context), cert.szFileName);
        Uri uri = FileProvider.getUriForFile(m_Context,
            m_Context.getResources().getString(R.string.app_file_provider),
            file);
        uris.add(uri);
      }

      if (m_szListFiles.size() == 1)
        intent1.putExtra(Intent.EXTRA_STREAM, uris.get(0));
      else
        intent1.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

      String szEmailDefaultTo = Common.ReadSetting("Settings", "EmailTo", "settings.xml", m_Context);
      if (!szEmailDefaultTo.equals("")) {
        intent1.putExtra(Intent.EXTRA_EMAIL, new String[]{szEmailDefaultTo});
      }

      String szEmailDefaultCC = Common.ReadSetting("Settings", "EmailCC", "settings.xml", m_Context);
      if (!szEmailDefaultCC.equals("")) {
        intent1.putExtra(Intent.EXTRA_CC, new String[]{szEmailDefaultCC});
      }

      String szEmailDefaultBCC = Common.ReadSetting("Settings", "EmailBCC", "settings.xml", m_Context);
      if (!szEmailDefaultBCC.equals("")) {
        intent1.putExtra(Intent.EXTRA_BCC, new String[]{szEmailDefaultBCC});
      }

      // we will set the email subject as the first file in the list that
      // was originally passed
      intent1.putExtra(Intent.EXTRA_SUBJECT, m_szListFiles.get(0).szEmailSubject);

      String szEmailMessage = Common.ReadSetting("Settings", "EmailMessage", "settings.xml", m_Context);
      if (!szEmailMessage.equals("")) {
        intent1.setType("plain/text");
        intent1.putExtra(Intent.EXTRA_TEXT, szEmailMessage);
      }

      // we want to create a chooser so that the user may select the app
      // we want to share the email with
      Intent sendIntent = Intent.createChooser(intent1, null);

      // we want to directly start the Activity
      ((Activity)m_Context).startActivity(sendIntent);

    } else {
      ItemCertQue cert = null;
      // This is the preview action, the default for anything not matched above, including
      // ACTION_PREVIEW. Only the first queued file is opened.
      cert = m_szListFiles.get(0);

      Intent ReturnIntent = new Intent(m_Context, CertificatePDFView.class);
      ReturnIntent.putExtra("folder", cert.szFolder);
      ReturnIntent.putExtra("filename", cert.szFileName);
      ReturnIntent.putExtra("subject", cert.szEmailSubject);
      ReturnIntent.putExtra("datecreated", m_XmlCert.CertificateRead("Certificates", "DateCreated"));
      String szTemplateCert = m_XmlCert.CertificateRead("Certificates", "Template");
      // Only the exact stored value "1" marks the certificate as a template. Any other value,
      // including an empty one, gives false.
      if (szTemplateCert.equals("1")) ReturnIntent.putExtra("template", true);
      else ReturnIntent.putExtra("template", false);
      ReturnIntent.putExtra("certificatelistid", Common.StringToInt(m_XmlCert.CertificateRead("Certificates", "CertificateListID")));
      ReturnIntent.putExtra("certname", m_XmlCert.CertificateRead("Certificates", "Name"));
      ReturnIntent.putExtra("action", m_nAction);

      // The dbschedule extra is only put when the condition holds. The viewer must treat a missing
      // extra as false.
      if (cert.dwCertificateId == Common.DB_SCHEDULE)
        ReturnIntent.putExtra("dbschedule", true);

      // make it so that we get the returned value from this activity
      ((Activity)m_Context).startActivityForResult(ReturnIntent, 120);
    }

    // The Handler is told the task finished after whichever action was started. The message is
    // built with what 4, which is then overwritten to 2, so receivers must test for 2.
    if(m_Handler != null) {
      Message msg = Message.obtain(null, 4);
      msg.what = 2;
      m_Handler.sendMessage(msg);
    }
  }

  /**
   * This fills the completion certificate's text tags from the certificate XML and adds pass, fail
   * and total counts across all appliances. m_bPrintAutoNA stays off while header fields are drawn
   * and is turned back on at the end.
   */
  public void DrawCert_PAT_Completion(ItemPrintPage tempPage) {
    int i = 0, nNumberPassed = 0, nNumberFailed = 0;

    if(m_bPrintCertNo) {
      Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber"));
    }

    m_bPrintAutoNA = false;

    String szSiteInfo = m_XmlCert.CertificateRead("Certificates", "ClientName");
    String szAddress = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
    // Address parts are joined with ", ", and empty parts are dropped so no stray separators
    // appear. For example, a name "Acme" with Address1 "" and Address2 "High St" gives "Acme, High
    // St".
    if (!szAddress.equals("")) {
      if (!szSiteInfo.equals(""))
        szSiteInfo += ", ";

      szSiteInfo += szAddress;
    }

    szAddress = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
    if (!szAddress.equals("")) {
      if (!szSiteInfo.equals(""))
        szSiteInfo += ", ";

      szSiteInfo += szAddress;
    }

    szAddress = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
    if (!szAddress.equals("")) {
      if (!szSiteInfo.equals(""))
        szSiteInfo += ", ";

      szSiteInfo += szAddress;
    }

    Draw_TextTag("%1%", szSiteInfo);
    Draw_TextTag("%2%", m_XmlCert.CertificateRead("Certificates", "ClientPostCode"));
    szSiteInfo = m_XmlCert.CertificateRead("Certificates", "InstallationName");
    szAddress = m_XmlCert.CertificateRead("Certificates", "InstallationAddress1");
    if (!szAddress.equals("")) {
      if (!szSiteInfo.equals(""))
        szSiteInfo += ", ";

      szSiteInfo += szAddress;
    }
    szAddress = m_XmlCert.CertificateRead("Certificates", "InstallationAddress2");
    if (!szAddress.equals("")) {
      if (!szSiteInfo.equals(""))
        szSiteInfo += ", ";

      szSiteInfo += szAddress;
    }
    szAddress = m_XmlCert.CertificateRead("Certificates", "InstallationAddress3");
    if (!szAddress.equals("")) {
      if (!szSiteInfo.equals(""))
        szSiteInfo += ", ";

      szSiteInfo += szAddress;
    }
    Draw_TextTag("%3%", szSiteInfo);
    Draw_TextTag("%4%", m_XmlCert.CertificateRead("Certificates", "InstallationPostCode"));
    Draw_TextTag("%8%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "NextTestDate")));
    Draw_TextTag("%9%", m_XmlCert.CertificateRead("Organisation1", "Name"));

    szSiteInfo = m_XmlCert.CertificateRead("Organisation1", "Address1");
    szAddress = m_XmlCert.CertificateRead("Organisation1", "Address2");
    if (!szAddress.equals("")) {
      // Organisation address lines are joined with newlines rather than commas, so each one prints
      // on its own line. Empty lines are skipped in the same way as the client and installation
      // addresses.
      if (!szSiteInfo.equals(""))
        szSiteInfo += "\n";

      szSiteInfo += szAddress;
    }
    szAddress = m_XmlCert.CertificateRead("Organisation1", "Address3");
    if (!szAddress.equals("")) {
      if (!szSiteInfo.equals(""))
        szSiteInfo += "\n";

      szSiteInfo += szAddress;
    }
    Draw_TextTag("%10%", szSiteInfo);

    Draw_TextTag("%11%", m_XmlCert.CertificateRead("Organisation1", "PostCode"));
    Draw_TextTag("%12%", m_XmlCert.CertificateRead("Organisation1", "RegistrationNo"));
    Draw_TextTag("%13%", m_XmlCert.CertificateRead("Organisation1", "Telephone"));

    ItemEngineer engineer = m_XmlCert.GetEngineer("NameID1");
    Draw_TextTag("%14%", engineer.szName);
    Draw_TextTag("%15%", engineer.szPosition);

    // An engineer name of "N/A" prints N/A for both the signature and the date. An empty name
    // draws neither, leaving both tags as they were. Any other name loads the signature file named
    // after the engineer.
    if (engineer.szName.equals("N/A")) {
      Draw_TextTag("%16%", "N/A");
      Draw_TextTag("%17%", "N/A");
    } else if (!engineer.szName.equals("")) {
      Draw_Signature("%16%", engineer.szName + ".signature");
      Draw_TextTag("%17%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign1")));
    }

    XMLNodeList ApplianceList = m_XmlCert.CertificateGetAppliances(false);
    for (i = 0; i < ApplianceList.getLength(); i++) {
      Node node = ApplianceList.item(i);
      String szStatus = m_XmlCert.m_pXMLDoc.getNodeValue("Status", node);

      // Only the exact statuses "Pass" and "Fail" are counted. Any other status, such as blank, is
      // left out of both counts, so the total in %7% can be less than the appliance count.
      if(szStatus.equals("Pass"))
        nNumberPassed++;
      else if(szStatus.equals("Fail"))
        nNumberFailed++;
    }
    Draw_TextTag("%5%", Integer.toString(nNumberPassed));
    Draw_TextTag("%6%", Integer.toString(nNumberFailed));
    Draw_TextTag("%7%", Integer.toString(nNumberPassed + nNumberFailed));

    m_bPrintAutoNA = true;
  }

  /**
   * This fills one appliance-per-page certificate: the shared header and organisation tags, plus
   * the results of the appliance for the current page.
   */
  public void DrawCert_PAT_1PerPage(ItemPrintPage tempPage) {
    if(m_bPrintCertNo) {
      Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber"));
    }

    m_bPrintAutoNA = false;

    String szSiteInfo = m_XmlCert.CertificateRead("Certificates", "ClientName");
    String szAddress = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
    if (!szAddress.equals("")) {
      if (!szSiteInfo.equals(""))
        szSiteInfo += ", ";

      szSiteInfo += szAddress;
    }
    szAddress = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
    if (!szAddress.equals("")) {
      if (!szSiteInfo.equals(""))
        szSiteInfo += ", ";

      szSiteInfo += szAddress;
    }
    szAddress = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
    if (!szAddress.equals("")) {
      if (!szSiteInfo.equals(""))
        szSiteInfo += ", ";

      szSiteInfo += szAddress;
    }
    Draw_TextTag("%1%", szSiteInfo);
    Draw_TextTag("%2%", m_XmlCert.CertificateRead("Certificates", "ClientPostCode"));
    szSiteInfo = m_XmlCert.CertificateRead("Certificates", "InstallationName");
    szAddress = m_XmlCert.CertificateRead("Certificates", "InstallationAddress1");
    if (!szAddress.equals("")) {
      if (!szSiteInfo.equals(""))
        szSiteInfo += ", ";

      szSiteInfo += szAddress;
    }
    szAddress = m_XmlCert.CertificateRead("Certificates", "InstallationAddress2");
    if (!szAddress.equals("")) {
      if (!szSiteInfo.equals(""))
        szSiteInfo += ", ";

      szSiteInfo += szAddress;
    }
    szAddress = m_XmlCert.CertificateRead("Certificates", "InstallationAddress3");
    if (!szAddress.equals("")) {
      if (!szSiteInfo.equals(""))
        szSiteInfo += ", ";

      szSiteInfo += szAddress;
    }
    Draw_TextTag("%3%", szSiteInfo);
    Draw_TextTag("%4%", m_XmlCert.CertificateRead("Certificates", "InstallationPostCode"));

    Draw_TextTag("%5%", m_XmlCert.CertificateRead("Organisation1", "Name"));
    szSiteInfo = m_XmlCert.CertificateRead("Organisation1", "Address1");
    szAddress = m_XmlCert.CertificateRead("Organisation1", "Address2");
    if (!szAddress.equals("")) {
      if (!szSiteInfo.equals(""))
        szSiteInfo += "\n";

      szSiteInfo += szAddress;
    }
    szAddress = m_XmlCert.CertificateRead("Organisation1", "Address3");
    if (!szAddress.equals("")) {
      if (!szSiteInfo.equals(""))
        szSiteInfo += "\n";

      szSiteInfo += szAddress;
    }
    Draw_TextTag("%6%", szSiteInfo);

    Draw_TextTag("%7%", m_XmlCert.CertificateRead("Organisation1", "PostCode"));
    Draw_TextTag("%8%", m_XmlCert.CertificateRead("Organisation1", "RegistrationNo"));
    Draw_TextTag("%9%", m_XmlCert.CertificateRead("Organisation1", "Telephone"));

    ItemEngineer engineer = m_XmlCert.GetEngineer("NameID1");
    Draw_TextTag("%10%", engineer.szName);
    Draw_TextTag("%11%", engineer.szPosition);

    if (engineer.szName.equals("N/A")) {
      Draw_TextTag("%12%", "N/A");
      Draw_TextTag("%13%", "N/A");
    } else if (!engineer.szName.equals("")) {
      Draw_Signature("%12%", engineer.szName + ".signature");
      Draw_TextTag("%13%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign1")));
    }

    Draw_TextTag("%14%", m_XmlCert.CertificateRead("TestInstruments", "Name"));
    Draw_TextTag("%15%", m_XmlCert.CertificateRead("TestInstruments", "Multifunctional"));

    // m_bPrintAutoNA is turned on before the appliance fields are drawn, unlike the completion
    // certificate, so the appliance tags are drawn with it enabled.
    m_bPrintAutoNA = true;

    XMLNodeList ApplianceList = m_XmlCert.CertificateGetAppliances(false);
    // m_nPageCurrent is 1-based here: page 1 shows appliance index 0. A page number past the
    // appliance count skips this block, so the per-appliance tags stay undrawn rather than
    // throwing. A page number of 0 or less yields a negative index, which this check does not
    // stop.
    if(m_nPageCurrent - 1 < ApplianceList.getLength()) {
      Node node = ApplianceList.item(m_nPageCurrent - 1);

      Draw_TextTag("%20%", m_XmlCert.m_pXMLDoc.getNodeValue("ApplianceID", node));
      Draw_TextTag("%21%", m_XmlCert.m_pXMLDoc.getNodeValue("Status", node));

      Draw_TextTag("%30%", m_XmlCert.m_pXMLDoc.getNodeValue("Site", node));
      Draw_TextTag("%31%", m_XmlCert.m_pXMLDoc.getNodeValue("Description", node));
      Draw_TextTag("%32%", m_XmlCert.m_pXMLDoc.getNodeValue("Location", node));
      Draw_TextTag("%33%", m_XmlCert.m_pXMLDoc.getNodeValue("TestDate", node));
      Draw_TextTag("%34%", m_XmlCert.m_pXMLDoc.getNodeValue("RetestPeriod", node));
      Draw_TextTag("%35%", m_XmlCert.m_pXMLDoc.getNodeValue("RetestDate", node));
      Draw_TextTag("%36%", m_XmlCert.m_pXMLDoc.getNodeValue("SerialNo", node));
      Draw_TextTag("%37%", m_XmlCert.m_pXMLDoc.getNodeValue("FuseSize", node));
      Draw_TextTag("%38%", m_XmlCert.m_pXMLDoc.getNodeValue("Class", node));

      Draw_TextTag("%52%", m_XmlCert.m_pXMLDoc.getNodeValue("ContinuityResult", node));
      Draw_TextTag("%53%", m_XmlCert.m_pXMLDoc.getNodeValue("InsulationResult", node));
      Draw_TextTag("%54%", m_XmlCert.m_pXMLDoc.getNodeValue("LeakageResult", node));
      Draw_TextTag("%55%", m_XmlCert.m_pXMLDoc.getNodeValue("TouchLeakageResult", node));
      Draw_TextTag("%56%", m_XmlCert.m_pXMLDoc.getNodeValue("SubLeakageResult", node));
      Draw_TextTag("%57%", m_XmlCert.m_pXMLDoc.getNodeValue("FlashResult", node));
      Draw_TextTag("%58%", m_XmlCert.m_pXMLDoc.getNodeValue("LoadResult", node));
      Draw_TextTag("%59%", m_XmlCert.m_pXMLDoc.getNodeValue("ClampResult", node));

      Draw_TextTag("%62%", m_XmlCert.m_pXMLDoc.getNodeValue("ContinuityLimit", node));
      Draw_TextTag("%63%", m_XmlCert.m_pXMLDoc.getNodeValue("InsulationLimit", node));
      Draw_TextTag("%64%", m_XmlCert.m_pXMLDoc.getNodeValue("LeakageLimit", node));
      Draw_TextTag("%65%", m_XmlCert.m_pXMLDoc.getNodeValue("TouchLeakageLimit", node));
      Draw_TextTag("%66%", m_XmlCert.m_pXMLDoc.getNodeValue("SubLeakageLimit", node));
      Draw_TextTag("%67%", m_XmlCert.m_pXMLDoc.getNodeValue("FlashLimit", node));
      // There is no %68% tag here: load has a result (%58%) and a status (%78%) but no limit.
      Draw_TextTag("%69%", m_XmlCert.m_pXMLDoc.getNodeValue("ClampLimit", node));

      Draw_TextTag("%70%", m_XmlCert.m_pXMLDoc.getNodeValue("VisualStatus", node));
      Draw_TextTag("%71%", m_XmlCert.m_pXMLDoc.getNodeValue("PolarityStatus", node));
      Draw_TextTag("%72%", m_XmlCert.m_pXMLDoc.getNodeValue("ContinuityStatus", node));
      Draw_TextTag("%73%", m_XmlCert.m_pXMLDoc.getNodeValue("InsulationStatus", node));
      Draw_TextTag("%74%", m_XmlCert.m_pXMLDoc.getNodeValue("LeakageStatus", node));
      Draw_TextTag("%75%", m_XmlCert.m_pXMLDoc.getNodeValue("TouchLeakageStatus", node));
      Draw_TextTag("%76%", m_XmlCert.m_pXMLDoc.getNodeValue("SubLeakageStatus", node));
      Draw_TextTag("%77%", m_XmlCert.m_pXMLDoc.getNodeValue("FlashStatus", node));
      Draw_TextTag("%78%", m_XmlCert.m_pXMLDoc.getNodeValue("LoadStatus", node));
      Draw_TextTag("%79%", m_XmlCert.m_pXMLDoc.getNodeValue("ClampStatus", node));

      Draw_TextTag("%150%", m_XmlCert.m_pXMLDoc.getNodeValue("FailedReason", node));
      Draw_TextTag("%151%", m_XmlCert.m_pXMLDoc.getNodeValue("Comments", node));
    }

    m_bPrintAutoNA = true;
  }
}
