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
import android.content.res.AssetManager;
import android.os.Environment;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import org.w3c.dom.Node;
import org.w3c.dom.Element;
import org.w3c.dom.Text;
import org.w3c.dom.NodeList;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;

/**
 * Holds no instance state: every member is static, so callers use Common.X and a change to any
 * static field is seen by the whole process. The code fields are public and not final, so they are
 * read at run time rather than folded in as compile-time constants, and reassigning one would
 * change every comparison made against it.
 */
public class Common {

    /**
     * Earthing system codes read by GetWarningEarthFaultLoop. NONE, and any value other than the
     * three that follow, yields no warning there. They form their own small range and reuse
     * numbers such as 1 and 2 that also appear among the form codes, so the two kinds of code must
     * not be mixed up.
     */
    public static int SYSTEMTYPE_NONE = 0;

    public static int SYSTEMTYPE_TNS = 1;

    public static int SYSTEMTYPE_TNCS = 2;

    /**
     * TT is the only system whose warning limit in GetWarningEarthFaultLoop is in the hundreds
     * (200), against 0.8 for TN-S and 0.35 for TN-C-S.
     */
    public static int SYSTEMTYPE_TT = 3;


    /**
     * Continuation sheet codes share one integer range with the certificate codes declared further
     * down. Across all form, schedule and reference codes in this class no two values are equal,
     * which the == chains in GetPageCount and GetShortCircuitCapacity depend on.
     * GetShortCircuitCapacity puts this code in the domestic group, so a Type B breaker reports 6
     * for it.
     */
    public static int CONTINUATION_DB_DOMESTIC = 2;

    /**
     * GetPageCount has no branch for this code, so it falls through to the final else and reports
     * 0 pages.
     */
    public static int CONTINUATION_BREAKDOWN_HISTORY = 40;


    /**
     * Paired with CONTINUATION_DB_DOMESTIC: GetPageCount gives both two pages, but only the
     * domestic code is in the domestic group of GetShortCircuitCapacity, so a Type B breaker
     * reports 10 for this one.
     */
    public static int CONTINUATION_DB_INDUSTRIAL = 10;


    /**
     * The deviations, observations and general comments sheets each report two pages from
     * GetPageCount.
     */
    public static int CONTINUATION_DEVIATIONS = 20;


    public static int CONTINUATION_OBSERVATIONS = 8;

    public static int CONTINUATION_GENERAL_COMMENTS = 9;

    /**
     * The 999 and 1000-series codes sit far above the highest form code, 95, so new forms numbered
     * below 999 do not collide with them. None of these four codes has a GetPageCount branch, so
     * each reports 0 pages.
     */
    public static int CONTINUATION_OBSERVATIONSDB = 999;

    public static int CONTINUATION_ATTACHMENTS = 1000;


    public static int CONTINUATION_ATTACHMENTSDB = 1001;

    public static int CONTINUATION_GUIDANCE_NOTE = 1002;


    /**
     * The additional supply, compliance checklist and chimney risk checklist codes have no
     * GetPageCount branch and report 0 pages, while the appliances and defects sheet reports 3.
     */
    public static int CONTINUATION_ADDITIONAL_SUPPLY = 31;

    public static int CONTINUATION_COMPLIANCE_CHECKLIST = 56;

    public static int CONTINUATION_CHIMNEY_RISK_ASSESS_CHECKLIST = 55;

    public static int CONTINUATION_APPLIANCES_AND_DEFECTS = 33;


    /**
     * Certificate codes are not grouped by value: related forms are spread out, for example this
     * domestic installation certificate is 1 while the domestic condition reports are 57 and 95.
     * GetPageCount gives this form 10 pages when the version string is exactly 17.3 and 9 for any
     * other string.
     */
    public static int DOM_ELECTRICAL_INSTALLATION_CERTIFICATE = 1;

    /**
     * GAS-prefixed codes are spread from 23 to 92. Every one of them except
     * GAS_MINOR_ELECTRICAL_INSTALLATION_WORKS (25) has a branch in GetPageCount, so that one alone
     * reports 0 pages.
     */
    public static int GAS_SERVICEMAINTENANCE_CHECK_LIST = 32;

    public static int GAS_INSTALLATION_SAFETY_REPORT = 34;

    /**
     * Minor works certificates, domestic here and industrial at 11, get 6 pages for version 17.3
     * and 7 for any other version string. That is the opposite way round from the full
     * installation certificates, which gain a page at 17.3.
     */
    public static int DOM_MINOR_ELECTRICAL_INSTALLATION_WORKS = 4;

    /**
     * The MOD22xx codes, 41 to 53, have no branch in GetPageCount, so every one of them reports 0
     * pages.
     */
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


    /**
     * The transportable installation codes, 37 and 38, report 0 pages from GetPageCount because
     * neither has a branch there.
     */
    public static int TRANSPORTABLE_ELECTRICAL_INSTALLATION_CERT = 37;

    public static int TRANSPORTABLE_PERIODIC_INSPECTION_REPORT = 38;

    /**
     * Reports 9 pages in GetPageCount, the same count as the full certificates at versions other
     * than 17.3.
     */
    public static int DOM_VISUAL_INSPECTION_REPORT = 21;

    /**
     * Reports 5 pages in GetPageCount. The SORT_BY_APP keys further down are a separate numbering
     * and are not form codes.
     */
    public static int PORTABLE_APPLIANCE_TEST_REPORT = 29;

    public static int EMERGENCY_LIGHTING_PERIODIC_INSPECTION = 27;


    /**
     * Reports 5 pages in GetPageCount, like the PAT report and the fire extinguisher report.
     */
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

    /**
     * Solar PV codes cover 60 to 64 plus 88 and 89. The client handover pack checklist at 64 is
     * the only one without a GetPageCount branch, so it reports 0.
     */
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

    /**
     * Treated like the domestic certificate in GetPageCount: 10 pages for version 17.3 and 9
     * otherwise.
     */
    public static int IND_ELECTRICAL_INSTALLATION_CERTIFICATE = 5;

    public static int MOD2203_PERIODIC_INSPECTION_REPORT = 43;

    /**
     * The small emergency lighting completion form reports 7 pages and the large one, code 6,
     * reports 10.
     */
    public static int EMERGENCY_LIGHTING_COMPLETION_SMALL = 59;




    /**
     * Both condition report variants (57 and 95) get 10 pages whatever the version, and both count
     * as domestic in GetShortCircuitCapacity, so a Type B breaker reports 6 for them.
     */
    public static int DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT = 57;

    public static int DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT = 95;


    /**
     * Outside the domestic group of GetShortCircuitCapacity, so a Type B breaker reports 10 for
     * the industrial condition report.
     */
    public static int IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT = 58;

    public static int EMERGENCY_LIGHTING_COMPLETION_LARGE = 6;


    /**
     * The device list reports 5 pages, site compliance 7 and the service report 6.
     * CUSTOM_EMERGENCY_LIGHTING_DEVICE_LIST_1 has no branch and reports 0.
     */
    public static int EMERGENCY_LIGHTING_DEVICE_LIST = 84;

    public static int EMERGENCY_LIGHTING_SITE_COMPLIANCE = 86;

    public static int EMERGENCY_LIGHTING_SERVICE_REPORT = 83;

    public static int CUSTOM_EMERGENCY_LIGHTING_DEVICE_LIST_1 = 94;

    /**
     * The two custom engineers' report sheets are enabled per account by GetCertificateEnabled,
     * and GetPageCount gives them 7 and 8 pages.
     */
    public static int CUSTOM_ENGINEERS_REPORT_SHEET_1 = 87;

    public static int CUSTOM_ENGINEERS_REPORT_SHEET_2 = 93;


    /**
     * The intruder alarm codes, 80 and 81, have no GetPageCount branch and report 0 pages.
     */
    public static int INTRUDER_ALARM_COMPLETION_CERT = 80;

    public static int INTRUDER_ALARM_MAINTENANCE_REPORT = 81;

    /**
     * Multiple-works minor installation forms, domestic and industrial, both report 7 pages
     * regardless of version.
     */
    public static int DOM_MINOR_INSTALLATION_MULTIPLE_WORKS = 78;

    public static int IND_MINOR_INSTALLATION_MULTIPLE_WORKS = 79;

    /**
     * Every fire alarm code has a GetPageCount branch. The inspection form is the longest at 8
     * pages, and the device list is the shortest at 5.
     */
    public static int FIRE_ALARM_COMMISSIONING = 14;

    public static int FIRE_ALARM_INSTALLATION = 13;

    public static int FIRE_ALARM_DWELLINGS = 12;

    public static int FIRE_ALARM_VERIFICATION = 16;

    public static int FIRE_ALARM_ACCEPTANCE = 15;

    public static int FIRE_ALARM_MODIFICATION = 26;

    public static int FIRE_ALARM_DESIGN = 17;

    public static int FIRE_ALARM_INSPECTION = 18;

    public static int FIRE_ALARM_DEVICE_LIST = 85;


    /**
     * Sort keys are a separate 0 to 8 range that overlaps the form codes numerically. A sort key
     * passed where a form code is expected would match a form such as 1 or 2 without any error.
     */
    public static int SORT_BY_APP_APPID = 0;

    public static int SORT_BY_APP_TESTDATE = 1;

    public static int SORT_BY_APP_SITE = 2;

    public static int SORT_BY_APP_DESCRIPTION = 3;

    public static int SORT_BY_APP_LOCATION = 4;

    public static int SORT_BY_APP_SERIALNUMBER = 5;

    public static int SORT_BY_APP_RETESTPERIOD = 6;

    public static int SORT_BY_APP_RETESTDATE = 7;

    public static int SORT_BY_APP_STATUS = 8;


    /**
     * Sits between the highest form code, 95, and the reference item codes that start at 100.
     * GetPageCount has no branch for it.
     */
    public static int DB_SCHEDULE = 99;


    // Reference items
    public static int REFERENCE_MAXIMUM_ZS = 100;

    /**
     * The reference table codes run from 100 to 105, directly after DB_SCHEDULE.
     */
    public static int REFERENCE_REFERENCE_METHOD = 101;

    public static int REFERENCE_ACTUAL_CSA = 102;

    public static int REFERENCE_EQUIPMENT_REGISTER = 103;

    public static int REFERENCE_REPAIR_REGISTER = 104;

    public static int REFERENCE_FAULTY_EQUIPMENT_REGISTER = 105;


    // Settings
    public static String DEFAULT_TEST_VOLTAGE = "500";

    /**
     * Held as display text that includes the comparison sign. Passing it to StringToDouble yields
     * 0, because Double.parseDouble rejects the leading character.
     */
    public static String DEFAULT_INSULATION_RESISTANCE = "> 200";

    /**
     * SetupDefaultSettings compares this value with the ListsVersion stored in settings.xml.
     * Changing it makes the next call rebuild lists.xml from scratch, which drops any items that
     * UpdateList had appended to groups kept in that file.
     */
    public static String LISTS_VERSION = "3.5";


    /**
     * Name of the private SharedPreferences file read by GetDropboxSession. It is the only final
     * field in the class.
     */
    public static final String ACCOUNT_PREFS_NAME = "prefs";


    /**
     * Process-wide holder that starts as null. No member of this class assigns or reads it, so
     * whatever code sets it decides its lifetime.
     */
    public static ItemStartup m_tStartup = null;


    /**
     * Reads the access-token entry from the private preferences file (mode 0 is
     * Context.MODE_PRIVATE) and returns it. The result is null when nothing was stored.
     */
    public static String GetDropboxSession(Context m_Context) {

        SharedPreferences mPrefs = m_Context.getSharedPreferences(ACCOUNT_PREFS_NAME, 0);
        String sessionData = mPrefs.getString("access-token", null);
        if (sessionData != null) {
            return sessionData;
        }
        return null;
    }


    /**
     * Scales by the display density and adds 0.5 before the int cast, so the truncation rounds to
     * the nearest pixel for non-negative input. For example, 10 dip at density 2.75 gives 27.5 +
     * 0.5 = 28.0, which becomes 28.
     */
    public static int GetDipToPixels(float dipValue, Context m_Context) {
        DisplayMetrics metrics = m_Context.getResources().getDisplayMetrics();
        float fpixels = metrics.density * dipValue + 0.5f;
        return (int) fpixels;
    }


    /**
     * Asks the input method service to hide the soft keyboard attached to the view's application
     * window. The flag 0 requests no special hide conditions.
     */
    public static void HideKeyboard2(View theView, Context m_Context) {
        InputMethodManager imm = (InputMethodManager) m_Context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(theView.getApplicationWindowToken(), 0);
    }


    /**
     * Returns the versionName declared for this package. If the package lookup fails, the stack
     * trace is printed and the empty string is returned. GetAccountActive compares this value with
     * the stored AccountVersion, so installing a new version makes the account count as inactive
     * until AccountVersion is written again.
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


    /**
     * Joins the prefix and the release with no space, so a release of 13 gives Android13. The
     * context argument is not used.
     */
    public static String GetOSVersion(Context ctx) {

        return "Android" + Build.VERSION.RELEASE;
    }


    /**
     * The account getters each read one key from the Settings group of settings.xml through
     * ReadSetting. They therefore return the empty string when that file is absent or cannot be
     * opened.
     */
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
     * Tries three identifier sources in turn: the hardware serial, the secure ANDROID_ID setting
     * and, only when READ_PHONE_STATE is granted, a UUID derived from telephony values. If none of
     * them applies, the literal text unknown? is returned.
     */
    public static String GetDeviceId(Context ctx) {

        String DevId = "";
        DevId = Build.SERIAL;
        if (DevId != null) {
            // The serial is upper-cased with an English locale before the literal comparisons, so
            // lowercase forms of those values are rejected too. An empty serial is also skipped
            // and control falls through to ANDROID_ID.
            if (!DevId.equals("") && !DevId.toUpperCase(Locale.ENGLISH).equals("UNKNOWN") && !DevId.toUpperCase(Locale.ENGLISH).equals("0123456789ABCDEF")) {

                return DevId;
            }
        }

        DevId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Unlike the serial check, the first literal here is compared case-sensitively, and only
        // the second comparison upper-cases the value first.
        if (!DevId.equals("") && !DevId.equals("9774d56d682e549c")) {
            if (!DevId.toUpperCase(Locale.ENGLISH).equals("0123456789ABCDEF")) {
                return DevId;
            }
        }

        // Fall back to an id built from the telephony identifiers
        if (ContextCompat.checkSelfPermission(ctx, android.Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {

            // The telephony fallback runs only after the permission check passes; without it the
            // method returns unknown?.
            final TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);

            final String tmDevice, tmSerial, androidId;
            // Prefixing with an empty string turns a null identifier into the text null, so
            // hashCode is never called on a null reference and a device with no SIM still yields a
            // repeatable value.
            tmDevice = "" + tm.getDeviceId();
            tmSerial = "" + tm.getSimSerialNumber();

            androidId = "" + android.provider.Settings.Secure.getString(ctx.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            // The UUID's high 64 bits are the ANDROID_ID hash widened from int. Its low 64 bits
            // put the device id hash in the upper half and OR in the SIM serial hash, so the same
            // three inputs always produce the same id string.
            UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
            String deviceId = deviceUuid.toString();
            return deviceId;

        }
        return "unknown?";
    }


    /**
     * Returns the stored activation text as written; no date parsing or format check is applied
     * here.
     */
    public static String GetAccountLastActivated(Context ctx) {
        return ReadSetting("Settings", "AccountDateActivated", "settings.xml", ctx);
    }


    /**
     * Returns true only when the account is active, not expired, and was last validated fewer than
     * the reactivation period's days ago. Because GetAccountExpired runs first, this check may
     * also write AccountExpired=1 to settings.xml as a side effect.
     */
    public static boolean GetAccountValidatedRecently(Context ctx) {
        if (!GetAccountActive(ctx)) {
            return false;
        }
        if (GetAccountExpired(ctx)) {
            return false;
        }

        // Defaults to 30 days when AccountReactivate is empty. A non-numeric value parses to 0
        // through StringToInt, and any validation in the past then counts as too old, because
        // dayCount is at least 0.
        int iReactivateDays = 30;
        String strDays = ReadSetting("Settings", "AccountReactivate", "settings.xml", ctx);
        if (!strDays.equals("")) {
            iReactivateDays = StringToInt(strDays);
        }

        Calendar c;
        String LastValidatedDate = ReadSetting("Settings", "AccountLastValidated", "settings.xml", ctx);
        // With no recorded validation the account never counts as recently validated, even when it
        // is active and unexpired.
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
            // Integer division truncates, so 29 days and 23 hours count as 29 days. With the
            // default of 30, a validation made 40 days ago gives 40 >= 30 and the method returns
            // false.
            long dayCount = (lMillisToday - lMillisDate) / (24 * 60 * 60 * 1000);

            if (dayCount >= iReactivateDays) {
                return false;
            }


        } catch (ParseException e) {
            // If the stored timestamp is not in the yyyyMMddHHmmss form written by
            // UpdateAccountInfo, the stack trace is printed and the method falls through to true.
            e.printStackTrace();
        }

        return true;
    }


    /**
     * Parses AccountExpires as dd/MM/yyyy, which becomes midnight at the start of that day in the
     * device's default time zone, and divides the gap to now by one day. Division truncates toward
     * zero: an expiry 12 hours ahead gives 0, and a gap of 36 hours in the past gives -1. An empty
     * or unparseable value leaves the result at 0.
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
     * The reserved expiry string compared here marks the account as not active whatever the other
     * flags say. Otherwise AccountActivated must be exactly 1 and the stored AccountVersion must
     * equal the running app's versionName.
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
     * Checks the stored flag first, then the same reserved expiry string GetAccountActive uses,
     * then the real date. Once a date check finds the account expired, the flag is written, so
     * later calls return at the first test. Only UpdateAccountInfo and UpdateAccountInfoNEW reset
     * the flag to 0.
     */
    public static boolean GetAccountExpired(Context ctx) {

        if (ReadSetting("Settings", "AccountExpired", "settings.xml", ctx).equals("1")) {
            return true;
        }

        String AccountExpiry = ReadSetting("Settings", "AccountExpires", "settings.xml", ctx);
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
            // Truncation toward zero keeps daysDiff at 0 for up to a full day past the parsed
            // midnight. The account therefore counts as expired only from the midnight that ends
            // the expiry day.
            long daysDiff = diff / (24 * 60 * 60 * 1000);
            if (daysDiff < 0) {
                WriteSetting("Settings", "AccountExpired", "1", "settings.xml", ctx);
                return true;
            }
        } catch (ParseException e) {
        }
        return false;
    }


    /**
     * Writes to standard output; nothing in the class routes these messages elsewhere.
     */
    public static void DebugPrint(String strMsg) {
        System.out.println(strMsg);
    }


    /**
     * The four parsers trim first and return 0 for text the number parser rejects, so an empty
     * string, 12a or a value beyond the type's range all give 0; for StringToInt, 2147483648
     * becomes 0. A null argument is not covered: trim() throws NullPointerException, which the
     * catch does not handle.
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


    /**
     * Float.parseFloat also accepts forms such as 1e3 and NaN, so those parse to 1000 and NaN
     * rather than the fallback 0.
     */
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
     * Builds the next value in a numbering sequence. Input with no digit restarts at 1. Input made
     * only of digits is incremented and left-padded to its old width. Mixed input has only its
     * trailing digits incremented. Examples: ABC gives 1, 0099 gives 0100, 999 gives 1000,
     * CERT-007 gives CERT-008.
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
        // The flag is reused here with the opposite meaning: after this loop it is true when the
        // string contains at least one non-digit character.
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

            // Walks back from the end to the last non-digit, so iPos marks where the trailing
            // number starts. For -5, iPos stops on the minus sign and the result is -6.
            for (iPos = strCurrentVal.length() - 1; iPos > -1; --iPos) {
                if (Character.isDigit(strCurrentVal.charAt(iPos)) == false) {
                    break;
                }
            }
            strChars = strCurrentVal.substring(0, iPos + 1);
            // When the string ends in a non-digit, such as A12B, the numeric part is empty.
            // StringToLong then gives 0, the new number is 1 with no padding, and the result is
            // A12B1.
            strNumeric = strCurrentVal.substring(iPos + 1);
            newVal = Common.StringToLong(strNumeric) + 1;
            strNumeric = String.valueOf(newVal);
            StringBuilder strValue = new StringBuilder(strNumeric);
            // Pads to the width of the old numeric part only. A carry that adds a digit, as with
            // X99 to X100, keeps the longer number.
            while (strValue.length() < strCurrentVal.substring(iPos + 1).length()) {
                strValue.insert(0, "0"); // pad with leading zero
            }

