/*
 * Models contacts sync states as an abstract base with seven final subclasses, each exposing one
 * shared INSTANCE. None of them carries data, so a state is told apart only by its type.
 */
package app.contacts.ui;

public abstract class ContactsSyncState {

    /**
     * The implicit constructors of these subclasses are public, so further instances can exist;
     * checking by type is more reliable than comparing identity with INSTANCE.
     */
    public static final class Alpha extends ContactsSyncState {
        public static final Alpha INSTANCE = new Alpha();
    }

    public static final class Beta extends ContactsSyncState {
        public static final Beta INSTANCE = new Beta();
    }

    public static final class Gamma extends ContactsSyncState {
        public static final Gamma INSTANCE = new Gamma();
    }

    public static final class Delta extends ContactsSyncState {
        public static final Delta INSTANCE = new Delta();
    }

    public static final class Epsilon extends ContactsSyncState {
        public static final Epsilon INSTANCE = new Epsilon();
    }

    public static final class Zeta extends ContactsSyncState {
        public static final Zeta INSTANCE = new Zeta();
    }

    public static final class Eta extends ContactsSyncState {
        public static final Eta INSTANCE = new Eta();
    }
}
