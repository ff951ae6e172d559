/*
 * Kotlin coroutine body that swaps in a new PassportDetailsState on the view model's detailsState
 * flow, built from the current value. create binds a fresh instance to the same view model and a
 * new continuation. invoke runs that instance with Unit. invokeSuspend finishes without suspending
 * and returns Unit once the update is stored.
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

@DebugMetadata(c = "com.att.mobilesecurity.compose.idpassword.documents.passport.details.PassportDetailsViewModel$showDeleteDialog$1", f = "PassportDetailsViewModel.kt", l = {}, m = "invokeSuspend")
public final class ShowDeleteDialogCoroutine extends SuspendLambda implements Function2 {
    public final PassportDetailsViewModel viewModel;

    public ShowDeleteDialogCoroutine(PassportDetailsViewModel passportDetailsViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = passportDetailsViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return (Continuation) new ShowDeleteDialogCoroutine(this.viewModel, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ShowDeleteDialogCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object value;
        PassportDetailsState copy;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, so the state stays unchanged in that case.
        ResultKt.throwOnFailure(result);
        MutableStateFlow detailsState = this.viewModel.detailsState;
        // Retries until compareAndSet succeeds. Each retry rereads the value, so an update written
        // by another coroutine in the meantime is kept and not overwritten.
        do {
            value = detailsState.getValue();
            // Passes true where DeleteDismissedCoroutine passes false. Every other argument,
            // including the final number, is identical, so the two coroutines set the same slot of
            // the state to opposite values.
            copy = PassportDetailsState.copy((PassportDetailsState) value, null, null, null, false, null, null, null, null, null, true, false, false, false, false, false, false, null, 261119);
        } while (!detailsState.compareAndSet(value, copy));
        return Unit.INSTANCE;
    }
}
