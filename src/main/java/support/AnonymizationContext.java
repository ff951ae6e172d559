package support;

import model.CallLogEvent;

/**
 * The number a contact's number is hashed together with (the user's own line), and the salt kind
 * of the hashes: 0 for none, 1 for a salt carried in the hash.
 */
public final class AnonymizationContext {
    public static Integer saltType = 0;

    public final CallLogEvent phone;

    public AnonymizationContext(CallLogEvent phone) {
        this.phone = phone;
    }
}
