package app.startup3;

import flow.MutableStateFlowFactory;

import startup.AppInitializer;
import app.account4.StateProvider;

/**
 * Responsible for initializing app specific startup state
 */
public final class StartupInitializer implements AppInitializer {

    /**
     * Creating the state flow is this constructor's only effect. The class holds no state and has
     * no other methods.
     */
    public StartupInitializer() {
        // Creates the initial state flow; the result is not kept
        MutableStateFlowFactory.create(StateProvider.InitializationState.NotLicensed.INSTANCE);
    }

}
