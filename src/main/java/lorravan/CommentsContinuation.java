/*
 * Carries the state for resuming invoke of GetLorraVanWithCommentsUseCase: each invokeSuspend call
 * stores the delivered result, sets the flag in label, and calls invoke again.
 */
package lorravan;

import kotlin.coroutines.Continuation;

import qq0.c_2;
import qq0.e_2;

@e_2(c = "com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.call_reports.usecase.GetLorraVanWithCommentsUseCase", f = "GetLorraVanWithCommentsUseCase.kt", l = 12, m = "invoke")
public final class CommentsContinuation extends c_2 {
    public GetLorraVanWithCommentsUseCase savedUseCase;
    public Object result;
    public int label;
    public final GetLorraVanWithCommentsUseCase useCase;

    public CommentsContinuation(GetLorraVanWithCommentsUseCase useCase, Continuation<? super CommentsContinuation> continuation) {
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
