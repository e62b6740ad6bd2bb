package dorlavia.co.uk.common;
import android.os.AsyncTask;

public class CertificatePDFProgress extends AsyncTask<String, String, String> {

  boolean m_bPrintAutoNA;
  boolean m_bPrintCertNo;
  ItemCertInfo m_XmlCert = null;
 
public void DrawCert_FireAlarmDwelling_Page1(ItemPrintPage xmlPage) {
  if (m_bPrintCertNo) {
    Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber"));
  }
  
  // The client and installation blocks are drawn with m_bPrintAutoNA false. The main section below
  // runs with it true, and it is cleared again for the engineer and organisation fields.
  m_bPrintAutoNA = false;
  
  // For edition "2017" the client name has its own tag %1% and the joined address goes to %2%. Any
  // other edition puts the name and address together in %1% and never draws %2%.
  if (m_XmlCert.GetEdition().equals("2017")) {
    Draw_TextTag("%1%", m_XmlCert.CertificateRead("Certificates", "ClientName"));
  
    String szAddress = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
    String szAdd = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
    // This is the same join rule as the installation address. The first non-empty part starts the
    // string, and each later non-empty part is preceded by ", ".
    if (!szAdd.equals("")) {
      if (!szAddress.equals("")) szAddress = szAddress + ", ";
      szAddress = szAddress + szAdd;
    }
    szAdd = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
    if (!szAdd.equals("")) {
      if (!szAddress.equals("")) szAddress = szAddress + ", ";
      szAddress = szAddress + szAdd;
    }
    szAdd = m_XmlCert.CertificateRead("Certificates", "ClientPostCode");
    if (!szAdd.equals("")) {
      if (!szAddress.equals("")) szAddress = szAddress + ", ";
      szAddress = szAddress + szAdd;
    }
    
    Draw_TextTag("%2%", szAddress);
    } else {
      String szAddress = m_XmlCert.CertificateRead("Certificates", "ClientName");

    String szAdd = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
    if (!szAdd.equals("")) {
      if (!szAddress.equals("")) szAddress = szAddress + ", ";
      szAddress = szAddress + szAdd;
    }
    szAdd = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
    if (!szAdd.equals("")) {
      if (!szAddress.equals("")) szAddress = szAddress + ", ";
      szAddress = szAddress + szAdd;
    }
    szAdd = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
    if (!szAdd.equals("")) {
      if (!szAddress.equals("")) szAddress = szAddress + ", ";
      szAddress = szAddress + szAdd;
    }
    szAdd = m_XmlCert.CertificateRead("Certificates", "ClientPostCode");
    if (!szAdd.equals("")) {
      if (!szAddress.equals("")) szAddress = szAddress + ", ";
      szAddress = szAddress + szAdd;
    }
    
    Draw_TextTag("%1%", szAddress);
    }
  
      String szAddress = m_XmlCert.CertificateRead("Certificates", "InstallationName");

    String szAdd = m_XmlCert.CertificateRead("Certificates", "InstallationAddress1");
    if (!szAdd.equals("")) {
      if (!szAddress.equals("")) szAddress = szAddress + ", ";
      szAddress = szAddress + szAdd;
    }
    szAdd = m_XmlCert.CertificateRead("Certificates", "InstallationAddress2");
    if (!szAdd.equals("")) {
      if (!szAddress.equals("")) szAddress = szAddress + ", ";
      szAddress = szAddress + szAdd;
    }
    szAdd = m_XmlCert.CertificateRead("Certificates", "InstallationAddress3");
    if (!szAdd.equals("")) {
      // A separator is added only when both the text so far and the next part are non-empty, so
      // blank parts never leave a leading, trailing or doubled ", ". For example, name "Site A",
      // address lines "1 High St", "" and "Town", and postcode "AB1 2CD" give "Site A, 1 High St,
      // Town, AB1 2CD".
      if (!szAddress.equals("")) szAddress = szAddress + ", ";
      szAddress = szAddress + szAdd;
    }
    szAdd = m_XmlCert.CertificateRead("Certificates", "InstallationPostCode");
    if (!szAdd.equals("")) {
      if (!szAddress.equals("")) szAddress = szAddress + ", ";
      szAddress = szAddress + szAdd;
    }
    
    Draw_TextTag("%3%", szAddress);
  
  m_bPrintAutoNA = true;
  
  Draw_TextTag("%4%", m_XmlCert.CertificateRead("Main", "Extent"));

  String szRawStr = m_XmlCert.CertificateRead("Main", "Type");
  // Each Draw_TickTag call passes the same stored value with a different option index, one tag per
  // box on the form. The tag order must match the option order in the stored data.
  Draw_TickTag("%5%", szRawStr, 0);
  Draw_TickTag("%6%", szRawStr, 1);
  Draw_TickTag("%7%", szRawStr, 2);
  
  szRawStr = m_XmlCert.CertificateRead("Main", "Grade");
  Draw_TickTag("%8%", szRawStr, 0);
  Draw_TickTag("%9%", szRawStr, 1);
  Draw_TickTag("%10%", szRawStr, 2);
  Draw_TickTag("%11%", szRawStr, 3);
  Draw_TickTag("%12%", szRawStr, 4);
  
  szRawStr = m_XmlCert.CertificateRead("Main", "Category");
  Draw_TickTag("%13%", szRawStr, 0);
  Draw_TickTag("%14%", szRawStr, 1);
  Draw_TickTag("%15%", szRawStr, 2);
  Draw_TickTag("%16%", szRawStr, 3);
  Draw_TickTag("%17%", szRawStr, 4);
  
  szRawStr = m_XmlCert.CertificateRead("Main", "Commissioning");
  Draw_TickTag("%18%", szRawStr, 0);
  Draw_TickTag("%19%", szRawStr, 1);
  Draw_TickTag("%20%", szRawStr, 2);
  Draw_TickTag("%21%", szRawStr, 3);
  Draw_TickTag("%22%", szRawStr, 4);
  Draw_TickTag("%23%", szRawStr, 5);
  Draw_TickTag("%24%", szRawStr, 6);
  Draw_TickTag("%25%", szRawStr, 7);
  Draw_TickTag("%26%", szRawStr, 8);

  Draw_TextTag("%27%", m_XmlCert.CertificateRead("Main", "SoundTest"));
  
  Draw_TextTag("%28%", m_XmlCert.CertificateRead("Main", "AssociatedCert"));

  szRawStr = m_XmlCert.CertificateRead("Main", "Instructions");
  Draw_TickTag("%29%", szRawStr, 0);
  Draw_TickTag("%30%", szRawStr, 1);
  Draw_TickTag("%31%", szRawStr, 2);
  Draw_TickTag("%32%", szRawStr, 3);
  Draw_TickTag("%33%", szRawStr, 4);
  Draw_TickTag("%34%", szRawStr, 5);
  Draw_TickTag("%35%", szRawStr, 6);
  Draw_TickTag("%36%", szRawStr, 7);
  Draw_TickTag("%37%", szRawStr, 8);
  Draw_TickTag("%38%", szRawStr, 9);
  Draw_TickTag("%39%", szRawStr, 10);
  
  Draw_TextTag("%41%", m_XmlCert.CertificateRead("Main", "Variations"));
  
  m_bPrintAutoNA = false;
      // If the stored name is exactly "N/A", the signature and date slots show "N/A". If the name
      // is empty, both slots are left undrawn. Otherwise the signature is loaded from a file named
      // after the engineer, for example "J Smith.signature", and the sign date is shown in UK
      // format.
      ItemEngineer xmlEngineer = m_XmlCert.GetEngineer("NameID1");

    Draw_TextTag("%42%", xmlEngineer.szName);
    Draw_TextTag("%43%", xmlEngineer.szPosition);
    
    if (xmlEngineer.szName.equals("N/A")) {
      Draw_TextTag("%44%", "N/A");
      Draw_TextTag("%45%", "N/A");
    } else if (!xmlEngineer.szName.equals("")) {
      Draw_Signature("%44%", xmlEngineer.szName + ".signature");
      Draw_TextTag("%45%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign1")));
    }
  
  Draw_TextTag("%49%", m_XmlCert.CertificateRead("Organisation1", "Name"));
  
  // The organisation address is joined with "\n" rather than ", " so that each line prints on its
  // own row. The postcode is not part of this string; it is drawn separately into %51%.
  szAddress = m_XmlCert.CertificateRead("Organisation1", "Address1");
  szAdd = m_XmlCert.CertificateRead("Organisation1", "Address2");
  if (!szAdd.equals("")) {
    if (!szAddress.equals("")) szAddress = szAddress + "\n";
    szAddress = szAddress + szAdd;
  }
  szAdd = m_XmlCert.CertificateRead("Organisation1", "Address3");
  if (!szAdd.equals("")) {
    if (!szAddress.equals("")) szAddress = szAddress + "\n";
    szAddress = szAddress + szAdd;
  }
  
  Draw_TextTag("%50%", szAddress);
  Draw_TextTag("%51%", m_XmlCert.CertificateRead("Organisation1", "PostCode"));
  Draw_TextTag("%52%", m_XmlCert.CertificateRead("Organisation1", "RegistrationNo"));
  Draw_TextTag("%53%", m_XmlCert.CertificateRead("Organisation1", "Telephone"));
  
  // The flag is restored to true so that drawing which runs after this page starts with it set.
  m_bPrintAutoNA = true;
}

