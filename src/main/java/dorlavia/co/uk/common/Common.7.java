package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import java.util.ArrayList;
import java.util.Locale;
import org.w3c.dom.Node;

/**
 * Numeric identifiers for earthing systems and certificate types. Each certificate id must stay
 * unique across every group, because the ids are compared with each other in GetPageCount and
 * GetCertificateEnabled.
 */
public class Common
{
	// Earthing systems
	public static int 	SYSTEMTYPE_TNS 						= 1;
	public static int 	SYSTEMTYPE_TNCS 					= 2;
	public static int 	SYSTEMTYPE_TT 						= 3;
	
	// Main
	public static int  	DOM_ELECTRICAL_INSTALLATION_CERTIFICATE 		= 1;
	public static int	IND_ELECTRICAL_INSTALLATION_CERTIFICATE 		= 5;
	public static int  	DOM_MINOR_ELECTRICAL_INSTALLATION_WORKS 		= 4;
	public static int  	DOM_MINOR_INSTALLATION_MULTIPLE_WORKS 			= 78;
	public static int	DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT	= 57;
	public static int	IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT	= 58;
	public static int	DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT	= 95;
	public static int	DOM_VISUAL_INSPECTION_REPORT					= 21;
	public static int	ELECTRICAL_DANGER_NOTIFICATION					= 28;
	
	// Fire Alarm
	public static int	FIRE_ALARM_DESIGN					= 17;
	public static int	FIRE_ALARM_INSTALLATION				= 13;
	public static int	FIRE_ALARM_COMMISSIONING			= 14;
	public static int	FIRE_ALARM_VERIFICATION				= 16;
	public static int	FIRE_ALARM_ACCEPTANCE				= 15;
	public static int	FIRE_ALARM_INSPECTION				= 18;
	public static int	FIRE_ALARM_MODIFICATION				= 26;
	public static int	FIRE_ALARM_DWELLINGS				= 12;
	public static int	FIRE_EXTINGUISHERS_REPORT			= 30;
	public static int	FIRE_ALARM_DEVICE_LIST				= 85;

	// Emergency Lighting
	public static int	EMERGENCY_LIGHTING_COMPLETION_LARGE		= 6;
	public static int	EMERGENCY_LIGHTING_COMPLETION_SMALL		= 59;
	public static int	EMERGENCY_LIGHTING_PERIODIC_INSPECTION	= 27;
	public static int	EMERGENCY_LIGHTING_DEVICE_LIST			= 84;
	public static int	EMERGENCY_LIGHTING_SERVICE_REPORT		= 83;
	public static int	EMERGENCY_LIGHTING_SITE_COMPLIANCE		= 86;

	// Gas
	public static int	GAS_SAFETY_RECORD								= 23;
	public static int	GAS_WARNING_NOTICE								= 24;
	public static int	GAS_OIL_WARNING_AND_ADVICE_NOTICE				= 69;
	public static int	GAS_OIL_STORAGE_TANK_SPILLAGE_ASSESSMENT		= 68;
	public static int	GAS_OIL_STORAGE_RISK_ASSESSMENT					= 75;
	public static int	GAS_OIL_LANDLORD_INSTALLATION_CHECK				= 74;
	public static int	GAS_SAFETY_CHECK_FLUE_SYSTEMS_IN_VOIDS			= 67;
	public static int	GAS_BREAKDOWNSERVICING_RECORD					= 36;
	public static int	GAS_INSTALLATION_SAFETY_REPORT					= 34;
	public static int	GAS_SERVICEMAINTENANCE_CHECK_LIST				= 32;
	public static int	GAS_OIL_FIRING_SERVICING_COMMISSIONING_REPORT	= 66;
	public static int	GAS_CENTRAL_HEATING_COMMISSIONING				= 65;

