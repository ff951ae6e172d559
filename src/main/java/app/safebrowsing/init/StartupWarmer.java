/*
 * The constructor creates six MutableStateFlow instances, seeded in turn with g0_2.b three times,
 * then null, Boolean.FALSE and StateProvider's NotLicensed initialization state.
 */
package app.safebrowsing.init;

import app.account4.ScanModels;
import app.account4.StateProvider;
import app.util.iter.g0_2;
import kotlinx.coroutines.flow.StateFlowKt;

public final class StartupWarmer implements ScanModels {

    public StartupWarmer() {
        g0_2 emptyList = g0_2.b;
        StateFlowKt.MutableStateFlow(emptyList);
        StateFlowKt.MutableStateFlow(emptyList);
        StateFlowKt.MutableStateFlow(emptyList);
        StateFlowKt.MutableStateFlow(null);
        StateFlowKt.MutableStateFlow(Boolean.FALSE);
        StateFlowKt.MutableStateFlow(StateProvider.InitializationState.NotLicensed.instance);
    }
}
