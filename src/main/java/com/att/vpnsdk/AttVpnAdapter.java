/*
 * Runs the VPN tunnel from inside a VpnService. The constructor binds to VpnStateService, and the
 * first bind creates a VpnStateReceiver for the two state actions and starts one CharonThread.
 * Receivers call requestState, which stores the wanted event under the thread's monitor and wakes
 * it; the thread then calls connectToAttVpn or stopConnection. The state service reference is
 * shared with the charon adapter and guarded by lock. The listener, if set, is told before and
 * after each start or stop.
 */
package com.att.vpnsdk;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.VpnService;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.att.vpn.VpnStateObserver;

import java.io.File;
import java.util.List;

import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;
import org.strongswan.android.logic.CharonVpnAdapter;
import org.strongswan.android.logic.VpnStateService;

import com.att.vpnsdk.VpnLogger;
import u4.a_2;

public final class AttVpnAdapter {
    public static AttVpnAdapter instance;
    /**
     * Set by requestState and cleared by the charon thread before it acts; the thread waits while
     * it is false. Both sides touch it only while holding the charonThread monitor.
     */
    public boolean connectPending;
    public final CharonVpnAdapter charonAdapter;
    /**
     * Full path of charon.log in the service's files directory, set by setVpnService and handed to
     * startCharon.
     */
    public String charonLogPath;
    public Thread charonThread;
    /**
     * Guards stateService, which the binding callbacks and stopConnection reach from different
     * threads.
     */
    public final Object lock = new Object();
    public VpnStateListener listener;
    /**
     * Last event given to requestState; the charon thread reads it to choose stop or connect.
     */
    public ConnectionEvent pendingState;
    public final ServiceConnection serviceConnection;
    public BroadcastReceiver stateReceiver;
    public VpnStateService stateService;
    /**
     * Keeps a later rebind from starting a second charon thread.
     */
    public boolean threadStarted;
    public VpnService vpnService;

    public enum ConnectionEvent {
        STARTED,
        ENDED
    }

    public AttVpnAdapter(VpnService service) {
        ServiceConnection connection = new ServiceConnection() {
            @Override // android.content.ServiceConnection
            public void onServiceConnected(ComponentName name, IBinder service) {
                synchronized (AttVpnAdapter.this.lock) {
                    // Set under lock together with the charon adapter's copy, so stopConnection
                    // sees both change as one step.
                    AttVpnAdapter.this.stateService = ((VpnStateService.LocalBinder) service).getService();
                    AttVpnAdapter.this.charonAdapter.setVpnStateService(AttVpnAdapter.this.stateService);
                }
                // Only the first bind sets up the receiver and thread; later binds, such as after
                // setVpnService, only refresh stateService.
                if (!AttVpnAdapter.this.threadStarted) {
                    VpnService loc_service = AttVpnAdapter.this.vpnService;
                    if (AttVpnAdapter.this.stateReceiver == null) {
                        AttVpnAdapter.this.stateReceiver = new VpnStateReceiver(AttVpnAdapter.this);
                        new IntentFilter();
                        IntentFilter filter = new IntentFilter();
                        filter.addAction(AttVpnConnection.ACTION_VPN_STATE_ACTIVE);
                        filter.addAction(AttVpnConnection.ACTION_VPN_STATE_NOT_ACTIVE);
                        a_2.a(loc_service).b(AttVpnAdapter.this.stateReceiver, filter);

                        // Ask for a refresh once a valid profile is configured
                        AttVpnConnection attVpnConnection = AttVpnConnection.getInstance(AttVpnAdapter.this.vpnService);
                        if (attVpnConnection.checkProfileConfig().getCode() == ConnectionResult.SUCCESS.getCode()) {
                            Intent intent = new Intent(AttVpnConnection.ATTVPN_ACTION_REFRESH);
                            a_2.a(attVpnConnection.context).c(intent);
                        }
                    }

                    // requestState does nothing while this field is null, so a state request made
                    // before this point is dropped.
                    AttVpnAdapter.this.charonThread = new Thread(new CharonThread(AttVpnAdapter.this));
                    AttVpnAdapter.this.charonThread.start();
                    AttVpnAdapter.this.threadStarted = true;
                }
            }

            @Override // android.content.ServiceConnection
            public void onServiceDisconnected(ComponentName name) {
                synchronized (AttVpnAdapter.this.lock) {
                    // With the reference cleared, stopConnection skips setting DISABLED until the
                    // service binds again.
                    AttVpnAdapter.this.stateService = null;
                    AttVpnAdapter.this.charonAdapter.setVpnStateService(AttVpnAdapter.this.stateService);
                }
            }
        };
        this.serviceConnection = connection;
        CharonVpnAdapter charonVpnAdapter = CharonVpnAdapter.getInstance(service, null);
        this.charonAdapter = charonVpnAdapter;
        // Must follow the charonAdapter assignment, because setVpnService hands the service to it
        // and binds, which leads to onServiceConnected. vpnService is still null here, so nothing
        // is unbound.
        setVpnService(service);
        new VpnStateObserver(this.vpnService, new CardItemClickHandler(this));
    }

