/*
 * Kotlin coroutine body that replaces the view model's detailsState flow value with an altered
 * copy of its current PassportDetailsState. create builds a new instance bound to the same view
 * model and a new continuation. invoke runs that instance with Unit. invokeSuspend never suspends:
 * it applies the update and returns Unit.
 */
package app.passport;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

@DebugMetadata(c = "com.att.mobilesecurity.compose.idpassword.documents.passport.details.PassportDetailsViewModel$deleteDismissed$1", f = "PassportDetailsViewModel.kt", l = {}, m = "invokeSuspend")
public final class DeleteDismissedCoroutine extends SuspendLambda implements Function2 {
    public final PassportDetailsViewModel viewModel;

    public DeleteDismissedCoroutine(PassportDetailsViewModel passportDetailsViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = passportDetailsViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return (Continuation) new DeleteDismissedCoroutine(this.viewModel, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((DeleteDismissedCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object value;
        PassportDetailsState copy;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result holds a failure, before any state is touched.
        ResultKt.throwOnFailure(result);
        MutableStateFlow detailsState = this.viewModel.detailsState;
        // Read, copy and compareAndSet loop: if another writer changes the flow between getValue
        // and compareAndSet, the swap fails and the copy is rebuilt from the newer value, so no
        // concurrent update is lost.
        do {
            value = detailsState.getValue();
            // The same call as in ShowDeleteDialogCoroutine, except for the tenth value after the
            // state, which is false here and true there.
            copy = PassportDetailsState.copy((PassportDetailsState) value, null, null, null, false, null, null, null, null, null, false, false, false, false, false, false, false, null, 261119);
        } while (!detailsState.compareAndSet(value, copy));
        return Unit.INSTANCE;
    }
}
