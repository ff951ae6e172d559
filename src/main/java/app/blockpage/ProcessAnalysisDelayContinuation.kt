package app.blockpage

import com.att.mobilesecurity.compose.network.safeshoppingbanking.SiteCheckState
import kotlinx.coroutines.delay

/**
 * Publishes an analysis state after a one-second delay unless a completed result arrived first.
 */
class ProcessAnalysisDelayContinuation(
    private val viewModel: ChromeOverlyUIManagerViewModel,
    private val analysisState: SiteCheckState
) {
    
    /**
     * 1. Wait 1 second
     * 2. If the current state is not complete, publish the given analysis state
     */
    suspend operator fun invoke() {
        // 1-second stable delay for analysis results
        delay(1000L)
        
        // A completed result takes priority over the delayed state
        if (viewModel.getLastAction().value !is SiteCheckState.Complete) {
            // A Complete state is never replaced by the delayed one. Any other state set during
            // the wait is overwritten by this one.
            viewModel.getLastAction().value = analysisState
        }
    }
}