    /**
     * Called from the charon thread. It only logs and returns when vpn_is_enable is false or
     * unset, or when either service reference is null. Otherwise it notifies the listener, loads
     * the first stored profile into the charon adapter and starts charon with charonLogPath. If
     * the start fails, it records a generic error, sets DISABLED, clears the profile and reports
     * the failure.
     */
    public static void connectToAttVpn(AttVpnAdapter adapter) {
        VpnLogger.logInfo("AttVpnAdapter", "In connectToAttVpn");
        AttVpnConnection connection = AttVpnConnection.getInstance(adapter.vpnService);
        if (!PreferenceManager.getDefaultSharedPreferences(connection.context.getApplicationContext())
                .getBoolean("com.att.vpn.vpn_is_enable", false)) {
            VpnLogger.logInfo("AttVpnAdapter", "VPN is not enabled, do not connect");
        } else if (adapter.vpnService == null || adapter.charonAdapter.getVpnService() == null) {
            VpnLogger.logInfo("AttVpnAdapter", "VPN Service has not been set, do not connect");
        } else {
            VpnStateListener vpnStateListener = adapter.listener;
            if (vpnStateListener != null) {
                vpnStateListener.attVpnConnectionWillBeStarted();
            }

            CharonVpnAdapter charonVpnAdapter = adapter.charonAdapter;

            // The first stored profile is the one used for the connection
            VpnProfileDataSource dataSource = new VpnProfileDataSource(adapter.vpnService);
            dataSource.open();
            List<VpnProfile> profiles = dataSource.getAllVpnProfiles();
            dataSource.close();
            VpnProfile profile = profiles.size() > 0 ? profiles.get(0) : null;
            charonVpnAdapter.setCurrentProfile(profile);

            adapter.charonAdapter.mIsDisconnecting = false;
            if (adapter.charonAdapter.startCharon(adapter.charonLogPath)) {
                VpnLogger.logInfo("AttVpnAdapter", "charon started in connectToAttVpn");
                VpnStateListener vpnStateListener2 = adapter.listener;
                if (vpnStateListener2 != null) {
                    vpnStateListener2.attVpnConnectionWasStarted();
                }
            } else {
                VpnLogger.logError("AttVpnAdapter", "failed to start charon");
                // Leaves the charon adapter showing a stopped tunnel with an error and no current
                // profile.
                adapter.charonAdapter.setError(VpnStateService.ErrorState.GENERIC_ERROR);
                adapter.charonAdapter.setState(VpnStateService.State.DISABLED);
                adapter.charonAdapter.setCurrentProfile(null);
                VpnStateListener vpnStateListener3 = adapter.listener;
                if (vpnStateListener3 != null) {
                    vpnStateListener3.attVpnConnectionFailedToStart();
                }
            }
        }
    }

    /**
     * Stops charon and sets DISABLED on the bound state service, if there is one, with listener
     * calls before and after. It only logs when either service reference is null. The charon
     * thread calls it for ENDED and when its wait is interrupted.
     */
    public final void stopConnection() {
        VpnLogger.logInfo("AttVpnAdapter", "stop connection");
        if (this.vpnService != null && this.charonAdapter.getVpnService() != null) {
            VpnStateListener vpnStateListener = this.listener;
            if (vpnStateListener != null) {
                vpnStateListener.attVpnConnectionWillBeStopped();
            }
            this.charonAdapter.stopCharon();
            VpnStateService.State state = VpnStateService.State.DISABLED;
            // Under lock because onServiceDisconnected may clear stateService at the same moment.
            synchronized (this.lock) {
                VpnStateService service = this.stateService;
                if (service != null) {
                    service.setState(state);
                }
            }
            VpnStateListener vpnStateListener2 = this.listener;
            if (vpnStateListener2 != null) {
                vpnStateListener2.attVpnConnectionWasStopped();
            }
            return;
        }
        VpnLogger.logInfo("AttVpnAdapter", "VPN Service has not been set, do not stop connection");
    }

    // Hands a new state to the charon thread and wakes it up
    public final void requestState(ConnectionEvent event) {
        Thread thread = this.charonThread;
        if (thread != null) {
            synchronized (thread) {
                // A repeated event is ignored, so two STARTED broadcasts in a row wake the thread
                // once. The first request always passes, because pendingState starts out null.
                if (event != this.pendingState) {
                    this.pendingState = event;
                    this.connectPending = true;
                    this.charonThread.notifyAll();
                }
            }
        }
    }

    public class TaggedCode {
        public final String label;
        public final int code;

        public TaggedCode(String l, int c) {
            this.label = l;
            this.code = c;
        }
    }

    /**
     * Unbinds from the previous service, then stores the new one and derives charonLogPath, for
     * example filesDir + "/charon.log". It passes the service, possibly null, to the charon
     * adapter and binds again. With null, the old binding is dropped, nothing new is bound and
     * charonLogPath keeps its old value.
     */
    public final void setVpnService(VpnService service) {
        Context context = this.vpnService;
        if (!(context == null || this.serviceConnection == null)) {
            context.unbindService(this.serviceConnection);
        }
        this.vpnService = service;
        if (service != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(this.vpnService.getFilesDir().getAbsolutePath());
            sb.append(File.separator);
            sb.append("charon.log");
            this.charonLogPath = sb.toString();
        }
        this.charonAdapter.setVpnService(this.vpnService);
        Context context2 = this.vpnService;
        if (context2 != null) {
            // Flag 1 is BIND_AUTO_CREATE, so binding creates the state service if it is not
            // running.
            context2.bindService(new Intent(this.vpnService, VpnStateService.class), this.serviceConnection, 1);
        }
    }
}
