/*
 * Lists the outcomes a master key setup screen can report, each one a NetworkStateCallback. Most
 * outcomes are stateless singletons reached through INSTANCE and compared by identity.
 * NavigateBackOnResult is the only one with a field and value-based equality.
 */
package app.masterkey.setup;

import app.animation.IdentityTextTransformationKt;

import app.network.viewmodel.NetworkStateCallback;

public abstract class NavigationResult implements NetworkStateCallback {

    public static final class Dismiss extends NavigationResult {

        public static final Dismiss INSTANCE = new Dismiss();
    }

    public static final class Cancel extends NavigationResult {

        public static final Cancel INSTANCE = new Cancel();
    }

    public static final class Confirm extends NavigationResult {

        public static final Confirm INSTANCE = new Confirm();
    }

    public static final class Back extends NavigationResult {

        public static final Back INSTANCE = new Back();
    }

    public static final class Retry extends NavigationResult {

        public static final Retry INSTANCE = new Retry();
    }

    public static final class Skip extends NavigationResult {

        public static final Skip INSTANCE = new Skip();
    }

    public static final class Done extends NavigationResult {

        public static final Done INSTANCE = new Done();
    }

    /**
     * Returns from the progress screen to the screen before it, which shows the error.
     */
    public static final class NavigateBack extends NavigationResult {

        public static final NavigateBack INSTANCE = new NavigateBack();
    }

    /**
     * Carries whether the error bottom sheet should be shown.
     */
    public static final class NavigateBackOnResult extends NavigationResult {

        /**
         * Only the no-argument constructor sets this final field, and it always sets it to true.
         */
        public final boolean showErrorBottomSheet;

        public NavigateBackOnResult() {
            this.showErrorBottomSheet = true;
        }

        /**
         * Equality rests on the flag alone, so any two instances are equal, since every one holds
         * true.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof NavigateBackOnResult)) {
                return false;
            }
            NavigateBackOnResult card = (NavigateBackOnResult) other;
            return showErrorBottomSheet == card.showErrorBottomSheet;
        }

        @Override
        public int hashCode() {
            // Maps true to 1 and false to 0, which keeps it consistent with equals; every instance
            // hashes to 1.
            return showErrorBottomSheet ? 1 : 0;
        }

        @Override
        public String toString() {
            // Appends the flag and a closing parenthesis to the prefix through appendBoolAndChar.
            return IdentityTextTransformationKt.appendBoolAndChar(
                    new StringBuilder("NavigateBackOnResult(showErrorBottomSheet="), showErrorBottomSheet, ')');
        }
    }

}
