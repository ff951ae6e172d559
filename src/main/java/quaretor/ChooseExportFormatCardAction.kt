/*
 * After a short pause, brings the export-format card into view and, when the file-password flag is
 * set, scrolls further by a fixed offset once.
 */
package quaretor

import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.snapshots.SnapshotStateMap
import kotlinx.coroutines.delay

class ChooseExportFormatCardAction(
    private val scrollAnimationSpec: BringIntoViewRequester,
    private val filePasswordFlags: SnapshotStateMap<String, Boolean>,
    private val scrollState: ScrollState,
    private val scrollOffset: Float
) {
    suspend fun run() {
        delay(400)
        scrollAnimationSpec.bringIntoView(null)
        // A missing key reads as null, so the extra scroll runs only for an explicit true;
        // resetting it to false afterwards keeps later runs from scrolling again.
        if (filePasswordFlags["filePassword"] == true) {
            val animationSpec: TweenSpec<Float> = tween(durationMillis = 300)
            scrollState.animateScrollBy(scrollOffset, animationSpec)
            filePasswordFlags["filePassword"] = false
        }
    }
}
