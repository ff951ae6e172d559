/*
 * Restores the VPN after boot when two default preferences allow it: a boot opt-in flag and a flag
 * recording that the VPN was enabled. It calls setVpnEnabled(true) only when both are true.
 */
package com.att.vpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.att.vpnsdk.AttVpnConnection;

import com.att.vpnsdk.VpnLogger;

/**
 * BroadCast Receiver
 *
 * This receiver is called once the device has been booted. It invokes @AttVpnConnection to establish the VPN appropriately.
 */
public class BootReceiver extends BroadcastReceiver {

    private static final String TAG = "BootReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // Defaults to true, so on a device where the option was never saved the receiver still
        // goes on to check whether the VPN was enabled.
        boolean prefIsVpnOnBoot = defaultSharedPreferences.getBoolean("com.att.vpn.vpn_on_boot", true);

        if(prefIsVpnOnBoot) {
            AttVpnConnection attVpnConnection = AttVpnConnection.getInstance(context.getApplicationContext());
            if (attVpnConnection != null) {
                // Defaults to false, so a VPN that was never switched on stays off after boot.
                boolean prefIsEnabled = PreferenceManager.getDefaultSharedPreferences(attVpnConnection.context.getApplicationContext())
                        .getBoolean("com.att.vpn.vpn_is_enable", false);
                if(prefIsEnabled){
                    attVpnConnection.setVpnEnabled(true);
                }
            } else {
                VpnLogger.logError(TAG, "AttVpnConnection instance is null. Unable to check if the VPN is enabled.");
            }
        }
    }
}
