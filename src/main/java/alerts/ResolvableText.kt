package alerts

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Sealed type for text that may require string resource resolution at composition time.
 */
sealed class ResolvableText {
    /** Pre-resolved literal text (no resource lookup needed). */
    data class StringValue(val str: String) : ResolvableText()

    /** String resource requiring format args at composition time. */
    class Formatted(val resId: Int, vararg val args: Any) : ResolvableText()

    /** Empty / no text needed. */
    object Empty : ResolvableText()

    /** Resolve to plain text. Must be called from a Composable context. */
    @Composable
    fun resolve(): String = when (this) {
        is StringValue -> str
        is Formatted -> stringResource(resId, *args)
        /**
         * Empty resolves to "" rather than null. The when has no else branch, so a new subtype
         * must be handled here.
         */
        Empty -> ""
    }
}
