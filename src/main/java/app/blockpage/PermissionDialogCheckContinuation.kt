package app.blockpage

import com.att.mobilesecurity.compose.network.safeshoppingbanking.SyraRoAccessibilityService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Periodically checks whether the permission dialog is still shown by the system.
 */
class PermissionDialogCheckContinuation(
    private val viewModel: ChromeOverlyUIManagerViewModel
) {
    
    /**
     * While the scope is active, every 3 seconds: if the removal dialog is marked visible
     * but the accessibility service no longer sees the permission dialog, hide it.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // Cancellation during the delay throws and ends the loop. isActive is only checked between
        // waits.
        while (coroutineScope.isActive) {
            // Delay 3 seconds between checks
            delay(3000)
            
            // The first check happens three seconds after start, not immediately.
            if (viewModel.getRemovalDialogVisible().value) {
                if (!SyraRoAccessibilityService.isPermissionDialogVisible.value) {
                    ChromeOverlyUIManagerViewModel.setRemovalDialogVisible(viewModel, false)
                }
            }
        }
    }
}
