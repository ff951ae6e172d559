/*
 * Coroutine body with no work: invokeSuspend calls jq0.m_2.b on the result and returns Unit
 * without suspending. invoke builds an instance through create, which uses the two-argument
 * constructor with arity 2, then runs it immediately.
 */
package app.calls.dashboard;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

@qq0.e_2(c = "com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.ElroRioAttScreenKt$TabRowIndicator$1", f = "ElroRioAttScreen.kt", l = {}, m = "invokeSuspend")
public final class TabRowIndicatorCoroutine extends qq0.i_2 implements Function2 {

	public TabRowIndicatorCoroutine() {
		// After super(0), throw null raises a NullPointerException, so working instances come only
		// from the two-argument constructor.
		super(0);
		// Not meant to be used; always fails.
		throw null;
	}

	@Override
	public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
		return (Continuation<Unit>) (Continuation) new TabRowIndicatorCoroutine(2, continuation);
	}

	@Override // kotlin.jvm.functions.Function2
	public final Object invoke(Object obj, Object obj2) {
		// The first argument must be a v1.s_2, or the cast throws.
		return ((TabRowIndicatorCoroutine) (Object) create((v1.s_2) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		pq0.a_2 coroutineSingletons = pq0.a_2.COROUTINE_SUSPENDED;
		jq0.m_2.b(result);
		return Unit.INSTANCE;
	}

	public TabRowIndicatorCoroutine(int arity, Continuation continuation) {
		super(arity, continuation);
	}
}
