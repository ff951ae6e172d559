/*
 * Reports whether the keystore holds a key under the alias from the padded storage handler's key
 * config. It opens the "AndroidKeyStore" KeyStore, loads it, and asks for the key with no
 * password. A missing key and a failure while reading both end as FALSE, so callers cannot tell
 * them apart.
 */
package biometrics;

import java.security.Key;
import java.security.KeyStore;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@qq0.e_2(c = "com.peltara.sdkdatavaultsecurity.internal.biometrics.MasterPasswordStorageHandlerImpl$doesSecretKeyExist$2", f = "MasterPasswordStorageHandlerImpl.kt", l = {}, m = "invokeSuspend")
public final class DoesSecretKeyExistCoroutine extends qq0.i_2 implements Function2 {
    public final MasterPasswordStorageHandlerImpl this$0;

    public DoesSecretKeyExistCoroutine(MasterPasswordStorageHandlerImpl masterPasswordStorageHandlerImpl, Continuation<? super DoesSecretKeyExistCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = masterPasswordStorageHandlerImpl;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DoesSecretKeyExistCoroutine(this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((DoesSecretKeyExistCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Key key;
        pq0.a_2 coroutineSingletons = pq0.a_2.COROUTINE_SUSPENDED;
        jq0.m_2.b(result);
        MasterPasswordStorageHandlerImpl masterPasswordStorageHandlerImpl = this.this$0;
        String alias = masterPasswordStorageHandlerImpl.paddedMasterPasswordStorageHandler.getValue().getKeyConfig().alias;
        try {
            // getClass() throws a NullPointerException if the storage value is null, which the
            // catch turns into a logged FALSE result.
            masterPasswordStorageHandlerImpl.storage.getValue().getClass();
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The KeyStore must be loaded before getKey, or the call fails.
            keyStore.load(null);
            // getKey returns null when no entry exists under the alias, which gives FALSE below.
            key = keyStore.getKey(alias, null);
        } catch (Exception e) {
            masterPasswordStorageHandlerImpl.logger.info("EVRATO-BioAuth Unable to fetch key from keystore", e);
            // Setting key to null here makes any Exception read as "no key" instead of
            // propagating.
            key = null;
        }
        return Boolean.valueOf(key != null);
    }
}
