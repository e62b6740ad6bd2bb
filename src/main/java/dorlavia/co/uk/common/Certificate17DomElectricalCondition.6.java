package dorlavia.co.uk.common;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity that shows the domestic electrical condition certificate as one scrolling list, and
 * answers clicks, item updates and drag-drop on that list.
 */
public class Certificate17DomElectricalCondition extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemUpdatedListener, OnItemDragDropListener
{

    /**
     * Certificate data that supplies an ItemInspection for each schedule row, looked up by a
     * position key string.
     */
    private ItemCertInfo m_CertInfo;
    /**
     * List adapter that every page row is appended to, in the order the add calls run.
     */
    private MultiListAdapter m_ListAdapter;


        // Builds the inspection schedule page by adding section headers, inspection items,
        // their comments, positions and outcomes.
        public void onPage8_Load(  )
        {

            /* Page - 8 */
            m_ListAdapter.addItemSectionHeader("Inspection Schedule");
            // Bold static row heading section 1.0. It carries no position data and no outcome.
            m_ListAdapter.addItemStaticB("1.0 DISTRIBUTOR'S / SUPPLY INTAKE EQUIPMENT");
            // Each schedule entry below follows the same four steps: look up the inspection by
            // key, add a combo row with its label and saved comment, tag that combo row with the
            // position, then add the outcome row straight after it.
            ItemInspection II0;

            // Position keys are strings and are not a running count of rows. Section 1 and 2 use
            // "0" to "6" and section 3 uses "7" to "14". Section 4 starts at "50", "100" and
            // "301", later sections use other ranges, and one key sits between "62" and "64" with
            // no row. Each key must match what the certificate stores, so a key must not be
            // renumbered to follow the on-screen order.
            II0    = m_CertInfo.CertificateGetInspectionByPos("0");
            // The combo row shows the saved comment and uses the "InspectionSchedules" list, the
            // same string on every schedule row. The returned index is kept so the position can be
            // attached to this exact row.
            int nc101 = m_ListAdapter.addItemComboBottom("1.1 Condition of service cable", II0.szComment, "InspectionSchedules");
            // Only the combo row gets the position as item data. The outcome row added next
            // carries none, so each combo and outcome pair must stay next to each other and in
            // this order.
            m_ListAdapter.setItemData(nc101, II0.szPosition);
            // The outcome row shows the stored outcome code with the tick choices named in the
            // method. It is labelled "Outcome" on every entry.
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II0.szOutcome);

            /* Page - 8 */
            ItemInspection II1;

            II1    = m_CertInfo.CertificateGetInspectionByPos("1");
            int nc102 = m_ListAdapter.addItemComboBottom("1.2 Condition of service head", II1.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc102, II1.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II1.szOutcome);

            /* Page - 8 */
            ItemInspection II2;

            II2    = m_CertInfo.CertificateGetInspectionByPos("2");
            int nc103 = m_ListAdapter.addItemComboBottom("1.3 Condition of distributor's earthing arrangement", II2.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc103, II2.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II2.szOutcome);

            /* Page - 8 */
            ItemInspection II3;

            II3    = m_CertInfo.CertificateGetInspectionByPos("3");
            int nc104 = m_ListAdapter.addItemComboBottom("1.4 Condition of tails - Distributor/Consumer", II3.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc104, II3.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II3.szOutcome);

            /* Page - 8 */
            ItemInspection II4;

            II4    = m_CertInfo.CertificateGetInspectionByPos("4");
            int nc105 = m_ListAdapter.addItemComboBottom("1.5 Condition of metering equipment", II4.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc105, II4.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II4.szOutcome);

            /* Page - 8 */
            ItemInspection II5;

            II5    = m_CertInfo.CertificateGetInspectionByPos("5");
            int nc106 = m_ListAdapter.addItemComboBottom("1.6 Condition of isolator (where present)", II5.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc106, II5.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II5.szOutcome);

            /* 2.0 PRESENCE OF ADEQUATE ARRANGEMENTS FOR OTHER SOURCES SUCH AS MICROGENERATORS (551.6; 551.7)*/
            ItemInspection II6;

            // Item 2.0 is a top-level section with no sub-items, so it takes a combo and an
            // outcome of its own and is not a static header like 1.0 or 3.0.
            II6    = m_CertInfo.CertificateGetInspectionByPos("6");
            int nc107 = m_ListAdapter.addItemComboBottom("2.0 PRESENCE OF ADEQUATE ARRANGEMENTS FOR OTHER SOURCES SUCH AS MICROGENERATORS (551.6; 551.7)", II6.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc107, II6.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II6.szOutcome);
            // The 2.0 row is set to bold after it is added, so it reads as a section heading while
            // still holding data. Bold is set by index, so it applies to the combo row and not to
            // the outcome row.
            m_ListAdapter.setItemBold(nc107, true);

            // Static header for section 3.0. It is added after the 2.0 outcome row so the headings
            // stay in schedule order.
            m_ListAdapter.addItemStaticB("3.0 EARTHING / BONDING ARRANGEMENTS (411.3; Chapter 54)");


            /* 3.1 Presence and condition of distributor's earthing arrangement (542.1.2.1; 542.1.2.2)*/
            ItemInspection II7;

            II7    = m_CertInfo.CertificateGetInspectionByPos("7");
            int nc108 = m_ListAdapter.addItemComboBottom("3.1 Presence and condition of distributor's earthing arrangement (542.1.2.1; 542.1.2.2)", II7.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc108, II7.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II7.szOutcome);

