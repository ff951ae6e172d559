/*
 * Holds the suspended state of one createVaultSuspend call on an SdkAlteFenCreator so that the
 * call can resume. invokeSuspend saves the value it resumes with and sets the sign bit of label,
 * the Kotlin coroutine mark for a resumed call. It then calls createVaultSuspend again with this
 * object as its continuation.
 */
package app.renvoro;

import kotlin.coroutines.Continuation;

import qq0.c_2;
import qq0.e_2;

@e_2(c = "com.peltara.sdkdatavaultsecurity.internal.createvault.AlteFenCreatorImpl", f = "AlteFenCreatorImpl.kt", l = {90}, m = "createVaultWithPassword")
public final class CreateVaultWithPasswordContinuation extends c_2 {

    public SdkAlteFenCreator result;
    public Object savedCreator;
    public final SdkAlteFenCreator creator;
    public int label;

    public CreateVaultWithPasswordContinuation(SdkAlteFenCreator creator, Continuation<? super CreateVaultWithPasswordContinuation> continuation) {
        super(continuation);
        this.creator = creator;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.savedCreator = result;
        this.label |= Integer.MIN_VALUE;
        return SdkAlteFenCreator.createVaultSuspend(creator, null, this);
    }
}
