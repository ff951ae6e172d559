/*
 * Keeps an AuthDataSubject of Wire messages, plus a logger named after this class; the constructor
 * only stores the subject.
 */
package app.alletec;

import com.peltara.shaded.slf4j.LoggerFactory;
import subjects.AuthDataSubject;

import com.peltara.shaded.slf4j.Logger;
import com.squareup.wire.Message;

public final class MessageHandler {

    public final Logger logger = LoggerFactory.getLogger(MessageHandler.class.getName());
    public final AuthDataSubject<Message> messages;

    public MessageHandler(AuthDataSubject<Message> messages) {
        this.messages = messages;
    }
}
