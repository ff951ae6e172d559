package app.usecase

import app.vault2.VaultActivationManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class StateHolder(
    private val config: VaultActivationManager,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Starts Locked until the first unlock status arrives; each later emission overwrites it.
     */
    val state = MutableStateFlow<SessionState>(SessionState.Locked)

    init {
        // Mirrors the unlock status into [state] for as long as the scope lives.
        CoroutineScope(dispatcher).launch {
            config.unlockStatus.collect(StateSink(this@StateHolder))
        }
    }
}
