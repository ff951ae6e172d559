/*
 * Continuation state for the suspending VaultLifecycleManager.isMasterKeySetup: it keeps the value
 * delivered on resumption and a label recording where that function stopped. invokeSuspend
 * re-enters the static method with this object, so execution continues from the saved label
 * instead of starting over.
 */
package app.vault4;

import kotlin.coroutines.Continuation;

@qq0.e_2(
   c = "com.att.mobilesecurity.compose.masterkey.autolock.VaultLifecycleManager",
   f = "VaultLifecycleManager.kt",
   l = {210},
   m = "isMasterKeySetup"
)
public final class IsMasterKeySetupContinuation extends qq0.c_2 {
   // Last value passed to invokeSuspend when the suspended call resumed.
   public Object result;
   public int label;
   public final VaultLifecycleManager lifecycleManager;

   public IsMasterKeySetupContinuation(VaultLifecycleManager lifecycleManager, Continuation<? super IsMasterKeySetupContinuation> continuation) {
      super((Continuation)continuation);
      this.lifecycleManager = lifecycleManager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Marks the continuation as resumed so the suspend function picks up its saved state.
      this.label |= Integer.MIN_VALUE;
      return VaultLifecycleManager.isMasterKeySetup(this.lifecycleManager, this);
   }
}
