/*
 * Process-wide entry point for configuring the tunnel. getInstance keeps one instance, and its
 * first construction writes default preferences. buildProfile turns a VpnConfig into a strongSwan
 * VpnProfile, and checkProfileConfig validates the first stored profile. setVpnEnabled runs that
 * check before starting VpnTrackingService, or broadcasts the stop action, then saves
 * vpn_is_enable. The other methods edit the stored profile's app list, attach or detach a
 * VpnStateObserver, or create a location provider from a class named in preferences.
 */
package com.att.vpnsdk;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.att.vpn.VpnStateObserver;
import com.att.vpn.VpnTrackingService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;
import org.strongswan.android.data.VpnType;
import org.strongswan.android.logic.VpnStateService;

import com.att.vpnsdk.VpnLogger;
import app.vpn5.VpnPreferences;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class AttVpnConnection {
    /**
     * Sent by the adapter after its first bind, when the profile checks pass.
     */
    public static final String ATTVPN_ACTION_REFRESH = "com.att.android.vpn.refreshattvpn";
    /**
     * Broadcast locally by setVpnEnabled(false).
     */
    public static final String ATVPN_ACTION_STOP = "com.att.android.vpn.stopattvpn";
    /**
     * This action and the next are the two that VpnStateReceiver turns into start and stop
     * requests.
     */
    public static final String ACTION_VPN_STATE_ACTIVE = "com.att.android.vpnstate.vpn_should_be_active";
    public static final String ACTION_VPN_STATE_NOT_ACTIVE = "com.att.android.vpnstate.vpn_should_not_be_active";

    public static AttVpnConnection instance;

    public final Context context;
    public VpnStateObserver stateObserver;

    /**
     * Returns null and logs when the context is null or is not an Application, Activity or
     * Service. Uses double-checked locking, and the first accepted context is kept for the life of
     * the process, so later calls with other contexts get the same instance.
     */
    public static AttVpnConnection getInstance(Context context) {
        if (context == null) {
            VpnLogger.logError("AttVpnConnection", "Context cannot be null");
            return null;
        } else if ((context instanceof Application) || (context instanceof Activity) || (context instanceof Service)) {
            if (instance == null) {
                synchronized (AttVpnConnection.class) {
                    if (instance == null) {
                        instance = new AttVpnConnection(context);
                    }
                }
            }

            return instance;
        } else {
            VpnLogger.logError("AttVpnConnection", "Invalid context type");

            return null;
        }
    }

    /**
     * Writes defaults only when no service mode is stored yet: WIFI mode, the saved country code
     * set {"US"}, the PROD build environment and the BOTH IP config. Later constructions change
     * nothing.
     */
    public AttVpnConnection(Context context) {
        this.context = context;
        VpnPreferences.VpnServiceMode vpnServiceEnable = VpnPreferences.getVpnServiceMode(this.context);
        List<String> savedCodes = new ArrayList<>();

        // First start: store the default settings
        if (vpnServiceEnable == null) {
            VpnPreferences.VpnServiceMode settingsVpnServiceMode = VpnPreferences.VpnServiceMode.WIFI;
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.context.getApplicationContext()).edit();
            editor.putString("com.att.vpn.vpn_service_enable", settingsVpnServiceMode.name());
            editor.apply();
            NetworkInterfaceType interfaceType = NetworkInterfaceType.AttVpnNetworkInterfaceTypeWiFi;
            savedCodes.add("US");
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context.getApplicationContext());
            Set<String> codeSet = new HashSet<>();
            SharedPreferences.Editor codesEditor = preferences.edit();
            codeSet.addAll(savedCodes);
            codesEditor.putStringSet("com.att.vpn.vpn_saved_country_codes", codeSet);
            codesEditor.apply();
            VpnPreferences.setBuildEnv(this.context, VpnPreferences.BuildEnv.PROD);
            VpnPreferences.setIpConfig(this.context, VpnPreferences.IpConfig.BOTH);
        }
    }

    /**
     * Fills the given profile from config, or creates one carrying config.id when profile is null;
     * an existing profile keeps its own id. Any type other than IKEV2_EAP, including null, becomes
     * IKEV2_CERT. The certificate bytes are cloned, so later edits to config.certBytes don't reach
     * the profile. The profile is returned, not saved.
     */
    public VpnProfile buildProfile(VpnConfig config, VpnProfile profile) {
        if (profile == null) {
            profile = new VpnProfile();
            profile.setId(config.id);
        }
        profile.setName(config.name);
        profile.setGateway(config.gateway);
        profile.setVpnType(config.vpnType == IkeAuthType.IKEV2_EAP ? VpnType.IKEV2_EAP : VpnType.IKEV2_CERT);

        byte[] bArr = config.certBytes;
        profile.setCertByteArray(bArr != null ? (byte[]) bArr.clone() : null);
        profile.setPcksPwd(config.pkcsPassword);

        Context context = this.context;

        if (context != null) {
            profile.setPackageName(context.getClass().getCanonicalName());
        }
        return profile;
    }

    /**
     * Reads the class name stored under location_retrieval_class and creates it through its
     * no-argument constructor. Returns null when no name is stored or the class can't be found or
     * instantiated; those errors are only printed. A found class that is not a LocationProvider2
     * throws ClassCastException.
     */
    public LocationProvider2 loadLocationProvider() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context.getApplicationContext());
        String locationClassName = preferences.getString("com.att.vpn.location_retrieval_class", null);

        if (locationClassName == null) {
            return null;
        }

        LocationProvider2 locationProvider = null;

        try {
            locationProvider = (LocationProvider2) Class.forName(locationClassName).newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e2) {
            e2.printStackTrace();
        } catch (IllegalAccessException e3) {
            e3.printStackTrace();
        }
        return locationProvider;
    }

    /**
     * Stores apps as a JSON array string on the first stored profile and saves it, so
     * {"a.b","c.d"} becomes ["a.b","c.d"]. With apps null, the profile is saved with its app list
     * unchanged. With no stored profile nothing is written. JSON errors are swallowed.
     */
    public void setAppList(String[] apps) {
        VpnProfileDataSource dataSource = new VpnProfileDataSource(this.context);
        dataSource.open();

        List<VpnProfile> profiles = dataSource.getAllVpnProfiles();

        if (profiles != null && profiles.size() > 0) {

            VpnProfile profile = profiles.get(0);
            ArrayList arrayList = new ArrayList();

            if (!(profile == null || apps == null)) {

                Collections.addAll(arrayList, apps);

                try {
                    profile.setAppListAsJsonString(new JSONArray(arrayList).toString());
                } catch (Exception ignored) {
                }
            }
            dataSource.updateVpnProfile(profile);
            dataSource.close();
        }
    }

    /**
     * A non-null listener creates the observer on first use. After that, it rebinds the observer's
     * connection to VpnStateService, swaps in the listener and registers the receiver again. A
     * null listener detaches the observer from the service, unbinds it if bound and unregisters
     * its receiver, but keeps the observer for reuse.
     */
    public void setStateListener(CancelResult listener) {
        VpnStateObserver vpnStateObserver;

        if (listener != null) {
            if (this.stateObserver == null) {
                this.stateObserver = new VpnStateObserver(this.context, listener);
            } else if (this.context != null) {
                this.context.getApplicationContext().bindService(new Intent(this.context, VpnStateService.class), this.stateObserver.serviceConnection, 1);
                this.stateObserver.listener = listener;
                vpnStateObserver = this.stateObserver;
                vpnStateObserver.registerStateReceiver(this.context);
            }
        } else if (this.stateObserver != null) {
            vpnStateObserver = this.stateObserver;
            if (!(vpnStateObserver.vpnService == null)) {
                vpnStateObserver.vpnService.unregisterListener(vpnStateObserver);
            }
            if (vpnStateObserver.isServiceBound) {
                this.context.getApplicationContext().unbindService(vpnStateObserver.serviceConnection);
                vpnStateObserver.isServiceBound = false;
            }
            if (vpnStateObserver.stateReceiver != null) {
                LocalBroadcastManager.getInstance(this.context).unregisterReceiver(vpnStateObserver.stateReceiver);
            }
        }
    }

    /**
     * Enabling runs checkProfileConfig and, only on SUCCESS, starts VpnTrackingService, in the
     * foreground unless start_service_in_fg is false. Disabling always succeeds and broadcasts the
     * stop action locally. vpn_is_enable is saved only on success, so a failed check, such as
     * VPN_PKCS_PWD, leaves the old value. A null argument throws on unboxing.
     */
    public ConnectionResult setVpnEnabled(Boolean enable_vpn) {
        ConnectionResult connectionResult;

        if (enable_vpn) {
            connectionResult = checkProfileConfig();
            if (connectionResult.getCode() == ConnectionResult.SUCCESS.getCode()) {
                Intent intent = new Intent(this.context, VpnTrackingService.class);
                if (Boolean.valueOf(PreferenceManager.getDefaultSharedPreferences(this.context.getApplicationContext()).getBoolean("com.att.vpn.start_service_in_fg", true)).booleanValue()) {
                    // The platform then requires the started service to call startForeground soon
                    // after it starts.
                    this.context.startForegroundService(intent);
                } else {
                    this.context.startService(intent);
                }
            }
        } else {
            connectionResult = ConnectionResult.SUCCESS;
            Intent stopAttVpn = new Intent(ATVPN_ACTION_STOP);
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(stopAttVpn);
        }

        if (connectionResult.getCode() == ConnectionResult.SUCCESS.getCode()) {
            PreferenceManager.getDefaultSharedPreferences(this.context.getApplicationContext()).edit().putBoolean("com.att.vpn.vpn_is_enable", enable_vpn).apply();
        }
        return connectionResult;
    }

    /**
     * Checks the first stored profile in a fixed order and returns the first failure: no profile,
     * no type, null or empty gateway, id 0, no certificate bytes, then a null or empty PKCS
     * password. A profile with gateway "" and id 0 gives GATEWAY_ADDRESS_EMPTY_ERR. Only a profile
     * that passes all six checks gives SUCCESS.
     */
    public ConnectionResult checkProfileConfig() {
        VpnProfileDataSource dataSource = new VpnProfileDataSource(this.context);
        dataSource.open();

        List<VpnProfile> profiles = dataSource.getAllVpnProfiles();
        dataSource.close();
        VpnProfile vpnProfile = profiles.size() > 0 ? profiles.get(0) : null;

        if (vpnProfile == null) {
            return ConnectionResult.CONNECTION_PROFILE_NOT_SET;
        }
        if (vpnProfile.getVpnType() == null) {
            return ConnectionResult.CONNECTION_PROTOCOL_NOT_SET;
        }

        String gateway = vpnProfile.getGateway();
        if (gateway == null || gateway.isEmpty()) {
            return ConnectionResult.GATEWAY_ADDRESS_EMPTY_ERR;
        }
        if (vpnProfile.getId() == 0) {
            return ConnectionResult.VPN_ID_NOT_SET;
        }
        if (vpnProfile.getCertByteArray() == null) {
            return ConnectionResult.VPN_CERTIFICATE_DATA_EMPTY;
        }
        String pcksPwd = vpnProfile.getPcksPwd();
        if (pcksPwd != null) {
            return !pcksPwd.isEmpty() ? ConnectionResult.SUCCESS : ConnectionResult.VPN_PKCS_PWD;
        } else {
            return ConnectionResult.VPN_PKCS_PWD;
        }
    }
}
