/*
 * Result of a constraint check: either the shared ConstraintsMet instance or a ConstraintsNotMet
 * carrying an int reason.
 */
package constraints;

public abstract class ConstraintState {
    public static final class ConstraintsMet extends ConstraintState {
        /**
         * ConstraintsMet keeps Object equality, so comparisons rely on this single instance.
         */
        public static final ConstraintsMet INSTANCE = new ConstraintsMet();
    }
    
    public static final class ConstraintsNotMet extends ConstraintState {
        public final int reason;
        
        public ConstraintsNotMet(int reason) {
            this.reason = reason;
        }
        
        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ConstraintsNotMet)) {
                return false;
            }
            // Two not-met states are equal exactly when their reason codes match, and hashCode
            // mirrors that.
            return reason == ((ConstraintsNotMet) other).reason;
        }
        
        @Override
        public final int hashCode() {
            return Integer.hashCode(reason);
        }
        
        @Override
        public final String toString() {
            return "ConstraintsNotMet(reason=" + reason + ')';
        }
    }
}
