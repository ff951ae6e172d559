/*
 * Resume holder for getAllEmailAddressProfiles on EmailAddressProfileHandlerImpl. Each resumption
 * records the result, flags label and hands this object back to that method.
 */
package personalprofile2;

import kotlin.coroutines.Continuation;

@qq0.e_2(c = "com.peltara.sdkdatavaultsecurity.internal.personalprofile.EmailAddressProfileHandlerImpl", f = "EmailAddressProfileHandlerImpl.kt", l = 58, m = "getAllEmailAddressProfiles")
public final class EmailAddressProfileContinuation extends qq0.c_2 {

    public final EmailAddressProfileHandlerImpl handler;
    public Object result;
    public EmailAddressProfileHandlerImpl savedHandler;
    public int label;

    public EmailAddressProfileContinuation(EmailAddressProfileHandlerImpl emailAddressProfileHandlerImpl, Continuation<? super EmailAddressProfileContinuation> continuation) {
        super(continuation);
        this.handler = emailAddressProfileHandlerImpl;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Returns whatever getAllEmailAddressProfiles returns, which is either the finished list
        // or the suspension marker for a later resume.
        return this.handler.getAllEmailAddressProfiles(this);
    }
}
