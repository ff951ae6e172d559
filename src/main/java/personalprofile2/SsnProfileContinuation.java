/*
 * Holds the resume state of getAllSsnProfiles on SsnProfileHandlerImpl. Each resumption stores the
 * result, flags label and calls that method again with this object.
 */
package personalprofile2;

import kotlin.coroutines.Continuation;

@qq0.e_2(c = "com.peltara.sdkdatavaultsecurity.internal.personalprofile.SsnProfileHandlerImpl", f = "SsnProfileHandlerImpl.kt", l = 48, m = "getAllSsnProfiles")
public final class SsnProfileContinuation extends qq0.c_2 {

    public final SsnProfileHandlerImpl handler;
    public Object result;
    public SsnProfileHandlerImpl savedHandler;
    public int label;

    public SsnProfileContinuation(SsnProfileHandlerImpl ssnProfileHandlerImpl, Continuation<? super SsnProfileContinuation> continuation) {
        super(continuation);
        this.handler = ssnProfileHandlerImpl;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the top bit is added: a label of 1 becomes -2147483647, and its low bits still read
        // 1.
        this.label |= Integer.MIN_VALUE;
        return this.handler.getAllSsnProfiles(this);
    }
}
