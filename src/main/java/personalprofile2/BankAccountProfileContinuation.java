/*
 * Keeps the state for resuming getAllBankAccountProfiles on BankAccountProfileHandlerImpl: the
 * fixed handler, the last delivered result, a saved handler and a step label.
 */
package personalprofile2;

import kotlin.coroutines.Continuation;

@qq0.e_2(c = "com.peltara.sdkdatavaultsecurity.internal.personalprofile.BankAccountProfileHandlerImpl", f = "BankAccountProfileHandlerImpl.kt", l = 55, m = "getAllBankAccountProfiles")
public final class BankAccountProfileContinuation extends qq0.c_2 {

    public final BankAccountProfileHandlerImpl handler;
    public Object result;
    public BankAccountProfileHandlerImpl savedHandler;
    public int label;

    public BankAccountProfileContinuation(BankAccountProfileHandlerImpl bankAccountProfileHandlerImpl, Continuation<? super BankAccountProfileContinuation> continuation) {
        super(continuation);
        this.handler = bankAccountProfileHandlerImpl;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR sets only bit 31, so label turns negative while its step bits stay; for example,
        // 2 becomes -2147483646.
        this.label |= Integer.MIN_VALUE;
        return this.handler.getAllBankAccountProfiles(this);
    }
}
