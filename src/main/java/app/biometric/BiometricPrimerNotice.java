/*
 * Coroutine body that, once started in a CoroutineScope, builds one analytics request map for the
 * biometrics primer notice and hands it to the view model's tracker. create makes a fresh instance
 * bound to the same view model, invoke runs create and then invokeSuspend, and invokeSuspend does
 * all its work in one pass with no suspension point, so it completes with Unit. The owner view
 * model is the only shared state, and it is read here, never changed.
 */
package app.biometric;

import app.animation.StyleHelpers;

import app.masterkey.setup.MasterKeySetupViewModel;

import app.account.AppScreen;
import app.account.FlowStep;
import app.account.UiElementType;

import app.analytics8.ProviderHolder;

import java.util.HashMap;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.att.mobilesecurity.compose.masterkey.biometic.BiometricAuthenticationKt$BiometricAuthentication$3$1", f = "BiometricAuthentication.kt", l = {}, m = "invokeSuspend")
public final class BiometricPrimerNotice extends SuspendLambda implements Function2
{
    // View model whose biometricEnableEvent tracker receives the event; create hands the same
    // instance to every new copy.
    public final MasterKeySetupViewModel owner;

    public BiometricPrimerNotice(MasterKeySetupViewModel owner, Continuation<? super BiometricPrimerNotice> continuation)
    {
        // Arity 2 matches Function2: the scope plus the continuation.
        super(2, (Continuation) continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation)
    {
        return (Continuation<Unit>) (Continuation) new BiometricPrimerNotice(owner, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation)
    {
        // The first argument must be a CoroutineScope or the cast throws ClassCastException; Unit
        // is the starting value given to invokeSuspend.
        return ((BiometricPrimerNotice) (Object) create((CoroutineScope) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value)
    {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value is a failed Result; on a normal start the value is Unit
        // and this passes.
        ResultKt.throwOnFailure(value);
        ProviderHolder tracker = owner.biometricEnableEvent;
        String string = AppScreen.ENABLE_BIOMETRICS_PRIMER.getValue();
        String string3 = FlowStep.ID_AND_PASSWORD.getValue();
        String string1 = UiElementType.DRAWER.getType();
        // Screen, flow step and element type come from the three enum values read above, with the
        // notice label as the fourth argument.
        HashMap map = StyleHelpers.buildRequestMap(string, string3, string1, "biometric login not enabled notice", null);
        tracker.subject.track(map);
        return Unit.INSTANCE;
    }
}
