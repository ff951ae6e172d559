/*
 * Models one size dimension as either a validated positive pixel count or a shared undefined
 * marker.
 */
package app.ui.sizing;

/**
 * A size dimension: either a positive pixel count or undefined.
 */
public abstract class Dimension {
    public static final class Pixels extends Dimension {
        public final int px;

        /**
         * Pixels(0) or Pixels(-3) throws IllegalArgumentException, so every Pixels instance holds
         * a count of at least 1.
         */
        public Pixels(int px) {
            this.px = px;
            if (px <= 0) {
                throw new IllegalArgumentException("px must be > 0.".toString());
            }
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof Pixels) && this.px == ((Pixels) obj).px;
        }

        @Override
        public final int hashCode() {
            // Pixels(5) hashes to 5, which is consistent with equals comparing px alone.
            return this.px;
        }

        @Override
        public final String toString() {
            return String.valueOf(this.px);
        }
    }

    /**
     * Undefined keeps Object's equals, so it compares by identity; use UNDEFINED.
     */
    public static final class Undefined extends Dimension {
        /**
         * A dimension that is unset or unknown.
         */
        public static final Undefined UNDEFINED = new Undefined();

        @Override
        public final String toString() {
            return "Dimension.Undefined";
        }
    }
}