            /* 3.2 Presence and condition of earth electrode connection where applicable (542.1.2.3)*/
            ItemInspection II8;

            II8    = m_CertInfo.CertificateGetInspectionByPos("8");
            int nc109 = m_ListAdapter.addItemComboBottom("3.2 Presence and condition of earth electrode connection where applicable (542.1.2.3)", II8.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc109, II8.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II8.szOutcome);

            /* 3.3 Provision of earthing/bonding labels at all appropriate locations (514.13.1)*/
            ItemInspection II9;

            II9    = m_CertInfo.CertificateGetInspectionByPos("9");
            int nc110 = m_ListAdapter.addItemComboBottom("3.3 Provision of earthing/bonding labels at all appropriate locations (514.13.1)", II9.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc110, II9.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II9.szOutcome);

            /* 3.4 Confirmation of earthing conductor size (542.3; 543.1.1)*/
            ItemInspection II10;

            II10    = m_CertInfo.CertificateGetInspectionByPos("10");
            int nc111 = m_ListAdapter.addItemComboBottom("3.4 Confirmation of earthing conductor size (542.3; 543.1.1)", II10.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc111, II10.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II10.szOutcome);

            /* 3.5 Accessibility and condition of earthing conductor at MET (543.3.2)*/
            ItemInspection II11;

            II11    = m_CertInfo.CertificateGetInspectionByPos("11");
            int nc112 = m_ListAdapter.addItemComboBottom("3.5 Accessibility and condition of earthing conductor at MET (543.3.2)", II11.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc112, II11.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II11.szOutcome);

            /* 3.6 Confirmation of main protective bonding conductor sizes (544.1)*/
            ItemInspection II12;

            II12    = m_CertInfo.CertificateGetInspectionByPos("12");
            int nc113 = m_ListAdapter.addItemComboBottom("3.6 Confirmation of main protective bonding conductor sizes (544.1)", II12.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc113, II12.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II12.szOutcome);

            /* 3.7 Condition and accessibility of main  protective bonding conductor connections (543.3.2; 544.1.2)*/
            ItemInspection II13;

            II13    = m_CertInfo.CertificateGetInspectionByPos("13");
            int nc114 = m_ListAdapter.addItemComboBottom("3.7 Condition and accessibility of main  protective bonding conductor connections (543.3.2; 544.1.2)", II13.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc114, II13.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II13.szOutcome);


            /* 3.8 Accessibility and condition of other protective bonding connections (543.3.2)*/
            ItemInspection II14;

            II14    = m_CertInfo.CertificateGetInspectionByPos("14");
            int nc115 = m_ListAdapter.addItemComboBottom("3.8 Accessibility and condition of other protective bonding connections (543.3.2)", II14.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc115, II14.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II14.szOutcome);

            // Static header for section 4.0. The section's keys jump from "14" to "50".
            m_ListAdapter.addItemStaticB("4.0 CONSUMER UNIT(S) / DISTRIBUTION BOARD(S)");


            /* 4.1 Adequacy of working space/accessibility to consumer unit/distribution board (132.12; 513.1)*/
            ItemInspection II15;

            // Section 4 reads keys "50" to "62", then "64" to "67", then "100", "101", and "301"
            // to "304". The on-screen numbers 4.1 to 4.23 do not follow these keys.
            II15    = m_CertInfo.CertificateGetInspectionByPos("50");
            int nc116 = m_ListAdapter.addItemComboBottom("4.1 Adequacy of working space/accessibility to consumer unit/distribution board (132.12; 513.1)", II15.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc116, II15.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II15.szOutcome);

            /* 4.2 Security of fixing (134.1.1)*/
            ItemInspection II16;

            II16    = m_CertInfo.CertificateGetInspectionByPos("51");
            int nc117 = m_ListAdapter.addItemComboBottom("4.2 Security of fixing (134.1.1)", II16.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc117, II16.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II16.szOutcome);

            /* 4.3 Condition of enclosure(s) in terms of IP rating etc (416.2)*/
            ItemInspection II17;

            II17    = m_CertInfo.CertificateGetInspectionByPos("52");
            int nc118 = m_ListAdapter.addItemComboBottom("4.3 Condition of enclosure(s) in terms of IP rating etc (416.2)", II17.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc118, II17.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II17.szOutcome);

            /* 4.4 Condition of enclosure(s) in terms of fire rating etc (421.1.201; 526.5)*/
            ItemInspection II18;

            II18    = m_CertInfo.CertificateGetInspectionByPos("53");
            int nc119 = m_ListAdapter.addItemComboBottom("4.4 Condition of enclosure(s) in terms of fire rating etc (421.1.201; 526.5)", II18.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc119, II18.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II18.szOutcome);


            /* 4.5 Enclosure not damaged/deteriorated so as to impair safety (621.2(iii))*/
            ItemInspection II19;

            II19    = m_CertInfo.CertificateGetInspectionByPos("54");
            int nc120 = m_ListAdapter.addItemComboBottom("4.5 Enclosure not damaged/deteriorated so as to impair safety (621.2(iii))", II19.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc120, II19.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II19.szOutcome);

            /* 4.6 Presence of main linked switch (as required by 537.1.4)*/
            ItemInspection II20;

            II20    = m_CertInfo.CertificateGetInspectionByPos("55");
            int nc121 = m_ListAdapter.addItemComboBottom("4.6 Presence of main linked switch (as required by 537.1.4)", II20.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc121, II20.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II20.szOutcome);

