/*
 * Sends one screen-view analytics event for the add-passport view model, choosing the screen name
 * from the current UI state. create and invoke work the same way as in the save-failure class: a
 * fresh instance bound to a new continuation runs once with Unit. The body never suspends.
 */
package passport;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.account.AppScreen;
import app.analytics.AnalyticsEvents;
import pq0.a_2;

@qq0.e_2(
        c = "com.att.mobilesecurity.compose.idpassword.documents.passport.AddPassportViewModel$sendScreenViewEvent$1",
        f = "AddPassportViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class SendScreenViewEventCoroutine extends qq0.i_2 implements Function2 {

    public final AddPassportViewModel viewModel;

    public SendScreenViewEventCoroutine(AddPassportViewModel viewModel, Continuation<? super SendScreenViewEventCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SendScreenViewEventCoroutine(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SendScreenViewEventCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String screen;
        a_2 coroutineSuspended = a_2.COROUTINE_SUSPENDED;
        jq0.m_2.b(obj);
        AddPassportViewModel viewModel = this.viewModel;
        AnalyticsEvents analyticsEvent = viewModel.idAndPasswordAnalyticsEvent;
        // The id is read once from uiStateFlow's current value, at the moment this body runs.
        String documentId = ((AddPassportScreenUiState) viewModel.uiStateFlow.state.getValue()).documentId;
        // A null or empty id selects the add screen; any non-empty id, such as "p1", selects the
        // edit screen.
        if (documentId == null || documentId.length() == 0) {
            screen = AppScreen.ADD_PASSPORT.getValue();
        }
        else {
            screen = AppScreen.EDIT_PASSPORT.getValue();
        }
        Map<String, String> defaultParams = AnalyticsEvents.defaultParams;
        // Called exactly once per run, with null as its second argument.
        analyticsEvent.trackScreenView(screen, null);
        return Unit.INSTANCE;
    }
}
