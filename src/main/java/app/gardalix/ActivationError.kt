package app.gardalix

/**
 * Why activating the SDK failed, as the core maps it to its public init errors.
 */
sealed class ActivationError {
    data object ActivationDenied : ActivationError()
    data object InvalidConfiguration : ActivationError()
    data class Failed(val message: String) : ActivationError()
    data object Interrupted : ActivationError()
}
