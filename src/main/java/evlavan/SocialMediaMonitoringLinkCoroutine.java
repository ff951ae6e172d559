/*
 * Coroutine body that reports a failed social media link: when run, it builds a LinkFailed event
 * from the dashboard screen id, the error held by result and linkUrl, and hands that event to
 * onResult. It never suspends and returns Unit.
 */
package evlavan;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.calbetra.SocialMediaMonitoringError;
import app.account.AppScreen;
import app.lazy.ResultKt;
import telteno.activation.ResultState;
import coroutines.DebugMetadata;
import coroutines.SuspendLambda;

@DebugMetadata(c = "com.att.mobilesecurity.ui.my_identity.evlavan.EvlaVanBtmSheetKt$SocialMediaMonitoringLinkResultSheet$2", f = "EvlaVanBtmSheet.kt", l = {}, m = "invokeSuspend")
public final class SocialMediaMonitoringLinkCoroutine extends SuspendLambda implements Function2 {
    public final Function1<EvlaVanEvent, Unit> onResult;
    // Must be a ResultState.Error whose error is a SocialMediaMonitoringError; any other state
    // makes invokeSuspend throw ClassCastException.
    public final ResultState<Unit, SocialMediaMonitoringError> result;
        public final String linkUrl;

    public SocialMediaMonitoringLinkCoroutine(Function1<? super EvlaVanEvent, Unit> function1, ResultState<Unit, ? extends SocialMediaMonitoringError> resultState, String str, Continuation<? super SocialMediaMonitoringLinkCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.onResult = (Function1<EvlaVanEvent, Unit>) function1;
        this.result = (ResultState<Unit, SocialMediaMonitoringError>) resultState;
        this.linkUrl = str;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Each call makes a fresh instance through create and runs it at once, so onResult fires
        // once per invocation.
        return ((SocialMediaMonitoringLinkCoroutine) (Object) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The copy carries over the same callback, result and URL.
        return (Continuation<Unit>) (Continuation) new SocialMediaMonitoringLinkCoroutine(this.onResult, this.result, this.linkUrl, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The screen reported in the event is fixed to AppScreen.ID_DASHBOARD.
        this.onResult.invoke(new EvlaVanEvent.LinkFailed(AppScreen.ID_DASHBOARD, (SocialMediaMonitoringError) ((ResultState.Error) this.result).error, this.linkUrl));
        return Unit.INSTANCE;
    }
}
