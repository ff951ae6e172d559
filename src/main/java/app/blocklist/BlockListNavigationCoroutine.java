/*
 * Runs a one-shot coroutine body that starts the block-list view model observing its items. The
 * instance holds the view model captured when the lambda was built. Each invoke call uses create
 * to make a fresh copy bound to the new continuation, then runs that copy's invokeSuspend directly
 * with Unit. The body never suspends and finishes in one call.
 */
package app.blocklist;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.my_block_list.MyBlockListNavigationKt$myBlockListScreen$1$15$1", f = "MyBlockListNavigation.kt", l = {}, m = "invokeSuspend")
public final class BlockListNavigationCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final MyBlockListViewModel $viewModel;

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((BlockListNavigationCoroutine) (Continuation) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    // The arity of 2 passed to the superclass matches the two parameters of Function2: the scope
    // and the continuation.
    public BlockListNavigationCoroutine(MyBlockListViewModel myBlockListViewModel, Continuation<? super BlockListNavigationCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.$viewModel = myBlockListViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new BlockListNavigationCoroutine(this.$viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.$viewModel.observeBlockListItems();
        return Unit.INSTANCE;
    }
}
