package app.bottomsheet

/**
 * No-op implementation for DetectionState callback.
 * This object provides an empty implementation that can be used when no action is needed.
 */
object DetectionStateNoOp : (DetectionState) -> Unit {
    /**
     * The state is discarded; nothing is recorded or forwarded.
     */
    override fun invoke(state: DetectionState) {
        // Intentionally empty - no operation needed
    }
}
