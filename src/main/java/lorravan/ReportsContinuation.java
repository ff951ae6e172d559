/*
 * Carries the state for resuming invoke of GetAllReportsUseCase: each invokeSuspend call stores
 * the delivered result, sets the flag in label, and calls invoke again.
 */
package lorravan;

import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber;

import java.util.Date;
import java.util.List;

import kotlin.coroutines.Continuation;

import qq0.c_2;
import qq0.e_2;

@e_2(c = "com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.call_reports.usecase.GetAllReportsUseCase", f = "GetAllReportsUseCase.kt", l = 30, m = "invoke")
public final class ReportsContinuation extends c_2 {
    public GetAllReportsUseCase savedUseCase;
    public HiyaPhoneNumber phoneNumber;
    public Date date;
    public List reports;
    public List comments;
    public int index;
    public Object result;
    public int label;
    public final GetAllReportsUseCase useCase;

    /**
     * The given continuation goes to the superclass; useCase is the object re-entered on every
     * resumption.
     */
    public ReportsContinuation(GetAllReportsUseCase useCase, Continuation<? super ReportsContinuation> continuation) {
        super((Continuation) continuation);
        this.useCase = useCase;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the call as a resumption of the suspended invoke.
        this.label |= Integer.MIN_VALUE;
        // Null takes the first argument's place, so this object is the only state passed back to
        // invoke.
        return this.useCase.invoke(null, this);
    }
}
