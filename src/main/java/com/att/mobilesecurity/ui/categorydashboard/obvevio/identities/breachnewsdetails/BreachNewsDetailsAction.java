/*
 * Defines the actions of a breach news details screen, with one stateless back-navigation action.
 */
package com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnewsdetails;

import app.network.viewmodel.NetworkStateCallback;

public abstract class BreachNewsDetailsAction implements NetworkStateCallback {

    public static final class NavigateToBack extends BreachNewsDetailsAction {

        /**
         * Single shared instance; equals below treats any NavigateToBack as equal, so a new one
         * still matches it.
         */
        public static final NavigateToBack INSTANCE = new NavigateToBack();

        @Override
        public final String toString() {
            return "NavigateToBack";
        }

        @Override
        public final int hashCode() {
            return -1839265358;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof NavigateToBack)) return false;
            return true;
        }
    }
}