            /* 4.7 Operation of main switch (functional check) (612.13.2)*/
            ItemInspection II21;
            II21    = m_CertInfo.CertificateGetInspectionByPos("56");
            int nc122 = m_ListAdapter.addItemComboBottom("4.7 Operation of main switch (functional check) (612.13.2)", II21.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc122, II21.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II21.szOutcome);

            /* 4.8 Manual operation of circuit-breakers and RCD's to prove disconnection (612.13.2)*/
            ItemInspection II22;

            II22    = m_CertInfo.CertificateGetInspectionByPos("57");
            int nc123 = m_ListAdapter.addItemComboBottom("4.8 Manual operation of circuit-breakers and RCD's to prove disconnection (612.13.2)", II22.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc123, II22.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II22.szOutcome);


            /* 4.9 Correct identification of circuit details and protective devices (514.8.1; 514.9.1)*/
            ItemInspection II23;

            II23    = m_CertInfo.CertificateGetInspectionByPos("58");
            int nc124 = m_ListAdapter.addItemComboBottom("4.9 Correct identification of circuit details and protective devices (514.8.1; 514.9.1)", II23.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc124, II23.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II23.szOutcome);

            /* 4.10 Presence of RCD quarterly test notice at or near consumer unit/distribution board (514.12.2)*/
            ItemInspection II24;

            II24    = m_CertInfo.CertificateGetInspectionByPos("59");
            int nc125 = m_ListAdapter.addItemComboBottom("4.10 Presence of RCD quarterly test notice at or near consumer unit/distribution board (514.12.2)", II24.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc125, II24.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II24.szOutcome);


            /* 4.11 Presence of non-standard (mixed) cable colour warning notice at or near consumer unit/distribution board (514.14)*/
            ItemInspection II25;

            II25    = m_CertInfo.CertificateGetInspectionByPos("60");
            int nc126 = m_ListAdapter.addItemComboBottom("4.11 Presence of non-standard (mixed) cable colour warning notice at or near consumer unit/distribution board (514.14)", II25.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc126, II25.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II25.szOutcome);


            /* 4.12 Presence of alternative supply warning at or near consumer unit/distribution board (514.15)*/
            ItemInspection II26;

            II26    = m_CertInfo.CertificateGetInspectionByPos("61");
            int nc127 = m_ListAdapter.addItemComboBottom("4.12 Presence of alternative supply warning at or near consumer unit/distribution board (514.15)", II26.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc127, II26.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II26.szOutcome);

            /* 4.13 Presence of other required labelling (please specify) (Section 514)*/
            ItemInspection II27;

            II27    = m_CertInfo.CertificateGetInspectionByPos("62");
            int nc128 = m_ListAdapter.addItemComboBottom("4.13 Presence of other required labelling (please specify) (Section 514)", II27.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc128, II27.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II27.szOutcome);


            /* 4.14 Examination of protective device(s) and base(s); correct type and rating (no signs of unacceptable thermal damage, arcing or overheating) (421.1.3)*/
            ItemInspection II28;

            II28    = m_CertInfo.CertificateGetInspectionByPos("64");
            int nc129 = m_ListAdapter.addItemComboBottom("4.14 Examination of protective device(s) and base(s); correct type and rating (no signs of unacceptable thermal damage, arcing or overheating) (421.1.3)", II28.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc129, II28.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II28.szOutcome);


            /* 4.15 Single-pole switching or protective devices in line conductor only (132.14.1; 530.3.2)*/
            ItemInspection II29;

            II29    = m_CertInfo.CertificateGetInspectionByPos("65");
            int nc130 = m_ListAdapter.addItemComboBottom("4.15 Single-pole switching or protective devices in line conductor only (132.14.1; 530.3.2)", II29.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc130, II29.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II29.szOutcome);


            /* 4.16 Protection against mechanical damage where cables enter consumer unit/distribution board (522.8.1; 522.8.11)*/
            ItemInspection II30;

            II30    = m_CertInfo.CertificateGetInspectionByPos("66");
            int nc131 = m_ListAdapter.addItemComboBottom("4.16 Protection against mechanical damage where cables enter consumer unit/distribution board (522.8.1; 522.8.11)", II30.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc131, II30.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II30.szOutcome);


            /* 4.17 Protection against electromagnetic effects where cables enter consumer unit/distribution board/enclosures (521.5.1)*/
            ItemInspection II31;

            II31    = m_CertInfo.CertificateGetInspectionByPos("67");
            int nc132 = m_ListAdapter.addItemComboBottom("4.17 Protection against electromagnetic effects where cables enter consumer unit/distribution board/enclosures (521.5.1)", II31.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc132, II31.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II31.szOutcome);



            /* 4.18 RCD(s) provided for fault protection - includes RCBOs (411.4.9; 411.5.2; 531.2)*/
            ItemInspection II32;

            // Items 4.18 and 4.19 use keys "100" and "101". Section 5 continues from "102", so 5.1
            // comes right after these keys even though other 4.x keys are added in between.
            II32    = m_CertInfo.CertificateGetInspectionByPos("100");
            int nc133 = m_ListAdapter.addItemComboBottom("4.18 RCD(s) provided for fault protection - includes RCBOs (411.4.9; 411.5.2; 531.2)", II32.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc133, II32.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II32.szOutcome);


            /* 4.19 RCD(s) provided for additional protection - includes RCBOs (411.3.3; 415.1)*/
            ItemInspection II33;

            II33    = m_CertInfo.CertificateGetInspectionByPos("101");
            int nc134 = m_ListAdapter.addItemComboBottom("4.19 RCD(s) provided for additional protection - includes RCBOs (411.3.3; 415.1)", II33.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc134, II33.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II33.szOutcome);

