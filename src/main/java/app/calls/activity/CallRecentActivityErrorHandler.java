/*
 * Three-argument suspend lambda used as an error handler for the recent-call activity flow. invoke
 * builds a fresh instance bound to the given continuation, stores the throwable on it and runs
 * invokeSuspend. invokeSuspend logs the error through the view model's logger and returns Unit.
 * The first argument is ignored.
 */
package app.calls.activity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.call_recent_activity.CallRecentActivityViewModel$observeCallRecentActivity$2", f = "CallRecentActivityViewModel.kt", l = {}, m = "invokeSuspend")
public final class CallRecentActivityErrorHandler extends SuspendLambda implements Function3 {
    public Throwable throwable;
    public final CallRecentActivityViewModel viewModel;

    public CallRecentActivityErrorHandler(CallRecentActivityViewModel viewModel, Continuation<? super CallRecentActivityErrorHandler> continuation) {
        // The 3 is the lambda's arity, matching the three arguments of invoke.
        super(3, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object collector, Object error, Object completion) {
        Throwable throwable = (Throwable) error;
        Continuation continuation = (Continuation) completion;
        // Creating a new instance per call keeps each error in its own throwable field instead of
        // sharing this instance's field.
        CallRecentActivityErrorHandler handler = new CallRecentActivityErrorHandler(viewModel, continuation);
        handler.throwable = throwable;
        return handler.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Throwable throwable = this.throwable;
        viewModel.logger.error("Observe call recent activity", throwable);
        return Unit.INSTANCE;
    }
}
