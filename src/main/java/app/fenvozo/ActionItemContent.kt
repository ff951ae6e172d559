/*
 * Shows a progress surface while the state is PENDING and an arrow icon for every other status,
 * each tagged with its own test tag for UI tests.
 */
package app.fenvozo

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import app.calls.dashboard.ArrowIcon
import app.fenvozo.FenvoZoState.FenvoZoStatus
import app.ui2.SurfaceBox

@Composable
fun ActionItemContent(fenvoZoState: FenvoZoState) {
    if (fenvoZoState.status == FenvoZoStatus.PENDING) {
        SurfaceBox(Modifier.testTag("FenvoZoCardFromEmailCardActionItemProgressIndicator"))
    } else {
        ArrowIcon.drawArrowIcon(providedTestTag = "FenvoZoCardFromEmailCardActionItem")
    }
}
