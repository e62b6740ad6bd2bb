package dorlavia.co.uk.common;
import android.os.AsyncTask;

/**
 * Background task that lays out certificate pages. DrawCert selects a page renderer from the
 * certificate id, then the edition string, then the page and sub-page numbers.
 */
public class CertificatePDFProgress extends AsyncTask<String, String, String> {
	ItemCertInfo m_XmlCert = null;
	int m_dwPATCertificateId;
	public static int REPORT_1PERPAGE = 7;
	public static int REPORT_CURRENTAPPLIANCE = 8;
	public static int REPORT_COMPLETIONCERT = 100;
	/**
	 * Draws a single page of the current certificate. Any id, page number or sub-page number
	 * without a matching branch draws nothing and raises no error. m_XmlCert must be set before
	 * this runs, because the edition-dependent branches call GetEdition on it.
	 */
	public void DrawCert(ItemPrintPage pagePrint)
	{
		if ( pagePrint.dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE)
		{
			// The edition is compared as an exact string with equals. Any value other than "18.0",
			// such as "18" or "18.0 " with a trailing space, falls through to the 17.3 layouts,
			// and a null edition throws.
			if (m_XmlCert.GetEdition().equals("18.0"))
			{
				if ( pagePrint.nPageNo == 1 ) DrawCert_18_0_DomElectricalInstallation_Page1(pagePrint);
				else if (pagePrint.nPageNo == 2 ) DrawCert_18_0_DomElectricalInstallation_Page2(pagePrint);
				else if (pagePrint.nPageNo == 3 ) DrawCert_18_0_DomElectricalInstallation_Page3(pagePrint);
				else if (pagePrint.nPageNo == 4 ) DrawCert_18_0_DomElectricalInstallation_Page4(pagePrint);
				else if (pagePrint.nPageNo == 5 ) DrawCert_18_0_DomElectricalInstallation_Page5(pagePrint);
			}
			else {
				// Every non-"18.0" edition is drawn with the 17.3 layout. A new edition therefore
				// needs its own branch here, or it will be drawn in the older format without any
				// warning.
				if (pagePrint.nPageNo == 1)
					DrawCert_17_3_DomElectricalInstallation_Page1(pagePrint);
				else if (pagePrint.nPageNo == 2)
					DrawCert_17_3_DomElectricalInstallation_Page2(pagePrint);
				else if (pagePrint.nPageNo == 3)
					DrawCert_17_3_DomElectricalInstallation_Page3(pagePrint);
				else if (pagePrint.nPageNo == 4)
					DrawCert_17_3_DomElectricalInstallation_Page4(pagePrint);
				else if (pagePrint.nPageNo == 5)
					DrawCert_17_3_DomElectricalInstallation_Page5(pagePrint);
			}
		} else if ( pagePrint.dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT || 
				pagePrint.dwCertificateId == Common.DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT)
		{
			// The domestic condition report and the rented condition report share the same page
			// renderers. They can only be told apart inside the page code, if at all.
			if (m_XmlCert.GetEdition().equals("18.0"))
			{
				// The 18.0 condition report has seven pages. In this edition only page 2 can
				// overflow onto continuation sheets, whereas in 17.3 page 7 can as well.
				if ( pagePrint.nPageNo == 1 ) DrawCert_18_0_DomElectricalInstallationCondition_Page1(pagePrint);
				else if ( pagePrint.nPageNo == 2 ) {
					// A sub-page of 0 is the first sheet of the page. Any non-zero value,
					// including a negative one, selects the continuation layout, so the caller
					// must number overflow sheets from 1.
					if (pagePrint.nSubPage == 0) DrawCert_18_0_DomElectricalInstallationCondition_Page2(pagePrint);
					else DrawCert_18_0_DomElectricalInstallationCondition_Page2_Continuation(pagePrint);
				} 
				else if ( pagePrint.nPageNo == 3 ) DrawCert_18_0_DomElectricalInstallationCondition_Page3(pagePrint);
				else if ( pagePrint.nPageNo == 4 ) DrawCert_18_0_DomElectricalInstallationCondition_Page4(pagePrint);
				else if ( pagePrint.nPageNo == 5 ) DrawCert_18_0_DomElectricalInstallationCondition_Page5(pagePrint);
				else if ( pagePrint.nPageNo == 6 ) DrawCert_18_0_DomElectricalInstallationCondition_Page6(pagePrint);
				else if ( pagePrint.nPageNo == 7 ) DrawCert_18_0_DomElectricalInstallationCondition_Page7(pagePrint);
			}
			else {
				if (pagePrint.nPageNo == 1)
					DrawCert_17_3_DomElectricalInstallationCondition_Page1(pagePrint);
				else if (pagePrint.nPageNo == 2) {
					if (pagePrint.nSubPage == 0)
						DrawCert_17_3_DomElectricalInstallationCondition_Page2(pagePrint);
					else
						DrawCert_17_3_DomElectricalInstallationCondition_Page2_Continuation(pagePrint);
				} else if (pagePrint.nPageNo == 3)
					DrawCert_17_3_DomElectricalInstallationCondition_Page3(pagePrint);
				else if (pagePrint.nPageNo == 4)
					DrawCert_17_3_DomElectricalInstallationCondition_Page4(pagePrint);
				else if (pagePrint.nPageNo == 5)
					DrawCert_17_3_DomElectricalInstallationCondition_Page5(pagePrint);
				else if (pagePrint.nPageNo == 6)
					DrawCert_17_3_DomElectricalInstallationCondition_Page6(pagePrint);
				else if (pagePrint.nPageNo == 7) {
					// In 17.3, page 7 is the only page besides page 2 that can overflow. The 18.0
					// branch draws page 7 as a single sheet, so its sub-page number is ignored.
					if (pagePrint.nSubPage == 0)
						DrawCert_17_3_DomElectricalInstallationCondition_Page7(pagePrint);
					else
						DrawCert_17_3_DomElectricalInstallationCondition_Page7_Continuation(pagePrint);
				}
			}
		} else if ( pagePrint.dwCertificateId == Common.DOM_MINOR_ELECTRICAL_INSTALLATION_WORKS ||
				pagePrint.dwCertificateId == Common.IND_MINOR_ELECTRICAL_INSTALLATION_WORKS )
		{
			// Domestic and industrial minor works certificates share the domestic single-page
			// layout in both editions.
			if (m_XmlCert.GetEdition().equals("18.0"))
			{
				if ( pagePrint.nPageNo == 1 ) DrawCert_18_0_DomMinorWorks_Page1(pagePrint);
			}
			else
			{
				if ( pagePrint.nPageNo == 1 ) DrawCert_17_3_DomMinorWorks_Page1(pagePrint);
			}
		} 
		else if ( pagePrint.dwCertificateId == Common.DOM_MINOR_INSTALLATION_MULTIPLE_WORKS ||
				pagePrint.dwCertificateId == Common.IND_MINOR_INSTALLATION_MULTIPLE_WORKS )
		{
			if (m_XmlCert.GetEdition().equals("18.0"))
			{
				if ( pagePrint.nPageNo == 1 ) DrawCert_18_0_DomMinorMultipleWorks_Page1(pagePrint);
				else if ( pagePrint.nPageNo == 2 ) DrawCert_18_0_DomMinorMultipleWorks_Page2(pagePrint);
			}
			else{
				if ( pagePrint.nPageNo == 1 ) DrawCert_17_3_DomMinorMultipleWorks_Page1(pagePrint);
				else if ( pagePrint.nPageNo == 2 ) DrawCert_17_3_DomMinorMultipleWorks_Page2(pagePrint);
			}
		}
		else if ( pagePrint.dwCertificateId == Common.DOM_VISUAL_INSPECTION_REPORT )
		{
			// Visual inspection reports are edition-independent. The first page can overflow onto
			// continuation sheets, while page 2 is always a single sheet.
			if ( pagePrint.nPageNo == 1 ) {
				if ( pagePrint.nSubPage == 0 )DrawCert_DomVisualCondition_Page1(pagePrint);
				else DrawCert_DomVisualCondition_Page1_Continuation(pagePrint);
			}
			else if ( pagePrint.nPageNo == 2 ) DrawCert_DomVisualCondition_Page2(pagePrint);
		}
		else if ( pagePrint.dwCertificateId == Common.ELECTRICAL_DANGER_NOTIFICATION )
		{
			if ( pagePrint.nPageNo == 1 ) DrawCert_DangerNotification_Page1(pagePrint);
		} else if ( pagePrint.dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE )
		{
			if (m_XmlCert.GetEdition().equals("18.0"))
			{
				if ( pagePrint.nPageNo == 1 ) DrawCert_18_0_ElectricalInstallation_Page1(pagePrint);
				else if (pagePrint.nPageNo == 2 ) DrawCert_18_0_ElectricalInstallation_Page2(pagePrint);
				else if (pagePrint.nPageNo == 3 ) DrawCert_18_0_ElectricalInstallation_Page3(pagePrint);
				else if (pagePrint.nPageNo == 4 ) DrawCert_18_0_ElectricalInstallation_Page4(pagePrint);
				else if (pagePrint.nPageNo == 5 ) DrawCert_18_0_ElectricalInstallation_Page5(pagePrint);
				else if (pagePrint.nPageNo == 6 ) DrawCert_18_0_ElectricalInstallation_Page6(pagePrint);
				else if (pagePrint.nPageNo == 7 ) {
					if ( pagePrint.nSubPage == 0 ) DrawCert_18_0_ElectricalInstallation_Page7(pagePrint);
					else DrawCert_18_0_ElectricalInstallation_Page7_Continuation(pagePrint);
				}
			}
			else
			{
				if ( pagePrint.nPageNo == 1 ) DrawCert_17_3_ElectricalInstallation_Page1(pagePrint);
				else if (pagePrint.nPageNo == 2 ) DrawCert_17_3_ElectricalInstallation_Page2(pagePrint);
				else if (pagePrint.nPageNo == 3 ) DrawCert_17_3_ElectricalInstallation_Page3(pagePrint);
				else if (pagePrint.nPageNo == 4 ) DrawCert_17_3_ElectricalInstallation_Page4(pagePrint);
				else if (pagePrint.nPageNo == 5 ) DrawCert_17_3_ElectricalInstallation_Page5(pagePrint);
				else if (pagePrint.nPageNo == 6 ) DrawCert_17_3_ElectricalInstallation_Page6(pagePrint);
				else if (pagePrint.nPageNo == 7 ) {
					if ( pagePrint.nSubPage == 0 ) DrawCert_17_3_ElectricalInstallation_Page7(pagePrint);
					else DrawCert_17_3_ElectricalInstallation_Page7_Continuation(pagePrint);
				}
			}
		} else if ( pagePrint.dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT )
		{
			// The industrial condition report has nine pages in 18.0 but eight in 17.3, and the
			// page that overflows is different. In 18.0 page 9 continues while page 8 does not. In
			// 17.3 page 8 continues. The page numbers passed in must therefore match the edition.
			if (m_XmlCert.GetEdition().equals("18.0"))
			{
				if ( pagePrint.nPageNo == 1 ) DrawCert_18_0_ElectricalInstallationCondition_Page1(pagePrint);
				else if ( pagePrint.nPageNo == 2 ) {
					if ( pagePrint.nSubPage == 0) DrawCert_18_0_ElectricalInstallationCondition_Page2(pagePrint);
					else DrawCert_18_0_ElectricalInstallationCondition_Page2_Continuation(pagePrint);
				} 
				else if ( pagePrint.nPageNo == 3 ) DrawCert_18_0_ElectricalInstallationCondition_Page3(pagePrint);
				else if ( pagePrint.nPageNo == 4 ) DrawCert_18_0_ElectricalInstallationCondition_Page4(pagePrint);
				else if ( pagePrint.nPageNo == 5 ) DrawCert_18_0_ElectricalInstallationCondition_Page5(pagePrint);
				else if ( pagePrint.nPageNo == 6 ) DrawCert_18_0_ElectricalInstallationCondition_Page6(pagePrint);
				else if ( pagePrint.nPageNo == 7 ) DrawCert_18_0_ElectricalInstallationCondition_Page7(pagePrint);
				else if ( pagePrint.nPageNo == 8 ) {
					// Page 8 in 18.0 ignores nSubPage. If the caller supplies extra sub-pages for
					// it, the same page is drawn again.
					DrawCert_18_0_ElectricalInstallationCondition_Page8(pagePrint);
				}
				else if ( pagePrint.nPageNo == 9 ) {
					if (pagePrint.nSubPage == 0 )DrawCert_18_0_ElectricalInstallationCondition_Page9(pagePrint);
					else DrawCert_18_0_ElectricalInstallationCondition_Page9_Continuation(pagePrint);
				}
			}
			else
			{
				if ( pagePrint.nPageNo == 1 ) DrawCert_17_3_ElectricalInstallationCondition_Page1(pagePrint);
				else if ( pagePrint.nPageNo == 2 ) {
					if ( pagePrint.nSubPage == 0) DrawCert_17_3_ElectricalInstallationCondition_Page2(pagePrint);
						else DrawCert_17_3_ElectricalInstallationCondition_Page2_Continuation(pagePrint);
				} 
				else if ( pagePrint.nPageNo == 3 ) DrawCert_17_3_ElectricalInstallationCondition_Page3(pagePrint);
				else if ( pagePrint.nPageNo == 4 ) DrawCert_17_3_ElectricalInstallationCondition_Page4(pagePrint);
				else if ( pagePrint.nPageNo == 5 ) DrawCert_17_3_ElectricalInstallationCondition_Page5(pagePrint);
				else if ( pagePrint.nPageNo == 6 ) DrawCert_17_3_ElectricalInstallationCondition_Page6(pagePrint);
				else if ( pagePrint.nPageNo == 7 ) DrawCert_17_3_ElectricalInstallationCondition_Page7(pagePrint);
				else if ( pagePrint.nPageNo == 8 ) {
					if (pagePrint.nSubPage == 0 )DrawCert_17_3_ElectricalInstallationCondition_Page8(pagePrint);
					else DrawCert_17_3_ElectricalInstallationCondition_Page8_Continuation(pagePrint);
				}
			}
		} else if ( pagePrint.dwCertificateId == Common.EMERGENCY_LIGHTING_COMPLETION_SMALL )
		{
			// All emergency lighting forms are edition-independent. Each one can overflow only its
			// first page.
			if ( pagePrint.nPageNo == 1) {
				if ( pagePrint.nSubPage == 0) DrawCert_LightingCompletionSmall_Page1(pagePrint);
				else DrawCert_LightingCompletionSmall_Page1_Continuation(pagePrint);
			}
			else if ( pagePrint.nPageNo == 2) DrawCert_LightingCompletionSmall_Page2(pagePrint);
		} else if ( pagePrint.dwCertificateId == Common.EMERGENCY_LIGHTING_COMPLETION_LARGE )
		{
			if ( pagePrint.nPageNo == 1) {
				if ( pagePrint.nSubPage == 0) DrawCert_LightingCompletionLarge_Page1(pagePrint);
				else DrawCert_LightingCompletionLarge_Page1_Continuation(pagePrint);
			}
			else if ( pagePrint.nPageNo == 2) DrawCert_LightingCompletionLarge_Page2(pagePrint);
			else if ( pagePrint.nPageNo == 3) DrawCert_LightingCompletionLarge_Page3(pagePrint);
			else if ( pagePrint.nPageNo == 4) DrawCert_LightingCompletionLarge_Page4(pagePrint);
		} else if ( pagePrint.dwCertificateId == Common.EMERGENCY_LIGHTING_PERIODIC_INSPECTION )
		{
			if ( pagePrint.nPageNo == 1) {
				if ( pagePrint.nSubPage == 0) DrawCert_LightingPeriodic_Page1(pagePrint);
				else DrawCert_LightingPeriodic_Page1_Continuation(pagePrint);
			}
			else if ( pagePrint.nPageNo == 2) DrawCert_LightingPeriodic_Page2(pagePrint);
		} else if ( pagePrint.dwCertificateId == Common.EMERGENCY_LIGHTING_SERVICE_REPORT )
		{
			if ( pagePrint.nPageNo == 1) {
				if ( pagePrint.nSubPage == 0) DrawCert_LightingServiceReport_Page1(pagePrint);
				else DrawCert_LightingServiceReport_Page1_Continuation(pagePrint);
			} 
		} else if ( pagePrint.dwCertificateId == Common.EMERGENCY_LIGHTING_DEVICE_LIST )
		{
			if ( pagePrint.nPageNo == 1) {
				if ( pagePrint.nSubPage == 0) DrawCert_LightingDeviceList_Page1(pagePrint);
				else DrawCert_LightingDeviceList_Page1_Continuation(pagePrint);
			}
		} 
		else if ( pagePrint.dwCertificateId == Common.EMERGENCY_LIGHTING_SITE_COMPLIANCE )
		{
			if ( pagePrint.nPageNo == 1) {
				if ( pagePrint.nSubPage == 0) DrawCert_LightingSiteCompliance_Page1(pagePrint);
				else DrawCert_LightingSiteCompliance_Page1_Continuation(pagePrint);
			}
			else if ( pagePrint.nPageNo == 2) DrawCert_LightingSiteCompliance_Page2(pagePrint);
		}
		else if ( pagePrint.dwCertificateId == Common.FIRE_ALARM_DWELLINGS )
		{
			if ( pagePrint.nPageNo == 1 ) DrawCert_FireAlarmDwelling_Page1(pagePrint);
		} else if ( pagePrint.dwCertificateId == Common.FIRE_ALARM_ACCEPTANCE )
		{
			if ( pagePrint.nPageNo == 1 ) DrawCert_FireAlarmAcceptance_Page1(pagePrint);
		} else if ( pagePrint.dwCertificateId == Common.FIRE_ALARM_COMMISSIONING )
		{
			if ( pagePrint.nPageNo == 1 ) DrawCert_FireAlarmCommissioning_Page1(pagePrint);
		} else if ( pagePrint.dwCertificateId == Common.FIRE_ALARM_DESIGN )
		{
			// The fire alarm design branch tests for the edition "2017", not "18.0". Every other
			// edition value, including "18.0" or an empty string, uses the 2019 layout.
			if (m_XmlCert.GetEdition().equals("2017"))
			{
				if (pagePrint.nPageNo == 1) DrawCert_FireAlarm_2017_Design_Page1(pagePrint);
				else if (pagePrint.nPageNo == 2) DrawCert_FireAlarm_2017_Design_Page2(pagePrint);
			}
			else
			{
				if (pagePrint.nPageNo == 1) DrawCert_FireAlarm_2019_Design_Page1(pagePrint);
				else if (pagePrint.nPageNo == 2) DrawCert_FireAlarm_2019_Design_Page2(pagePrint);
			}
		}  else if ( pagePrint.dwCertificateId == Common.FIRE_ALARM_INSPECTION )
		{
			if ( pagePrint.nPageNo == 1 ) DrawCert_FireAlarmInspection_Page1(pagePrint);
			else if ( pagePrint.nPageNo == 2 ) {
				if (pagePrint.nSubPage == 0) DrawCert_FireAlarmInspection_Page2(pagePrint);
				else DrawCert_FireAlarmInspection_Page2_Continuation(pagePrint);
			}
			else if ( pagePrint.nPageNo == 3 ) DrawCert_FireAlarmInspection_Page3(pagePrint);
			else if ( pagePrint.nPageNo == 4 ) DrawCert_FireAlarmInspection_Page4(pagePrint);
			
		}  else if ( pagePrint.dwCertificateId == Common.FIRE_ALARM_INSTALLATION )
		{
			if ( pagePrint.nPageNo == 1 ) DrawCert_FireAlarmInstallation_Page1(pagePrint);
		}  else if ( pagePrint.dwCertificateId == Common.FIRE_ALARM_MODIFICATION )
		{
			if ( pagePrint.nPageNo == 1 ) DrawCert_FireAlarmModification_Page1(pagePrint);
		}
		else if ( pagePrint.dwCertificateId == Common.FIRE_ALARM_VERIFICATION )
		{
			if ( pagePrint.nPageNo == 1 ) DrawCert_FireAlarmVerification_Page1(pagePrint);
		} else if ( pagePrint.dwCertificateId == Common.FIRE_EXTINGUISHERS_REPORT )
		{
			// Fire extinguisher and fire alarm device list reports are single pages that can
			// continue. Only nSubPage decides which layout is used.
			if ( pagePrint.nPageNo == 1 ) {
				if ( pagePrint.nSubPage == 0) DrawCert_FireExtinguishersReport_Page1(pagePrint);
				else DrawCert_FireExtinguishersReport_Page1_Continuation(pagePrint);
			} 
		} else if ( pagePrint.dwCertificateId == Common.FIRE_ALARM_DEVICE_LIST )
		{
			if ( pagePrint.nPageNo == 1 ) {
				if ( pagePrint.nSubPage == 0) DrawCert_FireAlarmDeviceList_Page1(pagePrint);
				else DrawCert_FireAlarmDeviceList_Page1_Continuation(pagePrint);
			} 
		}
		else if ( pagePrint.dwCertificateId == Common.SOLAR_PV_ARRAY_TEST_REPORT )
		{
			if ( pagePrint.nPageNo == 1 ) DrawCert_SolarPVArrayTest_Page1(pagePrint);
		} else if ( pagePrint.dwCertificateId == Common.SOLAR_PV_CLIENT_HANDOVER_PACK_CHECKLIST )
		{
			// nothing is drawn for this certificate
		} else if ( pagePrint.dwCertificateId == Common.SOLAR_PV_SYSTEM_VERIFICATION )
		{
			if ( pagePrint.nPageNo == 1 ) DrawCert_SolarPVVerification_Page1(pagePrint);
		} else if ( pagePrint.dwCertificateId == Common.SOLAR_PV_SYSTEM_INSPECTION_REPORT )
		{
			if ( pagePrint.nPageNo == 1 ) DrawCert_SolarPVInspection_Page1(pagePrint);
			else if ( pagePrint.nPageNo == 2 ) DrawCert_SolarPVInspection_Page2(pagePrint);
		} else if ( pagePrint.dwCertificateId == Common.SOLAR_PV_SSEG_INSTALLATION_COMMISSIONING_FORM )
		{
			if ( pagePrint.nPageNo == 1) DrawCert_SolarPVSSEGInstallation_Page1(pagePrint);
		} else if ( pagePrint.dwCertificateId == Common.SOLAR_PV_INSTALLATION_CHECK_LIST )
		{
			if ( pagePrint.nPageNo == 1) DrawCert_SolarPVInstallationCheckList_Page1(pagePrint);
		} else if ( pagePrint.dwCertificateId == Common.SOLAR_PV_CLIENT_HANDOVER_CERTIFICATE )
		{
			if ( pagePrint.nPageNo == 1) DrawCert_SolarPVClientHandoverCertificate_Page1(pagePrint);
		} else if ( pagePrint.dwCertificateId == Common.CUSTOM_ENGINEERS_REPORT_SHEET_1 )
		{
			if ( pagePrint.nPageNo == 1) DrawCert_CustomEngineersReportSheet1_Page1(pagePrint);
		} else if ( pagePrint.dwCertificateId == Common.CUSTOM_ENGINEERS_REPORT_SHEET_2 )
		{
			if ( pagePrint.nPageNo == 1) DrawCert_CustomEngineersReportSheet2_Page1(pagePrint);
		} else if ( pagePrint.dwCertificateId == Common.GAS_SAFETY_RECORD )
		{
			if ( pagePrint.nPageNo == 1) DrawCert_GasSafetyRecord_Page1(pagePrint);
		} else if ( pagePrint.dwCertificateId == Common.GAS_WARNING_NOTICE )
		{
			if ( pagePrint.nPageNo == 1) DrawCert_GasWarningNotice_Page1(pagePrint);
		} else if ( pagePrint.dwCertificateId == Common.GAS_LEISURE_INDUSTRY_GAS_SAFETY_RECORD ||
				 pagePrint.dwCertificateId == Common.GAS_LPG_SAFETY_RECORD )
		{
			// Leisure industry and LPG gas safety records share the same layout.
			if ( pagePrint.nPageNo == 1) DrawCert_GasLeisureSafetyRecord_Page1(pagePrint);
		} else if ( pagePrint.dwCertificateId == Common.GAS_BREAKDOWNSERVICING_RECORD )
		{
			if ( pagePrint.nPageNo == 1) DrawCert_GasBreakdownServicing_Page1(pagePrint);
		}
		else if ( pagePrint.dwCertificateId == Common.GAS_SERVICEMAINTENANCE_CHECK_LIST )
		{
			if ( pagePrint.nPageNo == 1) DrawCert_GasServiceChecklist_Page1(pagePrint);
		} else if ( pagePrint.dwCertificateId == Common.GAS_PLANT_COMMISSIONINGSERVICING_RECORD )
		{
			if ( pagePrint.nPageNo == 1) DrawCert_GasPlantCommissioningServicing_Page1(pagePrint);
		} else if ( pagePrint.dwCertificateId == Common.GAS_CENTRAL_HEATING_COMMISSIONING )
		{
			if ( pagePrint.nPageNo == 1) DrawCert_GasCentralHeatingCommissioning_Page1(pagePrint);
			else if ( pagePrint.nPageNo == 2) DrawCert_GasCentralHeatingCommissioning_Page2(pagePrint);
		} else if ( pagePrint.dwCertificateId == Common.GAS_OIL_FIRING_SERVICING_COMMISSIONING_REPORT )
		{
			if ( pagePrint.nPageNo == 1) DrawCert_GasOilFiringServicingCommissioning_Page1(pagePrint);
		} else if ( pagePrint.dwCertificateId == Common.GAS_OIL_STORAGE_TANK_SPILLAGE_ASSESSMENT )
		{
			if ( pagePrint.nPageNo == 1) DrawCert_GasOilStorageTankSpillageAssessment_Page1(pagePrint);
		} else if ( pagePrint.dwCertificateId == Common.GAS_OIL_WARNING_AND_ADVICE_NOTICE )
		{
			if ( pagePrint.nPageNo == 1) DrawCert_GasOilWarningAdviceNotice_Page1(pagePrint);
		}
		else if ( pagePrint.dwCertificateId == Common.GAS_OIL_FIRING_INSTALLATION_COMPLETION_REPORT )
		{
			if ( pagePrint.nPageNo == 1) DrawCert_GasOilFiringInstallationCompletion_Page1(pagePrint);
		}
		else if ( pagePrint.dwCertificateId == Common.GAS_OIL_LANDLORD_INSTALLATION_CHECK )
		{
			if ( pagePrint.nPageNo == 1) DrawCert_GasOilLandlordInstallationCheck_Page1(pagePrint);
		}
		else if ( pagePrint.dwCertificateId == Common.GAS_OIL_STORAGE_RISK_ASSESSMENT )
		{
			if ( pagePrint.nPageNo == 1) DrawCert_GasOilStorageRiskAssessment_Page1(pagePrint);
		}
		else if ( pagePrint.dwCertificateId == Common.GAS_OIL_FIRING_SERVICE_REPORT )
		{
			if ( pagePrint.nPageNo == 1) DrawCert_GasOilFiringServiceReport_Page1(pagePrint);
		} else if ( pagePrint.dwCertificateId == Common.GAS_SAFETY_CHECK_FLUE_SYSTEMS_IN_VOIDS )
		{
			if ( pagePrint.nPageNo == 1) DrawCert_GasSafetyCheckFlueSystemsInVoids_Page1(pagePrint);
		}
		else if ( pagePrint.dwCertificateId == Common.GAS_INSTALLATION_SAFETY_REPORT )
		{
			if ( pagePrint.nPageNo == 1) DrawCert_GasInstallationSafetyReport_Page1(pagePrint);
		}
		else if ( pagePrint.dwCertificateId == Common.GAS_CATERING_APPLIANCES_GAS_SAFETY_INSPECTION )
		{
			if ( pagePrint.nPageNo == 1) DrawCert_GasCateringAppliancesGasSafetyInspection_Page1(pagePrint);
			else if ( pagePrint.nPageNo == 2) DrawCert_GasCateringAppliancesGasSafetyInspection_Page2(pagePrint);
		}
		else if ( pagePrint.dwCertificateId == Common.GAS_CATERING_VEHICLE_TRAILER_CHECK )
		{
			if ( pagePrint.nPageNo == 1) DrawCert_GasCateringVehicleTrailerCheck_Page1(pagePrint);
		} else if ( pagePrint.dwCertificateId == Common.GAS_LEGIONELLA_RISK_ASSESSMENT )
		{
			if ( pagePrint.nPageNo == 1) DrawCert_GasLegionallaRiskAssessment_Page1(pagePrint);
			else if ( pagePrint.nPageNo == 2) DrawCert_GasLegionallaRiskAssessment_Page2(pagePrint);
			else if ( pagePrint.nPageNo == 3) DrawCert_GasLegionallaRiskAssessment_Page3(pagePrint);
		} else if ( pagePrint.dwCertificateId == Common.GAS_TESTING_AND_PURGING )
		{
			if ( pagePrint.nPageNo == 1) DrawCert_GasTestingAndPurging_Page1(pagePrint);
		} else if ( pagePrint.dwCertificateId == Common.GAS_UNVENTED_HOT_WATER_STORAGE )
		{
			if ( pagePrint.nPageNo == 1) DrawCert_GasUnventedHotWater_Page1(pagePrint);
		} else if ( pagePrint.dwCertificateId == Common.GAS_LAUNDRY_EQUIPMENT_SAFETY_SERVICE_REPORT ) {
			// This renderer is the only one called here without a _Page1 suffix. It is still
			// reached only when the page number is 1.
			if ( pagePrint.nPageNo == 1) DrawCert_GasLaundrySafetyServiceReport(pagePrint);
		} else if ( pagePrint.dwCertificateId == Common.GAS_CATERING_APPLIANCE_GAS_SAFETY_RECORD ) {
			if ( pagePrint.nPageNo == 1) DrawCert_GasCateringSafetyRecord_Page1(pagePrint);
		} else if ( pagePrint.dwCertificateId == Common.GAS_LAUNDRY_GAS_SAFETY_RECORD  ) {
			if ( pagePrint.nPageNo == 1) DrawCert_GasLaundryGasSafetyRecord_Page1(pagePrint);
		}
		else if ( pagePrint.dwCertificateId == Common.PORTABLE_APPLIANCE_TEST_REPORT)
		{
			// The portable appliance test report ignores nPageNo and nSubPage entirely. The layout
			// comes from m_dwPATCertificateId, a field on this task rather than on the page.
			// REPORT_1PERPAGE (7) and REPORT_CURRENTAPPLIANCE (8) share one layout,
			// REPORT_COMPLETIONCERT (100) has its own, and every other value, including the
			// default of 0, draws the appliance list. Any paging has to happen inside those
			// renderers.
			if ( m_dwPATCertificateId == REPORT_1PERPAGE ||
					m_dwPATCertificateId == REPORT_CURRENTAPPLIANCE) 
			{
				// The same renderer is called for every page of this report. It must therefore
				// work out which appliance to draw from pagePrint alone.
				DrawCert_PAT_1PerPage(pagePrint);
			}
			else if ( m_dwPATCertificateId == REPORT_COMPLETIONCERT ) 
				DrawCert_PAT_Completion(pagePrint);
			else DrawCert_PAT_ApplianceList(pagePrint);
		}
		else if ( pagePrint.dwCertificateId == Common.CONTINUATION_APPLIANCES_AND_DEFECTS)
		{
			// The continuation sheets for appliances, comments, observations and deviations draw
			// only page 1 and have no edition split. Any later page numbers for them produce blank
			// output.
			if ( pagePrint.nPageNo == 1 ) DrawCert_Continuation_Appliances(pagePrint);
		} else if ( pagePrint.dwCertificateId == Common.CONTINUATION_DB_DOMESTIC )
		{
			// The domestic distribution board schedule has no continuation layout. Unlike the
			// industrial schedule below, it is drawn once per page 1 whatever the sub-page number
			// is.
			if (m_XmlCert.GetEdition().equals("18.0"))
			{
				if ( pagePrint.nPageNo == 1 ) DrawCert_18_0_Continuation_ScheduleDom_Page1(pagePrint);
			}
			else
			{
				if ( pagePrint.nPageNo == 1 ) DrawCert_17_3_Continuation_ScheduleDom_Page1(pagePrint);
			}
		}
		else if ( pagePrint.dwCertificateId == Common.CONTINUATION_DB_INDUSTRIAL )
		{
			// The industrial distribution board schedule chooses its layout by edition and can
			// overflow onto continuation sheets through nSubPage.
			if (m_XmlCert.GetEdition().equals("18.0"))
			{
				if ( pagePrint.nPageNo == 1 ) {
					if ( pagePrint.nSubPage == 0 )DrawCert_18_0_Continuation_Schedule_Page1(pagePrint);
					else DrawCert_18_0_Continuation_Schedule_Page1_Continuation(pagePrint);
				}
			}
			else
			{
				if ( pagePrint.nPageNo == 1 ) {
					if ( pagePrint.nSubPage == 0 )DrawCert_17_3_Continuation_Schedule_Page1(pagePrint);
					else DrawCert_17_3_Continuation_Schedule_Page1_Continuation(pagePrint);
				}
			}
		} else if ( pagePrint.dwCertificateId == Common.CONTINUATION_GENERAL_COMMENTS )
		{
			if ( pagePrint.nPageNo == 1 ) DrawCert_Continuation_Comments(pagePrint);
		} else if ( pagePrint.dwCertificateId == Common.CONTINUATION_OBSERVATIONS)
		{
			if ( pagePrint.nPageNo == 1 ) DrawCert_Continuation_Observations(pagePrint);
		} else if ( pagePrint.dwCertificateId == Common.CONTINUATION_DEVIATIONS )
		{
			if ( pagePrint.nPageNo == 1 ) DrawCert_Continuation_Deviations(pagePrint);
		}

	}

	
}