public void DrawCert_FireAlarmAcceptance_Page1(ItemPrintPage xmlPage) {
  if (m_bPrintCertNo) {
    Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber"));
  }
  
  // This uses the same flag pattern as the dwelling page. It is false for the client and
  // installation blocks, true for the main section, and false for the engineer and organisation.
  m_bPrintAutoNA = false;
  
  // Edition "2017" splits the name (%1%) and the address (%2%). Other editions put the name and
  // address together in %1%.
  if (m_XmlCert.GetEdition().equals("2017")) {
  Draw_TextTag("%1%", m_XmlCert.CertificateRead("Certificates", "ClientName"));
  
  String szAddress = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
  String szAdd = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
  if (!szAdd.equals("")) {
    if (!szAddress.equals("")) szAddress = szAddress + ", ";
    szAddress = szAddress + szAdd;
  }
  szAdd = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
  if (!szAdd.equals("")) {
    if (!szAddress.equals("")) szAddress = szAddress + ", ";
    szAddress = szAddress + szAdd;
  }
  szAdd = m_XmlCert.CertificateRead("Certificates", "ClientPostCode");
  if (!szAdd.equals("")) {
    if (!szAddress.equals("")) szAddress = szAddress + ", ";
    szAddress = szAddress + szAdd;
  }
  
  Draw_TextTag("%2%", szAddress);
  } else {
    String szAddress = m_XmlCert.CertificateRead("Certificates", "ClientName");

  String szAdd = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
  if (!szAdd.equals("")) {
    if (!szAddress.equals("")) szAddress = szAddress + ", ";
    szAddress = szAddress + szAdd;
  }
  szAdd = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
  if (!szAdd.equals("")) {
    if (!szAddress.equals("")) szAddress = szAddress + ", ";
    szAddress = szAddress + szAdd;
  }
  szAdd = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
  if (!szAdd.equals("")) {
    if (!szAddress.equals("")) szAddress = szAddress + ", ";
    szAddress = szAddress + szAdd;
  }
  szAdd = m_XmlCert.CertificateRead("Certificates", "ClientPostCode");
  if (!szAdd.equals("")) {
    if (!szAddress.equals("")) szAddress = szAddress + ", ";
    szAddress = szAddress + szAdd;
  }
  
  Draw_TextTag("%1%", szAddress);
  }

  
    String szAddress = m_XmlCert.CertificateRead("Certificates", "InstallationName");

    String szAdd = m_XmlCert.CertificateRead("Certificates", "InstallationAddress1");
    if (!szAdd.equals("")) {
      if (!szAddress.equals("")) szAddress = szAddress + ", ";
      szAddress = szAddress + szAdd;
    }
    szAdd = m_XmlCert.CertificateRead("Certificates", "InstallationAddress2");
    if (!szAdd.equals("")) {
      if (!szAddress.equals("")) szAddress = szAddress + ", ";
      szAddress = szAddress + szAdd;
    }
    szAdd = m_XmlCert.CertificateRead("Certificates", "InstallationAddress3");
    if (!szAdd.equals("")) {
      if (!szAddress.equals("")) szAddress = szAddress + ", ";
      szAddress = szAddress + szAdd;
    }
    szAdd = m_XmlCert.CertificateRead("Certificates", "InstallationPostCode");
    if (!szAdd.equals("")) {
      if (!szAddress.equals("")) szAddress = szAddress + ", ";
      szAddress = szAddress + szAdd;
    }
    
    Draw_TextTag("%3%", szAddress);
  
  m_bPrintAutoNA = true;
  
  Draw_TextTag("%4%", m_XmlCert.CertificateRead("Main", "Extent"));

  String szRawStr = m_XmlCert.CertificateRead("Main", "Type");
  Draw_TickTag("%5%", szRawStr, 0);
  Draw_TickTag("%6%", szRawStr, 1);
  Draw_TickTag("%7%", szRawStr, 2);
  
  // There are eleven acceptance options, at indexes 0 to 10, mapped to tags %8% through %18% in
  // order.
  szRawStr = m_XmlCert.CertificateRead("Main", "Acceptance");
  Draw_TickTag("%8%", szRawStr, 0);
  Draw_TickTag("%9%", szRawStr, 1);
  Draw_TickTag("%10%", szRawStr, 2);
  Draw_TickTag("%11%", szRawStr, 3);
  Draw_TickTag("%12%", szRawStr, 4);
  Draw_TickTag("%13%", szRawStr, 5);
  Draw_TickTag("%14%", szRawStr, 6);
  Draw_TickTag("%15%", szRawStr, 7);
  Draw_TickTag("%16%", szRawStr, 8);
  Draw_TickTag("%17%", szRawStr, 9);
  Draw_TickTag("%18%", szRawStr, 10);
  
  Draw_TextTag("%19%", m_XmlCert.CertificateRead("Main", "WorkRequired"));
  
  Draw_TextTag("%20%", m_XmlCert.CertificateRead("Main", "RelatedDocs"));

  Draw_TextTag("%21%", m_XmlCert.CertificateRead("Main", "Variations"));
  
  m_bPrintAutoNA = false;
  
      ItemEngineer xmlEngineer = m_XmlCert.GetEngineer("NameID1");

    Draw_TextTag("%22%", xmlEngineer.szName);
    Draw_TextTag("%23%", xmlEngineer.szPosition);
    
    // "N/A" fills both the signature and date slots, and an empty name leaves both blank. Only a
    // real name loads "<name>.signature" and prints DateSign1.
    if (xmlEngineer.szName.equals("N/A")) {
      Draw_TextTag("%24%", "N/A");
      Draw_TextTag("%25%", "N/A");
    } else if (!xmlEngineer.szName.equals("")) {
      Draw_Signature("%24%", xmlEngineer.szName + ".signature");
      Draw_TextTag("%25%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign1")));
    }
  
  Draw_TextTag("%26%", m_XmlCert.CertificateRead("Organisation1", "Name"));
  
  // The lines are joined with newlines, and empty lines are skipped without leaving blank rows.
  // The postcode goes to its own tag, %28%.
  szAddress = m_XmlCert.CertificateRead("Organisation1", "Address1");
  szAdd = m_XmlCert.CertificateRead("Organisation1", "Address2");
  if (!szAdd.equals("")) {
    if (!szAddress.equals("")) szAddress = szAddress + "\n";
    szAddress = szAddress + szAdd;
  }
  szAdd = m_XmlCert.CertificateRead("Organisation1", "Address3");
  if (!szAdd.equals("")) {
    if (!szAddress.equals("")) szAddress = szAddress + "\n";
    szAddress = szAddress + szAdd;
  }
  
  Draw_TextTag("%27%", szAddress);
  Draw_TextTag("%28%", m_XmlCert.CertificateRead("Organisation1", "PostCode"));
  Draw_TextTag("%29%", m_XmlCert.CertificateRead("Organisation1", "RegistrationNo"));
  Draw_TextTag("%30%", m_XmlCert.CertificateRead("Organisation1", "Telephone"));
  
  m_bPrintAutoNA = true;
}

