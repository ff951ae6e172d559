package app.ui2

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals

/**
 * Carries the snackbar fields that SnackbarContent draws: the plain message, or a message resource
 * with an optional format argument, and an optional icon. No action label is shown.
 */
class ErrorSnackbarData(
    override val message: String,
    val iconRes: Int?,
    val messageArg: Any?,
    val messageRes: Int?,
    override val withDismissAction: Boolean,
    override val duration: SnackbarDuration,
) : SnackbarVisuals {
    override val actionLabel: String? get() = null
}
