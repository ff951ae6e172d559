/*
 * Coroutine body that reports a finished social media link: when run, it passes the single
 * LinkCompleted event to the onResult callback and returns Unit. It never suspends, so the
 * callback runs within the coroutine that starts it.
 */
package evlavan;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.lazy.ResultKt;
import coroutines.DebugMetadata;
import coroutines.SuspendLambda;

@DebugMetadata(c = "com.att.mobilesecurity.ui.my_identity.evlavan.EvlaVanBtmSheetKt$SocialMediaMonitoringLinkResultSheet$1$1", f = "EvlaVanBtmSheet.kt", l = {}, m = "invokeSuspend")
public final class SocialMediaLinkResultSheetCoroutine extends SuspendLambda implements Function2 {
        public final Function1<EvlaVanEvent, Unit> onResult;

        public SocialMediaLinkResultSheetCoroutine(Function1<? super EvlaVanEvent, Unit> function1, Continuation<? super SocialMediaLinkResultSheetCoroutine> continuation) {
            super(2, (Continuation) continuation);
            // Stored as a Function1 of EvlaVanEvent, although the wildcard lets the caller pass a
            // consumer of any supertype.
            this.onResult = (Function1<EvlaVanEvent, Unit>) function1;
        }

        @Override
        public final Object invoke(Object coroutineScope, Object continuation) {
            // Builds a fresh copy through create and runs it straight away, so each invocation
            // calls onResult exactly once.
            return ((SocialMediaLinkResultSheetCoroutine) (Object) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            // The copy shares the same callback object.
            return (Continuation<Unit>) (Continuation) new SocialMediaLinkResultSheetCoroutine(this.onResult, (Continuation) continuation);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            ResultKt.throwOnFailure(obj);
            this.onResult.invoke(EvlaVanEvent.LinkCompleted.INSTANCE);
            return Unit.INSTANCE;
        }
    }
