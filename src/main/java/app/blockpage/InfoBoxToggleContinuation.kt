package app.blockpage

import kotlinx.coroutines.delay

/**
 * Auto-hides the info box after 5 seconds.
 */
class InfoBoxToggleContinuation(
    private val viewModel: ChromeOverlyUIManagerViewModel
) {
    
    /**
     * Runs in a coroutine to automatically hide the info box after 5 seconds.
     */
    suspend operator fun invoke() {
        // 1. Wait 5 seconds (5000 milliseconds)
        delay(5000L)
        
        // 2. After 5 seconds, turn off info box visibility
        viewModel.getInfoVisible().value = false
    }
}
