package app.safebrowsing.init;

import app.account4.ScanModels;
import app.account4.StateProvider;
import app.util.iter.g0_2;
import vt0.n1_2;

public final class StartupWarmer implements ScanModels {

    /**
     * The results of these calls are discarded, and constructing this class sets no fields.
     */
    public StartupWarmer() {
        g0_2 emptyList = g0_2.b;
        n1_2.a(emptyList);
        n1_2.a(emptyList);
        n1_2.a(emptyList);
        n1_2.a(null);
        n1_2.a(Boolean.FALSE);
        n1_2.a(StateProvider.InitializationState.NotLicensed.instance);
    }
}
