/*
 * Reads SIM details from a CarrierInfo into a SimInformation and stores the two SIM keys in secure
 * preferences. readSimInformation makes its telephony calls in a fixed order and returns null when
 * it cannot get enough, logging each SecurityException rather than letting it escape. saveSimKeys
 * writes under the same two preference keys that SimKeyMigrator encrypts. SimInformationBase is
 * the accessor contract that SimInformation fills, and SimChangeEvent carries a change type with a
 * number and a serial.
 */
package com.peltara.plugin.lmscommons.utils;

import android.content.pm.PackageManager;

import com.peltara.shaded.slf4j.LoggerFactory;
import app.device2.SdkVersion;
import secureprefs.SecurePreferenceCache;
import app.telephony.CarrierInfo;

import com.peltara.shaded.slf4j.Logger;

public final class SimInfoProvider
{
    public static final Logger LOG = LoggerFactory.getLogger(SimInfoProvider.class.getName());
    public final CarrierInfo telephony;
    public final PackageManager packageManager;
    public final SdkVersion config;
    /**
     * A per-instance lock, so saveSimKeys serializes only the writes made through this same
     * provider.
     */
    public final Object lock = new Object();

    public SimInfoProvider(CarrierInfo telephony, PackageManager packageManager, SdkVersion config)
    {
        this.telephony = telephony;
        this.packageManager = packageManager;
        this.config = config;
    }

    public final SimInformation readSimInformation()
    {
        // Reading the SIM details can throw a SecurityException on some devices
        boolean cardPresent = telephony.isRoaming();
        // A false isRoaming result ends the read with null before any other telephony call.
        if (!cardPresent)
        {
            LOG.info("Possible SecurityException in some devices irrespective of READ_PHONE_STATE permission ");
            return null;
        }
        String phoneNumber = null;

        try
        {
            phoneNumber = telephony.getSimCountryIso();
        }
        catch (SecurityException e)
        {
            LOG.info("SecurityException caught trying to get phoneNumber from  getLine1Number()", e);
        }

        String simSerial = null;
        // -1 remains the state when getSimState is never reached or throws.
        int simState = -1;

        try
        {
            simSerial = telephony.getOperatorCode();
            simState = telephony.getSimState();
        }
        catch (SecurityException e)
        {
            LOG.info("SecurityException caught trying to get simSerial or simState", e);
            // A failure here is tolerated only if a phone number was read; for example,
            // getOperatorCode throwing after a number was read yields (number, null, -1).
            if (phoneNumber == null)
            {
                return null;
            }
        }

        return new SimInformation(phoneNumber, simSerial, simState);
    }

    public final void saveSimKeys(String phoneNumberKey, String simSerialKey, SecurePreferenceCache securePreferences)
    {
        synchronized (lock)
        {
            securePreferences.putStringSafe("OLD_PHONE_NUMBER_KEY", phoneNumberKey);
            securePreferences.putStringSafe("OLD_SIM_SERIAL_KEY", simSerialKey);
        }
    }

    public abstract static class SimInformationBase
    {

        public abstract String getPhoneNumber();

        public abstract String getSimSerial();

        public abstract int getSimState();
    }


    public final static class SimChangeEvent
    {
        public final SimChangeType changeType;
        public final String phoneNumber;
        public final String simSerial;


        public enum SimChangeType
        {
            UNCHANGED,
            REPLACED,
            REMOVED
        }

        public SimChangeEvent(SimChangeType changeType, String phoneNumber, String simSerial)
        {
            this.changeType = changeType;
            this.phoneNumber = phoneNumber;
            this.simSerial = simSerial;
        }
    }

}
