package app.network.viewmodel;

import androidx.lifecycle.ViewModel;

import app.util.NetworkMonitor;

import app.lazy.m_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

import qq0.e_2;
import qq0.i_2;

import vt0.j_2;
import vt0.p0_2;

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
                @e_2(c = "com.att.mobilesecurity.compose.base.viewmodel.BaseNetworkStateChangeViewModel$1", f = "BaseNetworkStateChangeViewModel.kt", l = {}, m = "invokeSuspend")
                final class NetworkStateCollector extends i_2 implements Function2 {
                    public Object state;

                    public NetworkStateCollector(Continuation<? super NetworkStateCollector> continuation) {
                        super(2, (Continuation) continuation);
                    }

                    @Override
                    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
                        // Each call builds a fresh collector that holds the emitted value. The
                        // template instance created below never keeps a state, so one emission
                        // cannot leak into the next.
                        NetworkStateCollector collector = new NetworkStateCollector((Continuation) continuation);
                        collector.state = value;
                        return (Continuation<Unit>) (Continuation) collector;
                    }

                    @Override
                    public final Object invoke(Object o, Object o1) {
                        // Both arguments are cast: the first must be a ConnectivityState and the
                        // second a Continuation, or a ClassCastException is thrown.
                        return ((NetworkStateCollector) (Object) create((NetworkMonitor.ConnectivityState) o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
                    }

                    @Override
                    public final Object invokeSuspend(Object result) {
                        pq0.a_2 suspended = pq0.a_2.COROUTINE_SUSPENDED;
                        m_2.b(result);
                        NetworkMonitor.ConnectivityState state = (NetworkMonitor.ConnectivityState) this.state;
                        int defaultState = BaseNetworkStateChangeViewModel.DEFAULT_STATE;
                        BaseNetworkStateChangeViewModel viewModel = BaseNetworkStateChangeViewModel.this;
                        // Only Available maps to onNetworkAvailable. Every other value, null
                        // included, goes to onNetworkUnavailable.
                        if (state == NetworkMonitor.ConnectivityState.Available) {
                            viewModel.onNetworkAvailable();
                        } else {
                            viewModel.onNetworkUnavailable();
                        }
                        // The body always finishes in one step and returns Unit.
                        return Unit.INSTANCE;
                    }
                }
                // The null continuation is fine here, because this instance only serves as the
                // template that create() copies.
                NetworkStateCollector collector = new NetworkStateCollector(null);
                p0_2 onEach = new p0_2(collector, flow);
                // Collection starts exactly once per constructed view model.
                rt0.c_2.h(sa.a_2.l(this), null, null, new j_2(onEach, null), 3);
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
