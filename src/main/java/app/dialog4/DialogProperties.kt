package app.dialog4

import androidx.compose.ui.window.SecureFlagPolicy

/**
 * Properties used to customize the behavior of a dialog.
 *
 * @property dismissOnBackPress whether the dialog can be dismissed by pressing the back button.
 * @property dismissOnClickOutside whether the dialog can be dismissed by clicking outside the
 * dialog's bounds.
 * @property securePolicy Policy for setting the secure flag on the dialog's window.
 * @property usePlatformDefaultWidth whether the dialog uses the platform's default width.
 * @property decorFitsSystemWindows fits the compose content into visible screen bounds without
 * overlapping system bars. Default value is `true`.
 */
class DialogProperties(
    val dismissOnBackPress: Boolean = true,
    val dismissOnClickOutside: Boolean = true,
    val securePolicy: SecureFlagPolicy = SecureFlagPolicy.Inherit,
    val usePlatformDefaultWidth: Boolean = true,
    val decorFitsSystemWindows: Boolean = true,
) {
    /**
     * Keeps three-argument callers working; both newer flags are set to true, matching the primary
     * defaults.
     */
    constructor(
        dismissOnBackPress: Boolean = true,
        dismissOnClickOutside: Boolean = true,
        securePolicy: SecureFlagPolicy = SecureFlagPolicy.Inherit,
    ) : this(dismissOnBackPress, dismissOnClickOutside, securePolicy, true, true)

    /**
     * Equality compares all five properties. Any property added here must also be added to
     * hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DialogProperties) return false

        if (dismissOnBackPress != other.dismissOnBackPress) return false
        if (dismissOnClickOutside != other.dismissOnClickOutside) return false
        if (securePolicy != other.securePolicy) return false
        if (usePlatformDefaultWidth != other.usePlatformDefaultWidth) return false
        if (decorFitsSystemWindows != other.decorFitsSystemWindows) return false

        return true
    }

    /**
     * Folds each property in with the usual 31 multiplier, so order matters. It must cover the
     * same properties as equals, or equal objects could hash differently.
     */
    override fun hashCode(): Int {
        var result = dismissOnBackPress.hashCode()
        result = 31 * result + dismissOnClickOutside.hashCode()
        result = 31 * result + securePolicy.hashCode()
        result = 31 * result + usePlatformDefaultWidth.hashCode()
        result = 31 * result + decorFitsSystemWindows.hashCode()
        return result
    }
}
