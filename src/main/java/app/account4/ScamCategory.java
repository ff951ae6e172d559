/*
 * Closed set of three scam categories modelled as singleton nested classes of an abstract base
 * whose private constructor admits no other subclasses. Each case is used through INSTANCE, is
 * equal to any object of its own class, and has a fixed hash code and a toString equal to its
 * class name.
 */
package app.account4;

public abstract class ScamCategory {

    private ScamCategory() {}

    public static final class ScamsFakeCoupon extends ScamCategory {
        public static final ScamsFakeCoupon INSTANCE = new ScamsFakeCoupon();

        private ScamsFakeCoupon() {
            super();
        }

        /**
         * True for the same reference or another ScamsFakeCoupon, false for null or any other
         * category; no field is compared because the class holds none.
         */
        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof ScamsFakeCoupon)) return false;
            ScamsFakeCoupon _other = (ScamsFakeCoupon) other;
            return true;
        }

        @Override
        public final int hashCode() {
            return 1917044719;
        }

        @Override
        public final String toString() {
            return "ScamsFakeCoupon";
        }
    }

    public static final class ScamsGiveaway extends ScamCategory {
        public static final ScamsGiveaway INSTANCE = new ScamsGiveaway();

        private ScamsGiveaway() {
            super();
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof ScamsGiveaway)) return false;
            ScamsGiveaway _other = (ScamsGiveaway) other;
            return true;
        }

        /**
         * A constant, consistent with equals since all equal objects are of this one class; it
         * differs from the other two cases' constants.
         */
        @Override
        public final int hashCode() {
            return -1427041645;
        }

        @Override
        public final String toString() {
            return "ScamsGiveaway";
        }
    }

    public static final class ScamsMoneyFlipping extends ScamCategory {
        public static final ScamsMoneyFlipping INSTANCE = new ScamsMoneyFlipping();

        private ScamsMoneyFlipping() {
            super();
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof ScamsMoneyFlipping)) return false;
            ScamsMoneyFlipping _other = (ScamsMoneyFlipping) other;
            return true;
        }

        @Override
        public final int hashCode() {
            return -1994416213;
        }

        @Override
        public final String toString() {
            return "ScamsMoneyFlipping";
        }
    }
}
