/*
 * Headless activity that launches the intent held in VpnTrackingService.vpnIntent for a result. It
 * stores the result code back in VpnTrackingService.vpnDialogResult and announces the outcome with
 * local broadcasts before finishing.
 */
package com.att.vpn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class VpnServiceActivity extends Activity {

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        VpnTrackingService.vpnDialogResult = resultCode;

        // On success two broadcasts go out, the permission-granted notice followed by the start
        // request; any other result sends only the denied notice.
        if (resultCode == Activity.RESULT_OK) {

            Intent vpdActionIntent = new Intent("com.att.android.vpnstate.user_granted_permission");
            LocalBroadcastManager.getInstance(this).sendBroadcast(vpdActionIntent);

            Intent startIntent = new Intent("com.att.android.vpn.startattvpn");
            LocalBroadcastManager.getInstance(this).sendBroadcast(startIntent);
        } else {

            Intent vpdActionIntent = new Intent("com.att.android.vpnstate.user_denied_permission");
            LocalBroadcastManager.getInstance(this).sendBroadcast(vpdActionIntent);
        }
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent vpd = VpnTrackingService.vpnIntent;
        if (vpd != null) {
            startActivityForResult(vpd, 0);
        } else {

            // With nothing to launch, 0 is recorded, the same value as RESULT_CANCELED.
            VpnTrackingService.vpnDialogResult = 0;
            finish();
        }
    }
}
