/*
 * Models eligibility as three singleton subclasses, Eligible, Ineligible and Unknown, each reached
 * through its INSTANCE, so states can be compared by reference.
 */
package app.subscription;

import app.network.viewmodel.NetworkStateCallback;

public abstract class EligibilityState implements NetworkStateCallback {

    public static final class Eligible extends EligibilityState {
        public static final Eligible INSTANCE = new Eligible();
    }

    public static final class Ineligible extends EligibilityState {
        public static final Ineligible INSTANCE = new Ineligible();
    }

    public static final class Unknown extends EligibilityState {
        public static final Unknown INSTANCE = new Unknown();
    }
}
