/*
 * Continuation for a suspend call on ObveVioViewModel: invokeSuspend stores the resumed value in
 * result, sets the top bit of label without touching its low bits, and calls
 * ObveVioViewModel.fetchUserState again, passing this object back in.
 */
package obvevio;

import kotlin.coroutines.Continuation;

@qq0.e_2(c = "com.att.mobilesecurity.ui.categorydashboard.obvevio.ObveVioViewModel", f = "ObveVioViewModel.kt", l = {94},
    m = "getIsVaultUnlocked")
public final class IsVaultUnlockedContinuation extends qq0.c_2  {
  public ObveVioViewModel viewModelHolder;
  public Object result;
  public int label;
  public final ObveVioViewModel viewModel;

  public IsVaultUnlockedContinuation(ObveVioViewModel viewModel, Continuation<? super IsVaultUnlockedContinuation> continuation) {
    super((Continuation)continuation);
    this.viewModel = viewModel;
  }

  @Override
  public final Object invokeSuspend(Object o) {
    this.result = o;
    this.label |= Integer.MIN_VALUE;
    return ObveVioViewModel.fetchUserState(this.viewModel, (Continuation)this);
  }
}
