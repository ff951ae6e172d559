/*
 * Turns the two state broadcasts into adapter requests and listener callbacks. When
 * manage_vpn_connect_rule is true or unset, the active action requests STARTED and the not-active
 * action requests ENDED. With the rule false, only the listener is told. Other actions are
 * ignored.
 */
package com.att.vpnsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

class VpnStateReceiver extends BroadcastReceiver {
    final AttVpnAdapter adapter;

    public VpnStateReceiver(AttVpnAdapter att_adapter) {
        this.adapter = att_adapter;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Whether the SDK itself starts and stops the connection on these broadcasts
        boolean manageVpnConnect = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                .getBoolean("com.att.vpn.manage_vpn_connect_rule", true);
        if (action.equals(AttVpnConnection.ACTION_VPN_STATE_ACTIVE)) {
            if (manageVpnConnect) {
                this.adapter.requestState(AttVpnAdapter.ConnectionEvent.STARTED);
            }
            // The listener is read from the adapter on each broadcast, so one set later is still
            // used.
            if (this.adapter.listener != null) {
                this.adapter.listener.vpnShouldBeActive();
            }
        } else if (action.equals(AttVpnConnection.ACTION_VPN_STATE_NOT_ACTIVE)) {
            if (manageVpnConnect) {
                this.adapter.requestState(AttVpnAdapter.ConnectionEvent.ENDED);
            }
            if (this.adapter.listener != null) {
                this.adapter.listener.vpnShouldNotBeActive();
            }
        }
    }
}
