/*
 * Binds to a remote VPN permission request service and turns its answer into a PermissionState for
 * a listener. requestPermission builds a ServiceConnection, points an Intent at the package named
 * by VpnStatusReporter, and binds. On connect it either asks the service to show the prompt, in
 * which case PermissionCallback reports the result later, or it reports the current grant state
 * directly. onRevoked marks the permission as revoked in shared preferences, and VpnStartFunc
 * reads that flag. A lazily created instance is shared through getInstance.
 */
package vpn.service;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.peltara.net.IVpnPermissionRequestServiceController;
import com.peltara.net.listener.VpnPermissionRevokeListener;
import com.peltara.shaded.slf4j.Logger;

import app.analytics.AnalyticsComponent;
import app.analytics.AnalyticsListener;
import app.config2.ApplicationProvider;
import app.di.components.ServiceLocator;
import app.notification3.NetworkSecurityIntents;
import com.peltara.shaded.slf4j.LoggerFactory;
import preferences.PreferenceUtils;
import vpn.PermissionState;
import vpn.PermissionStateListener;
import vpn.PermissionStateSourceProvider;
import vpn.VpnComponent;
import vpn.VpnState;
import vpn.VpnStateSourceProvider;
import vpn.VpnStatusReporter;

public final class VpnPermissionRequester implements VpnPermissionRevokeListener {

    /**
     * Assigned only by getInstance.
     */
    public static VpnPermissionRequester instance;

    @SuppressWarnings("PMD.UnnecessaryEmptyClassDeclaration")
    public static final class PermissionLock {}

    public final Application application;
    public final VpnStatusReporter config;
    public final VpnPermissionStateStore prefs;
    public final VpnStateStore vpnState;
    public final PermissionLock lock;
    public final NetworkSecurityIntents vpnInfo;
    public final AnalyticsListener vpnServiceInfo;
    public final Logger log;

    /**
     * Overwritten by each requestPermission call.
     */
    public ServiceConnection connection;
    /**
     * Set to true when the service reports the status without a prompt, and reset to false on
     * disconnect.
     */
    public boolean permissionChecked;

    /**
     * Synchronized so that callers racing on first use share one instance.
     */
    public static synchronized VpnPermissionRequester getInstance() {
        if (instance == null) {
            instance = new VpnPermissionRequester();
        }
        return instance;
    }

    public VpnPermissionRequester() {
        this(ServiceLocator.get(ApplicationProvider.class).application());
    }

    private VpnPermissionRequester(Application application) {
        this(
                application,
                ServiceLocator.get(VpnComponent.class).getVpnStatusReporter(),
                new PermissionLock(),
                new NetworkSecurityIntents(application),
                ServiceLocator.get(AnalyticsComponent.class).getListener(),
                (VpnPermissionStateStore) PermissionStateSourceProvider.instance.create(application
                        .getSharedPreferences(androidx.preference.e_2.b(application),
                                Application.MODE_PRIVATE)),
                (VpnStateStore) VpnStateSourceProvider.instance.get());
    }

    private VpnPermissionRequester(Application application,
                                   VpnStatusReporter config,
                                   PermissionLock lock,
                                   NetworkSecurityIntents vpnInfo,
                                   AnalyticsListener vpnServiceInfo,
                                   VpnPermissionStateStore prefs,
                                   VpnStateStore vpnState) {
        this.log = LoggerFactory.getLogger(VpnPermissionRequester.class.getName());
        this.permissionChecked = false;

        this.application = application;
        this.config = config;
        this.lock = lock;
        this.vpnInfo = vpnInfo;
        this.vpnServiceInfo = vpnServiceInfo;
        this.prefs = prefs;
        this.vpnState = vpnState;
    }

    public void requestPermission(final boolean requestOnlyIfRevoked,
                           final PermissionStateListener listener) {
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    IVpnPermissionRequestServiceController permissionRequester
                            = IVpnPermissionRequestServiceController.Stub.asInterface(service);
                    boolean isPermissionGranted = permissionRequester.permissionGranted();
                    // A prompt is shown only when permission is missing and requestOnlyIfRevoked
                    // is true. When permission is missing and the flag is false, NotGranted is
                    // reported with no prompt.
                    boolean needToRequestPermission = !isPermissionGranted && requestOnlyIfRevoked;

                    // The revoked flag is cleared on every connect, whatever the outcome, so
                    // VpnStartFunc's revoked branch stops firing afterwards.
                    prefs.prefs.edit().putBoolean("vpn_permission_revoked", false).apply();
                    PermissionState permission;
                    if (needToRequestPermission) {
                        permissionRequester.requestPermission(new PermissionCallback(VpnPermissionRequester.this, listener));
                        // PermissionRequested is reported now; the real result reaches the same
                        // listener later through PermissionCallback.
                        permission = PermissionState.PermissionRequested;
                        prefs.setPermissionState(permission);
                    } else {
                        permission = isPermissionGranted
                                ? PermissionState.PermissionGranted
                                : PermissionState.PermissionNotGranted;

                        // Only Stopped is promoted, and only when permission is granted; other
                        // states are left as they are.
                        if (vpnState.currentState == VpnState.Stopped && isPermissionGranted) {
                            vpnState.setState(VpnState.Disconnected);
                        }
                        prefs.setPermissionState(permission);
                        permissionChecked = true;
                    }
                    listener.onPermissionStateChanged(permission);
                } catch (RemoteException | NullPointerException e) {
                    log.error("[vpn-service] Unable to call into vpn permission request", e);
                    listener.onPermissionStateChanged(PermissionState.PermissionNotGranted);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                log.info("[vpn-service] Service disconnected for requestPermission.");
                // Only permissionChecked is cleared; the stored permission and VPN state are left
                // as they are.
                permissionChecked = false;
            }
        };
        Intent intent = new Intent();
        // The status message serves as the package name of the permission service, and it is
        // cleared once read.
        String component = config.getStatusMessage();
        config.clearStatus();

        intent.setClassName(component, "com.peltara.net.VpnPermissionRequestService");
        // If binding fails, BindingError goes to the listener at once and no connection callback
        // follows.
        if (!application.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            listener.onPermissionStateChanged(PermissionState.BindingError);
        }
    }

    @Override
    public void onRevoked() {
        log.info("[vpn-service] Vpn permission revoked");
        // Stores the revoked flag and NotGranted without touching the VPN state.
        PreferenceUtils.putBoolean(prefs.prefs, "vpn_permission_revoked", true);
        prefs.setPermissionState(PermissionState.PermissionNotGranted);
    }
}
