/*
 * Bridges the strongSwan VpnStateService to a CancelResult listener. The constructor binds to that
 * service and registers a local broadcast receiver. Once connected, the observer registers itself
 * for state changes, and each change runs dispatchState, which maps the service's error and
 * connection state to VpnErrorType and VpnStatus callbacks. Local broadcasts with the registered
 * actions become calls to the listener's matching methods. Nothing is bound or registered unless
 * both constructor arguments are non-null.
 */
package com.att.vpn;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.att.vpnsdk.CancelResult;
import com.att.vpnsdk.VpnErrorType;
import com.att.vpnsdk.VpnStatus;

import app.vpn5.VpnPreferences;

import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.logic.VpnStateService;
import org.strongswan.android.logic.imc.ImcState;

public final class VpnStateObserver implements VpnStateService.VpnStateListener {

    /**
     * Receives every translated event; when it is null, both the receiver and dispatchState return
     * early.
     */
    public CancelResult listener;
    public VpnStateService vpnService;
    public BroadcastReceiver stateReceiver;
    /**
     * True only between a successful connection to the local binder and a disconnect.
     */
    public boolean isServiceBound = false;
    /**
     * Name of the last error state passed to the listener; null forces the next dispatch to report
     * the error again, whatever it is.
     */
    public String lastErrorName = null;
    public final Context context;

