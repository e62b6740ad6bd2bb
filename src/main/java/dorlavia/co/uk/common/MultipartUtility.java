/*
 * Sends multipart/form-data POST requests using the fixed boundary AaB03x and returns the server's
 * reply as a string, a buffered stream or a file on disk. addFormField only queues text fields in
 * m_szListFields, and nothing is written until a finishing method runs. getBuffer, getStream() and
 * getFile each write the queued fields over the connection the constructor opened, close the
 * writer and read the reply, so one instance serves one such request. getStream(File) instead
 * uploads a file in chunks of up to 1 MB, each on a new connection to the same URL, and resends
 * every queued field with each chunk.
 */
package dorlavia.co.uk.common;

import android.content.Context;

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
import java.util.ArrayList;

public class MultipartUtility
{
    /**
     * The part headers, the closing delimiter and the Content-Type header all share this one
     * string.
     */
    private final String m_szBoundary = "AaB03x";
    private HttpURLConnection m_httpConn;
    private OutputStream m_outputStream;
    private PrintWriter m_writer;
    private String m_charset = "UTF-8";
    /**
     * Multipart bodies need CRLF, so lines are ended by explicit appends rather than println.
     */
    private final static String LINE_FEED = "\r\n";
    Context m_context;
    private String m_szUrl;

    // 1MB per chunk
    private int m_nChunkSize = 1048576;

    /**
     * Queued text fields in insertion order; getStream(File) also appends its own two entries here
     * on every call.
     */
    ArrayList<MultipartUtilityItem> m_szListFields = new ArrayList<>();

    /**
     * getOutputStream connects at once, so the method and headers are fixed here and cannot be
     * changed after construction.
     */
    public MultipartUtility(String requestURL, Context context) throws IOException
    {
        m_szUrl = requestURL;
        m_context = context;

        Common.DebugPrint("HTTP: Url: " + m_szUrl);

        URL url = new URL(requestURL);
        m_httpConn = (HttpURLConnection) url.openConnection();
        m_httpConn.setRequestMethod("POST");
        m_httpConn.setUseCaches(false);
        m_httpConn.setDoOutput(true);
        m_httpConn.setDoInput(true);
        m_httpConn.setRequestProperty("Content-Type",
                "multipart/form-data; boundary=" + m_szBoundary);
        m_outputStream = m_httpConn.getOutputStream();
        // autoFlush only acts on println, printf and format, so the appends below still need
        // explicit flush calls.
        m_writer = new PrintWriter(new OutputStreamWriter(m_outputStream, m_charset),
                true);

    }

    /**
     * Only queues the pair; Writer.append later writes a null value as the text null.
     */
    public void addFormField(String name, String value)
    {
        MultipartUtilityItem item = new MultipartUtilityItem();
        item.szName = name;
        item.szValue = value;
        m_szListFields.add(item);
    }

