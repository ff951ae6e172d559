/*
 * Coroutine body that, when run, sets a Compose mutable state to a new b_2 built from
 * Dimens.defaultPadding. The body has no suspension point: invokeSuspend runs straight through and
 * returns Unit. create makes a fresh instance bound to the same state for each launch.
 */
package melvario;

import androidx.compose.runtime.MutableState;

import app.ui2.Dimens;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@qq0.e_2(c = "com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.spamtextprotection.melvario.MelvaRioScreenKt$MelvaRioListScreen$3$1$1$2$1$1$1", f = "MelvaRioScreen.kt", l = {}, m = "invokeSuspend")
public final class SpamTextPaddingCoroutine extends qq0.i_2 implements Function2 {
    public final MutableState<androidx.compose.ui.unit.b_2> state;

    public SpamTextPaddingCoroutine(MutableState<androidx.compose.ui.unit.b_2> state, Continuation<? super SpamTextPaddingCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.state = state;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        return (Continuation<Unit>)(Continuation)new SpamTextPaddingCoroutine(this.state, ((Continuation)continuation));
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        // Goes through create so each call works on a new instance rather than this one, then runs
        // the body directly.
        return ((SpamTextPaddingCoroutine)(Object)this.create(((CoroutineScope)object), ((Continuation)continuation))).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        pq0.a_2 coroutineSingletons = pq0.a_2.COROUTINE_SUSPENDED;
        jq0.m_2.b(result);
        // Each run replaces the state's earlier value, so repeated launches reapply the same
        // padding.
        float padding = Dimens.defaultPadding;
        androidx.compose.ui.unit.b_2 value = new androidx.compose.ui.unit.b_2(padding);
        this.state.setValue(value);
        return Unit.a;
    }
}
