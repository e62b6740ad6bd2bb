// Stand-in for the app's web server (R.string.app_url_scripts = http://localhost:8765): the licence server
// (activate.php, which refuses every activation, re-validation and deactivation), shared certificates
// (1.1/webcertificate.php), web backups (1.1/webbackup.php), the shared address book (addressbook.php), postcode
// lookup (postcode.php, from stubs/server/postcodes.txt) and problem reports (1.1/submitproblem.php).
// Everything is kept on disk under the data folder. An account may use the shared services only when
// <data>/licences.properties holds "email=serialno,yyyy-MM-dd" (expiry) for it; the stand-in itself never writes
// that file.
//
// Start: java stubs/server/standin/StandInServer.java [data folder] [port]   (from the project folder)
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;

public class StandInServer
{
	public static final int PORT = 8765;

	private static HttpServer s_Server;

	private final File m_Data;
	private final File m_Postcodes;

	StandInServer(File data, File postcodes)
	{
		m_Data = data;
		m_Postcodes = postcodes;
	}

	public static void main(String[] args) throws IOException
	{
		File data = new File(args.length > 0 ? args[0] : System.getProperty("java.io.tmpdir") + "/standin-server");
		int nPort = args.length > 1 ? Integer.parseInt(args[1]) : PORT;
		start(nPort, data);
		System.out.println("Stand-in server on http://localhost:" + nPort + ", data in " + data.getAbsolutePath());
	}

	/** Starts the server on localhost; the postcode file is stubs/server/postcodes.txt of the working folder. */
	public static synchronized void start(int nPort, File data) throws IOException
	{
		if (s_Server != null)
			stop();
		data.mkdirs();
		final StandInServer server = new StandInServer(data, new File(System.getProperty("standin.postcodes", "stubs/server/postcodes.txt")));
		s_Server = HttpServer.create(new InetSocketAddress("localhost", nPort), 0);
		s_Server.createContext("/", new HttpHandler()
		{
			@Override
			public void handle(HttpExchange exchange) throws IOException
			{
				server.handle(exchange);
			}
		});
		s_Server.start();
	}

	public static synchronized void stop()
	{
		if (s_Server != null)
			s_Server.stop(0);
		s_Server = null;
	}

	// ** Requests **

	/** An answer: bytes and their content type. */
	static class Reply
	{
		byte[] bytes;
		String szType;

		Reply(byte[] bytes, String szType)
		{
			this.bytes = bytes;
			this.szType = szType;
		}

