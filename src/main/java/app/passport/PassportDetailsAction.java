/*
 * Base type for passport details actions that is also a NetworkStateCallback. NoOp is a stateless
 * subclass whose single INSTANCE is created once, when NoOp is loaded.
 */
package app.passport;

import app.network.viewmodel.NetworkStateCallback;

public abstract class PassportDetailsAction implements NetworkStateCallback {

    public static final class NoOp extends app.passport.PassportDetailsAction {
        public static final app.passport.PassportDetailsAction.NoOp INSTANCE;

        static {
            app.passport.PassportDetailsAction.NoOp noOp = new app.passport.PassportDetailsAction.NoOp();
            INSTANCE = noOp;
        }
    }
}
