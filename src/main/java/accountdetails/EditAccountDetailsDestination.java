/*
 * Models the profile's navigation destinations as a closed set of subclasses. Dismissed is a
 * single shared instance. EditAccountDetails is a value that carries whether a profile photo is
 * set and compares by that flag alone.
 */
package accountdetails;

import app.network.viewmodel.NetworkStateCallback;
import text.StringBuilderUtils;

/**
 * Navigation targets within the profile.
 */
public abstract class EditAccountDetailsDestination
        implements NetworkStateCallback {

    public static final class Dismissed extends EditAccountDetailsDestination {
        /**
         * Dismissed keeps Object's identity equality, so code that compares destinations must use
         * this instance rather than a new one.
         */
        public static final Dismissed INSTANCE = new Dismissed();
    }

    public static final class EditAccountDetails extends EditAccountDetailsDestination {
        public final boolean isProfilePhotoSet;

        public EditAccountDetails(boolean isProfilePhotoSet) {
            this.isProfilePhotoSet = isProfilePhotoSet;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof EditAccountDetails)) {
                return false;
            }
            EditAccountDetails other = (EditAccountDetails) o;
            return isProfilePhotoSet == other.isProfilePhotoSet;
        }

        @Override
        public final int hashCode() {
            // Yields 1 for true and 0 for false, so two instances that are equal by the flag
            // always share a hash code.
            int hash = isProfilePhotoSet ? 1 : 0;
            return hash != 0 ? 1 : hash;
        }

        @Override
        public final String toString() {
            return StringBuilderUtils.appendAndClose(new StringBuilder("NavigateToEditAccountDetailsScreen(isProfilePhotoSet="), isProfilePhotoSet, ')');
        }
    }
}
