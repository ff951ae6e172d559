/*
 * Resume holder for getAllCreditOrDebitCardProfiles on CreditOrDebitCardProfileHandlerImpl.
 * invokeSuspend saves the value it is resumed with, marks label and calls the same method again,
 * passing this object.
 */
package personalprofile2;

import kotlin.coroutines.Continuation;

@qq0.e_2(c = "com.peltara.sdkdatavaultsecurity.internal.personalprofile.CreditOrDebitCardProfileHandlerImpl", f = "CreditOrDebitCardProfileHandlerImpl.kt", l = 70, m = "getAllCreditOrDebitCardProfiles")
public final class CreditOrDebitCardProfileContinuation extends qq0.c_2 {

    public final CreditOrDebitCardProfileHandlerImpl handler;
    public Object result;
    public CreditOrDebitCardProfileHandlerImpl savedHandler;
    public int label;

    public CreditOrDebitCardProfileContinuation(CreditOrDebitCardProfileHandlerImpl creditOrDebitCardProfileHandlerImpl, Continuation<? super CreditOrDebitCardProfileContinuation> continuation) {
        super(continuation);
        this.handler = creditOrDebitCardProfileHandlerImpl;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // label | Integer.MIN_VALUE sets the sign bit without touching the others; a label of 0
        // becomes -2147483648.
        this.label |= Integer.MIN_VALUE;
        return this.handler.getAllCreditOrDebitCardProfiles(this);
    }
}
