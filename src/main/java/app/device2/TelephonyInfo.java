/*
 * Obtains telephony services, a permission checker and SDK helpers from a context, and holds
 * static lookup tables: a country ISO map, several code lists, carrier names and an operator map.
 * getRadioType combines the reported phone type with the GSM and CDMA system features, and returns
 * 0 when no TelephonyManager was obtained. The static tables are filled by static initializers
 * when the class first loads, and DeviceIdValidator triggers that load by reading mccCodes.
 */
package app.device2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.peltara.shaded.slf4j.Logger;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Telephony Provider Class
 */
public final class TelephonyInfo {
    // Data Members
    public final Logger logger;
    public final TelephonyManager telephonyManager;
    public final SubscriptionManager subscriptionManager;
    public final PermissionChecker permissionChecker;
    public final PackageManager packageManager;
    public final SdkVersion versionChecker;
    public final DeviceIdValidator deviceIdValidator;

    // Regular expressions
    private static final Pattern NON_DIGIT = Pattern.compile("[^0-9]");
    private static final Pattern NON_HEX = Pattern.compile("[^A-Fa-f0-9]");

    /**
     * This static map is mutable, so a write from any caller affects every user of the class.
     */
    public static final HashMap<String, String> countryIsoMap = new HashMap<>();

    static {
        countryIsoMap.put("uk", "gb");
        countryIsoMap.put("el", "gr");
    }

    /**
     * List of mobile network codes
     */
    public static final String[] mccCodes = new String[]{
            "26201",
            "20416",
            "20420",
    };

    public static final String[] mccCodesAlt = new String[]{
            "20801",
            "20802",
    };

    public static final String[] mccCodesB = new String[]{
            "26003",
    };

    public static final String[] mccCodesC = new String[]{
            "28310",
            "60201",
            "41677",
            "54101",
            "65202",
            "62402",
            "63086",
            "63907",
            "64602",
            "61404",
            "60501",
    };

    public static final String[] mvnoKeywords = {"telogic", "upc"};


    /**
     * Carrier names
     */
    public static final String[] carrierNames = new String[]{
            "Telekom", "Telekom.de", "Telekom D", "T-Mobile", "T-Mobile.de", "T-Mobile D",
            "Congstar", "congstar.de", "congstar", "ja! mobil", "PENNY MOBIL"
    };

    /**
     * Carrier names Sprint
     */
    public static final String[] sprintNames = {"Sprint"};

    /**
     * Operator Mapping
     * key: mcc + mnc
     * value: operator name
     */
    public static final HashMap<String, String> operatorNames = new HashMap<String, String>();
    static {
        // Keys are MCC and MNC joined into one string of five or six digits, so lookups must use
        // the same joined form. Several keys share one operator name.
        operatorNames.put("50501", "Telstra");
        operatorNames.put("310410", "AT&T");
        operatorNames.put("311180", "AT&T");
        operatorNames.put("310280", "AT&T");
        operatorNames.put("310030", "AT&T");
        operatorNames.put("313100", "AT&T");
        operatorNames.put("23433",  "EE");
        operatorNames.put("23434",  "EE");
        operatorNames.put("31166",  "MetroPCS");
        operatorNames.put("311660",  "MetroPCS");
        operatorNames.put("23430",   "EE");
        operatorNames.put("21901",  "DTCroatia");
    }

    public TelephonyInfo(Context context) {
        // getSystemService can return null, and hasTelephony tests exactly this field.
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The SubscriptionManager is obtained whether or not a TelephonyManager was found.
        this.subscriptionManager = SubscriptionManager.from(context);
        // The permission checker gets its own SdkVersion and storage checker and does not share
        // versionChecker.
        this.permissionChecker = new PermissionChecker(context, new SdkVersion(), new StorageAccessCheckerImpl());
        this.packageManager = context.getPackageManager();
        this.versionChecker = new SdkVersion();
        this.deviceIdValidator = new DeviceIdValidator();
        this.logger = com.peltara.shaded.slf4j.LoggerFactory.getLogger(TelephonyInfo.class.getName());
    }

    /**
     * Example: a device reporting PHONE_TYPE_CDMA that has the GSM feature returns PHONE_TYPE_GSM.
     * With neither feature, the reported phone type passes through unchanged.
     */
    public final int getRadioType() {
        int radioType = 0;
        boolean gsm = false, cdma = false;
        if (hasTelephony()) {
            radioType = telephonyManager.getPhoneType();

            gsm = packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY_GSM);
            cdma = packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY_CDMA);

            // GSM takes precedence over CDMA
            if (gsm == true) {
                radioType = TelephonyManager.PHONE_TYPE_GSM;
            } else if (cdma == true || radioType == TelephonyManager.PHONE_TYPE_CDMA) {
                radioType = TelephonyManager.PHONE_TYPE_CDMA;
            }
        }
        return radioType;
    }

    /**
     * Check if this SystemTelephonyInfo has a telephony stack
     *
     * @return true if it has a phone, false if it doesn't
     */
    public final boolean hasTelephony() {
        // This only tests whether the service lookup succeeded. It does not ask the system whether
        // a telephony feature is present.
        return (telephonyManager != null);
    }

}