public void DrawCert_FireAlarmCommissioning_Page1(ItemPrintPage xmlPage) {
  if (m_bPrintCertNo) {
    Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber"));
  }
  
  // The flag is false here for the client and installation blocks. It is set true for the main
  // fields and cleared again before the engineer block.
  m_bPrintAutoNA = false;
  
  // Edition "2017" draws the name in %1% and the address in %2%. Other editions combine them into
  // %1%.
  if (m_XmlCert.GetEdition().equals("2017")) {
  Draw_TextTag("%1%", m_XmlCert.CertificateRead("Certificates", "ClientName"));
  
  String szAddress = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
  String szAdd = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
  if (!szAdd.equals("")) {
    if (!szAddress.equals("")) szAddress = szAddress + ", ";
    szAddress = szAddress + szAdd;
  }
  szAdd = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
  if (!szAdd.equals("")) {
    if (!szAddress.equals("")) szAddress = szAddress + ", ";
    szAddress = szAddress + szAdd;
  }
  szAdd = m_XmlCert.CertificateRead("Certificates", "ClientPostCode");
  if (!szAdd.equals("")) {
    if (!szAddress.equals("")) szAddress = szAddress + ", ";
    szAddress = szAddress + szAdd;
  }

  Draw_TextTag("%2%", szAddress);
  } else {
    String szAddress = m_XmlCert.CertificateRead("Certificates", "ClientName");

  String szAdd = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
  if (!szAdd.equals("")) {
    if (!szAddress.equals("")) szAddress = szAddress + ", ";
    szAddress = szAddress + szAdd;
  }
  szAdd = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
  if (!szAdd.equals("")) {
    if (!szAddress.equals("")) szAddress = szAddress + ", ";
    szAddress = szAddress + szAdd;
  }
  szAdd = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
  if (!szAdd.equals("")) {
    if (!szAddress.equals("")) szAddress = szAddress + ", ";
    szAddress = szAddress + szAdd;
  }
  szAdd = m_XmlCert.CertificateRead("Certificates", "ClientPostCode");
  if (!szAdd.equals("")) {
    if (!szAddress.equals("")) szAddress = szAddress + ", ";
    szAddress = szAddress + szAdd;
  }
  
  Draw_TextTag("%1%", szAddress);
  }
  
    String szAddress = m_XmlCert.CertificateRead("Certificates", "InstallationName");

    String szAdd = m_XmlCert.CertificateRead("Certificates", "InstallationAddress1");
    if (!szAdd.equals("")) {
      if (!szAddress.equals("")) szAddress = szAddress + ", ";
      szAddress = szAddress + szAdd;
    }
    szAdd = m_XmlCert.CertificateRead("Certificates", "InstallationAddress2");
    if (!szAdd.equals("")) {
      if (!szAddress.equals("")) szAddress = szAddress + ", ";
      szAddress = szAddress + szAdd;
    }
    szAdd = m_XmlCert.CertificateRead("Certificates", "InstallationAddress3");
    if (!szAdd.equals("")) {
      if (!szAddress.equals("")) szAddress = szAddress + ", ";
      szAddress = szAddress + szAdd;
    }
    szAdd = m_XmlCert.CertificateRead("Certificates", "InstallationPostCode");
    if (!szAdd.equals("")) {
      if (!szAddress.equals("")) szAddress = szAddress + ", ";
      szAddress = szAddress + szAdd;
    }
    
    Draw_TextTag("%3%", szAddress);
  
  m_bPrintAutoNA = true;
  
  Draw_TextTag("%4%", m_XmlCert.CertificateRead("Main", "Extent"));

  String szRawStr = m_XmlCert.CertificateRead("Main", "Type");
  Draw_TickTag("%5%", szRawStr, 0);
  Draw_TickTag("%6%", szRawStr, 1);
  Draw_TickTag("%7%", szRawStr, 2);
  
  // Tag numbers follow positions on the page template, not the order the data is read. Inspection
  // index 3 goes to %12% because %11% is the PreparedBy text field drawn next.
  szRawStr = m_XmlCert.CertificateRead("Main", "Inspection");
  Draw_TickTag("%8%", szRawStr, 0);
  Draw_TickTag("%9%", szRawStr, 1);
  Draw_TickTag("%10%", szRawStr, 2);
  Draw_TickTag("%12%", szRawStr, 3);
  Draw_TickTag("%13%", szRawStr, 4);
  
  Draw_TextTag("%11%", m_XmlCert.CertificateRead("Main", "PreparedBy"));

  Draw_TextTag("%14%", m_XmlCert.CertificateRead("Main", "FollowingWork"));
  
  Draw_TextTag("%15%", m_XmlCert.CertificateRead("Main", "FollowingCauses"));
  
  Draw_TextTag("%16%", m_XmlCert.CertificateRead("Main", "SoakTested"));
  
  // %27% sits out of numeric order because it is a template position, while %17% to %26% belong to
  // the fields drawn below.
  Draw_TextTag("%27%", m_XmlCert.CertificateRead("Main", "RelatedDocs"));

  Draw_TextTag("%17%", m_XmlCert.CertificateRead("Main", "Variations"));
  
  m_bPrintAutoNA = false;
  
      ItemEngineer xmlEngineer = m_XmlCert.GetEngineer("NameID1");

    Draw_TextTag("%18%", xmlEngineer.szName);
    Draw_TextTag("%19%", xmlEngineer.szPosition);
    
    // "N/A" fills the signature and date slots, and an empty name leaves them undrawn. Any other
    // name loads "<name>.signature" and prints DateSign1 in UK format.
    if (xmlEngineer.szName.equals("N/A")) {
      Draw_TextTag("%20%", "N/A");
      Draw_TextTag("%21%", "N/A");
    } else if (!xmlEngineer.szName.equals("")) {
      Draw_Signature("%20%", xmlEngineer.szName + ".signature");
      Draw_TextTag("%21%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign1")));
    }
  
  Draw_TextTag("%22%", m_XmlCert.CertificateRead("Organisation1", "Name"));
  
  // The lines are joined with newlines, skipping empty parts. The postcode is drawn separately
  // into %24%.
  szAddress = m_XmlCert.CertificateRead("Organisation1", "Address1");
  szAdd = m_XmlCert.CertificateRead("Organisation1", "Address2");
  if (!szAdd.equals("")) {
    if (!szAddress.equals("")) szAddress = szAddress + "\n";
    szAddress = szAddress + szAdd;
  }
  szAdd = m_XmlCert.CertificateRead("Organisation1", "Address3");
  if (!szAdd.equals("")) {
    if (!szAddress.equals("")) szAddress = szAddress + "\n";
    szAddress = szAddress + szAdd;
  }
  
  Draw_TextTag("%23%", szAddress);
  Draw_TextTag("%24%", m_XmlCert.CertificateRead("Organisation1", "PostCode"));
  Draw_TextTag("%25%", m_XmlCert.CertificateRead("Organisation1", "RegistrationNo"));
  Draw_TextTag("%26%", m_XmlCert.CertificateRead("Organisation1", "Telephone"));

  // The flag is restored to true when the page is finished.
  m_bPrintAutoNA = true;
}

}
