/*
 * Hashes any Wire message from its encoded bytes, so messages with equal serialized forms get
 * equal hashes; supports accepts every class.
 */
package app.lanrirel;

import app.sytara.MessageHasher;

import com.squareup.wire.Message;

import java.util.Arrays;

public final class WireMessageHasher implements MessageHasher {

    @Override
    public Class<? extends Message> getMessageClass() {
        return Message.class;
    }

    @Override
    public boolean supports(Class<? extends Message> messageClass) {
        return true;
    }

    @Override
    public int hash(Message message) {
        return Arrays.hashCode(message.toByteArray());
    }
}
