package app.premium;

public interface PremiumState {

    /**
     * Ca carries a premium flag. Cb is a single shared instance with no state.
     */
    public static final class Ca implements PremiumState {
        public final boolean isPremium;

        @Override
        public final int hashCode() {
            // The hash is 1 when premium and 0 otherwise. This agrees with equals, which compares
            // only isPremium.
            int i = this.isPremium ? 1 : 0;
            return i != 0 ? 1 : i;
        }

        public Ca(boolean z) {
            this.isPremium = z;
        }

        /**
         * With no argument, the state defaults to not premium.
         */
        public Ca() {
            this(false);
        }

        @Override
        public final String toString() {
            return "Ca(isPremium=" + this.isPremium + ")";
        }

        @Override
        public final boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof Ca) {
                    if (this.isPremium == ((Ca) obj).isPremium) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }
    }

    public static final class Cb implements PremiumState {
        public static final Cb INSTANCE = new Cb();
    }
}
