/*
 * Holds the suspended state of initializePasswordManagerSDK: the value delivered on resumption, a
 * label recording which suspension point was reached, and the initializer the call needs when it
 * continues.
 */
package altefen.init;

import kotlin.coroutines.Continuation;

import qq0.e_2;

/**
 * Continuation of the suspending initializePasswordManagerSDK call.
 */
@e_2(
   f = "AlteFenInitializerImpl.kt",
   l = {81, 90},
   m = "initializePasswordManagerSDK",
   c = "com.peltara.sdkdatavaultsecurity.internal.init.AlteFenInitializerImpl"
)
public final class InitializePasswordManagerContinuation extends qq0.c_2 {
   public Object result;
   public int label;
   public AlteFenInitializer owner;
   public final AlteFenInitializer initializer;

   public InitializePasswordManagerContinuation(AlteFenInitializer initializer, Continuation<? super InitializePasswordManagerContinuation> continuation) {
      super((Continuation) continuation);
      this.initializer = initializer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit of label so the resumed call recognizes this object as its own
      // continuation instead of creating a new one.
      this.label |= Integer.MIN_VALUE;
      return AlteFenInitializer.initializePasswordManagerSDK(this.initializer, null, this);
   }
}
