package zalbelia;

import kotlinx.coroutines.flow.StateFlowKt;

import app.account4.DetectionListener;
import app.account4.StateProvider;

public final class RxPluginsInitializer implements DetectionListener {
    /**
     * Every construction calls StateFlowKt.MutableStateFlow with the NotLicensed initialization state.
     */
    public RxPluginsInitializer() {
        StateFlowKt.MutableStateFlow(StateProvider.InitializationState.NotLicensed.INSTANCE);
    }
}
