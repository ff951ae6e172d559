/*
 * Clears the stored master password by asking the padded storage handler to store null. create
 * builds a fresh instance bound to the same outer handler, invoke runs create and then
 * invokeSuspend with Unit, and invokeSuspend finishes in one pass without suspending and returns
 * Unit.
 */
package biometrics;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@qq0.e_2(c = "com.peltara.sdkdatavaultsecurity.internal.biometrics.MasterPasswordStorageHandlerImpl$deleteMasterPasswordIfPresent$2", f = "MasterPasswordStorageHandlerImpl.kt", l = {}, m = "invokeSuspend")
public final class DeleteMasterPasswordCoroutine extends qq0.i_2 implements Function2 {
    public final MasterPasswordStorageHandlerImpl this$0;

    public DeleteMasterPasswordCoroutine(MasterPasswordStorageHandlerImpl masterPasswordStorageHandlerImpl, Continuation<? super DeleteMasterPasswordCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = masterPasswordStorageHandlerImpl;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DeleteMasterPasswordCoroutine(this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((DeleteMasterPasswordCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        pq0.a_2 coroutineSingletons = pq0.a_2.COROUTINE_SUSPENDED;
        jq0.m_2.b(result);
        // Deleting is done by storing null, so a later getMasterPassword on the same handler
        // yields null. getValue() is read at run time, so the handler is fetched from its holder
        // only when this body executes.
        this.this$0.paddedMasterPasswordStorageHandler.getValue().storeMasterPassword(null);
        return Unit.INSTANCE;
    }
}