            /* 4.20 Confirmation of indication that SPD is functional (534.2.8)*/
            ItemInspection II34;

            // Items 4.20 to 4.23 use the "301" to "304" range. Further "30x" keys are used in
            // section 5 ("305" to "307").
            II34    = m_CertInfo.CertificateGetInspectionByPos("301");
            int nc135 = m_ListAdapter.addItemComboBottom("4.20 Confirmation of indication that SPD is functional (534.2.8)", II34.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc135, II34.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II34.szOutcome);


            /* 4.21 Confirmation that ALL conductor connections, including connections to busbars, are correctly located in terminals and are tight and secure (526.1)*/
            ItemInspection II35;

            II35    = m_CertInfo.CertificateGetInspectionByPos("302");
            int nc136 = m_ListAdapter.addItemComboBottom("4.21 Confirmation that ALL conductor connections, including connections to busbars, are correctly located in terminals and are tight and secure (526.1)", II35.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc136, II35.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II35.szOutcome);


            /* 4.22 Adequate arrangements where a generating set operates as a switched alternative to the public supply (551.6)*/
            ItemInspection II36;

            II36    = m_CertInfo.CertificateGetInspectionByPos("303");
            int nc137 = m_ListAdapter.addItemComboBottom("4.22 Adequate arrangements where a generating set operates as a switched alternative to the public supply (551.6)", II36.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc137, II36.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II36.szOutcome);

            /* 4.23 Adequate arrangements where a generating set operates in parallel with the public supply (551.7)*/
            ItemInspection II37;

            II37    = m_CertInfo.CertificateGetInspectionByPos("304");
            int nc138 = m_ListAdapter.addItemComboBottom("4.23 Adequate arrangements where a generating set operates in parallel with the public supply (551.7)", II37.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc138, II37.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II37.szOutcome);

            // Static header for section 5.0 (final circuits).
            m_ListAdapter.addItemStaticB("5.0 FINAL CIRCUITS");

            /* 5.1 Identification of conductors (514.3.1)*/
            ItemInspection II38;

            // Section 5 starts at "102", the next key after 4.19's "101".
            II38    = m_CertInfo.CertificateGetInspectionByPos("102");
            int nc139 = m_ListAdapter.addItemComboBottom("5.1 Identification of conductors (514.3.1)", II38.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc139, II38.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II38.szOutcome);


            /* 5.2 Cables correctly supported throughout their run (522.8.5)*/
            ItemInspection II39;
            II39    = m_CertInfo.CertificateGetInspectionByPos("103");
            int nc140 = m_ListAdapter.addItemComboBottom("5.2 Cables correctly supported throughout their run (522.8.5)", II39.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc140, II39.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II39.szOutcome);


            /* 5.3 Condition of insulation of live parts (416.1)*/
            ItemInspection II40;
            II40    = m_CertInfo.CertificateGetInspectionByPos("104");
            int nc141 = m_ListAdapter.addItemComboBottom("5.3 Condition of insulation of live parts (416.1)", II40.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc141, II40.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II40.szOutcome);

            /* 5.4 Non-sheathed cables protected by enclosure in conduit, ducting or trunking (521.10.1) (to include the integrity of conduit and trunking systems in metallic and plastic)*/
            ItemInspection II41;

            II41    = m_CertInfo.CertificateGetInspectionByPos("105");
            int nc142 = m_ListAdapter.addItemComboBottom("5.4 Non-sheathed cables protected by enclosure in conduit, ducting or trunking (521.10.1) (to include the integrity of conduit and trunking systems in metallic and plastic)", II41.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc142, II41.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II41.szOutcome);


            /* 5.5 Adequacy of cables for current-carrying capacity with regard for the type and nature of installation (Section 523)*/
            ItemInspection II42;
            II42    = m_CertInfo.CertificateGetInspectionByPos("106");
            int nc143 = m_ListAdapter.addItemComboBottom("5.5 Adequacy of cables for current-carrying capacity with regard for the type and nature of installation (Section 523)", II42.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc143, II42.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II42.szOutcome);

            /* 5.6 Coordination between conductors and overload protective devices (433.1; 533.2.1)*/
            ItemInspection II43;
            II43    = m_CertInfo.CertificateGetInspectionByPos("107");
            int nc144 = m_ListAdapter.addItemComboBottom("5.6 Coordination between conductors and overload protective devices (433.1; 533.2.1)", II43.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc144, II43.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II43.szOutcome);

            /* 5.7 Adequacy of protective devices: type and rated current for fault protection (411.3)*/
            ItemInspection II44;
            II44    = m_CertInfo.CertificateGetInspectionByPos("108");
            int nc145 = m_ListAdapter.addItemComboBottom("5.7 Adequacy of protective devices: type and rated current for fault protection (411.3)", II44.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc145, II44.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II44.szOutcome);

            /* 5.8 Presence and adequacy of circuit protective conductors (411.3.1.1; 543.1)*/
            ItemInspection II45;

            II45    = m_CertInfo.CertificateGetInspectionByPos("109");
            int nc146 = m_ListAdapter.addItemComboBottom("5.8 Presence and adequacy of circuit protective conductors (411.3.1.1; 543.1)", II45.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc146, II45.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II45.szOutcome);