    public VpnStateObserver(Context context, CancelResult listener) {

        // With a null context or listener, no service is bound and no receiver is registered, yet
        // the context is still stored below.
        if ((context != null) && (listener != null)) {

            // The application context owns the binding, so the binding is not tied to the context
            // passed in; BIND_AUTO_CREATE creates the service if it is not already running.
            context.getApplicationContext().bindService(
                    new Intent(context, org.strongswan.android.logic.VpnStateService.class),
                    serviceConnection, Context.BIND_AUTO_CREATE);

            this.listener = listener;
            registerStateReceiver(context);
        }
        this.context = context;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void stateChanged() {
        // Called by the service on each change once this observer has registered itself in
        // onServiceConnected.
        dispatchState();
    }

    /**
     * As an instance field initializer, this is assigned before the constructor body runs, which
     * is why the constructor can already pass it to bindService.
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Only the in-process LocalBinder exposes the service object; any other binder is
            // ignored and the observer stays unbound.
            if (service instanceof VpnStateService.LocalBinder) {
                vpnService = ((VpnStateService.LocalBinder) service).getService();
                vpnService.registerListener(VpnStateObserver.this);
                // Reports the current state at once, so the listener does not have to wait for the
                // next change to learn it.
                dispatchState();
                isServiceBound = true;
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            vpnService = null;
            isServiceBound = false;
        }
    };

    public final void registerStateReceiver(final Context context) {
        // Each handled action calls exactly one listener method, with no arguments.
        stateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if (listener == null) {
                    return;
                }

                String action = intent.getAction();

                if (action.equals("com.att.android.vpnstate.loc_changed")) {
                    //noinspection unused
                    float lat = intent.getFloatExtra("latitude_key", 0);
                    //noinspection unused
                    float lon = intent.getFloatExtra("longitude_key", 0);
                    listener.onLocationChanged();

                } else if (action.equals("com.att.android.vpnstate.geo_look_up")) {
                    //noinspection unused
                    String address = intent.getStringExtra("address_key");
                    listener.onGeoLookUp();

                } else if (action.equals("com.att.android.vpnstate.secure_hotspot")) {
                    listener.onSecureHotspot();

                } else if (action.equals("com.att.android.vpnstate.country_restriction")) {
                    listener.onCountryRestriction();

                } else if (action.equals("com.att.android.vpnstate.loc_not_enabled")) {
                    listener.onLocationNotEnabled();

                } else if (action.equals("com.att.android.vpnstate.other_vpn_conflicting")) {
                    listener.onOtherVpnConflicting();

                } else if (action.equals("com.att.android.vpnstate.user_denied_permission")) {
                    listener.onUserDeniedPermission();

                } else if (action.equals("com.att.android.vpnstate.user_granted_permission")) {
                    listener.onUserGrantedPermission();

                } else if (action.equals("com.att.android.vpnstate.vpn_revoked_callback")) {
                    listener.onVpnRevoked();

                } else if (action.equals("com.att.android.vpnstate.disconnected_by_other_app")) {
                    listener.onDisconnectedByOtherApp();
                }
            }
        };

        IntentFilter localbroadcastFilter = new IntentFilter();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.att.android.vpnstate.loc_changed");
        filter.addAction("com.att.android.vpnstate.geo_look_up");
        filter.addAction("com.att.android.vpnstate.secure_hotspot");
        filter.addAction("com.att.android.vpnstate.country_restriction");
        filter.addAction("com.att.android.vpnstate.loc_not_enabled");
        filter.addAction("com.att.android.vpnstate.other_vpn_conflicting");
        filter.addAction("com.att.android.vpnstate.user_denied_permission");
        filter.addAction("com.att.android.vpnstate.vpn_should_be_active");
        filter.addAction("com.att.android.vpnstate.vpn_should_not_be_active");
        filter.addAction("com.att.android.vpnstate.vpn_revoked_callback");
        filter.addAction("com.att.android.vpnstate.disconnected_by_other_app");

        // Registered on LocalBroadcastManager, where VpnServiceActivity sends its permission results.
        LocalBroadcastManager.getInstance(context).registerReceiver(stateReceiver, filter);
    }

    /**
     * Reads the service's profile, state, error and IMC state. It reports the error only when its
     * name differs from lastErrorName, then reports the connection status for the four handled
     * states. Example: while CONNECTED with NO_ERROR, the first dispatch stores "NO_ERROR" and
     * reports it. The CONNECTED branch then resets lastErrorName to null, so the next dispatch
     * reports NO_ERROR again. While CONNECTING with UNREACHABLE, only the first dispatch reports
     * UNREACHABLE.
     */
    public final void dispatchState() {

        if (listener == null) {
            return;
        }

        if (vpnService == null) {
            return;
        }
        @SuppressWarnings("unused")
        long id = vpnService.getConnectionID();
        VpnProfile profile = vpnService.getProfile();
        org.strongswan.android.logic.VpnStateService.State state = vpnService.getState();
        org.strongswan.android.logic.VpnStateService.ErrorState error = vpnService.getErrorState();
        ImcState imcState = vpnService.getImcState();

        String profileName = null;
        String server = null;
        if (profile != null) {
            profileName = profile.getName();
            server = profile.getGateway();
        }

        // Compared by enum name; a different name, or a reset to null, lets the error through to
        // the listener.
        if ((lastErrorName == null) || (!lastErrorName.equals(error.name()))) {
            lastErrorName = error.name();

            if (error == VpnStateService.ErrorState.NO_ERROR) {
                listener.vpnErrorStateChanged(VpnErrorType.NO_ERROR);
            } else {
                switch (error) {
                    case AUTH_FAILED:
                        // Verify whether this is an ASSESSMENT error that came back as AUTH
                        if (imcState == ImcState.BLOCK) {
                            listener.vpnErrorStateChanged(VpnErrorType.ASSESSMENT_ERROR);
                        } else {
                            listener.vpnErrorStateChanged(VpnErrorType.AUTH_FAILED);
                        }
                        break;
                    case PEER_AUTH_FAILED:
                        listener.vpnErrorStateChanged(VpnErrorType.PEER_AUTH_FAILED);
                        break;
                    case LOOKUP_FAILED:
                        listener.vpnErrorStateChanged(VpnErrorType.LOOKUP_FAILED);
                        break;
                    case UNREACHABLE:
                        listener.vpnErrorStateChanged(VpnErrorType.UNREACHABLE);
                        break;
                    case CERTIFICATE_UNAVAILABLE:
                        // A missing certificate is also reported as an assessment error, not as an
                        // error of its own.
                        listener.vpnErrorStateChanged(VpnErrorType.ASSESSMENT_ERROR);
                        break;
                    default:
                        // Every error state not named above falls back to GENERIC.
                        listener.vpnErrorStateChanged(VpnErrorType.GENERIC);
                }
            }
        }

        // Runs on every dispatch, whether or not the error was reported.
        switch (state) {
            case DISABLED:
                // Clears the stored active addresses before reporting DISABLED; resetting
                // lastErrorName lets the next connection attempt report its error afresh.
                VpnPreferences.setActiveAddresses(context, null);
                listener.vpnStatusChanged(VpnStatus.VPN_DISABLED);
                this.lastErrorName = null;
                break;
            case CONNECTING:
                listener.vpnStatusChanged(VpnStatus.VPN_CONNECTING);
                break;
            case CONNECTED:
                listener.vpnStatusChanged(VpnStatus.VPN_CONNECTED);
                this.lastErrorName = null;
                break;
            case DISCONNECTING:
                listener.vpnStatusChanged(VpnStatus.DISCONNECTING);
                break;
            default:
                break;
        }
    }

}
