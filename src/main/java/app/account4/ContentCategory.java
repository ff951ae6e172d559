/*
 * Closed set of content categories, each a stateless singleton nested in the abstract base. The
 * base constructor is private, so only the ten nested classes here can extend it, and code that
 * branches on the type can treat the list as complete. Each case is reached through its INSTANCE
 * field, equals any object of its own class, hashes to a fixed constant and prints its own class
 * name. The Severe cases are distinct classes, not a flag on their plain counterpart.
 */
package app.account4;

public abstract class ContentCategory {

    /**
     * Private, so subclasses can only be declared inside this class; adding a category means
     * adding a nested class here.
     */
    private ContentCategory() {}

    public static final class Drugs extends ContentCategory {
        /**
         * The only instance, created when Drugs is initialized; the private constructor keeps
         * other code from making more, so == against INSTANCE and equals agree.
         */
        public static final Drugs INSTANCE = new Drugs();

        private Drugs() {
            super();
        }

        /**
         * Equality is by class alone because the object has no fields: the same reference or any
         * other Drugs gives true; null, DrugsSevere or any other class gives false.
         */
        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Drugs)) return false;
            Drugs _other = (Drugs) other;
            return true;
        }

        @Override
        public final int hashCode() {
            // A fixed constant, so every Drugs object hashes alike, as the contract with equals
            // requires, and the value is the same on every run.
            return -92335415;
        }

        @Override
        public final String toString() {
            // Returns the simple class name; every toString in this set returns a fixed literal,
            // never null.
            return "Drugs";
        }
    }

    /**
     * Separate from Drugs: both classes are final and equals uses instanceof, so DrugsSevere never
     * equals Drugs and a check for Drugs does not catch it.
     */
    public static final class DrugsSevere extends ContentCategory {
        public static final DrugsSevere INSTANCE = new DrugsSevere();

        private DrugsSevere() {
            super();
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof DrugsSevere)) return false;
            DrugsSevere _other = (DrugsSevere) other;
            return true;
        }

        @Override
        public final int hashCode() {
            return 731301533;
        }

        @Override
        public final String toString() {
            return "DrugsSevere";
        }
    }

    public static final class Intolerance extends ContentCategory {
        public static final Intolerance INSTANCE = new Intolerance();

        private Intolerance() {
            super();
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Intolerance)) return false;
            Intolerance _other = (Intolerance) other;
            return true;
        }

        @Override
        public final int hashCode() {
            return -1698244098;
        }

        @Override
        public final String toString() {
            return "Intolerance";
        }
    }

    /**
     * Paired with Intolerance in the same way as the other Severe cases; each has its own toString
     * text, so the printed names differ too.
     */
    public static final class IntoleranceSevere extends ContentCategory {
        public static final IntoleranceSevere INSTANCE = new IntoleranceSevere();

        private IntoleranceSevere() {
            super();
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof IntoleranceSevere)) return false;
            IntoleranceSevere _other = (IntoleranceSevere) other;
            return true;
        }

        @Override
        public final int hashCode() {
            return 643273234;
        }

        @Override
        public final String toString() {
            return "IntoleranceSevere";
        }
    }

    /**
     * Has no Severe counterpart here, unlike Drugs, Intolerance, Profanity and SexuallyExplicit.
     */
    public static final class NegativeSentiment extends ContentCategory {
        public static final NegativeSentiment INSTANCE = new NegativeSentiment();

        private NegativeSentiment() {
            super();
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof NegativeSentiment)) return false;
            NegativeSentiment _other = (NegativeSentiment) other;
            return true;
        }

        @Override
        public final int hashCode() {
            return -637471504;
        }

        @Override
        public final String toString() {
            return "NegativeSentiment";
        }
    }

    /**
     * Same singleton pattern as Drugs; its Severe pair, ProfanitySevere, follows below and is
     * likewise a separate class.
     */
    public static final class Profanity extends ContentCategory {
        public static final Profanity INSTANCE = new Profanity();

        private Profanity() {
            super();
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Profanity)) return false;
            Profanity _other = (Profanity) other;
            return true;
        }

        @Override
        public final int hashCode() {
            return 1594323102;
        }

        @Override
        public final String toString() {
            return "Profanity";
        }
    }

    public static final class ProfanitySevere extends ContentCategory {
        public static final ProfanitySevere INSTANCE = new ProfanitySevere();

        private ProfanitySevere() {
            super();
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof ProfanitySevere)) return false;
            ProfanitySevere _other = (ProfanitySevere) other;
            return true;
        }

        @Override
        public final int hashCode() {
            return -1321946958;
        }

        @Override
        public final String toString() {
            return "ProfanitySevere";
        }
    }

    /**
     * One of three related cases; SexuallyExplicitEmoji and SexuallyExplicitSevere are distinct
     * final classes, so a check for this one matches neither.
     */
    public static final class SexuallyExplicit extends ContentCategory {
        public static final SexuallyExplicit INSTANCE = new SexuallyExplicit();

        private SexuallyExplicit() {
            super();
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof SexuallyExplicit)) return false;
            SexuallyExplicit _other = (SexuallyExplicit) other;
            return true;
        }

        @Override
        public final int hashCode() {
            return -1432839195;
        }

        @Override
        public final String toString() {
            return "SexuallyExplicit";
        }
    }

    public static final class SexuallyExplicitEmoji extends ContentCategory {
        public static final SexuallyExplicitEmoji INSTANCE = new SexuallyExplicitEmoji();

        private SexuallyExplicitEmoji() {
            super();
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof SexuallyExplicitEmoji)) return false;
            SexuallyExplicitEmoji _other = (SexuallyExplicitEmoji) other;
            return true;
        }

        @Override
        public final int hashCode() {
            // No two of the ten cases share a hash code constant, so they never collide on hash
            // alone.
            return 1045797729;
        }

        @Override
        public final String toString() {
            return "SexuallyExplicitEmoji";
        }
    }

    public static final class SexuallyExplicitSevere extends ContentCategory {
        public static final SexuallyExplicitSevere INSTANCE = new SexuallyExplicitSevere();

        private SexuallyExplicitSevere() {
            super();
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof SexuallyExplicitSevere)) return false;
            SexuallyExplicitSevere _other = (SexuallyExplicitSevere) other;
            return true;
        }

        @Override
        public final int hashCode() {
            return -1546384711;
        }

        @Override
        public final String toString() {
            return "SexuallyExplicitSevere";
        }
    }
}
