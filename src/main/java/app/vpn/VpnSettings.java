package app.vpn;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Static readers and writers for the VPN's data-collection settings, kept like VpnPreferences in
 * the default shared preferences under "com.att.vpn." keys.
 */
public final class VpnSettings {

    /**
     * How often the session details are uploaded; stored by name().
     */
    public enum CollectionInterval {
        PER_DAY,
        PER_SESSION
    }

    private VpnSettings() {
    }

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * Whether the user turned the VPN on (the key VpnTrackingService reads).
     */
    public static boolean isVpnEnabled(Context context) {
        return preferences(context).getBoolean("com.att.vpn.vpn_is_enable", false);
    }

    /**
     * The carrier's dashboard gateway address, ending in '/'; the data-collection paths are
     * appended to it. Empty until one is set.
     */
    public static String getDashboardUrl(Context context) {
        return preferences(context).getString("com.att.vpn.dashboard_url", "");
    }

    /**
     * The version of the initial data last received; 0 before any.
     */
    public static int getDataCollectionInitVersion(Context context) {
        return preferences(context).getInt("com.att.vpn.data_collection_init_version", 0);
    }

    public static void setDataCollectionInitVersion(Context context, int version) {
        preferences(context).edit().putInt("com.att.vpn.data_collection_init_version", version).apply();
    }

    public static void setDataCollectionEnabled(Context context, boolean enabled) {
        preferences(context).edit().putBoolean("com.att.vpn.data_collection_enabled", enabled).apply();
    }

    public static void setDataCollectionInterval(Context context, CollectionInterval interval) {
        preferences(context).edit().putString("com.att.vpn.data_collection_interval", interval.name()).apply();
    }

    /**
     * Whether the phone number is to be read from the VPN profile's client certificate rather
     * than from the stored mobile number.
     */
    public static boolean isPhoneNo(Context context) {
        return preferences(context).getBoolean("com.att.vpn.phone_number_from_certificate", false);
    }

    public static String getMobileNumber(Context context) {
        return preferences(context).getString("com.att.vpn.mobile_number", "");
    }
}
