/*
 * Keeps the state of a suspended onEmailValidationSuccess call. this$0 is the view model the call
 * runs on. L$0 keeps a view model reference across the suspension. result receives the value
 * delivered on resume. label records where execution stopped.
 */
package personalinfo;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.att.mobilesecurity.compose.idpassword.personal.PersonalInformationViewModel", f = "PersonalInformationViewModel.kt", l = {830}, m = "onEmailValidationSuccess")
public final class OnEmailValidationSuccessContinuation extends ContinuationImpl {
    public PersonalInformationViewModel L$0;
    public int label;
    public Object result;
    public final PersonalInformationViewModel this$0;

    public OnEmailValidationSuccessContinuation(PersonalInformationViewModel personalInformationViewModel, Continuation<? super OnEmailValidationSuccessContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = personalInformationViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells onEmailValidationSuccess that it is resuming with this
        // existing continuation rather than starting a fresh call.
        this.label |= Integer.MIN_VALUE;
        return PersonalInformationViewModel.onEmailValidationSuccess(this.this$0, this);
    }
}
