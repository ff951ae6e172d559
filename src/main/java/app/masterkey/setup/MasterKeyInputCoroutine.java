/*
 * Runs as a suspend lambda that takes a scope and continuation and reports one screen view, the
 * new master key setup screen, to MasterKeySetupViewModel. Each invoke builds a fresh instance
 * through create, which carries over the same view model, and then runs invokeSuspend on it. The
 * body never suspends: it runs straight through and finishes with Unit.
 */
package app.masterkey.setup;

import app.account.AppScreen;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "com.att.mobilesecurity.compose.masterkey.setup.MasterKeySetupKt$MasterKeyInputView$1", f = "MasterKeySetup.kt", l = {}, m = "invokeSuspend")
public final class MasterKeyInputCoroutine extends SuspendLambda implements Function2 {
    public final MasterKeySetupViewModel $viewModel;

    public MasterKeyInputCoroutine(MasterKeySetupViewModel masterKeySetupViewModel, Continuation<? super MasterKeyInputCoroutine> continuation) {
        super(2, (Continuation) continuation);
        $viewModel = masterKeySetupViewModel;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Starts from a new instance rather than this one, so repeated invocations do not share
        // coroutine state.
        return ((MasterKeyInputCoroutine) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.a);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new MasterKeyInputCoroutine($viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown here before any tracking happens.
        ResultKt.throwOnFailure(obj);
        String value = AppScreen.MASTER_PASSWORD_SETUP_NEW_KEY.getValue();
        MasterKeySetupViewModel masterKeySetupViewModel = $viewModel;
        masterKeySetupViewModel.trackScreenView(value);
        return Unit.a;
    }
}
