package app.blockpage

import kotlinx.coroutines.delay

/**
 * Shows the snackbar state for 5 seconds.
 */
class SnackbarHideContinuation(
    private val viewModel: ChromeOverlyUIManagerViewModel
) {
    
    /**
     * 1. Set the flag
     * 2. Wait 5 seconds
     * 3. Clear the flag
     */
    suspend operator fun invoke() {
        // Step 1: Set the flag
        viewModel.getOverlayDismissed().value = true
        
        // Step 2: Wait 5 seconds
        delay(5000)
        
        // Step 3: Clear the flag
        viewModel.getOverlayDismissed().value = false
    }
}
