/*
 * Coroutine continuation for the view model's updateCreditCardData call. It holds the resume
 * result and the state that call uses between suspensions. Each resume stores the result, sets the
 * top bit of state and calls updateCreditCardData again, passing null as its second argument and
 * this continuation.
 */
package app.creditcard;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

import kotlin.coroutines.Continuation;

@DebugMetadata(c = "com.att.mobilesecurity.compose.idpassword.finances.creditcard.details.CreditCardDetailsViewModel", f = "CreditCardDetailsViewModel.kt", l = {118}, m = "updateCreditCardData")
public final class UpdateCreditCardDataContinuation extends ContinuationImpl {
    public String text;
    public CreditCardDetailsViewModel model;
    public int state;

    public Object result;
    public final CreditCardDetailsViewModel viewModel;

    public UpdateCreditCardDataContinuation(CreditCardDetailsViewModel viewModel, Continuation<? super UpdateCreditCardDataContinuation> continuation) {
        super((Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit and leaves the lower bits of state as
        // they were.
        this.state |= Integer.MIN_VALUE;
        return CreditCardDetailsViewModel.updateCreditCardData(this.viewModel, null, this);
    }
}
