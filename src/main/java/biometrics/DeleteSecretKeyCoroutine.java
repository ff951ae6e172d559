/*
 * Removes the keystore entry whose alias comes from the padded storage handler's key config.
 * invokeSuspend runs in one pass: it reads the alias, opens the "AndroidKeyStore" KeyStore and
 * deletes that entry. Any Exception on the way is logged and swallowed, so the body returns Unit
 * whether or not an entry was removed.
 */
package biometrics;

import java.security.KeyStore;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@qq0.e_2(c = "com.peltara.sdkdatavaultsecurity.internal.biometrics.MasterPasswordStorageHandlerImpl$deleteSecretKeyIfPresent$2", f = "MasterPasswordStorageHandlerImpl.kt", l = {}, m = "invokeSuspend")
public final class DeleteSecretKeyCoroutine extends qq0.i_2 implements Function2 {
    public final MasterPasswordStorageHandlerImpl this$0;

    public DeleteSecretKeyCoroutine(MasterPasswordStorageHandlerImpl masterPasswordStorageHandlerImpl, Continuation<? super DeleteSecretKeyCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = masterPasswordStorageHandlerImpl;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DeleteSecretKeyCoroutine(this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((DeleteSecretKeyCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        pq0.a_2 coroutineSingletons = pq0.a_2.COROUTINE_SUSPENDED;
        jq0.m_2.b(result);
        MasterPasswordStorageHandlerImpl masterPasswordStorageHandlerImpl = this.this$0;
        // The alias is read before the try block, so a failure while resolving the handler or its
        // key config is not caught here.
        String alias = masterPasswordStorageHandlerImpl.paddedMasterPasswordStorageHandler.getValue().getKeyConfig().alias;
        try {
            // getClass() throws a NullPointerException if the storage value is null, and the catch
            // below then logs it.
            masterPasswordStorageHandlerImpl.storage.getValue().getClass();
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // A Java KeyStore must be loaded before any entry operation; load(null) loads it with
            // no input stream or password.
            keyStore.load(null);
            keyStore.deleteEntry(alias);
        } catch (Exception e) {
            masterPasswordStorageHandlerImpl.logger.info("EVRATO-BioAuth Unable to delete key from keystore", e);
        }
        return Unit.INSTANCE;
    }
}
