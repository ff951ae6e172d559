/*
 * A coroutine body that, when run, calls the stored onClick callback once and finishes with Unit,
 * with no suspension point in between. create builds a fresh copy bound to a new continuation but
 * sharing the same callback, and invoke creates that copy and runs it at once. invokeSuspend
 * rethrows first if it is resumed with a failed result, so onClick is skipped in that case.
 */
package app.contacts.ui;

import coroutinesupport.DebugMetadata;
import coroutinesupport.SuspendLambda;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.lazy.ResultKt;

@DebugMetadata(c = "com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.call_routing_card.my_contacts.PermissionNeededBottomSheetKt$PermissionNeededBottomSheet$6$1$1$1", f = "PermissionNeededBottomSheet.kt", l = {}, m = "invokeSuspend")
public final class PermissionNeededAction extends SuspendLambda implements Function2 {
    public final Function0<Unit> $onClick;

    public PermissionNeededAction(Function0<Unit> onClick, Continuation<? super PermissionNeededAction> continuation) {
        super(2, (Continuation) continuation);
        this.$onClick = onClick;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new PermissionNeededAction(this.$onClick, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PermissionNeededAction) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        this.$onClick.invoke();
        return Unit.INSTANCE;
    }
}
