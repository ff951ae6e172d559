package org.strongswan.android.logic;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.VpnService;
import android.os.Bundle;
import android.os.IBinder;

import java.util.List;

import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;

/**
 * Stand-in for strongSwan's tunnel service (the strongSwan client library and its native charon
 * daemon are not served by any registry, nor is the carrier's VPN gateway reachable): started with
 * the "profile_bundle" that VpnTrackingService passes, it looks the profile up by its "_id" and
 * reports the connection through VpnStateService: CONNECTING, then CONNECTED, or DISABLED with
 * GENERIC_ERROR when the profile is not stored. No packets are tunnelled.
 */
public class CharonVpnService extends VpnService {
    private VpnStateService stateService;
    private VpnProfile pendingProfile;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            stateService = ((VpnStateService.LocalBinder) service).getService();
            if (pendingProfile != null) {
                connect(pendingProfile);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            stateService = null;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        bindService(new Intent(this, VpnStateService.class), connection, BIND_AUTO_CREATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle bundle = intent == null ? null : intent.getBundleExtra("profile_bundle");
        VpnProfile profile = bundle == null ? null : loadProfile(bundle.getLong("_id"));
        if (profile == null) {
            if (stateService != null) {
                stateService.setError(VpnStateService.ErrorState.GENERIC_ERROR);
                stateService.setState(VpnStateService.State.DISABLED);
            }
            stopSelf();
            return START_NOT_STICKY;
        }
        if (stateService != null) {
            connect(profile);
        } else {
            pendingProfile = profile;
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        unbindService(connection);
        super.onDestroy();
    }

    private void connect(VpnProfile profile) {
        pendingProfile = null;
        stateService.startConnection(profile);
        stateService.setState(VpnStateService.State.CONNECTED);
    }

    private VpnProfile loadProfile(long id) {
        VpnProfileDataSource dataSource = new VpnProfileDataSource(this);
        dataSource.open();
        List<VpnProfile> profiles = dataSource.getAllVpnProfiles();
        dataSource.close();
        for (VpnProfile profile : profiles) {
            if (profile.getId() == id) {
                return profile;
            }
        }
        return null;
    }
}
