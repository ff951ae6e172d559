package app.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

import app.device2.TelephonyInfo;

/**
 * The carrier and SIM as the device's telephony service reports them. Values that need a
 * permission the app was not granted read as null.
 */
@SuppressLint({"MissingPermission", "HardwareIds"})
public final class DeviceCarrierInfo implements CarrierInfo {
    private final TelephonyManager telephonyManager;

    public DeviceCarrierInfo(Context context) {
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    public String getOperatorCode() {
        return telephonyManager.getSimOperator();
    }

    @Override
    public boolean isRoaming() {
        return telephonyManager.isNetworkRoaming();
    }

    /**
     * The country code that the services know a country ISO code by: lowercase, with the codes
     * that TelephonyInfo maps (uk, el) replaced.
     */
    @Override
    public String getOperatorName(String countryIso) {
        if (countryIso == null) {
            return null;
        }
        String code = countryIso.toLowerCase(Locale.US);
        String mapped = TelephonyInfo.countryIsoMap.get(code);
        return mapped != null ? mapped : code;
    }

    @Override
    public String getSimCountryIso() {
        return telephonyManager.getSimCountryIso();
    }

    @Override
    public String getSubscriberId() {
        try {
            return telephonyManager.getSubscriberId();
        } catch (SecurityException e) {
            return null;
        }
    }

    @Override
    public String getNetworkCountryIso() {
        return telephonyManager.getNetworkCountryIso();
    }

    @Override
    public String getDeviceId() {
        try {
            return telephonyManager.getImei();
        } catch (SecurityException e) {
            return null;
        }
    }

    @Override
    public String getLine1Number() {
        try {
            return telephonyManager.getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }

    @Override
    public int getSimState() {
        return telephonyManager.getSimState();
    }

    @Override
    public String getNetworkOperator() {
        return telephonyManager.getNetworkOperator();
    }

    @Override
    public String getPhoneType() {
        return String.valueOf(telephonyManager.getPhoneType());
    }
}