		static Reply xml(String szXml)
		{
			return new Reply(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + szXml).getBytes(StandardCharsets.UTF_8), "text/xml; charset=UTF-8");
		}
	}

	void handle(HttpExchange exchange) throws IOException
	{
		Reply reply;
		int nStatus = 200;
		try
		{
			byte[] body = readAll(exchange.getRequestBody());
			Map<String, String> fields = new HashMap<>();
			parseQuery(exchange.getRequestURI().getRawQuery(), fields);
			String szType = exchange.getRequestHeaders().getFirst("Content-Type");
			byte[] file = null;
			if (szType != null && szType.startsWith("multipart/form-data"))
			{
				file = parseMultipart(body, szType.substring(szType.indexOf("boundary=") + 9), fields);
				if (fields.containsKey("file_chunk_number"))
					file = addChunk(fields, file);
			}
			else if (szType != null && szType.startsWith("application/x-www-form-urlencoded"))
				parseForm(new String(body, StandardCharsets.UTF_8), fields);

			String szPath = exchange.getRequestURI().getPath();
			if (file == null && fields.containsKey("file_chunk_number"))
				reply = new Reply(new byte[0], "text/plain");	// a chunk of an unfinished upload
			else if (szPath.equals("/activate.php"))
				reply = activate(fields);
			else if (szPath.equals("/1.1/webcertificate.php"))
				reply = webCertificate(fields, file);
			else if (szPath.equals("/1.1/webbackup.php"))
				reply = webBackup(fields, file);
			else if (szPath.equals("/addressbook.php"))
				reply = addressBook(fields);
			else if (szPath.equals("/postcode.php"))
				reply = postcode(fields);
			else if (szPath.equals("/1.1/submitproblem.php"))
				reply = submitProblem(fields, file);
			else
			{
				nStatus = 404;
				reply = new Reply("Not found".getBytes(StandardCharsets.UTF_8), "text/plain");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			nStatus = 500;
			reply = new Reply(String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
		}
		exchange.getResponseHeaders().set("Content-Type", reply.szType);
		exchange.sendResponseHeaders(nStatus, reply.bytes.length == 0 ? -1 : reply.bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply.bytes);
		out.close();
	}

	static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int nRead;
		while ((nRead = in.read(buffer)) != -1)
			out.write(buffer, 0, nRead);
		in.close();
		return out.toByteArray();
	}

	static void parseQuery(String szQuery, Map<String, String> fields) throws IOException
	{
		if (szQuery == null)
			return;
		for (String szPair : szQuery.split("&"))
		{
			int nEquals = szPair.indexOf('=');
			if (nEquals > 0)
				fields.put(szPair.substring(0, nEquals), URLDecoder.decode(szPair.substring(nEquals + 1), "UTF-8"));
		}
	}

	/** The app appends xmldata unencoded as the last field, so everything after "xmldata=" is taken as it is. */
	static void parseForm(String szBody, Map<String, String> fields) throws IOException
	{
		int nXml = szBody.indexOf("xmldata=");
		if (nXml >= 0)
		{
			fields.put("xmldata", szBody.substring(nXml + 8));
			szBody = szBody.substring(0, nXml);
		}
		parseQuery(szBody, fields);
	}

	/** Text parts go into fields; the file part's bytes are returned (null without one). */
	static byte[] parseMultipart(byte[] body, String szBoundary, Map<String, String> fields)
	{
		byte[] delimiter = ("--" + szBoundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] file = null;
		int nStart = indexOf(body, delimiter, 0);
		while (nStart >= 0)
		{
			int nPart = nStart + delimiter.length;
			if (nPart + 1 < body.length && body[nPart] == '-' && body[nPart + 1] == '-')
				break;
			int nNext = indexOf(body, delimiter, nPart);
			int nEnd = nNext < 0 ? body.length : nNext;
			int nHeaders = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), nPart);
			if (nHeaders < 0 || nHeaders > nEnd)
				break;
			String szHeaders = new String(body, nPart, nHeaders - nPart, StandardCharsets.UTF_8);
			int nContentEnd = nEnd;
			if (nContentEnd - 2 >= nHeaders + 4 && body[nContentEnd - 2] == '\r' && body[nContentEnd - 1] == '\n')
				nContentEnd -= 2;
			byte[] content = Arrays.copyOfRange(body, nHeaders + 4, Math.max(nHeaders + 4, nContentEnd));
			String szName = headerValue(szHeaders, "name");
			if (szHeaders.contains("filename="))
				file = content;
			else if (szName != null)
				fields.put(szName, new String(content, StandardCharsets.UTF_8).trim());
			nStart = nNext;
		}
		return file;
	}

	static String headerValue(String szHeaders, String szKey)
	{
		int nKey = szHeaders.indexOf(" " + szKey + "=\"");
		if (nKey < 0)
			return null;
		int nValue = nKey + szKey.length() + 3;
		return szHeaders.substring(nValue, szHeaders.indexOf('"', nValue));
	}

	static int indexOf(byte[] data, byte[] pattern, int nFrom)
	{
		outer:
		for (int i = nFrom; i <= data.length - pattern.length; i++)
		{
			for (int j = 0; j < pattern.length; j++)
				if (data[i + j] != pattern[j])
					continue outer;
			return i;
		}
		return -1;
	}

	/** Adds a chunk of a chunked upload; answers the whole file once its last chunk is in, else null. */
	byte[] addChunk(Map<String, String> fields, byte[] chunk) throws IOException
	{
		File folder = new File(m_Data, "uploads");
		folder.mkdirs();
		File part = new File(folder, safe(fields.get("email")) + "_" + safe(fields.get("file_temp_name")) + ".part");
		long nSent = Long.parseLong(fields.get("file_bytes_sent"));
		if (nSent == 0)
			part.delete();
		if (part.length() != nSent)
			throw new IOException("Chunk at " + nSent + " does not follow the " + part.length() + " bytes received");
		FileOutputStream out = new FileOutputStream(part, true);
		out.write(chunk == null ? new byte[0] : chunk);
		out.close();
		if (part.length() < Long.parseLong(fields.get("file_size")))
			return null;
		byte[] file = Files.readAllBytes(part.toPath());
		part.delete();
		return file;
	}

	// ** Helpers **

	static String safe(String sz)
	{
		return sz == null ? "" : sz.replaceAll("[^A-Za-z0-9@._-]", "_");
	}

	static String escape(String sz)
	{
		return sz.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static String element(String szName, String szValue)
	{
		return "<" + szName + ">" + escape(szValue) + "</" + szName + ">";
	}

	static String now()
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
	}

	static Element parseXml(String szXml) throws Exception
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		return factory.newDocumentBuilder().parse(new ByteArrayInputStream(szXml.trim().getBytes(StandardCharsets.UTF_8))).getDocumentElement();
	}

	static Element child(Element parent, String szName)
	{
		NodeList list = parent.getElementsByTagName(szName);
		return list.getLength() == 0 ? null : (Element) list.item(0);
	}

	static String text(Element parent, String szName)
	{
		Element element = child(parent, szName);
		return element == null ? "" : element.getTextContent().trim();
	}

	static List<Element> items(Element parent, String szList)
	{
		List<Element> list = new ArrayList<>();
		Element container = child(parent, szList);
		if (container == null)
			return list;
		for (Node node = container.getFirstChild(); node != null; node = node.getNextSibling())
			if (node instanceof Element && node.getNodeName().equals("Item"))
				list.add((Element) node);
		return list;
	}

	/** The element children of an element as name/text pairs, in order. */
	static Map<String, String> record(Element element)
	{
		Map<String, String> map = new LinkedHashMap<>();
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling())
			if (node instanceof Element)
				map.put(node.getNodeName(), node.getTextContent().trim());
		return map;
	}

	static String recordXml(Map<String, String> map)
	{
		StringBuilder xml = new StringBuilder();
		for (Map.Entry<String, String> entry : map.entrySet())
			xml.append(element(entry.getKey(), entry.getValue()));
		return xml.toString();
	}

	static Map<String, String> readRecord(File file) throws Exception
	{
		return record(parseXml(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
	}

	static void writeRecord(File file, Map<String, String> map) throws IOException
	{
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), ("<Item>" + recordXml(map) + "</Item>").getBytes(StandardCharsets.UTF_8));
	}

	// ** Licences **

	/** The licence of the account as {serialno, expiry yyyy-MM-dd}, or null when it has none. */
	String[] licence(Map<String, String> fields) throws IOException
	{
		File file = new File(m_Data, "licences.properties");
		String szEmail = fields.get("email");
		if (!file.exists() || szEmail == null)
			return null;
		Properties licences = new Properties();
		InputStream in = new FileInputStream(file);
		licences.load(in);
		in.close();
		String szLicence = licences.getProperty(szEmail.toLowerCase(Locale.ENGLISH));
		if (szLicence == null)
			return null;
		String[] licence = szLicence.split(",");
		if (licence.length != 2 || !licence[0].trim().equals(fields.get("serialno")))
			return null;
		return new String[]{licence[0].trim(), licence[1].trim()};
	}

	/** "" when the account may use the shared services; otherwise the refusal: -2 unknown, -6 expired (with the expiry). */
	String licenceRefusal(Map<String, String> fields) throws IOException
	{
		String[] licence = licence(fields);
		if (licence == null)
			return element("Result", "RETCODE=-2");
		if (licence[1].compareTo(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date())) < 0)
			return element("Result", "RETCODE=-6") + element("LicenseExpires", licence[1]);
		return "";
	}

	String licenceOk(Map<String, String> fields) throws IOException
	{
		return element("Result", "RETCODE=1") + element("LicenseExpires", licence(fields)[1]);
	}

	/** The licence server hands out no activations: -2 for an unknown account, -4 (limit reached) for a licensed one. */
	Reply activate(Map<String, String> fields) throws IOException
	{
		String szCode = licence(fields) == null ? "RETCODE=-2" : "RETCODE=-4";
		if ("1".equals(fields.get("unactivate")))
			return new Reply(szCode.getBytes(StandardCharsets.UTF_8), "text/plain");
		return Reply.xml("<Activate>" + element("Result", szCode) + "</Activate>");
	}

	// ** Shared certificates **

	Reply webCertificate(Map<String, String> fields, byte[] file) throws Exception
	{
		String szAction = fields.get("action");
		String szRefusal = licenceRefusal(fields);
		if (!szRefusal.isEmpty())
			return Reply.xml(szAction.equals("downloadfile") ? "<WebCertificate>" + szRefusal + "</WebCertificate>" : "<Data>" + szRefusal + "</Data>");
		File live = new File(m_Data, "webcertificate/" + safe(fields.get("email")) + "/live");
		File bin = new File(live.getParentFile(), "bin");
		Element data = parseXml(fields.get("xmldata"));

		if (szAction.equals("uploadfile2"))
		{
			Map<String, String> info = record(data);
			String szChecksum = info.get("Checksum");
			if (file == null || (szChecksum != null && !szChecksum.isEmpty() && !szChecksum.equalsIgnoreCase(md5(file))))
				return Reply.xml("<Data>" + element("Result", "RETCODE=-1") + "</Data>");
			String szId = safe(info.get("RecordID"));
			info.put("DateUploaded", now());
			new File(bin, szId + ".xml").delete();
			new File(bin, szId + ".zip").delete();
			writeRecord(new File(live, szId + ".xml"), info);
			Files.write(new File(live, szId + ".zip").toPath(), file);
			return Reply.xml("<Data>" + licenceOk(fields) + "</Data>");
		}
		if (szAction.equals("getfilelist"))
			return Reply.xml("<Data>" + licenceOk(fields) + certificateList(live, bin, data) + "</Data>");
		if (szAction.equals("deletefiles"))
		{
			StringBuilder xml = new StringBuilder("<FilesDelete>");
			for (Element item : items(data, "FilesDelete"))
			{
				String szId = text(item, "RecordID");
				xml.append("<Item>").append(element("RecordID", szId)).append(element("Result", deleteCertificate(live, bin, safe(szId)) ? "RETCODE=1" : "RETCODE=-1")).append("</Item>");
			}
			xml.append("</FilesDelete><FoldersDelete>");
			for (Element item : items(data, "FoldersDelete"))
			{
				String szMonth = text(item, "RecordID");
				boolean bDone = false;
				for (Map.Entry<String, Map<String, String>> entry : certificates(live).entrySet())
					if (entry.getValue().get("DateUploaded").replace("-", "").startsWith(szMonth))
						bDone |= deleteCertificate(live, bin, entry.getKey());
				xml.append("<Item>").append(element("RecordID", szMonth)).append(element("Result", bDone ? "RETCODE=1" : "RETCODE=-1")).append("</Item>");
			}
			xml.append("</FoldersDelete>");
			return Reply.xml("<Data>" + licenceOk(fields) + xml + "</Data>");
		}
		if (szAction.equals("downloadfile"))
		{
			File zip = new File(text(data, "RecycleBin").equals("1") ? bin : live, safe(text(data, "RecordID")) + ".zip");
			if (!zip.exists())
				return Reply.xml("<WebCertificate>" + element("Result", "RETCODE=-1") + "</WebCertificate>");
			return new Reply(Files.readAllBytes(zip.toPath()), "application/zip");
		}
		return Reply.xml("<Data>" + element("Result", "RETCODE=-1") + "</Data>");
	}

	static String md5(byte[] bytes) throws Exception
	{
		StringBuilder sz = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(bytes))
			sz.append(String.format("%02x", b & 0xff));
		return sz.toString();
	}

	/** The certificates of a folder by record id, newest upload first. */
	static Map<String, Map<String, String>> certificates(File folder) throws Exception
	{
		TreeMap<String, Map<String, String>> byDate = new TreeMap<>();
		File[] files = folder.listFiles();
		if (files != null)
			for (File file : files)
				if (file.getName().endsWith(".xml"))
				{
					Map<String, String> info = readRecord(file);
					byDate.put(info.get("DateUploaded") + "|" + file.getName(), info);
				}
		Map<String, Map<String, String>> list = new LinkedHashMap<>();
		for (Map<String, String> info : byDate.descendingMap().values())
			list.put(safe(info.get("RecordID")), info);
		return list;
	}

	/** A live certificate goes to the recycle bin; one already there is removed for good. */
	static boolean deleteCertificate(File live, File bin, String szId) throws IOException
	{
		File xml = new File(live, szId + ".xml");
		if (xml.exists())
		{
			bin.mkdirs();
			Files.move(xml.toPath(), new File(bin, szId + ".xml").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			Files.move(new File(live, szId + ".zip").toPath(), new File(bin, szId + ".zip").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			return true;
		}
		return new File(bin, szId + ".xml").delete() & new File(bin, szId + ".zip").delete();
	}

	/**
	 * ListType 1 all within the archive months, 2 uploaded in the last 7 days, 3 search (name, number, client or
	 * installation), 4 archives (older than the archive months, with a folder per month), 6 templates, 7 recycle bin.
	 */
	static String certificateList(File live, File bin, Element data) throws Exception
	{
		String szListType = text(data, "ListType");
		String szSearch = text(data, "SearchText").toLowerCase(Locale.ENGLISH);
		int nMonths = 12;
		try
		{
			nMonths = Integer.parseInt(text(data, "ArchiveMonths"));
		}
		catch (NumberFormatException e)
		{
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
		Calendar archive = Calendar.getInstance();
		archive.add(Calendar.MONTH, -nMonths);
		Calendar recent = Calendar.getInstance();
		recent.add(Calendar.DAY_OF_MONTH, -7);

		StringBuilder files = new StringBuilder();
		Map<String, String> folders = new TreeMap<>();
		for (Map<String, String> info : certificates(szListType.equals("7") ? bin : live).values())
		{
			Date uploaded;
			try
			{
				uploaded = format.parse(info.get("DateUploaded"));
			}
			catch (ParseException e)
			{
				continue;
			}
			boolean bArchived = uploaded.before(archive.getTime());
			boolean bShow;
			if (szListType.equals("2"))
				bShow = uploaded.after(recent.getTime());
			else if (szListType.equals("3"))
			{
				String szText = (info.get("CertificateName") + " " + info.get("CertificateNumber") + " " + info.get("ClientName") + " " + info.get("ClientPostcode")
					+ " " + info.get("InstallationName") + " " + info.get("InstallationAddress1") + " " + info.get("InstallationPostcode")).toLowerCase(Locale.ENGLISH);
				bShow = !szSearch.isEmpty() && szText.contains(szSearch);
			}
			else if (szListType.equals("4"))
				bShow = bArchived;
			else if (szListType.equals("6"))
				bShow = "1".equals(info.get("Template"));
			else if (szListType.equals("7"))
				bShow = true;
			else
				bShow = !bArchived;
			if (!bShow)
				continue;
			files.append("<Item>").append(recordXml(info)).append("</Item>");
			if (szListType.equals("4"))
				folders.put(new SimpleDateFormat("yyyyMM", Locale.ENGLISH).format(uploaded), new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(uploaded));
		}
		StringBuilder xml = new StringBuilder("<Folders>");
		for (Map.Entry<String, String> folder : folders.entrySet())
			xml.append("<Item>").append(element("RecordID", folder.getKey())).append(element("Name", folder.getValue())).append("</Item>");
		return xml.append("</Folders><Files>").append(files).append("</Files>").toString();
	}

	// ** Web backups **

	Reply webBackup(Map<String, String> fields, byte[] file) throws Exception
	{
		String szAction = fields.get("action");
		String szRefusal = licenceRefusal(fields);
		if (!szRefusal.isEmpty())
			return Reply.xml("<Data>" + szRefusal + "</Data>");
		File folder = new File(m_Data, "webbackup/" + safe(fields.get("email")));
		Element data = fields.containsKey("xmldata") ? parseXml(fields.get("xmldata")) : null;

		if (szAction.equals("uploadfile"))
		{
			if (file == null)
				return Reply.xml("<Data>" + element("Result", "RETCODE=-1") + "</Data>");
			String szId = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ENGLISH).format(new Date());
			Map<String, String> info = new LinkedHashMap<>();
			info.put("RecordID", szId);
			info.put("FileName", text(data, "Name"));
			info.put("DateCreated", now());
			info.put("Automatic", text(data, "Automatic"));
			writeRecord(new File(folder, szId + ".xml"), info);
			Files.write(new File(folder, szId + ".zip").toPath(), file);
			return Reply.xml("<Data>" + licenceOk(fields) + "</Data>");
		}
		if (szAction.equals("getfilelist"))
		{
			StringBuilder xml = new StringBuilder("<Items>");
			String[] names = folder.list();
			if (names != null)
			{
				Arrays.sort(names);
				for (int i = names.length - 1; i >= 0; i--)
					if (names[i].endsWith(".xml"))
						xml.append("<Item>").append(recordXml(readRecord(new File(folder, names[i])))).append("</Item>");
			}
			return Reply.xml("<Data>" + licenceOk(fields) + xml.append("</Items>") + "</Data>");
		}
		if (szAction.equals("downloadfile"))
		{
			File zip = new File(folder, safe(text(data, "RecordID")) + ".zip");
			if (!zip.exists())
				return Reply.xml("<Data>" + element("Result", "RETCODE=-1") + "</Data>");
			return new Reply(Files.readAllBytes(zip.toPath()), "application/zip");
		}
		if (szAction.equals("deletefile"))
		{
			String szId = safe(text(data, "RecordID"));
			boolean bDone = new File(folder, szId + ".xml").delete() & new File(folder, szId + ".zip").delete();
			return Reply.xml("<Data>" + (bDone ? licenceOk(fields) : element("Result", "RETCODE=-1")) + "</Data>");
		}
		return Reply.xml("<Data>" + element("Result", "RETCODE=-1") + "</Data>");
	}

	// ** Shared address book **

	static final String[] ADDRESS_FIELDS = {"ID", "Type", "Name", "Address1", "Address2", "Address3", "Postcode", "TelephoneNo", "Email"};

	/** action getlist lists the addresses of addresstype (1 client, 2 installation); update adds, updates and removes. */
	Reply addressBook(Map<String, String> fields) throws Exception
	{
		String szRefusal = licenceRefusal(fields);
		if (!szRefusal.isEmpty())
			return Reply.xml("<Data>" + szRefusal + "</Data>");
		String szType = fields.containsKey("addresstype") ? fields.get("addresstype") : "1";
		File folder = new File(m_Data, "addressbook/" + safe(fields.get("email")) + "/" + safe(szType));
		StringBuilder xml = new StringBuilder("<Data>" + licenceOk(fields));

		if ("getlist".equals(fields.get("action")))
		{
			xml.append("<Addresses>");
			for (Map<String, String> address : addresses(folder).values())
				xml.append("<Item>").append(recordXml(address)).append("</Item>");
			return Reply.xml(xml.append("</Addresses></Data>").toString());
		}

		Element data = parseXml(fields.get("xmldata"));
		xml.append("<AddressesAdd>");
		for (Element item : items(data, "AddressesAdd"))
		{
			TreeMap<Integer, Map<String, String>> list = addresses(folder);
			Map<String, String> address = address(item);
			address.put("ID", String.valueOf(list.isEmpty() ? 1 : list.lastKey() + 1));
			writeRecord(new File(folder, address.get("ID") + ".xml"), address);
			xml.append("<Item>").append(element("Result", "RETCODE=1")).append(recordXml(address)).append("</Item>");
		}
		xml.append("</AddressesAdd><AddressesUpdate>");
		for (Element item : items(data, "AddressesUpdate"))
		{
			Map<String, String> address = address(item);
			File file = new File(folder, safe(address.get("ID")) + ".xml");
			boolean bFound = file.exists();
			if (bFound)
				writeRecord(file, address);
			xml.append("<Item>").append(element("Result", bFound ? "RETCODE=1" : "RETCODE=-1")).append(recordXml(address)).append("</Item>");
		}
		xml.append("</AddressesUpdate><AddressesRemove>");
		for (Element item : items(data, "AddressesRemove"))
		{
			String szId = text(item, "ID");
			boolean bFound = new File(folder, safe(szId) + ".xml").delete();
			xml.append("<Item>").append(element("Result", bFound ? "RETCODE=1" : "RETCODE=-1")).append(element("ID", szId)).append("</Item>");
		}
		return Reply.xml(xml.append("</AddressesRemove></Data>").toString());
	}

	static Map<String, String> address(Element item)
	{
		Map<String, String> address = new LinkedHashMap<>();
		for (String szField : ADDRESS_FIELDS)
			address.put(szField, text(item, szField));
		return address;
	}

	static TreeMap<Integer, Map<String, String>> addresses(File folder) throws Exception
	{
		TreeMap<Integer, Map<String, String>> list = new TreeMap<>();
		File[] files = folder.listFiles();
		if (files != null)
			for (File file : files)
			{
				Map<String, String> address = readRecord(file);
				list.put(Integer.valueOf(address.get("ID")), address);
			}
		return list;
	}

	// ** Postcodes **

	/** action lookup lists the addresses of a postcode; getaddress answers one address by its id. */
	Reply postcode(Map<String, String> fields) throws Exception
	{
		String szRefusal = licenceRefusal(fields);
		if (!szRefusal.isEmpty())
			return Reply.xml("<Postcode>" + szRefusal + "</Postcode>");
		List<String[]> rows = new ArrayList<>();
		for (String szLine : Files.readAllLines(m_Postcodes.toPath(), StandardCharsets.UTF_8))
			if (!szLine.trim().isEmpty() && !szLine.startsWith("#"))
				rows.add(szLine.split("\\|", -1));

		if ("getaddress".equals(fields.get("action")))
		{
			for (String[] row : rows)
				if (row[0].equals(fields.get("addressid")))
					return Reply.xml("<Postcode>" + element("Result", "RETCODE=1") + element("AddressName", row[2]) + element("AddressLine1", row[3])
						+ element("AddressLine2", row[4]) + element("AddressLine3", row[5]) + element("AddressPostcode", row[1]) + "</Postcode>");
			return Reply.xml("<Postcode>" + element("Result", "RETCODE=-1") + "</Postcode>");
		}

		String szPostcode = String.valueOf(fields.get("postcode")).replace(" ", "").toUpperCase(Locale.ENGLISH);
		StringBuilder xml = new StringBuilder("<Postcode>" + element("Result", "RETCODE=1") + "<Addresses>");
		for (String[] row : rows)
			if (row[1].replace(" ", "").equalsIgnoreCase(szPostcode))
			{
				StringBuilder szData = new StringBuilder(row[2]);
				for (int i = 3; i <= 5; i++)
					if (!row[i].isEmpty())
						szData.append(", ").append(row[i]);
				szData.append(", ").append(row[1]);
				xml.append("<Address>").append(element("ID", row[0])).append(element("Data", szData.toString())).append("</Address>");
			}
		return Reply.xml(xml.append("</Addresses></Postcode>").toString());
	}

	// ** Problem reports **

	/** Keeps the report (fields and uploaded zip) under a new ticket number, counting up from 100001. */
	synchronized Reply submitProblem(Map<String, String> fields, byte[] file) throws IOException
	{
		File folder = new File(m_Data, "submitproblem");
		folder.mkdirs();
		int nTicket = 100001;
		String[] names = folder.list();
		for (String szName : names)
			nTicket = Math.max(nTicket, Integer.parseInt(szName) + 1);
		File ticket = new File(folder, String.valueOf(nTicket));
		ticket.mkdirs();
		StringBuilder message = new StringBuilder();
		for (String szField : new String[]{"subject", "name", "email", "message"})
			message.append(szField).append(": ").append(fields.get(szField)).append("\n");
		Files.write(new File(ticket, "message.txt").toPath(), message.toString().getBytes(StandardCharsets.UTF_8));
		if (file != null)
			Files.write(new File(ticket, "upload.zip").toPath(), file);
		return Reply.xml("<Data>" + element("Result", "RETCODE=1") + element("TicketNo", String.valueOf(nTicket)) + "</Data>");
	}
}
