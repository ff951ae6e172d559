/*
 * Coroutine body that, when run, calls the view model's ignoreThreat use case with the captured
 * threat id and threat record and then returns Unit. create builds a new instance around the same
 * three captured values, and invoke builds one and runs its body with Unit as the resumed value.
 */
package app.alert4;

import com.att.mobilesecurity.ui.dashboard.alert.AlertListViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import threat.model.ThreatRecord;

@qq0.e_2(c = "com.att.mobilesecurity.ui.dashboard.alert.AlertListViewModel$ignoreThreat$1", f = "AlertListViewModel.kt", l = {}, m = "invokeSuspend")
public final class IgnoreThreatCoroutine extends qq0.i_2 implements Function2 {
    public final String $threatId;
    public final ThreatRecord $threatSource;
    public final AlertListViewModel this$0;

    public IgnoreThreatCoroutine(AlertListViewModel viewModel, String threatId, ThreatRecord threatSource, Continuation<? super IgnoreThreatCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = viewModel;
        this.$threatId = threatId;
        this.$threatSource = threatSource;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each start gets a fresh instance that shares the same view model, id and record
        // references.
        return (Continuation<Unit>) (Continuation) new IgnoreThreatCoroutine(this.this$0, this.$threatId, this.$threatSource, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is cast but not used by create; only the continuation is passed on.
        return ((IgnoreThreatCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pq0.a_2 coroutineSingletons = pq0.a_2.COROUTINE_SUSPENDED;
        jq0.m_2.b(obj);
        // The id goes first and the record second; whatever execute returns is discarded.
        this.this$0.ignoreThreat.execute(this.$threatId, this.$threatSource);
        return Unit.INSTANCE;
    }
}