            /* 5.9 Wiring system(s) appropriate for the type and nature of the installation and external influences (Section 522)*/
            ItemInspection II46;
            II46    = m_CertInfo.CertificateGetInspectionByPos("110");
            int nc147 = m_ListAdapter.addItemComboBottom("5.9 Wiring system(s) appropriate for the type and nature of the installation and external influences (Section 522)", II46.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc147, II46.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II46.szOutcome);

            /* 5.10 Concealed cables installed in prescribed zones (see Extent and Limitations) (522.6.202)*/
            ItemInspection II47;
            II47    = m_CertInfo.CertificateGetInspectionByPos("111");
            int nc148 = m_ListAdapter.addItemComboBottom("5.10 Concealed cables installed in prescribed zones (see Extent and Limitations) (522.6.202)", II47.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc148, II47.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II47.szOutcome);


            /* 5.11 Cables concealed under floors, above ceilings or in walls/partitions, adequately protected against damage (see Extent and Limitations) (522.6.204)*/
            ItemInspection II48;
            II48    = m_CertInfo.CertificateGetInspectionByPos("112");
            int nc149 = m_ListAdapter.addItemComboBottom("5.11 Cables concealed under floors, above ceilings or in walls/partitions, adequately protected against damage (see Extent and Limitations) (522.6.204)", II48.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc149, II48.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II48.szOutcome);

            /* 5.12 - Provision of additional protection by RCD not exceeding 30mA:*/
            m_ListAdapter.addItemStaticB("5.12 - Provision of additional protection by RCD not exceeding 30mA:");

            /* 5.12.1 For all socket-outlets of rating 20A or less, unless an exception is permitted (411.3.3)*/
            ItemInspection II49;
            II49    = m_CertInfo.CertificateGetInspectionByPos("113");
            int nc150 = m_ListAdapter.addItemComboBottom("5.12.1 For all socket-outlets of rating 20A or less, unless an exception is permitted (411.3.3)", II49.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc150, II49.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II49.szOutcome);

            /* 5.12.2 For supply to mobile equipment not exceeding 32A rating for use outdoors (411.3.3)*/
            ItemInspection II50;
            II50    = m_CertInfo.CertificateGetInspectionByPos("114");
            int nc151 = m_ListAdapter.addItemComboBottom("5.12.2 For supply to mobile equipment not exceeding 32A rating for use outdoors (411.3.3)", II50.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc151, II50.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II50.szOutcome);

            /* 5.12.3 For cables concealed in walls at a depth of less than 50mm (522.6.202; 522.6.203)*/
            ItemInspection II51;
            II51    = m_CertInfo.CertificateGetInspectionByPos("115");
            int nc152 = m_ListAdapter.addItemComboBottom("5.12.3 For cables concealed in walls at a depth of less than 50mm (522.6.202; 522.6.203)", II51.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc152, II51.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II51.szOutcome);

            /* 5.12.4 For cables concealed in walls/partitions containing metal parts regardless of depth (522.6.203)*/
            ItemInspection II52;
            // Item 5.12.4 uses key "305" and not "116", so it sits out of step with its neighbours
            // "113" to "115".
            II52    = m_CertInfo.CertificateGetInspectionByPos("305");
            int nc153 = m_ListAdapter.addItemComboBottom("5.12.4 For cables concealed in walls/partitions containing metal parts regardless of depth (522.6.203)", II52.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc153, II52.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II52.szOutcome);

            /* 5.13 Provision of fire barriers, sealing arrangements and protection against thermal effects (Section 527)*/
            ItemInspection II53;
            // From 5.13 onward the section-5 keys move to the "150" range.
            II53    = m_CertInfo.CertificateGetInspectionByPos("150");
            int nc154 = m_ListAdapter.addItemComboBottom("5.13 Provision of fire barriers, sealing arrangements and protection against thermal effects (Section 527)", II53.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc154, II53.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II53.szOutcome);

            /* 5.14 Band II cables segregated/separated from Band I cables (528.1)*/
            ItemInspection II54;
            II54    = m_CertInfo.CertificateGetInspectionByPos("151");
            int nc155 = m_ListAdapter.addItemComboBottom("5.14 Band II cables segregated/separated from Band I cables (528.1)", II54.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc155, II54.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II54.szOutcome);

            /* 5.15 Cables segregated/separated from communications cabling (528.2)*/
            ItemInspection II55;
            II55    = m_CertInfo.CertificateGetInspectionByPos("152");
            int nc156 = m_ListAdapter.addItemComboBottom("5.15 Cables segregated/separated from communications cabling (528.2)", II55.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc156, II55.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II55.szOutcome);

            /* 5.16 Cables segregated/separated from non-electrical services (528.3)*/
            ItemInspection II56;
            II56    = m_CertInfo.CertificateGetInspectionByPos("153");
            int nc157 = m_ListAdapter.addItemComboBottom("5.16 Cables segregated/separated from non-electrical services (528.3)", II56.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc157, II56.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II56.szOutcome);

            /* 5.17 - Termination of cables at enclosures - indicate extent of sampling in Extent and Limitations of the report (Section 526)*/
            m_ListAdapter.addItemStaticB("5.17 - Termination of cables at enclosures - indicate extent of sampling in Extent and Limitations of the report (Section 526)");

            /* 5.17.1 Connections soundly made and under no undue strain (526.6)*/
            ItemInspection II57;
            II57    = m_CertInfo.CertificateGetInspectionByPos("154");
            int nc158 = m_ListAdapter.addItemComboBottom("5.17.1 Connections soundly made and under no undue strain (526.6)", II57.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc158, II57.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II57.szOutcome);

