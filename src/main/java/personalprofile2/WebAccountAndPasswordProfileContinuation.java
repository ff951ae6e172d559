/*
 * Resume holder for getAllWebAccountAndPasswordProfiles on
 * WebAccountAndPasswordProfileHandlerImpl. On each resumption it keeps the incoming result, marks
 * label and hands this object back to that method.
 */
package personalprofile2;

import kotlin.coroutines.Continuation;

@qq0.e_2(c = "com.peltara.sdkdatavaultsecurity.internal.personalprofile.WebAccountAndPasswordProfileHandlerImpl", f = "WebAccountAndPasswordProfileHandlerImpl.kt", l = 62, m = "getAllWebAccountAndPasswordProfiles")
public final class WebAccountAndPasswordProfileContinuation extends qq0.c_2 {

    public final WebAccountAndPasswordProfileHandlerImpl handler;
    public Object result;
    public WebAccountAndPasswordProfileHandlerImpl savedHandler;
    public int label;

    public WebAccountAndPasswordProfileContinuation(WebAccountAndPasswordProfileHandlerImpl webAccountAndPasswordProfileHandlerImpl, Continuation<? super WebAccountAndPasswordProfileContinuation> continuation) {
        super(continuation);
        this.handler = webAccountAndPasswordProfileHandlerImpl;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // label | Integer.MIN_VALUE sets only the sign bit, so label 2 turns into -2147483646
        // while its step bits stay the same.
        this.label |= Integer.MIN_VALUE;
        return this.handler.getAllWebAccountAndPasswordProfiles(this);
    }
}
