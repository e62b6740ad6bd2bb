package dorlavia.co.uk.common;

import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

public class Certificate17ElectricalInstallation extends AppCompatActivity implements AdapterView.OnItemClickListener,
        OnItemDragDropListener, OnItemUpdatedListener {
    private ItemCertInfo m_CertInfo;
    private MultiListAdapter m_ListAdapter;
    /**
     * Builds the page 6 schedule as one flat list, so rows appear in exactly the order of the add
     * calls. Each inspected item is looked up by a position key, added as a row showing its stored
     * outcome, and then tagged with that key. Moving an item means moving its lookup, add and
     * setItemData together.
     */
    public void onPage6_Load() {

        // Page 6, Schedule of items
        m_ListAdapter.addItemSectionHeader("SCHEDULE OF ITEMS INSPECTED");

        m_ListAdapter.addItemStaticB("1.0 ELECTRICAL INTAKE EQUIPMENT");

        // The key is the section number times 100 plus a zero-based index within the section, as a
        // string. For example, item 1.1 is "100" and item 1.6 is "105". The result is used without
        // a null check, so every key used here must resolve to an inspection.
        ItemInspection Insp = m_CertInfo.CertificateGetInspectionByPos("100");
        // iRec1 holds the row index returned by this add. It is only valid for the setItemData
        // call that follows, and it is reused for every later row.
        int iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("1.1 Service cable", Insp.szOutcome);
        // Tags the row with its inspection position, so the row can be matched back to the record
        // behind it.
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        Insp = m_CertInfo.CertificateGetInspectionByPos("101");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("1.2 Service head", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        Insp = m_CertInfo.CertificateGetInspectionByPos("102");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("1.3 Distributor's earthing arrangement", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        Insp = m_CertInfo.CertificateGetInspectionByPos("103");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("1.4 Meter tails – Distributor/Consumer", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        Insp = m_CertInfo.CertificateGetInspectionByPos("104");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("1.5 Metering equipment", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        Insp = m_CertInfo.CertificateGetInspectionByPos("105");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("1.6 Isolator", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        // Static bold rows are headings only. They get no item data and consume no position key.
        m_ListAdapter.addItemStaticB("2.0 PARALLEL OR SWITCHED ALTERNATIVE SOURCES OF SUPPLY");

        m_ListAdapter.addItemStaticB("2.1 - Presence of adequate arrangements where generator to operate as a switched alternative (551.6):");

        // The index restarts at 00 for each top-level section even though 2.1 and 2.2 are separate
        // sub-headings. Item 2.1.1 is "200" and item 2.2.1 is "201".
        Insp = m_CertInfo.CertificateGetInspectionByPos("200");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("2.1.1 Dedicated earthing arrangement independent of that of the public supply (551.4.3.2.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        m_ListAdapter.addItemStaticB("2.2 - Presence of adequate arrangements where generator to operate in parallel with the public supply system (551.7):");

        Insp = m_CertInfo.CertificateGetInspectionByPos("201");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("2.2.1 Correct connection of generator in parallel (551.7.2)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        Insp = m_CertInfo.CertificateGetInspectionByPos("202");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("2.2.2 Compatibility of characteristics of means of generation (551.7.3)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        Insp = m_CertInfo.CertificateGetInspectionByPos("203");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("2.2.3 Means to provide automatic disconnection of generator in the event of loss of public supply system or voltage or frequency deviation beyond declared values (551.7.4)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        Insp = m_CertInfo.CertificateGetInspectionByPos("204");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("2.2.4 Means to prevent connection of generator in the event of loss of public supply system or voltage or frequency deviation beyond declared values (551.7.5)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        Insp = m_CertInfo.CertificateGetInspectionByPos("205");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("2.2.5 Means to isolate generator from the public supply system (551.7.6)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);


        // The two "3.1" headings are both display text and carry no key, so they do not affect the
        // numbering of the rows below.
        m_ListAdapter.addItemStaticB("3.0 AUTOMATIC DISCONNECTION OF SUPPLY");
        m_ListAdapter.addItemStaticB("3.1 - Protective earthing/protective bonding arrangements (411.3; Chap 54):");
        m_ListAdapter.addItemStaticB("3.1 - Presence and adequacy of:");

        // Item 3.1.1's label is split across two string literals, but it is still a single row
        // with a single key.
        Insp = m_CertInfo.CertificateGetInspectionByPos("300");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("3.1.1 Distributor's earthing arrangement (542.1.2.1; 542.1.2.2)" +
                ", or installation earth electrode arrangement (542.1.2.3)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("301");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("3.1.2 Earthing conductor and connections (Section 526; 542.3; 543.1.1; 542.3.2)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("302");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("3.1.3 Main protective bonding conductors and connections (Section 526; 544.1; 544.1.2)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("303");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("3.1.4 Earthing/bonding labels at all appropriate locations (514.13)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        m_ListAdapter.addItemStaticB("3.2 - Accessibility of:");

        Insp = m_CertInfo.CertificateGetInspectionByPos("304");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("3.2.1 Earthing conductor connections", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("305");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("3.2.2 All protective bonding connections (543.3.2)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        // Item 3.3 continues the section 3 key run as "306" directly after 3.2.2's "305". Keys
        // count rows, not the printed item numbers.
        Insp = m_CertInfo.CertificateGetInspectionByPos("306");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("3.3 FELV – requirements satisfied (411.7; 411.7.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);


        m_ListAdapter.addItemStaticB("4.0 BASIC AND FAULT PROTECTION (where used, confirmation that the requirements are satisfied)");

        Insp = m_CertInfo.CertificateGetInspectionByPos("400");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("4.1 SELV (Section 414)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("401");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("4.2 PELV (Section 414)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("402");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("4.3 Double insulation (Section 412)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("403");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("4.4 Reinforced insulation (Section 412)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        m_ListAdapter.addItemStaticB("5.0 BASIC PROTECTION");

        Insp = m_CertInfo.CertificateGetInspectionByPos("500");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("5.1 Insulation of live parts (416.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("501");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("5.2 Barriers or enclosures (416.2; 416.2.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("502");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("5.3 Obstacles (Section 417; 417.2.1; 417.2.2)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("503");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("5.4 Placing out of reach (Section 417; 417.3)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        m_ListAdapter.addItemStaticB("6.0 FAULT PROTECTION");

        Insp = m_CertInfo.CertificateGetInspectionByPos("600");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("6.1 Non-conducting location (418.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("601");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("6.2 Earth-free local equipotential bonding (418.2)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("602");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("6.3 Electrical separation (Section 413; 418.3)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        m_ListAdapter.addItemStaticB("7.0 ADDITIONAL PROTECTION");

        Insp = m_CertInfo.CertificateGetInspectionByPos("700");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("7.1 RCDs not exceeding 30 mA as specified (411.3.3; 415.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        // This row is printed as "7.1" like the row above, but its key is "701". The key, not the
        // label, identifies the record.
        Insp = m_CertInfo.CertificateGetInspectionByPos("701");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("7.1 Supplementary bonding (Section 415; 415.2)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        m_ListAdapter.addItemStaticB("8.0 DISTRIBUTION EQUIPMENT");

        Insp = m_CertInfo.CertificateGetInspectionByPos("800");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.1 Security of fixing (134.1.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("801");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.2 Insulation of live parts not damaged during erection (416.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("802");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.3 Adequacy/security of barriers (416.2)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("803");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.4 Suitability of enclosures for IP and fire ratings (416.2; 421.1.6; 421.1.201; 526.5)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("804");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.5 Enclosures not damaged during installation (134.1.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("805");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.6 Presence and effectiveness of obstacles (417.2)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("806");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.7 Presence of main switch(es), linked where required (537.1.3; .4; .5; .6)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("807");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.8 Operation of main switch(es) (functional check) (612.13)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("808");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.9 Manual operation of circuit-breakers and RCDs to prove functionality (612.13.2)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("809");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.10 Confirmation that integral test button/switch causes RCD(s) to trip when operated (functional check) (612.13.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("810");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.11 RCD(s) provided for fault protection, where specified (411.4.9; 411.5.2; 531.2)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("811");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.12 RCD(s) provided for additional protection, where specified (411.3.3; 415.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("812");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.13 Confirmation overvoltage protection (SPDs) provided where specified (534.2.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        // Section 8 keys run from "800" to "827" in row order. Inserting a row here would require
        // renumbering every later key in the section, or the rows would show other items'
        // outcomes.
        Insp = m_CertInfo.CertificateGetInspectionByPos("813");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.14 Confirmation of indication that SPD is functional (534.2.8)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("814");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.15 Presence of RCD quarterly test notice at or near the origin (514.12.2)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("815");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.16 Presence of diagrams, charts or schedules at or near each distribution board, where required (514.9.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("816");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.17 Presence of non-standard (mixed) cable colour warning notice at or near the appropriate distribution board, where required (514.14)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        m_ListAdapter.addItemStaticB("8.18 - Presence of alternative supply warning notice at or near (514.15):");

        // Keys continue straight through the 8.18 sub-heading. For example, 8.18.1 is "817" and
        // 8.19 is "821", because the heading takes no key.
        Insp = m_CertInfo.CertificateGetInspectionByPos("817");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.18.1 The origin", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("818");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.18.2 The meter position, if remote from origin", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("819");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.18.3 The distribution board to which the alternative/additional sources are connected", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("820");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.18.4 All points of isolation of ALL sources of supply", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("821");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.19 Presence of next inspection recommendation label (514.12.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("822");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.20 Presence of other required labelling (Section 514)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        // Item 8.21 is the 24th row of section 8, so its index is 23 and its key is "823".
        Insp = m_CertInfo.CertificateGetInspectionByPos("823");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.21 Selection of protective device(s) and base(s); correct type and rating (411.3.2; 411.4,.5, .6; Sections 432, 433)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("824");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.22 Single-pole protective devices in line conductors only (132.14.1, 530.3.2)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("825");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.23 Protection against mechanical damage where cables enter equipment (522.8.1; 522.8.11)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("826");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.24 Protection against electromagnetic effects where cables enter ferromagnetic enclosures (521.5.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        Insp = m_CertInfo.CertificateGetInspectionByPos("827");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.25 Confirmation that ALL conductor connections, including connections to busbars, are correctly located in terminals and are tight and secure (526.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        m_ListAdapter.addItemStaticB("9.0 CIRCUITS");

        Insp = m_CertInfo.CertificateGetInspectionByPos("900");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.1 Identification of conductors (514.3.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("901");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.2 Cables correctly supported throughout (522.8.5)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("902");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.3 Examination of cables for signs of mechanical damage during installation (522.6.1; 522.8.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("903");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.4 Examination of insulation of live parts, not damaged during erection (522.6.1; 522.8.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("904");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.5 Non-sheathed cables protected by enclosure in conduit, ducting or trunking (521.10.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("905");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.6 Suitability of containment systems (including flexible conduit) (Section 522)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("906");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.7 Correct temperature rating of cable insulation (522.1.1; Table 52.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("907");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.8 Adequacy of cables for current-carrying capacity with regard for the type and nature of installation (Section 523)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("908");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.9 Adequacy of protective devices: type and fault current rating for fault protection (434.5)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("909");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.10 Presence and adequacy of circuit protective conductors (411.3.1; 543.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("910");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.11 Coordination between conductors and overload protective devices (433.1; 533.2.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("911");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.12 Wiring systems and cable installation methods/practices with regard to the type and nature of installation and external influences (Section 522)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("912");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.13 Cables concealed under floors, above ceilings, in walls/partitions, adequately protected against damage (522.6.201, .202, .204)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        // Section 9 keys continue through the 9.14 sub-heading. Item 9.14.1 is "913" and item 9.15
        // is "917".
        m_ListAdapter.addItemStaticB("9.14 - Provision of additional protection by RCDs having rated residual operating current (In) not exceeding 30 mA:");

        Insp = m_CertInfo.CertificateGetInspectionByPos("913");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.14.1 For circuits used to supply mobile equipment not exceeding 32 A rating for use outdoors (411.3.3)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("914");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.14.2 For all socket-outlets of rating 20 A or less, unless exempt (411.3.3)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("915");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.14.3 For cables concealed in walls at a depth of less than 50 mm (522.6.202, .203)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("916");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.14.4 For cables concealed in walls/partitions containing metal parts regardless of depth (522.6.202; .203)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        // Item 9.15 follows the four 9.14.x rows ("913" to "916"), so its key is "917".
        Insp = m_CertInfo.CertificateGetInspectionByPos("917");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.15 Provision of fire barriers, sealing arrangements so as to minimize the spread of fire (Section 527)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("918");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.16 Band II cables segregated/separated from Band I cables (528.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("919");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.17 Cables segregated/separated from non-electrical services (528.3)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        m_ListAdapter.addItemStaticB("9.18 - Termination of cables at enclosures (Section 526):");

        // Item 9.18.1 is the 21st row of section 9, so its index is 20 and its key is "920".
        Insp = m_CertInfo.CertificateGetInspectionByPos("920");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.18.1 Connections under no undue strain (526.6)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("921");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.18.2 No basic insulation of a conductor visible outside enclosure (526.8)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("922");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.18.3 Connections of live conductors adequately enclosed (526.5)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("923");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.18.4 Adequately connected at point of entry to enclosure (glands, bushes etc.) (522.8.5)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        Insp = m_CertInfo.CertificateGetInspectionByPos("924");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.19 Suitability of circuit accessories for external influences (512.2)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("925");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.20 Circuit accessories not damaged during erection (134.1.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("926");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.21 Single-pole devices for switching or protection in line conductors only (132.14.1, 530.3.2)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("927");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.22 Adequacy of connections, including cpc's, within accessories and at fixed and stationary equipment (Section 526)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        m_ListAdapter.addItemStaticB("10.0 ISOLATION AND SWITCHING");
        m_ListAdapter.addItemStaticB("10.1 - Isolators (537.2)");

        // Two-digit sections still use section times 100. Section 10 keys are "1000" onwards,
        // which makes the keys four characters long from here on.
        Insp = m_CertInfo.CertificateGetInspectionByPos("1000");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("10.1.1 Presence and location of appropriate devices (537.2.2)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("1001");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("10.1.2 Capable of being secured in the OFF position (537.2.1.2)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("1002");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("10.1.3 Correct operation verified (functional check) (612.13.2)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("1003");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("10.1.4 The installation, circuit or part thereof that will be isolated clearly identified by location and/or durable marking (537.2.2.6)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("1004");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("10.1.5 Warning notice posted in situation where live parts cannot be isolated by the operation of a single device (514.11.1; 537.2.1.3)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        m_ListAdapter.addItemStaticB("10.2 - Switching off for mechanical maintenance (537.3)");

        // Section 10 keys run continuously across all four sub-headings. Item 10.2.1 is "1005",
        // item 10.3.1 is "1010" and item 10.4.1 is "1014".
        Insp = m_CertInfo.CertificateGetInspectionByPos("1005");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("10.2.1 Presence of appropriate devices (537.3.1.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("1006");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("10.2.2 Acceptable location – state if local or remote from equipment in question (537.3.2.4)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("1007");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("10.2.3 Capable of being secured in the OFF position (537.3.2.3)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("1008");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("10.2.4 Correct operation verified (functional check) (612.13.2)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("1009");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("10.2.5 The circuit or part thereof to be disconnected clearly identified by location and/or durable marking (537.3.2.4)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        m_ListAdapter.addItemStaticB("10.3 - Emergency switching/stopping (537.4)");

        Insp = m_CertInfo.CertificateGetInspectionByPos("1010");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("10.3.1 Presence of appropriate devices (537.4.1.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("1011");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("10.3.2 Readily accessible for operation where danger might occur (537.4.2.5)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("1012");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("10.3.3 Correct operation verified (functional check) (537.4.2.6)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("1013");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("10.3.4 The installation, circuit or part thereof to be disconnected clearly identified by location and/or durable marking (537.4.2.7)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        m_ListAdapter.addItemStaticB("10.4 - Functional switching (537.5)");

        Insp = m_CertInfo.CertificateGetInspectionByPos("1014");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("10.4.1 Presence of appropriate devices (537.5.1.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("1015");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("10.4.2 Correct operation verified (functional check) (537.5.1.3; 537.5.2.2)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        m_ListAdapter.addItemStaticB("11.0 CURRENT–USING EQUIPMENT (PERMANENTLY CONNECTED)");

        Insp = m_CertInfo.CertificateGetInspectionByPos("1100");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("11.1 Suitability of equipment in terms of IP and fire ratings (416.2)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("1101");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("11.2 Enclosure not damaged/deteriorated during installation so as to impair safety (134.1.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("1102");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("11.3 Suitability for the environment and external influences (512.2)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("1103");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("11.4 Security of fixing (134.1.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("1104");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("11.5 Cable entry holes in ceilings above luminaires, sized or sealed so as to restrict the spread of fire", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("1105");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("11.6 Provision of undervoltage protection, where specified (Section 445)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("1106");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("11.7 Provision of overload protection, where specified (Section 433; 552.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        m_ListAdapter.addItemStaticB("11.8 - Recessed luminaires (downlighters):");

        // Items 11.8.1 and 11.8.2 continue the section 11 run as "1107" and "1108", and item 11.9
        // follows as "1109".
        Insp = m_CertInfo.CertificateGetInspectionByPos("1107");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("11.8.1 Correct type of lamps fitted", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("1108");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("11.8.2 Installed to minimize build-up of heat (421.1.2; 559.4.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        Insp = m_CertInfo.CertificateGetInspectionByPos("1109");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("11.9 Adequacy of working space/accessibility to equipment (132.12; 513.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        // Section 12 differs from the checklist above. The user enters free text for each item
        // instead of getting a fixed label.
        m_ListAdapter.addItemStaticB("12.0 OTHER PART 7 SPECIAL INSTALLATIONS OR LOCATIONS");
        m_ListAdapter.addItemStatic("List all other special installations or locations present, if any (Record separately the results of particular inspections applied)");

        // Items 12.1 and 12.2 are stored under "1300" and "1301", not the 12xx range, so any
        // reader of these records must use the same keys.
        Insp = m_CertInfo.CertificateGetInspectionByPos("1300");
        // This row edits the inspection's item text, not its outcome. Only this edit row is tagged
        // with the position.
        iRec1 = m_ListAdapter.addItemEditMulti("12.1", Insp.szItem);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        // The outcome row uses a wider set of choices than the rows above. It is added without
        // setItemData, so it carries no position of its own and is tied to its item only by
        // following directly after it.
        m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", Insp.szOutcome);

        // Same pattern as item 12.1: an edit row tagged with key "1301", then an untagged outcome
        // row. The two rows must stay adjacent and in this order.
        Insp = m_CertInfo.CertificateGetInspectionByPos("1301");
        iRec1 = m_ListAdapter.addItemEditMulti("12.2", Insp.szItem);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", Insp.szOutcome);

    }

}
