/*
 * Reports whether a master password is currently held by the padded storage handler. create and
 * invoke set up a fresh instance bound to the same outer handler, and invokeSuspend answers in one
 * pass without suspending.
 */
package biometrics;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@qq0.e_2(c = "com.peltara.sdkdatavaultsecurity.internal.biometrics.MasterPasswordStorageHandlerImpl$doesMasterPasswordExist$2", f = "MasterPasswordStorageHandlerImpl.kt", l = {}, m = "invokeSuspend")
public final class DoesMasterPasswordExistCoroutine extends qq0.i_2 implements Function2 {
    public final MasterPasswordStorageHandlerImpl this$0;

    public DoesMasterPasswordExistCoroutine(MasterPasswordStorageHandlerImpl masterPasswordStorageHandlerImpl, Continuation<? super DoesMasterPasswordExistCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = masterPasswordStorageHandlerImpl;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DoesMasterPasswordExistCoroutine(this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((DoesMasterPasswordExistCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        pq0.a_2 coroutineSingletons = pq0.a_2.COROUTINE_SUSPENDED;
        jq0.m_2.b(result);
        MasterPasswordStorageHandlerImpl masterPasswordStorageHandlerImpl = this.this$0;
        // Only null counts as absent, so an empty string still yields TRUE. The result is a boxed
        // Boolean because invokeSuspend returns Object.
        return Boolean.valueOf(masterPasswordStorageHandlerImpl.paddedMasterPasswordStorageHandler.getValue().getMasterPassword() != null);
    }
}
