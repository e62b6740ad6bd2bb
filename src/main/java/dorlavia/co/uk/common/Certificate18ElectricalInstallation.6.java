package dorlavia.co.uk.common;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity showing the electrical installation certificate pages. It is a list item click
 * listener, a drag-and-drop listener and an item update listener, so the list rows built here can
 * be edited in place.
 */
public class Certificate18ElectricalInstallation extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemDragDropListener, OnItemUpdatedListener
{
    /**
     * The adapter holds every row of the current page. Rows are added in display order. Each add
     * call returns the row's position, which is then used to tag the row or set its value.
     */
    private MultiListAdapter m_ListAdapter;

    /**
     * Certificate data the rows are filled from. It must already be set before onPage6_Load runs,
     * because the fill loop dereferences it for every tagged row.
     */
    private ItemCertInfo m_CertInfo;
    
    /**
     * Builds the inspection schedule page in two passes. The first pass adds all headings and
     * checklist rows and tags each answerable row with a key string. The second pass walks every
     * row and fills the tagged ones from m_CertInfo by key. The second pass must run after all
     * rows are added, so that the i + 1 lookup for the 13.x outcome rows finds a row that exists.
     */
    public void onPage6_Load()
    {
        // Reused for every row. It only lives long enough to pass the position from an add call to
        // the setItemData call that tags that row.
        int nPos;
        
        // Headings and static text rows are never tagged. The fill loop skips them because their
        // data compares equal to "".
        m_ListAdapter.addItemSectionHeader("INSPECTION SCHEDULE");

        m_ListAdapter.addItemStaticB("1.0 EXTERNAL CONDITION OF INTAKE EQUIPMENT (VISUAL INSPECTION ONLY)");
        // Keys are the section number times 100 plus a running index within that section. The
        // index keeps counting across sub-headings. For example, 1.1 is "100", 3.3 is "306" after
        // six 3.x items, and 10.4.2 is "1015" as the sixteenth item of section 10. The key, not
        // the row position or label, links a row to its stored inspection entry. Changing a key,
        // or inserting an item and renumbering later ones, moves saved answers onto different
        // questions.
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("1.1 Service cable", "");
        // Tags the row just added. Without this, the fill loop treats the row as untagged and it
        // always shows empty.
        m_ListAdapter.setItemData(nPos,"100");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("1.2 Service head", "");
        m_ListAdapter.setItemData(nPos,"101");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("1.3 Earthing arrangement", "");
        m_ListAdapter.setItemData(nPos,"102");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("1.4 Meter tails", "");
        m_ListAdapter.setItemData(nPos,"103");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("1.5 Metering equipment", "");
        m_ListAdapter.setItemData(nPos,"104");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("1.6 Isolator (where present)", "");
        m_ListAdapter.setItemData(nPos,"105");

        m_ListAdapter.addItemStaticB("2.0 PARALLEL OR SWITCHED ALTERNATIVE SOURCES OF SUPPLY");
        // Sub-headings such as 2.1 and 2.2 are only labels. They take no key, so the indexes of
        // their child items carry straight on from the previous item in the same section.
        m_ListAdapter.addItemStaticB("2.1 - Presence of adequate arrangements where generator to operate as a switched alternative (551.6):");
        // The first item after a sub-heading still continues its section's index. Here "200" is
        // used because no 2.x item came before it.
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("2.1.1 Dedicated earthing arrangement independent of that of the public supply (551.4.3.2.1)", "");
        m_ListAdapter.setItemData(nPos,"200");
        m_ListAdapter.addItemStaticB("2.2 - Presence of adequate arrangements where generator to operate in parallel with the public supply system (551.7):");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("2.2.1 Correct connection of generator in parallel (551.7.2)", "");
        m_ListAdapter.setItemData(nPos,"201");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("2.2.2 Compatibility of characteristics of means of generation (551.7.3)", "");
        m_ListAdapter.setItemData(nPos,"202");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("2.2.3 Means to provide automatic disconnection of generator in the event of loss of public supply system or voltage or frequency deviation beyond declared values (551.7.4)", "");
        m_ListAdapter.setItemData(nPos,"203");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("2.2.4 Means to prevent connection of generator in the event of loss of public supply system or voltage or frequency deviation beyond declared values (551.7.5)", "");
        m_ListAdapter.setItemData(nPos,"204");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("2.2.5 Means to isolate generator from the public supply system (551.7.6)", "");
        m_ListAdapter.setItemData(nPos,"205");

        m_ListAdapter.addItemStaticB("3.0 AUTOMATIC DISCONNECTION OF SUPPLY");
        m_ListAdapter.addItemStaticB("3.1 - Presence and adequacy of protective earthing/bonding arrangements (411.3; Chapter 54):");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("3.1.1 Distributor's earthing arrangement (542.1.2.1; 542.1.2.2), or installation earth electrode arrangement (542.1.2.3)", "");
        m_ListAdapter.setItemData(nPos,"300");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("3.1.2 Earthing conductor and connections (Section 526; 542.3; 542.3.2; 543.1.1)", "");
        m_ListAdapter.setItemData(nPos,"301");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("3.1.3 Main protective bonding conductors and connections (Section 526; 544.1; 544.1.2)", "");
        m_ListAdapter.setItemData(nPos,"302");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("3.1.4 Earthing/bonding labels at all appropriate locations (514.13)", "");
        m_ListAdapter.setItemData(nPos,"303");
        m_ListAdapter.addItemStaticB("3.2 - Accessibility of:");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("3.2.1 Earthing conductor connections", "");
        m_ListAdapter.setItemData(nPos,"304");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("3.2.2 All protective bonding connections (543.3.2)", "");
        m_ListAdapter.setItemData(nPos,"305");
        // 3.3 follows the 3.2 sub-heading but still takes the next index in section 3, giving
        // "306".
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("3.3 FELV – requirements satisfied (411.7; 411.7.1)", "");
        m_ListAdapter.setItemData(nPos,"306");

        m_ListAdapter.addItemStaticB("4.0 BASIC AND FAULT PROTECTION (where used, confirmation that the requirements are satisfied)");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("4.1 SELV (Section 414)", "");
        m_ListAdapter.setItemData(nPos,"400");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("4.2 PELV (Section 414)", "");
        m_ListAdapter.setItemData(nPos,"401");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("4.3 Double insulation (Section 412)", "");
        m_ListAdapter.setItemData(nPos,"402");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("4.4 Reinforced insulation (Section 412)", "");
        m_ListAdapter.setItemData(nPos,"403");

        m_ListAdapter.addItemStaticB("5.0 BASIC PROTECTION");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("5.1 Insulation of live parts (416.1)", "");
        m_ListAdapter.setItemData(nPos,"500");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("5.2 Barriers or enclosures (416.2; 416.2.1)", "");
        m_ListAdapter.setItemData(nPos,"501");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("5.3 Obstacles (Section 417; 417.2.1; 417.2.2)", "");
        m_ListAdapter.setItemData(nPos,"502");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("5.4 Placing out of reach (Section 417; 417.3)", "");
        m_ListAdapter.setItemData(nPos,"503");

        m_ListAdapter.addItemStaticB("6.0 FAULT PROTECTION");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("6.1 Non-conducting location (418.1)", "");
        m_ListAdapter.setItemData(nPos,"600");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("6.2 Earth-free local equipotential bonding (418.2)", "");
        m_ListAdapter.setItemData(nPos,"601");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("6.3 Electrical separation (Section 413; 418.3)", "");
        m_ListAdapter.setItemData(nPos,"602");

        m_ListAdapter.addItemStaticB("7.0 ADDITIONAL PROTECTION");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("7.1 RCDs not exceeding 30mA as specified (415.1)", "");
        m_ListAdapter.setItemData(nPos,"700");
        // The key "701" is what separates this row from the one above in stored data. The label
        // text plays no part in the lookup.
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("7.1 Supplementary bonding (Section 415; 415.2)", "");
        m_ListAdapter.setItemData(nPos,"701");

        m_ListAdapter.addItemStaticB("8.0 DISTRIBUTION EQUIPMENT");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.1 Security of fixing (134.1.1)", "");
        m_ListAdapter.setItemData(nPos,"800");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.2 Insulation of live parts not damaged during erection (416.1)", "");
        m_ListAdapter.setItemData(nPos,"801");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.3 Adequacy/security of barriers (416.2)", "");
        m_ListAdapter.setItemData(nPos,"802");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.4 Suitability of enclosures for IP and fire ratings (416.2; 421.1.6; 421.1.201; 526.5)", "");
        m_ListAdapter.setItemData(nPos,"803");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.5 Enclosures not damaged during installation (134.1.1)", "");
        m_ListAdapter.setItemData(nPos,"804");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.6 Presence and effectiveness of obstacles (417.2)", "");
        m_ListAdapter.setItemData(nPos,"805");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.7 Components are suitable according to manufacturers assembly instructions or literature (536.4.203)", "");
        m_ListAdapter.setItemData(nPos,"806");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.8 Presence of main switch(es), linked where required (462.1.201)", "");
        m_ListAdapter.setItemData(nPos,"807");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.9 Operation of main switch(es) (functional check) (643.10)", "");
        m_ListAdapter.setItemData(nPos,"808");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.10 Manual operation of circuit-breakers and RCDs to prove functionality (643.10)", "");
        m_ListAdapter.setItemData(nPos,"809");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.11 Confirmation that integral test button/switch causes RCD(s) to trip when operated (functional check) (643.10)", "");
        m_ListAdapter.setItemData(nPos,"810");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.12 RCD(s) provided for fault protection, where specified (411.4.204; 411.5.2; 531.2)", "");
        m_ListAdapter.setItemData(nPos,"811");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.13 RCD(s) provided for additional protection, where specified (415.1)", "");
        m_ListAdapter.setItemData(nPos,"812");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.14 Confirmation overvoltage protection (SPDs) provided where specified (534.4.1.1)", "");
        m_ListAdapter.setItemData(nPos,"813");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.15 Presence of RCD six-monthly test notice at or near the origin (514.12.2)", "");
        m_ListAdapter.setItemData(nPos,"814");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.16 Presence of diagrams, charts or schedules at or near each distribution board, where required (514.9.1)", "");
        m_ListAdapter.setItemData(nPos,"815");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.17 Presence of non-standard (mixed) cable colour warning notice at or near the appropriate distribution board, where required (514.14)", "");
        m_ListAdapter.setItemData(nPos,"816");
        // 8.18 is a sub-heading only. Its four children take "817" to "820", and 8.19 continues
        // with "821".
        m_ListAdapter.addItemStaticB("8.18 - Presence of alternative supply warning notice at or near (514.15):");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.18.1 The origin", "");
        m_ListAdapter.setItemData(nPos,"817");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.18.2 The meter position, if remote from origin", "");
        m_ListAdapter.setItemData(nPos,"818");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.18.3 The distribution board to which the alternative/additional sources are connected", "");
        m_ListAdapter.setItemData(nPos,"819");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.18.4 All points of isolation of ALL sources of supply", "");
        m_ListAdapter.setItemData(nPos,"820");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.19 Presence of next inspection recommendation label (514.12.1)", "");
        m_ListAdapter.setItemData(nPos,"821");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.20 Presence of other required labelling (Section 514)", "");
        m_ListAdapter.setItemData(nPos,"822");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.21 Selection of protective device(s) and base(s); correct type and rating (411.3.2; 411.4, .5, .6; Sections 432, 433, 434)", "");
        m_ListAdapter.setItemData(nPos,"823");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.22 Single-pole protective devices in line conductors only (132.14.1; 530.3.3; 643.6)", "");
        m_ListAdapter.setItemData(nPos,"824");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.23 Protection against mechanical damage where cables enter equipment (522.8.1; 522.8.5; 522.8.11)", "");
        m_ListAdapter.setItemData(nPos,"825");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.24 Protection against electromagnetic effects where cables enter ferromagnetic enclosures (521.5.1)", "");
        m_ListAdapter.setItemData(nPos,"826");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.25 Confirmation that ALL conductor connections, including connections to busbars, are correctly located in terminals and are tight and secure (526.1)", "");
        m_ListAdapter.setItemData(nPos,"827");

        m_ListAdapter.addItemStaticB("9.0 CIRCUITS");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.1 Identification of conductors (514.3.1)", "");
        m_ListAdapter.setItemData(nPos,"900");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.2 Cables correctly supported throughout (522.8.5; 521.10.202)", "");
        m_ListAdapter.setItemData(nPos,"901");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.3 Examination of cables for signs of mechanical damage during installation (522.6.1; 522.8.1; 522.8.3)", "");
        m_ListAdapter.setItemData(nPos,"902");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.4 Examination of insulation of live parts, not damaged during erection (522.6.1; 522.8.1)", "");
        m_ListAdapter.setItemData(nPos,"903");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.5 Non-sheathed cables protected by enclosure in conduit, ducting or trunking (521.10.1)", "");
        m_ListAdapter.setItemData(nPos,"904");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.6 Suitability of containment systems (including flexible conduit) (Section 522)", "");
        m_ListAdapter.setItemData(nPos,"905");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.7 Correct temperature rating of cable insulation (522.1.1; Table 52.1)", "");
        m_ListAdapter.setItemData(nPos,"906");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.8 Adequacy of cables for current-carrying capacity with regard for the type and nature of installation (Section 523)", "");
        m_ListAdapter.setItemData(nPos,"907");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.9 Adequacy of protective devices: type and fault current rating for fault protection (434.5)", "");
        m_ListAdapter.setItemData(nPos,"908");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.10 Presence and adequacy of circuit protective conductors (411.3.1; 543.1)", "");
        m_ListAdapter.setItemData(nPos,"909");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.11 Coordination between conductors and overload protective devices (433.1; 533.2.1)", "");
        m_ListAdapter.setItemData(nPos,"910");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.12 Wiring systems and cable installation methods/practices with regard to the type and nature of installation and external influences (Section 522)", "");
        m_ListAdapter.setItemData(nPos,"911");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.13 Cables concealed under floors, above ceilings, in walls/partitions, adequately protected against damage (522.6.201, 522.6.202, 522.6.203, 522.6.204)", "");
        m_ListAdapter.setItemData(nPos,"912");
        m_ListAdapter.addItemStaticB("9.14 - Provision of additional protection by RCDs having rated residual operating current (In) not exceeding 30mA:");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.14.1 For all socket-outlets of rating (32A) or less, unless exempt (411.3.3)", "");
        m_ListAdapter.setItemData(nPos,"913");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.14.2 Supplies for mobile equipment not exceeding 32A rating for use outdoors (411.3.3)", "");
        m_ListAdapter.setItemData(nPos,"914");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.14.3 For cables concealed in walls at a depth of less than 50mm (522.6.202, .203)", "");
        m_ListAdapter.setItemData(nPos,"915");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.14.4 For cables concealed in walls/partitions containing metal parts regardless of depth (522.6.202; .203)", "");
        m_ListAdapter.setItemData(nPos,"916");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.14.5 Circuits supplying luminaires within domestic (household) premises (411.3.4)", "");
        m_ListAdapter.setItemData(nPos,"917");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.15 Provision of fire barriers, sealing arrangements so as to minimize the spread of fire (Section 527)", "");
        m_ListAdapter.setItemData(nPos,"918");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.16 Band II cables segregated/separated from Band I cables (528.1)", "");
        m_ListAdapter.setItemData(nPos,"919");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.17 Cables segregated/separated from non-electrical services (528.3)", "");
        m_ListAdapter.setItemData(nPos,"920");
        m_ListAdapter.addItemStaticB("9.18 - Termination of cables at enclosures (Section 526):");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.18.1 Connections under no undue strain (522.8.5; 526.6)", "");
        m_ListAdapter.setItemData(nPos,"921");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.18.2 No basic insulation of a conductor visible outside enclosure (526.8)", "");
        m_ListAdapter.setItemData(nPos,"922");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.18.3 Connections of live conductors adequately enclosed (526.5)", "");
        m_ListAdapter.setItemData(nPos,"923");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.18.4 Adequately connected at point of entry to enclosure (glands, bushes etc.) (522.8.5)", "");
        m_ListAdapter.setItemData(nPos,"924");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.19 Suitability of circuit accessories for external influences (512.2)", "");
        m_ListAdapter.setItemData(nPos,"925");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.20 Circuit accessories not damaged during erection (134.1.1)", "");
        m_ListAdapter.setItemData(nPos,"926");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.21 Single-pole devices for switching or protection in line conductors only (132.14.1, 530.3.3; 643.6)", "");
        m_ListAdapter.setItemData(nPos,"927");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.22 Adequacy of connections, including cpcs, within accessories and at fixed and stationary equipment (Section 526)", "");
        m_ListAdapter.setItemData(nPos,"928");

        // Section 10 keys have four digits, "1000" upward, because the section number times 100
        // passes 999. Keys are compared as whole strings, so "1000" and "100" never collide.
        m_ListAdapter.addItemStaticB("10.0 ISOLATION AND SWITCHING");
        m_ListAdapter.addItemStaticB("10.1 - Isolators (462; 537.2):");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("10.1.1 Presence and location of appropriate devices (Section 462; 537.2.7)", "");
        m_ListAdapter.setItemData(nPos,"1000");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("10.1.2 Capable of being secured in the OFF position (537.2.4)", "");
        m_ListAdapter.setItemData(nPos,"1001");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("10.1.3 Correct operation verified (functional check) (643.10)", "");
        m_ListAdapter.setItemData(nPos,"1002");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("10.1.4 The installation, circuit or part thereof that will be isolated clearly identified by location and/or durable marking (537.2.7)", "");
        m_ListAdapter.setItemData(nPos,"1003");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("10.1.5 Warning notice posted in situation where live parts cannot be isolated by the operation of a single device (514.11.1; 537.1.2)", "");
        m_ListAdapter.setItemData(nPos,"1004");
        m_ListAdapter.addItemStaticB("10.2 - Switching off for mechanical maintenance (Section 464; 537.3.2):");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("10.2.1 Presence of appropriate devices (464.1; 537.3.2)", "");
        m_ListAdapter.setItemData(nPos,"1005");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("10.2.2 Acceptable location - state if local or remote from equipment in question (537.3.2.4)", "");
        m_ListAdapter.setItemData(nPos,"1006");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("10.2.3 Capable of being secured in the OFF position (464.2)", "");
        m_ListAdapter.setItemData(nPos,"1007");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("10.2.4 Correct operation verified (functional check) (643.10)", "");
        m_ListAdapter.setItemData(nPos,"1008");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("10.2.5 The circuit or part thereof to be disconnected clearly identified by location and/or durable marking (537.3.2.3; 537.3.2.4)", "");
        m_ListAdapter.setItemData(nPos,"1009");
        m_ListAdapter.addItemStaticB("10.3 - Emergency switching/stopping (Section 465; 537.3.3; 537.4):");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("10.3.1 Presence of appropriate devices (465.1; 537.3.3; 537.4)", "");
        m_ListAdapter.setItemData(nPos,"1010");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("10.3.2 Readily accessible for operation where danger might occur (537.3.3.6)", "");
        m_ListAdapter.setItemData(nPos,"1011");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("10.3.3 Correct operation verified (functional check) (643.10)", "");
        m_ListAdapter.setItemData(nPos,"1012");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("10.3.4 The installation, circuit or part thereof to be disconnected clearly identified by location and/or durable marking (537.3.3.6)", "");
        m_ListAdapter.setItemData(nPos,"1013");
        m_ListAdapter.addItemStaticB("10.4 - Functional switching (463.1; 537.3.1):");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("10.4.1 Presence of appropriate devices (537.3.1.1; 537.3.1.2)", "");
        m_ListAdapter.setItemData(nPos,"1014");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("10.4.2 Correct operation verified (functional check) (537.3.1.1; 537.3.1.2; 643.10)", "");
        m_ListAdapter.setItemData(nPos,"1015");

        m_ListAdapter.addItemStaticB("11.0 CURRENT-USING EQUIPMENT (PERMANENTLY CONNECTED)");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("11.1 Suitability of equipment in terms of IP and fire ratings (416.2; 421.1; 421.1.201; 526.5)", "");
        m_ListAdapter.setItemData(nPos,"1100");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("11.2 Enclosure not damaged/deteriorated during installation so as to impair safety (134.1.1)", "");
        m_ListAdapter.setItemData(nPos,"1101");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("11.3 Suitability for the environment and external influences (512.2)", "");
        m_ListAdapter.setItemData(nPos,"1102");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("11.4 Security of fixing (134.1.1)", "");
        m_ListAdapter.setItemData(nPos,"1103");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("11.5 Cable entry holes in ceilings above luminaires, sized or sealed so as to restrict the spread of fire (527.2)", "");
        m_ListAdapter.setItemData(nPos,"1104");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("11.6 Provision of undervoltage protection, where specified (Section 445)", "");
        m_ListAdapter.setItemData(nPos,"1105");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("11.7 Provision of overload protection, where specified (Section 433; 552.1)", "");
        m_ListAdapter.setItemData(nPos,"1106");
        m_ListAdapter.addItemStaticB("11.8 - Recessed luminaires (downlighters):");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("11.8.1 Correct type of lamps fitted (559.3.1)", "");
        m_ListAdapter.setItemData(nPos,"1107");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("11.8.2 Installed to minimize build-up of heat (421.1.2; 559.4.1)", "");
        m_ListAdapter.setItemData(nPos,"1108");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("11.9 Adequacy of working space/accessibility to equipment (132.12; 513.1)", "");
        m_ListAdapter.setItemData(nPos,"1109");

        m_ListAdapter.addItemStaticB("12.0 LOCATION(S) CONTAINING A BATH OR SHOWER (SECTION 701)");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("12.1 Additional protection for all low voltage (LV) circuits by RCD not exceeding 30mA (701.411.3.3)", "");
        m_ListAdapter.setItemData(nPos,"1200");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("12.2 Where used as a protective measure, requirements for SELV or PELV met (701.414.4.5)", "");
        m_ListAdapter.setItemData(nPos,"1201");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("12.3 Shaver sockets comply with BS EN 61558-2-5 formerly BS 3535 (701.512.3)", "");
        m_ListAdapter.setItemData(nPos,"1202");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("12.4 Presence of supplementary bonding conductors, unless not required by BS 7671:2018 (701.415.2)", "");
        m_ListAdapter.setItemData(nPos,"1203");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("12.5 Low voltage (e.g. 230 volt) socket-outlets sited at least 3m from zone 1 (701.512.3)", "");
        m_ListAdapter.setItemData(nPos,"1204");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("12.6 Suitability of equipment for external influences for installed location in terms of IP rating (701.512.2)", "");
        m_ListAdapter.setItemData(nPos,"1205");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("12.7 Suitability of accessories and controlgear etc. for a particular zone (701.512.3)", "");
        m_ListAdapter.setItemData(nPos,"1206");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("12.8 Suitability of current-using equipment for particular position within the location (701.55)", "");
        m_ListAdapter.setItemData(nPos,"1207");

        m_ListAdapter.addItemStaticB("13.0 OTHER PART 7 SPECIAL INSTALLATIONS OR LOCATIONS");
        // Static guidance text. It is untagged, like the headings.
        m_ListAdapter.addItemStatic("List all other special installations or locations present, if any (Record separately the results of particular inspections applied)");
        // The 13.x rows are multi-line text fields, not tick boxes. Their stored entry supplies
        // both the entered text and an outcome, and the outcome is shown on a separate row.
        nPos = m_ListAdapter.addItemEditMulti("13.1", "");
        m_ListAdapter.setItemData(nPos,"1300");
        // The outcome row is deliberately left untagged. The fill loop reaches it only as position
        // i + 1 of the 13.1 text row. It must stay directly after its text row, or the outcome
        // will be written into whatever row sits there instead.
        m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
        // Same pairing as 13.1: a text row tagged "1301", followed at the next position by its
        // untagged outcome row.
        nPos = m_ListAdapter.addItemEditMulti("13.2", "");
        m_ListAdapter.setItemData(nPos,"1301");
        m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
        // Last pair on the page, "1302". Its outcome row is the final row, so i + 1 is still
        // within the list.
        nPos = m_ListAdapter.addItemEditMulti("13.3", "");
        m_ListAdapter.setItemData(nPos,"1302");
        m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");

        // getCount is read on each pass. No rows are added or removed inside the loop, so the
        // count stays fixed while it runs.
        for ( int i = 0; i < m_ListAdapter.getCount(); i++ ) {
            // Rows added without setItemData are treated as untagged. The check below relies on
            // such rows comparing equal to "".
            String nData = m_ListAdapter.getItemData(i);
            // Skips headings, static text and the 13.x outcome rows. This keeps those rows from
            // being looked up by key and from having their value overwritten.
            if ( !nData.equals("") ) {
                // Looks up the stored inspection entry by its key string. The result is used
                // without a null check on either branch, so every key tagged above must resolve to
                // an object in m_CertInfo. Otherwise this loop throws while building the page.
                ItemInspection inspectionItem = m_CertInfo.CertificateGetInspectionByPos(nData);

              // Free-text rows 13.x keep their text here and their outcome on the following row
              if (nData.equals("1300") || nData.equals("1301") || nData.equals("1302")) {
                // For 13.x rows the row's own value is the free text that was entered, not an
                // outcome.
                m_ListAdapter.setItemValue(i, inspectionItem.szItem);
                // Writes the outcome into the paired row immediately below. That row is untagged,
                // so the loop visits it next, skips it, and leaves this value in place.
                m_ListAdapter.setItemValue(i + 1, inspectionItem.szOutcome);
              }
              else
                m_ListAdapter.setItemValue(i, inspectionItem.szOutcome);
            }
        }
    }

}