            /* 5.17.2 No basic insulation of a conductor visible outside enclosure (526.8)*/
            ItemInspection II58;
            II58    = m_CertInfo.CertificateGetInspectionByPos("155");
            int nc159 = m_ListAdapter.addItemComboBottom("5.17.2 No basic insulation of a conductor visible outside enclosure (526.8)", II58.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc159, II58.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II58.szOutcome);

            /* 5.17.3 Connections of live conductors adequately enclosed (526.5)*/
            ItemInspection II59;
            II59    = m_CertInfo.CertificateGetInspectionByPos("156");
            int nc160 = m_ListAdapter.addItemComboBottom("5.17.3 Connections of live conductors adequately enclosed (526.5)", II59.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc160, II59.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II59.szOutcome);

            /* 5.17.4 Adequately connected at point of entry to enclosure (glands, bushes etc.) (522.8.5)*/
            ItemInspection II60;
            II60    = m_CertInfo.CertificateGetInspectionByPos("157");
            int nc161 = m_ListAdapter.addItemComboBottom("5.17.4 Adequately connected at point of entry to enclosure (glands, bushes etc.) (522.8.5)", II60.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc161, II60.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II60.szOutcome);

            /* 5.18 Condition of accessories including socket-outlets, switches and joint boxes (621.2 (iii))*/
            ItemInspection II61;
            II61    = m_CertInfo.CertificateGetInspectionByPos("158");
            int nc162 = m_ListAdapter.addItemComboBottom("5.18 Condition of accessories including socket-outlets, switches and joint boxes (621.2 (iii))", II61.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc162, II61.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II61.szOutcome);

            /* 5.19 Suitability of accessories for external influences (512.2)*/
            ItemInspection II62;
            II62    = m_CertInfo.CertificateGetInspectionByPos("159");
            int nc163 = m_ListAdapter.addItemComboBottom("5.19 Suitability of accessories for external influences (512.2)", II62.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc163, II62.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II62.szOutcome);


            /* 5.20 Adequacy of working space/accessibility to equipment (132.12; 513.1)*/
            ItemInspection II63;
            // Items 5.20 and 5.21 use "306" and "307" from the "30x" range, not "160" and "161",
            // which section 6 uses.
            II63    = m_CertInfo.CertificateGetInspectionByPos("306");
            int nc164 = m_ListAdapter.addItemComboBottom("5.20 Adequacy of working space/accessibility to equipment (132.12; 513.1)", II63.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc164, II63.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II63.szOutcome);

            /* 5.21 Single-pole switching or protective devices in line conductors only (132.14.1, 530.3.2)*/
            ItemInspection II64;
            II64    = m_CertInfo.CertificateGetInspectionByPos("307");
            int nc165 = m_ListAdapter.addItemComboBottom("5.21 Single-pole switching or protective devices in line conductors only (132.14.1, 530.3.2)", II64.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc165, II64.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II64.szOutcome);

            // Bold static header for section 6.0. The sub-group headings under it (6.1 to 6.4) use
            // the plain, non-bold static row.
            m_ListAdapter.addItemStaticB("6.0 ISOLATION AND SWITCHING (ISOLATION, SWITCHING OFF FOR MECHANICAL MAINTENANCE, EMERGENCY SWITCHING/STOPPING AND FUNCTIONAL SWITCHING)");

            /* 6.1 - In General*/
            m_ListAdapter.addItemStatic("6.1 - In General");


            /* 6.1.1 Presence and condition of appropriate devices (537.2.2)*/
            ItemInspection II65;
            // Section 6 uses keys "160" to "164", then "200" and "201".
            II65    = m_CertInfo.CertificateGetInspectionByPos("160");
            int nc166 = m_ListAdapter.addItemComboBottom("6.1.1 Presence and condition of appropriate devices (537.2.2)", II65.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc166, II65.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II65.szOutcome);


            /* 6.1.2 Correct operation verified (612.13.2)*/
            ItemInspection II66;
            II66    = m_CertInfo.CertificateGetInspectionByPos("161");
            int nc167 = m_ListAdapter.addItemComboBottom("6.1.2 Correct operation verified (612.13.2)", II66.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc167, II66.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II66.szOutcome);

            /* 6.2 - For isolation and switching for mechanical maintenance only*/
            m_ListAdapter.addItemStatic("6.2 - For isolation and switching for mechanical maintenance only");

            /* 6.2.1 Capable of being secured in the OFF position where appropriate (537.2.1.2)*/
            ItemInspection II67;
            II67    = m_CertInfo.CertificateGetInspectionByPos("162");
            int nc168 = m_ListAdapter.addItemComboBottom("6.2.1 Capable of being secured in the OFF position where appropriate (537.2.1.2)", II67.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc168, II67.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II67.szOutcome);

            /* 6.2.2 Acceptable location - state if local or remote from equipment being controlled where appropriate (537.2.1.5)*/
            ItemInspection II68;
            II68    = m_CertInfo.CertificateGetInspectionByPos("163");
            int nc169 = m_ListAdapter.addItemComboBottom("6.2.2 Acceptable location - state if local or remote from equipment being controlled where appropriate (537.2.1.5)", II68.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc169, II68.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II68.szOutcome);

            /* 6.2.3 Clearly identified by position and/or durable marking(s) (537.2.2.6)*/
            ItemInspection II69;
            II69    = m_CertInfo.CertificateGetInspectionByPos("164");
            int nc170 = m_ListAdapter.addItemComboBottom("6.2.3 Clearly identified by position and/or durable marking(s) (537.2.2.6)", II69.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc170, II69.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II69.szOutcome);

