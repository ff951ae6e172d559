/*
 * Declares profile navigation events; the one defined here, Closed, is a shared singleton compared
 * by identity.
 */
package accountdetails;

import app.network.viewmodel.NetworkStateCallback;

/**
 * Status of profile navigation.
 */
public abstract class NavigationEvent
        implements NetworkStateCallback {

    public static final class Closed extends NavigationEvent {
        public static final Closed INSTANCE = new Closed();
    }

}
