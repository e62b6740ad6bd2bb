package dorlavia.co.uk.common;

import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

public class Certificate18DomElectricalCondition extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemUpdatedListener, OnItemDragDropListener
{
	private ItemCertInfo m_CertInfo;
	private MultiListAdapter m_ListAdapter;

	/**
	 * Fills the list adapter with the inspection schedule items for page 8 and then copies each
	 * stored value back into the matching list rows.
	 */
	public void onPage8_Load()
	{
		int nPos;

		m_ListAdapter.addItemSectionHeader("Inspection Schedule");

		m_ListAdapter.addItemStaticB("1.0 EXTERNAL CONDITION OF INTAKE EQUIPMENT (VISUAL INSPECTION ONLY)");
		// Each combo row is tagged with a position code that links it to its stored inspection.
		// The code is the section number times 100 plus the item's place in that section, counting
		// from zero. For example, 1.1 gives 100 and 1.6 gives 105.
		nPos = m_ListAdapter.addItemComboBottom("1.1 Service cable", "", "InspectionSchedules");
		// The tag must be set on the combo row itself, not the outcome row. The load loop finds
		// the outcome only as the next row after a tagged row.
		m_ListAdapter.setItemData(nPos, "100");
		// This outcome row must stay immediately after its combo row. The load loop writes it at
		// offset + 1.
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("1.2 Service head", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "101");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("1.3 Earthing arrangement", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "102");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("1.4 Meter tails", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "103");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("1.5 Metering equipment", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "104");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("1.6 Isolator (where present)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "105");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		
		// Item 2.0 has no static header. Its single combo row stands for the whole section and
		// gets code 200.
		nPos = m_ListAdapter.addItemComboBottom("2.0 PRESENCE OF ADEQUATE ARRANGEMENTS FOR OTHER SOURCES SUCH AS MICROGENERATORS (551.6; 551.7)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "200");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		// nPos still points at the 2.0 combo row, not at the outcome row added just before. So it
		// is the combo that is shown in bold.
		m_ListAdapter.setItemBold(nPos, true);

		m_ListAdapter.addItemStaticB("3.0 EARTHING / BONDING ARRANGEMENTS (411.3; Chap 54)");
		nPos = m_ListAdapter.addItemComboBottom("3.1 Presence and condition of distributor's earthing arrangement (542.1.2.1; 542.1.2.2)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "300");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("3.2 Presence and condition of earth electrode connection where applicable (542.1.2.3)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "301");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("3.3 Provision of earthing/bonding labels at all appropriate locations (514.13.1)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "302");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("3.4 Confirmation of earthing conductor size (542.3; 543.1.1)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "303");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("3.5 Accessibility and condition of earthing conductor at MET (543.3.2)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "304");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("3.6 Confirmation of main protective bonding conductor sizes (544.1)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "305");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("3.7 Condition and accessibility of main protective bonding conductor connections (543.3.2; 544.1.2)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "306");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("3.8 Accessibility and condition of other protective bonding connections (543.3.1; 543.3.2)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "307");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		
		m_ListAdapter.addItemStaticB("4.0 CONSUMER UNIT(S) / DISTRIBUTION BOARD(S)");
		nPos = m_ListAdapter.addItemComboBottom("4.1 Adequacy of working space/accessibility to consumer unit/distribution board (132.12; 513.1)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "400");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("4.2 Security of fixing (134.1.1)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "401");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("4.3 Condition of enclosure(s) in terms of IP rating etc (416.2)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "402");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("4.4 Condition of enclosure(s) in terms of fire rating etc (421.1.201; 526.5)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "403");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("4.5 Enclosure not damaged/deteriorated so as to impair safety (651.2)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "404");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("4.6 Presence of main linked switch (as required by 462.1.201)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "405");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("4.7 Operation of main switch (functional check) (643.10)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "406");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("4.8 Manual operation of circuit-breakers and RCDs to prove disconnection (643.10)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "407");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("4.9 Correct identification of circuit details and protective devices (514.8.1; 514.9.1)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "408");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");		
		nPos = m_ListAdapter.addItemComboBottom("4.10 Presence of RCD six-monthly test notice at or near consumer unit/distribution board (514.12.2)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "409");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("4.11 Presence of non-standard (mixed) cable colour warning notice at or near consumer unit/distribution board (514.14)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "410");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("4.12 Presence of alternative supply warning notice at or near consumer unit/distribution board (514.15)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "411");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("4.13 Presence of other required labelling (please specify) (Section 514)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "412");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("4.14 Compatibility of protective devices, bases and other components; correct type and rating (No signs of unacceptable thermal damage, arcing or overheating) (411.3.2; 411.4; 411.5; 411.6; Sections 432, 433)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "413");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("4.15 Single-pole switching or protective devices in line conductor only (132.14.1; 530.3.3)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "414");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("4.16 Protection against mechanical damage where cables enter consumer unit/distribution board (132.14.1; 522.8.1; 522.8.5; 522.8.11)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "415");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("4.17 Protection against electromagnetic effects where cables enter consumer unit/distribution board/enclosures (521.5.1)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "416");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("4.18 RCD(s) provided for fault protection - includes RCBOs (411.4.204; 411.5.2; 531.2)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "417");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("4.19 RCD(s) provided for additional protection/requirements - includes RCBOs (411.3.3; 415.1)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "418");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("4.20 Confirmation of indication that SPD is functional (651.4)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "419");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("4.21 Confirmation that ALL conductor connections, including connections to busbars, are correctly located in terminals and are tight and secure (526.1)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "420");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("4.22 Adequate arrangements where a generating set operates as a switched alternative to the public supply (551.6)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "421");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("4.23 Adequate arrangements where a generating set operates in parallel with the public supply (551.7)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "422");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");		
		
		m_ListAdapter.addItemStaticB("5.0 FINAL CIRCUITS");
		// Section 5 codes run on without a break across sub-items. For example, 5.4.1 is 504,
		// 5.12.1 is 512, and 5.21 ends the run at 528. The codes therefore do not follow the
		// printed numbering after 5.4.
		nPos = m_ListAdapter.addItemComboBottom("5.1 Identification of conductors (514.3.1)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "500");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.2 Cables correctly supported throughout their run (521.10.202; 522.8.5)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "501");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.3 Condition of insulation of live parts (416.1)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "502");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.4 Non-sheathed cables protected by enclosure in conduit, ducting or trunking (521.10.1)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "503");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.4.1 To include the integrity of conduit and trunking systems (metallic and plastic)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "504");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.5 Adequacy of cables for current-carrying capacity with regard for the type and nature of installation (Section 523)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "505");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.6 Coordination between conductors and overload protective devices (433.1; 533.2.1)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "506");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.7 Adequacy of protective devices: type and rated current for fault protection (411.3)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "507");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.8 Presence and adequacy of circuit protective conductors (411.3.1; Section 543)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "508");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.9 Wiring system(s) appropriate for the type and nature of the installation and external influences (Section 522)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "509");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.10 Concealed cables installed in prescribed zones (see Section 4. Extent and limitations) (522.6.202)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "510");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.11 Cables concealed under floors, above ceilings or in walls/partitions, adequately protected against damage (see Section 4. Extent and limitations) (522.6.204)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "511");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		// Static sub-headers carry no code and are skipped by the load loop.
		m_ListAdapter.addItemStaticB("5.12 - Provision of additional requirements for protection by RCD not exceeding 30mA:");
		// Sub-item 5.12.1 takes the next free code after 5.11 (511), which is 512.
		nPos = m_ListAdapter.addItemComboBottom("5.12.1 For all socket-outlets of rating 32A or less, unless an exception is permitted (411.3.3)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "512");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.12.2 For the supply of mobile equipment not exceeding 32A rating for use outdoors (411.3.3)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "513");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.12.3 For cables concealed in walls at a depth of less than 50mm (522.6.202; 522.6.203)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "514");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.12.4 For cables concealed in walls/partitions containing metal parts regardless of depth (522.6.203)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "515");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.12.5 Final circuits supplying luminaires within domestic (household) premises (411.3.4)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "516");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.13 Provision of fire barriers, sealing arrangements and protection against thermal effects (Section 527)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "517");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.14 Band II cables segregated/separated from Band I cables (528.1)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "518");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.15 Cables segregated/separated from communications cabling (528.2)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "519");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.16 Cables segregated/separated from non-electrical services (528.3)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "520");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		// Another untagged sub-header. The codes carry on from 520 to 521.
		m_ListAdapter.addItemStaticB("5.17 - Termination of cables at enclosures - indicate extent of sampling in Section 4 of the report (Section 526):");
		// Sub-item 5.17.1 continues the Section 5 run with code 521.
		nPos = m_ListAdapter.addItemComboBottom("5.17.1 Connections soundly made and under no undue strain (526.6)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "521");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.17.2 No basic insulation of a conductor visible outside enclosure (526.8)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "522");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.17.3 Connections of live conductors adequately enclosed (526.5)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "523");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.17.4 Adequately connected at point of entry to enclosure (glands, bushes etc.) (522.8.5)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "524");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.18 Condition of accessories including socket-outlets, switches and joint boxes (651.2(v))", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "525");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.19 Suitability of accessories for external influences (512.2)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "526");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.20 Adequacy of working space/accessibility to equipment (132.12; 513.1)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "527");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.21 Single-pole switching or protective devices in line conductors only (132.14.1, 530.3.3)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "528");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		
		m_ListAdapter.addItemStaticB("6.0 LOCATION(S) CONTAINING A BATH OR SHOWER (SECTION 701)");
		// Section 6 starts again at 600, so 6.8 gives 607.
		nPos = m_ListAdapter.addItemComboBottom("6.1 Additional protection for all low voltage (LV) circuits by RCD not exceeding 30mA (701.411.3.3)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "600");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("6.2 Where used as a protective measure, requirements for SELV or PELV met (701.414.4.5)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "601");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("6.3 Shaver sockets comply with BS EN 61558-2-5 formerly BS 3535 (701.512.3)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "602");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("6.4 Presence of supplementary bonding conductors, unless not required by BS 7671:2018 (701.415.2)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "603");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("6.5 Low voltage (e.g. 230 volt) socket-outlets sited at least 3m from zone 1 (701.512.3)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "604");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("6.6 Suitability of equipment for external influences for installed location in terms of IP rating (701.512.2)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "605");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("6.7 Suitability of accessories and controlgear etc. for a particular zone (701.512.3)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "606");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("6.8 Suitability of current-using equipment for particular position within the location (701.55)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "607");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		
		m_ListAdapter.addItemStaticB("7.0 OTHER PART 7 SPECIAL INSTALLATIONS OR LOCATIONS");
		// An explanatory row only. It has no code, and the loop never writes to it.
		m_ListAdapter.addItemStatic("7.1 List all other special installation or locations present, if any. (Record separately the results of particular inspections applied.)");
		// In Section 7 the tagged row is a free-text editor for the name of the item, labelled
		// with its number. It is not a combo.
		nPos = m_ListAdapter.addItemEditMulti("7.1", "");
		// Codes 700 to 709 must also appear in the special-case test in the load loop.
		m_ListAdapter.setItemData(nPos, "700");
		// This untagged editor holds the comment. The load loop reaches it only as offset + 1 from
		// the name row above.
		m_ListAdapter.addItemEditMulti("", "");
		// The Section 7 outcome sits two rows below the tagged name row.
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		// Each of the ten Section 7 entries repeats the same three-row pattern: name, comment,
		// outcome. The load offsets depend on that order.
		nPos = m_ListAdapter.addItemEditMulti("7.2", "");
		m_ListAdapter.setItemData(nPos, "701");
		m_ListAdapter.addItemEditMulti("", "");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemEditMulti("7.3", "");
		m_ListAdapter.setItemData(nPos, "702");
		m_ListAdapter.addItemEditMulti("", "");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemEditMulti("7.4", "");
		m_ListAdapter.setItemData(nPos, "703");
		m_ListAdapter.addItemEditMulti("", "");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemEditMulti("7.5", "");
		m_ListAdapter.setItemData(nPos, "704");
		m_ListAdapter.addItemEditMulti("", "");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemEditMulti("7.6", "");
		m_ListAdapter.setItemData(nPos, "705");
		m_ListAdapter.addItemEditMulti("", "");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemEditMulti("7.7", "");
		m_ListAdapter.setItemData(nPos, "706");
		m_ListAdapter.addItemEditMulti("", "");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemEditMulti("7.8", "");
		m_ListAdapter.setItemData(nPos, "707");
		m_ListAdapter.addItemEditMulti("", "");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemEditMulti("7.9", "");
		m_ListAdapter.setItemData(nPos, "708");
		m_ListAdapter.addItemEditMulti("", "");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		// The last entry, 7.10, takes code 709. Adding more entries needs a matching code in the
		// load test.
		nPos = m_ListAdapter.addItemEditMulti("7.10", "");
		m_ListAdapter.setItemData(nPos, "709");
		m_ListAdapter.addItemEditMulti("", "");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");

		// After all rows exist, stored values are copied in. This has to run after the list is
		// built, because the positions come from the finished adapter.
		String szPos;
		ItemInspection inspection;
		// Every row is visited, but only rows tagged with setItemData above carry a code. Headers,
		// static text, outcome rows and the untagged Section 7 comment rows are skipped because
		// their data is the empty string. Those rows are written through the i + 1 and i + 2
		// offsets of the tagged row that comes before them.
		for(int i = 0; i < m_ListAdapter.getCount(); i++)
		{
			// getItemData must return a non-null string for untagged rows too, because equals is
			// called on the result directly.
			szPos = m_ListAdapter.getItemData(i);
			if(!szPos.equals(""))
			{
				// A stored inspection must exist for every code tagged on this page. The fields
				// below are read without a null check, so a missing entry would throw here.
				inspection = m_CertInfo.CertificateGetInspectionByPos(szPos);
				// Section 7 rows hold an editable item name, a comment row and an outcome row
				if(szPos.equals("700") || szPos.equals("701") || szPos.equals("702") || szPos.equals("703") || szPos.equals("704") || szPos.equals("705") || szPos.equals("706") ||
				   szPos.equals("707") || szPos.equals("708") || szPos.equals("709"))
				{
					// In Section 7 the tagged row is the editable item name, not a combo, so the
					// item text is stored apart from the comment.
					m_ListAdapter.setItemValue(i, inspection.szItem);
					// Relies on the untagged comment editor having been added directly after the
					// tagged name row.
					m_ListAdapter.setItemValue(i + 1, inspection.szComment);
					// Relies on the outcome row being added third, after the comment editor.
					m_ListAdapter.setItemValue(i + 2, inspection.szOutcome);
				}else
				{
					// For every other section the tagged combo row holds the comment text.
					m_ListAdapter.setItemValue(i, inspection.szComment);
					// Relies on each outcome row having been added directly after its tagged
					// combo. Putting any row between the two would shift the outcome into the
					// wrong row.
					m_ListAdapter.setItemValue(i + 1, inspection.szOutcome);
				}
			}
		}
	}
	
}