            /* 6.3 - For isolation only*/
            m_ListAdapter.addItemStatic("6.3 - For isolation only");


            /* 6.3.1 Warning label(s) posted in situations where live parts cannot be isolated by the operation of a single device (514.11.1; 537.2.1.3)*/
            ItemInspection II70;
            // Item 6.3.1 uses key "200". Keys "200" to "211" run across 6.3, 6.4 and section 7.
            II70    = m_CertInfo.CertificateGetInspectionByPos("200");
            int nc171 =   m_ListAdapter.addItemComboBottom("6.3.1 Warning label(s) posted in situations where live parts cannot be isolated by the operation of a single device (514.11.1; 537.2.1.3)", II70.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc171, II70.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II70.szOutcome);

            /* 6.4 - For emergency switching/stopping only*/
            m_ListAdapter.addItemStatic("6.4 - For emergency switching/stopping only");


            /* 6.4.1 Readily accessible for operation where danger might occur (537.4.2.5)*/
            ItemInspection II71;
            II71    = m_CertInfo.CertificateGetInspectionByPos("201");
            int nc172 = m_ListAdapter.addItemComboBottom("6.4.1 Readily accessible for operation where danger might occur (537.4.2.5)", II71.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc172, II71.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II71.szOutcome);

            // Bold static header for section 7.0.
            m_ListAdapter.addItemStaticB("7.0 CURRENT-USING EQUIPMENT (PERMANENTLY CONNECTED)");

            /* 7.1 Condition of equipment in terms of IP rating (416.2)*/
            ItemInspection II72;
            II72    = m_CertInfo.CertificateGetInspectionByPos("202");
            int nc173 = m_ListAdapter.addItemComboBottom("7.1 Condition of equipment in terms of IP rating (416.2)", II72.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc173, II72.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II72.szOutcome);

            /* 7.2 Equipment does not constitute a fire hazard (Section 421)*/
            ItemInspection II73;
            II73    = m_CertInfo.CertificateGetInspectionByPos("203");
            int nc174 = m_ListAdapter.addItemComboBottom("7.2 Equipment does not constitute a fire hazard (Section 421)", II73.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc174, II73.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II73.szOutcome);


            /* 7.3 Enclosure not damaged/deteriorated so as to impair safety (621.2(iii))*/
            ItemInspection II74;
            II74    = m_CertInfo.CertificateGetInspectionByPos("204");
            int nc175 = m_ListAdapter.addItemComboBottom("7.3 Enclosure not damaged/deteriorated so as to impair safety (621.2(iii))", II74.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc175, II74.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II74.szOutcome);


            /* 7.4 Suitability for the environment and external influences (512.2)*/
            ItemInspection II75;
            II75    = m_CertInfo.CertificateGetInspectionByPos("205");
            int nc176 = m_ListAdapter.addItemComboBottom("7.4 Suitability for the environment and external influences (512.2)", II75.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc176, II75.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II75.szOutcome);

            /* 7.5 Security of fixing (134.1.1)*/
            ItemInspection II76;
            II76    = m_CertInfo.CertificateGetInspectionByPos("206");
            int nc177 = m_ListAdapter.addItemComboBottom("7.5 Security of fixing (134.1.1)", II76.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc177, II76.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II76.szOutcome);

            /* 7.6 Cable entry holes in ceiling above luminaires, sized or sealed so as to restrict the spread of fire List number and location of luminaires inspected. (Separate page)*/
            ItemInspection II77;
            II77    = m_CertInfo.CertificateGetInspectionByPos("207");
            int nc178 = m_ListAdapter.addItemComboBottom("7.6 Cable entry holes in ceiling above luminaires, sized or sealed so as to restrict the spread of fire List number and location of luminaires inspected. (Separate page)", II77.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc178, II77.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II77.szOutcome);

            /* 7.7 - Recessed luminaires (downlighters)*/
            m_ListAdapter.addItemStatic("7.7 - Recessed luminaires (downlighters)");


            /* 7.7.1 Correct type of lamps fitted*/
            ItemInspection II78;
            II78    = m_CertInfo.CertificateGetInspectionByPos("208");
            int nc179 = m_ListAdapter.addItemComboBottom("7.7.1 Correct type of lamps fitted", II78.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc179, II78.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II78.szOutcome);

            /* 7.7.2 Installed to minimise build-up of heat by use of 'fire rated' fittings, insulation displacement box or similar (421.1.2)*/
            ItemInspection II79;
            II79    = m_CertInfo.CertificateGetInspectionByPos("209");
            int nc180 =      m_ListAdapter.addItemComboBottom("7.7.2 Installed to minimise build-up of heat by use of 'fire rated' fittings, insulation displacement box or similar (421.1.2)", II79.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc180, II79.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II79.szOutcome);

            /* 7.7.3 No signs of overheating to surrounding building fabric (559.4.1)*/
            ItemInspection II80;
            II80    = m_CertInfo.CertificateGetInspectionByPos("210");
            int nc181 = m_ListAdapter.addItemComboBottom("7.7.3 No signs of overheating to surrounding building fabric (559.4.1)", II80.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc181, II80.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II80.szOutcome);

            /* 7.7.4 No signs of overheating to conductors/terminations (526.1)*/
            ItemInspection II81;
            II81    = m_CertInfo.CertificateGetInspectionByPos("211");
            int nc182 = m_ListAdapter.addItemComboBottom("7.7.4 No signs of overheating to conductors/terminations (526.1)", II81.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc182, II81.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II81.szOutcome);

