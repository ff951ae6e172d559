/*
 * Runs as a two-argument suspend lambda that counts the accounts grouped from a breach list and a
 * list of subject ids, then reports that count with its breach type to the owning
 * IdentityAnalyticsPropertiesImpl. create copies the captured values into a new instance bound to
 * the given completion, invoke builds that instance and runs its body straight away, and
 * invokeSuspend finishes in one pass without suspending.
 */
package app.analytics8;

import app.account.DataBreachType;
import breach.matching.BreachUtilsKt;
import breach4.BreachInfo2;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
        c = "com.att.mobilesecurity.analytics.eventtracking.IdentityAnalyticsPropertiesImpl$getBreachCountForType$1",
        f = "IdentityAnalyticsProperties.kt",
        l = {},
        m = "invokeSuspend"
)
public final class BreachCountForTypeCoroutine extends SuspendLambda implements Function2 {
    // These four fields are the captured values, and create hands the same references to each new
    // instance.
    public final List<BreachInfo2> breaches;
    public final List<String> subjectIds;
    public final IdentityAnalyticsPropertiesImpl this$0;
    public final DataBreachType type;

    public BreachCountForTypeCoroutine(List<BreachInfo2> breaches, List<String> subjectIds, IdentityAnalyticsPropertiesImpl owner, DataBreachType type, Continuation continuation) {
        super(2, continuation);
        this.breaches = breaches;
        this.subjectIds = subjectIds;
        this.this$0 = owner;
        this.type = type;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return (Continuation) (new BreachCountForTypeCoroutine(this.breaches, this.subjectIds, this.this$0, this.type, completion));
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 is passed to create, which ignores it, so the body always starts with Unit as its
        // result.
        return ((BreachCountForTypeCoroutine) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows a failure passed in on resume before any counting happens.
        ResultKt.throwOnFailure(result);
        // The count is the size of what collectAccountsByGuid returns for these two lists, so it
        // measures that collection and not breaches.size().
        int count = BreachUtilsKt.collectAccountsByGuid(this.breaches, this.subjectIds).size();
        // Each run that gets past throwOnFailure sends exactly one report.
        this.this$0.reportBreachCount(this.type, count);
        return Unit.INSTANCE;
    }
}