    /**
     * Each POST carries every queued field, file_chunk_number (starting at 1), file_bytes_sent
     * (the chunk's offset) and up to m_nChunkSize bytes as part userfile, and only the last reply
     * is returned. A 2,500,000-byte file goes as chunk 1 at offset 0 and chunk 2 at offset
     * 1,048,576, each with 1,048,576 bytes, then chunk 3 at 2,097,152 with 402,848 bytes. At that
     * point nBytesSent equals the length and the loop ends. An empty file sends no request and
     * yields an empty stream.
     */
    public InputStream getStream(File file) throws IOException
    {
        int nBytesRead = 0;
        int nChunk = 1;
        long nBytesSent = 0;
        // 1024 reads of this size fill exactly one chunk, which lets the equality test below end a
        // chunk.
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream bufferReturn = new ByteArrayOutputStream();

        // the complete file as a file temp name
        addFormField("file_temp_name", Common.GetDateCreated());
        addFormField("file_size", String.valueOf(file.length()));

        // One stream stays open across all chunks, so each chunk resumes where the last one
        // stopped reading.
        FileInputStream inputStream = new FileInputStream(file);

        // continue until gone thru all the bytes
        while (nBytesSent != file.length())
        {
            Common.DebugPrint("HTTP: Uploading Chunk: " + nChunk + " - uploaded: "
                    + nBytesSent + " of " + file.length());

            // each chunk is sent on its own connection
            URL url = null;
            url = new URL(m_szUrl);
            HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
            httpConn.setRequestMethod("POST");
            httpConn.setUseCaches(false);
            httpConn.setDoOutput(true);
            httpConn.setDoInput(true);
            httpConn.setRequestProperty("Content-Type",
                    "multipart/form-data; boundary=" + m_szBoundary);
            // The writer and this raw stream feed the same body, so the writer must be flushed
            // before raw bytes are written.
            OutputStream outputStream = httpConn.getOutputStream();
            PrintWriter writer = new PrintWriter(new OutputStreamWriter(outputStream, m_charset),
                    true);

            // add all the headers
            MultipartUtilityItem item;
            // Each chunk is a separate request, so every queued field is written again.
            for (int i = 0; i < m_szListFields.size(); i++)
            {
                item = m_szListFields.get(i);

                writer.append("--" + m_szBoundary).append(LINE_FEED);
                writer.append("Content-Disposition: form-data; name=\"" + item.szName
                        + "\"").append(LINE_FEED);
                writer.append("Content-Type: text/plain; charset=" + m_charset).append(
                        LINE_FEED);
                writer.append(LINE_FEED);
                writer.append(item.szValue);
                writer.append(LINE_FEED);
                writer.flush();
            }

            // what chunk is this
            writer.append("--" + m_szBoundary).append(LINE_FEED);
            writer.append("Content-Disposition: form-data; name=\"file_chunk_number\"")
                    .append(LINE_FEED);
            writer.append("Content-Type: text/plain; charset=" + m_charset).append(
                    LINE_FEED);
            writer.append(LINE_FEED);
            writer.append(String.valueOf(nChunk));
            writer.append(LINE_FEED);
            writer.flush();

            // how many bytes we have sent already
            writer.append("--" + m_szBoundary).append(LINE_FEED);
            writer.append("Content-Disposition: form-data; name=\"file_bytes_sent\"")
                    .append(LINE_FEED);
            writer.append("Content-Type: text/plain; charset=" + m_charset).append(
                    LINE_FEED);
            writer.append(LINE_FEED);
            writer.append(String.valueOf(nBytesSent));
            writer.append(LINE_FEED);
            writer.flush();

            // The part name and filename are fixed; the file's real name is never sent.
            String szfilename = "temp.temp";
            String szFieldName = "userfile";

            // start of the file header
            writer.append("--" + m_szBoundary).append(LINE_FEED);
            writer
                    .append(
                            "Content-Disposition: form-data; name=\"" + szFieldName
                                    + "\"; filename=\"" + szfilename + "\"")
                    .append(LINE_FEED);
            writer
                    .append("Content-Type: "
                            + URLConnection.guessContentTypeFromName(szfilename))
                    .append(LINE_FEED);
            writer.append("Content-Transfer-Encoding: binary").append(LINE_FEED);
            writer.append(LINE_FEED);
            // Without this flush, buffered header text could reach outputStream after the file
            // bytes.
            writer.flush();

            // nBytesRead lives outside the outer loop, so a -1 at end of file also stops reading
            // in any later pass.
            int nChunkBytes = 0;
            while (nBytesRead != -1)
            {
                // read next chunk
                nBytesRead = inputStream.read(buffer);

                // uploaded all
                if (nBytesRead == -1)
                    break;

                outputStream.write(buffer, 0, nBytesRead);

                nChunkBytes += nBytesRead;

                // With full 1024-byte reads, this is hit after exactly 1024 reads.
                if (nChunkBytes == m_nChunkSize)
                    break;

                // a short read is taken as the last block of the file
                if (nBytesRead < 1024)
                    break;
            }
            // flush to the server
            outputStream.flush();

            writer.append(LINE_FEED);
            writer.flush();

            // finish of the whole chunk
            writer.append("--" + m_szBoundary + "--").append(LINE_FEED);

            // Closing the writer also closes outputStream, which ends the request body before the
            // status is read.
            writer.close();

            // checks server's status code first
            int status = httpConn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK)
            {
                throw new IOException("Server returned non-OK status: " + status);
            }

            // This is added only after a 200 reply; a failing chunk throws before the offset
            // advances.
            nBytesSent += nChunkBytes;

            // Reply bodies of earlier chunks are never read; only the final one is returned.
            if (nBytesSent == file.length())
            {
                InputStream instream = httpConn.getInputStream();
                byte[] btemp = new byte[1024];
                int nRead = 0;

                while ((nRead = instream.read(btemp)) > -1)
                {
                    bufferReturn.write(btemp, 0, nRead);
                }

                bufferReturn.flush();
            }

            nChunk++;

            httpConn.disconnect();
        }

