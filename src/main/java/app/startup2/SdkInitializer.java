package app.startup2;

import vt0.n1_2;

import app.account4.ScanCallback;
import app.account4.StateProvider;

public final class SdkInitializer implements ScanCallback {

    /**
     * Every construction passes the Initial state to n1_2.a. It is not tied to any later state.
     */
    public SdkInitializer() {
        n1_2.a(StateProvider.State.Initial.INSTANCE);
    }
}
