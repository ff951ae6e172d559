package app.animation

import android.view.View
import androidx.compose.material3.t4_2
import androidx.compose.runtime.Composer
import androidx.core.view.WindowInsetsCompat
import app.components.ComponentInitializer
import app.resources.AppUtils
import java.time.Instant
import java.util.HashMap

/**
 * Pads a view at top and bottom by its system bar insets and consumes the insets.
 * Also holds small shared helpers.
 */
class WindowInsetsPadder :
    ComponentInitializer,
    u3.t_2
{
    override fun b(insets: WindowInsetsCompat, view: View): WindowInsetsCompat
    {
        // 7 = status bars | navigation bars | caption bar
        val systemBarInsets = insets.f(7)
        // Top and bottom are replaced, not added to, so repeated dispatches don't pile up padding.
        // Left and right keep their values.
        view.setPadding(view.paddingLeft, systemBarInsets.b, view.paddingRight, systemBarInsets.d)
        return WindowInsetsCompat.b
    }

    override fun refresh() {}

    companion object {
        /**
         * The three values are summed before the call, and addend is added to its result. Int sums
         * wrap on overflow.
         */
        @JvmStatic
        fun combineSum(first: Int, second: Int, third: Int, combineWith: Int, addend: Int): Int =
            dy0.d_2.m(first + second + third, combineWith) + addend

        /**
         * One step of a running hash. Overflow wraps silently.
         */
        @JvmStatic
        fun hashInstant(instant: Instant, current: Int, prime: Int): Int = (instant.hashCode() + current) * prime

        @JvmStatic
        fun themeColorValue(theme: t4_2, composer: Composer): Long = t4_2.a(composer).z()

        /**
         * capacity only sizes the first buffer, and a negative one throws. The result equals text.
         */
        @JvmStatic
        fun buildWithCapacity(capacity: Int, text: String, resultName: String): String =
            StringBuilder(capacity).append(text).toString()

        /**
         * Appends to the caller's builder and returns its whole contents, not just the new part.
         */
        @JvmStatic
        fun appendLongAndChar(sb: StringBuilder, value: Long, suffix: Char): String {
            sb.append(value)
            sb.append(suffix)
            return sb.toString()
        }

        @JvmStatic
        fun singleEntryMap(type: Class<*>, entry: vx.a_2.a_3): HashMap<Class<*>, vx.a_2.a_3> {
            val map = HashMap<Class<*>, vx.a_2.a_3>()
            map[type] = entry
            return map
        }

        @JvmStatic
        fun checkValues(first: Int, second: Int, third: Int, fourth: Int, fifth: Int) {
            AppUtils.checkValue(first)
            AppUtils.checkValue(second)
            AppUtils.checkValue(third)
            AppUtils.checkValue(fourth)
            AppUtils.checkValue(fifth)
        }

        /**
         * content runs before composer.t(key).
         */
        @JvmStatic
        fun invokeContent(value: Int, content: c1.a_2, scope: u0.b2_2, composer: Composer, key: Int) {
            content.invoke(scope, composer, value)
            composer.t(key)
        }

        @JvmStatic
        fun invokeAndUpdateFlags(
            value: Int,
            function: (Any?, Any?) -> Any?,
            composer: androidx.compose.runtime.a_2,
            first: Boolean,
            second: Boolean
        ) {
            function.invoke(composer, value)
            composer.Y(first)
            composer.Y(second)
        }

        @JvmStatic
        fun compareAndSetFlag(flag: Boolean?, update: Boolean, state: vt0.m1_2, expected: Any?): Boolean {
            // Fails on a null flag.
            flag!!
            // Reached only for a non-null flag. Whether flag is true or false plays no part.
            return state.compareAndSet(expected, update)
        }
    }
}
