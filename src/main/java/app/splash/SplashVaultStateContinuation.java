/*
 * Saved state for SplashScreenViewModel.checkVaultState across its suspension points. result holds
 * the resumed value, label holds the resume point, and the other fields keep locals between steps.
 * invokeSuspend stores the value and re-enters checkVaultState with this object.
 */
package app.splash;

import app.evrato.UnlockVaultResult;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.att.mobilesecurity.compose.splash.SplashScreenViewModel", f = "SplashScreenViewModel.kt", l = {192,
        195}, m = "checkVaultState")
public final class SplashVaultStateContinuation extends ContinuationImpl {
  public Object result;

  public int label;

  public UnlockVaultResult outerViewModel;

  public SplashScreenViewModel vaultViewModel;

  public SplashScreenViewModel viewModel;

  public final SplashScreenViewModel owner;

  public SplashVaultStateContinuation(SplashScreenViewModel owner, Continuation<? super SplashVaultStateContinuation> paramContinuation) {
    super((Continuation)paramContinuation);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object paramObject) {
    this.result = paramObject;
    // Setting the sign bit tells checkVaultState that this continuation is being resumed rather
    // than freshly created.
    this.label |= Integer.MIN_VALUE;
    return SplashScreenViewModel.checkVaultState(this.owner, this);
  }
}
