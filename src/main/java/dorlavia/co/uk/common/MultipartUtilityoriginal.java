/*
 * Builds a multipart/form-data POST with the fixed boundary AaB03x, writing each part to the
 * server as soon as it is added instead of queuing it. The constructor connects and opens the
 * request body, then addFormField and addFilePart write parts in the order they are called. One of
 * getBuffer, getStream or getFile then writes the closing delimiter, requires status 200 and reads
 * the reply as text, a buffered stream or a file. Each finishing method closes the writer, so an
 * instance carries one request.
 */
package dorlavia.co.uk.common;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class MultipartUtilityoriginal
{
    private final String boundary = "AaB03x";
    private HttpURLConnection m_httpConn;
    private OutputStream m_outputStream;
    private PrintWriter m_writer;
    private String m_charset = "UTF-8";
    private final static String LINE_FEED = "\r\n";
    Context m_context;

    public MultipartUtilityoriginal(String requestURL, Context context)
            throws IOException
    {
        m_context = context;

        URL url = new URL(requestURL);

        // Logs the URL at error level under the tag URL.
        Log.e("URL", "URL : " + requestURL.toString());

        m_httpConn = (HttpURLConnection) url.openConnection();
        m_httpConn.setRequestMethod("POST");
        m_httpConn.setUseCaches(false);
        m_httpConn.setDoOutput(true);
        m_httpConn.setDoInput(true);
        m_httpConn.setRequestProperty("Content-Type",
                "multipart/form-data; boundary=" + boundary);
        // Connecting here fixes the headers; parts are then written into this stream as the
        // methods are called.
        m_outputStream = m_httpConn.getOutputStream();
        m_writer = new PrintWriter(new OutputStreamWriter(m_outputStream, m_charset),
                true);

    }

    /**
     * The field is written and flushed at once, so it lands in the body in call order relative to
     * file parts.
     */
    public void addFormField(String name, String value)
    {
        m_writer.append("--" + boundary).append(LINE_FEED);
        m_writer.append("Content-Disposition: form-data; name=\"" + name + "\"").append(LINE_FEED);
        m_writer.append("Content-Type: text/plain; charset=" + m_charset).append(LINE_FEED);
        m_writer.append(LINE_FEED);
        m_writer.append(value).append(LINE_FEED);
        m_writer.flush();
    }

    /**
     * Sends the whole file as one part named userfile with filename temp.temp, copying it 4096
     * bytes at a time into the request body without holding it in memory. The writer is flushed
     * first so the part headers come before the raw bytes.
     */
    public void addFilePart(File file) throws IOException
    {
        byte[] buffer = new byte[4096];
        int nBytesRead = -1;

        String szfilename = "temp.temp";
        String szFieldName = "userfile";

        m_writer.append("--" + boundary).append(LINE_FEED);
        m_writer.append("Content-Disposition: form-data; name=\"" + szFieldName + "\"; filename=\"" + szfilename + "\"").append(LINE_FEED);
        m_writer.append("Content-Type: " + URLConnection.guessContentTypeFromName(szfilename)).append(LINE_FEED);
        m_writer.append("Content-Transfer-Encoding: binary").append(LINE_FEED);
        m_writer.append(LINE_FEED);
        m_writer.flush();

        FileInputStream inputStream = new FileInputStream(file);
        while ((nBytesRead = inputStream.read(buffer)) != -1)
        {
            m_outputStream.write(buffer, 0, nBytesRead);
        }
        m_outputStream.flush();
        inputStream.close();

        // This CRLF ends the file part; the finishing method adds the closing delimiter.
        m_writer.append(LINE_FEED);
        m_writer.flush();
    }

    /**
     * Returns the reply lines, each followed by \n and decoded with the platform default charset;
     * a non-200 status throws IOException.
     */
    public String getBuffer() throws IOException
    {
        StringBuilder response = new StringBuilder();

        m_writer.append(LINE_FEED).flush();

        // End of multipart/form-data.
        m_writer.append("--" + boundary + "--").append(LINE_FEED);
        m_writer.close();

        int status = m_httpConn.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK)
        {
            throw new IOException("Server returned non-OK status: " + status);
        }

        BufferedReader reader = new BufferedReader(new InputStreamReader(
                m_httpConn.getInputStream()));
        String line = null;
        while ((line = reader.readLine()) != null)
        {
            response.append(line + "\n");
        }

        m_httpConn.disconnect();

        return response.toString();
    }

    /**
     * Buffers the raw reply bytes in memory, so the returned stream stays readable after
     * disconnect.
     */
    public InputStream getStream() throws IOException
    {
        ByteArrayOutputStream bufferReturn = new ByteArrayOutputStream();

        m_writer.append(LINE_FEED).flush();

        // End of multipart/form-data.
        m_writer.append("--" + boundary + "--").append(LINE_FEED);
        m_writer.close();

        // checks server's status code first
        int status = m_httpConn.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK)
        {
            throw new IOException("Server returned non-OK status: " + status);
        }

        InputStream instream = m_httpConn.getInputStream();
        byte[] btemp = new byte[1024];
        int nRead = 0;

        while ((nRead = instream.read(btemp)) > -1)
        {
            bufferReturn.write(btemp, 0, nRead);
        }

        bufferReturn.flush();

        m_httpConn.disconnect();

        return new ByteArrayInputStream(bufferReturn.toByteArray());
    }

    /**
     * Saves the reply to szPath, replacing any file there; every path that does not throw returns
     * true.
     */
    public boolean getFile(String szPath) throws IOException
    {
        m_writer.append(LINE_FEED).flush();

        // End of multipart/form-data.
        m_writer.append("--" + boundary + "--").append(LINE_FEED);
        m_writer.close();

        // checks server's status code first
        int status = m_httpConn.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK)
        {
            throw new IOException("Server returned non-OK status: " + status);
        }

        InputStream inputStream = m_httpConn.getInputStream();
        byte[] btemp = new byte[1024];
        int nRead = 0;

        ByteArrayOutputStream bufferReturn = new ByteArrayOutputStream();

        while ((nRead = inputStream.read(btemp)) != -1)
        {
            bufferReturn.write(btemp, 0, nRead);
        }

        FileOutputStream fos = new FileOutputStream(szPath);
        fos.write(bufferReturn.toByteArray());
        fos.flush();
        fos.close();

        // close
        inputStream.close();
        m_httpConn.disconnect();

        return true;
    }
}
