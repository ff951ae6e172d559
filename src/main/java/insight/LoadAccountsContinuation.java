/*
 * Continuation for a suspending call on SummaryViewModel. It keeps the owning view model, a label
 * and the last result. On resume it stores the result and re-enters
 * SummaryViewModel.fetchMonitoredIds, passing itself as the continuation.
 */
package insight;

import kotlin.coroutines.Continuation;

/* compiled from: InsightViewModel.kt */
@qq0.e_2(c = "com.att.mobilesecurity.ui.dashboard.insight.InsightViewModel", f = "InsightViewModel.kt", l = {560, 563}, m = "loadIdAndPasswordAccounts")
public final class LoadAccountsContinuation extends qq0.c_2 {
    public SummaryViewModel L$0;
    public int label;
    public Object result;
    public final /* synthetic */ SummaryViewModel this$0;

    public LoadAccountsContinuation(SummaryViewModel summaryViewModel, Continuation<? super LoadAccountsContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = summaryViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing 0x80000000 sets only the top bit of label and leaves its lower bits unchanged.
        this.label |= 0x80000000;
        return SummaryViewModel.fetchMonitoredIds((SummaryViewModel) this.this$0, (LoadAccountsContinuation) this);
    }
}
