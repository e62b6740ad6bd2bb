package dorlavia.co.uk.common;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.w3c.dom.Node;

public class Common 
{
	public static String LISTS_VERSION = "3.5";
	
	/**
	 * Converts "dd/MM/yyyy" to "yyyyMMdd", e.g. "05/03/2021" becomes "20210305". Input that fails
	 * to parse is returned unchanged.
	 */
	public static String GetDateUS(String sDate)
	{
		try 
		{
			Date date = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).parse(sDate);
			sDate = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(date);
		} 
		catch (ParseException e) 
		{
		}
		
		return sDate;
	}	
	
	/**
	 * Converts "HHmm" to "HH:mm", e.g. "0930" becomes "09:30". Both "" and "-1" give "", and
	 * unparseable input is returned unchanged.
	 */
	public static String GetTimeUK(String sTime)
	{
		if (sTime.equals("") || sTime.equals("-1")) return "";
		
		try 
		{
			Date date = new SimpleDateFormat("HHmm", Locale.ENGLISH).parse(sTime);
			sTime = new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(date);
		} 
		catch (ParseException e) 
		{
		}
		
		return sTime;
	}	
	
	/**
	 * Converts "HH:mm" back to "HHmm". Unlike GetTimeUK, "-1" is not treated as empty here.
	 */
	public static String GetTimeUS(String sTime)
	{
		if (sTime.equals("")) return "";
		
		try 
		{
			Date date = new SimpleDateFormat("HH:mm", Locale.ENGLISH).parse(sTime);
			sTime = new SimpleDateFormat("HHmm", Locale.ENGLISH).format(date);
		} 
		catch (ParseException e) 
		{
		}
		
		return sTime;
	}	
	
	public static String GetDateToday()
	{
		Calendar cal = Calendar.getInstance();
		return new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(cal.getTime());
	}
	
	public static String GetDateUpdatedOLD()
	{
		Calendar cal = Calendar.getInstance();
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(cal.getTime());
	}		
	
	public static String GetDateUpdatedDB()
	{
		Calendar cal = Calendar.getInstance();
		return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(cal.getTime());
	}		

	public static String GetTimeUpdatedDB()
	{
		Calendar cal = Calendar.getInstance();
		return new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(cal.getTime());
	}		

	public static String GetDateCreated()
	{
		Calendar cal = Calendar.getInstance();
		return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ENGLISH).format(cal.getTime());
	}	
	
	public static String GetDateAddYears(String sFormat, int iYears)
	{
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat(sFormat, Locale.ENGLISH);
		cal.add(Calendar.YEAR, iYears);
		return sdf.format(cal.getTime());
	}
	
	/**
	 * Gas is checked before PAT, so if both are true the result is 2; 1 is the default.
	 */
	public static int GetProductGroupID(Context context)
	{
		if (IsGas(context)) return 2;
		else if (IsPAT(context)) return 3;
		else return 1;
	}
	
	public static long FileSize(String sFileName, Context context)
	{
		File fileObject = new File(FileGetAppData(context), sFileName);
		return fileObject.length();
	}
	
	public static boolean FileExistsAsset(String sFileName, Context context)
	{
		AssetManager assetManager = context.getAssets();
		boolean bOK = false;
		
		try
		{
			assetManager.open(sFileName);
			bOK = true;
		} 
		catch (IOException e1) 
		{
			bOK = false;
		}
		
		return bOK;
	}
	
	public static boolean FileExists(String sFileName, Context context)
	{
		File fileObject = new File(FileGetAppData(context), sFileName);
		return fileObject.exists();
	}
	
	public static List<File> FileGetList(File folder)
	{
		List<File> files = new ArrayList<File>();
		// listFiles() returns null for a path that is not a readable directory, and the loop then
		// throws.
		for (File fileEntry : folder.listFiles())
		{
			if (fileEntry.isDirectory())
			{
				// The result is a flat list of files from every level of the tree; directories
				// themselves are never added.
				files.addAll(FileGetList(fileEntry));
			}
			else
			{
				files.add(fileEntry);
			}
		}
		return files;
	}
	
	/**
	 * Both arguments are full paths and are not resolved against the app data folder. Any
	 * exception gives false, and the streams are not closed when that happens.
	 */
	public static boolean FileCopy(String sFileNameSrc, String sFileNameDest, Context context)
	{
	    byte[] buffer = new byte[1024];
	    boolean bOK = false;
	    FileInputStream fileIn=null;
	    FileOutputStream fileOut=null;
	        
		DebugPrint("CopyFile(" + sFileNameSrc + "," + sFileNameDest + ")");

		try
		{		
	        fileIn = new FileInputStream(sFileNameSrc);
	        fileOut = new FileOutputStream(sFileNameDest);
	        
	        while (true) 
            { 
            	int length = fileIn.read(buffer); 
            	
            	// read() returns -1 at end of stream; stopping on 0 as well also ends the copy.
            	if (length <= 0) {break;} 
            	
            	fileOut.write(buffer, 0, length); 
            } 
            
            fileOut.flush(); 
            fileOut.close(); 
            fileIn.close();
            bOK = true;
		}
		catch (Exception e)
		{
			System.out.println(e);
		}	
		
		return bOK;
	}
	
	public static String FileGetName(String sFileName)
	{
		int iPos=0;
		
		if(sFileName == null) return "";	
		
		iPos = sFileName.lastIndexOf("/");
		
		if(iPos != -1)
		{
			sFileName = sFileName.substring(iPos+1);
		}

		return sFileName;
	}	
	
	/**
	 * Strips the folder and the last extension, e.g. "a/b/report.v2.pdf" becomes "report.v2".
	 */
	public static String FileGetTitle(String sFileName)
	{
		int iPos=0;
		int iPosDot=0;
		
		iPos = sFileName.lastIndexOf("/");
		if(iPos != -1)
		{
			sFileName = sFileName.substring(iPos+1);
		}
		
		iPosDot = sFileName.lastIndexOf(".");
		if(iPosDot != -1)
		{
			sFileName = sFileName.substring(0, iPosDot);
		}
		
		return sFileName;
	}
	
	/**
	 * Keeps the text before the first slash, e.g. "templates/x.xml" becomes "templates".
	 */
	public static String FileGetRoot(String sFileName)
	{
		int iPos=0;
		
		iPos = sFileName.indexOf("/");
		
		if(iPos != -1)
		{
			sFileName = sFileName.substring(0, iPos);
		}	
		
		return sFileName;
	}	
	
	/**
	 * The result includes the dot, e.g. ".pdf". A name with no dot is returned whole.
	 */
	public static String FileGetExtension(String sFileName)
	{
		int iPos=0;
		
		iPos = sFileName.lastIndexOf(".");
		
		if(iPos != -1)
		{
			sFileName = sFileName.substring(iPos);
		}	
		
		return sFileName;
	}	
	
	public static boolean FileDelete(String sFile, Context context)
	{
		boolean bIsDeleted = true;
		
    	File file = new File(FileGetAppData(context), sFile);
    	
    	// A missing file returns false, so false means either absent or not deleted.
    	if(!file.exists()) return false;
    	
    	bIsDeleted = file.delete();
    	
        if(bIsDeleted)
            DebugPrint("Deleteing 1: " + FileGetAppData(context) + "/" + sFile);
        else
            DebugPrint("Deleteing 0: " + FileGetAppData(context) + "/" + sFile);
    	
    	return bIsDeleted;
	}
	
	/**
	 * The folder name depends on the product, with the same Gas-before-PAT order as
	 * GetProductGroupID. A failed mkdir is only logged, and the File is still returned.
	 */
	public static File FileGetAppData(Context context)
	{
		File sdCard;
		File folder;

		String  state = Environment.getExternalStorageState();

		if (state.equals(Environment.MEDIA_MOUNTED)) 
		{
		    // We can read and write the media
			sdCard = Environment.getExternalStorageDirectory();
			
			String sFolder = "EasyCert";
			
			if(IsGas(context)) sFolder = "EasyGas";
			else if(IsPAT(context)) sFolder = "EasyPAT";
			
			folder = new File(sdCard, sFolder);
			
			if (!folder.exists())
			{
				if (!folder.mkdir()) 
				{
					Common.DebugPrint("ERROR creating folder: " + sFolder);
				}
			}
		} 
		else 
		{
			// When external storage is not mounted, the app-specific external directory is used
			// instead, which may be null.
			folder = context.getExternalFilesDir(null);
		}	
		
		return folder;
	}

	public static File GetAppPathTemp(Context context)
	{
		File sdCard;
		File folder;

		String  state = Environment.getExternalStorageState();

		if (state.equals(Environment.MEDIA_MOUNTED)) 
		{
		    // We can read and write the media
			
			sdCard = context.getExternalFilesDir(null);
			
			folder = new File(sdCard, "temp");

			if (!folder.exists())
			{
				if (!folder.mkdir()) 
				{
					Common.DebugPrint("ERROR creating folder: \temp");
				}
			}
			
		} 
		else 
		{
			folder = context.getExternalFilesDir(null);
		}	
		
		return folder;
	}
	
	public static String FileGetMD5Hash(String sFile, Context context)
	{
		String sHash="";
		
		try 
		{
			// Any failure here, including a missing file, returns an empty string rather than
			// throwing, so callers cannot tell an unreadable file from a failed digest.
			InputStream fs = new FileInputStream(FileGetAppData(context) + "/" + sFile);
		    
		    byte[] buffer = new byte[1024];
	
	        MessageDigest complete = MessageDigest.getInstance("MD5");
	        int numRead;
	
	        do 
	        {
	            // A read of zero bytes is skipped and the loop keeps going; only -1 ends it.
	            numRead = fs.read(buffer);
	            
	            if (numRead > 0) 
	            {
	                complete.update(buffer, 0, numRead);
	            }
	        } 
	        while (numRead != -1);
	
	        fs.close();
	        
	        byte[] b = complete.digest();
	        
	        for (int i = 0; i < b.length; i++) 
	        {
	            // Adding 0x100 forces a three-digit hex string and substring(1) drops the leading
	            // 1, so every byte gives exactly two digits with a leading zero kept, e.g. 0x0A
	            // becomes "10a" then "0a".
	            sHash += Integer.toString((b[i] & 0xff) + 0x100, 16).substring(1);
	        }
		} 
		catch (Exception e) 
		{
			
		}	

		return sHash;
	}
	
	public static String ReadSetting(String sGroup, String sName, String sFile, Context context)
	{
		String sValue = "";
		
		if(!FileExists(sFile, context)) return sValue;
		
		XMLHandler xmlHandler = new XMLHandler(context);
		
		// An empty string is returned when the file is missing or cannot be opened.
		if(!xmlHandler.OpenFile(sFile)) return sValue;
		
		Node nodeGroup;
		
		nodeGroup = xmlHandler.getNodeFromPath("//" + sGroup);
		
		sValue = xmlHandler.getNodeValue(sName, nodeGroup);
		
		return sValue;
	}
	
	public static void WriteSetting(String sGroup, String sName, String sValue, String sFile, Context context)
	{
		XMLHandler xmlHandler = new XMLHandler(context);
		
		// The group name becomes the root element only when there is no root, and the value is
		// then set directly under the root. This means an existing file keeps its root, whatever
		// sGroup is passed.
		xmlHandler.OpenFile(sFile, true);
		
		if(xmlHandler.getRoot() == null) xmlHandler.addRoot(sGroup);
		
		Node nodeGroup;
		
		nodeGroup = xmlHandler.getRoot();
		
		xmlHandler.setNodeValue(sName, sValue, nodeGroup);
		
		xmlHandler.SaveFile();	
	}
	
	public static String ReadLogoSetting(String sLogo, String sName, String sFile, Context context)
	{
		String sValue = "";

		if(!FileExists(sFile, context)) return sValue;
		
		XMLHandler xmlHandler = new XMLHandler(context);
		
		if(!xmlHandler.OpenFile(sFile)) return sValue;
		
		XMLNodeList nodesSetting;
		Node nodeLogo;
		int c;
		
		nodesSetting = xmlHandler.getNodesFromPath("//Logos/Logo");
		
		for (c = 0; c < nodesSetting.getLength(); c++) 
		{
			nodeLogo = nodesSetting.item(c);
			
			// Only the first Logo whose File value matches is used.
			if(xmlHandler.getNodeValue("File", nodeLogo).equals(sLogo))
			{
				sValue = xmlHandler.getNodeValue(sName, nodeLogo);
				break;	
			}
		}
		
		return sValue;
	}
	
	public static void WriteLogoSetting(String sLogo, String sName, String sValue, String sFile, Context context)
	{
		XMLHandler xmlHandler = new XMLHandler(context);
		
		xmlHandler.OpenFile(sFile, true);
		
		XMLNodeList nodesSetting;
		Node nodeLogo;
		int c;
		
		nodesSetting = xmlHandler.getNodesFromPath("//Logos/Logo");
		
		// When no Logo matches, nothing changes, but the file is saved anyway.
		for (c = 0; c < nodesSetting.getLength(); c++) 
		{
			nodeLogo = nodesSetting.item(c);
			
			if(xmlHandler.getNodeValue("File", nodeLogo).equals(sLogo))
			{	
				xmlHandler.setNodeValue(sName, sValue, nodeLogo);
				break;
			}
		}
		
		xmlHandler.SaveFile();	
	}
	
	public static void SetupDefaultSettings(Context context)
	{
		File folder = new File(FileGetAppData(context), "certificates");
		
		if (!folder.exists())
		{
			folder.mkdirs();
		}
		
		folder = new File(FileGetAppData(context), "templates");
		
		if (!folder.exists())
		{
			folder.mkdirs();
		}		
		
		boolean bOverwrite = false;
		/* Overwrite the default lists when the stored lists version differs */
		String sListsVersion = ReadSetting("Settings", "ListsVersion", "settings.xml", context);
		// Any stored value other than LISTS_VERSION, including the empty string returned when
		// settings.xml or the key is absent, makes the default lists get overwritten.
		bOverwrite = !sListsVersion.equals(LISTS_VERSION);
		
		if (bOverwrite)
			SetupDefaultLists(true, context);
		else
			SetupDefaultLists(false, context);
		
		// Custom lists are never overwritten here, whatever the stored lists version is.
		SetupDefaultListsCustom(false, context);
	
		
		if(Common.IsGas(context))
		{
			// Each print default is written only when its setting reads back empty, so values the
			// user has already chosen are kept.
			if(ReadSetting("Settings", "PrintHeadingStyle", "settings.xml", context).equals("")) WriteSetting("Settings", "PrintHeadingStyle", String.valueOf(CertificatePDFProgress.HEADING_RECTANGLE_LEFT), "settings.xml", context);
			
			// Heading2 and the heading text colour are set only when Heading1 is empty, so the
			// three are seeded together or not at all.
			if(ReadSetting("Settings", "PrintColourHeading1", "settings.xml", context).equals(""))
			{
				WriteSetting("Settings", "PrintColourHeading1", "255 255 0", "settings.xml", context);
				WriteSetting("Settings", "PrintColourHeading2", "255 255 0", "settings.xml", context);
				WriteSetting("Settings", "PrintColourHeadingText", "0 0 0", "settings.xml", context);
			}
		}
		
		if((Common.IsPAT(context) || Common.IsGas(context)) && ReadSetting("Settings", "PrintWarnings1", "settings.xml", context).equals("")) WriteSetting("Settings", "PrintWarnings1", "1", "settings.xml", context);
	}	
}
