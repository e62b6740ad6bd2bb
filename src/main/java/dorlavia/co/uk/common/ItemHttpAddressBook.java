/*
 * Posts an address book request to the addressbook.php script and turns the reply into a success
 * flag or an error title and message. The caller may first call setXMLData: with no data the
 * request asks for the list, and with data it sends an update. getHttp builds a form body from
 * account, device and version details, posts it, and parses the reply into m_Xml. It then reads
 * //Data/Result, where only "RETCODE=1" counts as success; every other outcome fills m_szTitle and
 * m_szMessage for the caller to show.
 */
package dorlavia.co.uk.common;

import android.content.Context;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ItemHttpAddressBook {
// ** Globals **
    Context m_Context;
    /**
     * Empty means the request asks for the list; non-empty means it sends an update and this text
     * becomes the xmldata parameter.
     */
    public String m_zsXMLData;
    /**
     * Set only on the failure paths of getHttp and never cleared, so it is meaningful only after
     * getHttp returns false.
     */
    public String m_szTitle;
    public String m_szMessage;
    /**
     * Holds the parsed reply from the last getHttp call; callers can read further nodes from it
     * after a successful call.
     */
    public XMLHandler m_Xml;

// ** Constuctor **

    public ItemHttpAddressBook(Context context)
    {
        m_zsXMLData = "";
        m_Context = context;
        m_szTitle = "";
        m_szMessage = "";
        m_Xml = new dorlavia.co.uk.common.XMLHandler(m_Context);
    }

    public void setXMLData(String szXMLData)
    {
        m_zsXMLData = szXMLData;
    }

    // ** Get Shared Address Book **
// Get or update the shared address book on the website

    protected boolean getHttp(int nAddressType)
    {
        String urlParameters;

        try
        {
            // Base address comes from an app string resource; the script name is appended after a
            // slash.
            String url = m_Context.getResources().getString(R.string.app_url_scripts) + "/" + "addressbook.php";

            // The action is chosen only by whether XML data was set; an empty string means
            // getlist.
            if (m_zsXMLData.equals(""))
            {
                urlParameters = "action=" + "getlist";
            }
            else
            {
                urlParameters = "action=" + "update";
            }
            // Identity details are sent with every request; the values are appended as they come
            // back from Common.
            urlParameters += "&version=" + Common.GetAppVersion(m_Context);
            urlParameters += "&windows=" + Common.GetOSVersion(m_Context);
            urlParameters += "&name=" + Common.GetAccountName(m_Context);
            urlParameters += "&email=" + Common.GetAccountEmail(m_Context);
            urlParameters += "&serialno=" + Common.GetAccountSerialNo(m_Context);
            urlParameters += "&sid=" + Common.GetDeviceId(m_Context);
            urlParameters += "&lastactivated=";
            urlParameters += "&mobile=1";
            urlParameters += "&android=1";
            // VIEW_SHARED_CLIENT sends addresstype=1 and VIEW_SHARED_INSTALLATION sends 2. Any
            // other type omits the parameter.
            if (nAddressType == AddressBook.VIEW_SHARED_CLIENT)
            {
                urlParameters += "&addresstype=1";
            }
            else if (nAddressType == AddressBook.VIEW_SHARED_INSTALLATION)
            {
                urlParameters += "&addresstype=2";
            }
            // Always appended last; it is empty for a getlist request.
            urlParameters += "&xmldata=" + m_zsXMLData;
            // Uses a form-encoded POST. Output must be enabled before getOutputStream is called,
            // and that call already opens the connection, so the later connect() adds nothing.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setUseCaches (false);
            connection.setDoInput(true);
            connection.setDoOutput(true);

            // Send request
            DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
            wr.writeBytes(urlParameters);
            wr.flush();
            wr.close();

            // Get Response
            Common.DebugPrint("Http Posting");
            connection.connect();
            Common.DebugPrint("Http Post Complete!");
            InputStream is = connection.getInputStream();
            // The reply is parsed in full before the stream is closed; later checks read only from
            // m_Xml.
            m_Xml.OpenFile(is);
            is.close();
        }

        catch (IOException e)
        {
            // Any I/O failure, whether connecting, writing or reading, ends here and returns false
            // without looking at the reply.
            System.out.println("HTTP Exception");
            e.printStackTrace();
            m_szTitle = "Shared Address Error 3";
            m_szMessage = "There was an error connecting, please try again.";
            return false;
        }

        // Only "RETCODE=1" returns true. Each other branch sets a title and message and returns
        // false.
        String szData = m_Xml.getNodeValueFromPath("//Data/Result");
        if (szData.equals("RETCODE=1"))
        {
            System.out.println("HTTP Complete!");
            return true;
        }
        else if ((szData.equals("RETCODE=-1")) || (szData.equals("RETCODE=-3")))
        {
            // Codes -1 and -3 share the same error title and message.
            m_szTitle = "Shared Address Error 10";
            m_szMessage = "There was an error with the shared address book, please try again.";
            return false;
        }
        else if (szData.equals("RETCODE=-2"))
        {
            m_szTitle = "Shared Address Error 11";
            m_szMessage = "Your registration information was not found, please try again.";
            return false;
        }
        else if (szData.equals("RETCODE=-5"))
        {
            m_szTitle = "Shared Address Error 12";
            m_szMessage = "Your account information has been disabled.";
            return false;
        }
        else if (szData.equals("RETCODE=-6"))
        {
            // Besides reporting the error, this case stores AccountExpired as "1" in settings.xml.
            Common.WriteSetting("Settings", "AccountExpired", "1", "settings.xml", m_Context);
            m_szTitle = "Shared Address Error 13";
            m_szMessage = "Your Customer Care Package expired on: ";
            // Appends the expiry date in UK form when the reply includes it. Without a date the
            // message reads "...expired on: . You must renew...".
            szData = m_Xml.getNodeValueFromPath("//Data/LicenseExpires");
            if (!szData.equals(""))
            {
                m_szMessage += Common.GetDateUK(szData);
            }
            m_szMessage += ". You must renew your Customer Care Package to use the shared address book.";
            return false;
        }
        else if (szData.equals("RETCODE=-8"))
        {
            m_szTitle = "Shared Address Error 15";
            m_szMessage = "You must purchase a Customer Care Package to use this software.";
            return false;
        }
        else if (szData.equals("RETCODE=-9"))
        {
            m_szTitle = "Shared Address Error 17";
            m_szMessage = "You must update your software to the latest version to use the shared address book.";
            return false;
        }
        else
        {
            // Catches any Result value not matched above.
            m_szTitle = "Shared Address Error 16";
            m_szMessage = "There was an error validating your account information, please try again.";
            return false;
        }
    }
}
