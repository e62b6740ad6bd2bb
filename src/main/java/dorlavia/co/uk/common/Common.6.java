package dorlavia.co.uk.common;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Common {

	// check-report-type values
	public static int DOM_ELECTRICAL_INSTALLATION_CERTIFICATE = 1;
	public static int DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT = 57;
	public static int DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT = 95;
	public static int CONTINUATION_DB_DOMESTIC = 2;
	
	public static void UpdateInstrument(String instName, String newName, String mf, String ir, String co, String ee, String efl, String rcd, String def, Context con)
	{
		XMLHandler ximp = new XMLHandler(con);
		ximp.OpenFile("company.xml", true);
		if (ximp.getRoot() == null)
			ximp.addRoot("Settings");
			
		if (ximp.getNodeFromPath("//Instruments") == null) {
			Element entry = ximp.createElement("Instruments");
			ximp.getRoot().appendChild(entry);
		}
		
		Node newNode = null;
		boolean nodeExists = false;
		Node startNode = ximp.getNodeFromPath("//Instruments");
		
		// "-1" means a new instrument: no lookup is done and a new Instrument node is always
		// appended. The match is on the Name text, so renaming works by passing the old name as
		// instName.
		if (!instName.equals("-1")) {
			XMLNodeList nodes = ximp.getNodesFromPath("//Instruments/Instrument");
			for (int i = 0; i < nodes.getLength(); i++) {
				Node thisNode = nodes.item(i);
				if (ximp.getNodeValue("Name", thisNode).equals(instName)) {
					nodeExists = true;
					newNode = thisNode;
					break;
				}
			}
		}
		
		if (!nodeExists) {
			newNode = ximp.createElement("Instrument");
			startNode.appendChild(newNode);
		}
		
		// ID is always written as "0", so records are told apart only by Name.
		ximp.setNodeValue("ID", "0", newNode);
		ximp.setNodeValue("Name", newName, newNode);
		ximp.setNodeValue("Multifunctional", mf, newNode);
		ximp.setNodeValue("InsulationResistance", ir, newNode);
		ximp.setNodeValue("Continuity", co, newNode);
		ximp.setNodeValue("EarthElectrode", ee, newNode);
		ximp.setNodeValue("EarthFaultLoop", efl, newNode);
		ximp.setNodeValue("RCD", rcd, newNode);
		ximp.setNodeValue("Default", def, newNode);
		
		// Clear the default flag on the other instruments
		if (def.equals("1")) {
			XMLNodeList nodes = ximp.getNodesFromPath("//Instruments/Instrument");
			for (int i = 0; i < nodes.getLength(); i++) {
				Node checkNode = nodes.item(i);
				if (!ximp.getNodeValue("Name", checkNode).equals(newName))
					ximp.setNodeValue("Default", "0", checkNode);
			}
		}
		
		// Save the company data to the XML file
		ximp.SaveFile();
	}
	
	public static void UpdateEngineer(String engId, String newName, String position, String gasIdNo, String def, Context con)
	{
		System.out.println("UpdateEngineer(" + engId + ", " + newName + ", " + position + ", " + def + ")");
		
		XMLHandler ximp = new XMLHandler(con);
		ximp.OpenFile("company.xml", true);
		if (ximp.getRoot() == null)
			ximp.addRoot("Settings");
			
		if (ximp.getNodeFromPath("//Engineers") == null) {
			Element entry = ximp.createElement("Engineers");
			ximp.getRoot().appendChild(entry);
		}
		
		Node newNode = null;
		boolean nodeExists = false;
		Node startNode = ximp.getNodeFromPath("//Engineers");
		
		// engId is compared against the Name element, not ID. "-1" forces a new Engineer node.
		if (!engId.equals("-1")) {
			XMLNodeList nodes = ximp.getNodesFromPath("//Engineers/Engineer");
			for (int i = 0; i < nodes.getLength(); i++) {
				Node thisNode = nodes.item(i);
				if (ximp.getNodeValue("Name", thisNode).equals(engId)) {
					nodeExists = true;
					newNode = thisNode;
					break;
				}
			}
		}
		
		if (!nodeExists) {
			newNode = ximp.createElement("Engineer");
			startNode.appendChild(newNode);
		}
		
		ximp.setNodeValue("ID", "0", newNode);
		ximp.setNodeValue("Name", newName, newNode);
		ximp.setNodeValue("Position", position, newNode);
		// "-1" leaves any existing GasIDNo unchanged instead of overwriting it.
		if (!gasIdNo.equals("-1")) 
			ximp.setNodeValue("GasIDNo", gasIdNo, newNode);
		ximp.setNodeValue("Default", def, newNode);
		
		// Clear the default flag on the other engineers
		if (def.equals("1")) {
			XMLNodeList nodes = ximp.getNodesFromPath("//Engineers/Engineer");
			for (int i = 0; i < nodes.getLength(); i++) {
				Node checkNode = nodes.item(i);
				if (!ximp.getNodeValue("Name", checkNode).equals(newName))
					ximp.setNodeValue("Default", "0", checkNode);
			}
		}
		
		// Save the company data to the XML file
		ximp.SaveFile();
	}
	
	/**
	 * Placeholder keys such as "N/A", "---", "N/V" and "LIM" are treated as no key. Matching is by
	 * substring, and the first Item in document order wins.
	 */
	public static String FindListItem(String autoGroup, String pos, String key, Context con)
	{
		// Returns the first list item containing the position (and the key, if given),
		// otherwise the position and key joined together.
		
		if (key.equalsIgnoreCase("N/A") || key.equalsIgnoreCase("---") || key.equalsIgnoreCase("N/V")
				|| key.equalsIgnoreCase("LIM"))
			key = "";
		
		String ret = pos + key;
		
		XMLHandler ximp = new XMLHandler(con);
		ximp.OpenFile("lists.xml");
		XMLNodeList nodes = ximp.getNodesFromPath("//" + autoGroup + "/Item");

		for (int i = 0; i < nodes.getLength(); i++) {
			NodeList cn = nodes.item(i).getChildNodes();
			if (cn.getLength() > 0) {
				Node n = cn.item(0);
				if (key.equals("") || pos.equals("")) {
					// Position and/or key is unspecified
					if (n.getNodeValue().indexOf(pos) != -1) {
						ret = n.getNodeValue(); 
						break;
					}
				}
				else {
					// Position and key is specified
					int keyIndex = n.getNodeValue().indexOf(key);
					int posIndex = n.getNodeValue().indexOf(pos);
					if (keyIndex != -1 && posIndex != -1) {
						ret = n.getNodeValue();
						break;
					}
				}
			}
		}
		
		return ret;
	}
		
	public static void UpdateQuickList(String autoGroup, String newValue, Context con)
	{
		if (newValue.equals(""))
			return; // Nothing to add
		
		// Appending happens only when the setting is not "0". Any other value, including an absent
		// setting, lets it through.
		if (ReadSetting("Settings", "ListsAutoAppend", "settings.xml", con).equals("0")) {
			return;
		}
		
		// The same value is passed as old and new, so an existing equal item is overwritten with
		// itself rather than duplicated.
		Common.UpdateList(autoGroup, newValue, newValue, con);
		
	}
	
	public static void UpdateSearchList(String autoGroup, String newValue, Context con)
	{
		XMLHandler ximp = new XMLHandler(con);
		if (!ximp.OpenFile("listscustom.xml")) {
			ximp.New("listscustom.xml");
			ximp.addRoot("Settings");
		}
			
		// See if we already have an entry with the same value
		int totalItems = 0;
		XMLNodeList nodes = ximp.getNodesFromPath("//" + autoGroup + "_Search/Item");
		for (int i = 0; i < nodes.getLength(); i++) {
			NodeList cn = nodes.item(i).getChildNodes();
			if (cn.getLength() > 0) {
				Node n = cn.item(0);
				if (n.getNodeValue().equals(newValue))
					return; // Item already exists, so return.
			}
			// Counts every Item, including empty ones with no text node, so empty items still
			// count toward the 50-item cap.
			totalItems++;
		}
		
		// Only store the most recent 50 items
		if (totalItems >= 50) {
			Node myNode = nodes.item(0);
			myNode.getParentNode().removeChild(myNode); 
		}
		
		// Create the group if it does not exist
		if (ximp.getNodeFromPath("//" + autoGroup + "_Search") == null) {
			Element entry = ximp.createElement(autoGroup + "_Search");
			ximp.getRoot().appendChild(entry);
		}
		
		// Position the node from where to start
		Node myNode = ximp.getNodeFromPath("//" + autoGroup + "_Search");
		Element eelement;
		// Add the data to this group
		eelement = ximp.createElement("Item");
		myNode.appendChild(eelement);
		eelement.appendChild(ximp.createTextNode(newValue));
		
		// Save the item to the XML file
		ximp.SaveFile();
	}
	
	public static void UpdateQuickListRecent(String autoGroup, String oldValue, String newValue, Context con)
	{
		XMLHandler ximp = new XMLHandler(con);
		if (!ximp.OpenFile("listscustom.xml")) {
			ximp.New("listscustom.xml");
			ximp.addRoot("Settings");
		}
			
		// See if we already have an entry with the same value
		int totalItems = 0;
		XMLNodeList nodes = ximp.getNodesFromPath("//" + autoGroup + "_Recent/Item");
		for (int i = 0; i < nodes.getLength(); i++) {
			NodeList cn = nodes.item(i).getChildNodes();
			if (cn.getLength() > 0) {
				Node n = cn.item(0);
				// The duplicate check matches oldValue, but newValue is what gets appended. When
				// oldValue is already present, nothing is added even if newValue differs.
				if (n.getNodeValue().equals(oldValue))
					return; // Item already exists, so return.
			}
			totalItems++;
		}
		
		// Only store the most recent 5 items
		if (totalItems >= 5) {
			Node myNode = nodes.item(0);
			myNode.getParentNode().removeChild(myNode); 
		}
		
		// Create the group if it does not exist
		if (ximp.getNodeFromPath("//" + autoGroup + "_Recent") == null) {
			Element entry = ximp.createElement(autoGroup + "_Recent");
			ximp.getRoot().appendChild(entry);
		}
		
		// Position the node from where to start
		Node myNode = ximp.getNodeFromPath("//" + autoGroup + "_Recent");
		Element eelement;
		// Add the data to this group
		eelement = ximp.createElement("Item");
		myNode.appendChild(eelement);
		eelement.appendChild(ximp.createTextNode(newValue));
		
		// Save the item to the XML file
		ximp.SaveFile();
	}
	
	public static void UpdateList(String autoGroup, String oldValue, String newValue, Context con)
	{	
		// Ignore the update to the ReminderJumpTo list
		if (autoGroup.equals("ReminderJumpTo"))
			return;
		
		XMLHandler ximp = new XMLHandler(con);
		
		boolean existingItemUpdated = false;
		boolean customList = false;
		
		// These groups are kept in listscustom.xml and also feed the _Recent list. All other
		// groups go to lists.xml.
		if (autoGroup.equals("AppLocation") || autoGroup.equals("AppType") || autoGroup.equals("AppMake") ||
			autoGroup.equals("AppModel") || autoGroup.equals("AppBurnerMake") || autoGroup.equals("AppBurnerModel") ||
			autoGroup.equals("AppDefect") || autoGroup.equals("AppRemedialAction") || 
			autoGroup.equals("AppSite") || autoGroup.equals("AppDescription") || autoGroup.equals("AppLocation") ||
			autoGroup.equals("AppFailedReason") || autoGroup.equals("AppComments") || 
			autoGroup.equals("AppSparesRequired") || autoGroup.equalsIgnoreCase("CircuitNo") ||
			autoGroup.equals("Circuits") || autoGroup.equals("Observations") || autoGroup.equals("InspectionSchedules") ||
			autoGroup.equals("DBDesignation") || autoGroup.equals("Extents") || autoGroup.equals("PurposeReports") || 
			autoGroup.equals("Limitations") || autoGroup.equals("ConditionInstallation") || autoGroup.equals("DeviationDetails") ) {

			customList = true;
			if (!ximp.OpenFile("listscustom.xml")) {
				ximp.New("listscustom.xml");
				ximp.addRoot("Settings");
			}
		}
		else {
			if (!ximp.OpenFile("lists.xml")) {
				ximp.New("lists.xml");
				ximp.addRoot("Settings");
			}
		}
			
		// Update the specified item in the list
		XMLNodeList nodes = ximp.getNodesFromPath("//" + autoGroup + "/Item");
		for (int i = 0; i < nodes.getLength(); i++) {
			NodeList cn = nodes.item(i).getChildNodes();
			if (cn.getLength() > 0) {
				Node n = cn.item(0);
				// Only the first Item whose text equals oldValue is renamed. If none matches,
				// newValue is appended as a new Item.
				if (n.getNodeValue().equals(oldValue))
				{
					n.setNodeValue(newValue);
					existingItemUpdated = true;
					break;
				}
			}
		}
		
		if (!existingItemUpdated) {	
			// Check to see if we have a node for this, and if not create one
			if (ximp.getNodeFromPath("//" + autoGroup) == null) {
				Element entry = ximp.createElement(autoGroup);
				ximp.getRoot().appendChild(entry);
			}
			
			// Position the node from where to start
			Node myNode = ximp.getNodeFromPath("//" + autoGroup);
			Element eelement;
			// Add the data to this group
			eelement = ximp.createElement("Item");
			myNode.appendChild(eelement);
			eelement.appendChild(ximp.createTextNode(newValue));
		}
		
		// Save the item to the XML file
		ximp.SaveFile();
		
		// Runs after SaveFile because it opens its own handler on listscustom.xml. Reversing the
		// order could let one save overwrite the other.
		if (customList)
			UpdateQuickListRecent(autoGroup, oldValue, newValue, con);
	}
	
	public static String GetShortCircuitCapacity(String std, String type, int checkReportType)
	{
		// Strips "BS EN " before "BS ". This order matters: testing "BS " first would leave "EN
		// ..." and match nothing below.
		if (std.startsWith("BS EN "))
			std = std.substring(6);
		if (std.startsWith("BS "))
			std = std.substring(3);
		
		// "6" is the default for a matched standard with an unlisted type. Unknown standards
		// return "" instead.
		String ret = "6";
		
		if (std.startsWith("88"))
			ret = "80"; // HRC Cartridge
		else if (std.startsWith("1361") && (type.equals("1") || type.equals("")))
			ret = "16.5";
		else if (std.startsWith("1361") && type.equals("2"))
			ret = "33";
		else if (std.startsWith("1362"))
			ret = "6";
		else if (std.startsWith("3036"))
			ret = "4";
		else if (std.startsWith("3871") || std.startsWith("60898")) {
			// Circuit breaker
			if (type.equals("1") || type.equals("2"))
				ret = "10";
			else if (type.equals("B")) {
				// Type B breakers return 6 on the domestic report types listed here, and 10 on any
				// other report type.
				if (checkReportType == DOM_ELECTRICAL_INSTALLATION_CERTIFICATE
						|| checkReportType == DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT
						|| checkReportType == DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT
						|| checkReportType == CONTINUATION_DB_DOMESTIC) {
					ret = "6";
				} else
					ret = "10";
			}
			else if (type.equals("C") || type.equals("3") || type.equals("D"))
				ret = "10";
			else
				return "";
		}
		else
			return "";
	
		return ret;
	}
	
	public static String GetMaximumZs(String std, String deviceRating, String standardRating, Context con)
	{
		// Uses indexOf instead of startsWith, yet still cuts a fixed 6 or 3 characters from the
		// front. The prefix is expected at the very start of std.
		if (std.indexOf("BS EN ") != -1)
			std = std.substring(6);
		if (std.indexOf("BS ") != -1)
			std = std.substring(3);
		String type = "";
		// Splits "<standard> - Type <x>" into std and type. The 8 is the length of " - Type ", so
		// for "60898 - Type B" type becomes "B" and std becomes "60898".
		int pos = std.indexOf(" - Type ");
		if (pos != -1) {
			type = std.substring(pos+8);
			std = std.substring(0, pos);
		}
		if ((pos = std.indexOf(" Fuse")) != -1) {
			std = std.substring(0, pos);
		}
		String calcRating = "";
		// Only the ratings 0.2, 0.4 and 5 have table entries; any other value gives "N/A" before
		// the file is opened.
		if (standardRating.equals("0.2") || standardRating.equals("0.4") || standardRating.equals("5"))
			;
		else
			return "N/A";
		
		if (std.equals(""))
			return "N/A";
		if (standardRating.equals(""))
			return "N/A";
		if (deviceRating.equals(""))
			return "N/A";
	
		XMLHandler ximp = new XMLHandler(con);
		ximp.OpenFile(R.raw.maximumzs);
		
		// "88 " and "88-2" both map to the 88-2 tables. "88-3" is checked separately because it
		// does not start with "88 " or "88-2".
		if (std.startsWith("88 ") || std.startsWith("88-2")) {
			if (standardRating.equals("0.2"))
				calcRating = "BS88-2-02";
			else if (standardRating.equals("0.4"))
				calcRating = "BS88-2-04";
			else if (standardRating.equals("5"))
				calcRating = "BS88-2-5";
		}
		else if (std.startsWith("88-3")) {
			if (standardRating.equals("0.2"))
				calcRating = "BS88-3-02";
			else if (standardRating.equals("0.4"))
				calcRating = "BS88-3-04";
			else if (standardRating.equals("5"))
				calcRating = "BS88-3-5";
		}
		else if (std.startsWith("1361")) {
			if (standardRating.equals("0.2"))
					calcRating = "BS1361-02";
			else if (standardRating.equals("0.4"))
				calcRating = "BS1361-04";
			else if (standardRating.equals("5"))
				calcRating = "BS1361-5";
		}
		else if (std.startsWith("1362")) {
			if (standardRating.equals("0.2"))
				calcRating = "BS1362-02";
			else if (standardRating.equals("0.4"))
				calcRating = "BS1362-04";
			else if (standardRating.equals("5"))
				calcRating = "BS1362-5";
		}
		else if (std.startsWith("3036")) {
			if (standardRating.equals("0.2"))
				calcRating = "BS3036-02";
			else if (standardRating.equals("0.4"))
				calcRating = "BS3036-04";
			else if (standardRating.equals("5"))
				calcRating = "BS3036-5";
		}
		else if (std.startsWith("3871") || std.startsWith("60898") || std.startsWith("60947") || std.startsWith("61009")) {
			// Circuit breaker
			if (type.endsWith("1"))
				calcRating = "BREAKERSTYPE1";
			else if (type.endsWith("2"))
				calcRating = "BREAKERSTYPE2";
			else if (type.endsWith("B"))
				calcRating = "BREAKERSTYPEB";
			else if (type.endsWith("3") || type.endsWith("C"))
				calcRating = "BREAKERSTYPE3C";
			else if (type.endsWith("D")) {
				// Type D only has 0.4 and 5 entries. With 0.2, calcRating stays empty and the
				// lookup below is expected to give null, which returns "N/A".
				if (standardRating.equals("0.4"))
					calcRating = "BREAKERSTYPED-04";
				else if (standardRating.equals("5"))
					calcRating = "BREAKERSTYPED-5";
			}else if (type.endsWith("4")) {
				calcRating = "BREAKERSTYPE4";
			}
		}
		
		// An unmatched standard or type leaves calcRating empty, and the path becomes "//".
		Node myNode = ximp.getNodeFromPath("//" + calcRating);
		if (myNode == null)
			return "N/A";
		
		// The device rating is appended to the element name, so a rating of "32" reads the child
		// "Rating32" of the selected table.
		String ret = ximp.getNodeValue("Rating" + deviceRating, myNode);
		
		// Reduce the value to 80% when the MaximumZsValues setting is off
		if (Common.ReadSetting("Settings", "MaximumZsValues", "settings.xml", con).equals("0")) {
			if (!ret.equals("N/A")) {
				// Scales to 80 percent. Example: a table value of "2.5" gives 2.5 / 100 * 80 =
				// 2.0, and Float.toString gives "2.0".
				Float reduced = (Common.StringToFloat(ret) / 100) * 80;
				ret = Float.toString(reduced);
				
				// Only show 2 decimal places:
				int pointPos = ret.indexOf(".");
				if (pointPos != -1) {
					int newLength = pointPos + 3;
					if (newLength < ret.length()) {
						ret = ret.substring(0, newLength);
					}
				}
			}
		}
		return ret;
	}
	
	/**
	 * Truncates to two decimal places and does not round, despite the name. "0.999" gives "0.99".
	 * A string with no point, or with two or fewer decimals, is returned unchanged.
	 */
	public static String StringRoundUp(String str) {
		// Only show 2 decimal places:
		int pointPos = str.indexOf(".");
		if (pointPos != -1) {
			int newLength = pointPos + 3;
			if (newLength < str.length()) {
				str = str.substring(0, newLength);
			}
		}
		return str;
	}
	
	public static boolean IsMultiSignature(Context con) {
		if (ReadSetting("Settings", "PrintMultiSig", "settings.xml", con).equals("1"))
			return true;
		else
			return false;
	}

	public static boolean IsTablet(Context context) { 
	    // Treats any device with no phone radio as a tablet, so a phone-less device of any size
	    // counts as one.
	    return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType()
		== TelephonyManager.PHONE_TYPE_NONE;
	}
	
	public static boolean IsCert(Context con) {
		// Product is detected by a substring of the package name, so more than one of IsCert,
		// IsGas and IsPAT could be true.
		if (con.getPackageName().contains("easycert")) {
			return true;
		}
		else {
			return false;
		}
	}
	public static boolean IsGas(Context con) {
		if (con.getPackageName().contains("easygas")) {
			return true;
		}
		else {
			return false;
		}
	}
	public static boolean IsPAT(Context con) {
		if (con.getPackageName().contains("easypat")) {
			return true;
		}
		else {
			return false;
		}
	}
	
	public static void UpdateAccountInfo(String validUntil, Context con) {
		// Refresh the account information
		WriteSetting("Settings", "AccountExpired", "0", "settings.xml", con);
		WriteSetting("Settings", "AccountExpires", Common.GetDateUK(validUntil) , "settings.xml", con);
		WriteSetting("Settings", "AccountLastValidated", Common.GetDateUpdatedOLD(), "settings.xml", con);
	}
}