	public static int	GAS_OIL_FIRING_INSTALLATION_COMPLETION_REPORT	= 73;
	public static int	GAS_OIL_FIRING_SERVICE_REPORT					= 76;
	public static int	GAS_UNVENTED_HOT_WATER_STORAGE					= 82;
	public static int	GAS_CATERING_APPLIANCES_GAS_SAFETY_INSPECTION	= 70;
	public static int	GAS_CATERING_APPLIANCE_GAS_SAFETY_RECORD		= 91;
	public static int	GAS_LAUNDRY_EQUIPMENT_SAFETY_SERVICE_REPORT		= 90;
	public static int	GAS_LAUNDRY_GAS_SAFETY_RECORD					= 92;
	public static int	GAS_CATERING_VEHICLE_TRAILER_CHECK				= 71;
	public static int	GAS_LEGIONELLA_RISK_ASSESSMENT					= 72;
	public static int	GAS_LEISURE_INDUSTRY_GAS_SAFETY_RECORD			= 39;
	public static int	GAS_PLANT_COMMISSIONINGSERVICING_RECORD			= 35;
	public static int	GAS_TESTING_AND_PURGING							= 77;

	// Continuation
	public static int	CONTINUATION_DEVIATIONS				= 20;
	public static int	CONTINUATION_OBSERVATIONS			= 8;
	public static int	CONTINUATION_GENERAL_COMMENTS		= 9;
	public static int	CONTINUATION_APPLIANCES_AND_DEFECTS	= 33;
	public static int	CONTINUATION_DB_DOMESTIC			= 2;
	public static int	CONTINUATION_DB_INDUSTRIAL			= 10;
	
	// Custom
	public static int CUSTOM_ENGINEERS_REPORT_SHEET_1		= 87;
	public static int CUSTOM_ENGINEERS_REPORT_SHEET_2		= 93;

	
	/**
	 * Clears the expired flag, stores the expiry date converted from database to UK format, and
	 * records the time of this validation, all in settings.xml.
	 */
	public static void UpdateAccountInfoNEW( String _szDate, Context _context )
	{
		Common.WriteSetting( "Settings", "AccountExpired", "0", "settings.xml", _context );
		Common.WriteSetting( "Settings", "AccountExpires", Common.GetDateDBtoUK( _szDate ), "settings.xml", _context );
		Common.WriteSetting( "Settings", "AccountLastValidated", Common.GetDateUpdatedOLD(), "settings.xml", _context );
	}

	public static int GetColor( String _sz )
	{
		String[] aTemp;
		// A comma anywhere selects comma splitting; otherwise the value is split on single spaces,
		// so "255,0,0" and "255 0 0" give the same colour, but double spaces produce empty parts.
		if ( _sz.indexOf( "," ) != -1 )
			aTemp = _sz.split( "," );			
		else
			aTemp = _sz.split( " " );			
		// Fewer than three parts returns 0, which is fully transparent black rather than an error;
		// parts beyond the third are ignored.
		if ( aTemp.length < 3 )
			return 0;
		// Each component is passed straight to Color.rgb, which keeps only the low byte of each
		// value, so out-of-range numbers are not clamped to 0..255.
		return Color.rgb( StringToInt( aTemp[0] ), StringToInt( aTemp[1] ), StringToInt( aTemp[2] ) );
		
	}
	
	/**
	 * Builds the status list: the nine built-in statuses in a fixed order, followed by the custom
	 * statuses from listscustom.xml.
	 */
	public static ArrayList<String> GetStatusListItems( Context _context )
	{
		ArrayList<String> statusList = new ArrayList<String>();
		statusList.add( "None" );
		statusList.add( "Completed" );
		statusList.add( "Emailed" );
		statusList.add( "Exported" );
		statusList.add( "Printed" );
		statusList.add( "Awaiting Qualifying Manager" );
		statusList.add( "Not Yet Complete" );
		statusList.add( "Void" );
		statusList.add( "Cancelled" );
		
		// Custom statuses are inserted alphabetically after the built-in ones
		XMLHandler xmlInfo = new XMLHandler( _context );
		xmlInfo.OpenFile( "listscustom.xml" );
		XMLNodeList statusNodes = xmlInfo.getNodesFromPath( "//Status/Item" );
		for ( int i = 0; i < statusNodes.getLength(); i++ )
		{
			Node node = statusNodes.item( i );
			String name = xmlInfo.getNodeValue( "Name", node );
			// Start after the nine built-in entries (indices 0 to 8) so custom names never
			// displace them; only the custom tail is kept in alphabetical order.
			int index = 9;
			// Equal names advance past each other, so a custom status with the same name as an
			// earlier one goes after it and file order is kept among duplicates.
			while ( index < statusList.size() && statusList.get( index ).compareToIgnoreCase( name ) <= 0 )
			{
				index++;
			}
			statusList.add( index, name );
		}		
		return statusList ;
	}
	