            return strChars + strValue.toString();
        } else {

            // Numeric field: just add 1 to the number
            long newVal = 0;

            String strNumeric = "";

            // A digit string beyond long range parses to 0, so the result becomes 1 padded with
            // zeros to the old width.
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
     * Percent-encodes only these six characters; a percent sign already in the input is left as it
     * is. No replacement produces any of the six characters, so the order of the calls does not
     * change the result: a b,c becomes a%20b%2Cc.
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
     * Converts a yyyy-MM-dd value to dd/MM/yyyy and returns unparseable input unchanged.
     * SimpleDateFormat is lenient by default, so an out-of-range month such as 13 rolls into the
     * next year instead of failing, and text after the date is ignored.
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
     * An empty argument returns today's date in dd/MM/yyyy. Otherwise a yyyyMMdd value is
     * converted to that form, and any other text is returned unchanged. UpdateAccountInfo uses
     * this so the stored expiry matches the format that GetAccountExpired parses.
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

	
	/**
	 * The reverse of GetDateUK: dd/MM/yyyy text becomes yyyyMMdd, and text that does not parse is
	 * returned unchanged.
	 */
	public static String GetDateUS(String sDate)
	{
		try 
		{
			Date date = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).parse(sDate);
			sDate = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(date);
		} 
		catch (ParseException e) 
		{
		}
		
		return sDate;
	}
	
	
	/**
	 * Both the empty string and -1 mean no time recorded and give the empty string. A value such
	 * as 0930 becomes 09:30, and anything unparseable is returned unchanged.
	 */
	public static String GetTimeUK(String sTime)
	{
		if (sTime.equals("") || sTime.equals("-1")) return "";
		
		try 
		{
			Date date = new SimpleDateFormat("HHmm", Locale.ENGLISH).parse(sTime);
			sTime = new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(date);
		} 
		catch (ParseException e) 
		{
		}
		
		return sTime;
	}
	
	
	/**
	 * The reverse of GetTimeUK: 09:30 becomes 0930. Unlike GetTimeUK, it has no special case for
	 * -1, which fails to parse and is returned as it is.
	 */
	public static String GetTimeUS(String sTime)
	{
		if (sTime.equals("")) return "";
		
		try 
		{
			Date date = new SimpleDateFormat("HH:mm", Locale.ENGLISH).parse(sTime);
			sTime = new SimpleDateFormat("HHmm", Locale.ENGLISH).format(date);
		} 
		catch (ParseException e) 
		{
		}
		
		return sTime;
	}
	
	
	/**
	 * The yyyyMMdd form reads as an integer that grows with the date. GetCertificateFiltered
	 * relies on that ordering when it compares the first eight characters of stored dates.
	 */
	public static String GetDateToday()
	{
		Calendar cal = Calendar.getInstance();
		return new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(cal.getTime());
	}

	
	/**
	 * Fourteen-digit timestamp in the form GetAccountValidatedRecently parses; UpdateAccountInfo
	 * and UpdateAccountInfoNEW store it as AccountLastValidated. It starts with yyyyMMdd, so the
	 * certificate date filter can cut it to eight characters.
	 */
	public static String GetDateUpdatedOLD()
	{
		Calendar cal = Calendar.getInstance();
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(cal.getTime());
	}
		
	
	/**
	 * Same day format that GetDateDBtoUK reads back.
	 */
	public static String GetDateUpdatedDB()
	{
		Calendar cal = Calendar.getInstance();
		return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(cal.getTime());
	}
		

	/**
	 * Uses a 24-hour clock, so times sort correctly as text.
	 */
	public static String GetTimeUpdatedDB()
	{
		Calendar cal = Calendar.getInstance();
		return new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(cal.getTime());
	}
		

	/**
	 * Adds milliseconds for a 17-character value. Two calls within the same millisecond still
	 * return identical text.
	 */
	public static String GetDateCreated()
	{
		Calendar cal = Calendar.getInstance();
		return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ENGLISH).format(cal.getTime());
	}
	
	
	/**
	 * Adds the given years, which may be negative, to the current time and formats the result with
	 * the caller's pattern. Calendar.add keeps the date valid, so a 29 February start moves to the
	 * 28th in a non-leap target year.
	 */
	public static String GetDateAddYears(String sFormat, int iYears)
	{
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat(sFormat, Locale.ENGLISH);
		cal.add(Calendar.YEAR, iYears);
		return sdf.format(cal.getTime());
	}

	
	/**
	 * Gas is tested before PAT, so a package name that contains both markers gives 2. Every other
	 * package, including one with neither marker, gives 1.
	 */
	public static int GetProductGroupID(Context context)
	{
		if (IsGas(context)) return 2;
		else if (IsPAT(context)) return 3;
		else return 1;
	}

	
	/**
	 * Resolves the name inside the FileGetAppData folder. File.length returns 0 for an absent
	 * file, so a missing file and an empty file cannot be told apart by this result.
	 */
	public static long FileSize(String sFileName, Context context)
	{
		File fileObject = new File(FileGetAppData(context), sFileName);
		return fileObject.length();
	}

	
	/**
	 * Tests an asset by trying to open it from the APK's asset store. Any IOException, including
	 * not found, gives false.
	 */
	public static boolean FileExistsAsset(String sFileName, Context context)
	{
		AssetManager assetManager = context.getAssets();
		boolean bOK = false;
		
		try
		{
			assetManager.open(sFileName);
			bOK = true;
		} 
		catch (IOException e1) 
		{
			bOK = false;
		}
		
		return bOK;
	}

	
	/**
	 * Like FileSize, FileDelete and FileGetMD5Hash, this resolves the name against FileGetAppData.
	 * Because that folder depends on the storage state at the time of the call, the answer can
	 * change if the media is mounted or unmounted between calls.
	 */
	public static boolean FileExists(String sFileName, Context context)
	{
		File fileObject = new File(FileGetAppData(context), sFileName);
		return fileObject.exists();
	}

	
	/**
	 * Flattens a directory tree depth-first into a list of regular files; the directories
	 * themselves are never added. The folder must be an existing, readable directory, since
	 * listFiles returns null otherwise and the loop would throw.
	 */
	public static List<File> FileGetList(File folder)
	{
		List<File> files = new ArrayList<File>();
		for (File fileEntry : folder.listFiles())
		{
			if (fileEntry.isDirectory())
			{
				files.addAll(FileGetList(fileEntry));
			}
			else
			{
				files.add(fileEntry);
			}
		}
		return files;
	}

	
	/**
	 * Unlike the other file helpers, this takes full paths rather than names inside the app
	 * folder. FileOutputStream truncates an existing destination. Data moves in 1 KB chunks, and
	 * true is returned only if every read, write, flush and close completed; any exception is
	 * printed and gives false.
	 */
	public static boolean FileCopy(String sFileNameSrc, String sFileNameDest, Context context)
	{
	    byte[] buffer = new byte[1024];
	    boolean bOK = false;
	    FileInputStream fileIn=null;
	    FileOutputStream fileOut=null;
	        
		DebugPrint("CopyFile(" + sFileNameSrc + "," + sFileNameDest + ")");

		try
		{		
	        fileIn = new FileInputStream(sFileNameSrc);
	        fileOut = new FileOutputStream(sFileNameDest);
	        
	        while (true) 
            { 
            	int length = fileIn.read(buffer); 
            	
            	// read returns -1 at end of stream and returns 0 only for a zero-length buffer, so
            	// testing for length <= 0 ends the loop exactly at end of file.
            	if (length <= 0) {break;} 
            	
            	fileOut.write(buffer, 0, length); 
            } 
            
            fileOut.flush(); 
            fileOut.close(); 
            fileIn.close();
            bOK = true;
		}
		catch (Exception e)
		{
			System.out.println(e);
		}	
		
		return bOK;
	}

	
	/**
	 * Returns the part after the last forward slash, so a/b/c.pdf gives c.pdf. Null gives the
	 * empty string, and backslashes are not treated as separators.
	 */
	public static String FileGetName(String sFileName)
	{
		int iPos=0;
		
		if(sFileName == null) return "";	
		
		iPos = sFileName.lastIndexOf("/");
		
		if(iPos != -1)
		{
			sFileName = sFileName.substring(iPos+1);
		}

		return sFileName;
	}
	
	
	/**
	 * Drops the folder part and then the last extension, so a/b/c.tar.gz gives c.tar and .hidden
	 * gives the empty string. Unlike FileGetName, a null argument throws.
	 */
	public static String FileGetTitle(String sFileName)
	{
		int iPos=0;
		int iPosDot=0;
		
		iPos = sFileName.lastIndexOf("/");
		if(iPos != -1)
		{
			sFileName = sFileName.substring(iPos+1);
		}
		
		iPosDot = sFileName.lastIndexOf(".");
		if(iPosDot != -1)
		{
			sFileName = sFileName.substring(0, iPosDot);
		}
		
		return sFileName;
	}

	
	/**
	 * Returns the text before the first slash, so certificates/x/y.xml gives certificates. A path
	 * with a leading slash gives the empty string, and a name with no slash is returned whole.
	 */
	public static String FileGetRoot(String sFileName)
	{
		int iPos=0;
		
		iPos = sFileName.indexOf("/");
		
		if(iPos != -1)
		{
			sFileName = sFileName.substring(0, iPos);
		}	
		
		return sFileName;
	}
	
	
	/**
	 * Returns the text from the last dot onwards, dot included, so c.pdf gives .pdf. A name
	 * without a dot is returned whole rather than as the empty string, and because the search
	 * covers the whole path, a.b/c gives .b/c.
	 */
	public static String FileGetExtension(String sFileName)
	{
		int iPos=0;
		
		iPos = sFileName.lastIndexOf(".");
		
		if(iPos != -1)
		{
			sFileName = sFileName.substring(iPos);
		}	
		
		return sFileName;
	}
	
	
	/**
	 * Returns false without logging when the file is absent. Otherwise it returns File.delete's
	 * own result and logs the outcome with the full path.
	 */
	public static boolean FileDelete(String sFile, Context context)
	{
		boolean bIsDeleted = true;
		
    	File file = new File(FileGetAppData(context), sFile);
    	
    	if(!file.exists()) return false;
    	
    	bIsDeleted = file.delete();
    	
        if(bIsDeleted)
            DebugPrint("Deleteing 1: " + FileGetAppData(context) + "/" + sFile);
        else
            DebugPrint("Deleteing 0: " + FileGetAppData(context) + "/" + sFile);
    	
    	return bIsDeleted;
	}

	
	/**
	 * Chooses the storage root on every call. With mounted media it uses a folder on the public
	 * external storage whose name depends on IsGas and IsPAT, creating it if needed. Otherwise it
	 * falls back to the app's own external files folder. A failed mkdir is only logged, and the
	 * folder is returned anyway.
	 */
	public static File FileGetAppData(Context context)
	{
		File sdCard;
		File folder;

		String  state = Environment.getExternalStorageState();

		if (state.equals(Environment.MEDIA_MOUNTED)) 
		{
		    // We can read and write the media
			sdCard = Environment.getExternalStorageDirectory();
			
			String sFolder = "EasyCert";
			
			if(IsGas(context)) sFolder = "EasyGas";
			else if(IsPAT(context)) sFolder = "EasyPAT";
			
			folder = new File(sdCard, sFolder);
			
			if (!folder.exists())
			{
				if (!folder.mkdir()) 
				{
					Common.DebugPrint("ERROR creating folder: " + sFolder);
				}
			}
		} 
		else 
		{
			folder = context.getExternalFilesDir(null);
		}	
		
		return folder;
	}


	/**
	 * The temp folder always lives inside the app's own external files folder, not the public
	 * folder that FileGetAppData uses. When media is not mounted, the base folder itself is
	 * returned with no temp subfolder.
	 */
	public static File GetAppPathTemp(Context context)
	{
		File sdCard;
		File folder;

		String  state = Environment.getExternalStorageState();

		if (state.equals(Environment.MEDIA_MOUNTED)) 
		{
		    // We can read and write the media
			
			sdCard = context.getExternalFilesDir(null);
			
			folder = new File(sdCard, "temp");

			if (!folder.exists())
			{
				if (!folder.mkdir()) 
				{
					Common.DebugPrint("ERROR creating folder: \temp");
				}
			}
			
		} 
		else 
		{
			folder = context.getExternalFilesDir(null);
		}	
		
		return folder;
	}

	
	/**
	 * Streams the file in 1 KB chunks into an MD5 digest and returns 32 lowercase hex characters.
	 * Any exception, such as a missing file, returns the empty string.
	 */
	public static String FileGetMD5Hash(String sFile, Context context)
	{
		String sHash="";
		
		try 
		{
			InputStream fs = new FileInputStream(FileGetAppData(context) + "/" + sFile);
		    
		    byte[] buffer = new byte[1024];
	
	        MessageDigest complete = MessageDigest.getInstance("MD5");
	        int numRead;
	
	        do 
	        {
	            numRead = fs.read(buffer);
	            
	            if (numRead > 0) 
	            {
	                complete.update(buffer, 0, numRead);
	            }
	        } 
	        while (numRead != -1);
	
	        fs.close();
	        
	        byte[] b = complete.digest();
	        
	        for (int i = 0; i < b.length; i++) 
	        {
	            // Adding 0x100 before formatting makes every byte three hex digits long, and
	            // substring(1) then keeps the last two, which preserves a leading zero. Byte 0x0a
	            // gives 10 + 256 = 266, written 10a, and is kept as 0a.
	            sHash += Integer.toString((b[i] & 0xff) + 0x100, 16).substring(1);
	        }
		} 
		catch (Exception e) 
		{
			
		}	

		return sHash;
	}

	
	/**
	 * Returns the empty string when the file is absent or fails to open; otherwise it returns the
	 * named child of the first element that matches //sGroup anywhere in the document.
	 * WriteSetting stores values under the root whatever group it is given, so reads only see them
	 * when sGroup names that root, as with Settings in settings.xml.
	 */
	public static String ReadSetting(String sGroup, String sName, String sFile, Context context)
	{
		String sValue = "";
		
		if(!FileExists(sFile, context)) return sValue;
		
		XMLHandler xmlHandler = new XMLHandler(context);
		
		if(!xmlHandler.OpenFile(sFile)) return sValue;
		
		Node nodeGroup;
		
		nodeGroup = xmlHandler.getNodeFromPath("//" + sGroup);
		
		sValue = xmlHandler.getNodeValue(sName, nodeGroup);
		
		return sValue;
	}

	
	/**
	 * Loads the whole file, sets one value and saves it again. sGroup is used only to name a new
	 * root when the document has none; on a file that already has a root, the value goes under
	 * that root whatever group is passed.
	 */
	public static void WriteSetting(String sGroup, String sName, String sValue, String sFile, Context context)
	{
		XMLHandler xmlHandler = new XMLHandler(context);
		
		xmlHandler.OpenFile(sFile, true);
		
		if(xmlHandler.getRoot() == null) xmlHandler.addRoot(sGroup);
		
		Node nodeGroup;
		
		nodeGroup = xmlHandler.getRoot();
		
		xmlHandler.setNodeValue(sName, sValue, nodeGroup);
		
		xmlHandler.SaveFile();	
	}

	
	/**
	 * Scans //Logos/Logo for the first entry whose File child equals sLogo exactly and returns the
	 * named value from it. With no match, or no readable file, it returns the empty string.
	 */
	public static String ReadLogoSetting(String sLogo, String sName, String sFile, Context context)
	{
		String sValue = "";

		if(!FileExists(sFile, context)) return sValue;
		
		XMLHandler xmlHandler = new XMLHandler(context);
		
		if(!xmlHandler.OpenFile(sFile)) return sValue;
		
		XMLNodeList nodesSetting;
		Node nodeLogo;
		int c;
		
		nodesSetting = xmlHandler.getNodesFromPath("//Logos/Logo");
		
		for (c = 0; c < nodesSetting.getLength(); c++) 
		{
			nodeLogo = nodesSetting.item(c);
			
			if(xmlHandler.getNodeValue("File", nodeLogo).equals(sLogo))
			{
				sValue = xmlHandler.getNodeValue(sName, nodeLogo);
				break;	
			}
		}
		
		return sValue;
	}

	
	/**
	 * Only updates an existing Logo entry whose File child matches. When none matches, nothing is
	 * added, yet the file is still saved.
	 */
	public static void WriteLogoSetting(String sLogo, String sName, String sValue, String sFile, Context context)
	{
		XMLHandler xmlHandler = new XMLHandler(context);
		
		xmlHandler.OpenFile(sFile, true);
		
		XMLNodeList nodesSetting;
		Node nodeLogo;
		int c;
		
		nodesSetting = xmlHandler.getNodesFromPath("//Logos/Logo");
		
		for (c = 0; c < nodesSetting.getLength(); c++) 
		{
			nodeLogo = nodesSetting.item(c);
			
			if(xmlHandler.getNodeValue("File", nodeLogo).equals(sLogo))
			{	
				xmlHandler.setNodeValue(sName, sValue, nodeLogo);
				break;
			}
		}
		
		xmlHandler.SaveFile();	
	}

	
	/**
	 * Prepares storage on start-up. It creates the certificates and templates folders, rebuilds
	 * lists.xml when the stored ListsVersion differs from LISTS_VERSION, and creates
	 * listscustom.xml only if it is absent. Print defaults for gas and PAT builds are then written
	 * only where no value exists yet, so choices the user has already made are kept.
	 */
	public static void SetupDefaultSettings(Context context)
	{
		File folder = new File(FileGetAppData(context), "certificates");
		
		if (!folder.exists())
		{
			folder.mkdirs();
		}
		
		folder = new File(FileGetAppData(context), "templates");
		
		if (!folder.exists())
		{
			folder.mkdirs();
		}		
		
		boolean bOverwrite = false;
		/* Overwrite the default lists when the stored lists version differs */
		String sListsVersion = ReadSetting("Settings", "ListsVersion", "settings.xml", context);
		// The stored version is read before SetupDefaultLists records the new one. A file with no
		// ListsVersion, for example a first install, reads as empty and therefore triggers a
		// rebuild.
		bOverwrite = !sListsVersion.equals(LISTS_VERSION);
		
		if (bOverwrite)
			SetupDefaultLists(true, context);
		else
			SetupDefaultLists(false, context);
		
		// Custom lists are never forced here, so user additions in listscustom.xml survive a
		// LISTS_VERSION change.
		SetupDefaultListsCustom(false, context);
	
		
		if(Common.IsGas(context))
		{
			// Stores the heading style as the decimal text of the CertificatePDFProgress constant,
			// so readers must parse it back to an int.
			if(ReadSetting("Settings", "PrintHeadingStyle", "settings.xml", context).equals("")) WriteSetting("Settings", "PrintHeadingStyle", String.valueOf(CertificatePDFProgress.HEADING_RECTANGLE_LEFT), "settings.xml", context);
			
			// All three colour keys are seeded together only when the first is empty; if
			// PrintColourHeading1 exists but the others do not, they stay unset. The
			// space-separated triples are in the form GetColor parses, so 255 255 0 becomes opaque
			// yellow.
			if(ReadSetting("Settings", "PrintColourHeading1", "settings.xml", context).equals(""))
			{
				WriteSetting("Settings", "PrintColourHeading1", "255 255 0", "settings.xml", context);
				WriteSetting("Settings", "PrintColourHeading2", "255 255 0", "settings.xml", context);
				WriteSetting("Settings", "PrintColourHeadingText", "0 0 0", "settings.xml", context);
			}
		}
		
		// Seeds the warning option as 1 for PAT and gas builds only, and only when it has no value
		// yet.
		if((Common.IsPAT(context) || Common.IsGas(context)) && ReadSetting("Settings", "PrintWarnings1", "settings.xml", context).equals("")) WriteSetting("Settings", "PrintWarnings1", "1", "settings.xml", context);
	}


	// Setups the default pick lists
	public static void SetupDefaultLists(boolean always, Context con) {
		// Check if file exists
		if (FileExists("lists.xml", con)) {
			// Returns early when lists.xml already exists and no overwrite was asked for, so an
			// existing file is rebuilt only when the caller passes true.
			if (always == false) {
				return;
			}
		}

		DebugPrint("SetupDefaultLists()");

		// The old lists.xml is never opened: a new document is built in memory and saved over it,
		// which replaces every group, including items that UpdateList appended.
		XMLHandler xml = new XMLHandler(con);
		xml.New("lists.xml");

		Element root = xml.createElement("Settings");
		xml.appendChild(root);

		// System Type
		Element SystemType = xml.createElement("SystemType");
		root.appendChild(SystemType);

		// Each group is an element under the Settings root whose Item children are added in call
		// order, so the order of these calls is the order the list presents.
		SetupDefaultLists_Add("TN-C-S", SystemType, xml);
		SetupDefaultLists_Add("TN-S", SystemType, xml);
		SetupDefaultLists_Add("TT", SystemType, xml);
		SetupDefaultLists_Add("TN-C", SystemType, xml);
		SetupDefaultLists_Add("IT", SystemType, xml);

		// BS(EN)
		Element BSEN = xml.createElement("BSEN");
		root.appendChild(BSEN);

		// GetMaximumZs parses these labels. For BS 88-2 Fuse HRC - Type gG it strips BS, splits at
		// " - Type " to get the type gG, and cuts at " Fuse", leaving 88-2 to choose the table.
		// Changing the wording of a label changes which table is looked up.
		SetupDefaultLists_Add("BS 88-2 Fuse HRC - Type gG", BSEN, xml);
		SetupDefaultLists_Add("BS 88-2 Fuse HRC - Type gM", BSEN, xml);
		SetupDefaultLists_Add("BS 88-2 Fuse HRC - Type aM", BSEN, xml);
		SetupDefaultLists_Add("BS 88-3 Fuse", BSEN, xml);
		SetupDefaultLists_Add("BS 3036 Fuse (Semi-Enclosed)", BSEN, xml);
		SetupDefaultLists_Add("BS 1361 Fuse HBC - Type 1", BSEN, xml);
		SetupDefaultLists_Add("BS 1361 Fuse HBC - Type 2", BSEN, xml);
		SetupDefaultLists_Add("BS 1362 Fuse Domestic", BSEN, xml);
		SetupDefaultLists_Add("Fuse Obsolete Type", BSEN, xml);
		SetupDefaultLists_Add("BS EN 60898 MCB - Type B", BSEN, xml);
		SetupDefaultLists_Add("BS EN 60898 MCB - Type C", BSEN, xml);
		SetupDefaultLists_Add("BS EN 60898 MCB - Type D", BSEN, xml);
		SetupDefaultLists_Add("BS 3871 MCB - Type 1", BSEN, xml);
		SetupDefaultLists_Add("BS 3871 MCB - Type 2", BSEN, xml);
		SetupDefaultLists_Add("BS 3871 MCB - Type 3", BSEN, xml);
		SetupDefaultLists_Add("BS 3871 MCB - Type 4", BSEN, xml);
		SetupDefaultLists_Add("BS 3871 MCB - Type B", BSEN, xml);
		SetupDefaultLists_Add("BS 3871 MCB - Type C", BSEN, xml);
		SetupDefaultLists_Add("BS 3871 MCB - Type D", BSEN, xml);
		SetupDefaultLists_Add("MCB Obsolete Type", BSEN, xml);
		SetupDefaultLists_Add("BS EN 60947-2  MCCB", BSEN, xml);
		SetupDefaultLists_Add("MCCB Obsolete Type", BSEN, xml);
		SetupDefaultLists_Add("BS EN 60947-2 ACB", BSEN, xml);
		SetupDefaultLists_Add("ACB Obsolete Type", BSEN, xml);
		SetupDefaultLists_Add("BS EN 60947-2 MCB - Type B", BSEN, xml);
		SetupDefaultLists_Add("BS EN 60947-2 MCB - Type C", BSEN, xml);
		SetupDefaultLists_Add("BS EN 60947-2 MCB - Type D", BSEN, xml);
		SetupDefaultLists_Add("BS EN 1363 RCD", BSEN, xml);
		SetupDefaultLists_Add("BS EN 4293 RCD", BSEN, xml);
		SetupDefaultLists_Add("BS EN 7071 RCD", BSEN, xml);
		SetupDefaultLists_Add("BS EN 7288 RCD", BSEN, xml);
		SetupDefaultLists_Add("BS EN 61008 RCD", BSEN, xml);
		SetupDefaultLists_Add("BS EN 61009 RCD/RCBO - Type A", BSEN, xml);
		SetupDefaultLists_Add("BS EN 61009 RCD/RCBO - Type B", BSEN, xml);
		SetupDefaultLists_Add("BS EN 61009 RCD/RCBO - Type C", BSEN, xml);
		SetupDefaultLists_Add("BS EN 61009 RCD/RCBO - Type D", BSEN, xml);
		SetupDefaultLists_Add("BS 5419 Isolator", BSEN, xml);
		SetupDefaultLists_Add("BS EN 60947-3 Isolator", BSEN, xml);
		SetupDefaultLists_Add("BS EN 60439-3", BSEN, xml);
		SetupDefaultLists_Add("LIM", BSEN, xml);
		SetupDefaultLists_Add("N/A", BSEN, xml);

		// These type codes are the values GetShortCircuitCapacity tests, along with the empty
		// string; the fuse types gG, gM and aM fall outside its breaker branch.
		Element BSENType = xml.createElement("BSENType");
		root.appendChild(BSENType);

		SetupDefaultLists_Add("1", BSENType, xml);
		SetupDefaultLists_Add("2", BSENType, xml);
		SetupDefaultLists_Add("3", BSENType, xml);
		SetupDefaultLists_Add("4", BSENType, xml);
		SetupDefaultLists_Add("B", BSENType, xml);
		SetupDefaultLists_Add("C", BSENType, xml);
		SetupDefaultLists_Add("D", BSENType, xml);
		SetupDefaultLists_Add("gG", BSENType, xml);
		SetupDefaultLists_Add("gM", BSENType, xml);
		SetupDefaultLists_Add("aM", BSENType, xml);
		SetupDefaultLists_Add("N/A", BSENType, xml);

		// BS(EN) RCD
		Element BSENRCD = xml.createElement("BSENRCD");
		root.appendChild(BSENRCD);

		// The RCD group repeats the RCD entries of BSEN except the Type A RCBO, which appears only
		// in the full list.
		SetupDefaultLists_Add("BS EN 1363 RCD", BSENRCD, xml);
		SetupDefaultLists_Add("BS EN 4293 RCD", BSENRCD, xml);
		SetupDefaultLists_Add("BS EN 7071 RCD", BSENRCD, xml);
		SetupDefaultLists_Add("BS EN 7288 RCD", BSENRCD, xml);
		SetupDefaultLists_Add("BS EN 61008 RCD", BSENRCD, xml);
		SetupDefaultLists_Add("BS EN 61009 RCD/RCBO - Type B", BSENRCD, xml);
		SetupDefaultLists_Add("BS EN 61009 RCD/RCBO - Type C", BSENRCD, xml);
		SetupDefaultLists_Add("BS EN 61009 RCD/RCBO - Type D", BSENRCD, xml);
		SetupDefaultLists_Add("N/A", BSENRCD, xml);

		// RCD Poles
		Element RCDPoles = xml.createElement("RCDPoles");
		root.appendChild(RCDPoles);

		SetupDefaultLists_Add("1", RCDPoles, xml);
		SetupDefaultLists_Add("2", RCDPoles, xml);
		SetupDefaultLists_Add("3", RCDPoles, xml);
		SetupDefaultLists_Add("4", RCDPoles, xml);
		SetupDefaultLists_Add("N/A", RCDPoles, xml);

		// Number Phases
		Element NumberPhases = xml.createElement("NumberPhases");
		root.appendChild(NumberPhases);

		SetupDefaultLists_Add("1", NumberPhases, xml);
		SetupDefaultLists_Add("2", NumberPhases, xml);
		SetupDefaultLists_Add("3", NumberPhases, xml);
		SetupDefaultLists_Add("N/A", NumberPhases, xml);

		// Nominal Voltage
		Element NominalVoltage = xml.createElement("NominalVoltage");
		root.appendChild(NominalVoltage);

		SetupDefaultLists_Add("230", NominalVoltage, xml);
		SetupDefaultLists_Add("400", NominalVoltage, xml);
		SetupDefaultLists_Add("N/A", NominalVoltage, xml);

		// Method Protection
		Element MethodProtection = xml.createElement("MethodProtection");
		root.appendChild(MethodProtection);

		SetupDefaultLists_Add("ADS", MethodProtection, xml);
		SetupDefaultLists_Add("Use of class ll equipment", MethodProtection, xml);
		SetupDefaultLists_Add("Non-conducting location", MethodProtection, xml);
		SetupDefaultLists_Add("Earth free local bonding", MethodProtection, xml);
		SetupDefaultLists_Add("Electrical Separation", MethodProtection, xml);
		SetupDefaultLists_Add("N/A", MethodProtection, xml);

		// Conductor Materiel
		Element ConductorMaterial = xml.createElement("ConductorMaterial");
		root.appendChild(ConductorMaterial);

		SetupDefaultLists_Add("Aluminium", ConductorMaterial, xml);
		SetupDefaultLists_Add("Copper", ConductorMaterial, xml);
		SetupDefaultLists_Add("Steel", ConductorMaterial, xml);
		SetupDefaultLists_Add("N/A", ConductorMaterial, xml);

		// Conductor Materiel Two
		Element ConductorMaterial2 = xml.createElement("ConductorMaterial2");
		root.appendChild(ConductorMaterial2);

		SetupDefaultLists_Add("Aluminium", ConductorMaterial2, xml);
		SetupDefaultLists_Add("Copper", ConductorMaterial2, xml);
		SetupDefaultLists_Add("Steel", ConductorMaterial2, xml);
		SetupDefaultLists_Add("N/A", ConductorMaterial2, xml);

		// Conductor Materiel Three
		Element ConductorMaterial3 = xml.createElement("ConductorMaterial3");
		root.appendChild(ConductorMaterial3);

		SetupDefaultLists_Add("Aluminium", ConductorMaterial3, xml);
		SetupDefaultLists_Add("Copper", ConductorMaterial3, xml);
		SetupDefaultLists_Add("Steel", ConductorMaterial3, xml);
		SetupDefaultLists_Add("N/A", ConductorMaterial3, xml);

		// Electrode Type
		Element ElectrodeType = xml.createElement("ElectrodeType");
		root.appendChild(ElectrodeType);

		SetupDefaultLists_Add("Earth Rod", ElectrodeType, xml);
		SetupDefaultLists_Add("Earth Mat", ElectrodeType, xml);
		SetupDefaultLists_Add("Copper Plate", ElectrodeType, xml);
		SetupDefaultLists_Add("Building Structure", ElectrodeType, xml);
		SetupDefaultLists_Add("Tape", ElectrodeType, xml);
		SetupDefaultLists_Add("N/A", ElectrodeType, xml);

		// Electrode Method of Measure
		Element ElectrodeMeasure = xml.createElement("ElectrodeMeasure");
		root.appendChild(ElectrodeMeasure);

		SetupDefaultLists_Add("E3 (Earth Loop Tester)", ElectrodeMeasure, xml);
		SetupDefaultLists_Add("Simplified Method", ElectrodeMeasure, xml);
		SetupDefaultLists_Add("Test Method 1 (3 wire)", ElectrodeMeasure, xml);
		SetupDefaultLists_Add("Test Method 1 (4 wire)", ElectrodeMeasure, xml);
		SetupDefaultLists_Add("Test Method 2 (Loop Tester)", ElectrodeMeasure, xml);
		SetupDefaultLists_Add("LIM", ElectrodeMeasure, xml);
		SetupDefaultLists_Add("N/A", ElectrodeMeasure, xml);

		// Overall Assessment (Space Seperated)
		Element OverallAssessment = xml.createElement("OverallAssessment");
		root.appendChild(OverallAssessment);

		// The three OverallAssessment groups hold the same choice in different casings, so callers
		// can take whichever form they need without converting the text.
		SetupDefaultLists_Add("a satisfactory", OverallAssessment, xml);
		SetupDefaultLists_Add("an unsatisfactory", OverallAssessment, xml);
		SetupDefaultLists_Add("N/A", OverallAssessment, xml);

		// Overall Assessment 2 (Title Case)
		Element OverallAssessment2 = xml.createElement("OverallAssessment2");
		root.appendChild(OverallAssessment2);

		SetupDefaultLists_Add("Satisfactory", OverallAssessment2, xml);
		SetupDefaultLists_Add("Unsatisfactory", OverallAssessment2, xml);
		SetupDefaultLists_Add("N/A", OverallAssessment2, xml);

		// Overall Assessment 3 (Capitals Case)
		Element OverallAssessment3 = xml.createElement("OverallAssessment3");
		root.appendChild(OverallAssessment3);

		SetupDefaultLists_Add("SATISFACTORY", OverallAssessment3, xml);
		SetupDefaultLists_Add("UNSATISFACTORY", OverallAssessment3, xml);
		SetupDefaultLists_Add("N/A", OverallAssessment3, xml);

		// Supply Board
		Element SupplyFrom = xml.createElement("SupplyFrom");
		root.appendChild(SupplyFrom);

		SetupDefaultLists_Add("N/A", SupplyFrom, xml);

		// Next Inspection
		Element NextInspection = xml.createElement("NextInspection");
		root.appendChild(NextInspection);

		SetupDefaultLists_Add("Change of Owner/Occupancy/Use", NextInspection, xml);
		SetupDefaultLists_Add("10 Years or change of tenant/owner", NextInspection, xml);
		SetupDefaultLists_Add("10 Years", NextInspection, xml);
		SetupDefaultLists_Add("5 Years or change of tenant/owner", NextInspection, xml);
		SetupDefaultLists_Add("5 Years", NextInspection, xml);
		SetupDefaultLists_Add("4 Years", NextInspection, xml);
		SetupDefaultLists_Add("3 Years or change of tenant/owner", NextInspection, xml);
		SetupDefaultLists_Add("3 Years", NextInspection, xml);
		SetupDefaultLists_Add("2 Years", NextInspection, xml);
		SetupDefaultLists_Add("18 Months", NextInspection, xml);
		SetupDefaultLists_Add("12 Months", NextInspection, xml);
		SetupDefaultLists_Add("6 Months", NextInspection, xml);
		SetupDefaultLists_Add("2 Months", NextInspection, xml);
		SetupDefaultLists_Add("6 Weeks", NextInspection, xml);
		SetupDefaultLists_Add("5 Weeks", NextInspection, xml);
		SetupDefaultLists_Add("2 Weeks", NextInspection, xml);
		SetupDefaultLists_Add("1 Week", NextInspection, xml);
		SetupDefaultLists_Add("N/A", NextInspection, xml);

		// Original Installation
		Element InstallationAge = xml.createElement("InstallationAge");
		root.appendChild(InstallationAge);

		SetupDefaultLists_Add("40 Years", InstallationAge, xml);
		SetupDefaultLists_Add("30 Years", InstallationAge, xml);
		SetupDefaultLists_Add("20 Years", InstallationAge, xml);
		SetupDefaultLists_Add("10 Years", InstallationAge, xml);
		SetupDefaultLists_Add("5 Years", InstallationAge, xml);
		SetupDefaultLists_Add("4 Years", InstallationAge, xml);
		SetupDefaultLists_Add("3 Years", InstallationAge, xml);
		SetupDefaultLists_Add("2 Years", InstallationAge, xml);
		SetupDefaultLists_Add("18 Months", InstallationAge, xml);
		SetupDefaultLists_Add("12 Months", InstallationAge, xml);
		SetupDefaultLists_Add("6 Months", InstallationAge, xml);
		SetupDefaultLists_Add("2 Months", InstallationAge, xml);
		SetupDefaultLists_Add("6 Weeks", InstallationAge, xml);
		SetupDefaultLists_Add("4 Weeks", InstallationAge, xml);
		SetupDefaultLists_Add("2 Weeks", InstallationAge, xml);
		SetupDefaultLists_Add("1 Week", InstallationAge, xml);
		SetupDefaultLists_Add("N/A", InstallationAge, xml);

		// Rating
		Element Rating = xml.createElement("Rating");
		root.appendChild(Rating);

		// Ratings are stored as text. GetMaximumZs joins the chosen value onto Rating to name the
		// child it reads, so 32 looks up Rating32 and 7.5 looks up Rating7.5.
		SetupDefaultLists_Add("0.5", Rating, xml);
		SetupDefaultLists_Add("1", Rating, xml);
		SetupDefaultLists_Add("2", Rating, xml);
		SetupDefaultLists_Add("2.5", Rating, xml);
		SetupDefaultLists_Add("3", Rating, xml);
		SetupDefaultLists_Add("4", Rating, xml);
		SetupDefaultLists_Add("5", Rating, xml);
		SetupDefaultLists_Add("6", Rating, xml);
		SetupDefaultLists_Add("7.5", Rating, xml);
		SetupDefaultLists_Add("10", Rating, xml);
		SetupDefaultLists_Add("13", Rating, xml);
		SetupDefaultLists_Add("15", Rating, xml);
		SetupDefaultLists_Add("16", Rating, xml);
		SetupDefaultLists_Add("20", Rating, xml);
		SetupDefaultLists_Add("25", Rating, xml);
		SetupDefaultLists_Add("30", Rating, xml);
		SetupDefaultLists_Add("32", Rating, xml);
		SetupDefaultLists_Add("40", Rating, xml);
		SetupDefaultLists_Add("45", Rating, xml);
		SetupDefaultLists_Add("50", Rating, xml);
		SetupDefaultLists_Add("60", Rating, xml);
		SetupDefaultLists_Add("63", Rating, xml);
		SetupDefaultLists_Add("80", Rating, xml);
		SetupDefaultLists_Add("100", Rating, xml);
		SetupDefaultLists_Add("125", Rating, xml);
		SetupDefaultLists_Add("160", Rating, xml);
		SetupDefaultLists_Add("200", Rating, xml);
		SetupDefaultLists_Add("N/A", Rating, xml);

		// Rating 2 (Same as above but without the 60)
		Element Rating2 = xml.createElement("Rating2");
		root.appendChild(Rating2);

		SetupDefaultLists_Add("0.5", Rating2, xml);
		SetupDefaultLists_Add("1", Rating2, xml);
		SetupDefaultLists_Add("2", Rating2, xml);
		SetupDefaultLists_Add("2.5", Rating2, xml);
		SetupDefaultLists_Add("3", Rating2, xml);
		SetupDefaultLists_Add("4", Rating2, xml);
		SetupDefaultLists_Add("5", Rating2, xml);
		SetupDefaultLists_Add("6", Rating2, xml);
		SetupDefaultLists_Add("7.5", Rating2, xml);
		SetupDefaultLists_Add("10", Rating2, xml);
		SetupDefaultLists_Add("13", Rating2, xml);
		SetupDefaultLists_Add("15", Rating2, xml);
		SetupDefaultLists_Add("16", Rating2, xml);
		SetupDefaultLists_Add("20", Rating2, xml);
		SetupDefaultLists_Add("25", Rating2, xml);
		SetupDefaultLists_Add("30", Rating2, xml);
		SetupDefaultLists_Add("32", Rating2, xml);
		SetupDefaultLists_Add("40", Rating2, xml);
		SetupDefaultLists_Add("45", Rating2, xml);
		SetupDefaultLists_Add("50", Rating2, xml);
		SetupDefaultLists_Add("63", Rating2, xml);
		SetupDefaultLists_Add("80", Rating2, xml);
		SetupDefaultLists_Add("100", Rating2, xml);
		SetupDefaultLists_Add("125", Rating2, xml);
		SetupDefaultLists_Add("160", Rating2, xml);
		SetupDefaultLists_Add("200", Rating2, xml);
		SetupDefaultLists_Add("N/A", Rating2, xml);

		// Capacity
		Element Capacity = xml.createElement("Capacity");
		root.appendChild(Capacity);

		SetupDefaultLists_Add("1", Capacity, xml);
		SetupDefaultLists_Add("1.5", Capacity, xml);
		SetupDefaultLists_Add("2", Capacity, xml);
		SetupDefaultLists_Add("3", Capacity, xml);
		SetupDefaultLists_Add("4", Capacity, xml);
		SetupDefaultLists_Add("4.5", Capacity, xml);
		SetupDefaultLists_Add("5", Capacity, xml);
		SetupDefaultLists_Add("6", Capacity, xml);
		SetupDefaultLists_Add("7.5", Capacity, xml);
		SetupDefaultLists_Add("9", Capacity, xml);
		SetupDefaultLists_Add("10", Capacity, xml);
		SetupDefaultLists_Add("12.5", Capacity, xml);
		SetupDefaultLists_Add("15", Capacity, xml);
		SetupDefaultLists_Add("16.5", Capacity, xml);
		SetupDefaultLists_Add("18", Capacity, xml);
		SetupDefaultLists_Add("20", Capacity, xml);
		SetupDefaultLists_Add("22", Capacity, xml);
		SetupDefaultLists_Add("25", Capacity, xml);
		SetupDefaultLists_Add("33", Capacity, xml);
		SetupDefaultLists_Add("35", Capacity, xml);
		SetupDefaultLists_Add("40", Capacity, xml);
		SetupDefaultLists_Add("50", Capacity, xml);
		SetupDefaultLists_Add("80", Capacity, xml);
		SetupDefaultLists_Add("N/A", Capacity, xml);

		// Disconnection Time
		Element DisconnectionTime = xml.createElement("DisconnectionTime");
		root.appendChild(DisconnectionTime);

		SetupDefaultLists_Add("5", DisconnectionTime, xml);
		SetupDefaultLists_Add("1", DisconnectionTime, xml);
		// GetMaximumZs accepts only 0.2, 0.4 and 5 as the time value and returns N/A for any other
		// entry in this list.
		SetupDefaultLists_Add("0.8", DisconnectionTime, xml);
		SetupDefaultLists_Add("0.4", DisconnectionTime, xml);
		SetupDefaultLists_Add("0.3", DisconnectionTime, xml);
		SetupDefaultLists_Add("0.2", DisconnectionTime, xml);
		SetupDefaultLists_Add("0.1", DisconnectionTime, xml);
		SetupDefaultLists_Add("0.07", DisconnectionTime, xml);
		SetupDefaultLists_Add("0.05", DisconnectionTime, xml);
		SetupDefaultLists_Add("N/A", DisconnectionTime, xml);

		// RCD Current
		Element RCDCurrent = xml.createElement("RCDCurrent");
		root.appendChild(RCDCurrent);

		SetupDefaultLists_Add("10", RCDCurrent, xml);
		SetupDefaultLists_Add("30", RCDCurrent, xml);
		SetupDefaultLists_Add("100", RCDCurrent, xml);
		SetupDefaultLists_Add("300", RCDCurrent, xml);
		SetupDefaultLists_Add("N/A", RCDCurrent, xml);

		// Live Csa
		Element CsaLive = xml.createElement("CsaLive");
		root.appendChild(CsaLive);

		SetupDefaultLists_Add("1.0", CsaLive, xml);
		SetupDefaultLists_Add("1.5", CsaLive, xml);
		SetupDefaultLists_Add("2.5", CsaLive, xml);
		SetupDefaultLists_Add("4", CsaLive, xml);
		SetupDefaultLists_Add("6", CsaLive, xml);
		SetupDefaultLists_Add("10", CsaLive, xml);
		SetupDefaultLists_Add("16", CsaLive, xml);
		SetupDefaultLists_Add("25", CsaLive, xml);
		SetupDefaultLists_Add("35", CsaLive, xml);
		SetupDefaultLists_Add("50", CsaLive, xml);
		SetupDefaultLists_Add("70", CsaLive, xml);
		SetupDefaultLists_Add("95", CsaLive, xml);
		SetupDefaultLists_Add("120", CsaLive, xml);
		SetupDefaultLists_Add("150", CsaLive, xml);
		SetupDefaultLists_Add("185", CsaLive, xml);
		SetupDefaultLists_Add("240", CsaLive, xml);
		SetupDefaultLists_Add("300", CsaLive, xml);
		SetupDefaultLists_Add("400", CsaLive, xml);
		SetupDefaultLists_Add("500", CsaLive, xml);
		SetupDefaultLists_Add("630", CsaLive, xml);
		SetupDefaultLists_Add("N/A", CsaLive, xml);

		// Cpc Csa
		Element CsaCpc = xml.createElement("CsaCpc");
		root.appendChild(CsaCpc);

		// The protective conductor list starts with named carriers before the sizes, so its values
		// cannot all be parsed as numbers.
		SetupDefaultLists_Add("Conduit", CsaCpc, xml);
		SetupDefaultLists_Add("Trunking", CsaCpc, xml);
		SetupDefaultLists_Add("Armour", CsaCpc, xml);
		SetupDefaultLists_Add("MICC", CsaCpc, xml);
		SetupDefaultLists_Add("1.0", CsaCpc, xml);
		SetupDefaultLists_Add("1.5", CsaCpc, xml);
		SetupDefaultLists_Add("2.5", CsaCpc, xml);
		SetupDefaultLists_Add("4", CsaCpc, xml);
		SetupDefaultLists_Add("6", CsaCpc, xml);
		SetupDefaultLists_Add("10", CsaCpc, xml);
		SetupDefaultLists_Add("16", CsaCpc, xml);
		SetupDefaultLists_Add("25", CsaCpc, xml);
		SetupDefaultLists_Add("35", CsaCpc, xml);
		SetupDefaultLists_Add("50", CsaCpc, xml);
		SetupDefaultLists_Add("70", CsaCpc, xml);
		SetupDefaultLists_Add("95", CsaCpc, xml);
		SetupDefaultLists_Add("120", CsaCpc, xml);
		SetupDefaultLists_Add("150", CsaCpc, xml);
		SetupDefaultLists_Add("185", CsaCpc, xml);
		SetupDefaultLists_Add("240", CsaCpc, xml);
		SetupDefaultLists_Add("300", CsaCpc, xml);
		SetupDefaultLists_Add("400", CsaCpc, xml);
		SetupDefaultLists_Add("500", CsaCpc, xml);
		SetupDefaultLists_Add("630", CsaCpc, xml);
		SetupDefaultLists_Add("N/A", CsaCpc, xml);

		// Wiring Type
		Element WiringType = xml.createElement("WiringType");
		root.appendChild(WiringType);

		SetupDefaultLists_Add("A - PVC/PVC cables", WiringType, xml);
		SetupDefaultLists_Add("B - PVC cables in metallic conduit", WiringType, xml);
		SetupDefaultLists_Add("C - PVC cables in non-metallic conduit", WiringType, xml);
		SetupDefaultLists_Add("D - PVC cables in metallic trunking", WiringType, xml);
		SetupDefaultLists_Add("E - PVC cables in non-metallic trunking", WiringType, xml);
		SetupDefaultLists_Add("F - PVC/SWA cables", WiringType, xml);
		SetupDefaultLists_Add("G - XLPE/SWA cables", WiringType, xml);
		SetupDefaultLists_Add("H - Mineral-insulated cables", WiringType, xml);
		SetupDefaultLists_Add("O - Other", WiringType, xml);
		SetupDefaultLists_Add("N/A", WiringType, xml);

		// Reference Method
		Element ReferenceMethod = xml.createElement("ReferenceMethod");
		root.appendChild(ReferenceMethod);

		SetupDefaultLists_Add("1 - Enclosed in conduit in thermally insulating wall (Method A)", ReferenceMethod, xml);
		SetupDefaultLists_Add("2 - Enclosed in conduit, trunking on wall (Method B)", ReferenceMethod, xml);
		SetupDefaultLists_Add("3 - Clipped direct (including single-core or multicore cable direct in masonry) (Method C)",
				ReferenceMethod, xml);
		SetupDefaultLists_Add("4 - Cables laid direct in ground or in ductings in ground (Method D)",
				ReferenceMethod, xml);
		SetupDefaultLists_Add("5 - Free air / Perforated cable tray (Multi-core) (Method E)", ReferenceMethod, xml);
		SetupDefaultLists_Add("6 - Free air / Perforated cable tray (Single-core) (Method F)", ReferenceMethod, xml);
		SetupDefaultLists_Add("7 - Free air, flat spaced by 1 cable diameter (Method G)", ReferenceMethod, xml);
		SetupDefaultLists_Add(
				"8 - 4D5 (Twin and Earth) cable above a plasterboard ceiling covered by thermal insulation not exceeding 100mm in thickness (Method 100)",
				ReferenceMethod, xml);
		SetupDefaultLists_Add(
				"9 - 4D5 (Twin and Earth) cable above a plasterboard ceiling covered by thermal insulation exceeding 100mm in thickness (Method 101)",
				ReferenceMethod, xml);
		SetupDefaultLists_Add(
				"10 - 4D5 (Twin and Earth) cable in a stud wall with thermal insulation with cable touching the inner wall surface (Method 102)",
				ReferenceMethod, xml);
		SetupDefaultLists_Add(
				"11 - 4D5 (Twin and Earth) cable in a stud wall with thermal insulation with cable not touching the inner wall surface (Method 103)",
				ReferenceMethod, xml);
		SetupDefaultLists_Add("N/A", ReferenceMethod, xml);

		// Observation Code
		Element ObservationCode = xml.createElement("ObservationCode");
		root.appendChild(ObservationCode);

		// FindListItem matches by substring, so asking this group for position 4 returns the first
		// entry that contains a 4, the Urgent variant, and never the Corrective one.
		SetupDefaultLists_Add("1 - Requires urgent attention", ObservationCode, xml);
		SetupDefaultLists_Add("2 - Requires improvement", ObservationCode, xml);
		SetupDefaultLists_Add("3 - Requires further investigation", ObservationCode, xml);
		SetupDefaultLists_Add("4 - Does not comply with BS 7671 (Urgent)", ObservationCode, xml);
		SetupDefaultLists_Add("4 - Does not comply with BS 7671 (Corrective)", ObservationCode, xml);

		// Observation Code 2011
		Element ObservationCode2011 = xml.createElement("ObservationCode2011");
		root.appendChild(ObservationCode2011);

		// With FindListItem, position C2 and an empty key return C2 - Potentially dangerous, the
		// first entry containing that text.
		SetupDefaultLists_Add("C1 - Danger present", ObservationCode2011, xml);
		SetupDefaultLists_Add("C2 - Potentially dangerous", ObservationCode2011, xml);
		SetupDefaultLists_Add("C3 - Improvement recommended", ObservationCode2011, xml);
		SetupDefaultLists_Add("FI - Further investigation required without delay", ObservationCode2011, xml);

		// PAT Retest Period
		Element AppRetestPeriod = xml.createElement("AppRetestPeriod");
		root.appendChild(AppRetestPeriod);

		// Retest periods are plain numbers from 0 to 72 with no N/A entry, unlike most groups
		// here.
		SetupDefaultLists_Add("0", AppRetestPeriod, xml);
		SetupDefaultLists_Add("1", AppRetestPeriod, xml);
		SetupDefaultLists_Add("2", AppRetestPeriod, xml);
		SetupDefaultLists_Add("3", AppRetestPeriod, xml);
		SetupDefaultLists_Add("6", AppRetestPeriod, xml);
		SetupDefaultLists_Add("12", AppRetestPeriod, xml);
		SetupDefaultLists_Add("18", AppRetestPeriod, xml);
		SetupDefaultLists_Add("24", AppRetestPeriod, xml);
		SetupDefaultLists_Add("36", AppRetestPeriod, xml);
		SetupDefaultLists_Add("48", AppRetestPeriod, xml);
		SetupDefaultLists_Add("60", AppRetestPeriod, xml);
		SetupDefaultLists_Add("72", AppRetestPeriod, xml);

		// PAT Fuse Rating
		Element AppFuseRating = xml.createElement("AppFuseRating");
		root.appendChild(AppFuseRating);

		SetupDefaultLists_Add("1", AppFuseRating, xml);
		SetupDefaultLists_Add("2", AppFuseRating, xml);
		SetupDefaultLists_Add("3", AppFuseRating, xml);
		SetupDefaultLists_Add("5", AppFuseRating, xml);
		SetupDefaultLists_Add("10", AppFuseRating, xml);
		SetupDefaultLists_Add("13", AppFuseRating, xml);
		SetupDefaultLists_Add("16", AppFuseRating, xml);
		SetupDefaultLists_Add("32", AppFuseRating, xml);
		SetupDefaultLists_Add("N/A", AppFuseRating, xml);

		// PAT Class
		Element AppClass = xml.createElement("AppClass");
		root.appendChild(AppClass);

		SetupDefaultLists_Add("1", AppClass, xml);
		SetupDefaultLists_Add("2", AppClass, xml);
		SetupDefaultLists_Add("3", AppClass, xml);
		// The class list holds both digit and bar forms so that either notation can be picked.
		SetupDefaultLists_Add("|", AppClass, xml);
		SetupDefaultLists_Add("||", AppClass, xml);
		SetupDefaultLists_Add("|||", AppClass, xml);

		// PAT Pricing
		Element AppTestPrice = xml.createElement("AppTestPrice");
		root.appendChild(AppTestPrice);

		SetupDefaultLists_Add("E - Extension Lead", AppTestPrice, xml);
		SetupDefaultLists_Add("EV - Extension Lead Visual", AppTestPrice, xml);
		SetupDefaultLists_Add("H - Hardwired Appliance", AppTestPrice, xml);
		SetupDefaultLists_Add("HV - Hardwired Visual Appliance", AppTestPrice, xml);
		SetupDefaultLists_Add("O - Other Appliance", AppTestPrice, xml);
		SetupDefaultLists_Add("OV - Other Visual Appliance", AppTestPrice, xml);
		SetupDefaultLists_Add("P - Portable Appliance", AppTestPrice, xml);
		SetupDefaultLists_Add("PV - Portable Visual Appliance", AppTestPrice, xml);
		SetupDefaultLists_Add("T - Transportable Appliance", AppTestPrice, xml);
		SetupDefaultLists_Add("TV - Transportable Visual Appliance", AppTestPrice, xml);

		// PAT Repairs
		Element AppRepairPrice = xml.createElement("AppRepairPrice");
		root.appendChild(AppRepairPrice);

		SetupDefaultLists_Add("A - Supply and fit sleeved plugs to BS1363", AppRepairPrice, xml);
		SetupDefaultLists_Add("B - Supply and fit correctly rated fuses", AppRepairPrice, xml);
		SetupDefaultLists_Add("C - Rewire existing plug", AppRepairPrice, xml);
		SetupDefaultLists_Add("D - Supply and fit HD rubber plugs to BS1363", AppRepairPrice, xml);
		SetupDefaultLists_Add("E - Rewire a trailing socket", AppRepairPrice, xml);
		SetupDefaultLists_Add("F - Supply and fit in line connector", AppRepairPrice, xml);
		SetupDefaultLists_Add("G - Supply and fit in line switch", AppRepairPrice, xml);
		SetupDefaultLists_Add("H - Rewire in line switch or in line connector", AppRepairPrice, xml);
		SetupDefaultLists_Add("I - Supply two way sleeved adaptor to BS1363", AppRepairPrice, xml);
		SetupDefaultLists_Add("J - Supply three way sleeved adaptor to BS1363", AppRepairPrice, xml);
		SetupDefaultLists_Add("K - Supply and fit single HD rubber trailing socket", AppRepairPrice, xml);
		SetupDefaultLists_Add("L - Supply and fit double HD rubber trailing socket", AppRepairPrice, xml);
		SetupDefaultLists_Add("M - Supply and fit 4 way HD rubber trailing socket", AppRepairPrice, xml);
		SetupDefaultLists_Add("N - Supply and fit 4 way plastic trailing socket", AppRepairPrice, xml);
		SetupDefaultLists_Add("O - Supply sleeved shaver adaptor to BS1363", AppRepairPrice, xml);
		SetupDefaultLists_Add("P - Supply plastic unswitched lamp holder", AppRepairPrice, xml);
		SetupDefaultLists_Add("Q - Supply switched lamp holder", AppRepairPrice, xml);
		SetupDefaultLists_Add("R - Supply and fit 110v plug", AppRepairPrice, xml);
		SetupDefaultLists_Add("S - Supply and fit 110v trailing socket", AppRepairPrice, xml);
		SetupDefaultLists_Add("T - Rewire 110v plug or socket", AppRepairPrice, xml);
		SetupDefaultLists_Add("U - Supply 0.75mm / 0.50 mm flex (per metre)", AppRepairPrice, xml);
		SetupDefaultLists_Add("V - Supply 1.0mm flex (per metre)", AppRepairPrice, xml);
		SetupDefaultLists_Add("W - Supply 1.5mm flex (per metre)", AppRepairPrice, xml);
		SetupDefaultLists_Add("X - Supply 2.5mm 20 amp 3 core cable (per metre)", AppRepairPrice, xml);
		SetupDefaultLists_Add("Y - Supply Braided Iron Flex (per metre)", AppRepairPrice, xml);
		SetupDefaultLists_Add("Z - Labour for minor repairs", AppRepairPrice, xml);
		SetupDefaultLists_Add("1 - Supply I.E.C. Lead", AppRepairPrice, xml);

		// Appliances - Flue Types
		Element AppFlueType = xml.createElement("AppFlueType");
		root.appendChild(AppFlueType);

		SetupDefaultLists_Add("OF", AppFlueType, xml);
		SetupDefaultLists_Add("RS", AppFlueType, xml);
		SetupDefaultLists_Add("FL", AppFlueType, xml);
		SetupDefaultLists_Add("N/A", AppFlueType, xml);

		// Appliances - Select From
		Element AppSelectFrom1 = xml.createElement("AppSelectFrom1");
		root.appendChild(AppSelectFrom1);

		SetupDefaultLists_Add("mbars", AppSelectFrom1, xml);
		SetupDefaultLists_Add("inches", AppSelectFrom1, xml);
		SetupDefaultLists_Add("N/A", AppSelectFrom1, xml);

		// Appliances - Select From
		Element AppSelectFrom2 = xml.createElement("AppSelectFrom2");
		root.appendChild(AppSelectFrom2);

		SetupDefaultLists_Add("btu/h", AppSelectFrom2, xml);
		SetupDefaultLists_Add("kW", AppSelectFrom2, xml);
		SetupDefaultLists_Add("N/A", AppSelectFrom2, xml);

		// Appliances - Fuel Type
		Element AppFuelType = xml.createElement("AppFuelType");
		root.appendChild(AppFuelType);

		SetupDefaultLists_Add("Electric", AppFuelType, xml);
		SetupDefaultLists_Add("Natural Gas", AppFuelType, xml);
		SetupDefaultLists_Add("LPG", AppFuelType, xml);
		SetupDefaultLists_Add("Solid Fuel", AppFuelType, xml);
		SetupDefaultLists_Add("N/A", AppFuelType, xml);

		// Appliances - Burner Type
		Element AppBurnerType = xml.createElement("AppBurnerType");
		root.appendChild(AppBurnerType);

		SetupDefaultLists_Add("PJ", AppBurnerType, xml);
		SetupDefaultLists_Add("Vap(S)", AppBurnerType, xml);
		SetupDefaultLists_Add("Vap(P)", AppBurnerType, xml);
		SetupDefaultLists_Add("Wallflame", AppBurnerType, xml);
		SetupDefaultLists_Add("N/A", AppBurnerType, xml);

		// Appliances - Tank Type
		Element AppTankType = xml.createElement("AppTankType");
		root.appendChild(AppTankType);

		SetupDefaultLists_Add("Metal", AppTankType, xml);
		SetupDefaultLists_Add("Plastic", AppTankType, xml);
		SetupDefaultLists_Add("Bunded", AppTankType, xml);
		SetupDefaultLists_Add("N/A", AppTankType, xml);

		// Appliances - Flue Types 2
		Element AppFlueType2 = xml.createElement("AppFlueType2");
		root.appendChild(AppFlueType2);

		SetupDefaultLists_Add("CF", AppFlueType2, xml);
		SetupDefaultLists_Add("BF", AppFlueType2, xml);
		SetupDefaultLists_Add("LLD", AppFlueType2, xml);
		SetupDefaultLists_Add("N/A", AppFlueType2, xml);

		// Appliances - Boiler System
		Element BoilerSystem = xml.createElement("BoilerSystem");
		root.appendChild(BoilerSystem);

		SetupDefaultLists_Add("Unvented central heating and hot water system", BoilerSystem, xml);
		SetupDefaultLists_Add("Unvented central heating and open vented hot water system", BoilerSystem, xml);
		SetupDefaultLists_Add("Open vented central heating and hot water system", BoilerSystem, xml);
		SetupDefaultLists_Add("Open vented central heating and unvented hot water systems", BoilerSystem, xml);
		SetupDefaultLists_Add("Other", BoilerSystem, xml);
		SetupDefaultLists_Add("N/A", BoilerSystem, xml);

		// Appliances - Boiler Type
		Element BoilerType = xml.createElement("BoilerType");
		root.appendChild(BoilerType);

		SetupDefaultLists_Add("Combination", BoilerType, xml);
		SetupDefaultLists_Add("Condensing", BoilerType, xml);
		SetupDefaultLists_Add("System", BoilerType, xml);
		SetupDefaultLists_Add("Regular", BoilerType, xml);
		SetupDefaultLists_Add("Other", BoilerType, xml);
		SetupDefaultLists_Add("N/A", BoilerType, xml);

		// Position
		Element Position = xml.createElement("Position");
		root.appendChild(Position);

		SetupDefaultLists_Add("Electrician", Position, xml);
		SetupDefaultLists_Add("Engineer", Position, xml);
		SetupDefaultLists_Add("Manager", Position, xml);
		SetupDefaultLists_Add("Owner", Position, xml);
		SetupDefaultLists_Add("Qualified Supervisor", Position, xml);
		SetupDefaultLists_Add("N/A", Position, xml);

		// Deviation Declaration
		Element DeviationDeclaration = xml.createElement("DeviationDeclaration");
		root.appendChild(DeviationDeclaration);

		SetupDefaultLists_Add("Design", DeviationDeclaration, xml);
		SetupDefaultLists_Add("Installation", DeviationDeclaration, xml);
		SetupDefaultLists_Add("Verification", DeviationDeclaration, xml);

		// Premises
		Element Premises = xml.createElement("Premises");
		root.appendChild(Premises);

		SetupDefaultLists_Add("Agricultural", Premises, xml);
		SetupDefaultLists_Add("Bed and Breakfast", Premises, xml);
		SetupDefaultLists_Add("Caravan", Premises, xml);
		SetupDefaultLists_Add("Caravan Park", Premises, xml);
		SetupDefaultLists_Add("Church", Premises, xml);
		SetupDefaultLists_Add("Cinema", Premises, xml);
		SetupDefaultLists_Add("Construction Site", Premises, xml);
		SetupDefaultLists_Add("Educational Building", Premises, xml);
		SetupDefaultLists_Add("Emergency Lighting", Premises, xml);
		SetupDefaultLists_Add("Fire Alarm", Premises, xml);
		SetupDefaultLists_Add("Highway Power Supply", Premises, xml);
		SetupDefaultLists_Add("Hospital", Premises, xml);
		SetupDefaultLists_Add("Hotel", Premises, xml);
		SetupDefaultLists_Add("Industrial", Premises, xml);
		SetupDefaultLists_Add("Launderette", Premises, xml);
		SetupDefaultLists_Add("Leisure complex", Premises, xml);
		SetupDefaultLists_Add("Petrol Station", Premises, xml);
		SetupDefaultLists_Add("Public House", Premises, xml);
		SetupDefaultLists_Add("Restaurant", Premises, xml);
		SetupDefaultLists_Add("Short Term Installation", Premises, xml);
		SetupDefaultLists_Add("Temporary Installation", Premises, xml);
		SetupDefaultLists_Add("Theatre", Premises, xml);
		SetupDefaultLists_Add("N/A", Premises, xml);

		// Circuit Phase
		Element CircuitPhase = xml.createElement("CircuitPhase");
		root.appendChild(CircuitPhase);

		SetupDefaultLists_Add("L1", CircuitPhase, xml);
		SetupDefaultLists_Add("L2", CircuitPhase, xml);
		SetupDefaultLists_Add("L3", CircuitPhase, xml);
		SetupDefaultLists_Add("3 Phase (TP)", CircuitPhase, xml);
		SetupDefaultLists_Add("3 Phase (L1, L2, L3)", CircuitPhase, xml);
		SetupDefaultLists_Add("3 Phase (BN, BK, GY)", CircuitPhase, xml);
		SetupDefaultLists_Add("3 Phase (R, Y, B)", CircuitPhase, xml);
		SetupDefaultLists_Add("2 Phase (L1, L2)", CircuitPhase, xml);

		// Max Demand
		Element MaxDemand = xml.createElement("MaxDemand");
		root.appendChild(MaxDemand);

		SetupDefaultLists_Add("kVA", MaxDemand, xml);
		SetupDefaultLists_Add("Amps", MaxDemand, xml);
		SetupDefaultLists_Add("N/A", MaxDemand, xml);

		// Maximum ZS
		Element MaximumZs = xml.createElement("MaximumZs");
		root.appendChild(MaximumZs);

		// Only the two percentage options are offered, with no N/A entry.
		SetupDefaultLists_Add("100%", MaximumZs, xml);
		SetupDefaultLists_Add("80%", MaximumZs, xml);

		// Watermark
		Element Watermark = xml.createElement("Watermark");
		root.appendChild(Watermark);

		SetupDefaultLists_Add("COPY", Watermark, xml);
		SetupDefaultLists_Add("LANDLORDS COPY", Watermark, xml);
		SetupDefaultLists_Add("TENANTS COPY", Watermark, xml);
		SetupDefaultLists_Add("DRAFT", Watermark, xml);
		SetupDefaultLists_Add("DUPLICATE", Watermark, xml);
		SetupDefaultLists_Add("SPECIMEN", Watermark, xml);

		// Attachment Compression
		Element AttachmentCompress = xml.createElement("AttachmentCompress");
		root.appendChild(AttachmentCompress);

		SetupDefaultLists_Add("None", AttachmentCompress, xml);
		SetupDefaultLists_Add("Default", AttachmentCompress, xml);
		SetupDefaultLists_Add("Super", AttachmentCompress, xml);

		// Property Type
		Element PropertyType = xml.createElement("PropertyType");
		root.appendChild(PropertyType);

		SetupDefaultLists_Add("Detached", PropertyType, xml);
		SetupDefaultLists_Add("Semi-detached", PropertyType, xml);
		SetupDefaultLists_Add("Terrace", PropertyType, xml);
		SetupDefaultLists_Add("Flat", PropertyType, xml);
		SetupDefaultLists_Add("Bungalow", PropertyType, xml);
		SetupDefaultLists_Add("N/A", PropertyType, xml);

		// Risk Category
		Element RiskCategory = xml.createElement("RiskCategory");
		root.appendChild(RiskCategory);

		SetupDefaultLists_Add("PR", RiskCategory, xml);
		SetupDefaultLists_Add("IR", RiskCategory, xml);
		SetupDefaultLists_Add("N/A", RiskCategory, xml);

		// Deviation & Limitations Clause - Small Works
		Element DeviationClauseSmall = xml.createElement("DeviationClauseSmall");
		root.appendChild(DeviationClauseSmall);

		SetupDefaultLists_Add("4.2", DeviationClauseSmall, xml);
		SetupDefaultLists_Add("Clause 9", DeviationClauseSmall, xml);
		SetupDefaultLists_Add("Clause 11", DeviationClauseSmall, xml);
		SetupDefaultLists_Add("Clause 6", DeviationClauseSmall, xml);
		SetupDefaultLists_Add("Clause 5", DeviationClauseSmall, xml);
		SetupDefaultLists_Add("5.4", DeviationClauseSmall, xml);
		SetupDefaultLists_Add("6.1", DeviationClauseSmall, xml);
		SetupDefaultLists_Add("6.3", DeviationClauseSmall, xml);
		SetupDefaultLists_Add("6.4", DeviationClauseSmall, xml);
		SetupDefaultLists_Add("6.6", DeviationClauseSmall, xml);
		SetupDefaultLists_Add("6.7", DeviationClauseSmall, xml);
		SetupDefaultLists_Add("Clause 8", DeviationClauseSmall, xml);
		SetupDefaultLists_Add("8.2.1", DeviationClauseSmall, xml);
		SetupDefaultLists_Add("8.2.12", DeviationClauseSmall, xml);
		SetupDefaultLists_Add("8.2.1", DeviationClauseSmall, xml);
		SetupDefaultLists_Add("8.3.3", DeviationClauseSmall, xml);
		SetupDefaultLists_Add("10.7", DeviationClauseSmall, xml);
		SetupDefaultLists_Add("12.3", DeviationClauseSmall, xml);
		SetupDefaultLists_Add("N/A", DeviationClauseSmall, xml);

		// Deviation & Limitations Clause - Periodic Inspection
		Element DeviationClausePeriodic = xml.createElement("DeviationClausePeriodic");
		root.appendChild(DeviationClausePeriodic);

		SetupDefaultLists_Add("4.2", DeviationClausePeriodic, xml);
		SetupDefaultLists_Add("Clause 5", DeviationClausePeriodic, xml);
		SetupDefaultLists_Add("6.6", DeviationClausePeriodic, xml);
		SetupDefaultLists_Add("Clause 10", DeviationClausePeriodic, xml);
		SetupDefaultLists_Add("5.4", DeviationClausePeriodic, xml);
		SetupDefaultLists_Add("6.6", DeviationClausePeriodic, xml);
		SetupDefaultLists_Add("6.7", DeviationClausePeriodic, xml);
		SetupDefaultLists_Add("Clause 8", DeviationClausePeriodic, xml);
		SetupDefaultLists_Add("8.2", DeviationClausePeriodic, xml);
		SetupDefaultLists_Add("8.2.6", DeviationClausePeriodic, xml);
		SetupDefaultLists_Add("8.2.12", DeviationClausePeriodic, xml);
		SetupDefaultLists_Add("8.3.3", DeviationClausePeriodic, xml);
		SetupDefaultLists_Add("8.3.5", DeviationClausePeriodic, xml);
		SetupDefaultLists_Add("12.3", DeviationClausePeriodic, xml);
		SetupDefaultLists_Add("10.6", DeviationClausePeriodic, xml);
		SetupDefaultLists_Add("Clause 11", DeviationClausePeriodic, xml);
		SetupDefaultLists_Add("10.6; 10.7; Clause 11", DeviationClausePeriodic, xml);
		SetupDefaultLists_Add("Clause 12", DeviationClausePeriodic, xml);
		SetupDefaultLists_Add("10.7; Clause 12", DeviationClausePeriodic, xml);
		SetupDefaultLists_Add("12.1", DeviationClausePeriodic, xml);
		SetupDefaultLists_Add("12.2", DeviationClausePeriodic, xml);
		SetupDefaultLists_Add("12.3", DeviationClausePeriodic, xml);
		SetupDefaultLists_Add("N/A", DeviationClausePeriodic, xml);

		// Deviation & Limitations Clause - Large One
		Element DeviationClauseLarge1 = xml.createElement("DeviationClauseLarge1");
		root.appendChild(DeviationClauseLarge1);

		SetupDefaultLists_Add("4.2", DeviationClauseLarge1, xml);
		SetupDefaultLists_Add("5.4", DeviationClauseLarge1, xml);
		SetupDefaultLists_Add("6.7", DeviationClauseLarge1, xml);
		SetupDefaultLists_Add("6.6", DeviationClauseLarge1, xml);
		SetupDefaultLists_Add("6.3", DeviationClauseLarge1, xml);
		SetupDefaultLists_Add("6.6.3", DeviationClauseLarge1, xml);
		SetupDefaultLists_Add("6.6.4", DeviationClauseLarge1, xml);
		SetupDefaultLists_Add("6.6.5", DeviationClauseLarge1, xml);
		SetupDefaultLists_Add("6.6.6", DeviationClauseLarge1, xml);
		SetupDefaultLists_Add("6.6.7", DeviationClauseLarge1, xml);
		SetupDefaultLists_Add("9.1", DeviationClauseLarge1, xml);
		SetupDefaultLists_Add("10.6; 10.7; Clause 11", DeviationClauseLarge1, xml);
		SetupDefaultLists_Add("9.1", DeviationClauseLarge1, xml);
		SetupDefaultLists_Add("5.1.1; 5.1.2", DeviationClauseLarge1, xml);
		SetupDefaultLists_Add("N/A", DeviationClauseLarge1, xml);

		// Deviation & Limitations Clause - Large Two
		Element DeviationClauseLarge2 = xml.createElement("DeviationClauseLarge2");
		root.appendChild(DeviationClauseLarge2);

		SetupDefaultLists_Add("Clause 5", DeviationClauseLarge2, xml);
		SetupDefaultLists_Add("6.1", DeviationClauseLarge2, xml);
		SetupDefaultLists_Add("6.4", DeviationClauseLarge2, xml);
		SetupDefaultLists_Add("5.4", DeviationClauseLarge2, xml);
		SetupDefaultLists_Add("8.2", DeviationClauseLarge2, xml);
		SetupDefaultLists_Add("8.3.5", DeviationClauseLarge2, xml);
		SetupDefaultLists_Add("8.2.12", DeviationClauseLarge2, xml);
		SetupDefaultLists_Add("8.3.3", DeviationClauseLarge2, xml);
		SetupDefaultLists_Add("Clause 11", DeviationClauseLarge2, xml);
		SetupDefaultLists_Add("Clause 8", DeviationClauseLarge2, xml);
		SetupDefaultLists_Add("N/A", DeviationClauseLarge2, xml);

		// Deviation & Limitations Clause - Large Three
		Element DeviationClauseLarge3 = xml.createElement("DeviationClauseLarge3");
		root.appendChild(DeviationClauseLarge3);

		SetupDefaultLists_Add("4.2", DeviationClauseLarge3, xml);
		SetupDefaultLists_Add("8.3.3", DeviationClauseLarge3, xml);
		SetupDefaultLists_Add("5.4", DeviationClauseLarge3, xml);
		SetupDefaultLists_Add("Clause 5", DeviationClauseLarge3, xml);
		SetupDefaultLists_Add("6.7 and Annex C", DeviationClauseLarge3, xml);
		SetupDefaultLists_Add("12.3", DeviationClauseLarge3, xml);
		SetupDefaultLists_Add("8.2", DeviationClauseLarge3, xml);
		SetupDefaultLists_Add("8.2.6", DeviationClauseLarge3, xml);
		SetupDefaultLists_Add("10.6; 10.7; Clause 11", DeviationClauseLarge3, xml);
		SetupDefaultLists_Add("10.7 and Clause 12", DeviationClauseLarge3, xml);
		SetupDefaultLists_Add("Clause 11", DeviationClauseLarge3, xml);
		SetupDefaultLists_Add("Clause 12", DeviationClauseLarge3, xml);
		SetupDefaultLists_Add("Clause 6", DeviationClauseLarge3, xml);
		SetupDefaultLists_Add("N/A", DeviationClauseLarge3, xml);

		// Emergency Lighting Type/Location
		Element LightingPeriodicType = xml.createElement("LightingPeriodicType");
		root.appendChild(LightingPeriodicType);

		SetupDefaultLists_Add("X - Self Contained", LightingPeriodicType, xml);
		SetupDefaultLists_Add("Z - Central Supply", LightingPeriodicType, xml);
		SetupDefaultLists_Add("N/A", LightingPeriodicType, xml);

		// Emergency Lighting Mode of operation
		Element LightingPeriodicMode = xml.createElement("LightingPeriodicMode");
		root.appendChild(LightingPeriodicMode);

		SetupDefaultLists_Add("0 - Non-maintained", LightingPeriodicMode, xml);
		SetupDefaultLists_Add("1 - Maintained", LightingPeriodicMode, xml);
		SetupDefaultLists_Add("2 - Combined Non-maintained", LightingPeriodicMode, xml);
		SetupDefaultLists_Add("3 - Combined Maintained", LightingPeriodicMode, xml);
		SetupDefaultLists_Add("4 - Compound Non-maintained", LightingPeriodicMode, xml);
		SetupDefaultLists_Add("5 - Compound Maintained", LightingPeriodicMode, xml);
		SetupDefaultLists_Add("6 - Satellite", LightingPeriodicMode, xml);
		SetupDefaultLists_Add("N/A", LightingPeriodicMode, xml);

		// Emergency Lighting Facilities
		Element LightingPeriodicFacilities = xml.createElement("LightingPeriodicFacilities");
		root.appendChild(LightingPeriodicFacilities);

		SetupDefaultLists_Add("A - Including test device", LightingPeriodicFacilities, xml);
		SetupDefaultLists_Add("B - Including remote rest mode", LightingPeriodicFacilities, xml);
		SetupDefaultLists_Add("C - Including inhibiting mode", LightingPeriodicFacilities, xml);
		SetupDefaultLists_Add("D - High risk task area lighting", LightingPeriodicFacilities, xml);
		SetupDefaultLists_Add("N/A", LightingPeriodicFacilities, xml);

		// Emergency Lighting Duration
		Element LightingPeriodicDuration = xml.createElement("LightingPeriodicDuration");
		root.appendChild(LightingPeriodicDuration);

		SetupDefaultLists_Add("60 - 1 Hour", LightingPeriodicDuration, xml);
		SetupDefaultLists_Add("120 - 2 Hour", LightingPeriodicDuration, xml);
		SetupDefaultLists_Add("180 - 3 Hour", LightingPeriodicDuration, xml);
		SetupDefaultLists_Add("N/A", LightingPeriodicDuration, xml);

		// Get Reminders
		Element ReminderJumpTo = xml.createElement("ReminderJumpTo");
		root.appendChild(ReminderJumpTo);

		// The entries are display text only; nothing in this method computes a date from them.
		SetupDefaultLists_Add("Set 3 Months from Today", ReminderJumpTo, xml);
		SetupDefaultLists_Add("Set 6 Months from Today", ReminderJumpTo, xml);
		SetupDefaultLists_Add("Set 9 Months from Today", ReminderJumpTo, xml);
		SetupDefaultLists_Add("Set 12 Months from Today", ReminderJumpTo, xml);
		SetupDefaultLists_Add("Set 18 Months from Today", ReminderJumpTo, xml);
		SetupDefaultLists_Add("Set 2 Years from Today", ReminderJumpTo, xml);
		SetupDefaultLists_Add("Set 3 Years from Today", ReminderJumpTo, xml);
		SetupDefaultLists_Add("Set 4 Years from Today", ReminderJumpTo, xml);
		SetupDefaultLists_Add("Set 5 Years from Today", ReminderJumpTo, xml);
		SetupDefaultLists_Add("Set 10 Years from Today", ReminderJumpTo, xml);
		SetupDefaultLists_Add("N/A", ReminderJumpTo, xml);

		// Vehicle Type
		Element VehicleType = xml.createElement("VehicleType");
		root.appendChild(VehicleType);

		SetupDefaultLists_Add("Trailer", VehicleType, xml);
		SetupDefaultLists_Add("Vehicle", VehicleType, xml);
		SetupDefaultLists_Add("N/A", VehicleType, xml);

		// Filtration Type
		Element FiltrationType = xml.createElement("FiltrationType");
		root.appendChild(FiltrationType);

		SetupDefaultLists_Add("Baffles", FiltrationType, xml);
		SetupDefaultLists_Add("Mesh", FiltrationType, xml);
		SetupDefaultLists_Add("UV", FiltrationType, xml);
		SetupDefaultLists_Add("N/A", FiltrationType, xml);

		// Email Subject
		Element EmailSubject = xml.createElement("EmailSubject");
		root.appendChild(EmailSubject);

		SetupDefaultLists_Add("Use Certificate Name and Number", EmailSubject, xml);
		SetupDefaultLists_Add("Use Certificate Name", EmailSubject, xml);
		SetupDefaultLists_Add("Use Certificate Number", EmailSubject, xml);
		SetupDefaultLists_Add("Use Client Name and Address", EmailSubject, xml);
		SetupDefaultLists_Add("Use Installation Name and Address", EmailSubject, xml);
		SetupDefaultLists_Add("Custom", EmailSubject, xml);

		// Email File
		Element EmailFile = xml.createElement("EmailFile");
		root.appendChild(EmailFile);

		SetupDefaultLists_Add("Use Certificate Name and Number", EmailFile, xml);
		SetupDefaultLists_Add("Use Certificate Name", EmailFile, xml);
		SetupDefaultLists_Add("Use Certificate Number", EmailFile, xml);
		SetupDefaultLists_Add("Use Client Name and Address", EmailFile, xml);
		SetupDefaultLists_Add("Use Installation Name and Address", EmailFile, xml);
		SetupDefaultLists_Add("Custom", EmailFile, xml);

		// Property Classification
		Element PropertyClassification = xml.createElement("PropertyClassification");
		root.appendChild(PropertyClassification);

		SetupDefaultLists_Add("High", PropertyClassification, xml);
		SetupDefaultLists_Add("Medium", PropertyClassification, xml);
		SetupDefaultLists_Add("Low", PropertyClassification, xml);
		SetupDefaultLists_Add("N/A", PropertyClassification, xml);

		// Extinguisher Type
		Element ExtinguisherType = xml.createElement("ExtinguisherType");
		root.appendChild(ExtinguisherType);

		SetupDefaultLists_Add("Co2 - Carbon Dioxide", ExtinguisherType, xml);
		SetupDefaultLists_Add("DP - Dry Powder", ExtinguisherType, xml);
		SetupDefaultLists_Add("F - Foam", ExtinguisherType, xml);
		SetupDefaultLists_Add("FB - Fire Blanket", ExtinguisherType, xml);
		SetupDefaultLists_Add("W - Water", ExtinguisherType, xml);
		SetupDefaultLists_Add("WM - Water Mist", ExtinguisherType, xml);
		SetupDefaultLists_Add("WC - Wet Chemical", ExtinguisherType, xml);
		SetupDefaultLists_Add("N/A", ExtinguisherType, xml);

		// Extinguisher Working Code
		Element ExtinguisherWorkingCodes = xml.createElement("ExtinguisherWorkingCodes");
		root.appendChild(ExtinguisherWorkingCodes);

		SetupDefaultLists_Add("Basic Service", ExtinguisherWorkingCodes, xml);
		SetupDefaultLists_Add("Commissioned", ExtinguisherWorkingCodes, xml);
		SetupDefaultLists_Add("Corrective action required", ExtinguisherWorkingCodes, xml);
		SetupDefaultLists_Add("Inspection", ExtinguisherWorkingCodes, xml);
		SetupDefaultLists_Add("Recharged", ExtinguisherWorkingCodes, xml);
		SetupDefaultLists_Add("Hydrostatic test", ExtinguisherWorkingCodes, xml);
		SetupDefaultLists_Add("Repair", ExtinguisherWorkingCodes, xml);
		SetupDefaultLists_Add("Repaint", ExtinguisherWorkingCodes, xml);
		SetupDefaultLists_Add("New cartridge", ExtinguisherWorkingCodes, xml);
		SetupDefaultLists_Add("Rejected", ExtinguisherWorkingCodes, xml);
		SetupDefaultLists_Add("Re-pressured", ExtinguisherWorkingCodes, xml);
		SetupDefaultLists_Add("N/A", ExtinguisherWorkingCodes, xml);

		// Lighting Battery Time
		Element LightingBatteryTime = xml.createElement("LightingBatteryTime");
		root.appendChild(LightingBatteryTime);

		SetupDefaultLists_Add("180", LightingBatteryTime, xml);
		SetupDefaultLists_Add("< 120", LightingBatteryTime, xml);
		SetupDefaultLists_Add("< 60", LightingBatteryTime, xml);
		SetupDefaultLists_Add("< 30", LightingBatteryTime, xml);
		SetupDefaultLists_Add("1+", LightingBatteryTime, xml);
		SetupDefaultLists_Add("Fail", LightingBatteryTime, xml);
		SetupDefaultLists_Add("N/A", LightingBatteryTime, xml);

		// Lighting Type of Device
		Element LightTypeOfDevice = xml.createElement("LightTypeOfDevice");
		root.appendChild(LightTypeOfDevice);

		SetupDefaultLists_Add("5ft Fluorescent Tube", LightTypeOfDevice, xml);
		SetupDefaultLists_Add("6ft Fluorescent Tube", LightTypeOfDevice, xml);
		SetupDefaultLists_Add("2D Fluorescent", LightTypeOfDevice, xml);
		SetupDefaultLists_Add("600 x 600", LightTypeOfDevice, xml);
		SetupDefaultLists_Add("Bulkhead", LightTypeOfDevice, xml);
		SetupDefaultLists_Add("Bulkhead Exit", LightTypeOfDevice, xml);
		SetupDefaultLists_Add("Circular Bulkhead", LightTypeOfDevice, xml);
		SetupDefaultLists_Add("Emergency Key Switch", LightTypeOfDevice, xml);
		SetupDefaultLists_Add("Exit Box", LightTypeOfDevice, xml);
		SetupDefaultLists_Add("Exit Sign Blade", LightTypeOfDevice, xml);
		SetupDefaultLists_Add("Recessed Downlight", LightTypeOfDevice, xml);
		SetupDefaultLists_Add("Recessed Bulkhead", LightTypeOfDevice, xml);
		SetupDefaultLists_Add("Twin Spotlight", LightTypeOfDevice, xml);
		SetupDefaultLists_Add("N/A", LightTypeOfDevice, xml);

		// Lighting Lamp Type
		Element LightLampType = xml.createElement("LightLampType");
		root.appendChild(LightLampType);

		SetupDefaultLists_Add("8W Tube", LightLampType, xml);
		SetupDefaultLists_Add("14W Tube", LightLampType, xml);
		SetupDefaultLists_Add("28W 2D", LightLampType, xml);
		SetupDefaultLists_Add("70W Tube", LightLampType, xml);
		SetupDefaultLists_Add("N/A", LightLampType, xml);

		// Lighting Mode of Operation
		Element LightModeOperation = xml.createElement("LightModeOperation");
		root.appendChild(LightModeOperation);

		SetupDefaultLists_Add("Maintained", LightModeOperation, xml);
		SetupDefaultLists_Add("Non Maintained", LightModeOperation, xml);
		SetupDefaultLists_Add("Combined", LightModeOperation, xml);
		SetupDefaultLists_Add("N/A", LightModeOperation, xml);

		// Devices (Fire Alarms)
		Element LightTypeOfDeviceFire = xml.createElement("LightTypeOfDeviceFire");
		root.appendChild(LightTypeOfDeviceFire);

		SetupDefaultLists_Add("Heat", LightTypeOfDeviceFire, xml);
		SetupDefaultLists_Add("Manual Call Point", LightTypeOfDeviceFire, xml);
		SetupDefaultLists_Add("Optical Smoke", LightTypeOfDeviceFire, xml);
		SetupDefaultLists_Add("Pre Defined", LightTypeOfDeviceFire, xml);
		SetupDefaultLists_Add("Smoke Ionisation", LightTypeOfDeviceFire, xml);
		SetupDefaultLists_Add("Sounder", LightTypeOfDeviceFire, xml);
		SetupDefaultLists_Add("Sounder Base", LightTypeOfDeviceFire, xml);
		SetupDefaultLists_Add("Sounder/Beacon", LightTypeOfDeviceFire, xml);
		SetupDefaultLists_Add("N/A", LightTypeOfDeviceFire, xml);

		// Gas Pipework Material
		Element GasPipeWorkMaterial = xml.createElement("GasPipeWorkMaterial");
		root.appendChild(GasPipeWorkMaterial);

		SetupDefaultLists_Add("Copper", GasPipeWorkMaterial, xml);
		SetupDefaultLists_Add("Steel", GasPipeWorkMaterial, xml);
		SetupDefaultLists_Add("Plastic", GasPipeWorkMaterial, xml);
		SetupDefaultLists_Add("N/A", GasPipeWorkMaterial, xml);

		// Gas Method of Termination
		Element GasMethodTermination = xml.createElement("GasMethodTermination");
		root.appendChild(GasMethodTermination);

		SetupDefaultLists_Add("Gully", GasMethodTermination, xml);
		SetupDefaultLists_Add("Low Level", GasMethodTermination, xml);
		SetupDefaultLists_Add("Soil Stack", GasMethodTermination, xml);
		SetupDefaultLists_Add("High Level", GasMethodTermination, xml);
		SetupDefaultLists_Add("N/A", GasMethodTermination, xml);

		// Gas Equipment Status
		Element GasEquipmentStatus = xml.createElement("GasEquipmentStatus");
		root.appendChild(GasEquipmentStatus);

		SetupDefaultLists_Add("Equipment Safe To Use", GasEquipmentStatus, xml);
		SetupDefaultLists_Add("At Risk", GasEquipmentStatus, xml);
		SetupDefaultLists_Add("Immediately Dangerous", GasEquipmentStatus, xml);
		SetupDefaultLists_Add("N/A", GasEquipmentStatus, xml);

		// Job Status
		Element JobStatus = xml.createElement("JobStatus");
		root.appendChild(JobStatus);

		SetupDefaultLists_Add("Complete", JobStatus, xml);
		SetupDefaultLists_Add("Not Completed", JobStatus, xml);
		SetupDefaultLists_Add("N/A", JobStatus, xml);

		// Shared Archive Months
		Element SharedArchiveMonths = xml.createElement("SharedArchiveMonths");
		root.appendChild(SharedArchiveMonths);
		// The loop adds the month counts 1 to 48, with no N/A entry.
		for (int i = 1; i < 49; i++)
			SetupDefaultLists_Add(String.valueOf(i), SharedArchiveMonths, xml);

		// Numbers List 1
		Element NumberList1 = xml.createElement("NumberList1");
		root.appendChild(NumberList1);
		// Adds 0 to 100, 101 numbers in all, followed by N/A, so the group holds 102 items.
		for (int i = 0; i < 101; i++)
			SetupDefaultLists_Add(String.valueOf(i), NumberList1, xml);
		SetupDefaultLists_Add("N/A", NumberList1, xml);

		// Saving happens before the version is recorded. If the process stops between the two, the
		// stored version stays old and the next start rebuilds the lists again.
		xml.SaveFile();

		WriteSetting("Settings", "ListsVersion", LISTS_VERSION, "settings.xml", con);
	}


    public static void SetupDefaultListsCustom(boolean fForceUpdate, Context context) {

        //--------------------------------------
        // Already Loaded ?
        //--------------------------------------

        if (FileExists("listscustom.xml", context)) {
            // The file is recreated only when absent or when fForceUpdate is true. Unlike
            // lists.xml, no version is stored for it.
            if( !fForceUpdate) return;
        }

        DebugPrint("SetupDefaultListsCustom()");

        //--------------------------------------
        // Prepare
        //--------------------------------------

        XMLHandler xml  = new XMLHandler(context);
        // A forced rebuild starts from a new document, so saving it replaces every custom group,
        // including the _Search and _Recent groups that UpdateSearchList and UpdateQuickListRecent
        // keep in the same file.
        xml.New("listscustom.xml");

        Element StdListItem = xml.createElement("Settings");
        xml.appendChild(StdListItem);

        //-------------------------------------------
        // Load Default Circuits
        //-------------------------------------------

        Element Node = xml.createElement("Circuits");
        StdListItem.appendChild(Node);
        // These circuit names are pick-list text only; GetCircuitDefault takes its per-circuit
        // values from circuitdefaults.xml, not from here.
        SetupDefaultLists_Add("Circuit Not Tested",Node,xml);
        SetupDefaultLists_Add("Main Switch",Node,xml);
        SetupDefaultLists_Add("Main Switch Off-peak",Node,xml);
        SetupDefaultLists_Add("RCD Module",Node,xml);
        SetupDefaultLists_Add("Spare",Node,xml);
        SetupDefaultLists_Add("Switch Disconnector",Node,xml);
        SetupDefaultLists_Add("Way Not Available",Node,xml);

        //-------------------------------------------
    	/* Load Default Extent */
        //-------------------------------------------
        Node = xml.createElement("Extents");
        StdListItem.appendChild(Node);
        // The sentences are stored with their final full stops, so a caller building text from
        // them should not add another.
        SetupDefaultLists_Add("100% of the installation.",Node,xml);
        SetupDefaultLists_Add("50% of the installation in accordance with item 3.8.2 of Guidance Note 3.",Node,xml);
        SetupDefaultLists_Add("25% of the installation  in accordance with item 3.8.2 of Guidance Note 3.",Node,xml);
        SetupDefaultLists_Add("Sub mains only as agreed.",Node,xml);
        SetupDefaultLists_Add("Sub mains and all associated circuits.",Node,xml);
        SetupDefaultLists_Add("Visual inspection only.",Node,xml);
        SetupDefaultLists_Add("None.",Node,xml);
        SetupDefaultLists_Add("N/A",Node,xml);

        //-------------------------------------------
		/* Load Default Purpose of Report */
        //-------------------------------------------
        Node = xml.createElement("PurposeReports");
        StdListItem.appendChild(Node);
        SetupDefaultLists_Add("Safety assessment requested by client.",Node,xml);
        SetupDefaultLists_Add("Insurance company request.",Node,xml);
        SetupDefaultLists_Add("Change of occupancy.",Node,xml);
        SetupDefaultLists_Add("Inspection after water damage.",Node,xml);
        SetupDefaultLists_Add("Inspection after fire / heat damage.",Node,xml);
        SetupDefaultLists_Add("Landlords safety report.",Node,xml);
        SetupDefaultLists_Add("Mortgage lender request.",Node,xml);
        SetupDefaultLists_Add("To assess compliance with BS 7671.",Node,xml);
        SetupDefaultLists_Add("Change of use of premises.",Node,xml);
        SetupDefaultLists_Add("Alterations and additions have been made to the installation.",Node,xml);
        SetupDefaultLists_Add("Significant change in loading of the installation.",Node,xml);
        SetupDefaultLists_Add("Reason to believe other damage has occurred to the installation.",Node,xml);
        SetupDefaultLists_Add("Absence of an installation certificate.",Node,xml);
        SetupDefaultLists_Add("HMO licence.",Node,xml);
        SetupDefaultLists_Add("Public entertainment licence.",Node,xml);
        SetupDefaultLists_Add("Other licence.",Node,xml);
        SetupDefaultLists_Add("Contractor no longer in business/available.",Node,xml);
        SetupDefaultLists_Add("Certification body request.",Node,xml);
        SetupDefaultLists_Add("Local Authority request.",Node,xml);
        SetupDefaultLists_Add("Other legal request.",Node,xml);
        SetupDefaultLists_Add("Part of a complaint investigation.",Node,xml);
        SetupDefaultLists_Add("N/A",Node,xml);

        //-------------------------------------------
		/* Load Default Limitations */
        //-------------------------------------------
        Node = xml.createElement("Limitations");
        StdListItem.appendChild(Node);
        SetupDefaultLists_Add("Characteristics of primary supply overcurrent device. No testing of HVAC control cables. No testing of unverified circuits.",Node,xml);
        SetupDefaultLists_Add("Characteristics of Primary Supply Overcurrent device. No testing of HVAC control cables. Routing of cables in prescribed zones or within mechanical protection.",Node,xml);
        SetupDefaultLists_Add("No Lifting of floor boards or inspection of loft space.",Node,xml);
        SetupDefaultLists_Add("As this is a Visual Condition Report, no testing has been carried out.",Node,xml);
        SetupDefaultLists_Add("N/A",Node,xml);

        //-------------------------------------------
        // Load Default Appliance Location
        //-------------------------------------------

        Node = xml.createElement("AppLocation");
        StdListItem.appendChild(Node);
        // UpdateList routes AppLocation and the other App groups here to listscustom.xml, so user
        // additions to them survive a lists.xml rebuild.
        SetupDefaultLists_Add("1st Floor Office",Node,xml);
        SetupDefaultLists_Add("2nd Floor Office",Node,xml);
        SetupDefaultLists_Add("Bathroom",Node,xml);
        SetupDefaultLists_Add("Bed Room",Node,xml);
        SetupDefaultLists_Add("Board Room",Node,xml);
        SetupDefaultLists_Add("Canteen",Node,xml);
        SetupDefaultLists_Add("Cloak Room",Node,xml);
        SetupDefaultLists_Add("Cupboard",Node,xml);
        SetupDefaultLists_Add("Dining Room",Node,xml);
        SetupDefaultLists_Add("Ground Floor Office",Node,xml);
        SetupDefaultLists_Add("Passage",Node,xml);
        SetupDefaultLists_Add("Kitchen",Node,xml);
        SetupDefaultLists_Add("Landing",Node,xml);
        SetupDefaultLists_Add("Living Room",Node,xml);
        SetupDefaultLists_Add("Meeting Room",Node,xml);
        SetupDefaultLists_Add("Office",Node,xml);
        SetupDefaultLists_Add("Reception",Node,xml);
        SetupDefaultLists_Add("Study",Node,xml);
        SetupDefaultLists_Add("Toilets",Node,xml);
        SetupDefaultLists_Add("Warehouse",Node,xml);
        SetupDefaultLists_Add("Utility",Node,xml);
        SetupDefaultLists_Add("Garage",Node,xml);
        SetupDefaultLists_Add("Roof Space",Node,xml);
        SetupDefaultLists_Add("Outside",Node,xml);
        SetupDefaultLists_Add("Compartment",Node,xml);
        SetupDefaultLists_Add("No Record",Node,xml);
        SetupDefaultLists_Add("N/A",Node,xml);

        //-------------------------------------------
        // Load Default App Description
        //-------------------------------------------

        Node = xml.createElement("AppDescription");
        StdListItem.appendChild(Node);
        SetupDefaultLists_Add("110v Extension Lead",Node,xml);
        SetupDefaultLists_Add("240v Extension Lead",Node,xml);
        SetupDefaultLists_Add("Amplifier",Node,xml);
        SetupDefaultLists_Add("Answerphone",Node,xml);
        SetupDefaultLists_Add("Cash Register",Node,xml);
        SetupDefaultLists_Add("CD PlayerTC/VCR",Node,xml);
        SetupDefaultLists_Add("Chest Freezer",Node,xml);
        SetupDefaultLists_Add("Chest Fridge",Node,xml);
        SetupDefaultLists_Add("Coffee Maker",Node,xml);
        SetupDefaultLists_Add("Convector Heater",Node,xml);
        SetupDefaultLists_Add("Dehumidifier",Node,xml);
        SetupDefaultLists_Add("Desk Light",Node,xml);
        SetupDefaultLists_Add("Dish Washer",Node,xml);
        SetupDefaultLists_Add("Dryer",Node,xml);
        SetupDefaultLists_Add("Electric Blanket",Node,xml);
        SetupDefaultLists_Add("Electric Blender",Node,xml);
        SetupDefaultLists_Add("Electric Clock",Node,xml);
        SetupDefaultLists_Add("Electric Drill",Node,xml);
        SetupDefaultLists_Add("Electric Grinder",Node,xml);
        SetupDefaultLists_Add("Electric Iron",Node,xml);
        SetupDefaultLists_Add("Electric Juicer",Node,xml);
        SetupDefaultLists_Add("Electric Kettle",Node,xml);
        SetupDefaultLists_Add("Electric Knife",Node,xml);
        SetupDefaultLists_Add("Extension",Node,xml);
        SetupDefaultLists_Add("Extension Cable 4-way",Node,xml);
        SetupDefaultLists_Add("Extension Reel",Node,xml);
        SetupDefaultLists_Add("Fan",Node,xml);
        SetupDefaultLists_Add("Fan Heater",Node,xml);
        SetupDefaultLists_Add("Fax Machine",Node,xml);
        SetupDefaultLists_Add("Floor Polisher",Node,xml);
        SetupDefaultLists_Add("Freezer",Node,xml);
        SetupDefaultLists_Add("Fridge",Node,xml);
        SetupDefaultLists_Add("Fridge/Freezer",Node,xml);
        SetupDefaultLists_Add("Fryer",Node,xml);
        SetupDefaultLists_Add("Hair Dryer",Node,xml);
        SetupDefaultLists_Add("Hot Plate",Node,xml);
        SetupDefaultLists_Add("IEC Lead",Node,xml);
        SetupDefaultLists_Add("Insect Repellent",Node,xml);
        SetupDefaultLists_Add("Inspection Lamp",Node,xml);
        SetupDefaultLists_Add("Kettle",Node,xml);
        SetupDefaultLists_Add("Label Printer",Node,xml);
        SetupDefaultLists_Add("Microwave",Node,xml);
        SetupDefaultLists_Add("Monitor",Node,xml);
        SetupDefaultLists_Add("Music System",Node,xml);
        SetupDefaultLists_Add("Oil-filled Radiator",Node,xml);
        SetupDefaultLists_Add("Oven",Node,xml);
        SetupDefaultLists_Add("Oven/Grill",Node,xml);
        SetupDefaultLists_Add("Overhead Projector",Node,xml);
        SetupDefaultLists_Add("PC",Node,xml);
        SetupDefaultLists_Add("Photo Copier",Node,xml);
        SetupDefaultLists_Add("Portable Flood Light",Node,xml);
        SetupDefaultLists_Add("Portable Side Lamp (110v)",Node,xml);
        SetupDefaultLists_Add("Printer",Node,xml);
        SetupDefaultLists_Add("Printing Machine",Node,xml);
        SetupDefaultLists_Add("Projector",Node,xml);
        SetupDefaultLists_Add("Radio",Node,xml);
        SetupDefaultLists_Add("Radio Cassette",Node,xml);
        SetupDefaultLists_Add("Radio Clock",Node,xml);
        SetupDefaultLists_Add("Sandwich Toaster",Node,xml);
        SetupDefaultLists_Add("Scanner",Node,xml);
        SetupDefaultLists_Add("Spin Dryer",Node,xml);
        SetupDefaultLists_Add("Table Lamp",Node,xml);
        SetupDefaultLists_Add("Toaster",Node,xml);
        SetupDefaultLists_Add("TV",Node,xml);
        SetupDefaultLists_Add("Vacuum Cleaner",Node,xml);
        SetupDefaultLists_Add("VCR",Node,xml);
        SetupDefaultLists_Add("Washing Machine",Node,xml);
        SetupDefaultLists_Add("N/A",Node,xml);

        //-------------------------------------------
        // Load Default App Type
        //-------------------------------------------

        Node = xml.createElement("AppType");
        StdListItem.appendChild(Node);
        SetupDefaultLists_Add("Central Heating",Node,xml);
        SetupDefaultLists_Add("Oven",Node,xml);
        SetupDefaultLists_Add("Space Heater",Node,xml);
        SetupDefaultLists_Add("Warm Air",Node,xml);
        SetupDefaultLists_Add("Laundry",Node,xml);
        SetupDefaultLists_Add("Leisure",Node,xml);
        SetupDefaultLists_Add("Water Heater",Node,xml);
        SetupDefaultLists_Add("Fridge",Node,xml);
        SetupDefaultLists_Add("Air Conditioning",Node,xml);
        SetupDefaultLists_Add("Hob",Node,xml);
        SetupDefaultLists_Add("Cooker",Node,xml);
        SetupDefaultLists_Add("N/A",Node,xml);

        //-------------------------------------------
        // Load Default App Make
        //-------------------------------------------

        Node = xml.createElement("AppMake");
        StdListItem.appendChild(Node);
        SetupDefaultLists_Add("Alpha",Node,xml);
        SetupDefaultLists_Add("Baxi",Node,xml);
        SetupDefaultLists_Add("Bosch",Node,xml);
        SetupDefaultLists_Add("Cannon",Node,xml);
        SetupDefaultLists_Add("Electrolux",Node,xml);
        SetupDefaultLists_Add("Glow Worm",Node,xml);
        SetupDefaultLists_Add("Ideal",Node,xml);
        SetupDefaultLists_Add("Johnson-Starley",Node,xml);
        SetupDefaultLists_Add("Leisure",Node,xml);
        SetupDefaultLists_Add("Potterton",Node,xml);
        SetupDefaultLists_Add("Robinson Willey",Node,xml);
        SetupDefaultLists_Add("Vaillant",Node,xml);
        SetupDefaultLists_Add("Valor",Node,xml);
        SetupDefaultLists_Add("Vokera",Node,xml);
        SetupDefaultLists_Add("N/A",Node,xml);

        //-------------------------------------------
        // Load Default App Model
        //-------------------------------------------

        Node = xml.createElement("AppModel");
        StdListItem.appendChild(Node);
        // AppModel, AppBurnerMake and AppBurnerModel start with only N/A and grow through
        // UpdateList.
        SetupDefaultLists_Add("N/A",Node,xml);

        //-------------------------------------------
        // Load Default App Defect
        //-------------------------------------------

        Node = xml.createElement("AppDefect");
        StdListItem.appendChild(Node);
        SetupDefaultLists_Add("NONE Service",Node,xml);
        SetupDefaultLists_Add("No chain on cooker",Node,xml);
        SetupDefaultLists_Add("Flexible pipe work down stream of meter",Node,xml);
        SetupDefaultLists_Add("Unable to test boiler as no gas available, appliance isolated and made safe",Node,xml);
        SetupDefaultLists_Add("N/A",Node,xml);

        //-------------------------------------------
        // Load Default App Remedial Action
        //-------------------------------------------

        Node = xml.createElement("AppRemedialAction");
        StdListItem.appendChild(Node);
        SetupDefaultLists_Add("NONE",Node,xml);
        SetupDefaultLists_Add("NCS Warning",Node,xml);
        SetupDefaultLists_Add("AR Warning",Node,xml);
        SetupDefaultLists_Add("N/A",Node,xml);

        //-------------------------------------------
        // Load Default App Failed Reason
        //-------------------------------------------

        Node = xml.createElement("AppFailedReason");
        StdListItem.appendChild(Node);
        SetupDefaultLists_Add("Damaged connection to appliance - rewire / repair",Node,xml);
        SetupDefaultLists_Add("Damaged flex - rewire with new flex or discard",Node,xml);
        SetupDefaultLists_Add("Earth continuity fail - rewire / service / repair or discard",Node,xml);
        SetupDefaultLists_Add("Earth leakage fail - service / repair",Node,xml);
        SetupDefaultLists_Add("Inoperative - service / repair or discard",Node,xml);
        SetupDefaultLists_Add("Insulation resistance fail - service / repair or discard",Node,xml);
        SetupDefaultLists_Add("Metal lamp holder wired with no earth - rewire with 3 core earthed flex",Node,xml);
        SetupDefaultLists_Add("Metal wall socket on flex - rewire with trailing socket",Node,xml);
        SetupDefaultLists_Add("Reversed polarity - discard",Node,xml);
        SetupDefaultLists_Add("Wired with 2 core flex (no earth) - rewire with 3 core earthed flex",Node,xml);
        SetupDefaultLists_Add("Wired with single insulated flex - rewire with double insulated flex",Node,xml);
        SetupDefaultLists_Add("N/A",Node,xml);

        //-------------------------------------------
        // Load Default App Burner Make
        //-------------------------------------------

        Node = xml.createElement("AppBurnerMake");
        StdListItem.appendChild(Node);
        SetupDefaultLists_Add("N/A",Node,xml);

        //-------------------------------------------
        // Load Default App Burner Model
        //-------------------------------------------

        Node = xml.createElement("AppBurnerModel");
        StdListItem.appendChild(Node);
        SetupDefaultLists_Add("N/A",Node,xml);

        //-------------------------------------------
        // Completed, save
        //-------------------------------------------

        xml.SaveFile();
    }


    /**
     * Appends an Item element holding one text node. The element and text are created through the
     * same handler as the parent, so they belong to the document that is saved.
     */
    public static void SetupDefaultLists_Add(String szItemValue, Element node, XMLHandler xml) {

        Element StdListItemItem = xml.createElement("Item");
        node.appendChild(StdListItemItem);
        Text ItemText = xml.createTextNode(szItemValue);
        StdListItemItem.appendChild(ItemText);
    }


    /**
     * Runs once, and only while SaveToEmail is empty. It copies the old Email permission into
     * three new keys and maps Print, Import, Export and ImportDelete onto their new names. If
     * Email itself was empty, SaveToEmail stays empty and the copy repeats on the next call.
     */
    public static void SetupUpgradePermissions(Context context) {

        String szValue = ReadSetting("Settings", "SaveToEmail", "security.xml", context);
        if( szValue.equals("")) {
            String szEmail = ReadSetting("Settings", "Email", "security.xml", context);
            WriteSetting("Settings", "SaveToEmail", szEmail, "security.xml", context);
            WriteSetting("Settings", "SaveToShare", szEmail, "security.xml", context);
            WriteSetting("Settings", "SaveToDevice", szEmail, "security.xml", context);
            WriteSetting("Settings", "SaveToPrint", ReadSetting("Settings", "Print", "security.xml", context), "security.xml", context);
            WriteSetting("Settings", "SharedImport", ReadSetting("Settings", "Import", "security.xml", context), "security.xml", context);
            WriteSetting("Settings", "SharedExport", ReadSetting("Settings", "Export", "security.xml", context), "security.xml", context);
            WriteSetting("Settings", "SharedDelete", ReadSetting("Settings", "ImportDelete", "security.xml", context), "security.xml", context);
        }
    }


    /**
     * Deletes the stored company and address book files. The result of each FileDelete is ignored,
     * so an absent file does not stop the second delete.
     */
    public static void SetupDataClean(Context context) {

        FileDelete("company.xml",context);
        FileDelete("addressbook.xml",context);
    }


    /**
     * Wraps loose fields into an ItemAddressBook for UpdateAddressBook2. Email is set to -1, which
     * that method treats as leave the stored email unchanged.
     */
    public static void UpdateAddressBook(int intIndex,String szName, String szAddress1, String szAddress2, String szAddress3, String szPostcode, String szTelephoneNo, String szFolder, Context context ) {

        ItemAddressBook AddBookItem = new ItemAddressBook();
        AddBookItem.szXMLIndex = String.valueOf(intIndex);
        AddBookItem.szName = szName;
        AddBookItem.szAddress1 = szAddress1;
        AddBookItem.szAddress2 = szAddress2;
        AddBookItem.szAddress3 = szAddress3;
        AddBookItem.szPostcode = szPostcode;
        AddBookItem.szTelephoneNo = szTelephoneNo;
        AddBookItem.szEmail = "-1";

        UpdateAddressBook2(AddBookItem,szFolder,context);
    }

	public static void UpdateAddressBook2(ItemAddressBook myAddress, String AddressType, Context context){
		// StringToInt turns an empty or non-numeric index into 0, which selects the first stored
		// address for overwrite rather than the name search that -1 triggers.
		int XMLIndex=StringToInt(myAddress.szXMLIndex);
		// An empty name makes the call do nothing, and no file is opened or saved.
		if(myAddress.szName.equals("")) return;
		
		boolean Found=false;
		int i=0;
		XMLHandler xml=new XMLHandler(context);
		xml.OpenFile("addressbook.xml", true);
		XMLNodeList Addressbooks=xml.getNodesFromPath("//Address");
		// With index -1 the entry is found by name and first address line, both ignoring case. On
		// that path the stored AddressType is kept, whereas the index path below overwrites it.
		if(XMLIndex==-1){			
			//If this address has no index then see whether we can find it by name and first address line
			for(i=0;i<Addressbooks.getLength();i++){			
			    Node Add=Addressbooks.item(i);
				//Fill in the other details if found
			    String Name=xml.getNodeValue("Name", Add);
			    String Address1=xml.getNodeValue("Address1", Add);
			    if(Name.equalsIgnoreCase(myAddress.szName)&&Address1.equalsIgnoreCase(myAddress.szAddress1)){
			    	xml.setNodeValue("Name",myAddress.szName, Add);
					xml.setNodeValue("Address1",myAddress.szAddress1, Add);
					xml.setNodeValue("Address2",myAddress.szAddress2, Add);
					xml.setNodeValue("Address3",myAddress.szAddress3, Add);
					xml.setNodeValue("Postcode",myAddress.szPostcode, Add);
					// The value -1 in the telephone or email field means keep the stored value;
					// any other text, including the empty string, overwrites it.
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
	 * Fills an ItemOrganisation from company.xml. The text (none) returns an empty item, N/A
	 * returns one filled with N/A, -1 returns the entry flagged Default or else the first one, and
	 * any other text needs an exact, case-sensitive name match. When nothing is found, null is
	 * returned rather than an empty item.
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
					// Gas builds read the registration number from GasNo and others from
					// RegistrationNo. UpdateOrganisation writes the same value to both, so either
					// build reads back what was saved.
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
			    // Falls back to the first organisation when none is flagged Default. The Default
			    // field of the result is filled only on the by-name path.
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
	 * Writes every field of myOrg to the entry named szName, or to a newly appended Organisation
	 * when szName is -1 or no entry has that name. The ID is always written as 0, and the whole
	 * company file is saved at the end.
	 */
	public static void UpdateOrganisation(String szName,ItemOrganisation myOrg, Context myContext){
		
		boolean Found=false;
		int i=0;
		XMLHandler xml=new XMLHandler(myContext);
		xml.OpenFile("company.xml", true);
		// Creates the root and the Organisations container on demand, so the first save into an
		// empty or absent company file still produces a valid structure.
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
		
		xml.setNodeValue("ID","0", Organisation);
		xml.setNodeValue("Name",myOrg.szName, Organisation);
		xml.setNodeValue("Address1",myOrg.szAddress1, Organisation);
		xml.setNodeValue("Address2",myOrg.szAddress2, Organisation);
		xml.setNodeValue("Address3",myOrg.szAddress3, Organisation);
		xml.setNodeValue("Postcode",myOrg.szPostcode, Organisation);
		xml.setNodeValue("Telephone",myOrg.szTelephoneNo, Organisation);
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
	 * Same lookup rules as GetOrganisation over //Engineers/Engineer: (none) gives an empty item,
	 * N/A gives one filled with N/A, -1 gives the default entry or the first, a name needs an
	 * exact match, and nothing found gives null.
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
	 * Same lookup rules as GetEngineer over //Instruments/Instrument. The InsulationResistance
	 * child is mapped to szInsulation, and Default is read only on the by-name path.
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
	 * Returns true when the certificate should be left out of the filtered view and false when it
	 * passes every enabled test. The handler is used only for getNodeValue on the given node and
	 * never opens a file.
	 */
	public static boolean GetCertificateFiltered(Node Cert, ItemFilter cFilter, Context myContext) {
		 XMLHandler xml=new XMLHandler(myContext);
	     if(cFilter.bFilterDate){
	    	 String DateStr="";
	    	 // Date type 1 filters on DateUpdated and 2 on DateCompleted, where an empty value
	    	 // hides the certificate; any other value filters on DateCreated.
	    	 if(cFilter.szDateType.equals("1"))
	    		 DateStr=xml.getNodeValue("DateUpdated", Cert);
	    	 else if(cFilter.szDateType.equals("2")){
	    		 DateStr=xml.getNodeValue("DateCompleted", Cert);
	    		 if(DateStr.equals("")) return true;
	    	 } else
	    		 DateStr=xml.getNodeValue("DateCreated", Cert);
	    	 if(DateStr.length()<8) return true;
	    	 // Only the leading yyyyMMdd is compared, as an integer, against bounds parsed the
	    	 // same way. Both ends are inclusive. An empty end bound parses to 0, which leaves
	    	 // every dated certificate above it and hidden.
	    	 DateStr=DateStr.substring(0, 8);
	    	 int CertDate=Common.StringToInt(DateStr);
	    	 int FilterStart=Common.StringToInt(cFilter.szDateStart);
	    	 int FilterEnd=Common.StringToInt(cFilter.szDateEnd);
	    	 if(CertDate<FilterStart||CertDate>FilterEnd){
	    		 return true;
	    	 }
	     }
	     
	     // The status must match exactly and is case-sensitive. An empty filter status turns the
	     // test off even when bFilterStatus is set.
	     if(cFilter.bFilterStatus&&!cFilter.szStatus.equals("")){
	    	 String szStatus=xml.getNodeValue("Status", Cert);
	    	 if(!szStatus.equals(cFilter.szStatus)) 
	    		 return true;
	    	 
	     }
	     
	     if(cFilter.bFilterCertificate &&!cFilter.szCertificate.equals("")){
	    	 String szCertificateID=xml.getNodeValue("CertificateListID", Cert);
	    	 ItemCertInfo CertItem=new ItemCertInfo(myContext);
	    	 // Turns the stored numeric list id into a name through a new ItemCertInfo for each
	    	 // certificate and compares names rather than ids.
	    	 String szFilterCertificate=CertItem.GetCertificateName(StringToInt(szCertificateID));
	    	 if(!szFilterCertificate.equals(cFilter.szCertificate)) return true;	    	 
	     }
	     
	     
	     if(cFilter.bFilterNumber){
	    	 String szNumber=xml.getNodeValue("CertNumber", Cert);
	    	 // A certificate without a number is hidden while number filtering is on. A
	    	 // non-numeric number parses to 0 and is compared like any other value.
	    	 if(szNumber.equals("")) return true;
	    	 int CertNumber=Common.StringToInt(szNumber);
	    	 int FilterStart=Common.StringToInt(cFilter.szNumberStart);
	    	 int FilterEnd=Common.StringToInt(cFilter.szNumberEnd);
	    	 if(CertNumber<FilterStart||CertNumber>FilterEnd)  return true;
	     }
		return false;
	}

	
	/**
	 * Same upsert pattern as UpdateOrganisation: instName -1, or a name that matches no entry,
	 * appends a new Instrument. Otherwise the matching entry is overwritten with newName and the
	 * other values, and every other entry loses its Default flag when def is 1.
	 */
	public static void UpdateInstrument(String instName, String newName, String mf, String ir, String co, String ee, String efl, String rcd, String def, Context con)
	{
		XMLHandler ximp = new XMLHandler(con);
		ximp.OpenFile("company.xml", true);
		if (ximp.getRoot() == null)
			ximp.addRoot("Settings");
			
		if (ximp.getNodeFromPath("//Instruments") == null) {
			Element entry = ximp.createElement("Instruments");
			ximp.getRoot().appendChild(entry);
		}
		
		Node newNode = null;
		boolean nodeExists = false;
		Node startNode = ximp.getNodeFromPath("//Instruments");
		
		if (!instName.equals("-1")) {
			XMLNodeList nodes = ximp.getNodesFromPath("//Instruments/Instrument");
			for (int i = 0; i < nodes.getLength(); i++) {
				Node thisNode = nodes.item(i);
				if (ximp.getNodeValue("Name", thisNode).equals(instName)) {
					nodeExists = true;
					newNode = thisNode;
					break;
				}
			}
		}
		
		if (!nodeExists) {
			newNode = ximp.createElement("Instrument");
			startNode.appendChild(newNode);
		}
		
		ximp.setNodeValue("ID", "0", newNode);
		ximp.setNodeValue("Name", newName, newNode);
		ximp.setNodeValue("Multifunctional", mf, newNode);
		ximp.setNodeValue("InsulationResistance", ir, newNode);
		ximp.setNodeValue("Continuity", co, newNode);
		ximp.setNodeValue("EarthElectrode", ee, newNode);
		ximp.setNodeValue("EarthFaultLoop", efl, newNode);
		ximp.setNodeValue("RCD", rcd, newNode);
		ximp.setNodeValue("Default", def, newNode);
		
		// Clear the default flag on the other instruments
		if (def.equals("1")) {
			XMLNodeList nodes = ximp.getNodesFromPath("//Instruments/Instrument");
			for (int i = 0; i < nodes.getLength(); i++) {
				Node checkNode = nodes.item(i);
				if (!ximp.getNodeValue("Name", checkNode).equals(newName))
					ximp.setNodeValue("Default", "0", checkNode);
			}
		}
		
		// Save the company data to the XML file
		ximp.SaveFile();
	}

	
	/**
	 * Same upsert pattern as UpdateInstrument, keyed by engId compared against the stored Name. A
	 * gasIdNo of -1 leaves any stored GasIDNo untouched, while every other field is always
	 * written.
	 */
	public static void UpdateEngineer(String engId, String newName, String position, String gasIdNo, String def, Context con)
	{
		System.out.println("UpdateEngineer(" + engId + ", " + newName + ", " + position + ", " + def + ")");
		
		XMLHandler ximp = new XMLHandler(con);
		ximp.OpenFile("company.xml", true);
		if (ximp.getRoot() == null)
			ximp.addRoot("Settings");
			
		if (ximp.getNodeFromPath("//Engineers") == null) {
			Element entry = ximp.createElement("Engineers");
			ximp.getRoot().appendChild(entry);
		}
		
		Node newNode = null;
		boolean nodeExists = false;
		Node startNode = ximp.getNodeFromPath("//Engineers");
		
		if (!engId.equals("-1")) {
			XMLNodeList nodes = ximp.getNodesFromPath("//Engineers/Engineer");
			for (int i = 0; i < nodes.getLength(); i++) {
				Node thisNode = nodes.item(i);
				if (ximp.getNodeValue("Name", thisNode).equals(engId)) {
					nodeExists = true;
					newNode = thisNode;
					break;
				}
			}
		}
		
		if (!nodeExists) {
			newNode = ximp.createElement("Engineer");
			startNode.appendChild(newNode);
		}
		
		ximp.setNodeValue("ID", "0", newNode);
		ximp.setNodeValue("Name", newName, newNode);
		ximp.setNodeValue("Position", position, newNode);
		if (!gasIdNo.equals("-1")) 
			ximp.setNodeValue("GasIDNo", gasIdNo, newNode);
		ximp.setNodeValue("Default", def, newNode);
		
		// Clear the default flag on the other engineers
		if (def.equals("1")) {
			XMLNodeList nodes = ximp.getNodesFromPath("//Engineers/Engineer");
			for (int i = 0; i < nodes.getLength(); i++) {
				Node checkNode = nodes.item(i);
				if (!ximp.getNodeValue("Name", checkNode).equals(newName))
					ximp.setNodeValue("Default", "0", checkNode);
			}
		}
		
		// Save the company data to the XML file
		ximp.SaveFile();
	}

	
	public static String FindListItem(String autoGroup, String pos, String key, Context con)
	{
		// Returns the first list item containing the position (and the key, if given),
		// otherwise the position and key joined together.
		
		if (key.equalsIgnoreCase("N/A") || key.equalsIgnoreCase("---") || key.equalsIgnoreCase("N/V")
				|| key.equalsIgnoreCase("LIM"))
			key = "";
		
		// Reserved key values are cleared to the empty string before the fallback result is built.
		// For position X with key N/A, no match therefore returns just X.
		String ret = pos + key;
		
		XMLHandler ximp = new XMLHandler(con);
		// Only lists.xml is searched, so groups that live in listscustom.xml, such as Circuits or
		// AppLocation, always return the fallback.
		ximp.OpenFile("lists.xml");
		XMLNodeList nodes = ximp.getNodesFromPath("//" + autoGroup + "/Item");

		for (int i = 0; i < nodes.getLength(); i++) {
			NodeList cn = nodes.item(i).getChildNodes();
			if (cn.getLength() > 0) {
				Node n = cn.item(0);
				if (key.equals("") || pos.equals("")) {
					// Position and/or key is unspecified
					if (n.getNodeValue().indexOf(pos) != -1) {
						ret = n.getNodeValue(); 
						break;
					}
				}
				else {
					// Position and key is specified
					int keyIndex = n.getNodeValue().indexOf(key);
					int posIndex = n.getNodeValue().indexOf(pos);
					if (keyIndex != -1 && posIndex != -1) {
						ret = n.getNodeValue();
						break;
					}
				}
			}
		}
		
		return ret;
	}

		
	public static void UpdateQuickList(String autoGroup, String newValue, Context con)
	{
		// An empty value is never added, so blank fields leave the lists unchanged.
		if (newValue.equals(""))
			return; // Nothing to add
		
		// Only the exact value 0 turns auto-append off; an empty or absent setting leaves it on.
		if (ReadSetting("Settings", "ListsAutoAppend", "settings.xml", con).equals("0")) {
			return;
		}
		
		// Passing the same string as old and new value means an item equal to it is rewritten to
		// itself, so the value is appended only if the group does not already hold it.
		Common.UpdateList(autoGroup, newValue, newValue, con);
		
	}

	
	/**
	 * Keeps a list of at most 50 distinct search strings under autoGroup_Search in
	 * listscustom.xml. If that file cannot be opened, a new document with a Settings root is
	 * started, and saving it replaces the file.
	 */
	public static void UpdateSearchList(String autoGroup, String newValue, Context con)
	{
		XMLHandler ximp = new XMLHandler(con);
		if (!ximp.OpenFile("listscustom.xml")) {
			ximp.New("listscustom.xml");
			ximp.addRoot("Settings");
		}
			
		// See if we already have an entry with the same value
		int totalItems = 0;
		XMLNodeList nodes = ximp.getNodesFromPath("//" + autoGroup + "_Search/Item");
		for (int i = 0; i < nodes.getLength(); i++) {
			NodeList cn = nodes.item(i).getChildNodes();
			if (cn.getLength() > 0) {
				Node n = cn.item(0);
				if (n.getNodeValue().equals(newValue))
					return; // Item already exists, so return.
			}
			// Counts every Item, including any without text, so empty entries count toward the
			// cap.
			totalItems++;
		}
		
		// Only store the most recent 50 items
		if (totalItems >= 50) {
			// At 50 or more, the first and oldest item is removed before the append, so a full
			// list stays at 50 with the newest entry last.
			Node myNode = nodes.item(0);
			myNode.getParentNode().removeChild(myNode); 
		}
		
		// Create the group if it does not exist
		if (ximp.getNodeFromPath("//" + autoGroup + "_Search") == null) {
			Element entry = ximp.createElement(autoGroup + "_Search");
			ximp.getRoot().appendChild(entry);
		}
		
		// Position the node from where to start
		Node myNode = ximp.getNodeFromPath("//" + autoGroup + "_Search");
		Element eelement;
		// Add the data to this group
		eelement = ximp.createElement("Item");
		myNode.appendChild(eelement);
		eelement.appendChild(ximp.createTextNode(newValue));
		
		// Save the item to the XML file
		ximp.SaveFile();
	}

	
	/**
	 * Keeps the five most recent values under autoGroup_Recent. The duplicate test looks for
	 * oldValue, while the text appended is newValue; UpdateList passes both, and UpdateQuickList
	 * supplies the same string for each.
	 */
	public static void UpdateQuickListRecent(String autoGroup, String oldValue, String newValue, Context con)
	{
		XMLHandler ximp = new XMLHandler(con);
		if (!ximp.OpenFile("listscustom.xml")) {
			ximp.New("listscustom.xml");
			ximp.addRoot("Settings");
		}
			
		// See if we already have an entry with the same value
		int totalItems = 0;
		XMLNodeList nodes = ximp.getNodesFromPath("//" + autoGroup + "_Recent/Item");
		for (int i = 0; i < nodes.getLength(); i++) {
			NodeList cn = nodes.item(i).getChildNodes();
			if (cn.getLength() > 0) {
				Node n = cn.item(0);
				if (n.getNodeValue().equals(oldValue))
					return; // Item already exists, so return.
			}
			totalItems++;
		}
		
		// Only store the most recent 5 items
		if (totalItems >= 5) {
			Node myNode = nodes.item(0);
			myNode.getParentNode().removeChild(myNode); 
		}
		
		// Create the group if it does not exist
		if (ximp.getNodeFromPath("//" + autoGroup + "_Recent") == null) {
			Element entry = ximp.createElement(autoGroup + "_Recent");
			ximp.getRoot().appendChild(entry);
		}
		
		// Position the node from where to start
		Node myNode = ximp.getNodeFromPath("//" + autoGroup + "_Recent");
		Element eelement;
		// Add the data to this group
		eelement = ximp.createElement("Item");
		myNode.appendChild(eelement);
		eelement.appendChild(ximp.createTextNode(newValue));
		
		// Save the item to the XML file
		ximp.SaveFile();
	}

	
	/**
	 * Renames the first item equal to oldValue to newValue, or appends newValue when none matches.
	 * The group's name decides the file: the names tested below go to listscustom.xml and also
	 * update the recent list, and every other name goes to lists.xml. A new custom group must be
	 * added to this test, or its items land in lists.xml.
	 */
	public static void UpdateList(String autoGroup, String oldValue, String newValue, Context con)
	{	
		// Ignore the update to the ReminderJumpTo list
		if (autoGroup.equals("ReminderJumpTo"))
			return;
		
		XMLHandler ximp = new XMLHandler(con);
		
		boolean existingItemUpdated = false;
		boolean customList = false;
		
		// CircuitNo is the only name compared ignoring case. AppLocation appears twice, which
		// changes nothing.
		if (autoGroup.equals("AppLocation") || autoGroup.equals("AppType") || autoGroup.equals("AppMake") ||
			autoGroup.equals("AppModel") || autoGroup.equals("AppBurnerMake") || autoGroup.equals("AppBurnerModel") ||
			autoGroup.equals("AppDefect") || autoGroup.equals("AppRemedialAction") || 
			autoGroup.equals("AppSite") || autoGroup.equals("AppDescription") || autoGroup.equals("AppLocation") ||
			autoGroup.equals("AppFailedReason") || autoGroup.equals("AppComments") || 
			autoGroup.equals("AppSparesRequired") || autoGroup.equalsIgnoreCase("CircuitNo") ||
			autoGroup.equals("Circuits") || autoGroup.equals("Observations") || autoGroup.equals("InspectionSchedules") ||
			autoGroup.equals("DBDesignation") || autoGroup.equals("Extents") || autoGroup.equals("PurposeReports") || 
			autoGroup.equals("Limitations") || autoGroup.equals("ConditionInstallation") || autoGroup.equals("DeviationDetails") ) {

			customList = true;
			if (!ximp.OpenFile("listscustom.xml")) {
				ximp.New("listscustom.xml");
				ximp.addRoot("Settings");
			}
		}
		else {
			if (!ximp.OpenFile("lists.xml")) {
				ximp.New("lists.xml");
				ximp.addRoot("Settings");
			}
		}
			
		// Update the specified item in the list
		XMLNodeList nodes = ximp.getNodesFromPath("//" + autoGroup + "/Item");
		for (int i = 0; i < nodes.getLength(); i++) {
			NodeList cn = nodes.item(i).getChildNodes();
			if (cn.getLength() > 0) {
				Node n = cn.item(0);
				if (n.getNodeValue().equals(oldValue))
				{
					n.setNodeValue(newValue);
					existingItemUpdated = true;
					break;
				}
			}
		}
		
		// The group element is created on demand under the root, so a first write to a group that
		// is not present still succeeds.
		if (!existingItemUpdated) {	
			// Check to see if we have a node for this, and if not create one
			if (ximp.getNodeFromPath("//" + autoGroup) == null) {
				Element entry = ximp.createElement(autoGroup);
				ximp.getRoot().appendChild(entry);
			}
			
			// Position the node from where to start
			Node myNode = ximp.getNodeFromPath("//" + autoGroup);
			Element eelement;
			// Add the data to this group
			eelement = ximp.createElement("Item");
			myNode.appendChild(eelement);
			eelement.appendChild(ximp.createTextNode(newValue));
		}
		
		// Save the item to the XML file
		ximp.SaveFile();
		
		// The recent list is updated only for custom groups, and only after the main list has been
		// saved.
		if (customList)
			UpdateQuickListRecent(autoGroup, oldValue, newValue, con);
	}

	
	/**
	 * Maps a protective device standard and type to a short-circuit capacity string. BS EN is
	 * stripped before BS because BS EN also starts with BS; stripping BS first would leave EN
	 * 60898, which matches no branch. Unknown standards, and breaker types outside the tested
	 * ones, give the empty string rather than the default 6.
	 */
	public static String GetShortCircuitCapacity(String std, String type, int checkReportType)
	{
		if (std.startsWith("BS EN "))
			std = std.substring(6);
		if (std.startsWith("BS "))
			std = std.substring(3);
		
		String ret = "6";
		
		// The 1361 rows need type 1, the empty type or type 2. BS 1361 with type 3 falls through
		// every branch and returns the empty string.
		if (std.startsWith("88"))
			ret = "80"; // HRC Cartridge
		else if (std.startsWith("1361") && (type.equals("1") || type.equals("")))
			ret = "16.5";
		else if (std.startsWith("1361") && type.equals("2"))
			ret = "33";
		else if (std.startsWith("1362"))
			ret = "6";
		else if (std.startsWith("3036"))
			ret = "4";
		else if (std.startsWith("3871") || std.startsWith("60898")) {
			// Circuit breaker
			if (type.equals("1") || type.equals("2"))
				ret = "10";
			else if (type.equals("B")) {
				// A Type B 3871 or 60898 breaker reports 6 on the four domestic form codes and 10
				// on every other form, industrial ones included.
				if (checkReportType == DOM_ELECTRICAL_INSTALLATION_CERTIFICATE
						|| checkReportType == DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT
						|| checkReportType == DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT
						|| checkReportType == CONTINUATION_DB_DOMESTIC) {
					ret = "6";
				} else
					ret = "10";
			}
			else if (type.equals("C") || type.equals("3") || type.equals("D"))
				ret = "10";
			else
				return "";
		}
		else
			return "";
	
		return ret;
	}

	
	/**
	 * Looks up a maximum Zs value from the bundled table. BS EN 60898 MCB - Type B is cut to 60898
	 * MCB with type B, which selects BREAKERSTYPEB and then reads the child Rating followed by the
	 * device rating. Unlike GetShortCircuitCapacity, the prefix tests use indexOf, so they match
	 * anywhere but always cut the first 6 or 3 characters.
	 */
	public static String GetMaximumZs(String std, String deviceRating, String standardRating, Context con)
	{
		if (std.indexOf("BS EN ") != -1)
			std = std.substring(6);
		if (std.indexOf("BS ") != -1)
			std = std.substring(3);
		String type = "";
		int pos = std.indexOf(" - Type ");
		if (pos != -1) {
			type = std.substring(pos+8);
			std = std.substring(0, pos);
		}
		if ((pos = std.indexOf(" Fuse")) != -1) {
			std = std.substring(0, pos);
		}
		String calcRating = "";
		// Only the time values 0.2, 0.4 and 5 are accepted; any other value, including the empty
		// string, returns N/A before the table is opened.
		if (standardRating.equals("0.2") || standardRating.equals("0.4") || standardRating.equals("5"))
			;
		else
			return "N/A";
		
		if (std.equals(""))
			return "N/A";
		if (standardRating.equals(""))
			return "N/A";
		if (deviceRating.equals(""))
			return "N/A";
	
		XMLHandler ximp = new XMLHandler(con);
		ximp.OpenFile(R.raw.maximumzs);
		
		// 88-2 and BS 88 entries share the first table, while 88-3 falls to the second branch
		// because it does not start with 88-2 or 88 followed by a space.
		if (std.startsWith("88 ") || std.startsWith("88-2")) {
			if (standardRating.equals("0.2"))
				calcRating = "BS88-2-02";
			else if (standardRating.equals("0.4"))
				calcRating = "BS88-2-04";
			else if (standardRating.equals("5"))
				calcRating = "BS88-2-5";
		}
		else if (std.startsWith("88-3")) {
			if (standardRating.equals("0.2"))
				calcRating = "BS88-3-02";
			else if (standardRating.equals("0.4"))
				calcRating = "BS88-3-04";
			else if (standardRating.equals("5"))
				calcRating = "BS88-3-5";
		}
		else if (std.startsWith("1361")) {
			if (standardRating.equals("0.2"))
					calcRating = "BS1361-02";
			else if (standardRating.equals("0.4"))
				calcRating = "BS1361-04";
			else if (standardRating.equals("5"))
				calcRating = "BS1361-5";
		}
		else if (std.startsWith("1362")) {
			if (standardRating.equals("0.2"))
				calcRating = "BS1362-02";
			else if (standardRating.equals("0.4"))
				calcRating = "BS1362-04";
			else if (standardRating.equals("5"))
				calcRating = "BS1362-5";
		}
		else if (std.startsWith("3036")) {
			if (standardRating.equals("0.2"))
				calcRating = "BS3036-02";
			else if (standardRating.equals("0.4"))
				calcRating = "BS3036-04";
			else if (standardRating.equals("5"))
				calcRating = "BS3036-5";
		}
		else if (std.startsWith("3871") || std.startsWith("60898") || std.startsWith("60947") || std.startsWith("61009")) {
			// Circuit breaker
			if (type.endsWith("1"))
				calcRating = "BREAKERSTYPE1";
			else if (type.endsWith("2"))
				calcRating = "BREAKERSTYPE2";
			else if (type.endsWith("B"))
				calcRating = "BREAKERSTYPEB";
			else if (type.endsWith("3") || type.endsWith("C"))
				calcRating = "BREAKERSTYPE3C";
			else if (type.endsWith("D")) {
				// Type D has tables for 0.4 and 5 only; with 0.2 no table name is chosen.
				if (standardRating.equals("0.4"))
					calcRating = "BREAKERSTYPED-04";
				else if (standardRating.equals("5"))
					calcRating = "BREAKERSTYPED-5";
			}else if (type.endsWith("4")) {
				calcRating = "BREAKERSTYPE4";
			}
		}
		
		Node myNode = ximp.getNodeFromPath("//" + calcRating);
		// A table name that matches no node in the resource gives N/A, so a standard outside these
		// branches never produces a number.
		if (myNode == null)
			return "N/A";
		
		String ret = ximp.getNodeValue("Rating" + deviceRating, myNode);
		
		// Reduce the value to 80% when the MaximumZsValues setting is off
		if (Common.ReadSetting("Settings", "MaximumZsValues", "settings.xml", con).equals("0")) {
			if (!ret.equals("N/A")) {
				// Takes 80 percent and truncates to two decimals: a table value of 1.37 becomes
				// about 1.096 and is returned as 1.09.
				Float reduced = (Common.StringToFloat(ret) / 100) * 80;
				ret = Float.toString(reduced);
				
				// Only show 2 decimal places:
				int pointPos = ret.indexOf(".");
				if (pointPos != -1) {
					int newLength = pointPos + 3;
					if (newLength < ret.length()) {
						ret = ret.substring(0, newLength);
					}
				}
			}
		}
		return ret;
	}

	
	/**
	 * Cuts the text to two decimals without rounding, so 3.14159 gives 3.14 and 2.999 gives 2.99.
	 * Shorter values such as 5.1, and values with no point, are returned unchanged, with no zero
	 * padding.
	 */
	public static String StringRoundUp(String str) {
		// Only show 2 decimal places:
		int pointPos = str.indexOf(".");
		if (pointPos != -1) {
			int newLength = pointPos + 3;
			if (newLength < str.length()) {
				str = str.substring(0, newLength);
			}
		}
		return str;
	}

	
	/**
	 * Only the exact stored value 1 enables multiple signatures.
	 */
	public static boolean IsMultiSignature(Context con) {
		if (ReadSetting("Settings", "PrintMultiSig", "settings.xml", con).equals("1"))
			return true;
		else
			return false;
	}


	/**
	 * Treats a device whose telephony service reports no phone radio as a tablet, so a phone-sized
	 * device without a radio also counts as one.
	 */
	public static boolean IsTablet(Context context) { 
	    return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType()
		== TelephonyManager.PHONE_TYPE_NONE;
	}

	
	/**
	 * The three product checks are substring tests on the package name, so any package containing
	 * the marker text matches, and two markers in one name would make two checks true.
	 */
	public static boolean IsCert(Context con) {
		if (con.getPackageName().contains("easycert")) {
			return true;
		}
		else {
			return false;
		}
	}

	public static boolean IsGas(Context con) {
		if (con.getPackageName().contains("easygas")) {
			return true;
		}
		else {
			return false;
		}
	}

	public static boolean IsPAT(Context con) {
		if (con.getPackageName().contains("easypat")) {
			return true;
		}
		else {
			return false;
		}
	}

	
	/**
	 * Clears the expired flag, stores the new expiry converted from yyyyMMdd to the dd/MM/yyyy
	 * form GetAccountExpired parses, and stamps AccountLastValidated in the form
	 * GetAccountValidatedRecently parses. An empty validUntil makes GetDateUK return today, so the
	 * expiry becomes today.
	 */
	public static void UpdateAccountInfo(String validUntil, Context con) {
		// Refresh the account information
		WriteSetting("Settings", "AccountExpired", "0", "settings.xml", con);
		WriteSetting("Settings", "AccountExpires", Common.GetDateUK(validUntil) , "settings.xml", con);
		WriteSetting("Settings", "AccountLastValidated", Common.GetDateUpdatedOLD(), "settings.xml", con);
	}


	
	/**
	 * Same three writes as UpdateAccountInfo, but the incoming date is yyyy-MM-dd and is converted
	 * with GetDateDBtoUK. Text that does not parse is stored unchanged.
	 */
	public static void UpdateAccountInfoNEW( String _szDate, Context _context )
	{
		Common.WriteSetting( "Settings", "AccountExpired", "0", "settings.xml", _context );
		Common.WriteSetting( "Settings", "AccountExpires", Common.GetDateDBtoUK( _szDate ), "settings.xml", _context );
		Common.WriteSetting( "Settings", "AccountLastValidated", Common.GetDateUpdatedOLD(), "settings.xml", _context );
	}


	/**
	 * Splits on commas when any comma is present and on single spaces otherwise, then builds an
	 * opaque colour from the first three parts. Fewer than three parts gives 0, which is fully
	 * transparent. A doubled space creates an empty part that parses to 0, so 255  255 0 gives
	 * rgb(255, 0, 255).
	 */
	public static int GetColor( String _sz )
	{
		String[] aTemp;
		if ( _sz.indexOf( "," ) != -1 )
			aTemp = _sz.split( "," );			
		else
			aTemp = _sz.split( " " );			
		if ( aTemp.length < 3 )
			return 0;
		return Color.rgb( StringToInt( aTemp[0] ), StringToInt( aTemp[1] ), StringToInt( aTemp[2] ) );
		
	}

	
	/**
	 * Returns the nine built-in statuses in fixed order, followed by the Name of each Status item
	 * from listscustom.xml. The custom names are insertion-sorted among themselves, ignoring case.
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
			// Insertion starts at index 9, after the built-ins, so custom names never move ahead
			// of them. Equal names go after the existing copy: adding beta and then Alpha gives
			// Alpha, beta.
			int index = 9;
			while ( index < statusList.size() && statusList.get( index ).compareToIgnoreCase( name ) <= 0 )
			{
				index++;
			}
			statusList.add( index, name );
		}		
		return statusList ;
	}

	
	/**
	 * Shows a cancelable dialog with the app name as title and the given message; OK just
	 * dismisses it. The context must be one that can host a window, such as an Activity.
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


	/**
	 * Returns true when the reading is strictly above the limit for the earthing system: 0.8 for
	 * TN-S, 0.35 for TN-C-S and 200 for TT. For example, 0.36 on TN-C-S warns and 0.35 does not.
	 * Empty or non-numeric text, and any other system code, never warns.
	 */
	public static boolean GetWarningEarthFaultLoop( int _earthingSystem, String _szEarthFaultLoop )
	{
		if ( _szEarthFaultLoop.equals( "" ) )
			return false;
		double dValue = StringToDouble( _szEarthFaultLoop );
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
			// A space, apostrophe, hyphen or slash makes the next character upper case, and every
			// other character is lowered, so o'NEIL-smith becomes O'Neil-Smith.
			nextTitleCase = " \'-/".indexOf( c ) >= 0 ;
		}
		return builder.toString();
	}

	
	/**
	 * Title-cases the first character and lowers the rest using English rules, so hELLO World
	 * becomes Hello world. Null and the empty string are returned as given.
	 */
	public static String StringToSentenceCase( String _szWords )
	{
        if ( ( _szWords == null ) || ( _szWords.length() == 0 ) )
             return _szWords;
        _szWords = new StringBuffer( _szWords.length() ).append( Character.toTitleCase( _szWords.charAt(0) ) ).append( _szWords.substring(1).toLowerCase(Locale.ENGLISH) ).toString();
        return _szWords;		
	}

	
	/**
	 * The two custom engineers' report sheets are enabled only when the stored account email
	 * exactly matches one of the listed values, with case significant. Every other form code is
	 * always enabled.
	 */
	public static boolean GetCertificateEnabled( int _iCertificateType, Context _context )
	{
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
	 * Swaps slashes for hyphens and ampersands for the word and, so A/B & C becomes A-B and C.
	 * Spaces and other characters are left as they are.
	 */
	public static String GetURLFriendlyString( String _szString )
	{
		return _szString.replace( "/", "-" ).replace( "&", "and" );	
	}

	
	/**
	 * Maps a form code to its page count. Only the full installation certificates and the single
	 * minor works forms depend on the version string, and only on an exact match with 17.3. Any
	 * code without a branch, such as a MOD22xx code or DB_SCHEDULE, returns 0.
	 */
	public static int GetPageCount( int _iCertificateType, String _szVersionCurrent )
	{
 		if ( _iCertificateType == Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE )
		{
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
		else if ( ( _iCertificateType == Common.GAS_LEISURE_INDUSTRY_GAS_SAFETY_RECORD ) || ( _iCertificateType == Common.GAS_LPG_SAFETY_RECORD ) )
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
	 * Returns defaults for the first circuit in circuitdefaults.xml whose description matches,
	 * ignoring case. The value -1, or no match, gives an empty ItemCircuit rather than null,
	 * unlike the organisation, engineer and instrument lookups.
	 */
	public static ItemCircuit GetCircuitDefault( String _szDesc, Context _context )
	{
		ItemCircuit circuitInfo = new ItemCircuit();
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
				break;
			}
		}
		return circuitInfo;
	}
}
