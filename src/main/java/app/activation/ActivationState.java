package app.activation;

import app.di.components.ServiceLocator;

/**
 * Declaration order fixes the ordinals and the order getEntries returns.
 */
public enum ActivationState {
    NOT_ACTIVE,
    SETUP_NEEDED,
    ACTIVE;
    
    /**
     * Built once at class load from values() and shared by every getEntries call.
     */
    private static final rq0.a_2<ActivationState> ENTRIES = ServiceLocator.enumEntries(values());

    public static rq0.a_2<ActivationState> getEntries() {
        return ENTRIES;
    }
}
