/*
 * Premium state in two shapes: the data-less Default singleton and Status2, which carries an
 * isPremium flag and compares by that flag.
 */
package app.calls.dashboard;

public interface PremiumState {

	/**
	 * Default does not override equals, so comparisons fall back to identity with INSTANCE.
	 */
	public final class Default implements PremiumState {
		public static final PremiumState.Default INSTANCE = new PremiumState.Default();
	}

	public final class Status2 implements PremiumState {

		public final boolean isPremium;

		public Status2() {
			this(false);
		}

        public Status2(boolean isPremium) {
			this.isPremium = isPremium;
		}

        @Override
        public final boolean equals(Object o) {
			if (this == o) {
                return true;
            }
			if (!(o instanceof PremiumState.Status2)) {
                return false;
            }
            PremiumState.Status2 other = (PremiumState.Status2) o;
            return this.isPremium == other.isPremium;
        }

		@Override
		public final int hashCode() {
			// Yields 1 for premium and 0 otherwise; the second step leaves both values unchanged.
			int value = this.isPremium ? 1 : 0;
			return value != 0 ? 1 : value;
        }

        @Override
        public final String toString() {
			// Output starts with "Ca(isPremium=" rather than the class name; a0.h_2.i receives the
			// builder, the flag and ')'.
			return a0.h_2.i(new StringBuilder("Ca(isPremium="), this.isPremium, ')');
        }
	}
}
