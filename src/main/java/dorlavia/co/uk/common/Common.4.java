package dorlavia.co.uk.common;

import android.content.Context;

import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class Common {

    public static void SetupDefaultListsCustom(boolean fForceUpdate, Context context) {

        //--------------------------------------
        // Already Loaded ?
        //--------------------------------------

        if (FileExists("listscustom.xml", context)) {
            // When the file exists and no forced update is asked for, the user's current lists are
            // kept untouched. With fForceUpdate true the file is rebuilt from the defaults below,
            // and any items the user added are lost.
            if( !fForceUpdate) return;
        }

        DebugPrint("SetupDefaultListsCustom()");

        //--------------------------------------
        // Prepare
        //--------------------------------------

        XMLHandler xml  = new XMLHandler(context);
        // Starts a fresh document for listscustom.xml rather than loading the existing one, which
        // is why a forced update replaces the file instead of merging into it.
        xml.New("listscustom.xml");

        // Single root element; every list below hangs under it as a child whose tag name is the
        // key used to find that list later, so renaming a tag here orphans the matching list in
        // files already on the device.
        Element StdListItem = xml.createElement("Settings");
        xml.appendChild(StdListItem);

        //-------------------------------------------
        // Load Default Circuits
        //-------------------------------------------

        Element Node = xml.createElement("Circuits");
        StdListItem.appendChild(Node);
        // Items are stored in the order added, so this order is the display order unless the
        // reader sorts them. Most lists end with "N/A" as their final choice.
        SetupDefaultLists_Add("Circuit Not Tested",Node,xml);
        SetupDefaultLists_Add("Main Switch",Node,xml);
        SetupDefaultLists_Add("Main Switch Off-peak",Node,xml);
        SetupDefaultLists_Add("RCD Module",Node,xml);
        SetupDefaultLists_Add("Spare",Node,xml);
        SetupDefaultLists_Add("Switch Disconnector",Node,xml);
        SetupDefaultLists_Add("Way Not Available",Node,xml);

        //-------------------------------------------
    	/* Load Default Extent */
        //-------------------------------------------
        Node = xml.createElement("Extents");
        StdListItem.appendChild(Node);
        SetupDefaultLists_Add("100% of the installation.",Node,xml);
        SetupDefaultLists_Add("50% of the installation in accordance with item 3.8.2 of Guidance Note 3.",Node,xml);
        SetupDefaultLists_Add("25% of the installation  in accordance with item 3.8.2 of Guidance Note 3.",Node,xml);
        SetupDefaultLists_Add("Sub mains only as agreed.",Node,xml);
        SetupDefaultLists_Add("Sub mains and all associated circuits.",Node,xml);
        SetupDefaultLists_Add("Visual inspection only.",Node,xml);
        SetupDefaultLists_Add("None.",Node,xml);
        SetupDefaultLists_Add("N/A",Node,xml);

        //-------------------------------------------
		/* Load Default Purpose of Report */
        //-------------------------------------------
        Node = xml.createElement("PurposeReports");
        StdListItem.appendChild(Node);
        SetupDefaultLists_Add("Safety assessment requested by client.",Node,xml);
        SetupDefaultLists_Add("Insurance company request.",Node,xml);
        SetupDefaultLists_Add("Change of occupancy.",Node,xml);
        SetupDefaultLists_Add("Inspection after water damage.",Node,xml);
        SetupDefaultLists_Add("Inspection after fire / heat damage.",Node,xml);
        SetupDefaultLists_Add("Landlords safety report.",Node,xml);
        SetupDefaultLists_Add("Mortgage lender request.",Node,xml);
        SetupDefaultLists_Add("To assess compliance with BS 7671.",Node,xml);
        SetupDefaultLists_Add("Change of use of premises.",Node,xml);
        SetupDefaultLists_Add("Alterations and additions have been made to the installation.",Node,xml);
        SetupDefaultLists_Add("Significant change in loading of the installation.",Node,xml);
        SetupDefaultLists_Add("Reason to believe other damage has occurred to the installation.",Node,xml);
        SetupDefaultLists_Add("Absence of an installation certificate.",Node,xml);
        SetupDefaultLists_Add("HMO licence.",Node,xml);
        SetupDefaultLists_Add("Public entertainment licence.",Node,xml);
        SetupDefaultLists_Add("Other licence.",Node,xml);
        SetupDefaultLists_Add("Contractor no longer in business/available.",Node,xml);
        SetupDefaultLists_Add("Certification body request.",Node,xml);
        SetupDefaultLists_Add("Local Authority request.",Node,xml);
        SetupDefaultLists_Add("Other legal request.",Node,xml);
        SetupDefaultLists_Add("Part of a complaint investigation.",Node,xml);
        SetupDefaultLists_Add("N/A",Node,xml);

        //-------------------------------------------
		/* Load Default Limitations */
        //-------------------------------------------
        Node = xml.createElement("Limitations");
        StdListItem.appendChild(Node);
        SetupDefaultLists_Add("Characteristics of primary supply overcurrent device. No testing of HVAC control cables. No testing of unverified circuits.",Node,xml);
        SetupDefaultLists_Add("Characteristics of Primary Supply Overcurrent device. No testing of HVAC control cables. Routing of cables in prescribed zones or within mechanical protection.",Node,xml);
        SetupDefaultLists_Add("No Lifting of floor boards or inspection of loft space.",Node,xml);
        SetupDefaultLists_Add("As this is a Visual Condition Report, no testing has been carried out.",Node,xml);
        SetupDefaultLists_Add("N/A",Node,xml);

        //-------------------------------------------
        // Load Default Appliance Location
        //-------------------------------------------

        Node = xml.createElement("AppLocation");
        StdListItem.appendChild(Node);
        SetupDefaultLists_Add("1st Floor Office",Node,xml);
        SetupDefaultLists_Add("2nd Floor Office",Node,xml);
        SetupDefaultLists_Add("Bathroom",Node,xml);
        SetupDefaultLists_Add("Bed Room",Node,xml);
        SetupDefaultLists_Add("Board Room",Node,xml);
        SetupDefaultLists_Add("Canteen",Node,xml);
        SetupDefaultLists_Add("Cloak Room",Node,xml);
        SetupDefaultLists_Add("Cupboard",Node,xml);
        SetupDefaultLists_Add("Dining Room",Node,xml);
        SetupDefaultLists_Add("Ground Floor Office",Node,xml);
        SetupDefaultLists_Add("Passage",Node,xml);
        SetupDefaultLists_Add("Kitchen",Node,xml);
        SetupDefaultLists_Add("Landing",Node,xml);
        SetupDefaultLists_Add("Living Room",Node,xml);
        SetupDefaultLists_Add("Meeting Room",Node,xml);
        SetupDefaultLists_Add("Office",Node,xml);
        SetupDefaultLists_Add("Reception",Node,xml);
        SetupDefaultLists_Add("Study",Node,xml);
        SetupDefaultLists_Add("Toilets",Node,xml);
        SetupDefaultLists_Add("Warehouse",Node,xml);
        SetupDefaultLists_Add("Utility",Node,xml);
        SetupDefaultLists_Add("Garage",Node,xml);
        SetupDefaultLists_Add("Roof Space",Node,xml);
        SetupDefaultLists_Add("Outside",Node,xml);
        SetupDefaultLists_Add("Compartment",Node,xml);
        SetupDefaultLists_Add("No Record",Node,xml);
        SetupDefaultLists_Add("N/A",Node,xml);

        //-------------------------------------------
        // Load Default App Description
        //-------------------------------------------

        Node = xml.createElement("AppDescription");
        StdListItem.appendChild(Node);
        SetupDefaultLists_Add("110v Extension Lead",Node,xml);
        SetupDefaultLists_Add("240v Extension Lead",Node,xml);
        SetupDefaultLists_Add("Amplifier",Node,xml);
        SetupDefaultLists_Add("Answerphone",Node,xml);
        SetupDefaultLists_Add("Cash Register",Node,xml);
        SetupDefaultLists_Add("CD PlayerTC/VCR",Node,xml);
        SetupDefaultLists_Add("Chest Freezer",Node,xml);
        SetupDefaultLists_Add("Chest Fridge",Node,xml);
        SetupDefaultLists_Add("Coffee Maker",Node,xml);
        SetupDefaultLists_Add("Convector Heater",Node,xml);
        SetupDefaultLists_Add("Dehumidifier",Node,xml);
        SetupDefaultLists_Add("Desk Light",Node,xml);
        SetupDefaultLists_Add("Dish Washer",Node,xml);
        SetupDefaultLists_Add("Dryer",Node,xml);
        SetupDefaultLists_Add("Electric Blanket",Node,xml);
        SetupDefaultLists_Add("Electric Blender",Node,xml);
        SetupDefaultLists_Add("Electric Clock",Node,xml);
        SetupDefaultLists_Add("Electric Drill",Node,xml);
        SetupDefaultLists_Add("Electric Grinder",Node,xml);
        SetupDefaultLists_Add("Electric Iron",Node,xml);
        SetupDefaultLists_Add("Electric Juicer",Node,xml);
        SetupDefaultLists_Add("Electric Kettle",Node,xml);
        SetupDefaultLists_Add("Electric Knife",Node,xml);
        SetupDefaultLists_Add("Extension",Node,xml);
        SetupDefaultLists_Add("Extension Cable 4-way",Node,xml);
        SetupDefaultLists_Add("Extension Reel",Node,xml);
        SetupDefaultLists_Add("Fan",Node,xml);
        SetupDefaultLists_Add("Fan Heater",Node,xml);
        SetupDefaultLists_Add("Fax Machine",Node,xml);
        SetupDefaultLists_Add("Floor Polisher",Node,xml);
        SetupDefaultLists_Add("Freezer",Node,xml);
        SetupDefaultLists_Add("Fridge",Node,xml);
        SetupDefaultLists_Add("Fridge/Freezer",Node,xml);
        SetupDefaultLists_Add("Fryer",Node,xml);
        SetupDefaultLists_Add("Hair Dryer",Node,xml);
        SetupDefaultLists_Add("Hot Plate",Node,xml);
        SetupDefaultLists_Add("IEC Lead",Node,xml);
        SetupDefaultLists_Add("Insect Repellent",Node,xml);
        SetupDefaultLists_Add("Inspection Lamp",Node,xml);
        SetupDefaultLists_Add("Kettle",Node,xml);
        SetupDefaultLists_Add("Label Printer",Node,xml);
        SetupDefaultLists_Add("Microwave",Node,xml);
        SetupDefaultLists_Add("Monitor",Node,xml);
        SetupDefaultLists_Add("Music System",Node,xml);
        SetupDefaultLists_Add("Oil-filled Radiator",Node,xml);
        SetupDefaultLists_Add("Oven",Node,xml);
        SetupDefaultLists_Add("Oven/Grill",Node,xml);
        SetupDefaultLists_Add("Overhead Projector",Node,xml);
        SetupDefaultLists_Add("PC",Node,xml);
        SetupDefaultLists_Add("Photo Copier",Node,xml);
        SetupDefaultLists_Add("Portable Flood Light",Node,xml);
        SetupDefaultLists_Add("Portable Side Lamp (110v)",Node,xml);
        SetupDefaultLists_Add("Printer",Node,xml);
        SetupDefaultLists_Add("Printing Machine",Node,xml);
        SetupDefaultLists_Add("Projector",Node,xml);
        SetupDefaultLists_Add("Radio",Node,xml);
        SetupDefaultLists_Add("Radio Cassette",Node,xml);
        SetupDefaultLists_Add("Radio Clock",Node,xml);
        SetupDefaultLists_Add("Sandwich Toaster",Node,xml);
        SetupDefaultLists_Add("Scanner",Node,xml);
        SetupDefaultLists_Add("Spin Dryer",Node,xml);
        SetupDefaultLists_Add("Table Lamp",Node,xml);
        SetupDefaultLists_Add("Toaster",Node,xml);
        SetupDefaultLists_Add("TV",Node,xml);
        SetupDefaultLists_Add("Vacuum Cleaner",Node,xml);
        SetupDefaultLists_Add("VCR",Node,xml);
        SetupDefaultLists_Add("Washing Machine",Node,xml);
        SetupDefaultLists_Add("N/A",Node,xml);

        //-------------------------------------------
        // Load Default App Type
        //-------------------------------------------

        Node = xml.createElement("AppType");
        StdListItem.appendChild(Node);
        SetupDefaultLists_Add("Central Heating",Node,xml);
        SetupDefaultLists_Add("Oven",Node,xml);
        SetupDefaultLists_Add("Space Heater",Node,xml);
        SetupDefaultLists_Add("Warm Air",Node,xml);
        SetupDefaultLists_Add("Laundry",Node,xml);
        SetupDefaultLists_Add("Leisure",Node,xml);
        SetupDefaultLists_Add("Water Heater",Node,xml);
        SetupDefaultLists_Add("Fridge",Node,xml);
        SetupDefaultLists_Add("Air Conditioning",Node,xml);
        SetupDefaultLists_Add("Hob",Node,xml);
        SetupDefaultLists_Add("Cooker",Node,xml);
        SetupDefaultLists_Add("N/A",Node,xml);

        //-------------------------------------------
        // Load Default App Make
        //-------------------------------------------

        Node = xml.createElement("AppMake");
        StdListItem.appendChild(Node);
        SetupDefaultLists_Add("Alpha",Node,xml);
        SetupDefaultLists_Add("Baxi",Node,xml);
        SetupDefaultLists_Add("Bosch",Node,xml);
        SetupDefaultLists_Add("Cannon",Node,xml);
        SetupDefaultLists_Add("Electrolux",Node,xml);
        SetupDefaultLists_Add("Glow Worm",Node,xml);
        SetupDefaultLists_Add("Ideal",Node,xml);
        SetupDefaultLists_Add("Johnson-Starley",Node,xml);
        SetupDefaultLists_Add("Leisure",Node,xml);
        SetupDefaultLists_Add("Potterton",Node,xml);
        SetupDefaultLists_Add("Robinson Willey",Node,xml);
        SetupDefaultLists_Add("Vaillant",Node,xml);
        SetupDefaultLists_Add("Valor",Node,xml);
        SetupDefaultLists_Add("Vokera",Node,xml);
        SetupDefaultLists_Add("N/A",Node,xml);

        //-------------------------------------------
        // Load Default App Model
        //-------------------------------------------

        Node = xml.createElement("AppModel");
        StdListItem.appendChild(Node);
        // AppModel, AppBurnerMake and AppBurnerModel start with only "N/A", so the element still
        // exists and the list is never empty.
        SetupDefaultLists_Add("N/A",Node,xml);

        //-------------------------------------------
        // Load Default App Defect
        //-------------------------------------------

        Node = xml.createElement("AppDefect");
        StdListItem.appendChild(Node);
        SetupDefaultLists_Add("NONE Service",Node,xml);
        SetupDefaultLists_Add("No chain on cooker",Node,xml);
        SetupDefaultLists_Add("Flexible pipe work down stream of meter",Node,xml);
        SetupDefaultLists_Add("Unable to test boiler as no gas available, appliance isolated and made safe",Node,xml);
        SetupDefaultLists_Add("N/A",Node,xml);

        //-------------------------------------------
        // Load Default App Remedial Action
        //-------------------------------------------

        Node = xml.createElement("AppRemedialAction");
        StdListItem.appendChild(Node);
        SetupDefaultLists_Add("NONE",Node,xml);
        SetupDefaultLists_Add("NCS Warning",Node,xml);
        SetupDefaultLists_Add("AR Warning",Node,xml);
        SetupDefaultLists_Add("N/A",Node,xml);

        //-------------------------------------------
        // Load Default App Failed Reason
        //-------------------------------------------

        Node = xml.createElement("AppFailedReason");
        StdListItem.appendChild(Node);
        SetupDefaultLists_Add("Damaged connection to appliance - rewire / repair",Node,xml);
        SetupDefaultLists_Add("Damaged flex - rewire with new flex or discard",Node,xml);
        SetupDefaultLists_Add("Earth continuity fail - rewire / service / repair or discard",Node,xml);
        SetupDefaultLists_Add("Earth leakage fail - service / repair",Node,xml);
        SetupDefaultLists_Add("Inoperative - service / repair or discard",Node,xml);
        SetupDefaultLists_Add("Insulation resistance fail - service / repair or discard",Node,xml);
        SetupDefaultLists_Add("Metal lamp holder wired with no earth - rewire with 3 core earthed flex",Node,xml);
        SetupDefaultLists_Add("Metal wall socket on flex - rewire with trailing socket",Node,xml);
        SetupDefaultLists_Add("Reversed polarity - discard",Node,xml);
        SetupDefaultLists_Add("Wired with 2 core flex (no earth) - rewire with 3 core earthed flex",Node,xml);
        SetupDefaultLists_Add("Wired with single insulated flex - rewire with double insulated flex",Node,xml);
        SetupDefaultLists_Add("N/A",Node,xml);

        //-------------------------------------------
        // Load Default App Burner Make
        //-------------------------------------------

        Node = xml.createElement("AppBurnerMake");
        StdListItem.appendChild(Node);
        SetupDefaultLists_Add("N/A",Node,xml);

        //-------------------------------------------
        // Load Default App Burner Model
        //-------------------------------------------

        Node = xml.createElement("AppBurnerModel");
        StdListItem.appendChild(Node);
        SetupDefaultLists_Add("N/A",Node,xml);

        //-------------------------------------------
        // Completed, save
        //-------------------------------------------

        xml.SaveFile();
    }

    /**
     * Appends one <Item> element holding szItemValue as a text node under node. A text node
     * escapes markup characters such as '&' and '<', so values can hold them. Duplicates are not
     * checked, so adding the same value twice gives two identical items.
     */
    public static void SetupDefaultLists_Add(String szItemValue, Element node, XMLHandler xml) {

        Element StdListItemItem = xml.createElement("Item");
        node.appendChild(StdListItemItem);
        Text ItemText = xml.createTextNode(szItemValue);
        StdListItemItem.appendChild(ItemText);
    }

    /**
     * Copies the old single permissions in security.xml into the newer split permission keys.
     */
    public static void SetupUpgradePermissions(Context context) {

        // Migration step, run once: the presence of "SaveToEmail" marks security.xml as already
        // upgraded, so the block below runs only while that setting reads as an empty string. An
        // existing empty value looks the same as a missing one and causes the copy to run again.
        String szValue = ReadSetting("Settings", "SaveToEmail", "security.xml", context);
        if( szValue.equals("")) {
            String szEmail = ReadSetting("Settings", "Email", "security.xml", context);
            // The one "Email" permission is split into three destinations: email, share and device
            // all get the same value, so a user who could email before can now also share and save
            // to the device until these are changed separately.
            WriteSetting("Settings", "SaveToEmail", szEmail, "security.xml", context);
            WriteSetting("Settings", "SaveToShare", szEmail, "security.xml", context);
            WriteSetting("Settings", "SaveToDevice", szEmail, "security.xml", context);
            // Each old setting is read and written in the same call, so the new key takes whatever
            // the old key holds at this moment; if the old key is absent the new key receives what
            // ReadSetting gives back for it.
            WriteSetting("Settings", "SaveToPrint", ReadSetting("Settings", "Print", "security.xml", context), "security.xml", context);
            WriteSetting("Settings", "SharedImport", ReadSetting("Settings", "Import", "security.xml", context), "security.xml", context);
            WriteSetting("Settings", "SharedExport", ReadSetting("Settings", "Export", "security.xml", context), "security.xml", context);
            // "SaveToEmail" is written first of all the keys, so if a later write fails the next
            // run will skip the whole block and leave the remaining keys unset.
            WriteSetting("Settings", "SharedDelete", ReadSetting("Settings", "ImportDelete", "security.xml", context), "security.xml", context);
        }
    }

    /**
     * Removes the company and address book files so they are recreated from scratch.
     */
    public static void SetupDataClean(Context context) {

        FileDelete("company.xml",context);
        FileDelete("addressbook.xml",context);
    }

    /**
     * Wraps the separate fields into an ItemAddressBook and passes it on to UpdateAddressBook2.
     * intIndex becomes the item's szXMLIndex as a decimal string, for example 3 becomes "3".
     */
    public static void UpdateAddressBook(int intIndex,String szName, String szAddress1, String szAddress2, String szAddress3, String szPostcode, String szTelephoneNo, String szFolder, Context context ) {

        ItemAddressBook AddBookItem = new ItemAddressBook();
        AddBookItem.szXMLIndex = String.valueOf(intIndex);
        AddBookItem.szName = szName;
        AddBookItem.szAddress1 = szAddress1;
        AddBookItem.szAddress2 = szAddress2;
        AddBookItem.szAddress3 = szAddress3;
        AddBookItem.szPostcode = szPostcode;
        AddBookItem.szTelephoneNo = szTelephoneNo;
        // This overload has no email parameter, so it passes the fixed value "-1" in the email
        // field rather than an address.
        AddBookItem.szEmail = "-1";

        UpdateAddressBook2(AddBookItem,szFolder,context);
    }
}
