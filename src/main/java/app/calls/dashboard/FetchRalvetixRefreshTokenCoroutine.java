/*
 * Coroutine body that asks the presenter's msgDataProvider whether a refresh token is needed and
 * fetches one only if so. invoke builds a fresh instance through create and runs invokeSuspend at
 * once with Unit; the body makes only plain calls and returns Unit without suspending.
 */
package app.calls.dashboard;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@qq0.e_2(c = "com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.ElroRioViewModel$fetchRalvetixRefreshToken$1", f = "ElroRioViewModel.kt", l = {}, m = "invokeSuspend")
public final class FetchRalvetixRefreshTokenCoroutine extends qq0.i_2 implements Function2 {
	public final ElroRioDashboardPresenter viewModel;

	public FetchRalvetixRefreshTokenCoroutine(ElroRioDashboardPresenter elroRioDashboardPresenter, Continuation<? super FetchRalvetixRefreshTokenCoroutine> continuation) {
		super(2, (Continuation) continuation);
		this.viewModel = elroRioDashboardPresenter;
	}

	@Override
	public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
		return (Continuation<Unit>) (Continuation) new FetchRalvetixRefreshTokenCoroutine(viewModel, (Continuation) continuation);
	}

	@Override // kotlin.jvm.functions.Function2
	public final Object invoke(Object obj, Object obj2) {
		return ((FetchRalvetixRefreshTokenCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		pq0.a_2 coroutineSingletons = pq0.a_2.COROUTINE_SUSPENDED;
		jq0.m_2.b(result);
		// The provider's own check decides whether the fetch runs; when it reports false, nothing
		// is requested.
		if (viewModel.msgDataProvider.shouldFetchRefreshToken()) {
			viewModel.msgDataProvider.fetchRefreshToken();
		}
		return Unit.INSTANCE;
	}
}
