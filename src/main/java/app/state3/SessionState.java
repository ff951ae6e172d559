/*
 * Models a session as idle, running or finished. Each state offers a shared INSTANCE, so code can
 * compare states by reference.
 */
package app.state3;

import app.network.viewmodel.NetworkStateCallback;

public abstract class SessionState implements NetworkStateCallback {

    public static final class Finished extends SessionState {
        public static final Finished INSTANCE = new Finished();
    }

    public static final class Idle extends SessionState {
        public static final Idle INSTANCE = new Idle();
    }

    public static final class Running extends SessionState {
        public static final Running INSTANCE = new Running();
    }
}
