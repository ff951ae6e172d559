package app.internal;

import kotlinx.coroutines.flow.StateFlowKt;

import app.account4.StateProvider;
import app.account4.WebViewFailureHandler;

public final class VaultConfigurer implements WebViewFailureHandler {

    /**
     * Creates the state flows for this handler, starting at {@code NotLicensed} and {@code null}.
     */
    public VaultConfigurer() {
        StateFlowKt.MutableStateFlow(
                StateProvider.InitializationState.NotLicensed.INSTANCE);
        // The second flow starts at null, so anything reading it must accept a null value.
        StateFlowKt.MutableStateFlow(null);
    }
}
