/*
 * Suspendable two-argument lambda that stores a breach summary map as JSON in the manager's shared
 * preferences. create() makes a fresh copy carrying the same map and manager, invoke() runs that
 * copy, and invokeSuspend does the work in one step without suspending.
 */
package breach4;

import app.animation.MiscUtils;

import app.util.iter.MapBuilder;

import com.google.gson.Gson;

import coroutinebase.CoroutineMetadata;
import coroutinebase.LambdaContinuation;

import insight.BreachSummaryInfo;

import app.lazy.ResultChecks;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@CoroutineMetadata(c = "com.att.mobilesecurity.data.breach.BreachManagerImpl$updateBreachSummary$1", f = "BreachManagerImpl.kt", l = {}, m = "invokeSuspend")
public final class UpdateBreachSummaryCoroutine extends LambdaContinuation implements Function2 {
    public final Map<String, BreachSummaryInfo> $breaches;
    public final BreachManagerImpl this$0;

    public UpdateBreachSummaryCoroutine(Map<String, BreachSummaryInfo> map, BreachManagerImpl manager, Continuation<? super UpdateBreachSummaryCoroutine> continuation) {
        // The 2 is the lambda's arity, matching the scope and continuation taken by invoke.
        super(2, (Continuation) continuation);
        this.$breaches = map;
        this.this$0 = manager;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UpdateBreachSummaryCoroutine(this.$breaches, this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UpdateBreachSummaryCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String str;
        // Rethrows any failure carried in the incoming result before any work is done.
        ResultChecks.throwOnFailure(obj);
        Gson gson = new Gson();
        str = gson.toJson(MapBuilder.build(this.$breaches));
        // The JSON produced from the built map is stored under the fixed key breach_summary_card
        // through the manager's sharedPreferences field.
        MiscUtils.putString(this.this$0.sharedPreferences, "breach_summary_card", str);
        return Unit.INSTANCE;
    }
}
