package app.internal;

import kotlinx.coroutines.flow.StateFlowKt;

import app.account4.StateProvider;
import app.account4.WebViewErrorListener;

public final class VaultRegistrar implements WebViewErrorListener {

    /**
     * Creates the state flow for this listener, starting at {@code NotLicensed}.
     */
    public VaultRegistrar() {
        // Starts at NotLicensed, the same initial state VaultConfigurer uses for its first flow.
        StateFlowKt.MutableStateFlow(
                StateProvider.InitializationState.NotLicensed.INSTANCE);
    }
}
