/*
 * Mutable boolean flags describing UI state, all false by default; as a data class it gets value
 * equality and copy.
 */
package com.att.mobilesecurity.compose.network.safeshoppingbanking

data class UiStateSnapshot(
    var bottomSheet: Boolean = false,
    var accessibilityGranted: Boolean = false,
    var overlayGranted: Boolean = false,
    var stepCompletionImage: Boolean = false,
    var requestType: Boolean = false,
    var overlayButton: Boolean = false,
    var showSteps: Boolean = false,
) {
    /**
     * Each private constant's string equals the name of one property.
     */
    companion object {
        private const val ACCESSIBILITY_GRANTED = "accessibilityGranted"
        private const val BOTTOM_SHEET = "bottomSheet"
        private const val OVERLAY_BUTTON = "overlayButton"
        private const val OVERLAY_GRANTED = "overlayGranted"
        private const val REQUEST_TYPE = "requestType"
        private const val SHOW_STEPS = "showSteps"
        private const val STEP_COMPLETION_IMAGE = "stepCompletionImage"
    }
}
