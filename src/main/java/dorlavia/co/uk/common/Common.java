package dorlavia.co.uk.common;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class Common {
    public static int SYSTEMTYPE_NONE = 0;
    public static int SYSTEMTYPE_TNS = 1;
    public static int SYSTEMTYPE_TNCS = 2;
    public static int SYSTEMTYPE_TT = 3;

    public static int CONTINUATION_DB_DOMESTIC = 2;
    public static int CONTINUATION_BREAKDOWN_HISTORY = 40;

    public static int CONTINUATION_DB_INDUSTRIAL = 10;

    public static int CONTINUATION_DEVIATIONS = 20;

    public static int CONTINUATION_OBSERVATIONS = 8;
    public static int CONTINUATION_GENERAL_COMMENTS = 9;
    public static int CONTINUATION_OBSERVATIONSDB = 999;
    public static int CONTINUATION_ATTACHMENTS = 1000;

    public static int CONTINUATION_ATTACHMENTSDB = 1001;
    public static int CONTINUATION_GUIDANCE_NOTE = 1002;

    public static int CONTINUATION_ADDITIONAL_SUPPLY = 31;
    public static int CONTINUATION_COMPLIANCE_CHECKLIST = 56;
    public static int CONTINUATION_CHIMNEY_RISK_ASSESS_CHECKLIST = 55;
    public static int CONTINUATION_APPLIANCES_AND_DEFECTS = 33;

    public static int DOM_ELECTRICAL_INSTALLATION_CERTIFICATE = 1;
    public static int GAS_SERVICEMAINTENANCE_CHECK_LIST = 32;
    public static int GAS_INSTALLATION_SAFETY_REPORT = 34;
    public static int DOM_MINOR_ELECTRICAL_INSTALLATION_WORKS = 4;
    public static int MOD2210_REMEDIAL_ACTIONS_ARISING = 50;
    public static int GAS_LAUNDRY_GAS_SAFETY_RECORD = 92;
    public static int GAS_PLANT_COMMISSIONINGSERVICING_RECORD = 35;
    public static int GAS_BREAKDOWNSERVICING_RECORD = 36;
    public static int GAS_LEISURE_INDUSTRY_GAS_SAFETY_RECORD = 39;
    public static int GAS_LAUNDRY_EQUIPMENT_SAFETY_SERVICE_REPORT = 90;
    public static int GAS_CATERING_APPLIANCES_GAS_SAFETY_INSPECTION = 70;
    public static int GAS_CATERING_APPLIANCE_GAS_SAFETY_RECORD = 91;

    public static int GAS_CATERING_VEHICLE_TRAILER_CHECK = 71;
    public static int GAS_SAFETY_RECORD = 23;

    public static int TRANSPORTABLE_ELECTRICAL_INSTALLATION_CERT = 37;
    public static int TRANSPORTABLE_PERIODIC_INSPECTION_REPORT = 38;
    public static int DOM_VISUAL_INSPECTION_REPORT = 21;
    public static int PORTABLE_APPLIANCE_TEST_REPORT = 29;
    public static int EMERGENCY_LIGHTING_PERIODIC_INSPECTION = 27;

    public static int ELECTRICAL_DANGER_NOTIFICATION = 28;

    public static int GAS_WARNING_NOTICE = 24;
    public static int GAS_OIL_WARNING_AND_ADVICE_NOTICE = 69;

    public static int GAS_SAFETY_CHECK_FLUE_SYSTEMS_IN_VOIDS = 67;
    public static int GAS_OIL_STORAGE_TANK_SPILLAGE_ASSESSMENT = 68;
    public static int FIRE_EXTINGUISHERS_REPORT = 30;
    public static int MOD2204_SUPPLY_CHARACTERISTICS = 44;
    public static int MOD2205_VISUAL_INSPECTIONS = 45;
    public static int MOD2201_ELECTRICAL_INSTALLATION = 41;
    public static int MOD2202_MINOR_ELECTRICAL_INSTALLATION_WORKS = 42;
    public static int GAS_MINOR_ELECTRICAL_INSTALLATION_WORKS = 25;
    public static int GAS_CENTRAL_HEATING_COMMISSIONING = 65;
    public static int GAS_OIL_FIRING_INSTALLATION_COMPLETION_REPORT = 73;
    public static int GAS_OIL_FIRING_SERVICING_COMMISSIONING_REPORT = 66;
    public static int GAS_OIL_FIRING_SERVICE_REPORT = 76;
    public static int GAS_OIL_LANDLORD_INSTALLATION_CHECK = 74;
    public static int GAS_OIL_STORAGE_RISK_ASSESSMENT = 75;
    public static int GAS_UNVENTED_HOT_WATER_STORAGE = 82;
    public static int GAS_LEGIONELLA_RISK_ASSESSMENT = 72;
    public static int GAS_TESTING_AND_PURGING = 77;
    public static int GAS_LPG_SAFETY_RECORD = 54;
    public static int IND_MINOR_ELECTRICAL_INSTALLATION_WORKS = 11;
    public static int SOLAR_PV_ARRAY_TEST_REPORT = 61;
    public static int SOLAR_PV_SYSTEM_INSPECTION_REPORT = 60;
    public static int SOLAR_PV_SYSTEM_VERIFICATION = 62;
    public static int SOLAR_PV_SSEG_INSTALLATION_COMMISSIONING_FORM = 63;
    public static int SOLAR_PV_INSTALLATION_CHECK_LIST = 88;
    public static int SOLAR_PV_CLIENT_HANDOVER_PACK_CHECKLIST = 64;
    public static int SOLAR_PV_CLIENT_HANDOVER_CERTIFICATE = 89;



    public static int MOD2208_LIGHTNING_PROTECTION_SYSTEM = 48;
    public static int MOD2209_CONDUCTING_ANTISTATIC_FLOORS = 49;
    public static int MOD2207_RCD_TESTS = 47;
    public static int MOD2211_ELECTRICAL_INSPECTION_STATUS = 51;
    public static int MOD2206_PHYSICAL_CHECKS = 46;
    public static int MOD2220_RCD_TESTS = 52;
    public static int MOD2221_DB_SCHEDULE = 53;
    public static int IND_ELECTRICAL_INSTALLATION_CERTIFICATE = 5;
    public static int MOD2203_PERIODIC_INSPECTION_REPORT = 43;
    public static int EMERGENCY_LIGHTING_COMPLETION_SMALL = 59;



    public static int DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT = 57;
    public static int DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT = 95;

    public static int IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT = 58;
    public static int EMERGENCY_LIGHTING_COMPLETION_LARGE = 6;

    public static int EMERGENCY_LIGHTING_DEVICE_LIST = 84;
    public static int EMERGENCY_LIGHTING_SITE_COMPLIANCE = 86;
    public static int EMERGENCY_LIGHTING_SERVICE_REPORT = 83;
    public static int CUSTOM_EMERGENCY_LIGHTING_DEVICE_LIST_1 = 94;
    public static int CUSTOM_ENGINEERS_REPORT_SHEET_1 = 87;
    public static int CUSTOM_ENGINEERS_REPORT_SHEET_2 = 93;

    public static int INTRUDER_ALARM_COMPLETION_CERT = 80;
    public static int INTRUDER_ALARM_MAINTENANCE_REPORT = 81;
    public static int DOM_MINOR_INSTALLATION_MULTIPLE_WORKS = 78;
    public static int IND_MINOR_INSTALLATION_MULTIPLE_WORKS = 79;
    public static int FIRE_ALARM_COMMISSIONING = 14;
    public static int FIRE_ALARM_INSTALLATION = 13;
    public static int FIRE_ALARM_DWELLINGS = 12;
    public static int FIRE_ALARM_VERIFICATION = 16;
    public static int FIRE_ALARM_ACCEPTANCE = 15;
    public static int FIRE_ALARM_MODIFICATION = 26;
    public static int FIRE_ALARM_DESIGN = 17;
    public static int FIRE_ALARM_INSPECTION = 18;
    public static int FIRE_ALARM_DEVICE_LIST = 85;

    public static int SORT_BY_APP_APPID = 0;
    public static int SORT_BY_APP_TESTDATE = 1;
    public static int SORT_BY_APP_SITE = 2;
    public static int SORT_BY_APP_DESCRIPTION = 3;
    public static int SORT_BY_APP_LOCATION = 4;
    public static int SORT_BY_APP_SERIALNUMBER = 5;
    public static int SORT_BY_APP_RETESTPERIOD = 6;
    public static int SORT_BY_APP_RETESTDATE = 7;
    public static int SORT_BY_APP_STATUS = 8;

    public static int DB_SCHEDULE = 99;

    // Reference items
    public static int REFERENCE_MAXIMUM_ZS = 100;
    public static int REFERENCE_REFERENCE_METHOD = 101;
    public static int REFERENCE_ACTUAL_CSA = 102;
    public static int REFERENCE_EQUIPMENT_REGISTER = 103;
    public static int REFERENCE_REPAIR_REGISTER = 104;
    public static int REFERENCE_FAULTY_EQUIPMENT_REGISTER = 105;

    // Settings
    public static String DEFAULT_TEST_VOLTAGE = "500";
    public static String DEFAULT_INSULATION_RESISTANCE = "> 200";
    public static String LISTS_VERSION = "3.5";

    public static final String ACCOUNT_PREFS_NAME = "prefs";

    /**
     * Shared static state for the whole process.
     */
    public static ItemStartup m_tStartup = null;

    /**
     * The stored access token, or null when none has been saved.
     */
    public static String GetDropboxSession(Context m_Context) {

        SharedPreferences mPrefs = m_Context.getSharedPreferences(ACCOUNT_PREFS_NAME, 0);
        String sessionData = mPrefs.getString("access-token", null);
        if (sessionData != null) {
            return sessionData;
        }
        return null;
    }

    public static int GetDipToPixels(float dipValue, Context m_Context) {
        DisplayMetrics metrics = m_Context.getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values, e.g.
        // 10dp at density 1.5 gives 15.5 and then 15.
        float fpixels = metrics.density * dipValue + 0.5f;
        return (int) fpixels;
    }

    public static void HideKeyboard2(View theView, Context m_Context) {
        InputMethodManager imm = (InputMethodManager) m_Context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(theView.getApplicationWindowToken(), 0);
    }

    /**
     * Returns "" when the package info lookup fails.
     */
    public static String GetAppVersion(Context ctx) {
        PackageManager manager = ctx.getPackageManager();
        PackageInfo info;
        String version = "";
        try {
            info = manager.getPackageInfo(ctx.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;

    }

    public static String GetOSVersion(Context ctx) {

        return "Android" + Build.VERSION.RELEASE;
    }

    public static String GetAccountName(Context ctx) {
        return ReadSetting("Settings", "AccountName", "settings.xml", ctx);
    }

    public static String GetAccountEmail(Context ctx) {
        return ReadSetting("Settings", "AccountEmail", "settings.xml", ctx);
    }

    public static String GetAccountSerialNo(Context ctx) {
        return ReadSetting("Settings", "AccountSerialNo", "settings.xml", ctx);
    }

    /**
     * Tries Build.SERIAL first, then ANDROID_ID, then a UUID built from telephony ids. Each source
     * is skipped when it is empty or one of the listed constant values, and "unknown?" is returned
     * when no source qualifies.
     */
    public static String GetDeviceId(Context ctx) {

        String DevId = "";
        DevId = Build.SERIAL;
        if (DevId != null) {
            if (!DevId.equals("") && !DevId.toUpperCase(Locale.ENGLISH).equals("UNKNOWN") && !DevId.toUpperCase(Locale.ENGLISH).equals("0123456789ABCDEF")) {

                return DevId;
            }
        }

        DevId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID is dereferenced without a null check here, unlike Build.SERIAL above.
        if (!DevId.equals("") && !DevId.equals("9774d56d682e549c")) {
            if (!DevId.toUpperCase(Locale.ENGLISH).equals("0123456789ABCDEF")) {
                return DevId;
            }
        }

        // Fall back to an id built from the telephony identifiers
        if (ContextCompat.checkSelfPermission(ctx, android.Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {

            final TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);

            final String tmDevice, tmSerial, androidId;
            // Prefixing "" turns a null id into "null", so hashCode never fails and the UUID can
            // still be built.
            tmDevice = "" + tm.getDeviceId();
            tmSerial = "" + tm.getSimSerialNumber();

            androidId = "" + android.provider.Settings.Secure.getString(ctx.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            // The high 64 bits come from the ANDROID_ID hash and the low 64 bits pack the device
            // id hash into the upper 32 bits with the SIM serial hash in the lower 32.
            UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
            String deviceId = deviceUuid.toString();
            return deviceId;

        }
        return "unknown?";
    }

    public static String GetAccountLastActivated(Context ctx) {
        return ReadSetting("Settings", "AccountDateActivated", "settings.xml", ctx);
    }

    /**
     * True only when the account is active, not expired, and was validated fewer than
     * AccountReactivate days ago, with a default of 30 days. A missing validation date returns
     * false, but an unparseable one falls through to true.
     */
    public static boolean GetAccountValidatedRecently(Context ctx) {
        if (!GetAccountActive(ctx)) {
            return false;
        }
        if (GetAccountExpired(ctx)) {
            return false;
        }

        int iReactivateDays = 30;
        String strDays = ReadSetting("Settings", "AccountReactivate", "settings.xml", ctx);
        if (!strDays.equals("")) {
            // A non-numeric setting parses to 0, which makes every validation look too old and so
            // returns false.
            iReactivateDays = StringToInt(strDays);
        }

        Calendar c;
        String LastValidatedDate = ReadSetting("Settings", "AccountLastValidated", "settings.xml", ctx);
        if (LastValidatedDate.equals("")) {
            return false;
        }

        try {
            // Days since the account was last validated
            Date dt;
            c = Calendar.getInstance();
            long lMillisToday = c.getTimeInMillis();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
            dt = sdf.parse(LastValidatedDate);
            long lMillisDate = dt.getTime();
            // Whole days, truncated toward zero, e.g. 47 hours counts as 1 day. A validation date
            // in the future gives 0 or a negative count and passes the check.
            long dayCount = (lMillisToday - lMillisDate) / (24 * 60 * 60 * 1000);

            if (dayCount >= iReactivateDays) {
                return false;
            }


        } catch (ParseException e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Truncates toward zero and returns 0 when the expiry date is empty or malformed, so 0 can
     * mean either less than a day left or unknown.
     */
    public static long GetAccountDaysRemaining(Context ctx) {
        String strExpires = ReadSetting("Settings", "AccountExpires", "settings.xml", ctx);
        Calendar c;
        long daysDiff = 0;
        try {
            c = Calendar.getInstance();
            long lMillisToday = c.getTimeInMillis();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            Date strDate = sdf.parse(strExpires);
            long diff = strDate.getTime() - lMillisToday;
            daysDiff = diff / (24 * 60 * 60 * 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return daysDiff;
    }

    /**
     * The account counts as active only when it is flagged as activated, has no expiry of
     * 01/01/2099, and was activated with the same versionName as the running app. After an app
     * update this returns false until the stored version matches again.
     */
    public static boolean GetAccountActive(Context ctx) {
        String AccountExpiry = ReadSetting("Settings", "AccountExpires", "settings.xml", ctx);
        if (AccountExpiry.equals("01/01/2099")) {
            return false;
        }

        if (ReadSetting("Settings", "AccountActivated", "settings.xml", ctx).equals("1")) {
            String strVersion = ReadSetting("Settings", "AccountVersion", "settings.xml", ctx);
            String strAppVersion = GetAppVersion(ctx);
            if (!strVersion.equals(strAppVersion)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * The stored flag is checked first so an account stays expired once marked, even if the clock
     * is later set back.
     */
    public static boolean GetAccountExpired(Context ctx) {

        if (ReadSetting("Settings", "AccountExpired", "settings.xml", ctx).equals("1")) {
            return true;
        }

        String AccountExpiry = ReadSetting("Settings", "AccountExpires", "settings.xml", ctx);
        // An expiry of 01/01/2099 is treated as expired here and as inactive in GetAccountActive.
        if (AccountExpiry.equals("01/01/2099")) {
            return true;
        }

        Calendar c;
        try {
            c = Calendar.getInstance();
            long lMillisToday = c.getTimeInMillis();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            Date strDate = sdf.parse(AccountExpiry);
            long diff = strDate.getTime() - lMillisToday;
            long daysDiff = diff / (24 * 60 * 60 * 1000);
            // Integer division truncates toward zero, so the account is marked expired only once
            // the expiry midnight is a full day past. With an expiry of 10/05 at 00:00, a check at
            // 23:00 on 10/05 gives -23h, i.e. 0 days, and is not expired yet.
            if (daysDiff < 0) {
                // Persisting the flag makes the expiry stick for later checks.
                WriteSetting("Settings", "AccountExpired", "1", "settings.xml", ctx);
                return true;
            }
        } catch (ParseException e) {
        }
        return false;
    }

    public static void DebugPrint(String strMsg) {
        System.out.println(strMsg);
    }

    /**
     * These parsers trim the input and return 0 for malformed or out-of-range text. A null
     * argument throws before the try block.
     */
    public static long StringToLong(String strNumber) {
        long returnVal = 0;
        try {
            returnVal = Long.valueOf(strNumber.trim());
        } catch (NumberFormatException nfe) {
        }
        return returnVal;
    }

    public static int StringToInt(String strNumber) {
        int returnVal = 0;
        try {
            returnVal = Integer.parseInt(strNumber.trim());
        } catch (NumberFormatException nfe) {
        }
        return returnVal;
    }

    public static float StringToFloat(String strNumber) {
        float returnVal = 0;
        try {
            returnVal = Float.parseFloat(strNumber.trim());
        } catch (NumberFormatException nfe) {
        }
        return returnVal;
    }

    public static double StringToDouble(String strNumber) {
        double returnVal = 0;
        try {
            returnVal = Double.parseDouble(strNumber.trim());
        } catch (NumberFormatException nfe) {
        }
        return returnVal;
    }

    /**
     * Returns "1" when the value has no digits, including the empty string. Otherwise it adds one
     * to the trailing run of digits and keeps the original width, e.g. "A009" gives "A010", "007"
     * gives "008" and "99" gives "100". A value ending in a letter, such as "12A", has no trailing
     * digits, so "" parses to 0 and "12A1" is returned.
     */
    public static String GetNextNumber(String strCurrentVal) {

        boolean bIsNumber = false;

        for (int iPos = 0; iPos < strCurrentVal.length(); ++iPos) {
            if (Character.isDigit(strCurrentVal.charAt(iPos))) {
                bIsNumber = true;
                break;
            }
        }

        // Not so easy to figure out the next number for a string
        if (!bIsNumber) {
            return "1";
        }

        // Check for non numeric characters in string
        bIsNumber = false;
        for (int iPos = 0; iPos < strCurrentVal.length(); ++iPos) {
            if (!Character.isDigit(strCurrentVal.charAt(iPos))) {
                bIsNumber = true;
                break;
            }
        }

        // Mixed field: increment the trailing digits
        if (bIsNumber) {
            long newVal = 0;

            // Split into 2 parts and add one to numeric component
            int iPos;
            String strChars = "";
            String strNumeric = "";

            for (iPos = strCurrentVal.length() - 1; iPos > -1; --iPos) {
                if (Character.isDigit(strCurrentVal.charAt(iPos)) == false) {
                    break;
                }
            }
            strChars = strCurrentVal.substring(0, iPos + 1);
            strNumeric = strCurrentVal.substring(iPos + 1);
            newVal = Common.StringToLong(strNumeric) + 1;
            strNumeric = String.valueOf(newVal);
            StringBuilder strValue = new StringBuilder(strNumeric);
            // Pads back to the width of the old digit run so leading zeros survive the increment;
            // a longer result such as "A99" to "A100" is never trimmed.
            while (strValue.length() < strCurrentVal.substring(iPos + 1).length()) {
                strValue.insert(0, "0"); // pad with leading zero
            }

            return strChars + strValue.toString();
        } else {

            // Numeric field: just add 1 to the number
            long newVal = 0;

            String strNumeric = "";

            // Digits only, so StringToLong parses the value unless it overflows a long, in which
            // case it yields 0 and the result becomes "1" padded to the old width.
            newVal = Common.StringToLong(strCurrentVal) + 1;
            strNumeric = String.valueOf(newVal);
            StringBuilder strValue = new StringBuilder(strNumeric);
            while (strValue.length() < strCurrentVal.length()) {
                strValue.insert(0, "0"); // pad with leading zero
            }

            return strValue.toString();
        }
    }

    /**
     * Percent-encodes only these six characters; all other characters, including '%', are left
     * unchanged.
     */
    public static String FormatURL(String strURL) {
        strURL = strURL.replace(" ", "%20");
        strURL = strURL.replace(",", "%2C");
        strURL = strURL.replace("(", "%28");
        strURL = strURL.replace(")", "%29");
        strURL = strURL.replace("*", "%2A");
        strURL = strURL.replace("+", "%2B");
        return strURL;
    }

    /**
     * Converts "yyyy-MM-dd" to "dd/MM/yyyy", e.g. "2020-03-07" becomes "07/03/2020". Input that
     * does not parse is returned as-is.
     */
    public static String GetDateDBtoUK(String strCurrentDate) {
        // Convert from database date
        Date dt;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            dt = sdf.parse(strCurrentDate);
            sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            strCurrentDate = sdf.format(dt);
        } catch (ParseException e) {
        }
        return strCurrentDate;
    }

    /**
     * An empty input returns today's date. Otherwise "yyyyMMdd" is converted to "dd/MM/yyyy", and
     * unparseable input is returned unchanged.
     */
    public static String GetDateUK(String strCurrentDate) {
        if (strCurrentDate.equals("")) {
            Calendar c;

            c = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

            Date dt = c.getTime();
            strCurrentDate = sdf.format(dt);
            return strCurrentDate;
        }
        try {
            // Convert from database date
            Date dt;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
            dt = sdf.parse(strCurrentDate);
            sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            strCurrentDate = sdf.format(dt);
            return strCurrentDate;
        } catch (ParseException e) {
        }

        return strCurrentDate;
    }

}
