package org.strongswan.android.logic;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.logic.imc.ImcState;

/**
 * Stand-in for strongSwan's VPN state service (the strongSwan client library is not served by any
 * registry): a bound service that holds the tunnel's state, error and profile, which
 * CharonVpnService sets, and tells its listeners on the main thread of every change.
 */
public class VpnStateService extends Service {
    public enum State {
        DISABLED,
        CONNECTING,
        CONNECTED,
        DISCONNECTING
    }

    public enum ErrorState {
        NO_ERROR,
        AUTH_FAILED,
        PEER_AUTH_FAILED,
        LOOKUP_FAILED,
        UNREACHABLE,
        GENERIC_ERROR,
        CERTIFICATE_UNAVAILABLE
    }

    public interface VpnStateListener {
        void stateChanged();
    }

    public class LocalBinder extends Binder {
        public VpnStateService getService() {
            return VpnStateService.this;
        }
    }

    private final IBinder binder = new LocalBinder();
    private final List<VpnStateListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private State state = State.DISABLED;
    private ErrorState errorState = ErrorState.NO_ERROR;
    private ImcState imcState = ImcState.UNKNOWN;
    private VpnProfile profile;
    private long connectionId;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void registerListener(VpnStateListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(VpnStateListener listener) {
        listeners.remove(listener);
    }

    public State getState() {
        return state;
    }

    public ErrorState getErrorState() {
        return errorState;
    }

    public ImcState getImcState() {
        return imcState;
    }

    public VpnProfile getProfile() {
        return profile;
    }

    public long getConnectionID() {
        return connectionId;
    }

    /**
     * A new connection attempt with the given profile: CONNECTING, no error.
     */
    public void startConnection(VpnProfile profile) {
        this.profile = profile;
        this.connectionId++;
        this.errorState = ErrorState.NO_ERROR;
        this.imcState = ImcState.UNKNOWN;
        setState(State.CONNECTING);
    }

    public void setState(State state) {
        this.state = state;
        notifyListeners();
    }

    public void setError(ErrorState error) {
        this.errorState = error;
        notifyListeners();
    }

    /**
     * Stops the tunnel service; the state goes to DISABLED.
     */
    public void disconnect() {
        if (state == State.DISABLED) {
            return;
        }
        setState(State.DISCONNECTING);
        stopService(new Intent(this, CharonVpnService.class));
        setState(State.DISABLED);
    }

    private void notifyListeners() {
        handler.post(() -> {
            for (VpnStateListener listener : new ArrayList<>(listeners)) {
                listener.stateChanged();
            }
        });
    }
}
