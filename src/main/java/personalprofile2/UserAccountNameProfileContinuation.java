/*
 * Carries the resume state of getAllUserAccountNameProfiles on UserAccountNameProfileHandlerImpl.
 * invokeSuspend records the delivered result, flags label and re-enters that method with this same
 * object.
 */
package personalprofile2;

import kotlin.coroutines.Continuation;

@qq0.e_2(c = "com.peltara.sdkdatavaultsecurity.internal.personalprofile.UserAccountNameProfileHandlerImpl", f = "UserAccountNameProfileHandlerImpl.kt", l = 51, m = "getAllUserAccountNameProfiles")
public final class UserAccountNameProfileContinuation extends qq0.c_2 {

    public final UserAccountNameProfileHandlerImpl handler;
    public Object result;
    public UserAccountNameProfileHandlerImpl savedHandler;
    public int label;

    public UserAccountNameProfileContinuation(UserAccountNameProfileHandlerImpl userAccountNameProfileHandlerImpl, Continuation<? super UserAccountNameProfileContinuation> continuation) {
        super(continuation);
        this.handler = userAccountNameProfileHandlerImpl;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting bit 31 leaves the other bits alone, so label 3 becomes Integer.MIN_VALUE + 3,
        // which is -2147483645.
        this.label |= Integer.MIN_VALUE;
        return this.handler.getAllUserAccountNameProfiles(this);
    }
}