            // Bold static header for section 8.0. Its items use keys "250" to "257".
            m_ListAdapter.addItemStaticB("8.0 LOCATION(S) CONTAINING A BATH OR SHOWER");



            /* 8.1 Additional protection for all low voltage (LV) circuits by RCD not exceeding 30mA (701.411.3.3)*/
            ItemInspection II82;
            II82    = m_CertInfo.CertificateGetInspectionByPos("250");
            int nc183 = m_ListAdapter.addItemComboBottom("8.1 Additional protection for all low voltage (LV) circuits by RCD not exceeding 30mA (701.411.3.3)", II82.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc183, II82.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II82.szOutcome);


            /* 8.2 Where used as a protective measure, requirements for SELV or PELV met (701.414.4.5)*/
            ItemInspection II83;
            II83    = m_CertInfo.CertificateGetInspectionByPos("251");
            int nc184 = m_ListAdapter.addItemComboBottom("8.2 Where used as a protective measure, requirements for SELV or PELV met (701.414.4.5)", II83.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc184, II83.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II83.szOutcome);


            /* 8.3 Shaver sockets comply with BS EN 61558-2-5 formerly BS 3535 (701.512.3)*/
            ItemInspection II84;
            II84    = m_CertInfo.CertificateGetInspectionByPos("252");
            int nc185 = m_ListAdapter.addItemComboBottom("8.3 Shaver sockets comply with BS EN 61558-2-5 formerly BS 3535 (701.512.3)", II84.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc185, II84.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II84.szOutcome);


            /* 8.4 Presence of supplementary bonding conductors, unless not required by BS 7671:2008 (701.415.2)*/
            ItemInspection II85;
            II85    = m_CertInfo.CertificateGetInspectionByPos("253");
            int nc186 = m_ListAdapter.addItemComboBottom("8.4 Presence of supplementary bonding conductors, unless not required by BS 7671:2008 (701.415.2)", II85.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc186, II85.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II85.szOutcome);

            /* 8.5 Low voltage (e.g. 230 volt) socket-outlets sited at least 3m from Zone 1 (701.512.3)*/
            ItemInspection II86;
            II86    = m_CertInfo.CertificateGetInspectionByPos("254");
            int nc187 = m_ListAdapter.addItemComboBottom("8.5 Low voltage (e.g. 230 volt) socket-outlets sited at least 3m from Zone 1 (701.512.3)", II86.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc187, II86.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II86.szOutcome);


            /* 8.6 Suitability of equipment for external influences for installed location in terms of IP rating (701.512.2)*/
            ItemInspection II87;
            II87    = m_CertInfo.CertificateGetInspectionByPos("255");
            int nc188 = m_ListAdapter.addItemComboBottom("8.6 Suitability of equipment for external influences for installed location in terms of IP rating (701.512.2)", II87.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc188, II87.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II87.szOutcome);


            /* 8.7 Suitability of accessories and controlgear etc. for a particular zone (701.512.3)*/
            ItemInspection II88;
            II88    = m_CertInfo.CertificateGetInspectionByPos("256");
            int nc189 = m_ListAdapter.addItemComboBottom("8.7 Suitability of accessories and controlgear etc. for a particular zone (701.512.3)", II88.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc189, II88.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II88.szOutcome);


            /* 8.8 Suitability of current-using equipment for particular position within the location (701.55)*/
            ItemInspection II89;
            II89    = m_CertInfo.CertificateGetInspectionByPos("257");
            int nc190 = m_ListAdapter.addItemComboBottom("8.8 Suitability of current-using equipment for particular position within the location (701.55)", II89.szComment, "InspectionSchedules");
            m_ListAdapter.setItemData(nc190, II89.szPosition);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", II89.szOutcome);

            // Bold static header for section 9.0, followed by a plain instruction row.
            m_ListAdapter.addItemStaticB("9.0 OTHER PART 7 SPECIAL INSTALLATIONS OR LOCATIONS");


            /* 9.0 OTHER PART 7 SPECIAL INSTALLATIONS OR LOCATIONS - 9.1 List all other special installation or locations present, if any. (Record separately the results of particular inspections applied.) */
            m_ListAdapter.addItemStatic("9.1 List all other special installation or locations present, if any. (Record separately the results of particular inspections applied.)");
            ItemInspection II90;
            // Items 9.1 and 9.2 (keys "260" and "261") are free-form. The item text is the saved
            // szItem and not a fixed label, because the user names each special location.
            II90 = m_CertInfo.CertificateGetInspectionByPos("260");
            // The editable item text row is the one tagged with the position, so the position
            // travels with the user-entered name and not with the comment row.
            int nc191 = m_ListAdapter.addItemEditMulti("9.1", II90.szItem);
            m_ListAdapter.setItemData(nc191, II90.szPosition);
            // The comment gets its own multi-line edit row with an empty label, in place of the
            // combo used above. It must stay between the tagged row and the outcome so the three
            // rows keep their order.
            m_ListAdapter.addItemEditMulti("",II90.szComment);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome",II90.szOutcome);

            // Entry 9.2 repeats the 9.1 layout with key "261". There are exactly two free-form
            // slots, and any further slot would need its own key that the certificate holds.
            ItemInspection II91;
            II91 = m_CertInfo.CertificateGetInspectionByPos("261");
            int nc192 = m_ListAdapter.addItemEditMulti("9.2", II91.szItem);
            m_ListAdapter.setItemData(nc192, II91.szPosition);
            m_ListAdapter.addItemEditMulti("",II91.szComment);
            m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome",II91.szOutcome);

         }

}
