/*
 * Each invocation returns a new CoroutineScope on the owner's background dispatcher.
 */
package telteno.activation

import kotlinx.coroutines.CoroutineScope

class SdkScopeProvider(private val owner: TelteNoSdkInitializer) :
  () -> CoroutineScope {
  override fun invoke(): CoroutineScope {
    return CoroutineScope(owner.backgroundDispatcher)
  }
}
