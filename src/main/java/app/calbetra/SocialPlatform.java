/*
 * Models six social platforms as a sealed hierarchy of stateless singletons, each pairing a fixed
 * hash constant with class-based equality and a display name. Callers pass the INSTANCE objects
 * and can branch on the concrete class.
 */
package app.calbetra;

/**
 * The permits list fixes the subclasses to these six, so a switch with type patterns over
 * SocialPlatform can cover them all without a default branch, and adding a platform means
 * extending this list and every such switch.
 */
public abstract sealed class SocialPlatform permits SocialPlatform.Twitter, SocialPlatform.Linkedin, SocialPlatform.Snapchat, SocialPlatform.Facebook, SocialPlatform.Youtube, SocialPlatform.Tiktok {

    public static final class Twitter extends SocialPlatform {
        /**
         * Objects are compared by class, not identity, so a second object built through the
         * implicit constructor still equals this one.
         */
        public static final Twitter INSTANCE = new Twitter();

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Twitter)) return false;
            Twitter other = (Twitter) o;
            return true;
        }

        @Override
        public final int hashCode() {
            // Constant shared by all Twitter objects, keeping hashCode consistent with the
            // class-based equals.
            return 640047033;
        }

        @Override
        public final String toString() {
            return "Twitter";
        }
    }

    public static final class Linkedin extends SocialPlatform {
        public static final Linkedin INSTANCE = new Linkedin();

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Linkedin)) return false;
            Linkedin other = (Linkedin) o;
            return true;
        }

        @Override
        public final int hashCode() {
            return -2096722824;
        }

        @Override
        public final String toString() {
            // Label is exactly the simple class name, as with every platform here.
            return "Linkedin";
        }
    }

    public static final class Snapchat extends SocialPlatform {
        public static final Snapchat INSTANCE = new Snapchat();

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Snapchat)) return false;
            Snapchat other = (Snapchat) o;
            return true;
        }

        @Override
        public final int hashCode() {
            return 1287948700;
        }

        @Override
        public final String toString() {
            return "Snapchat";
        }
    }

    public static final class Facebook extends SocialPlatform {
        public static final Facebook INSTANCE = new Facebook();

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Facebook)) return false;
            Facebook other = (Facebook) o;
            return true;
        }

        @Override
        public final int hashCode() {
            return 1500681792;
        }

        @Override
        public final String toString() {
            return "Facebook";
        }
    }

    public static final class Youtube extends SocialPlatform {
        public static final Youtube INSTANCE = new Youtube();

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Youtube)) return false;
            Youtube other = (Youtube) o;
            return true;
        }

        @Override
        public final int hashCode() {
            return 564648041;
        }

        @Override
        public final String toString() {
            return "Youtube";
        }
    }

    public static final class Tiktok extends SocialPlatform {
        public static final Tiktok INSTANCE = new Tiktok();

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Tiktok)) return false;
            Tiktok other = (Tiktok) o;
            return true;
        }

        @Override
        public final int hashCode() {
            // The value only has to stay unchanged while hashed collections hold Tiktok keys;
            // equals does not consult it.
            return -1931885836;
        }

        @Override
        public final String toString() {
            return "Tiktok";
        }
    }
}
