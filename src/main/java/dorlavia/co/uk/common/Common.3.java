package dorlavia.co.uk.common;
import android.content.Context;

import org.w3c.dom.Element;

/**
 * Shared helpers for the app. This part builds the default pick lists file and records which lists
 * version it was built from.
 */
public class Common {
	/**
	 * Written to settings.xml as "ListsVersion" only at the end of SetupDefaultLists, after
	 * lists.xml has been saved. Changing any default list below should go together with a change
	 * to this value.
	 */
	public static String LISTS_VERSION = "3.5";

	// Setups the default pick lists
	public static void SetupDefaultLists(boolean always, Context con) {
		// Check if file exists
		if (FileExists("lists.xml", con)) {
			// Returns without writing anything only when lists.xml already exists and the caller
			// did not ask for a forced rebuild. If always is true, the whole default set is
			// regenerated, whether or not the file exists. The version setting is also rewritten
			// in that case.
			if (always == false) {
				return;
			}
		}

		// This is reached only when the file is missing or a rebuild was forced, so the log line
		// marks an actual rebuild.
		DebugPrint("SetupDefaultLists()");

		XMLHandler xml = new XMLHandler(con);
		// The document must be started before any createElement call, because every element below
		// is created through this handler.
		xml.New("lists.xml");

		// "Settings" is the single root element. Each pick list becomes a direct child of it, and
		// the child's tag name is the list's key.
		Element root = xml.createElement("Settings");
		// The root is attached before any list is added. Each list element is appended to the root
		// as soon as it is created, so the lists appear in the file in the order of this method.
		xml.appendChild(root);

		// System Type
		Element SystemType = xml.createElement("SystemType");
		root.appendChild(SystemType);

		// Items are added in call order, so the order of these lines is the order the entries are
		// stored in. Most lists end with "N/A", which keeps that choice in the same place across
		// lists.
		SetupDefaultLists_Add("TN-C-S", SystemType, xml);
		SetupDefaultLists_Add("TN-S", SystemType, xml);
		SetupDefaultLists_Add("TT", SystemType, xml);
		SetupDefaultLists_Add("TN-C", SystemType, xml);
		SetupDefaultLists_Add("IT", SystemType, xml);

		// BS(EN)
		Element BSEN = xml.createElement("BSEN");
		root.appendChild(BSEN);

		SetupDefaultLists_Add("BS 88-2 Fuse HRC - Type gG", BSEN, xml);
		SetupDefaultLists_Add("BS 88-2 Fuse HRC - Type gM", BSEN, xml);
		SetupDefaultLists_Add("BS 88-2 Fuse HRC - Type aM", BSEN, xml);
		SetupDefaultLists_Add("BS 88-3 Fuse", BSEN, xml);
		SetupDefaultLists_Add("BS 3036 Fuse (Semi-Enclosed)", BSEN, xml);
		SetupDefaultLists_Add("BS 1361 Fuse HBC - Type 1", BSEN, xml);
		SetupDefaultLists_Add("BS 1361 Fuse HBC - Type 2", BSEN, xml);
		SetupDefaultLists_Add("BS 1362 Fuse Domestic", BSEN, xml);
		SetupDefaultLists_Add("Fuse Obsolete Type", BSEN, xml);
		SetupDefaultLists_Add("BS EN 60898 MCB - Type B", BSEN, xml);
		SetupDefaultLists_Add("BS EN 60898 MCB - Type C", BSEN, xml);
		SetupDefaultLists_Add("BS EN 60898 MCB - Type D", BSEN, xml);
		SetupDefaultLists_Add("BS 3871 MCB - Type 1", BSEN, xml);
		SetupDefaultLists_Add("BS 3871 MCB - Type 2", BSEN, xml);
		SetupDefaultLists_Add("BS 3871 MCB - Type 3", BSEN, xml);
		SetupDefaultLists_Add("BS 3871 MCB - Type 4", BSEN, xml);
		SetupDefaultLists_Add("BS 3871 MCB - Type B", BSEN, xml);
		SetupDefaultLists_Add("BS 3871 MCB - Type C", BSEN, xml);
		SetupDefaultLists_Add("BS 3871 MCB - Type D", BSEN, xml);
		SetupDefaultLists_Add("MCB Obsolete Type", BSEN, xml);
		SetupDefaultLists_Add("BS EN 60947-2  MCCB", BSEN, xml);
		SetupDefaultLists_Add("MCCB Obsolete Type", BSEN, xml);
		SetupDefaultLists_Add("BS EN 60947-2 ACB", BSEN, xml);
		SetupDefaultLists_Add("ACB Obsolete Type", BSEN, xml);
		SetupDefaultLists_Add("BS EN 60947-2 MCB - Type B", BSEN, xml);
		SetupDefaultLists_Add("BS EN 60947-2 MCB - Type C", BSEN, xml);
		SetupDefaultLists_Add("BS EN 60947-2 MCB - Type D", BSEN, xml);
		SetupDefaultLists_Add("BS EN 1363 RCD", BSEN, xml);
		SetupDefaultLists_Add("BS EN 4293 RCD", BSEN, xml);
		SetupDefaultLists_Add("BS EN 7071 RCD", BSEN, xml);
		SetupDefaultLists_Add("BS EN 7288 RCD", BSEN, xml);
		SetupDefaultLists_Add("BS EN 61008 RCD", BSEN, xml);
		SetupDefaultLists_Add("BS EN 61009 RCD/RCBO - Type A", BSEN, xml);
		SetupDefaultLists_Add("BS EN 61009 RCD/RCBO - Type B", BSEN, xml);
		SetupDefaultLists_Add("BS EN 61009 RCD/RCBO - Type C", BSEN, xml);
		SetupDefaultLists_Add("BS EN 61009 RCD/RCBO - Type D", BSEN, xml);
		SetupDefaultLists_Add("BS 5419 Isolator", BSEN, xml);
		SetupDefaultLists_Add("BS EN 60947-3 Isolator", BSEN, xml);
		SetupDefaultLists_Add("BS EN 60439-3", BSEN, xml);
		SetupDefaultLists_Add("LIM", BSEN, xml);
		SetupDefaultLists_Add("N/A", BSEN, xml);

		// Holds only the type suffixes ("1".."4", "B"/"C"/"D", "gG"/"gM"/"aM") that also appear
		// inside the longer device names in "BSEN". The two lists are separate and must be edited
		// together to stay consistent.
		Element BSENType = xml.createElement("BSENType");
		root.appendChild(BSENType);

		SetupDefaultLists_Add("1", BSENType, xml);
		SetupDefaultLists_Add("2", BSENType, xml);
		SetupDefaultLists_Add("3", BSENType, xml);
		SetupDefaultLists_Add("4", BSENType, xml);
		SetupDefaultLists_Add("B", BSENType, xml);
		SetupDefaultLists_Add("C", BSENType, xml);
		SetupDefaultLists_Add("D", BSENType, xml);
		SetupDefaultLists_Add("gG", BSENType, xml);
		SetupDefaultLists_Add("gM", BSENType, xml);
		SetupDefaultLists_Add("aM", BSENType, xml);
		SetupDefaultLists_Add("N/A", BSENType, xml);

		// BS(EN) RCD
		Element BSENRCD = xml.createElement("BSENRCD");
		root.appendChild(BSENRCD);

		SetupDefaultLists_Add("BS EN 1363 RCD", BSENRCD, xml);
		SetupDefaultLists_Add("BS EN 4293 RCD", BSENRCD, xml);
		SetupDefaultLists_Add("BS EN 7071 RCD", BSENRCD, xml);
		SetupDefaultLists_Add("BS EN 7288 RCD", BSENRCD, xml);
		SetupDefaultLists_Add("BS EN 61008 RCD", BSENRCD, xml);
		SetupDefaultLists_Add("BS EN 61009 RCD/RCBO - Type B", BSENRCD, xml);
		SetupDefaultLists_Add("BS EN 61009 RCD/RCBO - Type C", BSENRCD, xml);
		SetupDefaultLists_Add("BS EN 61009 RCD/RCBO - Type D", BSENRCD, xml);
		SetupDefaultLists_Add("N/A", BSENRCD, xml);

		// RCD Poles
		Element RCDPoles = xml.createElement("RCDPoles");
		root.appendChild(RCDPoles);

		SetupDefaultLists_Add("1", RCDPoles, xml);
		SetupDefaultLists_Add("2", RCDPoles, xml);
		SetupDefaultLists_Add("3", RCDPoles, xml);
		SetupDefaultLists_Add("4", RCDPoles, xml);
		SetupDefaultLists_Add("N/A", RCDPoles, xml);

		// Number Phases
		Element NumberPhases = xml.createElement("NumberPhases");
		root.appendChild(NumberPhases);

		SetupDefaultLists_Add("1", NumberPhases, xml);
		SetupDefaultLists_Add("2", NumberPhases, xml);
		SetupDefaultLists_Add("3", NumberPhases, xml);
		SetupDefaultLists_Add("N/A", NumberPhases, xml);

		// Nominal Voltage
		Element NominalVoltage = xml.createElement("NominalVoltage");
		root.appendChild(NominalVoltage);

		// The values are plain numbers without units, stored as text, like the other numeric lists
		// below.
		SetupDefaultLists_Add("230", NominalVoltage, xml);
		SetupDefaultLists_Add("400", NominalVoltage, xml);
		SetupDefaultLists_Add("N/A", NominalVoltage, xml);

		// Method Protection
		Element MethodProtection = xml.createElement("MethodProtection");
		root.appendChild(MethodProtection);

		SetupDefaultLists_Add("ADS", MethodProtection, xml);
		// The text is stored exactly as written. Changing the spelling changes the stored value of
		// any item already chosen from this list.
		SetupDefaultLists_Add("Use of class ll equipment", MethodProtection, xml);
		SetupDefaultLists_Add("Non-conducting location", MethodProtection, xml);
		SetupDefaultLists_Add("Earth free local bonding", MethodProtection, xml);
		SetupDefaultLists_Add("Electrical Separation", MethodProtection, xml);
		SetupDefaultLists_Add("N/A", MethodProtection, xml);

		// Conductor Materiel
		Element ConductorMaterial = xml.createElement("ConductorMaterial");
		root.appendChild(ConductorMaterial);

		SetupDefaultLists_Add("Aluminium", ConductorMaterial, xml);
		SetupDefaultLists_Add("Copper", ConductorMaterial, xml);
		SetupDefaultLists_Add("Steel", ConductorMaterial, xml);
		SetupDefaultLists_Add("N/A", ConductorMaterial, xml);

		// Conductor Materiel Two
		Element ConductorMaterial2 = xml.createElement("ConductorMaterial2");
		root.appendChild(ConductorMaterial2);

		SetupDefaultLists_Add("Aluminium", ConductorMaterial2, xml);
		SetupDefaultLists_Add("Copper", ConductorMaterial2, xml);
		SetupDefaultLists_Add("Steel", ConductorMaterial2, xml);
		SetupDefaultLists_Add("N/A", ConductorMaterial2, xml);

		// Conductor Materiel Three
		Element ConductorMaterial3 = xml.createElement("ConductorMaterial3");
		root.appendChild(ConductorMaterial3);

		SetupDefaultLists_Add("Aluminium", ConductorMaterial3, xml);
		SetupDefaultLists_Add("Copper", ConductorMaterial3, xml);
		SetupDefaultLists_Add("Steel", ConductorMaterial3, xml);
		SetupDefaultLists_Add("N/A", ConductorMaterial3, xml);

		// Electrode Type
		Element ElectrodeType = xml.createElement("ElectrodeType");
		root.appendChild(ElectrodeType);

		SetupDefaultLists_Add("Earth Rod", ElectrodeType, xml);
		SetupDefaultLists_Add("Earth Mat", ElectrodeType, xml);
		SetupDefaultLists_Add("Copper Plate", ElectrodeType, xml);
		SetupDefaultLists_Add("Building Structure", ElectrodeType, xml);
		SetupDefaultLists_Add("Tape", ElectrodeType, xml);
		SetupDefaultLists_Add("N/A", ElectrodeType, xml);

		// Electrode Method of Measure
		Element ElectrodeMeasure = xml.createElement("ElectrodeMeasure");
		root.appendChild(ElectrodeMeasure);

		SetupDefaultLists_Add("E3 (Earth Loop Tester)", ElectrodeMeasure, xml);
		SetupDefaultLists_Add("Simplified Method", ElectrodeMeasure, xml);
		SetupDefaultLists_Add("Test Method 1 (3 wire)", ElectrodeMeasure, xml);
		SetupDefaultLists_Add("Test Method 1 (4 wire)", ElectrodeMeasure, xml);
		SetupDefaultLists_Add("Test Method 2 (Loop Tester)", ElectrodeMeasure, xml);
		SetupDefaultLists_Add("LIM", ElectrodeMeasure, xml);
		SetupDefaultLists_Add("N/A", ElectrodeMeasure, xml);

		// Overall Assessment (Space Seperated)
		Element OverallAssessment = xml.createElement("OverallAssessment");
		root.appendChild(OverallAssessment);

		SetupDefaultLists_Add("a satisfactory", OverallAssessment, xml);
		SetupDefaultLists_Add("an unsatisfactory", OverallAssessment, xml);
		SetupDefaultLists_Add("N/A", OverallAssessment, xml);

		// Overall Assessment 2 (Title Case)
		Element OverallAssessment2 = xml.createElement("OverallAssessment2");
		root.appendChild(OverallAssessment2);

		SetupDefaultLists_Add("Satisfactory", OverallAssessment2, xml);
		SetupDefaultLists_Add("Unsatisfactory", OverallAssessment2, xml);
		SetupDefaultLists_Add("N/A", OverallAssessment2, xml);

		// Overall Assessment 3 (Capitals Case)
		Element OverallAssessment3 = xml.createElement("OverallAssessment3");
		root.appendChild(OverallAssessment3);

		SetupDefaultLists_Add("SATISFACTORY", OverallAssessment3, xml);
		SetupDefaultLists_Add("UNSATISFACTORY", OverallAssessment3, xml);
		SetupDefaultLists_Add("N/A", OverallAssessment3, xml);

		// Supply Board
		Element SupplyFrom = xml.createElement("SupplyFrom");
		// Only the "N/A" entry is supplied by default. Any other entries have to be added to this
		// list later.
		root.appendChild(SupplyFrom);

		SetupDefaultLists_Add("N/A", SupplyFrom, xml);

		// Next Inspection
		Element NextInspection = xml.createElement("NextInspection");
		root.appendChild(NextInspection);

		SetupDefaultLists_Add("Change of Owner/Occupancy/Use", NextInspection, xml);
		SetupDefaultLists_Add("10 Years or change of tenant/owner", NextInspection, xml);
		SetupDefaultLists_Add("10 Years", NextInspection, xml);
		SetupDefaultLists_Add("5 Years or change of tenant/owner", NextInspection, xml);
		SetupDefaultLists_Add("5 Years", NextInspection, xml);
		SetupDefaultLists_Add("4 Years", NextInspection, xml);
		SetupDefaultLists_Add("3 Years or change of tenant/owner", NextInspection, xml);
		SetupDefaultLists_Add("3 Years", NextInspection, xml);
		SetupDefaultLists_Add("2 Years", NextInspection, xml);
		SetupDefaultLists_Add("18 Months", NextInspection, xml);
		SetupDefaultLists_Add("12 Months", NextInspection, xml);
		SetupDefaultLists_Add("6 Months", NextInspection, xml);
		SetupDefaultLists_Add("2 Months", NextInspection, xml);
		SetupDefaultLists_Add("6 Weeks", NextInspection, xml);
		SetupDefaultLists_Add("5 Weeks", NextInspection, xml);
		SetupDefaultLists_Add("2 Weeks", NextInspection, xml);
		SetupDefaultLists_Add("1 Week", NextInspection, xml);
		SetupDefaultLists_Add("N/A", NextInspection, xml);

		// Original Installation
		Element InstallationAge = xml.createElement("InstallationAge");
		root.appendChild(InstallationAge);

		SetupDefaultLists_Add("40 Years", InstallationAge, xml);
		SetupDefaultLists_Add("30 Years", InstallationAge, xml);
		SetupDefaultLists_Add("20 Years", InstallationAge, xml);
		SetupDefaultLists_Add("10 Years", InstallationAge, xml);
		SetupDefaultLists_Add("5 Years", InstallationAge, xml);
		SetupDefaultLists_Add("4 Years", InstallationAge, xml);
		SetupDefaultLists_Add("3 Years", InstallationAge, xml);
		SetupDefaultLists_Add("2 Years", InstallationAge, xml);
		SetupDefaultLists_Add("18 Months", InstallationAge, xml);
		SetupDefaultLists_Add("12 Months", InstallationAge, xml);
		SetupDefaultLists_Add("6 Months", InstallationAge, xml);
		SetupDefaultLists_Add("2 Months", InstallationAge, xml);
		SetupDefaultLists_Add("6 Weeks", InstallationAge, xml);
		SetupDefaultLists_Add("4 Weeks", InstallationAge, xml);
		SetupDefaultLists_Add("2 Weeks", InstallationAge, xml);
		SetupDefaultLists_Add("1 Week", InstallationAge, xml);
		SetupDefaultLists_Add("N/A", InstallationAge, xml);

		// Rating
		Element Rating = xml.createElement("Rating");
		root.appendChild(Rating);

		SetupDefaultLists_Add("0.5", Rating, xml);
		SetupDefaultLists_Add("1", Rating, xml);
		SetupDefaultLists_Add("2", Rating, xml);
		SetupDefaultLists_Add("2.5", Rating, xml);
		SetupDefaultLists_Add("3", Rating, xml);
		SetupDefaultLists_Add("4", Rating, xml);
		SetupDefaultLists_Add("5", Rating, xml);
		SetupDefaultLists_Add("6", Rating, xml);
		SetupDefaultLists_Add("7.5", Rating, xml);
		SetupDefaultLists_Add("10", Rating, xml);
		SetupDefaultLists_Add("13", Rating, xml);
		SetupDefaultLists_Add("15", Rating, xml);
		SetupDefaultLists_Add("16", Rating, xml);
		SetupDefaultLists_Add("20", Rating, xml);
		SetupDefaultLists_Add("25", Rating, xml);
		SetupDefaultLists_Add("30", Rating, xml);
		SetupDefaultLists_Add("32", Rating, xml);
		SetupDefaultLists_Add("40", Rating, xml);
		SetupDefaultLists_Add("45", Rating, xml);
		SetupDefaultLists_Add("50", Rating, xml);
		SetupDefaultLists_Add("60", Rating, xml);
		SetupDefaultLists_Add("63", Rating, xml);
		SetupDefaultLists_Add("80", Rating, xml);
		SetupDefaultLists_Add("100", Rating, xml);
		SetupDefaultLists_Add("125", Rating, xml);
		SetupDefaultLists_Add("160", Rating, xml);
		SetupDefaultLists_Add("200", Rating, xml);
		SetupDefaultLists_Add("N/A", Rating, xml);

		// Rating 2 (Same as above but without the 60)
		Element Rating2 = xml.createElement("Rating2");
		root.appendChild(Rating2);

		SetupDefaultLists_Add("0.5", Rating2, xml);
		SetupDefaultLists_Add("1", Rating2, xml);
		SetupDefaultLists_Add("2", Rating2, xml);
		SetupDefaultLists_Add("2.5", Rating2, xml);
		SetupDefaultLists_Add("3", Rating2, xml);
		SetupDefaultLists_Add("4", Rating2, xml);
		SetupDefaultLists_Add("5", Rating2, xml);
		SetupDefaultLists_Add("6", Rating2, xml);
		SetupDefaultLists_Add("7.5", Rating2, xml);
		SetupDefaultLists_Add("10", Rating2, xml);
		SetupDefaultLists_Add("13", Rating2, xml);
		SetupDefaultLists_Add("15", Rating2, xml);
		SetupDefaultLists_Add("16", Rating2, xml);
		SetupDefaultLists_Add("20", Rating2, xml);
		SetupDefaultLists_Add("25", Rating2, xml);
		SetupDefaultLists_Add("30", Rating2, xml);
		SetupDefaultLists_Add("32", Rating2, xml);
		SetupDefaultLists_Add("40", Rating2, xml);
		SetupDefaultLists_Add("45", Rating2, xml);
		SetupDefaultLists_Add("50", Rating2, xml);
		SetupDefaultLists_Add("63", Rating2, xml);
		SetupDefaultLists_Add("80", Rating2, xml);
		SetupDefaultLists_Add("100", Rating2, xml);
		SetupDefaultLists_Add("125", Rating2, xml);
		SetupDefaultLists_Add("160", Rating2, xml);
		SetupDefaultLists_Add("200", Rating2, xml);
		SetupDefaultLists_Add("N/A", Rating2, xml);

		// Capacity
		Element Capacity = xml.createElement("Capacity");
		root.appendChild(Capacity);

		SetupDefaultLists_Add("1", Capacity, xml);
		SetupDefaultLists_Add("1.5", Capacity, xml);
		SetupDefaultLists_Add("2", Capacity, xml);
		SetupDefaultLists_Add("3", Capacity, xml);
		SetupDefaultLists_Add("4", Capacity, xml);
		SetupDefaultLists_Add("4.5", Capacity, xml);
		SetupDefaultLists_Add("5", Capacity, xml);
		SetupDefaultLists_Add("6", Capacity, xml);
		SetupDefaultLists_Add("7.5", Capacity, xml);
		SetupDefaultLists_Add("9", Capacity, xml);
		SetupDefaultLists_Add("10", Capacity, xml);
		SetupDefaultLists_Add("12.5", Capacity, xml);
		SetupDefaultLists_Add("15", Capacity, xml);
		SetupDefaultLists_Add("16.5", Capacity, xml);
		SetupDefaultLists_Add("18", Capacity, xml);
		SetupDefaultLists_Add("20", Capacity, xml);
		SetupDefaultLists_Add("22", Capacity, xml);
		SetupDefaultLists_Add("25", Capacity, xml);
		SetupDefaultLists_Add("33", Capacity, xml);
		SetupDefaultLists_Add("35", Capacity, xml);
		SetupDefaultLists_Add("40", Capacity, xml);
		SetupDefaultLists_Add("50", Capacity, xml);
		SetupDefaultLists_Add("80", Capacity, xml);
		SetupDefaultLists_Add("N/A", Capacity, xml);

		// Disconnection Time
		Element DisconnectionTime = xml.createElement("DisconnectionTime");
		root.appendChild(DisconnectionTime);

		// The items run from the longest time to the shortest, not in ascending order.
		SetupDefaultLists_Add("5", DisconnectionTime, xml);
		SetupDefaultLists_Add("1", DisconnectionTime, xml);
		SetupDefaultLists_Add("0.8", DisconnectionTime, xml);
		SetupDefaultLists_Add("0.4", DisconnectionTime, xml);
		SetupDefaultLists_Add("0.3", DisconnectionTime, xml);
		SetupDefaultLists_Add("0.2", DisconnectionTime, xml);
		SetupDefaultLists_Add("0.1", DisconnectionTime, xml);
		SetupDefaultLists_Add("0.07", DisconnectionTime, xml);
		SetupDefaultLists_Add("0.05", DisconnectionTime, xml);
		SetupDefaultLists_Add("N/A", DisconnectionTime, xml);

		// RCD Current
		Element RCDCurrent = xml.createElement("RCDCurrent");
		root.appendChild(RCDCurrent);

		SetupDefaultLists_Add("10", RCDCurrent, xml);
		SetupDefaultLists_Add("30", RCDCurrent, xml);
		SetupDefaultLists_Add("100", RCDCurrent, xml);
		SetupDefaultLists_Add("300", RCDCurrent, xml);
		SetupDefaultLists_Add("N/A", RCDCurrent, xml);

		// Live Csa
		Element CsaLive = xml.createElement("CsaLive");
		root.appendChild(CsaLive);

		// The first value is written "1.0", not "1", so it is a different string from the "1"
		// entries in other lists.
		SetupDefaultLists_Add("1.0", CsaLive, xml);
		SetupDefaultLists_Add("1.5", CsaLive, xml);
		SetupDefaultLists_Add("2.5", CsaLive, xml);
		SetupDefaultLists_Add("4", CsaLive, xml);
		SetupDefaultLists_Add("6", CsaLive, xml);
		SetupDefaultLists_Add("10", CsaLive, xml);
		SetupDefaultLists_Add("16", CsaLive, xml);
		SetupDefaultLists_Add("25", CsaLive, xml);
		SetupDefaultLists_Add("35", CsaLive, xml);
		SetupDefaultLists_Add("50", CsaLive, xml);
		SetupDefaultLists_Add("70", CsaLive, xml);
		SetupDefaultLists_Add("95", CsaLive, xml);
		SetupDefaultLists_Add("120", CsaLive, xml);
		SetupDefaultLists_Add("150", CsaLive, xml);
		SetupDefaultLists_Add("185", CsaLive, xml);
		SetupDefaultLists_Add("240", CsaLive, xml);
		SetupDefaultLists_Add("300", CsaLive, xml);
		SetupDefaultLists_Add("400", CsaLive, xml);
		SetupDefaultLists_Add("500", CsaLive, xml);
		SetupDefaultLists_Add("630", CsaLive, xml);
		SetupDefaultLists_Add("N/A", CsaLive, xml);

		// Cpc Csa
		Element CsaCpc = xml.createElement("CsaCpc");
		root.appendChild(CsaCpc);

		// Cable-type words come first, followed by the numeric sizes from "CsaLive". This list is
		// therefore not purely numeric.
		SetupDefaultLists_Add("Conduit", CsaCpc, xml);
		SetupDefaultLists_Add("Trunking", CsaCpc, xml);
		SetupDefaultLists_Add("Armour", CsaCpc, xml);
		SetupDefaultLists_Add("MICC", CsaCpc, xml);
		SetupDefaultLists_Add("1.0", CsaCpc, xml);
		SetupDefaultLists_Add("1.5", CsaCpc, xml);
		SetupDefaultLists_Add("2.5", CsaCpc, xml);
		SetupDefaultLists_Add("4", CsaCpc, xml);
		SetupDefaultLists_Add("6", CsaCpc, xml);
		SetupDefaultLists_Add("10", CsaCpc, xml);
		SetupDefaultLists_Add("16", CsaCpc, xml);
		SetupDefaultLists_Add("25", CsaCpc, xml);
		SetupDefaultLists_Add("35", CsaCpc, xml);
		SetupDefaultLists_Add("50", CsaCpc, xml);
		SetupDefaultLists_Add("70", CsaCpc, xml);
		SetupDefaultLists_Add("95", CsaCpc, xml);
		SetupDefaultLists_Add("120", CsaCpc, xml);
		SetupDefaultLists_Add("150", CsaCpc, xml);
		SetupDefaultLists_Add("185", CsaCpc, xml);
		SetupDefaultLists_Add("240", CsaCpc, xml);
		SetupDefaultLists_Add("300", CsaCpc, xml);
		SetupDefaultLists_Add("400", CsaCpc, xml);
		SetupDefaultLists_Add("500", CsaCpc, xml);
		SetupDefaultLists_Add("630", CsaCpc, xml);
		SetupDefaultLists_Add("N/A", CsaCpc, xml);

		// Wiring Type
		Element WiringType = xml.createElement("WiringType");
		root.appendChild(WiringType);

		SetupDefaultLists_Add("A - PVC/PVC cables", WiringType, xml);
		SetupDefaultLists_Add("B - PVC cables in metallic conduit", WiringType, xml);
		SetupDefaultLists_Add("C - PVC cables in non-metallic conduit", WiringType, xml);
		SetupDefaultLists_Add("D - PVC cables in metallic trunking", WiringType, xml);
		SetupDefaultLists_Add("E - PVC cables in non-metallic trunking", WiringType, xml);
		SetupDefaultLists_Add("F - PVC/SWA cables", WiringType, xml);
		SetupDefaultLists_Add("G - XLPE/SWA cables", WiringType, xml);
		SetupDefaultLists_Add("H - Mineral-insulated cables", WiringType, xml);
		SetupDefaultLists_Add("O - Other", WiringType, xml);
		SetupDefaultLists_Add("N/A", WiringType, xml);

		// Reference Method
		Element ReferenceMethod = xml.createElement("ReferenceMethod");
		root.appendChild(ReferenceMethod);

		SetupDefaultLists_Add("1 - Enclosed in conduit in thermally insulating wall (Method A)", ReferenceMethod, xml);
		SetupDefaultLists_Add("2 - Enclosed in conduit, trunking on wall (Method B)", ReferenceMethod, xml);
		SetupDefaultLists_Add("3 - Clipped direct (including single-core or multicore cable direct in masonry) (Method C)",
				ReferenceMethod, xml);
		SetupDefaultLists_Add("4 - Cables laid direct in ground or in ductings in ground (Method D)",
				ReferenceMethod, xml);
		SetupDefaultLists_Add("5 - Free air / Perforated cable tray (Multi-core) (Method E)", ReferenceMethod, xml);
		SetupDefaultLists_Add("6 - Free air / Perforated cable tray (Single-core) (Method F)", ReferenceMethod, xml);
		SetupDefaultLists_Add("7 - Free air, flat spaced by 1 cable diameter (Method G)", ReferenceMethod, xml);
		SetupDefaultLists_Add(
				"8 - 4D5 (Twin and Earth) cable above a plasterboard ceiling covered by thermal insulation not exceeding 100mm in thickness (Method 100)",
				ReferenceMethod, xml);
		SetupDefaultLists_Add(
				"9 - 4D5 (Twin and Earth) cable above a plasterboard ceiling covered by thermal insulation exceeding 100mm in thickness (Method 101)",
				ReferenceMethod, xml);
		SetupDefaultLists_Add(
				"10 - 4D5 (Twin and Earth) cable in a stud wall with thermal insulation with cable touching the inner wall surface (Method 102)",
				ReferenceMethod, xml);
		SetupDefaultLists_Add(
				"11 - 4D5 (Twin and Earth) cable in a stud wall with thermal insulation with cable not touching the inner wall surface (Method 103)",
				ReferenceMethod, xml);
		SetupDefaultLists_Add("N/A", ReferenceMethod, xml);

		// Observation Code
		Element ObservationCode = xml.createElement("ObservationCode");
		root.appendChild(ObservationCode);

		// This list has no "N/A" entry. Code 4 appears twice, with the two entries differing only
		// in the bracketed text.
		SetupDefaultLists_Add("1 - Requires urgent attention", ObservationCode, xml);
		SetupDefaultLists_Add("2 - Requires improvement", ObservationCode, xml);
		SetupDefaultLists_Add("3 - Requires further investigation", ObservationCode, xml);
		SetupDefaultLists_Add("4 - Does not comply with BS 7671 (Urgent)", ObservationCode, xml);
		SetupDefaultLists_Add("4 - Does not comply with BS 7671 (Corrective)", ObservationCode, xml);

		// Observation Code 2011
		Element ObservationCode2011 = xml.createElement("ObservationCode2011");
		root.appendChild(ObservationCode2011);

		// Like the older observation code list, this one has no "N/A" entry.
		SetupDefaultLists_Add("C1 - Danger present", ObservationCode2011, xml);
		SetupDefaultLists_Add("C2 - Potentially dangerous", ObservationCode2011, xml);
		SetupDefaultLists_Add("C3 - Improvement recommended", ObservationCode2011, xml);
		SetupDefaultLists_Add("FI - Further investigation required without delay", ObservationCode2011, xml);

		// PAT Retest Period
		Element AppRetestPeriod = xml.createElement("AppRetestPeriod");
		root.appendChild(AppRetestPeriod);

		// "0" is a real choice here and is distinct from "N/A". This list has no "N/A" entry.
		SetupDefaultLists_Add("0", AppRetestPeriod, xml);
		SetupDefaultLists_Add("1", AppRetestPeriod, xml);
		SetupDefaultLists_Add("2", AppRetestPeriod, xml);
		SetupDefaultLists_Add("3", AppRetestPeriod, xml);
		SetupDefaultLists_Add("6", AppRetestPeriod, xml);
		SetupDefaultLists_Add("12", AppRetestPeriod, xml);
		SetupDefaultLists_Add("18", AppRetestPeriod, xml);
		SetupDefaultLists_Add("24", AppRetestPeriod, xml);
		SetupDefaultLists_Add("36", AppRetestPeriod, xml);
		SetupDefaultLists_Add("48", AppRetestPeriod, xml);
		SetupDefaultLists_Add("60", AppRetestPeriod, xml);
		SetupDefaultLists_Add("72", AppRetestPeriod, xml);

		// PAT Fuse Rating
		Element AppFuseRating = xml.createElement("AppFuseRating");
		root.appendChild(AppFuseRating);

		SetupDefaultLists_Add("1", AppFuseRating, xml);
		SetupDefaultLists_Add("2", AppFuseRating, xml);
		SetupDefaultLists_Add("3", AppFuseRating, xml);
		SetupDefaultLists_Add("5", AppFuseRating, xml);
		SetupDefaultLists_Add("10", AppFuseRating, xml);
		SetupDefaultLists_Add("13", AppFuseRating, xml);
		SetupDefaultLists_Add("16", AppFuseRating, xml);
		SetupDefaultLists_Add("32", AppFuseRating, xml);
		SetupDefaultLists_Add("N/A", AppFuseRating, xml);

		// PAT Class
		Element AppClass = xml.createElement("AppClass");
		root.appendChild(AppClass);

		SetupDefaultLists_Add("1", AppClass, xml);
		SetupDefaultLists_Add("2", AppClass, xml);
		SetupDefaultLists_Add("3", AppClass, xml);
		// Vertical bars, stored as written. "|" and "1" are different entries, so the same class
		// can be stored in two forms.
		SetupDefaultLists_Add("|", AppClass, xml);
		SetupDefaultLists_Add("||", AppClass, xml);
		SetupDefaultLists_Add("|||", AppClass, xml);

		// PAT Pricing
		Element AppTestPrice = xml.createElement("AppTestPrice");
		root.appendChild(AppTestPrice);

		// Each code is followed by " - " and a description. The visual variants add "V" to the
		// base letter, for example "E" and "EV".
		SetupDefaultLists_Add("E - Extension Lead", AppTestPrice, xml);
		SetupDefaultLists_Add("EV - Extension Lead Visual", AppTestPrice, xml);
		SetupDefaultLists_Add("H - Hardwired Appliance", AppTestPrice, xml);
		SetupDefaultLists_Add("HV - Hardwired Visual Appliance", AppTestPrice, xml);
		SetupDefaultLists_Add("O - Other Appliance", AppTestPrice, xml);
		SetupDefaultLists_Add("OV - Other Visual Appliance", AppTestPrice, xml);
		SetupDefaultLists_Add("P - Portable Appliance", AppTestPrice, xml);
		SetupDefaultLists_Add("PV - Portable Visual Appliance", AppTestPrice, xml);
		SetupDefaultLists_Add("T - Transportable Appliance", AppTestPrice, xml);
		SetupDefaultLists_Add("TV - Transportable Visual Appliance", AppTestPrice, xml);

		// PAT Repairs
		Element AppRepairPrice = xml.createElement("AppRepairPrice");
		root.appendChild(AppRepairPrice);

		SetupDefaultLists_Add("A - Supply and fit sleeved plugs to BS1363", AppRepairPrice, xml);
		SetupDefaultLists_Add("B - Supply and fit correctly rated fuses", AppRepairPrice, xml);
		SetupDefaultLists_Add("C - Rewire existing plug", AppRepairPrice, xml);
		SetupDefaultLists_Add("D - Supply and fit HD rubber plugs to BS1363", AppRepairPrice, xml);
		SetupDefaultLists_Add("E - Rewire a trailing socket", AppRepairPrice, xml);
		SetupDefaultLists_Add("F - Supply and fit in line connector", AppRepairPrice, xml);
		SetupDefaultLists_Add("G - Supply and fit in line switch", AppRepairPrice, xml);
		SetupDefaultLists_Add("H - Rewire in line switch or in line connector", AppRepairPrice, xml);
		SetupDefaultLists_Add("I - Supply two way sleeved adaptor to BS1363", AppRepairPrice, xml);
		SetupDefaultLists_Add("J - Supply three way sleeved adaptor to BS1363", AppRepairPrice, xml);
		SetupDefaultLists_Add("K - Supply and fit single HD rubber trailing socket", AppRepairPrice, xml);
		SetupDefaultLists_Add("L - Supply and fit double HD rubber trailing socket", AppRepairPrice, xml);
		SetupDefaultLists_Add("M - Supply and fit 4 way HD rubber trailing socket", AppRepairPrice, xml);
		SetupDefaultLists_Add("N - Supply and fit 4 way plastic trailing socket", AppRepairPrice, xml);
		SetupDefaultLists_Add("O - Supply sleeved shaver adaptor to BS1363", AppRepairPrice, xml);
		SetupDefaultLists_Add("P - Supply plastic unswitched lamp holder", AppRepairPrice, xml);
		SetupDefaultLists_Add("Q - Supply switched lamp holder", AppRepairPrice, xml);
		SetupDefaultLists_Add("R - Supply and fit 110v plug", AppRepairPrice, xml);
		SetupDefaultLists_Add("S - Supply and fit 110v trailing socket", AppRepairPrice, xml);
		SetupDefaultLists_Add("T - Rewire 110v plug or socket", AppRepairPrice, xml);
		SetupDefaultLists_Add("U - Supply 0.75mm / 0.50 mm flex (per metre)", AppRepairPrice, xml);
		SetupDefaultLists_Add("V - Supply 1.0mm flex (per metre)", AppRepairPrice, xml);
		SetupDefaultLists_Add("W - Supply 1.5mm flex (per metre)", AppRepairPrice, xml);
		SetupDefaultLists_Add("X - Supply 2.5mm 20 amp 3 core cable (per metre)", AppRepairPrice, xml);
		SetupDefaultLists_Add("Y - Supply Braided Iron Flex (per metre)", AppRepairPrice, xml);
		SetupDefaultLists_Add("Z - Labour for minor repairs", AppRepairPrice, xml);
		// A digit code follows the lettered codes "A" to "Z", so the list is not in alphabetical
		// order.
		SetupDefaultLists_Add("1 - Supply I.E.C. Lead", AppRepairPrice, xml);

		// Appliances - Flue Types
		Element AppFlueType = xml.createElement("AppFlueType");
		root.appendChild(AppFlueType);

		SetupDefaultLists_Add("OF", AppFlueType, xml);
		SetupDefaultLists_Add("RS", AppFlueType, xml);
		SetupDefaultLists_Add("FL", AppFlueType, xml);
		SetupDefaultLists_Add("N/A", AppFlueType, xml);

		// Appliances - Select From
		Element AppSelectFrom1 = xml.createElement("AppSelectFrom1");
		root.appendChild(AppSelectFrom1);

		SetupDefaultLists_Add("mbars", AppSelectFrom1, xml);
		SetupDefaultLists_Add("inches", AppSelectFrom1, xml);
		SetupDefaultLists_Add("N/A", AppSelectFrom1, xml);

		// Appliances - Select From
		Element AppSelectFrom2 = xml.createElement("AppSelectFrom2");
		root.appendChild(AppSelectFrom2);

		SetupDefaultLists_Add("btu/h", AppSelectFrom2, xml);
		SetupDefaultLists_Add("kW", AppSelectFrom2, xml);
		SetupDefaultLists_Add("N/A", AppSelectFrom2, xml);

		// Appliances - Fuel Type
		Element AppFuelType = xml.createElement("AppFuelType");
		root.appendChild(AppFuelType);

		SetupDefaultLists_Add("Electric", AppFuelType, xml);
		SetupDefaultLists_Add("Natural Gas", AppFuelType, xml);
		SetupDefaultLists_Add("LPG", AppFuelType, xml);
		SetupDefaultLists_Add("Solid Fuel", AppFuelType, xml);
		SetupDefaultLists_Add("N/A", AppFuelType, xml);

		// Appliances - Burner Type
		Element AppBurnerType = xml.createElement("AppBurnerType");
		root.appendChild(AppBurnerType);

		SetupDefaultLists_Add("PJ", AppBurnerType, xml);
		SetupDefaultLists_Add("Vap(S)", AppBurnerType, xml);
		SetupDefaultLists_Add("Vap(P)", AppBurnerType, xml);
		SetupDefaultLists_Add("Wallflame", AppBurnerType, xml);
		SetupDefaultLists_Add("N/A", AppBurnerType, xml);

		// Appliances - Tank Type
		Element AppTankType = xml.createElement("AppTankType");
		root.appendChild(AppTankType);

		SetupDefaultLists_Add("Metal", AppTankType, xml);
		SetupDefaultLists_Add("Plastic", AppTankType, xml);
		SetupDefaultLists_Add("Bunded", AppTankType, xml);
		SetupDefaultLists_Add("N/A", AppTankType, xml);

		// Appliances - Flue Types 2
		Element AppFlueType2 = xml.createElement("AppFlueType2");
		root.appendChild(AppFlueType2);

		SetupDefaultLists_Add("CF", AppFlueType2, xml);
		SetupDefaultLists_Add("BF", AppFlueType2, xml);
		SetupDefaultLists_Add("LLD", AppFlueType2, xml);
		SetupDefaultLists_Add("N/A", AppFlueType2, xml);

		// Appliances - Boiler System
		Element BoilerSystem = xml.createElement("BoilerSystem");
		root.appendChild(BoilerSystem);

		SetupDefaultLists_Add("Unvented central heating and hot water system", BoilerSystem, xml);
		SetupDefaultLists_Add("Unvented central heating and open vented hot water system", BoilerSystem, xml);
		SetupDefaultLists_Add("Open vented central heating and hot water system", BoilerSystem, xml);
		SetupDefaultLists_Add("Open vented central heating and unvented hot water systems", BoilerSystem, xml);
		SetupDefaultLists_Add("Other", BoilerSystem, xml);
		SetupDefaultLists_Add("N/A", BoilerSystem, xml);

		// Appliances - Boiler Type
		Element BoilerType = xml.createElement("BoilerType");
		root.appendChild(BoilerType);

		SetupDefaultLists_Add("Combination", BoilerType, xml);
		SetupDefaultLists_Add("Condensing", BoilerType, xml);
		SetupDefaultLists_Add("System", BoilerType, xml);
		SetupDefaultLists_Add("Regular", BoilerType, xml);
		SetupDefaultLists_Add("Other", BoilerType, xml);
		SetupDefaultLists_Add("N/A", BoilerType, xml);

		// Position
		Element Position = xml.createElement("Position");
		root.appendChild(Position);

		SetupDefaultLists_Add("Electrician", Position, xml);
		SetupDefaultLists_Add("Engineer", Position, xml);
		SetupDefaultLists_Add("Manager", Position, xml);
		SetupDefaultLists_Add("Owner", Position, xml);
		SetupDefaultLists_Add("Qualified Supervisor", Position, xml);
		SetupDefaultLists_Add("N/A", Position, xml);

		// Deviation Declaration
		Element DeviationDeclaration = xml.createElement("DeviationDeclaration");
		root.appendChild(DeviationDeclaration);

		SetupDefaultLists_Add("Design", DeviationDeclaration, xml);
		SetupDefaultLists_Add("Installation", DeviationDeclaration, xml);
		// This list has no "N/A" entry.
		SetupDefaultLists_Add("Verification", DeviationDeclaration, xml);

		// Premises
		Element Premises = xml.createElement("Premises");
		root.appendChild(Premises);

		SetupDefaultLists_Add("Agricultural", Premises, xml);
		SetupDefaultLists_Add("Bed and Breakfast", Premises, xml);
		SetupDefaultLists_Add("Caravan", Premises, xml);
		SetupDefaultLists_Add("Caravan Park", Premises, xml);
		SetupDefaultLists_Add("Church", Premises, xml);
		SetupDefaultLists_Add("Cinema", Premises, xml);
		SetupDefaultLists_Add("Construction Site", Premises, xml);
		SetupDefaultLists_Add("Educational Building", Premises, xml);
		SetupDefaultLists_Add("Emergency Lighting", Premises, xml);
		SetupDefaultLists_Add("Fire Alarm", Premises, xml);
		SetupDefaultLists_Add("Highway Power Supply", Premises, xml);
		SetupDefaultLists_Add("Hospital", Premises, xml);
		SetupDefaultLists_Add("Hotel", Premises, xml);
		SetupDefaultLists_Add("Industrial", Premises, xml);
		SetupDefaultLists_Add("Launderette", Premises, xml);
		SetupDefaultLists_Add("Leisure complex", Premises, xml);
		SetupDefaultLists_Add("Petrol Station", Premises, xml);
		SetupDefaultLists_Add("Public House", Premises, xml);
		SetupDefaultLists_Add("Restaurant", Premises, xml);
		SetupDefaultLists_Add("Short Term Installation", Premises, xml);
		SetupDefaultLists_Add("Temporary Installation", Premises, xml);
		SetupDefaultLists_Add("Theatre", Premises, xml);
		SetupDefaultLists_Add("N/A", Premises, xml);

		// Circuit Phase
		Element CircuitPhase = xml.createElement("CircuitPhase");
		root.appendChild(CircuitPhase);

		SetupDefaultLists_Add("L1", CircuitPhase, xml);
		SetupDefaultLists_Add("L2", CircuitPhase, xml);
		SetupDefaultLists_Add("L3", CircuitPhase, xml);
		SetupDefaultLists_Add("3 Phase (TP)", CircuitPhase, xml);
		SetupDefaultLists_Add("3 Phase (L1, L2, L3)", CircuitPhase, xml);
		SetupDefaultLists_Add("3 Phase (BN, BK, GY)", CircuitPhase, xml);
		SetupDefaultLists_Add("3 Phase (R, Y, B)", CircuitPhase, xml);
		// This list has no "N/A" entry.
		SetupDefaultLists_Add("2 Phase (L1, L2)", CircuitPhase, xml);

		// Max Demand
		Element MaxDemand = xml.createElement("MaxDemand");
		root.appendChild(MaxDemand);

		SetupDefaultLists_Add("kVA", MaxDemand, xml);
		SetupDefaultLists_Add("Amps", MaxDemand, xml);
		SetupDefaultLists_Add("N/A", MaxDemand, xml);

		// Maximum ZS
		Element MaximumZs = xml.createElement("MaximumZs");
		root.appendChild(MaximumZs);

		// The percent sign is part of the stored text, so the items are not plain numbers.
		SetupDefaultLists_Add("100%", MaximumZs, xml);
		SetupDefaultLists_Add("80%", MaximumZs, xml);

		// Watermark
		Element Watermark = xml.createElement("Watermark");
		root.appendChild(Watermark);

		// This list has no "N/A" entry. Each item is the exact text of the watermark.
		SetupDefaultLists_Add("COPY", Watermark, xml);
		SetupDefaultLists_Add("LANDLORDS COPY", Watermark, xml);
		SetupDefaultLists_Add("TENANTS COPY", Watermark, xml);
		SetupDefaultLists_Add("DRAFT", Watermark, xml);
		SetupDefaultLists_Add("DUPLICATE", Watermark, xml);
		SetupDefaultLists_Add("SPECIMEN", Watermark, xml);

		// Attachment Compression
		Element AttachmentCompress = xml.createElement("AttachmentCompress");
		root.appendChild(AttachmentCompress);

		// This list has no "N/A" entry. The three items are fixed choice names.
		SetupDefaultLists_Add("None", AttachmentCompress, xml);
		SetupDefaultLists_Add("Default", AttachmentCompress, xml);
		SetupDefaultLists_Add("Super", AttachmentCompress, xml);

		// Property Type
		Element PropertyType = xml.createElement("PropertyType");
		root.appendChild(PropertyType);

		SetupDefaultLists_Add("Detached", PropertyType, xml);
		SetupDefaultLists_Add("Semi-detached", PropertyType, xml);
		SetupDefaultLists_Add("Terrace", PropertyType, xml);
		SetupDefaultLists_Add("Flat", PropertyType, xml);
		SetupDefaultLists_Add("Bungalow", PropertyType, xml);
		SetupDefaultLists_Add("N/A", PropertyType, xml);

		// Risk Category
		Element RiskCategory = xml.createElement("RiskCategory");
		root.appendChild(RiskCategory);

		SetupDefaultLists_Add("PR", RiskCategory, xml);
		SetupDefaultLists_Add("IR", RiskCategory, xml);
		SetupDefaultLists_Add("N/A", RiskCategory, xml);

		// Deviation & Limitations Clause - Small Works
		Element DeviationClauseSmall = xml.createElement("DeviationClauseSmall");
		root.appendChild(DeviationClauseSmall);

		// The list mixes bare clause numbers with items written as "Clause N". The order of
		// entries is as given, not sorted.
		SetupDefaultLists_Add("4.2", DeviationClauseSmall, xml);
		SetupDefaultLists_Add("Clause 9", DeviationClauseSmall, xml);
		SetupDefaultLists_Add("Clause 11", DeviationClauseSmall, xml);
		SetupDefaultLists_Add("Clause 6", DeviationClauseSmall, xml);
		SetupDefaultLists_Add("Clause 5", DeviationClauseSmall, xml);
		SetupDefaultLists_Add("5.4", DeviationClauseSmall, xml);
		SetupDefaultLists_Add("6.1", DeviationClauseSmall, xml);
		SetupDefaultLists_Add("6.3", DeviationClauseSmall, xml);
		SetupDefaultLists_Add("6.4", DeviationClauseSmall, xml);
		SetupDefaultLists_Add("6.6", DeviationClauseSmall, xml);
		SetupDefaultLists_Add("6.7", DeviationClauseSmall, xml);
		SetupDefaultLists_Add("Clause 8", DeviationClauseSmall, xml);
		SetupDefaultLists_Add("8.2.1", DeviationClauseSmall, xml);
		SetupDefaultLists_Add("8.2.12", DeviationClauseSmall, xml);
		SetupDefaultLists_Add("8.2.1", DeviationClauseSmall, xml);
		SetupDefaultLists_Add("8.3.3", DeviationClauseSmall, xml);
		SetupDefaultLists_Add("10.7", DeviationClauseSmall, xml);
		SetupDefaultLists_Add("12.3", DeviationClauseSmall, xml);
		SetupDefaultLists_Add("N/A", DeviationClauseSmall, xml);

		// Deviation & Limitations Clause - Periodic Inspection
		Element DeviationClausePeriodic = xml.createElement("DeviationClausePeriodic");
		root.appendChild(DeviationClausePeriodic);

		SetupDefaultLists_Add("4.2", DeviationClausePeriodic, xml);
		SetupDefaultLists_Add("Clause 5", DeviationClausePeriodic, xml);
		SetupDefaultLists_Add("6.6", DeviationClausePeriodic, xml);
		SetupDefaultLists_Add("Clause 10", DeviationClausePeriodic, xml);
		SetupDefaultLists_Add("5.4", DeviationClausePeriodic, xml);
		SetupDefaultLists_Add("6.6", DeviationClausePeriodic, xml);
		SetupDefaultLists_Add("6.7", DeviationClausePeriodic, xml);
		SetupDefaultLists_Add("Clause 8", DeviationClausePeriodic, xml);
		SetupDefaultLists_Add("8.2", DeviationClausePeriodic, xml);
		SetupDefaultLists_Add("8.2.6", DeviationClausePeriodic, xml);
		SetupDefaultLists_Add("8.2.12", DeviationClausePeriodic, xml);
		SetupDefaultLists_Add("8.3.3", DeviationClausePeriodic, xml);
		SetupDefaultLists_Add("8.3.5", DeviationClausePeriodic, xml);
		SetupDefaultLists_Add("12.3", DeviationClausePeriodic, xml);
		SetupDefaultLists_Add("10.6", DeviationClausePeriodic, xml);
		SetupDefaultLists_Add("Clause 11", DeviationClausePeriodic, xml);
		// Several clause references are joined with "; " into one item, so they are chosen and
		// stored together as a single string.
		SetupDefaultLists_Add("10.6; 10.7; Clause 11", DeviationClausePeriodic, xml);
		SetupDefaultLists_Add("Clause 12", DeviationClausePeriodic, xml);
		SetupDefaultLists_Add("10.7; Clause 12", DeviationClausePeriodic, xml);
		SetupDefaultLists_Add("12.1", DeviationClausePeriodic, xml);
		SetupDefaultLists_Add("12.2", DeviationClausePeriodic, xml);
		SetupDefaultLists_Add("12.3", DeviationClausePeriodic, xml);
		SetupDefaultLists_Add("N/A", DeviationClausePeriodic, xml);

		// Deviation & Limitations Clause - Large One
		Element DeviationClauseLarge1 = xml.createElement("DeviationClauseLarge1");
		root.appendChild(DeviationClauseLarge1);

		SetupDefaultLists_Add("4.2", DeviationClauseLarge1, xml);
		SetupDefaultLists_Add("5.4", DeviationClauseLarge1, xml);
		SetupDefaultLists_Add("6.7", DeviationClauseLarge1, xml);
		SetupDefaultLists_Add("6.6", DeviationClauseLarge1, xml);
		SetupDefaultLists_Add("6.3", DeviationClauseLarge1, xml);
		SetupDefaultLists_Add("6.6.3", DeviationClauseLarge1, xml);
		SetupDefaultLists_Add("6.6.4", DeviationClauseLarge1, xml);
		SetupDefaultLists_Add("6.6.5", DeviationClauseLarge1, xml);
		SetupDefaultLists_Add("6.6.6", DeviationClauseLarge1, xml);
		SetupDefaultLists_Add("6.6.7", DeviationClauseLarge1, xml);
		SetupDefaultLists_Add("9.1", DeviationClauseLarge1, xml);
		SetupDefaultLists_Add("10.6; 10.7; Clause 11", DeviationClauseLarge1, xml);
		SetupDefaultLists_Add("9.1", DeviationClauseLarge1, xml);
		SetupDefaultLists_Add("5.1.1; 5.1.2", DeviationClauseLarge1, xml);
		SetupDefaultLists_Add("N/A", DeviationClauseLarge1, xml);

		// Deviation & Limitations Clause - Large Two
		Element DeviationClauseLarge2 = xml.createElement("DeviationClauseLarge2");
		root.appendChild(DeviationClauseLarge2);

		SetupDefaultLists_Add("Clause 5", DeviationClauseLarge2, xml);
		SetupDefaultLists_Add("6.1", DeviationClauseLarge2, xml);
		SetupDefaultLists_Add("6.4", DeviationClauseLarge2, xml);
		SetupDefaultLists_Add("5.4", DeviationClauseLarge2, xml);
		SetupDefaultLists_Add("8.2", DeviationClauseLarge2, xml);
		SetupDefaultLists_Add("8.3.5", DeviationClauseLarge2, xml);
		SetupDefaultLists_Add("8.2.12", DeviationClauseLarge2, xml);
		SetupDefaultLists_Add("8.3.3", DeviationClauseLarge2, xml);
		SetupDefaultLists_Add("Clause 11", DeviationClauseLarge2, xml);
		SetupDefaultLists_Add("Clause 8", DeviationClauseLarge2, xml);
		SetupDefaultLists_Add("N/A", DeviationClauseLarge2, xml);

		// Deviation & Limitations Clause - Large Three
		Element DeviationClauseLarge3 = xml.createElement("DeviationClauseLarge3");
		root.appendChild(DeviationClauseLarge3);

		SetupDefaultLists_Add("4.2", DeviationClauseLarge3, xml);
		SetupDefaultLists_Add("8.3.3", DeviationClauseLarge3, xml);
		SetupDefaultLists_Add("5.4", DeviationClauseLarge3, xml);
		SetupDefaultLists_Add("Clause 5", DeviationClauseLarge3, xml);
		// "and" is used to join clauses here, while other items use "; ". The two are distinct
		// strings.
		SetupDefaultLists_Add("6.7 and Annex C", DeviationClauseLarge3, xml);
		SetupDefaultLists_Add("12.3", DeviationClauseLarge3, xml);
		SetupDefaultLists_Add("8.2", DeviationClauseLarge3, xml);
		SetupDefaultLists_Add("8.2.6", DeviationClauseLarge3, xml);
		SetupDefaultLists_Add("10.6; 10.7; Clause 11", DeviationClauseLarge3, xml);
		SetupDefaultLists_Add("10.7 and Clause 12", DeviationClauseLarge3, xml);
		SetupDefaultLists_Add("Clause 11", DeviationClauseLarge3, xml);
		SetupDefaultLists_Add("Clause 12", DeviationClauseLarge3, xml);
		SetupDefaultLists_Add("Clause 6", DeviationClauseLarge3, xml);
		SetupDefaultLists_Add("N/A", DeviationClauseLarge3, xml);

		// Emergency Lighting Type/Location
		Element LightingPeriodicType = xml.createElement("LightingPeriodicType");
		root.appendChild(LightingPeriodicType);

		SetupDefaultLists_Add("X - Self Contained", LightingPeriodicType, xml);
		SetupDefaultLists_Add("Z - Central Supply", LightingPeriodicType, xml);
		SetupDefaultLists_Add("N/A", LightingPeriodicType, xml);

		// Emergency Lighting Mode of operation
		Element LightingPeriodicMode = xml.createElement("LightingPeriodicMode");
		root.appendChild(LightingPeriodicMode);

		SetupDefaultLists_Add("0 - Non-maintained", LightingPeriodicMode, xml);
		SetupDefaultLists_Add("1 - Maintained", LightingPeriodicMode, xml);
		SetupDefaultLists_Add("2 - Combined Non-maintained", LightingPeriodicMode, xml);
		SetupDefaultLists_Add("3 - Combined Maintained", LightingPeriodicMode, xml);
		SetupDefaultLists_Add("4 - Compound Non-maintained", LightingPeriodicMode, xml);
		SetupDefaultLists_Add("5 - Compound Maintained", LightingPeriodicMode, xml);
		SetupDefaultLists_Add("6 - Satellite", LightingPeriodicMode, xml);
		SetupDefaultLists_Add("N/A", LightingPeriodicMode, xml);

		// Emergency Lighting Facilities
		Element LightingPeriodicFacilities = xml.createElement("LightingPeriodicFacilities");
		root.appendChild(LightingPeriodicFacilities);

		SetupDefaultLists_Add("A - Including test device", LightingPeriodicFacilities, xml);
		SetupDefaultLists_Add("B - Including remote rest mode", LightingPeriodicFacilities, xml);
		SetupDefaultLists_Add("C - Including inhibiting mode", LightingPeriodicFacilities, xml);
		SetupDefaultLists_Add("D - High risk task area lighting", LightingPeriodicFacilities, xml);
		SetupDefaultLists_Add("N/A", LightingPeriodicFacilities, xml);

		// Emergency Lighting Duration
		Element LightingPeriodicDuration = xml.createElement("LightingPeriodicDuration");
		root.appendChild(LightingPeriodicDuration);

		// Each item starts with the number of minutes, followed by the same duration in hours.
		SetupDefaultLists_Add("60 - 1 Hour", LightingPeriodicDuration, xml);
		SetupDefaultLists_Add("120 - 2 Hour", LightingPeriodicDuration, xml);
		SetupDefaultLists_Add("180 - 3 Hour", LightingPeriodicDuration, xml);
		SetupDefaultLists_Add("N/A", LightingPeriodicDuration, xml);

		// Get Reminders
		Element ReminderJumpTo = xml.createElement("ReminderJumpTo");
		root.appendChild(ReminderJumpTo);

		SetupDefaultLists_Add("Set 3 Months from Today", ReminderJumpTo, xml);
		SetupDefaultLists_Add("Set 6 Months from Today", ReminderJumpTo, xml);
		SetupDefaultLists_Add("Set 9 Months from Today", ReminderJumpTo, xml);
		SetupDefaultLists_Add("Set 12 Months from Today", ReminderJumpTo, xml);
		SetupDefaultLists_Add("Set 18 Months from Today", ReminderJumpTo, xml);
		SetupDefaultLists_Add("Set 2 Years from Today", ReminderJumpTo, xml);
		SetupDefaultLists_Add("Set 3 Years from Today", ReminderJumpTo, xml);
		SetupDefaultLists_Add("Set 4 Years from Today", ReminderJumpTo, xml);
		SetupDefaultLists_Add("Set 5 Years from Today", ReminderJumpTo, xml);
		SetupDefaultLists_Add("Set 10 Years from Today", ReminderJumpTo, xml);
		SetupDefaultLists_Add("N/A", ReminderJumpTo, xml);

		// Vehicle Type
		Element VehicleType = xml.createElement("VehicleType");
		root.appendChild(VehicleType);

		SetupDefaultLists_Add("Trailer", VehicleType, xml);
		SetupDefaultLists_Add("Vehicle", VehicleType, xml);
		SetupDefaultLists_Add("N/A", VehicleType, xml);

		// Filtration Type
		Element FiltrationType = xml.createElement("FiltrationType");
		root.appendChild(FiltrationType);

		SetupDefaultLists_Add("Baffles", FiltrationType, xml);
		SetupDefaultLists_Add("Mesh", FiltrationType, xml);
		SetupDefaultLists_Add("UV", FiltrationType, xml);
		SetupDefaultLists_Add("N/A", FiltrationType, xml);

		// Email Subject
		Element EmailSubject = xml.createElement("EmailSubject");
		root.appendChild(EmailSubject);

		// EmailSubject and EmailFile hold identical items under different keys. Each is a separate
		// list, so an edit to one does not carry over to the other.
		SetupDefaultLists_Add("Use Certificate Name and Number", EmailSubject, xml);
		SetupDefaultLists_Add("Use Certificate Name", EmailSubject, xml);
		SetupDefaultLists_Add("Use Certificate Number", EmailSubject, xml);
		SetupDefaultLists_Add("Use Client Name and Address", EmailSubject, xml);
		SetupDefaultLists_Add("Use Installation Name and Address", EmailSubject, xml);
		SetupDefaultLists_Add("Custom", EmailSubject, xml);

		// Email File
		Element EmailFile = xml.createElement("EmailFile");
		root.appendChild(EmailFile);

		SetupDefaultLists_Add("Use Certificate Name and Number", EmailFile, xml);
		SetupDefaultLists_Add("Use Certificate Name", EmailFile, xml);
		SetupDefaultLists_Add("Use Certificate Number", EmailFile, xml);
		SetupDefaultLists_Add("Use Client Name and Address", EmailFile, xml);
		SetupDefaultLists_Add("Use Installation Name and Address", EmailFile, xml);
		SetupDefaultLists_Add("Custom", EmailFile, xml);

		// Property Classification
		Element PropertyClassification = xml.createElement("PropertyClassification");
		root.appendChild(PropertyClassification);

		SetupDefaultLists_Add("High", PropertyClassification, xml);
		SetupDefaultLists_Add("Medium", PropertyClassification, xml);
		SetupDefaultLists_Add("Low", PropertyClassification, xml);
		SetupDefaultLists_Add("N/A", PropertyClassification, xml);

		// Extinguisher Type
		Element ExtinguisherType = xml.createElement("ExtinguisherType");
		root.appendChild(ExtinguisherType);

		SetupDefaultLists_Add("Co2 - Carbon Dioxide", ExtinguisherType, xml);
		SetupDefaultLists_Add("DP - Dry Powder", ExtinguisherType, xml);
		SetupDefaultLists_Add("F - Foam", ExtinguisherType, xml);
		SetupDefaultLists_Add("FB - Fire Blanket", ExtinguisherType, xml);
		SetupDefaultLists_Add("W - Water", ExtinguisherType, xml);
		SetupDefaultLists_Add("WM - Water Mist", ExtinguisherType, xml);
		SetupDefaultLists_Add("WC - Wet Chemical", ExtinguisherType, xml);
		SetupDefaultLists_Add("N/A", ExtinguisherType, xml);

		// Extinguisher Working Code
		Element ExtinguisherWorkingCodes = xml.createElement("ExtinguisherWorkingCodes");
		root.appendChild(ExtinguisherWorkingCodes);

		SetupDefaultLists_Add("Basic Service", ExtinguisherWorkingCodes, xml);
		SetupDefaultLists_Add("Commissioned", ExtinguisherWorkingCodes, xml);
		SetupDefaultLists_Add("Corrective action required", ExtinguisherWorkingCodes, xml);
		SetupDefaultLists_Add("Inspection", ExtinguisherWorkingCodes, xml);
		SetupDefaultLists_Add("Recharged", ExtinguisherWorkingCodes, xml);
		SetupDefaultLists_Add("Hydrostatic test", ExtinguisherWorkingCodes, xml);
		SetupDefaultLists_Add("Repair", ExtinguisherWorkingCodes, xml);
		SetupDefaultLists_Add("Repaint", ExtinguisherWorkingCodes, xml);
		SetupDefaultLists_Add("New cartridge", ExtinguisherWorkingCodes, xml);
		SetupDefaultLists_Add("Rejected", ExtinguisherWorkingCodes, xml);
		SetupDefaultLists_Add("Re-pressured", ExtinguisherWorkingCodes, xml);
		SetupDefaultLists_Add("N/A", ExtinguisherWorkingCodes, xml);

		// Lighting Battery Time
		Element LightingBatteryTime = xml.createElement("LightingBatteryTime");
		root.appendChild(LightingBatteryTime);

		// Items mix a plain number, "<" bounds, "1+" and "Fail", so this list cannot be read as
		// numeric.
		SetupDefaultLists_Add("180", LightingBatteryTime, xml);
		SetupDefaultLists_Add("< 120", LightingBatteryTime, xml);
		SetupDefaultLists_Add("< 60", LightingBatteryTime, xml);
		SetupDefaultLists_Add("< 30", LightingBatteryTime, xml);
		SetupDefaultLists_Add("1+", LightingBatteryTime, xml);
		SetupDefaultLists_Add("Fail", LightingBatteryTime, xml);
		SetupDefaultLists_Add("N/A", LightingBatteryTime, xml);

		// Lighting Type of Device
		Element LightTypeOfDevice = xml.createElement("LightTypeOfDevice");
		root.appendChild(LightTypeOfDevice);

		SetupDefaultLists_Add("5ft Fluorescent Tube", LightTypeOfDevice, xml);
		SetupDefaultLists_Add("6ft Fluorescent Tube", LightTypeOfDevice, xml);
		SetupDefaultLists_Add("2D Fluorescent", LightTypeOfDevice, xml);
		SetupDefaultLists_Add("600 x 600", LightTypeOfDevice, xml);
		SetupDefaultLists_Add("Bulkhead", LightTypeOfDevice, xml);
		SetupDefaultLists_Add("Bulkhead Exit", LightTypeOfDevice, xml);
		SetupDefaultLists_Add("Circular Bulkhead", LightTypeOfDevice, xml);
		SetupDefaultLists_Add("Emergency Key Switch", LightTypeOfDevice, xml);
		SetupDefaultLists_Add("Exit Box", LightTypeOfDevice, xml);
		SetupDefaultLists_Add("Exit Sign Blade", LightTypeOfDevice, xml);
		SetupDefaultLists_Add("Recessed Downlight", LightTypeOfDevice, xml);
		SetupDefaultLists_Add("Recessed Bulkhead", LightTypeOfDevice, xml);
		SetupDefaultLists_Add("Twin Spotlight", LightTypeOfDevice, xml);
		SetupDefaultLists_Add("N/A", LightTypeOfDevice, xml);

		// Lighting Lamp Type
		Element LightLampType = xml.createElement("LightLampType");
		root.appendChild(LightLampType);

		SetupDefaultLists_Add("8W Tube", LightLampType, xml);
		SetupDefaultLists_Add("14W Tube", LightLampType, xml);
		SetupDefaultLists_Add("28W 2D", LightLampType, xml);
		SetupDefaultLists_Add("70W Tube", LightLampType, xml);
		SetupDefaultLists_Add("N/A", LightLampType, xml);

		// Lighting Mode of Operation
		Element LightModeOperation = xml.createElement("LightModeOperation");
		root.appendChild(LightModeOperation);

		SetupDefaultLists_Add("Maintained", LightModeOperation, xml);
		SetupDefaultLists_Add("Non Maintained", LightModeOperation, xml);
		SetupDefaultLists_Add("Combined", LightModeOperation, xml);
		SetupDefaultLists_Add("N/A", LightModeOperation, xml);

		// Devices (Fire Alarms)
		Element LightTypeOfDeviceFire = xml.createElement("LightTypeOfDeviceFire");
		root.appendChild(LightTypeOfDeviceFire);

		SetupDefaultLists_Add("Heat", LightTypeOfDeviceFire, xml);
		SetupDefaultLists_Add("Manual Call Point", LightTypeOfDeviceFire, xml);
		SetupDefaultLists_Add("Optical Smoke", LightTypeOfDeviceFire, xml);
		SetupDefaultLists_Add("Pre Defined", LightTypeOfDeviceFire, xml);
		SetupDefaultLists_Add("Smoke Ionisation", LightTypeOfDeviceFire, xml);
		SetupDefaultLists_Add("Sounder", LightTypeOfDeviceFire, xml);
		SetupDefaultLists_Add("Sounder Base", LightTypeOfDeviceFire, xml);
		SetupDefaultLists_Add("Sounder/Beacon", LightTypeOfDeviceFire, xml);
		SetupDefaultLists_Add("N/A", LightTypeOfDeviceFire, xml);

		// Gas Pipework Material
		Element GasPipeWorkMaterial = xml.createElement("GasPipeWorkMaterial");
		root.appendChild(GasPipeWorkMaterial);

		SetupDefaultLists_Add("Copper", GasPipeWorkMaterial, xml);
		SetupDefaultLists_Add("Steel", GasPipeWorkMaterial, xml);
		SetupDefaultLists_Add("Plastic", GasPipeWorkMaterial, xml);
		SetupDefaultLists_Add("N/A", GasPipeWorkMaterial, xml);

		// Gas Method of Termination
		Element GasMethodTermination = xml.createElement("GasMethodTermination");
		root.appendChild(GasMethodTermination);

		SetupDefaultLists_Add("Gully", GasMethodTermination, xml);
		SetupDefaultLists_Add("Low Level", GasMethodTermination, xml);
		SetupDefaultLists_Add("Soil Stack", GasMethodTermination, xml);
		SetupDefaultLists_Add("High Level", GasMethodTermination, xml);
		SetupDefaultLists_Add("N/A", GasMethodTermination, xml);

		// Gas Equipment Status
		Element GasEquipmentStatus = xml.createElement("GasEquipmentStatus");
		root.appendChild(GasEquipmentStatus);

		SetupDefaultLists_Add("Equipment Safe To Use", GasEquipmentStatus, xml);
		SetupDefaultLists_Add("At Risk", GasEquipmentStatus, xml);
		SetupDefaultLists_Add("Immediately Dangerous", GasEquipmentStatus, xml);
		SetupDefaultLists_Add("N/A", GasEquipmentStatus, xml);

		// Job Status
		Element JobStatus = xml.createElement("JobStatus");
		root.appendChild(JobStatus);

		SetupDefaultLists_Add("Complete", JobStatus, xml);
		SetupDefaultLists_Add("Not Completed", JobStatus, xml);
		SetupDefaultLists_Add("N/A", JobStatus, xml);

		// Shared Archive Months
		Element SharedArchiveMonths = xml.createElement("SharedArchiveMonths");
		root.appendChild(SharedArchiveMonths);
		// The bounds 1 and 49 with "<" add the 48 entries "1" to "48", with no "0" and no "N/A".
		for (int i = 1; i < 49; i++)
			SetupDefaultLists_Add(String.valueOf(i), SharedArchiveMonths, xml);

		// Numbers List 1
		Element NumberList1 = xml.createElement("NumberList1");
		root.appendChild(NumberList1);
		// The bounds 0 and 101 with "<" add the 101 entries "0" to "100". "N/A" is then added
		// after them as the last item.
		for (int i = 0; i < 101; i++)
			SetupDefaultLists_Add(String.valueOf(i), NumberList1, xml);
		SetupDefaultLists_Add("N/A", NumberList1, xml);

		// Nothing is written to lists.xml until this call. Every list element must be built and
		// attached before this point.
		xml.SaveFile();

		// The version is recorded only after the save call, and only on the rebuild path, because
		// the early return above skips it.
		WriteSetting("Settings", "ListsVersion", LISTS_VERSION, "settings.xml", con);
	}
}
