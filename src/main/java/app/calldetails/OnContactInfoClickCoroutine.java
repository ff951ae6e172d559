/*
 * Handles a tap on the contact info card as a two-argument suspend lambda bound to a
 * CallDetailsViewModel. When the view model's current call details carry a contact with a URI, it
 * builds an EditContact event for that URI and passes it to the view model's eventChannel through
 * j. In every case it then records a "View contact" interaction with metadata from
 * buildDetailsEvent. The body never suspends and returns Unit.
 */
package app.calldetails;

import android.net.Uri;

import app.analytics.events3.CallDetailsEvents;
import app.account.UserAction2;
import app.calllog.ObserveCallDetailsUseCase;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
    c = "com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.call_details.CallDetailsViewModel$onContactInfoViewClick$1",
    f = "CallDetailsViewModel.kt",
    l = {},
    m = "invokeSuspend"
)
public final class OnContactInfoClickCoroutine extends SuspendLambda implements Function2 {
    public final CallDetailsViewModel viewModel;

    public OnContactInfoClickCoroutine(CallDetailsViewModel $receiver, Continuation<? super OnContactInfoClickCoroutine> $completion) {
        this.viewModel = $receiver;
        super(2, (Continuation) $completion);
    }

    @Override
    public final Continuation<Unit> create(Object p1, Continuation<?> $completion) {
        // Each run gets a fresh instance bound to the same view model; the scope argument is not
        // kept.
        return (Continuation<Unit>) (Continuation) new OnContactInfoClickCoroutine(this.viewModel, (Continuation) $completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((OnContactInfoClickCoroutine) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure($result);
        CallDetailsViewModel viewModel = this.viewModel;
        ObserveCallDetailsUseCase.CallDetails callDetails = viewModel.callDetails;
        // A missing link anywhere in the chain (call details, contact info or contact URI) skips
        // the event without error.
        if (callDetails != null) {
            ObserveCallDetailsUseCase.CallDetails.ContactInfo contactInfo = callDetails.contactInfo;
            if (contactInfo != null) {
                Uri contactUri = contactInfo.contactUri;
                if (contactUri != null) {
                    CallDetailsEvent2.EditContact event = new CallDetailsEvent2.EditContact(contactUri);
                    viewModel.eventChannel.j(event);
                    tt0.h_2.b_2 resultCompanion = tt0.h_2.b;
                }
            }
        }
        // Tracking sits outside the null checks, so the interaction is recorded even when no edit
        // event was sent.
        CallDetailsEvents.CallDetailsMetaData metaData = viewModel.buildDetailsEvent();
        CallDetailsEvents.trackCallDetailsInteraction(viewModel.callDetailsViewEvent, metaData, "View contact", UserAction2.CALLS_OPEN_CONTACT, "contact info card", null, null, null, null, 240);
        return Unit.INSTANCE;
    }
}
