/*
 * Watches every pointer event on the pager without consuming it. A press turns auto-scroll off and
 * stores the current page. A release turns auto-scroll back on, after flagging whether the pager
 * was still moving.
 */
package compose.whatsnew

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType

// Stops auto-scroll while the pager is pressed and turns it back on when released
suspend fun AwaitPointerEventScope.whatsNewPointerInputLoop(
    isAutoScrollEnabled: MutableState<Boolean>,
    lastPressedPage: MutableIntState,
    pagerState: PagerState,
    releasedWhileScrolling: MutableState<Boolean>,
) {
    while (true) {
        val type = awaitPointerEvent(PointerEventPass.Main).type
        if (type == PointerEventType.Press) {
            isAutoScrollEnabled.value = false
            lastPressedPage.intValue = pagerState.currentPage
        } else if (type == PointerEventType.Release) {
            // A release during a fling sets this flag, and the screen's auto-scroll effect later
            // clears it.
            if (pagerState.isScrollInProgress) {
                releasedWhileScrolling.value = true
            }
            isAutoScrollEnabled.value = true
        }
    }
}
