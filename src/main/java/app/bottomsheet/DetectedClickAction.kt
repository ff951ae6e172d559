/*
 * Click callback that always reports DetectionState.DETECTED to onStatusChange.
 */
package app.bottomsheet

class DetectedClickAction(
    private val onStatusChange: (DetectionState) -> Unit
) : () -> Unit {
    override fun invoke() {
        onStatusChange(DetectionState.DETECTED)
    }
}
