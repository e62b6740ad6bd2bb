package dorlavia.co.uk.common;
import android.os.AsyncTask;
import com.itextpdf.text.PageSize;

import org.w3c.dom.Node;

public class CertificatePDFProgress extends AsyncTask<String, String, String> {
    public static float LIST_APPLIANCE_REGISTER_PAGE1_HEIGHT = 16;
    public static float LIST_APPLIANCE_REGISTER_PAGE1_TOP = 11.1F;
    public static float LIST_APPLIANCE_REGISTER_PAGE2_HEIGHT = 26.6F;
    public static float LIST_APPLIANCE_REGISTER_PAGE2_TOP = 0.55F;

    public static float LIST_APPLIANCE_OTHERS_PAGE1_HEIGHT = 15.5F;
    public static float LIST_APPLIANCE_OTHERS_PAGE1_TOP = 11.1F;
    public static float LIST_APPLIANCE_OTHERS_PAGE2_HEIGHT = 26.1F;
    public static float LIST_APPLIANCE_OTHERS_PAGE2_TOP = 0.55F;


    public static float LIST_APPLIANCE_DETAILED_PAGE1_HEIGHT = 8.8F;
    public static float LIST_APPLIANCE_DETAILED_PAGE1_TOP = 9.25F;
    public static float LIST_APPLIANCE_DETAILED_PAGE2_HEIGHT = 17.8F;
    public static float LIST_APPLIANCE_DETAILED_PAGE2_TOP = 0.55F;

    public static float LIST_FIREEXTINGUISHERS_PAGE1_HEIGHT = 12.1F;
    public static float LIST_FIREEXTINGUISHERS_PAGE1_TOP = 6.75F;
    public static float LIST_FIREEXTINGUISHERS_PAGE2_HEIGHT = 24.5F;
    public static float LIST_FIREEXTINGUISHERS_PAGE2_TOP = 1.55F;

    public static float LIST_FIREALARMDEVICES_PAGE1_HEIGHT = 13.35F;
    public static float LIST_FIREALARMDEVICES_PAGE1_TOP = 6.75F;
    public static float LIST_FIREALARMDEVICES_PAGE2_HEIGHT = 25.75F;
    public static float LIST_FIREALARMDEVICES_PAGE2_TOP = 1.55F;

    public static float LIST_LIGHTCOMPLIANCE_PAGE1_HEIGHT = 4.75F;

    public static float LIST_DB_DOMEIC_PAGE1_HEIGHT = 16.1F;
    public static float LIST_DB_DOMEIC_PAGE1_TOP = 1.25F;
    public static float LIST_DB_DOMEIC_PAGE2_HEIGHT = 16.1F;
    public static float LIST_DB_DOMEIC_PAGE2_TOP = 1.25F;

    public static float LIST_DB_DOMMW_PAGE1_HEIGHT = 11.5F;
    public static float LIST_DB_DOMMW_PAGE1_TOP = 3;

    public static float LIST_DB_DOMCONT_PAGE1_HEIGHT = 16.1F;
    public static float LIST_DB_DOMCONT_PAGE1_TOP = 1.25F;
    public static float LIST_DB_DOMCONT_PAGE2_HEIGHT = 16.1F;
    public static float LIST_DB_DOMCONT_PAGE2_TOP = 1.25F;

    public static float LIST_DB_COMEIC_PAGE1_HEIGHT = 9.8F;
    public static float LIST_DB_COMEIC_PAGE1_TOP = 1.2F;
    public static float LIST_DB_COMEIC_PAGE2_HEIGHT = 16.1F;
    public static float LIST_DB_COMEIC_PAGE2_TOP = 1.2F;

    public static float LIST_DB_COMEICR_PAGE1_HEIGHT = 9.8F;
    public static float LIST_DB_COMEICR_PAGE1_TOP = 1.2F;
    public static float LIST_DB_COMEICR_PAGE2_HEIGHT = 16.1F;
    public static float LIST_DB_COMEICR_PAGE2_TOP = 1.2F;

    public static float LIST_DB_17_3_DOMEICR_PAGE1_HEIGHT = 14.7F;
    public static float LIST_DB_17_3_DOMEICR_PAGE1_TOP = 1.25F;
    public static float LIST_DB_17_3_DOMEICR_PAGE2_HEIGHT = 16.1F;
    public static float LIST_DB_17_3_DOMEICR_PAGE2_TOP = 1.25F;

    public static float LIST_DB_18_0_DOMEICR_PAGE1_HEIGHT = 16.1F;
    public static float LIST_DB_18_0_DOMEICR_PAGE1_TOP = 1.25F;
    public static float LIST_DB_18_0_DOMEICR_PAGE2_HEIGHT = 16.1F;
    public static float LIST_DB_18_0_DOMEICR_PAGE2_TOP = 1.25F;

