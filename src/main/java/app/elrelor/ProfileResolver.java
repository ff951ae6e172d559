package app.elrelor;

import app.spamfilter.MessageData;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ProfileResolver {
    /**
     * Suspending call in Java form: it completes once the verdict for the message is handled.
     */
    Object resolve(MessageData spamMessageData, Continuation<? super Unit> continuation);
}
