/*
 * Keeps the state for resuming getAllPhoneNumberProfiles on PhoneNumberProfileHandlerImpl: the
 * handler, the delivered result, a saved handler and the step label.
 */
package personalprofile2;

import kotlin.coroutines.Continuation;

@qq0.e_2(c = "com.peltara.sdkdatavaultsecurity.internal.personalprofile.PhoneNumberProfileHandlerImpl", f = "PhoneNumberProfileHandlerImpl.kt", l = 61, m = "getAllPhoneNumberProfiles")
public final class PhoneNumberProfileContinuation extends qq0.c_2 {

    public final PhoneNumberProfileHandlerImpl handler;
    public Object result;
    public PhoneNumberProfileHandlerImpl savedHandler;
    public int label;

    public PhoneNumberProfileContinuation(PhoneNumberProfileHandlerImpl phoneNumberProfileHandlerImpl, Continuation<? super PhoneNumberProfileContinuation> continuation) {
        super(continuation);
        this.handler = phoneNumberProfileHandlerImpl;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Returns what getAllPhoneNumberProfiles returns, which is either the finished list or the
        // suspension marker when it pauses again.
        return this.handler.getAllPhoneNumberProfiles(this);
    }
}
