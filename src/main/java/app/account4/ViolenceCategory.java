/*
 * Closed set of two violence categories, each a singleton nested class of an abstract base whose
 * private constructor admits no other subclasses; each equals any object of its own class and has
 * a fixed hash and display string.
 */
package app.account4;

public abstract class ViolenceCategory {

    private ViolenceCategory() {}

    public static final class WeaponDetection extends ViolenceCategory {
        public static final WeaponDetection INSTANCE = new WeaponDetection();

        private WeaponDetection() {
            super();
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof WeaponDetection)) return false;
            WeaponDetection _other = (WeaponDetection) other;
            return true;
        }

        @Override
        public final int hashCode() {
            return -602261250;
        }

        @Override
        public final String toString() {
            // Prints "ObjectDetectionWeapons", not the class name WeaponDetection, so code that
            // matches on this text must use that string rather than the class name.
            return "ObjectDetectionWeapons";
        }
    }

    public static final class Violence extends ViolenceCategory {
        public static final Violence INSTANCE = new Violence();

        private Violence() {
            super();
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Violence)) return false;
            Violence _other = (Violence) other;
            return true;
        }

        @Override
        public final int hashCode() {
            return 1154163048;
        }

        @Override
        public final String toString() {
            return "Violence";
        }
    }
}
