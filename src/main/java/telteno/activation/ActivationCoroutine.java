/*
 * Suspend-lambda body that logs that the SDK is not activated yet and then starts activation. It
 * holds the outer initializer and three captured strings: tenant id, activation token and Android
 * id. create copies them into a fresh instance for a new continuation, invoke runs create and then
 * invokeSuspend with Unit, and invokeSuspend logs twice and passes an
 * ActivateSdkFromRegistrarCoroutine built from the same values to rt0.c_2.h with the initializer's
 * scope, then returns Unit.
 */
package telteno.activation;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@qq0.e_2(c = "com.telteno.sdk.alravio.adapter.TelteNoSdkInitializer$observeAlraVioActivationState$1", f = "TelteNoSdkInitializer.kt", l = {}, m = "invokeSuspend")
public final class ActivationCoroutine extends qq0.i_2 implements Function2 {
    public final SecuritySdkInitializer this$0;

    // The captured strings are set once in the constructor and passed on unchanged to the
    // activation coroutine.
    public final String $activationToken;
    public final String $androidID;
    public final String $tenantId;

    public ActivationCoroutine(SecuritySdkInitializer sdkInitializer, String tenantId, String activationToken, String androidId, Continuation<? super ActivationCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = sdkInitializer;
        this.$tenantId = tenantId;
        this.$activationToken = activationToken;
        this.$androidID = androidId;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // All three captured values are Strings, so the argument order must match the constructor
        // (tenant id, token, Android id); a swap would still compile.
        return (Continuation<Unit>) (Continuation) new ActivationCoroutine(this.this$0, this.$tenantId, this.$activationToken, this.$androidID, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ActivationCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        pq0.a_2 coroutineSingletons = pq0.a_2.COROUTINE_SUSPENDED;
        jq0.m_2.b(result);
        SecuritySdkInitializer sdkInitializer = this.this$0;
        sdkInitializer.logger.info("ALRAVIO-SMM FS-SDK is not activated yet, activating now");
        String tenantId = this.$tenantId;
        String activationToken = this.$activationToken;
        String androidId = this.$androidID;
        sdkInitializer.logger.info("ALRAVIO-SMM fetch Activation Id");
        // The new coroutine is built with a null continuation and receives the captured strings in
        // the same order as this class's constructor.
        rt0.c_2.h((CoroutineScope) sdkInitializer.scope.getValue(), null, null, new ActivateSdkFromRegistrarCoroutine(sdkInitializer, tenantId, activationToken, androidId, null), 3);
        return Unit.INSTANCE;
    }
}
