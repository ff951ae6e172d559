package app.masterkey

import androidx.compose.runtime.MutableState
import app.masterkey.setup.NavigationResult
import kotlinx.coroutines.CoroutineScope

class MasterKeyLoginCollector(private val loginState: MutableState<Boolean>) :
    suspend (CoroutineScope, NavigationResult) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, loginResult: NavigationResult) {
        // Only Done sets the flag. Other results leave it alone, and it is never set back to false
        // here.
        if (loginResult == NavigationResult.Done) {
            loginState.value = true
        }
    }
}
