package com.peltara.sytara;

import com.squareup.wire.Message;

import java.util.Arrays;

/**
 * Computes a hash of a Wire message.
 */
public abstract class MessageHasher<T extends Message> implements MessageSender {
    /**
     * Compute a hash for an event.
     *
     * @param message Message to be hashed.
     * @return Message hash.
     */
    @Override
    public int computeHash(Message message) {
        // A null message throws NullPointerException here.
        Class<? extends Message> expectedMessageClass = getMessageClass();
        Class<? extends Message> actualMessageClass = message.getClass();

        // Only an exact class match is hashed directly. Subclasses and other message types fall
        // back to hashing their serialized bytes.
        if (expectedMessageClass.equals(actualMessageClass) &&
            expectedMessageClass.isInstance(message)) {
            return hashMessage((T) message);
        }

        return hashBytes(message);
    }

    protected int hashBytes(Message message) {
        // The result depends on the encoded bytes: equal encodings give equal hashes.
        return Arrays.hashCode(message.toByteArray());
    }

    /**
     * Return the message class that this hasher handles directly.
     * @return Wire message class.
     */
    public abstract Class<? extends Message> getMessageClass();

    /**
     * Compute a hash for an event when we know it's the correct event type.
     *
     * @param message Message to be hashed.
     * @return Message hash.
     */
    public abstract int hashMessage(T message);
}
