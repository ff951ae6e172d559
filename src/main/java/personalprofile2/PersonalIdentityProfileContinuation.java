/*
 * Resume holder for getAllPersonalIdentityProfiles on PersonalIdentityProfileHandlerImpl.
 * invokeSuspend saves the value it is resumed with, marks label and passes this object back to
 * that method.
 */
package personalprofile2;

import kotlin.coroutines.Continuation;

@qq0.e_2(c = "com.peltara.sdkdatavaultsecurity.internal.personalprofile.PersonalIdentityProfileHandlerImpl", f = "PersonalIdentityProfileHandlerImpl.kt", l = 52, m = "getAllPersonalIdentityProfiles")
public final class PersonalIdentityProfileContinuation extends qq0.c_2 {

    public final PersonalIdentityProfileHandlerImpl handler;
    public Object result;
    public PersonalIdentityProfileHandlerImpl savedHandler;
    public int label;

    public PersonalIdentityProfileContinuation(PersonalIdentityProfileHandlerImpl personalIdentityProfileHandlerImpl, Continuation<? super PersonalIdentityProfileContinuation> continuation) {
        super(continuation);
        this.handler = personalIdentityProfileHandlerImpl;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR sets the sign bit and keeps the low bits, so a label of 0 becomes
        // Integer.MIN_VALUE, which is -2147483648.
        this.label |= Integer.MIN_VALUE;
        return this.handler.getAllPersonalIdentityProfiles(this);
    }
}
