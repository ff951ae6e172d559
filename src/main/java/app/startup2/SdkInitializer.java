package app.startup2;

import kotlinx.coroutines.flow.StateFlowKt;

import app.account4.ScanCallback;
import app.account4.StateProvider;

public final class SdkInitializer implements ScanCallback {

    /**
     * Every construction passes the Initial state to StateFlowKt.MutableStateFlow. It is not tied to any later state.
     */
    public SdkInitializer() {
        StateFlowKt.MutableStateFlow(StateProvider.State.Initial.INSTANCE);
    }
}
