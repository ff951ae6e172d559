/*
 * Closed set of four exposure categories, each a stateless singleton nested in the abstract base,
 * whose private constructor lets only these nested classes extend it. Each case is reached through
 * INSTANCE, equals any object of its own class, hashes to a fixed constant and prints a fixed
 * name.
 */
package app.account4;

public abstract class ExposureCategory {

    private ExposureCategory() {}

    /**
     * Singleton case; equals is true for the same reference or any other ComboList and false for
     * null or another category, since no fields exist to compare.
     */
    public static final class ComboList extends ExposureCategory {
        public static final ComboList INSTANCE = new ComboList();

        private ComboList() {
            super();
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof ComboList)) return false;
            ComboList _other = (ComboList) other;
            return true;
        }

        @Override
        public final int hashCode() {
            return 2070209335;
        }

        @Override
        public final String toString() {
            return "ComboList";
        }
    }

    public static final class PublicPaste extends ExposureCategory {
        public static final PublicPaste INSTANCE = new PublicPaste();

        private PublicPaste() {
            super();
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof PublicPaste)) return false;
            PublicPaste _other = (PublicPaste) other;
            return true;
        }

        @Override
        public final int hashCode() {
            return 391858901;
        }

        @Override
        public final String toString() {
            return "PublicPaste";
        }
    }

    /**
     * Named Service2 in code but printed as "Service" by toString, so the printed text does not
     * match the class name; identify the case by its class or INSTANCE, not by that string.
     */
    public static final class Service2 extends ExposureCategory {
        public static final Service2 INSTANCE = new Service2();

        private Service2() {
            super();
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Service2)) return false;
            Service2 _other = (Service2) other;
            return true;
        }

        @Override
        public final int hashCode() {
            return 12765536;
        }

        @Override
        public final String toString() {
            return "Service";
        }
    }

    /**
     * Last case; its hash constant differs from the other three, so no two exposure categories
     * share a hash code, and toString returns "Undisclosed".
     */
    public static final class Undisclosed extends ExposureCategory {
        public static final Undisclosed INSTANCE = new Undisclosed();

        private Undisclosed() {
            super();
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Undisclosed)) return false;
            Undisclosed _other = (Undisclosed) other;
            return true;
        }

        @Override
        public final int hashCode() {
            return 1430603308;
        }

        @Override
        public final String toString() {
            return "Undisclosed";
        }
    }
}
