package dorlavia.co.uk.common;
import android.content.Context;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Common {
	/**
	 * Upserts one address into addressbook.xml and always saves the file. An empty name returns
	 * before the file is opened, so nothing is written. A telephone or email of "-1" leaves any
	 * stored value untouched and adds no node for it.
	 */
	public static void UpdateAddressBook2(ItemAddressBook myAddress, String AddressType, Context context){
		// An index of -1 means the address has no known position, so it is matched by name and
		// first line instead. Any other value is taken as a position in the //Address list.
		int XMLIndex=StringToInt(myAddress.szXMLIndex);
		if(myAddress.szName.equals("")) return;
		
		boolean Found=false;
		int i=0;
		XMLHandler xml=new XMLHandler(context);
		xml.OpenFile("addressbook.xml", true);
		XMLNodeList Addressbooks=xml.getNodesFromPath("//Address");
		// In the match-by-name branch the AddressType is not rewritten on a found entry; only new
		// entries and index updates set it.
		if(XMLIndex==-1){			
			//If this address has no index then see whether we can find it by name and first address line
			for(i=0;i<Addressbooks.getLength();i++){			
			    Node Add=Addressbooks.item(i);
				//Fill in the other details if found
			    String Name=xml.getNodeValue("Name", Add);
			    String Address1=xml.getNodeValue("Address1", Add);
			    // Matching ignores case, so "Main St" and "MAIN ST" count as the same entry and
			    // the stored case is overwritten with the incoming one.
			    if(Name.equalsIgnoreCase(myAddress.szName)&&Address1.equalsIgnoreCase(myAddress.szAddress1)){
			    	xml.setNodeValue("Name",myAddress.szName, Add);
					xml.setNodeValue("Address1",myAddress.szAddress1, Add);
					xml.setNodeValue("Address2",myAddress.szAddress2, Add);
					xml.setNodeValue("Address3",myAddress.szAddress3, Add);
					xml.setNodeValue("Postcode",myAddress.szPostcode, Add);
					if(!myAddress.szTelephoneNo.equals("-1")){
						xml.setNodeValue("TelephoneNo",myAddress.szTelephoneNo, Add);
					}
					if(!myAddress.szEmail.equals("-1")){
						xml.setNodeValue("Email",myAddress.szEmail, Add);
					}
					Found=true;
					break;
			    }
			}

			
		} else {
			//Update the entry at the given index if it exists
			if(XMLIndex<Addressbooks.getLength()){
				//Set the address details
				Node Add=Addressbooks.item(XMLIndex);
				xml.setNodeValue("Name",myAddress.szName, Add);
				xml.setNodeValue("AddressType",AddressType, Add);
				xml.setNodeValue("Address1",myAddress.szAddress1, Add);
				xml.setNodeValue("Address2",myAddress.szAddress2, Add);
				xml.setNodeValue("Address3",myAddress.szAddress3, Add);
				xml.setNodeValue("Postcode",myAddress.szPostcode, Add);
				if(!myAddress.szTelephoneNo.equals("-1")){
					xml.setNodeValue("TelephoneNo",myAddress.szTelephoneNo, Add);
				}
				if(!myAddress.szEmail.equals("-1")){
					xml.setNodeValue("Email",myAddress.szEmail, Add);
				}
				Found=true;
			}
		}
		
		if(!Found){
			//Add a new address branch
			if(!xml.hasChildNodes()){
				xml.addRoot("Addresses");
			}
			Node root=xml.getRoot();
			Element Address=xml.createElement("Address");
			root.appendChild(Address);
			
			//Set the address detail values
			xml.setNodeValue("Name",myAddress.szName, Address);
			xml.setNodeValue("AddressType",AddressType, Address);
			xml.setNodeValue("Address1",myAddress.szAddress1, Address);
			xml.setNodeValue("Address2",myAddress.szAddress2, Address);
			xml.setNodeValue("Address3",myAddress.szAddress3, Address);
			xml.setNodeValue("Postcode",myAddress.szPostcode, Address);
			if(!myAddress.szTelephoneNo.equals("-1")){
				xml.setNodeValue("TelephoneNo",myAddress.szTelephoneNo, Address);
			}
			if(!myAddress.szEmail.equals("-1")){
				xml.setNodeValue("Email",myAddress.szEmail, Address);
			}
			
		}
		
		//Save the file
		 xml.SaveFile();
	}
	
	/**
	 * Name "(none)" gives an empty organisation, "N/A" gives one with every field set to "N/A",
	 * "-1" asks for the default, and any other value is an exact, case-sensitive name match.
	 * Returns null when nothing matches, including "-1" with no organisations at all.
	 */
	public static ItemOrganisation GetOrganisation(String szName, Context myContext){
		ItemOrganisation Org=new ItemOrganisation();
		if(szName.equals("(none)")) return Org;
		if(szName.equals("N/A")){
			Org.szName="N/A";
			Org.szAddress1="N/A";
			Org.szAddress2="N/A";
			Org.szAddress3="N/A";
			Org.szPostcode="N/A";
			Org.szTelephoneNo="N/A";
			Org.szRegNo="N/A";
			return Org;
		}
		
		//Get company details
		int i=0;
		XMLHandler xml=new XMLHandler(myContext);
		xml.OpenFile("company.xml");
		XMLNodeList Orgs=xml.getNodesFromPath("//Organisations/Organisation");
		//If we not getting the details of a specific organisation
		boolean found=false;
		// The default is the first organisation whose Default is "1"; if none is marked, the first
		// organisation in the file is used.
		if(szName.equals("-1")){
			//see if there is a default organisation
			for(i=0;i<Orgs.getLength();i++){
			    Node Organisation=Orgs.item(i);
			    if(xml.getNodeValue("Default", Organisation).equals("1")){
					Org.szName=xml.getNodeValue("Name", Organisation);
					Org.szAddress1=xml.getNodeValue("Address1", Organisation);
					Org.szAddress2=xml.getNodeValue("Address2", Organisation);
					Org.szAddress3=xml.getNodeValue("Address3", Organisation);
					Org.szPostcode=xml.getNodeValue("Postcode", Organisation);
					Org.szTelephoneNo=xml.getNodeValue("Telephone", Organisation);
					// The registration number comes from GasNo or RegistrationNo depending on
					// IsGas, so the same record can report a different number per mode.
					if(IsGas(myContext)){
						Org.szRegNo=xml.getNodeValue("GasNo", Organisation);
					} else {
						Org.szRegNo=xml.getNodeValue("RegistrationNo", Organisation);
					}
					Org.szEmail=xml.getNodeValue("Email", Organisation);
					Org.szWebsite=xml.getNodeValue("Website", Organisation);
					found=true;
					break;
			    }
			}			
			
			//If not just get first organisation
			if(!found&&Orgs.getLength()>0){
			    Node Organisation=Orgs.item(0);
				Org.szName=xml.getNodeValue("Name", Organisation);
				Org.szAddress1=xml.getNodeValue("Address1", Organisation);
				Org.szAddress2=xml.getNodeValue("Address2", Organisation);
				Org.szAddress3=xml.getNodeValue("Address3", Organisation);
				Org.szPostcode=xml.getNodeValue("Postcode", Organisation);
				Org.szTelephoneNo=xml.getNodeValue("Telephone", Organisation);
				if(IsGas(myContext)){
					Org.szRegNo=xml.getNodeValue("GasNo", Organisation);
				} else {
					Org.szRegNo=xml.getNodeValue("RegistrationNo", Organisation);
				}
				Org.szEmail=xml.getNodeValue("Email", Organisation);
				Org.szWebsite=xml.getNodeValue("Website", Organisation);
				found=true;
			}
		} else {
			// Only the lookup by name fills szDefault; the default and first-entry lookups leave
			// it at the ItemOrganisation initial value.
			for(i=0;i<Orgs.getLength();i++){
			    Node Organisation=Orgs.item(i);
			    String OrgName=xml.getNodeValue("Name", Organisation);
			    if(OrgName.equals(szName)){
			    	//Fill in the details if found
					Org.szName=xml.getNodeValue("Name", Organisation);
					Org.szAddress1=xml.getNodeValue("Address1", Organisation);
					Org.szAddress2=xml.getNodeValue("Address2", Organisation);
					Org.szAddress3=xml.getNodeValue("Address3", Organisation);
					Org.szPostcode=xml.getNodeValue("Postcode", Organisation);
					Org.szTelephoneNo=xml.getNodeValue("Telephone", Organisation);
					if(IsGas(myContext)){
						Org.szRegNo=xml.getNodeValue("GasNo", Organisation);
					} else {
						Org.szRegNo=xml.getNodeValue("RegistrationNo", Organisation);
					}
					Org.szEmail=xml.getNodeValue("Email", Organisation);
					Org.szWebsite=xml.getNodeValue("Website", Organisation);
					Org.szDefault=xml.getNodeValue("Default", Organisation);
					found=true;
					break;
			    }
			}
		}	
		if(!found) return null;
		return Org;
	}
	
	/**
	 * Inserts or replaces the organisation whose Name equals szName; szName "-1" always appends a
	 * new one. Missing Settings root and Organisations node are created first so the append has a
	 * parent.
	 */
	public static void UpdateOrganisation(String szName,ItemOrganisation myOrg, Context myContext){
		
		boolean Found=false;
		int i=0;
		XMLHandler xml=new XMLHandler(myContext);
		xml.OpenFile("company.xml", true);
		if(xml.getRoot()==null) xml.addRoot("Settings");
		if(xml.getNodeFromPath("//Organisations")==null){
			Element myElement=xml.createElement("Organisations");
			Node Root=xml.getRoot();
			Root.appendChild(myElement);
			
		}
		Node Organisations=xml.getNodeFromPath("//Organisations");
		
		//Look for an existing organisation with this name unless adding a new one
		Node Organisation=null;
		if(!szName.equals("-1")){
			XMLNodeList Orgs=xml.getNodesFromPath("//Organisations/Organisation");
			for(i=0;i<Orgs.getLength();i++){
			    Organisation=Orgs.item(i);
			    String OrgName=xml.getNodeValue("Name", Organisation);
			    if(OrgName.equals(szName)){
			    	Found=true;
			    	break;
			    }
			}
		}
		
		if(!Found){
			Organisation=xml.createElement("Organisation");
			Organisations.appendChild(Organisation);
		}
		
		// ID is always written as "0", whatever the record held before.
		xml.setNodeValue("ID","0", Organisation);
		xml.setNodeValue("Name",myOrg.szName, Organisation);
		xml.setNodeValue("Address1",myOrg.szAddress1, Organisation);
		xml.setNodeValue("Address2",myOrg.szAddress2, Organisation);
		xml.setNodeValue("Address3",myOrg.szAddress3, Organisation);
		xml.setNodeValue("Postcode",myOrg.szPostcode, Organisation);
		xml.setNodeValue("Telephone",myOrg.szTelephoneNo, Organisation);
		// The one szRegNo is written to both RegistrationNo and GasNo, so GetOrganisation returns
		// the same number in either mode.
		xml.setNodeValue("RegistrationNo",myOrg.szRegNo, Organisation);
		xml.setNodeValue("GasNo",myOrg.szRegNo, Organisation);
		xml.setNodeValue("Email",myOrg.szEmail, Organisation);
		xml.setNodeValue("Website",myOrg.szWebsite, Organisation);
		xml.setNodeValue("Default",myOrg.szDefault, Organisation);
		
		//If set as default then remove any others
		if(myOrg.szDefault.equals("1")){
		    XMLNodeList Orgs=xml.getNodesFromPath("//Organisations/Organisation");
		    for(i=0;i<Orgs.getLength();i++){
		    	Node myOrganisation=Orgs.item(i);
				if(!xml.getNodeValue("Name",myOrganisation).equals(myOrg.szName)){
					xml.setNodeValue("Default","0", myOrganisation);
				}
		    }
		}
		
		//Save the file
		 xml.SaveFile();
	}	


	
	
	/**
	 * Same lookup rules as GetOrganisation: "(none)" empty, "N/A" all "N/A", "-1" the marked
	 * default or else the first engineer, otherwise exact name. Returns null when nothing matches.
	 */
	public static ItemEngineer GetEngineer(String szName, Context myContext){
		ItemEngineer Eng=new ItemEngineer();
		if(szName.equals("(none)")) return Eng;
		if(szName.equals("N/A")){
			Eng.szName="N/A";
			Eng.szPosition="N/A";
			Eng.szGasIDNo="N/A";
			return Eng;
		}
		//Get engineer details
		int i=0;
		XMLHandler xml=new XMLHandler(myContext);
		xml.OpenFile("company.xml");
		XMLNodeList Engineers=xml.getNodesFromPath("//Engineers/Engineer");
		boolean found=false;
		if(szName.equals("-1")){
			for(i=0;i<Engineers.getLength();i++){
				Node Engineer=Engineers.item(i);
			    if(xml.getNodeValue("Default", Engineer).equals("1")){
					Eng.szName=xml.getNodeValue("Name", Engineer);
					Eng.szPosition=xml.getNodeValue("Position", Engineer);
					Eng.szGasIDNo=xml.getNodeValue("GasIDNo", Engineer);
					found=true;
					break;
			    }
			}
			
			//If we not found a valid engineer then just get the first one
			if(!found&&Engineers.getLength()>0){
				Node Engineer=Engineers.item(0);
				Eng.szName=xml.getNodeValue("Name", Engineer);
				Eng.szPosition=xml.getNodeValue("Position", Engineer);
				Eng.szGasIDNo=xml.getNodeValue("GasIDNo", Engineer);
				found=true;
			}
		} else {
			for(i=0;i<Engineers.getLength();i++){
				Node Engineer=Engineers.item(i);
			   String EngName=xml.getNodeValue("Name", Engineer);
			   if(EngName.equals(szName)){
					Eng.szName=xml.getNodeValue("Name", Engineer);
					Eng.szPosition=xml.getNodeValue("Position", Engineer);
					Eng.szGasIDNo=xml.getNodeValue("GasIDNo", Engineer);
					Eng.szDefault=xml.getNodeValue("Default", Engineer);
					found=true;
					break;
			    }
			}
		}
		
		if(!found) return null;
		return Eng;
	}
	
	/**
	 * Same lookup rules as GetOrganisation applied to //Instruments/Instrument. The
	 * InsulationResistance node fills szInsulation.
	 */
	public static ItemInstrument GetInstrument(String szName, Context myContext){
		ItemInstrument Instrument=new ItemInstrument();
		if(szName.equals("(none)")) return Instrument;
		if(szName.equals("N/A")){
			Instrument.szName="N/A";
			Instrument.szMultifunctional="N/A";
			Instrument.szInsulation="N/A";
			Instrument.szContinuity="N/A";
			Instrument.szEarthElectrode="N/A";
			Instrument.szEarthFaultLoop="N/A";
			Instrument.szRCD="N/A";
			return Instrument;
		}
		//Get instrument details
		int i=0;
		XMLHandler xml=new XMLHandler(myContext);
		xml.OpenFile("company.xml");
		XMLNodeList Instruments=xml.getNodesFromPath("//Instruments/Instrument");
		boolean found=false;
		if(szName.equals("-1")){
			for(i=0;i<Instruments.getLength();i++){
				Node myInstrument=Instruments.item(i);
			    if(xml.getNodeValue("Default", myInstrument).equals("1")){
					Instrument.szName=xml.getNodeValue("Name", myInstrument);
					Instrument.szMultifunctional=xml.getNodeValue("Multifunctional", myInstrument);
					Instrument.szInsulation=xml.getNodeValue("InsulationResistance", myInstrument);
					Instrument.szContinuity=xml.getNodeValue("Continuity", myInstrument);
					Instrument.szEarthElectrode=xml.getNodeValue("EarthElectrode", myInstrument);
					Instrument.szEarthFaultLoop=xml.getNodeValue("EarthFaultLoop", myInstrument);
					Instrument.szRCD=xml.getNodeValue("RCD", myInstrument);
					found=true;
					break;
			    }
			}
			
			//If we not found a valid instrument then just get the first one
			if(!found&&Instruments.getLength()>0){
				Node myInstrument=Instruments.item(0);
				Instrument.szName=xml.getNodeValue("Name", myInstrument);
				Instrument.szMultifunctional=xml.getNodeValue("Multifunctional", myInstrument);
				Instrument.szInsulation=xml.getNodeValue("InsulationResistance", myInstrument);
				Instrument.szContinuity=xml.getNodeValue("Continuity", myInstrument);
				Instrument.szEarthElectrode=xml.getNodeValue("EarthElectrode", myInstrument);
				Instrument.szEarthFaultLoop=xml.getNodeValue("EarthFaultLoop", myInstrument);
				Instrument.szRCD=xml.getNodeValue("RCD", myInstrument);
				found=true;
			}
		} else {
			for(i=0;i<Instruments.getLength();i++){
				Node myInstrument=Instruments.item(i);
			   String InstrumentName=xml.getNodeValue("Name", myInstrument);
			   if(InstrumentName.equals(szName)){
					Instrument.szName=xml.getNodeValue("Name", myInstrument);
					Instrument.szMultifunctional=xml.getNodeValue("Multifunctional", myInstrument);
					Instrument.szInsulation=xml.getNodeValue("InsulationResistance", myInstrument);
					Instrument.szContinuity=xml.getNodeValue("Continuity", myInstrument);
					Instrument.szEarthElectrode=xml.getNodeValue("EarthElectrode", myInstrument);
					Instrument.szEarthFaultLoop=xml.getNodeValue("EarthFaultLoop", myInstrument);
					Instrument.szRCD=xml.getNodeValue("RCD", myInstrument);
					Instrument.szDefault=xml.getNodeValue("Default", myInstrument);
					found=true;
					break;
			    }
			}
		}
		
		if(!found) return null;
		return Instrument;
	}
	
	/**
	 * Returns true when the certificate should be hidden by the filter, false when it passes every
	 * enabled test.
	 */
	public static boolean GetCertificateFiltered(Node Cert, ItemFilter cFilter, Context myContext) {
		 XMLHandler xml=new XMLHandler(myContext);
	     if(cFilter.bFilterDate){
	    	 String DateStr="";
	    	 // DateType "1" filters on DateUpdated, "2" on DateCompleted, anything else on
	    	 // DateCreated.
	    	 if(cFilter.szDateType.equals("1"))
	    		 DateStr=xml.getNodeValue("DateUpdated", Cert);
	    	 else if(cFilter.szDateType.equals("2")){
	    		 DateStr=xml.getNodeValue("DateCompleted", Cert);
	    		 // A certificate with no completion date is excluded when filtering on completion
	    		 // date.
	    		 if(DateStr.equals("")) return true;
	    	 } else
	    		 DateStr=xml.getNodeValue("DateCreated", Cert);
	    	 // Dates shorter than 8 characters are excluded. The first 8 characters are compared
	    	 // as a number, so "20240315..." becomes 20240315 and falls inside a range of 20240301
	    	 // to 20240331; this ordering only works for year-month-day text.
	    	 if(DateStr.length()<8) return true;
	    	 DateStr=DateStr.substring(0, 8);
	    	 int CertDate=Common.StringToInt(DateStr);
	    	 int FilterStart=Common.StringToInt(cFilter.szDateStart);
	    	 int FilterEnd=Common.StringToInt(cFilter.szDateEnd);
	    	 // Both ends of the range are inclusive.
	    	 if(CertDate<FilterStart||CertDate>FilterEnd){
	    		 return true;
	    	 }
	     }
	     
	     // An enabled status filter with an empty status is ignored rather than matching only
	     // blank statuses.
	     if(cFilter.bFilterStatus&&!cFilter.szStatus.equals("")){
	    	 String szStatus=xml.getNodeValue("Status", Cert);
	    	 if(!szStatus.equals(cFilter.szStatus)) 
	    		 return true;
	    	 
	     }
	     
	     if(cFilter.bFilterCertificate &&!cFilter.szCertificate.equals("")){
	    	 String szCertificateID=xml.getNodeValue("CertificateListID", Cert);
	    	 ItemCertInfo CertItem=new ItemCertInfo(myContext);
	    	 // The stored list ID is turned into a certificate name before comparing, so the
	    	 // filter holds a name, not an ID.
	    	 String szFilterCertificate=CertItem.GetCertificateName(StringToInt(szCertificateID));
	    	 if(!szFilterCertificate.equals(cFilter.szCertificate)) return true;	    	 
	     }
	     
	     
	     if(cFilter.bFilterNumber){
	    	 String szNumber=xml.getNodeValue("CertNumber", Cert);
	    	 // A certificate with no number is excluded whenever the number filter is on.
	    	 if(szNumber.equals("")) return true;
	    	 int CertNumber=Common.StringToInt(szNumber);
	    	 int FilterStart=Common.StringToInt(cFilter.szNumberStart);
	    	 int FilterEnd=Common.StringToInt(cFilter.szNumberEnd);
	    	 // Numbers are compared as integers with both ends inclusive, so "007" matches a range
	    	 // starting at 7.
	    	 if(CertNumber<FilterStart||CertNumber>FilterEnd)  return true;
	     }
		return false;
	}
	
}
