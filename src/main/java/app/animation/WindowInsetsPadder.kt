/*
 * Insets listener that sets a view's top and bottom padding to the system bar insets, keeping its
 * left and right padding. It reports the insets as consumed, and refresh does nothing. The
 * companion holds static helpers for hashing, a theme colour, string building, running composable
 * content before or around group calls, and a compare-and-set on a state flow.
 */
package app.animation

import android.view.View
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.graphics.Color
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.network.result.Refreshable
import java.time.Instant
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Pads a view at top and bottom by its system bar insets and consumes the insets.
 * Also holds small shared helpers.
 */
class WindowInsetsPadder :
    Refreshable,
    OnApplyWindowInsetsListener
{
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat
    {
        // 7 = status bars | navigation bars | caption bar
        val systemBarInsets = insets.getInsets(7)
        // Padding is replaced, not added, so repeated inset dispatches do not pile up; any earlier
        // top or bottom padding is overwritten.
        view.setPadding(view.paddingLeft, systemBarInsets.top, view.paddingRight, systemBarInsets.bottom)
        // Returning CONSUMED keeps these insets from reaching the view's children.
        return WindowInsetsCompat.CONSUMED
    }

    override fun refresh() {}

    companion object {
        /**
         * Instants equal by value have equal hash codes, so they contribute the same step.
         */
        @JvmStatic
        fun hashInstant(instant: Instant, current: Int, prime: Int): Int = (instant.hashCode() + current) * prime

        @JvmStatic
        @Composable
        fun themeColorValue(theme: MaterialTheme): Color = theme.colorScheme.surface

        /**
         * capacity only presizes the builder; text is appended in full even when it is longer.
         */
        @JvmStatic
        fun buildWithCapacity(capacity: Int, text: String, resultName: String): String =
            StringBuilder(capacity).append(text).toString()

        @JvmStatic
        fun appendLongAndChar(sb: StringBuilder, value: Long, suffix: Char): String {
            sb.append(value)
            sb.append(suffix)
            return sb.toString()
        }

        /**
         * content runs before the replace group keyed by key starts.
         */
        @JvmStatic
        fun invokeContent(value: Int, content: ComposableLambda, scope: SkippableUpdater<*>, composer: Composer, key: Int) {
            content.invoke(scope, composer, value)
            composer.startReplaceGroup(key)
        }

        @JvmStatic
        fun invokeAndUpdateFlags(
            value: Int,
            function: (Any?, Any?) -> Any?,
            composer: Composer,
            first: Boolean,
            second: Boolean
        ) {
            // function receives composer and value as untyped arguments and its result is dropped.
            // The two groups end only after it has run.
            function.invoke(composer, value)
            endGroup(composer, first)
            endGroup(composer, second)
        }

        @JvmStatic
        fun compareAndSetFlag(flag: Boolean?, update: Boolean, state: MutableStateFlow<Any?>, expected: Any?): Boolean {
            // Fails on a null flag.
            flag!!
            // compareAndSet compares by equals and stores update only when the current value
            // equals expected, returning whether it did.
            return state.compareAndSet(expected, update)
        }
    }
}
