package app.elrelor;

import app.spamfilter.MessageData;

public interface ProfileResolver {
    /**
     * The result is declared as Object, so callers must check and cast what comes back.
     */
    Object resolve(MessageData spamMessageData, ResolveContinuation continuationImpl);
}