	/**
	 * Shows the error in a dialog titled with the app name; both OK and the back button only
	 * dismiss it, and the caller continues without waiting.
	 */
	public static void SetSecurityError( String _szError, Context _context )
	{
		AlertDialog.Builder alertDialedBuilder = new AlertDialog.Builder( _context );
		alertDialedBuilder.setTitle( R.string.app_name );
		alertDialedBuilder.setMessage( _szError );
		alertDialedBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick( DialogInterface dialog, int which )
			{			dialog.cancel();		}
		});
		alertDialedBuilder.setCancelable( true );
		alertDialedBuilder.create().show();
	}

	public static boolean GetWarningEarthFaultLoop( int _earthingSystem, String _szEarthFaultLoop )
	{
		// An empty reading means nothing has been entered yet, so no warning is raised; any other
		// text is parsed and compared against the limit for the earthing system.
		if ( _szEarthFaultLoop.equals( "" ) )
			return false;
		double dValue = StringToDouble( _szEarthFaultLoop );
		// The limits are exclusive: a reading of exactly 0.8 on TN-S, 0.35 on TN-C-S or 200 on TT
		// gives no warning. Any other system type never warns.
		if ( _earthingSystem == SYSTEMTYPE_TNS )
		{
			if (dValue>0.8)
				return true;
		}
		else if ( _earthingSystem == SYSTEMTYPE_TNCS )
		{
			if (dValue>0.35)
				return true;
		}
		else if ( _earthingSystem == SYSTEMTYPE_TT )
		{
			if (dValue>200.0)
				return true;
			
		}
		return false;
	}
	
	public static String StringToCapitalizeEachWord( String _szWords )
	{
		StringBuilder builder = new StringBuilder();

		boolean nextTitleCase = true;
		char[] chars = ( _szWords ).toCharArray();
		for ( char c : chars )
		{
			if ( nextTitleCase ) 
				c = Character.toUpperCase( c );
			else 
				c = Character.toLowerCase( c );
			builder.append( c );
			// The flag is taken from the character just written, so the letter after a space,
			// apostrophe, hyphen or slash is upper-cased, e.g. "o'neil-smith" becomes
			// "O'Neil-Smith". Every other letter is forced to lower case.
			nextTitleCase = " \'-/".indexOf( c ) >= 0 ;
		}
		return builder.toString();
	}
	
	public static String StringToSentenceCase( String _szWords )
	{
        // Null and empty input are returned unchanged instead of failing on charAt(0).
        if ( ( _szWords == null ) || ( _szWords.length() == 0 ) )
             return _szWords;
        // Only the first character is title-cased and the rest is lower-cased with the English
        // locale, so "HELLO World" becomes "Hello world" regardless of the device locale.
        _szWords = new StringBuffer( _szWords.length() ).append( Character.toTitleCase( _szWords.charAt(0) ) ).append( _szWords.substring(1).toLowerCase(Locale.ENGLISH) ).toString();
        return _szWords;		
	}
	
	public static boolean GetCertificateEnabled( int _iCertificateType, Context _context )
	{
		// The two custom report sheets are enabled only for the listed account emails; the
		// comparison is case sensitive, so each address must match the stored account email
		// exactly. Every other certificate type is always enabled.
		if ( _iCertificateType == CUSTOM_ENGINEERS_REPORT_SHEET_1 )
		{
			if ( GetAccountEmail( _context ).equals( "engineer.one@firm-one.example" ) || GetAccountEmail( _context ).equals( "engineer.two@firm-one.example" ) 
					|| GetAccountEmail( _context ).equals( "Engineer.Three@Firm-One.example" ) )
				return true;
			else
				return false;
		}
		else if ( _iCertificateType == CUSTOM_ENGINEERS_REPORT_SHEET_2 )
		{
			if ( GetAccountEmail( _context ).equals( "Manager@firm-two.example" ))
				return true;
			else
				return false;
		}
		return true;
	}
	
	/**
	 * Slashes become hyphens and ampersands become "and", e.g. "Tom & Co/Ltd" gives "Tom and
	 * Co-Ltd". No other characters are changed.
	 */
	public static String GetURLFriendlyString( String _szString )
	{
		return _szString.replace( "/", "-" ).replace( "&", "and" );	
	}
	
	/**
	 * Returns the number of pages for a certificate type, with 0 for any type not listed. Several
	 * types depend on the version string, which must not be null.
	 */
	public static int GetPageCount( int _iCertificateType, String _szVersionCurrent )
	{
 		if ( _iCertificateType == Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE )
		{
 			// Only the exact version string "17.3" selects the alternative page count; any other
 			// value, including a later version, takes the else branch.
 			if ( _szVersionCurrent.equals( "17.3" ) )
 				return 10;
 			else
 				return 9;
		}
 		else if ( ( _iCertificateType == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT ) || ( _iCertificateType == Common.DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT ) )
			return 10;
 		else if ( _iCertificateType == Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE )
		{
 			if ( _szVersionCurrent.equals( "17.3" ) )
 				return 10;
 			else
 				return 9;
		}
 		else if ( _iCertificateType == Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT )
			return 10;
		else if ( ( _iCertificateType == Common.DOM_MINOR_ELECTRICAL_INSTALLATION_WORKS ) || ( _iCertificateType == Common.IND_MINOR_ELECTRICAL_INSTALLATION_WORKS ) )
		{
 			// For minor works the "17.3" version has one page fewer than other versions, the
 			// reverse of the installation certificates above.
 			if ( _szVersionCurrent.equals( "17.3" ) )
 				return 6;
 			else
 				return 7;
		}
		else if ( ( _iCertificateType == Common.DOM_MINOR_INSTALLATION_MULTIPLE_WORKS ) || ( _iCertificateType == Common.IND_MINOR_INSTALLATION_MULTIPLE_WORKS ) )
			return 7;
		else if ( _iCertificateType == Common.DOM_VISUAL_INSPECTION_REPORT )
			return 9;
		else if ( _iCertificateType == Common.ELECTRICAL_DANGER_NOTIFICATION )
			return 5;
		
		// Fire Alarms
		else if ( _iCertificateType == Common.FIRE_ALARM_ACCEPTANCE )
			return 6;
		else if ( _iCertificateType == Common.FIRE_ALARM_COMMISSIONING )
			return 6;
		else if ( _iCertificateType == Common.FIRE_ALARM_DESIGN )
			return 6;
		else if ( _iCertificateType == Common.FIRE_ALARM_DEVICE_LIST )
			return 5;
		else if ( _iCertificateType == Common.FIRE_ALARM_DWELLINGS )
			return 7;
		else if ( _iCertificateType == Common.FIRE_ALARM_INSPECTION )
			return 8;
		else if ( _iCertificateType == Common.FIRE_ALARM_INSTALLATION )
			return 7;
		else if ( _iCertificateType == Common.FIRE_ALARM_MODIFICATION )
			return 6;
		else if ( _iCertificateType == Common.FIRE_ALARM_VERIFICATION )
			return 6;
		else if ( _iCertificateType == Common.FIRE_EXTINGUISHERS_REPORT )
			return 5;
		
		// Emergency Lighting
		else if ( _iCertificateType == Common.EMERGENCY_LIGHTING_COMPLETION_LARGE )
			return 10;
		else if ( _iCertificateType == Common.EMERGENCY_LIGHTING_COMPLETION_SMALL )
			return 7;
		else if ( _iCertificateType == Common.EMERGENCY_LIGHTING_DEVICE_LIST )
			return 5;
		else if ( _iCertificateType == Common.EMERGENCY_LIGHTING_PERIODIC_INSPECTION )
			return 10;
		else if ( _iCertificateType == Common.EMERGENCY_LIGHTING_SERVICE_REPORT )
			return 6;
		else if ( _iCertificateType == Common.EMERGENCY_LIGHTING_SITE_COMPLIANCE )
			return 7;
		
		// Solar		
		else if ( _iCertificateType == Common.SOLAR_PV_ARRAY_TEST_REPORT )
			return 5;
		else if ( _iCertificateType == Common.SOLAR_PV_CLIENT_HANDOVER_CERTIFICATE )
			return 6;
		else if ( _iCertificateType == Common.SOLAR_PV_INSTALLATION_CHECK_LIST )
			return 4;
		else if ( _iCertificateType == Common.SOLAR_PV_SSEG_INSTALLATION_COMMISSIONING_FORM )
			return 4;
		else if ( _iCertificateType == Common.SOLAR_PV_SYSTEM_INSPECTION_REPORT )
			return 7;
		else if ( _iCertificateType == Common.SOLAR_PV_SYSTEM_VERIFICATION )
			return 5;
		
		// GAS
		else if ( _iCertificateType == Common.GAS_SAFETY_RECORD )
			return 7;
		else if ( _iCertificateType == Common.GAS_WARNING_NOTICE )
			return 6;
		else if ( _iCertificateType == Common.GAS_SAFETY_CHECK_FLUE_SYSTEMS_IN_VOIDS )
			return 9;		
		else if ( _iCertificateType == Common.GAS_OIL_LANDLORD_INSTALLATION_CHECK )
			return 8;
		else if ( _iCertificateType == Common.GAS_OIL_STORAGE_RISK_ASSESSMENT )
			return 6;
		else if ( _iCertificateType == Common.GAS_OIL_STORAGE_TANK_SPILLAGE_ASSESSMENT )
			return 6;
		else if ( _iCertificateType == Common.GAS_OIL_WARNING_AND_ADVICE_NOTICE )
			return 6;
		else if ( _iCertificateType == Common.GAS_BREAKDOWNSERVICING_RECORD )
			return 7;
		else if ( _iCertificateType == Common.GAS_INSTALLATION_SAFETY_REPORT )
			return 7;
		else if ( _iCertificateType == Common.GAS_SERVICEMAINTENANCE_CHECK_LIST )
			return 8;
		else if ( _iCertificateType == Common.GAS_OIL_FIRING_SERVICING_COMMISSIONING_REPORT )
			return 9;
		else if ( _iCertificateType == Common.GAS_CENTRAL_HEATING_COMMISSIONING )
			return 8;
		else if ( _iCertificateType == Common.GAS_OIL_FIRING_INSTALLATION_COMPLETION_REPORT )
			return 8;
		else if ( _iCertificateType == Common.GAS_OIL_FIRING_SERVICE_REPORT )
			return 8;
		else if ( _iCertificateType == Common.GAS_UNVENTED_HOT_WATER_STORAGE )
			return 7;
		else if ( _iCertificateType == Common.GAS_CATERING_APPLIANCES_GAS_SAFETY_INSPECTION )
			return 7;		
		else if ( _iCertificateType == Common.GAS_CATERING_APPLIANCE_GAS_SAFETY_RECORD )
			return 7;		
		else if ( _iCertificateType == Common.GAS_LAUNDRY_EQUIPMENT_SAFETY_SERVICE_REPORT )
			return 7;
		else if ( _iCertificateType == Common.GAS_LAUNDRY_GAS_SAFETY_RECORD )
			return 7;
		else if ( _iCertificateType == Common.GAS_CATERING_VEHICLE_TRAILER_CHECK )
			return 8;
		else if ( _iCertificateType == Common.GAS_LEGIONELLA_RISK_ASSESSMENT )
			return 7;
		else if ( _iCertificateType == Common.GAS_LEISURE_INDUSTRY_GAS_SAFETY_RECORD )
			return 7;
		else if ( _iCertificateType == Common.GAS_PLANT_COMMISSIONINGSERVICING_RECORD )
			return 9;
		else if ( _iCertificateType == Common.GAS_TESTING_AND_PURGING )
			return 8;

		// Appliance
		else if ( _iCertificateType == Common.PORTABLE_APPLIANCE_TEST_REPORT )
			return 5;
		
		// Continuation 
		else if ( _iCertificateType == Common.CONTINUATION_APPLIANCES_AND_DEFECTS )
			return 3;
		else if ( _iCertificateType == Common.CONTINUATION_DB_DOMESTIC )
			return 2;
		else if ( _iCertificateType == Common.CONTINUATION_DB_INDUSTRIAL )
			return 2;
		else if ( _iCertificateType == Common.CONTINUATION_DEVIATIONS )
			return 2;
		else if ( _iCertificateType == Common.CONTINUATION_GENERAL_COMMENTS )
			return 2;
		else if ( _iCertificateType == Common.CONTINUATION_OBSERVATIONS )
			return 2;
		
		// Custom
		else if ( _iCertificateType == Common.CUSTOM_ENGINEERS_REPORT_SHEET_1 )
			return 7;
		else if ( _iCertificateType == Common.CUSTOM_ENGINEERS_REPORT_SHEET_2 )
			return 8;
		
		else
			return 0;
	}
	
	/**
	 * Returns the defaults for the first entry in circuitdefaults.xml whose description matches,
	 * ignoring case. With no match, or with "-1", an empty ItemCircuit is returned.
	 */
	public static ItemCircuit GetCircuitDefault( String _szDesc, Context _context )
	{
		ItemCircuit circuitInfo = new ItemCircuit();
		// "-1" is treated as no selection and returns the empty circuit without opening the file.
		if ( _szDesc.equals( "-1" ) )
			return circuitInfo;
		XMLHandler xmlInfo = new XMLHandler( _context );
		xmlInfo.OpenFile( "circuitdefaults.xml" );
		XMLNodeList circuits = xmlInfo.getNodesFromPath( "//Circuits/Item" );
		for ( int iCount = 0; iCount < circuits.getLength(); iCount++ )
		{
			Node nodeCircuit = circuits.item( iCount );
			String item = xmlInfo.getNodeValue( "CircuitDescription", nodeCircuit );
			if ( item.equalsIgnoreCase( _szDesc ) )
			{
				// The description is copied from the file rather than from the argument, so the
				// stored casing is used even when the lookup matched with different case.
				circuitInfo.szCircuitDescription = xmlInfo.getNodeValue( "CircuitDescription", nodeCircuit );
				circuitInfo.szTypeWiring = xmlInfo.getNodeValue( "TypeWiring", nodeCircuit );
				circuitInfo.szReferenceMethod  = xmlInfo.getNodeValue( "ReferenceMethod", nodeCircuit );
				circuitInfo.szPointsServed = xmlInfo.getNodeValue( "PointsServed", nodeCircuit );
				circuitInfo.szCircuitLive = xmlInfo.getNodeValue( "CircuitLive", nodeCircuit );
				circuitInfo.szCircuitCpc = xmlInfo.getNodeValue( "CircuitCpc", nodeCircuit );
				circuitInfo.szMaxDisconnectionTime = xmlInfo.getNodeValue( "MaxDisconnectionTime", nodeCircuit );
				circuitInfo.szBSEN = xmlInfo.getNodeValue( "BSEN", nodeCircuit );
				circuitInfo.szType = xmlInfo.getNodeValue( "Type", nodeCircuit );
				circuitInfo.szRating = xmlInfo.getNodeValue( "Rating", nodeCircuit );
				circuitInfo.szCapacity = xmlInfo.getNodeValue( "Capacity", nodeCircuit );
				circuitInfo.szOperatingCurrent = xmlInfo.getNodeValue( "OperatingCurrent", nodeCircuit );
				circuitInfo.szMaximumZs = xmlInfo.getNodeValue( "MaximumZs", nodeCircuit );
				// Stop at the first match so that a later duplicate description cannot overwrite
				// the values already copied.
				break;
			}
		}
		return circuitInfo;
	}
}
