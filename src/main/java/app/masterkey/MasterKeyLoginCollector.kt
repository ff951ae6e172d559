/*
 * Suspending collector that sets the given login state to true on a Done navigation result and
 * ignores every other result.
 */
package app.masterkey

import androidx.compose.runtime.MutableState
import app.masterkey.setup.NavigationResult

class MasterKeyLoginCollector(private val loginState: MutableState<Boolean>) :
    suspend (NavigationResult) -> Unit {

    override suspend fun invoke(loginResult: NavigationResult) {
        if (loginResult is NavigationResult.Done) {
            // Nothing here ever sets it back to false.
            loginState.value = true
        }
    }
}