    public static float LIST_DB_18_0_COMCONT_PAGE1_HEIGHT = 9.8F;
    public static float LIST_DB_18_0_COMCONT_PAGE1_TOP = 1.2F;
    public static float LIST_DB_18_0_COMCONT_PAGE2_HEIGHT = 16.1F;
    public static float LIST_DB_18_0_COMCONT_PAGE2_TOP = 1.2F;

    public static int REPORT_RCDS = 11;


    public void GetPageCountFull(int dwCertificateId) {
        int i;
        ItemPrintPage pageMain;
        int dwContinuationId;
        XMLNodeList list;

        m_ListPages.clear();

        // A listener that returns true takes over page counting completely. The list has already
        // been cleared, so only the pages the listener added remain.
        if (m_Listener != null && m_Listener.onPrintPage_GetCount(m_ListPages, this))
            return;

        // number of main pages depends on the certificate type
        int dwPageCount = 1;
        if (dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE) {
            dwPageCount = 4;
        } else if (dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT || dwCertificateId == Common.DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT || dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE)
            dwPageCount = 6;
        else if (dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT) {
            // Edition "18.0" adds one main page here. The schedule page number further down (9
            // instead of 8) has to move with it.
            if (m_XmlCert.GetEdition().equals("18.0"))
                dwPageCount = 8;
            else
                dwPageCount = 7;
        } else if (dwCertificateId == Common.DOM_VISUAL_INSPECTION_REPORT || dwCertificateId == Common.FIRE_ALARM_DESIGN)
            dwPageCount = 2;
        else if (dwCertificateId == Common.FIRE_ALARM_INSPECTION)
            dwPageCount = 4;
        else if (dwCertificateId == Common.EMERGENCY_LIGHTING_COMPLETION_LARGE)
            dwPageCount = 4;
        else if (dwCertificateId == Common.EMERGENCY_LIGHTING_COMPLETION_SMALL || dwCertificateId == Common.EMERGENCY_LIGHTING_PERIODIC_INSPECTION || dwCertificateId == Common.EMERGENCY_LIGHTING_SITE_COMPLIANCE)
            dwPageCount = 2;
        else if (dwCertificateId == Common.SOLAR_PV_SYSTEM_INSPECTION_REPORT)
            dwPageCount = 2;
        else if (dwCertificateId == Common.GAS_CENTRAL_HEATING_COMMISSIONING)
            dwPageCount = 2;
        else if (dwCertificateId == Common.GAS_LEGIONELLA_RISK_ASSESSMENT)
            dwPageCount = 3;
        else if (dwCertificateId == Common.GAS_CATERING_APPLIANCES_GAS_SAFETY_INSPECTION)
            dwPageCount = 2;
        else if (dwCertificateId == Common.CONTINUATION_DB_DOMESTIC || dwCertificateId == Common.CONTINUATION_DB_INDUSTRIAL) {
            // DB continuation certificates have no main pages. The loop below adds nothing for
            // them, and their only page is the circuit schedule added after it.
            dwPageCount = 0;
        } else if (dwCertificateId == Common.PORTABLE_APPLIANCE_TEST_REPORT) {
            // One-per-page PAT reports get one page per appliance. With no appliances the count
            // stays at the default of 1, so a blank page is still produced.
            if (m_dwPATCertificateId == REPORT_1PERPAGE) {
                XMLNodeList nodes = m_XmlCert.CertificateGetAppliances(false);
                if (nodes.getLength() > 0)
                    dwPageCount = nodes.getLength();
            } else if (m_dwPATCertificateId == REPORT_CURRENTAPPLIANCE || m_dwPATCertificateId == REPORT_COMPLETIONCERT) {
                dwPageCount = 1;
            }
        }

        // Page numbers are 1-based, and the template file name is built from nPageNo.
        for (i = 0; i < dwPageCount; i++) {
            pageMain = new ItemPrintPage();
            pageMain.nPageNo = i + 1;
            pageMain.bPageMain = true;
            pageMain.dwCertificateId = dwCertificateId;

            // Domestic condition reports print landscape only for editions other than "18.0". The
            // 18.0 layout keeps the default paper size.
            if ((pageMain.dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT || pageMain.dwCertificateId == Common.DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT) && !m_XmlCert.GetEdition().equals("18.0"))
                pageMain.dmPaperSize = PageSize.A4.rotate();
            else if (pageMain.dwCertificateId == Common.GAS_SAFETY_RECORD || pageMain.dwCertificateId == Common.GAS_LEISURE_INDUSTRY_GAS_SAFETY_RECORD || pageMain.dwCertificateId == Common.GAS_LPG_SAFETY_RECORD || pageMain.dwCertificateId == Common.GAS_WARNING_NOTICE || pageMain.dwCertificateId == Common.GAS_LAUNDRY_EQUIPMENT_SAFETY_SERVICE_REPORT || pageMain.dwCertificateId == Common.GAS_CATERING_APPLIANCE_GAS_SAFETY_RECORD || pageMain.dwCertificateId == Common.GAS_LAUNDRY_GAS_SAFETY_RECORD || pageMain.dwCertificateId == Common.CONTINUATION_APPLIANCES_AND_DEFECTS || pageMain.dwCertificateId == Common.CONTINUATION_BREAKDOWN_HISTORY) {
                pageMain.dmPaperSize = PageSize.A4.rotate();
            } else if (pageMain.dwCertificateId == Common.REFERENCE_MAXIMUM_ZS) {
                // Only the first page of this reference sheet is landscape; any later pages keep
                // the default size.
                if (pageMain.nPageNo == 1)
                    pageMain.dmPaperSize = PageSize.A4.rotate();

            } else if (pageMain.dwCertificateId == Common.PORTABLE_APPLIANCE_TEST_REPORT && m_dwPATCertificateId == REPORT_DETAILEDREPORT) {
                pageMain.dmPaperSize = PageSize.A4.rotate();
            }

            // PAT layouts pick a template by report type rather than by page number. Every page
            // past the first in a two-template layout reuses the "Page2" template.
            if (dwCertificateId == Common.PORTABLE_APPLIANCE_TEST_REPORT) {
                if (m_dwPATCertificateId == REPORT_DETAILEDREPORT) {
                    if (pageMain.nPageNo == 1)
                        pageMain.szFile = pageMain.dwCertificateId + " Page1 detailed.xml";
                    else
                        pageMain.szFile = pageMain.dwCertificateId + " Page2 detailed.xml";
                } else if (m_dwPATCertificateId == REPORT_1PERPAGE || m_dwPATCertificateId == REPORT_CURRENTAPPLIANCE) {
                    pageMain.szFile = pageMain.dwCertificateId + " 1perpage.xml";
                } else if (m_dwPATCertificateId == REPORT_COMPLETIONCERT) {
                    pageMain.szFile = pageMain.dwCertificateId + " completion.xml";
                } else {
                    if (pageMain.nPageNo == 1)
                        pageMain.szFile = pageMain.dwCertificateId + " Page1.xml";
                    else
                        pageMain.szFile = pageMain.dwCertificateId + " Page2.xml";
                }
            } else {
                // The edition becomes a folder prefix only when it is non-empty. For example,
                // edition "18.0", certificate id 5 and page 2 give "18.0/5 Page2.xml", while an
                // empty edition gives "5 Page2.xml".
                if (!m_XmlCert.GetEdition().equals("")) {
                    pageMain.szFile = m_XmlCert.GetEdition() + "/";
                }
                pageMain.szFile += pageMain.dwCertificateId + " Page" + pageMain.nPageNo + ".xml";
            }
            if (m_bPrintMultiSig) {
                // Dropping the last 4 characters removes ".xml", so "18.0/5 Page2.xml" becomes
                // "18.0/5 Page2 Multisig.xml". The multi-signature template replaces the normal
                // one only when that asset exists; otherwise the normal file stays.
                String szFile_MultiSig = pageMain.szFile.substring(0, pageMain.szFile.length() - 4) + " Multisig.xml";
                if (Common.FileExistsAsset(szFile_MultiSig, m_Context))
                    pageMain.szFile = szFile_MultiSig;
            }

            // These certificate/page pairs are the pages that carry the observations list. Their
            // list geometry is set first and then handed to the observation counter.
            if ((pageMain.dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT && pageMain.nPageNo == 2) || (pageMain.dwCertificateId == Common.DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT && pageMain.nPageNo == 2) || (pageMain.dwCertificateId == Common.DOM_VISUAL_INSPECTION_REPORT && pageMain.nPageNo == 1) || (pageMain.dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT && pageMain.nPageNo == 2) || (pageMain.dwCertificateId == Common.FIRE_ALARM_INSPECTION && pageMain.nPageNo == 2) || (pageMain.dwCertificateId == Common.CONTINUATION_OBSERVATIONS && pageMain.nPageNo == 1)) {
                if (pageMain.dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT || pageMain.dwCertificateId == Common.DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT) {
                    // Condition report geometry depends on the edition. 18.0 and older editions
                    // lay the observations out at different positions.
                    if (m_XmlCert.GetEdition().equals("18.0")) {
                        pageMain.dItem1Top = LIST_OBS_18_0_DOMCONDITION_PAGE1_TOP;
                        pageMain.dItem1Height = LIST_OBS_18_0_DOMCONDITION_PAGE1_HEIGHT;
                        pageMain.dItem2Top = LIST_OBS_18_0_DOMCONDITION_PAGE2_TOP;
                        pageMain.dItem2Height = LIST_OBS_18_0_DOMCONDITION_PAGE2_HEIGHT;
                    } else {
                        pageMain.dItem1Top = LIST_OBS_17_3_DOMCONDITION_PAGE1_TOP;
                        pageMain.dItem1Height = LIST_OBS_17_3_DOMCONDITION_PAGE1_HEIGHT;
                        pageMain.dItem2Top = LIST_OBS_17_3_DOMCONDITION_PAGE2_TOP;
                        pageMain.dItem2Height = LIST_OBS_17_3_DOMCONDITION_PAGE2_HEIGHT;
                    }
                } else if (pageMain.dwCertificateId == Common.DOM_VISUAL_INSPECTION_REPORT) {
                    // The multi-signature template shifts the first observations list, so its top
                    // offset differs. The height and the overflow page are the same either way.
                    if (!m_bPrintMultiSig)
                        pageMain.dItem1Top = LIST_OBS_DOMVISUAL_PAGE1_TOP1;
                    else
                        pageMain.dItem1Top = LIST_OBS_DOMVISUAL_PAGE1_TOP2;
                    pageMain.dItem1Height = LIST_OBS_DOMVISUAL_PAGE1_HEIGHT;

                    pageMain.dItem2Top = LIST_OBS_DOMVISUAL_PAGE2_TOP;
                    pageMain.dItem2Height = LIST_OBS_DOMVISUAL_PAGE2_HEIGHT;
                } else if (pageMain.dwCertificateId == Common.FIRE_ALARM_INSPECTION) {
                    pageMain.dItem1Top = LIST_OBS_FIREALARM_PAGE1_TOP;
                    pageMain.dItem1Height = LIST_OBS_FIREALARM_PAGE1_HEIGHT;

                    pageMain.dItem2Top = LIST_OBS_FIREALARM_PAGE2_TOP;
                    pageMain.dItem2Height = LIST_OBS_FIREALARM_PAGE2_HEIGHT;
                } else if (pageMain.dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT) {
                    pageMain.dItem1Top = LIST_OBS_CONDITION_PAGE1_TOP;
                    pageMain.dItem1Height = LIST_OBS_CONDITION_PAGE1_HEIGHT;

                    pageMain.dItem2Top = LIST_OBS_CONDITION_PAGE2_TOP;
                    pageMain.dItem2Height = LIST_OBS_CONDITION_PAGE2_HEIGHT;
                } else {
                    pageMain.dItem1Top = LIST_OBS_CONTINUATION_PAGE1_TOP;
                    pageMain.dItem1Height = LIST_OBS_CONTINUATION_PAGE1_HEIGHT;
                    // The continuation sheet has no separate overflow layout, so overflow pages
                    // reuse the first page's top and height.
                    pageMain.dItem2Top = pageMain.dItem1Top;
                    pageMain.dItem2Height = pageMain.dItem1Height;
                    pageMain.bTriangle = true;
                }
                // This branch never adds pageMain to m_ListPages itself. The page only reaches the
                // list through the counting calls made here.
                GetPageCountObservations(pageMain);
                // Condition reports also count distribution board observations on this page: first
                // for the main certificate, then for each DB continuation, keyed by its node name.
                // Because they are counted here, the schedule section below skips them for these
                // types.
                if (pageMain.dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT || pageMain.dwCertificateId == Common.DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT || pageMain.dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT) {
                    GetPageCountObservationsDB(pageMain.dwCertificateId, "Main");

                    list = m_XmlCert.CertificateGetContinuations(false);
                    for (int j = 0; j < list.getLength(); j++) {
                        Node node = list.item(j);
                        dwContinuationId = Common.StringToInt(m_XmlCert.getNodeValue("ContinuationID", node));
                        if (dwContinuationId == Common.CONTINUATION_DB_DOMESTIC || dwContinuationId == Common.CONTINUATION_DB_INDUSTRIAL) {
                            GetPageCountObservationsDB(dwContinuationId, node.getNodeName());
                        }
                    }
                }
            } else if ((pageMain.dwCertificateId == Common.EMERGENCY_LIGHTING_COMPLETION_LARGE && pageMain.nPageNo == 1) || (pageMain.dwCertificateId == Common.EMERGENCY_LIGHTING_COMPLETION_SMALL && pageMain.nPageNo == 1) || (pageMain.dwCertificateId == Common.EMERGENCY_LIGHTING_PERIODIC_INSPECTION && pageMain.nPageNo == 1) || (pageMain.dwCertificateId == Common.EMERGENCY_LIGHTING_SITE_COMPLIANCE && pageMain.nPageNo == 1) || pageMain.dwCertificateId == Common.CONTINUATION_DEVIATIONS && pageMain.nPageNo == 1) {
                if (pageMain.dwCertificateId == Common.EMERGENCY_LIGHTING_COMPLETION_SMALL) {
                    pageMain.dItem1Top = LIST_LIGHTSMALL_PAGE1_TOP;
                    pageMain.dItem1Height = LIST_LIGHTSMALL_PAGE1_HEIGHT;
                    pageMain.dItem2Top = LIST_LIGHTSMALL_PAGE2_TOP;
                    pageMain.dItem2Height = LIST_LIGHTSMALL_PAGE2_HEIGHT;
                } else if (pageMain.dwCertificateId == Common.EMERGENCY_LIGHTING_COMPLETION_LARGE) {
                    pageMain.dItem1Top = LIST_LIGHTLARGE_PAGE1_TOP;
                    pageMain.dItem1Height = LIST_LIGHTLARGE_PAGE1_HEIGHT;
                    pageMain.dItem2Top = LIST_LIGHTLARGE_PAGE2_TOP;
                    pageMain.dItem2Height = LIST_LIGHTLARGE_PAGE2_HEIGHT;
                } else if (pageMain.dwCertificateId == Common.EMERGENCY_LIGHTING_PERIODIC_INSPECTION) {
                    pageMain.dItem1Top = LIST_LIGHTPERIODIC_PAGE1_TOP;
                    pageMain.dItem1Height = LIST_LIGHTPERIODIC_PAGE1_HEIGHT;
                    pageMain.dItem2Top = LIST_LIGHTPERIODIC_PAGE2_TOP;
                    pageMain.dItem2Height = LIST_LIGHTPERIODIC_PAGE2_HEIGHT;
                } else if (pageMain.dwCertificateId == Common.EMERGENCY_LIGHTING_SITE_COMPLIANCE) {
                    pageMain.dItem1Top = LIST_LIGHTCOMPLIANCE_PAGE1_TOP;
                    pageMain.dItem1Height = LIST_LIGHTCOMPLIANCE_PAGE1_HEIGHT;
                    pageMain.dItem2Top = LIST_LIGHTCOMPLIANCE_PAGE2_TOP;
                    pageMain.dItem2Height = LIST_LIGHTCOMPLIANCE_PAGE2_HEIGHT;
                } else {
                    // The deviations continuation reuses its first-page geometry for overflow
                    // pages, as the observations continuation does.
                    pageMain.dItem1Top = LIST_LIGHTCONT_PAGE1_TOP;
                    pageMain.dItem1Height = LIST_LIGHTCONT_PAGE1_HEIGHT;
                    pageMain.dItem2Top = pageMain.dItem1Top;
                    pageMain.dItem2Height = pageMain.dItem1Height;
                }
                pageMain.bTriangle = true;
                GetPageCountLightDeviations(pageMain);
            } else if (pageMain.dwCertificateId == Common.PORTABLE_APPLIANCE_TEST_REPORT && m_dwPATCertificateId != REPORT_CURRENTAPPLIANCE && m_dwPATCertificateId != REPORT_1PERPAGE && m_dwPATCertificateId != REPORT_COMPLETIONCERT) {
                if (m_dwPATCertificateId == REPORT_APPLIANCEREGISTER) {
                    pageMain.dItem1Top = LIST_APPLIANCE_REGISTER_PAGE1_TOP;
                    pageMain.dItem1Height = LIST_APPLIANCE_REGISTER_PAGE1_HEIGHT;

                    pageMain.dItem2Top = LIST_APPLIANCE_REGISTER_PAGE2_TOP;
                    pageMain.dItem2Height = LIST_APPLIANCE_REGISTER_PAGE2_HEIGHT;
                    // The header height is the repeated column header above the list. The
                    // register, microwave, RCD, notes and visual layouts use a single header row
                    // (0.8), the detailed report uses 2.7, and other lists use 2.6.
                    pageMain.dHeaderHeight = 0.8F;

                } else if (m_dwPATCertificateId == REPORT_DETAILEDREPORT) {
                    pageMain.dItem1Top = LIST_APPLIANCE_DETAILED_PAGE1_TOP;
                    pageMain.dItem1Height = LIST_APPLIANCE_DETAILED_PAGE1_HEIGHT;

                    pageMain.dItem2Top = LIST_APPLIANCE_DETAILED_PAGE2_TOP;
                    pageMain.dItem2Height = LIST_APPLIANCE_DETAILED_PAGE2_HEIGHT;
                    pageMain.dHeaderHeight = 2.7F;

                } else {
                    pageMain.dItem1Top = LIST_APPLIANCE_OTHERS_PAGE1_TOP;
                    pageMain.dItem1Height = LIST_APPLIANCE_OTHERS_PAGE1_HEIGHT;

                    pageMain.dItem2Top = LIST_APPLIANCE_OTHERS_PAGE2_TOP;
                    pageMain.dItem2Height = LIST_APPLIANCE_OTHERS_PAGE2_HEIGHT;
                    if (m_dwPATCertificateId == REPORT_MICROWAVES) {
                        pageMain.dHeaderHeight = 0.8F;
                    } else if (m_dwPATCertificateId == REPORT_RCDS) {
                        pageMain.dHeaderHeight = 0.8F;
                    } else if (m_dwPATCertificateId == REPORT_APPLIANCENOTES || m_dwPATCertificateId == REPORT_VISUALAPPLIANCES) {
                        pageMain.dHeaderHeight = 0.8F;
                    } else
                        pageMain.dHeaderHeight = 2.6F;
                }
                // As with observations, the appliance counter is responsible for placing this page
                // in the list.
                pageMain.bTriangle = true;
                GetPageCountAppliances(pageMain);
            } else if (pageMain.dwCertificateId == Common.FIRE_ALARM_DEVICE_LIST) {
                pageMain.dItem1Top = LIST_FIREALARMDEVICES_PAGE1_TOP;
                pageMain.dItem1Height = LIST_FIREALARMDEVICES_PAGE1_HEIGHT;

                pageMain.dItem2Top = LIST_FIREALARMDEVICES_PAGE2_TOP;
                pageMain.dItem2Height = LIST_FIREALARMDEVICES_PAGE2_HEIGHT;
                pageMain.bTriangle = true;
                pageMain.dHeaderHeight = 0.8F;
                GetPageCountFireDevices(pageMain);
            } else if (pageMain.dwCertificateId == Common.FIRE_EXTINGUISHERS_REPORT) {
                pageMain.dItem1Top = LIST_FIREEXTINGUISHERS_PAGE1_TOP;
                pageMain.dItem1Height = LIST_FIREEXTINGUISHERS_PAGE1_HEIGHT;

                pageMain.dItem2Top = LIST_FIREEXTINGUISHERS_PAGE2_TOP;
                pageMain.dItem2Height = LIST_FIREEXTINGUISHERS_PAGE2_HEIGHT;
                pageMain.bTriangle = true;
                pageMain.dHeaderHeight = 0.8F;
                GetPageCountFireExtinguishers(pageMain);
            } else if (pageMain.dwCertificateId == Common.EMERGENCY_LIGHTING_DEVICE_LIST) {
                pageMain.dItem1Top = LIST_LIGHTDEVICES_PAGE1_TOP;
                pageMain.dItem1Height = LIST_LIGHTDEVICES_PAGE1_HEIGHT;

                pageMain.dItem2Top = LIST_LIGHTDEVICES_PAGE2_TOP;
                pageMain.dItem2Height = LIST_LIGHTDEVICES_PAGE2_HEIGHT;
                pageMain.bTriangle = true;
                pageMain.dHeaderHeight = 1.2F;
                GetPageCountLightDevices(pageMain);
            } else if (pageMain.dwCertificateId == Common.EMERGENCY_LIGHTING_SERVICE_REPORT) {
                pageMain.dItem1Top = LIST_LIGHTSERVICING_PAGE1_TOP;
                pageMain.dItem1Height = LIST_LIGHTSERVICING_PAGE1_HEIGHT;

                pageMain.dItem2Top = LIST_LIGHTSERVICING_PAGE2_TOP;
                pageMain.dItem2Height = LIST_LIGHTSERVICING_PAGE2_HEIGHT;
                pageMain.bTriangle = true;
                pageMain.dHeaderHeight = 1.2F;
                GetPageCountLightServicing(pageMain);
            } else {
                m_ListPages.add(pageMain);
            }

        }
        // circuit and test result schedule pages
        if (dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE || dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT || dwCertificateId == Common.DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT || dwCertificateId == Common.DOM_MINOR_INSTALLATION_MULTIPLE_WORKS || dwCertificateId == Common.IND_MINOR_INSTALLATION_MULTIPLE_WORKS || dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE || dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT || dwCertificateId == Common.CONTINUATION_DB_DOMESTIC || dwCertificateId == Common.CONTINUATION_DB_INDUSTRIAL) {
            pageMain = new ItemPrintPage();
            pageMain.dwCertificateId = dwCertificateId;
            pageMain.dHeaderHeight = 2.8F;
            pageMain.bPageMain = true;
            pageMain.dmPaperSize = PageSize.A4.rotate();

            if (pageMain.dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE) {
                pageMain.dItem1Top = LIST_DB_DOMEIC_PAGE1_TOP;
                pageMain.dItem1Height = LIST_DB_DOMEIC_PAGE1_HEIGHT;
                pageMain.dItem2Top = LIST_DB_DOMEIC_PAGE2_TOP;
                pageMain.dItem2Height = LIST_DB_DOMEIC_PAGE2_HEIGHT;
                pageMain.nPageNo = 5;

            } else if (pageMain.dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT || pageMain.dwCertificateId == Common.DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT) {
                if (m_XmlCert.GetEdition().equals("18.0")) {
                    pageMain.dItem1Top = LIST_DB_18_0_DOMEICR_PAGE1_TOP;
                    pageMain.dItem1Height = LIST_DB_18_0_DOMEICR_PAGE1_HEIGHT;
                    pageMain.dItem2Top = LIST_DB_18_0_DOMEICR_PAGE2_TOP;
                    pageMain.dItem2Height = LIST_DB_18_0_DOMEICR_PAGE2_HEIGHT;
                } else {
                    pageMain.dItem1Top = LIST_DB_17_3_DOMEICR_PAGE1_TOP;
                    pageMain.dItem1Height = LIST_DB_17_3_DOMEICR_PAGE1_HEIGHT;
                    pageMain.dItem2Top = LIST_DB_17_3_DOMEICR_PAGE2_TOP;
                    pageMain.dItem2Height = LIST_DB_17_3_DOMEICR_PAGE2_HEIGHT;
                }
                // Domestic condition reports use template 7 for the schedule whatever the edition.
                // Only the list geometry changes with the edition.
                pageMain.nPageNo = 7;
            } else if (pageMain.dwCertificateId == Common.DOM_MINOR_INSTALLATION_MULTIPLE_WORKS || pageMain.dwCertificateId == Common.IND_MINOR_INSTALLATION_MULTIPLE_WORKS) {
                pageMain.dItem1Top = LIST_DB_DOMMW_PAGE1_TOP;
                pageMain.dItem1Height = LIST_DB_DOMMW_PAGE1_HEIGHT;
                // Minor works schedules have one layout, so the page 1 values are used for
                // overflow pages too.
                pageMain.dItem2Top = LIST_DB_DOMMW_PAGE1_TOP;
                pageMain.dItem2Height = LIST_DB_DOMMW_PAGE1_HEIGHT;
                pageMain.nPageNo = 2;
            } else if (pageMain.dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE) {
                pageMain.dItem1Top = LIST_DB_COMEIC_PAGE1_TOP;
                pageMain.dItem1Height = LIST_DB_COMEIC_PAGE1_HEIGHT;
                pageMain.dItem2Top = LIST_DB_COMEIC_PAGE2_TOP;
                pageMain.dItem2Height = LIST_DB_COMEIC_PAGE2_HEIGHT;
                pageMain.nPageNo = 7;
            } else if (pageMain.dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT) {
                pageMain.dItem1Top = LIST_DB_COMEICR_PAGE1_TOP;
                pageMain.dItem1Height = LIST_DB_COMEICR_PAGE1_HEIGHT;
                pageMain.dItem2Top = LIST_DB_COMEICR_PAGE2_TOP;
                pageMain.dItem2Height = LIST_DB_COMEICR_PAGE2_HEIGHT;
                // This follows the main page count above: 8 main pages for edition 18.0 give
                // schedule page 9, and 7 give page 8.
                if (m_XmlCert.GetEdition().equals("18.0"))
                    pageMain.nPageNo = 9;
                else
                    pageMain.nPageNo = 8;
            } else if (pageMain.dwCertificateId == Common.CONTINUATION_DB_DOMESTIC) {
                pageMain.dItem1Top = LIST_DB_DOMCONT_PAGE1_TOP;
                pageMain.dItem1Height = LIST_DB_DOMCONT_PAGE1_HEIGHT;
                pageMain.dItem2Top = LIST_DB_DOMCONT_PAGE2_TOP;
                pageMain.dItem2Height = LIST_DB_DOMCONT_PAGE2_HEIGHT;
                // DB continuation certificates have no main pages, so their schedule is template
                // page 1.
                pageMain.nPageNo = 1;
            } else if (pageMain.dwCertificateId == Common.CONTINUATION_DB_INDUSTRIAL) {
                pageMain.dItem1Top = LIST_DB_18_0_COMCONT_PAGE1_TOP;
                pageMain.dItem1Height = LIST_DB_18_0_COMCONT_PAGE1_HEIGHT;
                pageMain.dItem2Top = LIST_DB_18_0_COMCONT_PAGE2_TOP;
                pageMain.dItem2Height = LIST_DB_18_0_COMCONT_PAGE2_HEIGHT;
                pageMain.nPageNo = 1;
            }

            if (!m_XmlCert.GetEdition().equals("")) {
                pageMain.szFile = m_XmlCert.GetEdition() + "/";
            }
            pageMain.szFile += dwCertificateId + " Page" + pageMain.nPageNo + ".xml";

            // The schedule counter is chosen by edition. Every edition other than "18.0" uses the
            // 17.3 layout.
            if (m_XmlCert.GetEdition().equals("18.0"))
                GetPageCount_18_0_CircuitsAndTestResults(pageMain);
            else
                GetPageCount_17_3_CircuitsAndTestResults(pageMain);

            // Condition reports already counted DB observations on their observations page.
            // Counting them again here would duplicate those pages.
            if (pageMain.dwCertificateId != Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT && pageMain.dwCertificateId != Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT && pageMain.dwCertificateId != Common.DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT)
                GetPageCountObservationsDB(pageMain.dwCertificateId, "Main");

            // "0" is passed as the date for the main certificate's attachments. DB continuations
            // below pass their own DateCreated instead.
            GetPageCountAttachments("3", "0");
        }

        if (m_XmlCert == null)
            return;

        list = m_XmlCert.CertificateGetContinuations(false);
        for (i = 0; i < list.getLength(); i++) {
            Node node = list.item(i);
            dwContinuationId = Common.StringToInt(m_XmlCert.getNodeValue("ContinuationID", node));
            String szDate = m_XmlCert.getNodeValue("DateCreated", node);

            pageMain = new ItemPrintPage();
            // Continuation page numbers follow on from however many pages the list already holds,
            // including pages added by the counting calls.
            pageMain.nPageNo = m_ListPages.size() + 1;
            pageMain.szSection = node.getNodeName();
            pageMain.dwCertificateId = dwContinuationId;
            pageMain.szFile = dwContinuationId + " Page1.xml";

            if (pageMain.dwCertificateId == Common.CONTINUATION_DB_DOMESTIC) {
                pageMain.dmPaperSize = PageSize.A4.rotate();
                pageMain.dItem1Top = LIST_DB_DOMCONT_PAGE1_TOP;
                pageMain.dItem1Height = LIST_DB_DOMCONT_PAGE1_HEIGHT;
                pageMain.dItem2Top = LIST_DB_DOMCONT_PAGE2_TOP;
                pageMain.dItem2Height = LIST_DB_DOMCONT_PAGE2_HEIGHT;
                pageMain.dHeaderHeight = 2.8F;

                // Here the edition folder is always prepended, even when the edition is empty.
                // That differs from the main schedule above, which skips the prefix for an empty
                // edition.
                pageMain.szFile = m_XmlCert.GetEdition() + "/" + dwContinuationId + " Page1.xml";

                if (m_XmlCert.GetEdition().equals("18.0"))
                    GetPageCount_18_0_CircuitsAndTestResults(pageMain);
                else
                    GetPageCount_17_3_CircuitsAndTestResults(pageMain);
                // The parent certificate id is passed, not the continuation id, and the section is
                // the continuation's node name. This keeps each DB's observations tied to its own
                // node. Condition reports are skipped for the same double-counting reason as
                // above.
                if (dwCertificateId != Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT && dwCertificateId != Common.DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT && dwCertificateId != Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT)
                    GetPageCountObservationsDB(dwCertificateId, pageMain.szSection);

                // Attachments for this continuation are looked up with its creation date, so each
                // DB's attachments follow its own schedule.
                GetPageCountAttachments("3", szDate);
            } else if (pageMain.dwCertificateId == Common.CONTINUATION_DB_INDUSTRIAL) {
                pageMain.dmPaperSize = PageSize.A4.rotate();
                pageMain.dItem1Top = LIST_DB_18_0_COMCONT_PAGE1_TOP;
                pageMain.dItem1Height = LIST_DB_18_0_COMCONT_PAGE1_HEIGHT;
                pageMain.dItem2Top = LIST_DB_18_0_COMCONT_PAGE2_TOP;
                pageMain.dItem2Height = LIST_DB_18_0_COMCONT_PAGE2_HEIGHT;
                pageMain.dHeaderHeight = 2.8F;

                pageMain.szFile = m_XmlCert.GetEdition() + "/" + dwContinuationId + " Page1.xml";

                if (m_XmlCert.GetEdition().equals("18.0"))
                    GetPageCount_18_0_CircuitsAndTestResults(pageMain);
                else
                    GetPageCount_17_3_CircuitsAndTestResults(pageMain);
                if (dwCertificateId != Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT && dwCertificateId != Common.DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT && dwCertificateId != Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT)
                    GetPageCountObservationsDB(dwCertificateId, pageMain.szSection);
                GetPageCountAttachments("3", szDate);
            } else if (pageMain.dwCertificateId == Common.CONTINUATION_GENERAL_COMMENTS) {
                m_ListPages.add(pageMain);
            } else if (pageMain.dwCertificateId == Common.CONTINUATION_OBSERVATIONS) {

                m_ListPages.add(pageMain);
            }
        }

        // Type "1" attachments with an empty date are added after all certificate and continuation
        // pages.
        GetPageCountAttachments("1", "");

        // The guidance note page is printed for any setting other than "0", including an empty
        // value.
        String szPrintNotes = Common.ReadSetting("Settings", "PrintNotes", "settings.xml", m_Context);
        if (!szPrintNotes.equals("0")) {
            pageMain = new ItemPrintPage();
            pageMain.nPageNo = m_ListPages.size() + 1;
            pageMain.dwCertificateId = Common.CONTINUATION_GUIDANCE_NOTE;
            pageMain.bPageMain = true;
            String szEndFilename = "";
            if (!m_XmlCert.GetEdition().equals(""))
                szEndFilename = m_XmlCert.GetEdition() + "/";
            szEndFilename += dwCertificateId + " End.xml";

            // Certificates without an "End" template get no closing page, even when notes printing
            // is on.
            if (Common.FileExistsAsset(szEndFilename, m_Context)) {
                pageMain.szFile = szEndFilename;
                m_ListPages.add(pageMain);
            }
        }
    }

}
