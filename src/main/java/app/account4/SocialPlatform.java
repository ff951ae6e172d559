/*
 * Closed set of eight social platforms, each a stateless singleton nested in the abstract base,
 * whose private constructor admits no other subclasses. Each platform is used through INSTANCE,
 * equals any object of its own class, and hashes to a fixed constant. toString returns a fixed
 * display string that matches the class name for some platforms but differs in letter case or
 * wording for others, so the string is not a reliable way to recover the class.
 */
package app.account4;

public abstract class SocialPlatform {

    /**
     * Private, so any new platform must be added as a nested class here, and code branching over
     * the known subclasses stays complete.
     */
    private SocialPlatform() {}

    public static final class Facebook extends SocialPlatform {
        public static final Facebook INSTANCE = new Facebook();

        private Facebook() {
            super();
        }

        /**
         * Equality by class only: the same reference or another Facebook gives true; null or any
         * other platform gives false.
         */
        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Facebook)) return false;
            Facebook _other = (Facebook) other;
            return true;
        }

        @Override
        public final int hashCode() {
            // A fixed constant; since equal objects are all Facebook instances they share it, as
            // the hashCode contract needs.
            return 1483591619;
        }

        @Override
        public final String toString() {
            return "Facebook";
        }
    }

    public static final class Instagram extends SocialPlatform {
        public static final Instagram INSTANCE = new Instagram();

        private Instagram() {
            super();
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Instagram)) return false;
            Instagram _other = (Instagram) other;
            return true;
        }

        @Override
        public final int hashCode() {
            return 544436821;
        }

        @Override
        public final String toString() {
            // Here toString matches the class name exactly, as it does for Facebook, Snapchat and
            // Twitter.
            return "Instagram";
        }
    }

    public static final class LinkedIn extends SocialPlatform {
        public static final LinkedIn INSTANCE = new LinkedIn();

        private LinkedIn() {
            super();
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof LinkedIn)) return false;
            LinkedIn _other = (LinkedIn) other;
            return true;
        }

        @Override
        public final int hashCode() {
            return -2113812997;
        }

        /**
         * Prints "Linkedin" with a lowercase i, unlike the class name LinkedIn;
         * "LinkedIn".equals("Linkedin") is false, so matching this text to the class name needs
         * equalsIgnoreCase.
         */
        @Override
        public final String toString() {
            return "Linkedin";
        }
    }

    public static final class Snapchat extends SocialPlatform {
        public static final Snapchat INSTANCE = new Snapchat();

        private Snapchat() {
            super();
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Snapchat)) return false;
            Snapchat _other = (Snapchat) other;
            return true;
        }

        @Override
        public final int hashCode() {
            return 1270858527;
        }

        @Override
        public final String toString() {
            return "Snapchat";
        }
    }

    public static final class TikTok extends SocialPlatform {
        public static final TikTok INSTANCE = new TikTok();

        private TikTok() {
            super();
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof TikTok)) return false;
            TikTok _other = (TikTok) other;
            return true;
        }

        @Override
        public final int hashCode() {
            return -515145417;
        }

        @Override
        public final String toString() {
            // Prints "Tiktok", not the class name TikTok; only a case-insensitive compare matches
            // the two.
            return "Tiktok";
        }
    }

    public static final class Twitter extends SocialPlatform {
        public static final Twitter INSTANCE = new Twitter();

        private Twitter() {
            super();
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Twitter)) return false;
            Twitter _other = (Twitter) other;
            return true;
        }

        @Override
        public final int hashCode() {
            return 1609327062;
        }

        @Override
        public final String toString() {
            return "Twitter";
        }
    }

    /**
     * Catch-all case; prints "Unknown", the same text SafetyLabel.UnknownLabel prints, so only the
     * type separates the two.
     */
    public static final class UnknownPlatform extends SocialPlatform {
        public static final UnknownPlatform INSTANCE = new UnknownPlatform();

        private UnknownPlatform() {
            super();
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof UnknownPlatform)) return false;
            UnknownPlatform _other = (UnknownPlatform) other;
            return true;
        }

        @Override
        public final int hashCode() {
            // Its constant differs from the other seven, so no two platforms share a hash code.
            return -2054134867;
        }

        @Override
        public final String toString() {
            return "Unknown";
        }
    }

    public static final class YouTube extends SocialPlatform {
        public static final YouTube INSTANCE = new YouTube();

        private YouTube() {
            super();
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof YouTube)) return false;
            YouTube _other = (YouTube) other;
            return true;
        }

        @Override
        public final int hashCode() {
            return 1533928070;
        }

        @Override
        public final String toString() {
            // Prints "Youtube" rather than YouTube, the third case-only mismatch after LinkedIn
            // and TikTok.
            return "Youtube";
        }
    }
}
