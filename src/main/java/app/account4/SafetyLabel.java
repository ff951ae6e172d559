/*
 * Closed set of four safety labels, each a stateless singleton nested in the abstract base; the
 * private constructor limits subclasses to these nested classes. Each label is reached through
 * INSTANCE, equals only objects of its own class, and has a fixed hash and display string.
 */
package app.account4;

public abstract class SafetyLabel {

    private SafetyLabel() {}

    /**
     * Like every label here, equals looks at no fields, so any Malicious object equals this one
     * and nothing of another class does, null included.
     */
    public static final class Malicious extends SafetyLabel {
        public static final Malicious INSTANCE = new Malicious();

        private Malicious() {
            super();
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Malicious)) return false;
            Malicious _other = (Malicious) other;
            return true;
        }

        @Override
        public final int hashCode() {
            return 644028718;
        }

        @Override
        public final String toString() {
            return "Malicious";
        }
    }

    /**
     * Safe is its own final class; no other label equals it, so a check against Safe.INSTANCE
     * matches only this case.
     */
    public static final class Safe extends SafetyLabel {
        public static final Safe INSTANCE = new Safe();

        private Safe() {
            super();
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Safe)) return false;
            Safe _other = (Safe) other;
            return true;
        }

        @Override
        public final int hashCode() {
            return -714540779;
        }

        @Override
        public final String toString() {
            return "Safe";
        }
    }

    public static final class Suspicious extends SafetyLabel {
        public static final Suspicious INSTANCE = new Suspicious();

        private Suspicious() {
            super();
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Suspicious)) return false;
            Suspicious _other = (Suspicious) other;
            return true;
        }

        @Override
        public final int hashCode() {
            return 1214967525;
        }

        @Override
        public final String toString() {
            return "Suspicious";
        }
    }

    /**
     * Printed as "Unknown" rather than its class name, the same text
     * SocialPlatform.UnknownPlatform prints, so toString output cannot tell these two types apart;
     * compare types or instances instead.
     */
    public static final class UnknownLabel extends SafetyLabel {
        public static final UnknownLabel INSTANCE = new UnknownLabel();

        private UnknownLabel() {
            super();
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof UnknownLabel)) return false;
            UnknownLabel _other = (UnknownLabel) other;
            return true;
        }

        @Override
        public final int hashCode() {
            return 1125754306;
        }

        @Override
        public final String toString() {
            return "Unknown";
        }
    }
}
