package app.network.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.util.NetworkMonitor;

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * A generic [ViewModel] that observes network connectivity changes and provides
 * default hooks for handling network availability or unavailability.
 *
 * This class can be extended to implement customized network logic in different ViewModels.
 * Subclasses can override [onNetworkAvailable] or [onNetworkUnavailable]
 * to provide custom logic when the network state changes.
 */
public abstract class BaseNetworkStateChangeViewModel extends ViewModel {

    /**
     * Public constant of 0, read by the state collector below.
     */
    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
        NetworkMonitor.ConnectivityState state = NetworkMonitor.ConnectivityState.Available;
    }

    /**
     * With no monitor, nothing observes connectivity, so neither hook is ever called from this
     * class.
     */
    public BaseNetworkStateChangeViewModel(){
        this(null);
    }

    public BaseNetworkStateChangeViewModel(NetworkMonitor networkMonitor) {
        NetworkMonitor.ConnectivityState networkState = (networkMonitor != null && networkMonitor.isConnected())
        ? NetworkMonitor.ConnectivityState.Available
        : NetworkMonitor.ConnectivityState.Available;

        // Observe network connectivity changes for the entire lifecycle of the view model
        // and forward each state to the matching hook.
        if (networkMonitor != null) {
            Flow<NetworkMonitor.ConnectivityState> flow = networkMonitor.observeConnectivity();
            // A null flow is treated like a missing monitor: no collection is started and the
            // hooks never fire.
            if (flow != null) {
                // Only Available maps to onNetworkAvailable. Every other value, null included,
                // goes to onNetworkUnavailable. Collection starts exactly once per constructed
                // view model and ends with its scope.
                FlowKt.launchIn(FlowKt.onEach(flow, (state, continuation) -> {
                    if (state == NetworkMonitor.ConnectivityState.Available) {
                        onNetworkAvailable();
                    } else {
                        onNetworkUnavailable();
                    }
                    return Unit.INSTANCE;
                }), ViewModelKt.getViewModelScope(this));
            }
        }
    }

    /** Called when the network becomes available. Subclasses can override this. */
    public void onNetworkAvailable() {
    }

    /** Called when the network becomes unavailable. Subclasses can override this. */
    public void onNetworkUnavailable() {
    }
}
