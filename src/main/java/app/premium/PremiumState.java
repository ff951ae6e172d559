/*
 * Models premium state as either a Status carrying a flag or the NoState singleton; Status
 * compares by value on its flag.
 */
package app.premium;

public interface PremiumState {

    /**
     * Status carries a premium flag. NoState is a single shared instance with no state.
     */
    public static final class Status implements PremiumState {
        public final boolean isPremium;

        @Override
        public final int hashCode() {
            // Collapses to 1 for premium and 0 otherwise, which matches equals, since equals
            // compares only isPremium.
            int i = this.isPremium ? 1 : 0;
            return i != 0 ? 1 : i;
        }

        public Status(boolean z) {
            this.isPremium = z;
        }

        /**
         * Defaults to not premium.
         */
        public Status() {
            this(false);
        }

        @Override
        public final String toString() {
            return "Status(isPremium=" + this.isPremium + ")";
        }

        @Override
        public final boolean equals(Object obj) {
            // Identity returns true at once; otherwise only another Status with the same flag is
            // equal.
            if (this != obj) {
                if (obj instanceof Status) {
                    if (this.isPremium == ((Status) obj).isPremium) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }
    }

    public static final class NoState implements PremiumState {
        /**
         * NoState keeps Object's identity equality, so a NoState value is recognised by comparing
         * it with INSTANCE.
         */
        public static final NoState INSTANCE = new NoState();
    }
}
