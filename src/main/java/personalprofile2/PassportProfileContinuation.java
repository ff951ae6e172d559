/*
 * Carries the resume state of getAllPassportProfiles on PassportProfileHandlerImpl. A resumption
 * stores the result, flags label and re-enters that method with this same object.
 */
package personalprofile2;

import kotlin.coroutines.Continuation;

@qq0.e_2(c = "com.peltara.sdkdatavaultsecurity.internal.personalprofile.PassportProfileHandlerImpl", f = "PassportProfileHandlerImpl.kt", l = 75, m = "getAllPassportProfiles")
public final class PassportProfileContinuation extends qq0.c_2 {

    public final PassportProfileHandlerImpl handler;
    public Object result;
    public PassportProfileHandlerImpl savedHandler;
    public int label;

    public PassportProfileContinuation(PassportProfileHandlerImpl passportProfileHandlerImpl, Continuation<? super PassportProfileContinuation> continuation) {
        super(continuation);
        this.handler = passportProfileHandlerImpl;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only bit 31 changes, so the step bits survive: label 2 becomes -2147483646.
        this.label |= Integer.MIN_VALUE;
        return this.handler.getAllPassportProfiles(this);
    }
}