        inputStream.close();

        Common.DebugPrint("HTTP: Uploading Finished: " + nBytesSent + " of "
                + file.length());

        return new ByteArrayInputStream(bufferReturn.toByteArray());
    }

    /**
     * Reply lines lose their terminators in readLine and get \n added back, so CRLF replies return
     * with \n endings. InputStreamReader decodes with the platform default charset, not m_charset.
     * A non-200 status throws IOException before anything is read.
     */
    public String getBuffer() throws IOException
    {
        StringBuilder response = new StringBuilder();

        MultipartUtilityItem item;
        for (int i = 0; i < m_szListFields.size(); i++)
        {
            item = m_szListFields.get(i);

            m_writer.append("--" + m_szBoundary).append(LINE_FEED);
            m_writer.append("Content-Disposition: form-data; name=\"" + item.szName
                    + "\"").append(LINE_FEED);
            m_writer.append("Content-Type: text/plain; charset=" + m_charset).append(
                    LINE_FEED);
            m_writer.append(LINE_FEED);
            m_writer.append(item.szValue);
            m_writer.append(LINE_FEED);
            m_writer.flush();
        }

        m_writer.append(LINE_FEED).flush();

        // End of multipart/form-data.
        m_writer.append("--" + m_szBoundary + "--").append(LINE_FEED);
        // This also closes m_outputStream, so the instance cannot send another body.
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
     * Same request as getBuffer, but the reply bytes are copied into memory undecoded, so the
     * returned stream stays readable after disconnect.
     */
    public InputStream getStream() throws IOException
    {
        ByteArrayOutputStream bufferReturn = new ByteArrayOutputStream();

        MultipartUtilityItem item;
        for (int i = 0; i < m_szListFields.size(); i++)
        {
            item = m_szListFields.get(i);

            m_writer.append("--" + m_szBoundary).append(LINE_FEED);
            m_writer.append("Content-Disposition: form-data; name=\"" + item.szName
                    + "\"").append(LINE_FEED);
            m_writer.append("Content-Type: text/plain; charset=" + m_charset).append(
                    LINE_FEED);
            m_writer.append(LINE_FEED);
            m_writer.append(item.szValue);
            m_writer.append(LINE_FEED);
            m_writer.flush();
        }

        m_writer.append(LINE_FEED).flush();

        // End of multipart/form-data.
        m_writer.append("--" + m_szBoundary + "--").append(LINE_FEED);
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
     * Same request as getStream(), with the reply saved to szPath; FileOutputStream replaces any
     * existing file there. Every path that does not throw returns true. A non-200 status throws
     * before szPath is opened.
     */
    public boolean getFile(String szPath) throws IOException
    {
        MultipartUtilityItem item;
        for (int i = 0; i < m_szListFields.size(); i++)
        {
            item = m_szListFields.get(i);

            m_writer.append("--" + m_szBoundary).append(LINE_FEED);
            m_writer.append("Content-Disposition: form-data; name=\"" + item.szName
                    + "\"").append(LINE_FEED);
            m_writer.append("Content-Type: text/plain; charset=" + m_charset).append(
                    LINE_FEED);
            m_writer.append(LINE_FEED);
            m_writer.append(item.szValue);
            m_writer.append(LINE_FEED);
            m_writer.flush();
        }

        m_writer.append(LINE_FEED).flush();

        // End of multipart/form-data.
        m_writer.append("--" + m_szBoundary + "--").append(LINE_FEED);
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
