/*
 * Replaces the add-passport view model's uiState in one atomic step. create makes a fresh instance
 * tied to the same view model and a new continuation. invoke runs that instance's invokeSuspend
 * with Unit. invokeSuspend never suspends and always returns Unit.
 */
package passport;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import pq0.a_2;
import kotlinx.coroutines.flow.MutableStateFlow;

@qq0.e_2(
        c = "com.att.mobilesecurity.compose.idpassword.documents.passport.AddPassportViewModel$saveFailDismissed$1",
        f = "AddPassportViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class SaveFailDismissedCoroutine extends qq0.i_2 implements Function2 {

    // Every copy made by create shares this view model, so all of them act on one state flow.
    public final AddPassportViewModel viewModel;

    public SaveFailDismissedCoroutine(AddPassportViewModel viewModel, Continuation<? super SaveFailDismissedCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SaveFailDismissedCoroutine(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveFailDismissedCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object value;
        AddPassportScreenUiState updatedState;
        a_2 coroutineSuspended = a_2.COROUTINE_SUSPENDED;
        jq0.m_2.b(obj);
        MutableStateFlow uiState = this.viewModel.uiState;
        // Read, copy and compareAndSet repeat in a loop. If another writer changes the state
        // between the read and the set, the set fails and the copy is rebuilt from the newer
        // value, so no concurrent update is lost.
        do {
            value = uiState.getValue();
            AddPassportScreenUiState passportScreenUiState = (AddPassportScreenUiState) value;
            updatedState = AddPassportScreenUiState.copy$default(passportScreenUiState, null, null, null, null, null, null, null, null, false, false, null, null, null, false, false, 0, 0, 2080767);
        } while (!uiState.compareAndSet(value, updatedState));
        return Unit.INSTANCE;
    }
}
