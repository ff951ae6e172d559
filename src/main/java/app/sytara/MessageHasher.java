package app.sytara;

import com.squareup.wire.Message;

/**
 * Hashes Wire messages to prevent lots of identical events from being sent to Sytara
 *
 */
public interface MessageHasher {
    /**
     * For a dedupe type, a hash equal to the last stored one makes send() skip the message.
     */
    Class<? extends Message> getMessageClass();

    int hash(final Message message);
    boolean supports(Class<? extends Message> type);
}
