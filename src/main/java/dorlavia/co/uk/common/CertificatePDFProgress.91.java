package dorlavia.co.uk.common;
import android.os.AsyncTask;

public class CertificatePDFProgress extends AsyncTask<String,String,String> {

	boolean m_bPrintAutoNA;
	boolean m_bPrintCertNo;
	ItemCertInfo m_XmlCert = null;

	public void DrawCert_GasOilWarningAdviceNotice_Page1(ItemPrintPage page) {
		if (m_bPrintCertNo) {
			Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber"));
		}
		// Auto N/A is switched off around the client block so blank name or address parts stay
		// blank. It is switched back on for the inspection fields and off again for the
		// organisation and sign-off blocks.
		m_bPrintAutoNA = false;

		/* Client name and address on one line */
		String szClient = m_XmlCert.CertificateRead("Certificates", "ClientName");
		String szAddress1 = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
		// A separator is added only when both sides are non-empty, so empty parts leave no stray
		// commas. For example, name "J Smith", Address1 "" and Address2 "High St" give "J Smith,
		// High St".
		if (!szAddress1.equals("")) {
			if (!szClient.equals("")) {
				szClient = szClient + ", ";
			}
			szClient = szClient + szAddress1;
		}
		String szAddress2 = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
		if (!szAddress2.equals("")) {
			if (!szClient.equals("")) {
				szClient = szClient + ", ";
			}
			szClient = szClient + szAddress2;
		}
		String szAddress3 = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
		if (!szAddress3.equals("")) {
			if (!szClient.equals("")) {
				szClient = szClient + ", ";
			}
			szClient = szClient + szAddress3;
		}
		Draw_TextTag("%1%", szClient);
		Draw_TextTag("%2%", m_XmlCert.CertificateRead("Certificates", "ClientPostCode"));
		// From here until it is cleared again, the risk, label and comment tags fall under auto
		// N/A.
		m_bPrintAutoNA = true;

		Draw_TextTag("%3%", m_XmlCert.CertificateRead("Main", "Risk1Comment"));
		Draw_TextTag("%4%", m_XmlCert.CertificateRead("Main", "Risk1Category"));
		Draw_TextTag("%5%", m_XmlCert.CertificateRead("Main", "Risk2Comment"));
		Draw_TextTag("%6%", m_XmlCert.CertificateRead("Main", "Risk2Category"));
		Draw_TextTag("%7%", m_XmlCert.CertificateRead("Main", "Risk3Comment"));
		Draw_TextTag("%8%", m_XmlCert.CertificateRead("Main", "Risk3Category"));
		Draw_TextTag("%9%", m_XmlCert.CertificateRead("Main", "Risk4Comment"));
		Draw_TextTag("%10%", m_XmlCert.CertificateRead("Main", "Risk4Category"));
		Draw_TickTag("%11%", m_XmlCert.CertificateRead("Main", "WarningLabels"), 0);
		Draw_TextTag("%12%", m_XmlCert.CertificateRead("Main", "Comments"));
		// Cleared before the organisation and signature tags; the method sets it true again on
		// exit, so the next page starts with auto N/A on.
		m_bPrintAutoNA = false;

		/* Organisation name and address, one part per line */
		String szOrg = m_XmlCert.CertificateRead("Organisation1", "Name");
		String szOrgAddress1 = m_XmlCert.CertificateRead("Organisation1", "Address1");
		// The same join as for the client, but with newlines, so the organisation block prints one
		// non-empty part per line with no blank lines.
		if (!szOrgAddress1.equals("")) {
			if (!szOrg.equals("")) {
				szOrg = szOrg + "\n";
			}
			szOrg = szOrg + szOrgAddress1;
		}
		String szOrgAddress2 = m_XmlCert.CertificateRead("Organisation1", "Address2");
		if (!szOrgAddress2.equals("")) {
			if (!szOrg.equals("")) {
				szOrg = szOrg + "\n";
			}
			szOrg = szOrg + szOrgAddress2;
		}
		String szOrgAddress3 = m_XmlCert.CertificateRead("Organisation1", "Address3");
		if (!szOrgAddress3.equals("")) {
			if (!szOrg.equals("")) {
				szOrg = szOrg + "\n";
			}
			szOrg = szOrg + szOrgAddress3;
		}
		Draw_TextTag("%13%", szOrg);
		Draw_TextTag("%14%", m_XmlCert.CertificateRead("Organisation1", "PostCode"));
		Draw_TextTag("%15%", m_XmlCert.CertificateRead("Organisation1", "GasNo"));
		// %16% is filled from the engineer record below, not from the organisation.
		Draw_TextTag("%17%", m_XmlCert.CertificateRead("Organisation1", "Telephone"));

		ItemEngineer engineer = m_XmlCert.GetEngineer("NameID1");
		Draw_TextTag("%18%", engineer.szName);
		Draw_TextTag("%16%", engineer.szGasIDNo);
		// An engineer named exactly "N/A" gets "N/A" in both the signature and date slots. An
		// empty name leaves both slots undrawn, and any other name loads "<name>.signature" and
		// the first sign date.
		if (engineer.szName.equals("N/A")) {
			Draw_TextTag("%19%", "N/A");
			Draw_TextTag("%20%", "N/A");
		} else if (!engineer.szName.equals("")) {
			Draw_Signature("%19%", engineer.szName + ".signature");
			Draw_TextTag("%20%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign1")));
		}

		String szReceivedName = m_XmlCert.CertificateRead("Main", "ReceivedName");
		Draw_TextTag("%21%", szReceivedName);
		String szDateCreated = m_XmlCert.CertificateRead("Certificates", "DateCreated");
		// The template flag picks the signature folder; anything other than exactly "1", including
		// empty, reads from certificates/. Both paths are keyed by DateCreated, so two records
		// sharing that value share one customer signature file.
		if (m_XmlCert.CertificateRead("Certificates", "Template").equals("1")) {
			Draw_Signature("%22%", "templates/" + szDateCreated + ".signature");
		} else {
			Draw_Signature("%22%", "certificates/" + szDateCreated + ".signature");
		}
		// The received date is printed only when a receiver name exists, but the customer
		// signature above is drawn whether or not there is a name.
		if (!szReceivedName.equals("")) {
			Draw_TextTag("%23%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign2")));
		}
		m_bPrintAutoNA = true;
	}

	public void DrawCert_GasOilFiringInstallationCompletion_Page1(ItemPrintPage page) {
		if (m_bPrintCertNo) {
			Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber"));
		}
		// Auto N/A is off for the client block and back on for the tank, appliance, flue and check
		// fields, which run up to %65%.
		m_bPrintAutoNA = false;

		/* Client name and address on one line */
		String szClient = m_XmlCert.CertificateRead("Certificates", "ClientName");
		String szAddress1 = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
		// A separator is added only when both sides are non-empty, so empty parts leave no stray
		// commas.
		if (!szAddress1.equals("")) {
			if (!szClient.equals("")) {
				szClient = szClient + ", ";
			}
			szClient = szClient + szAddress1;
		}
		String szAddress2 = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
		if (!szAddress2.equals("")) {
			if (!szClient.equals("")) {
				szClient = szClient + ", ";
			}
			szClient = szClient + szAddress2;
		}
		String szAddress3 = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
		if (!szAddress3.equals("")) {
			if (!szClient.equals("")) {
				szClient = szClient + ", ";
			}
			szClient = szClient + szAddress3;
		}
		Draw_TextTag("%1%", szClient);
		Draw_TextTag("%2%", m_XmlCert.CertificateRead("Certificates", "ClientPostCode"));
		m_bPrintAutoNA = true;

		Draw_TextTag("%5%", m_XmlCert.CertificateRead("Main", "TankType"));
		Draw_TextTag("%6%", m_XmlCert.CertificateRead("Main", "TankMake"));
		Draw_TextTag("%7%", m_XmlCert.CertificateRead("Main", "OFFCERTLicenseNo"));
		Draw_TextTag("%8%", m_XmlCert.CertificateRead("Main", "TankCapacity"));
		Draw_TextTag("%9%", m_XmlCert.CertificateRead("Main", "TankSerialNo"));
		// One stored check string feeds several tick boxes; the last argument picks which entry in
		// it each box reads, starting at 0.
		String szTankChecks = m_XmlCert.CertificateRead("Main", "TankChecks");
		Draw_TickTag("%10%", szTankChecks, 0);
		Draw_TickTag("%11%", szTankChecks, 1);
		Draw_TickTag("%12%", szTankChecks, 2);
		Draw_TextTag("%13%", m_XmlCert.CertificateRead("Main", "SupplyLine"));
		String szSupplyType = m_XmlCert.CertificateRead("Main", "SupplyType");
		Draw_TickTag("%14%", szSupplyType, 0);
		Draw_TickTag("%15%", szSupplyType, 1);
		Draw_TickTag("%16%", szSupplyType, 2);
		String szSupplyChecks = m_XmlCert.CertificateRead("Main", "SupplyChecks");
		Draw_TickTag("%17%", szSupplyChecks, 0);
		Draw_TickTag("%18%", szSupplyChecks, 1);
		Draw_TextTag("%19%", m_XmlCert.CertificateRead("Main", "ApplianceType"));
		Draw_TextTag("%20%", m_XmlCert.CertificateRead("Main", "Boiler"));
		Draw_TextTag("%21%", m_XmlCert.CertificateRead("Main", "ApplianceMake"));
		Draw_TextTag("%22%", m_XmlCert.CertificateRead("Main", "ApplianceModel"));
		Draw_TextTag("%23%", m_XmlCert.CertificateRead("Main", "ApplianceSerialNo"));
		Draw_TextTag("%24%", m_XmlCert.CertificateRead("Main", "SEDBUK"));
		Draw_TextTag("%25%", m_XmlCert.CertificateRead("Main", "BurnerMake"));
		Draw_TextTag("%26%", m_XmlCert.CertificateRead("Main", "BurnerModel"));
		Draw_TextTag("%27%", m_XmlCert.CertificateRead("Main", "BurnerType"));
		Draw_TextTag("%28%", m_XmlCert.CertificateRead("Main", "FlueType"));
		Draw_TickTag("%29%", m_XmlCert.CertificateRead("Main", "FlueTermination"), 0);
		Draw_TickTag("%30%", m_XmlCert.CertificateRead("Main", "FlueLiner"), 0);
		Draw_TextTag("%31%", m_XmlCert.CertificateRead("Main", "FlueDiameter"));
		Draw_TextTag("%32%", m_XmlCert.CertificateRead("Main", "FlueLocation"));
		Draw_TextTag("%33%", m_XmlCert.CertificateRead("Main", "FluePlate"));
		Draw_TextTag("%34%", m_XmlCert.CertificateRead("Main", "FlueBends"));
		Draw_TextTag("%35%", m_XmlCert.CertificateRead("Main", "FlueDoors"));
		String szFlueSuitable = m_XmlCert.CertificateRead("Main", "FlueSuitable");
		Draw_TickTag("%36%", szFlueSuitable, 0);
		Draw_TickTag("%37%", szFlueSuitable, 1);
		Draw_TickTag("%38%", szFlueSuitable, 2);
		Draw_TickTag("%39%", szFlueSuitable, 3);
		Draw_TextTag("%40%", m_XmlCert.CertificateRead("Main", "AirCombustion"));
		Draw_TextTag("%41%", m_XmlCert.CertificateRead("Main", "AirVentilation"));
		Draw_TickTag("%42%", m_XmlCert.CertificateRead("Main", "AirChecks"), 0);
		String szElectricalChecks = m_XmlCert.CertificateRead("Main", "ElectricalChecks");
		Draw_TickTag("%43%", szElectricalChecks, 0);
		Draw_TickTag("%44%", szElectricalChecks, 1);
		String szControlChecks = m_XmlCert.CertificateRead("Main", "ControlChecks");
		Draw_TickTag("%45%", szControlChecks, 0);
		Draw_TickTag("%46%", szControlChecks, 1);
		Draw_TickTag("%47%", szControlChecks, 2);
		Draw_TickTag("%48%", szControlChecks, 3);
		Draw_TickTag("%49%", szControlChecks, 4);
		Draw_TickTag("%50%", szControlChecks, 5);
		// Entries 6 and 7 go to %53% and %54%, because %51% and %52% hold the zone and hot water
		// text below.
		Draw_TickTag("%53%", szControlChecks, 6);
		Draw_TickTag("%54%", szControlChecks, 7);
		Draw_TextTag("%51%", m_XmlCert.CertificateRead("Main", "ControlZones"));
		Draw_TextTag("%52%", m_XmlCert.CertificateRead("Main", "ControlDHW"));
		String szSystemChecks = m_XmlCert.CertificateRead("Main", "SystemChecks");
		Draw_TickTag("%55%", szSystemChecks, 0);
		Draw_TickTag("%56%", szSystemChecks, 1);
		Draw_TickTag("%57%", szSystemChecks, 2);
		Draw_TickTag("%58%", szSystemChecks, 3);
		Draw_TextTag("%59%", m_XmlCert.CertificateRead("Main", "FlowReturn"));
		Draw_TextTag("%60%", m_XmlCert.CertificateRead("Main", "SystemPressure"));
		Draw_TextTag("%61%", m_XmlCert.CertificateRead("Main", "ColdWaterTemp"));
		Draw_TextTag("%62%", m_XmlCert.CertificateRead("Main", "DHWTemp"));
		Draw_TextTag("%63%", m_XmlCert.CertificateRead("Main", "FlowRate"));
		Draw_TickTag("%64%", m_XmlCert.CertificateRead("Main", "Commissioned"), 0);
		Draw_TextTag("%65%", m_XmlCert.CertificateRead("Main", "CommissionBy"));
		// Cleared before the organisation and signature tags; the method sets it true again on
		// exit, so the next page starts with auto N/A on.
		m_bPrintAutoNA = false;

		/* Organisation name and address, one part per line */
		String szOrg = m_XmlCert.CertificateRead("Organisation1", "Name");
		String szOrgAddress1 = m_XmlCert.CertificateRead("Organisation1", "Address1");
		// The same join as for the organisation on the notice page, with newlines and no blank
		// lines for missing parts.
		if (!szOrgAddress1.equals("")) {
			if (!szOrg.equals("")) {
				szOrg = szOrg + "\n";
			}
			szOrg = szOrg + szOrgAddress1;
		}
		String szOrgAddress2 = m_XmlCert.CertificateRead("Organisation1", "Address2");
		if (!szOrgAddress2.equals("")) {
			if (!szOrg.equals("")) {
				szOrg = szOrg + "\n";
			}
			szOrg = szOrg + szOrgAddress2;
		}
		String szOrgAddress3 = m_XmlCert.CertificateRead("Organisation1", "Address3");
		if (!szOrgAddress3.equals("")) {
			if (!szOrg.equals("")) {
				szOrg = szOrg + "\n";
			}
			szOrg = szOrg + szOrgAddress3;
		}
		Draw_TextTag("%70%", szOrg);
		Draw_TextTag("%71%", m_XmlCert.CertificateRead("Organisation1", "PostCode"));
		Draw_TextTag("%72%", m_XmlCert.CertificateRead("Organisation1", "GasNo"));
		// %73% is filled from the engineer record below, not from the organisation.
		Draw_TextTag("%74%", m_XmlCert.CertificateRead("Organisation1", "Telephone"));

		ItemEngineer engineer = m_XmlCert.GetEngineer("NameID1");
		Draw_TextTag("%75%", engineer.szName);
		Draw_TextTag("%73%", engineer.szGasIDNo);
		// An engineer named exactly "N/A" fills signature and date with "N/A". An empty name
		// leaves them undrawn.
		if (engineer.szName.equals("N/A")) {
			Draw_TextTag("%76%", "N/A");
			Draw_TextTag("%77%", "N/A");
		} else if (!engineer.szName.equals("")) {
			Draw_Signature("%76%", engineer.szName + ".signature");
			Draw_TextTag("%77%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign1")));
		}

		String szReceivedName = m_XmlCert.CertificateRead("Main", "ReceivedName");
		Draw_TextTag("%78%", szReceivedName);
		String szDateCreated = m_XmlCert.CertificateRead("Certificates", "DateCreated");
		// The template flag picks the signature folder; anything other than exactly "1", including
		// empty, reads from certificates/. Both paths are keyed by DateCreated, so two records
		// sharing that value share one customer signature file.
		if (m_XmlCert.CertificateRead("Certificates", "Template").equals("1")) {
			Draw_Signature("%79%", "templates/" + szDateCreated + ".signature");
		} else {
			Draw_Signature("%79%", "certificates/" + szDateCreated + ".signature");
		}
		// The received date is printed only when a receiver name exists, but the customer
		// signature above is drawn whether or not there is a name.
		if (!szReceivedName.equals("")) {
			Draw_TextTag("%80%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign2")));
		}
		m_bPrintAutoNA = true;
	}
}
