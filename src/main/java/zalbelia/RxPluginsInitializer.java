package zalbelia;

import vt0.n1_2;

import app.account4.DetectionListener;
import app.account4.StateProvider;

public final class RxPluginsInitializer implements DetectionListener {
    /**
     * Every construction calls n1_2.a with the NotLicensed initialization state.
     */
    public RxPluginsInitializer() {
        n1_2.a(StateProvider.InitializationState.NotLicensed.INSTANCE);
    }
}
