package app.marketing

import android.view.MotionEvent
import android.view.View
import app.effects.CoordinateTracker
import kotlin.math.abs

// Touch listener that differentiates between scrolling and clicking.
// It tracks the starting Y and X position of the touch. If the finger moves more than the touchSlop
// distance, it is interpreted as a scroll, and no click is triggered.
// Otherwise, if the finger is lifted without dragging, the click action is executed.
private class MarketingCardTouchListener(
    private val view: View,
    private val touchSlop: Int,
    private val onClick: (String?) -> Unit,
    private val item: MarketingHeroCard,
    private val yTracker: CoordinateTracker,
    private val xTracker: CoordinateTracker,
) : (MotionEvent) -> Boolean {
    override fun invoke(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // These down positions are the reference for both the move check and the tap
                // check.
                yTracker.setValue(event.y)
                xTracker.setValue(event.x)
                // Return true to receive subsequent events in this gesture sequence
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // The threshold is a fixed 10 pixels of vertical travel, independent of touchSlop.
                // Horizontal movement never triggers it.
                if (abs(event.y - yTracker.getValue()) > 10f) {
                    view.parent?.requestDisallowInterceptTouchEvent(true)
                }
                // Return false to LET the parent handle this scroll gesture (don't consume it)
                return false
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // ACTION_CANCEL never clicks; it only resets the parent flag below.
                if (event.action == MotionEvent.ACTION_UP) {
                    val deltaY = abs(event.y - yTracker.getValue())
                    val deltaX = abs(event.x - xTracker.getValue())

                    // If the finger barely moved (< touchSlop), it's a tap, and we should trigger onClick
                    if (deltaY < touchSlop && deltaX < touchSlop) {
                        // A tap needs both axes under touchSlop. clickUrl may be null and is
                        // passed on as it is.
                        onClick(item.clickUrl)
                    }
                }
                // The flag is reset on both up and cancel so the parent can intercept later
                // gestures again.
                view.parent?.requestDisallowInterceptTouchEvent(false)
                return false
            }
            else -> return false
        }
    }
}
