/*
 * Screen states modelled as eleven final nested subclasses: Loading, Empty, Error, Success, Idle,
 * Refreshing, Offline, Retry, Dismissed, Hidden and Closed. Each has a shared INSTANCE and no
 * fields. A state therefore carries no data and is told apart only by its type.
 */
package insight;

import app.network.viewmodel.NetworkStateCallback;

public abstract class ScreenState implements NetworkStateCallback {

    public static final class Loading extends ScreenState {
        public static final Loading INSTANCE = new Loading();
    }

    public static final class Empty extends ScreenState {
        public static final Empty INSTANCE = new Empty();
    }

    /**
     * Inside ScreenState and its nested classes, the simple name Error means this class, not
     * java.lang.Error. Code here that needs java.lang.Error must use the qualified name.
     */
    public static final class Error extends ScreenState {
        public static final Error INSTANCE = new Error();
    }

    public static final class Success extends ScreenState {
        public static final Success INSTANCE = new Success();
    }

    public static final class Idle extends ScreenState {
        public static final Idle INSTANCE = new Idle();
    }

    public static final class Refreshing extends ScreenState {
        public static final Refreshing INSTANCE = new Refreshing();
    }

    public static final class Offline extends ScreenState {
        public static final Offline INSTANCE = new Offline();
    }

    public static final class Retry extends ScreenState {
        public static final Retry INSTANCE = new Retry();
    }

    public static final class Dismissed extends ScreenState {
        public static final Dismissed INSTANCE = new Dismissed();
    }

    public static final class Hidden extends ScreenState {
        public static final Hidden INSTANCE = new Hidden();
    }

    public static final class Closed extends ScreenState {
        public static final Closed INSTANCE = new Closed();
    }
}
