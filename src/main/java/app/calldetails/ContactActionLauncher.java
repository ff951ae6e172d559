/*
 * Runs as a three-argument suspend lambda that receives a coroutine scope, a CallDetailsEvent2 and
 * a continuation, and turns contact events into Android intents for the stored launcher. invoke
 * copies the launcher into a fresh instance, stores the event on it and runs invokeSuspend at
 * once. invokeSuspend never suspends and always returns Unit. A SaveContact event yields an
 * insert-or-edit intent carrying the phone number, an EditContact event yields an edit intent on
 * the contact URI, and any other event is ignored.
 */
package app.calldetails;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
    c = "com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.call_details.CallDetailsNavigationKt$callDetailsScreen$7$1",
    f = "CallDetailsNavigation.kt",
    l = {},
    m = "invokeSuspend"
)
public final class ContactActionLauncher extends SuspendLambda implements Function3 {
    public final f.j_2<Intent, ActivityResult> launcher;
    public CallDetailsEvent2 contactAction;

    public ContactActionLauncher(f.j_2<Intent, ActivityResult> $launcher, Continuation<? super ContactActionLauncher> $completion) {
        this.launcher = $launcher;
        super(3, (Continuation) $completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        CoroutineScope scope = (CoroutineScope) p1;
        CallDetailsEvent2 action = (CallDetailsEvent2) p2;
        Continuation continuation = (Continuation) p3;
        // A new instance per call keeps each event on its own object, so separate invocations
        // never share contactAction.
        ContactActionLauncher coroutine = new ContactActionLauncher(this.launcher, continuation);
        coroutine.contactAction = action;
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if the resumed result holds a failure; on the first run the argument is Unit,
        // so this passes.
        ResultKt.throwOnFailure($result);
        CallDetailsEvent2 action = this.contactAction;
        boolean isSaveContact = action instanceof CallDetailsEvent2.SaveContact;
        f.j_2<Intent, ActivityResult> launcher = this.launcher;
        if (isSaveContact) {
            // With the contact item MIME type, INSERT_OR_EDIT lets the user add the number to a
            // new or existing contact, and the "phone" extra prefills it.
            launcher.a(new Intent("android.intent.action.INSERT_OR_EDIT").setType("vnd.android.cursor.item/contact")
                    .putExtra("phone", ((CallDetailsEvent2.SaveContact) action).getPhoneNumber()));
        } else if (action instanceof CallDetailsEvent2.EditContact) {
            launcher.a(new Intent("android.intent.action.EDIT")
                    .setDataAndType(((CallDetailsEvent2.EditContact) action).getContactUri(), "vnd.android.cursor.item/contact"));
        }
        return Unit.INSTANCE;
    }
}
