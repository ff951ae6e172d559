/*
 * Continuation for resuming filterMessages on the owning MsgFilterTaskExecutorImpl. It stores the
 * resumed result and passes itself back, with null as the second argument.
 */
package sms.spamfilter;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlinx.coroutines.CoroutineScope;

import app.spamfilter.MessageData;

@DebugMetadata(c = "com.telteno.spamtextprotection.internal.MsgFilterTaskExecutorImpl", f = "MsgFilterTaskScheduler.kt", l = { 96, 102, 107 }, m = "fetchAndFilterMessage")
public final class FetchAndFilterContinuation extends ContinuationImpl {

    public final MsgFilterTaskExecutorImpl owner;
    // Slots for a scope, the current message, an iterator and a second executor reference. This
    // class never writes them, so anything they hold is set outside it.
    public CoroutineScope scope;
    public MessageData message;
    public Iterator iterator;
    public MsgFilterTaskExecutorImpl owner2;
    public Object result;
    public int label;

    public FetchAndFilterContinuation(MsgFilterTaskExecutorImpl executor, Continuation<? super FetchAndFilterContinuation> continuation) {
        super((Continuation<Object>) continuation);
        owner = executor;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR sets bit 31, so label is negative when filterMessages receives this object.
        label |= 0x80000000;
        return MsgFilterTaskExecutorImpl.filterMessages(owner, null, this);
    }
}
