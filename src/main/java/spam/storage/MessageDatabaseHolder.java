package spam.storage;

import com.telteno.spamtextprotection.storage.SpamMessageDatabase;

/**
 * Holds the shared spam message database instance.
 */
public final class MessageDatabaseHolder {
    /**
     * Volatile so a value set on one thread is seen by others.
     */
    public static volatile SpamMessageDatabase INSTANCE;
    public static final Companion Companion = new Companion();

    public static final class Companion {}
}
