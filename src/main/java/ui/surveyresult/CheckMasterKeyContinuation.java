/*
 * Holds the suspended state of SurveyResultViewModel.refreshMasterKeyState: the outer view model,
 * a saved model, the resume label and the last result.
 */
package ui.surveyresult;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.att.mobilesecurity.ui.dashboard.surveyresult.SurveyResultViewModel", f = "SurveyResultViewModel.kt", l = {237}, m = "checkIsMasterKeyNeeded")
public final class CheckMasterKeyContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public SurveyResultViewModel model;
    public final SurveyResultViewModel this$0;

    public CheckMasterKeyContinuation(SurveyResultViewModel surveyResultViewModel, Continuation<? super CheckMasterKeyContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = surveyResultViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks the next call as a resume, so the suspend function
        // can tell this continuation from a fresh caller's and continue from the saved label.
        this.label |= Integer.MIN_VALUE;
        return SurveyResultViewModel.refreshMasterKeyState(this.this$0, this);
    }
}
