package app.animation

import android.content.SharedPreferences
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.v0_2
import androidx.compose.material3.t4_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.l2_2
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.navigation.NavBackStackEntry
import app.ui2.cardHorizontalPadding
import org.koin.core.module.Module

/**
 * An implementation of [VisualTransformation] which presents the text as-is to the user.
 */
class IdentityTextTransformation: VisualTransformation {
    /**
     * OffsetMapping.Identity is valid only because text is returned unchanged.
     */
    override fun filter(text: AnnotatedString): TransformedText {
        return TransformedText(text, OffsetMapping.Identity)
    }
}

/**
 * Multiplies before dividing, so base * a can overflow. Division truncates: 7 * 3 / 2 + 1 = 11. b
 * = 0 throws ArithmeticException.
 */
inline fun scaleValue(base: Int, a: Int, b: Int, c: Int): Int = base * a / b + c

// A null receiver counts as the text "null".
inline fun String?.lengthPlus(base: Int): Int = toString().length + base

fun themeColorLong(type: t4_2, composer: androidx.compose.runtime.a_2): Long =
    t4_2.a(composer).b()

@Suppress("NOTHING_TO_INLINE")
inline fun applyTaggedPadding(base: Modifier.a_2, first: Float, second: Float, tag: Int, str: String): Modifier =
    l2_2.a(v0_2.d(base, first).cardHorizontalPadding(second, tag), str)

/**
 * The parts join with no separator, so "a"+"bc" and "ab"+"c" give the same tag.
 */
inline fun addTagModifier(str: String, id: String, modifier: Modifier.a_2): Modifier = l2_2.a(modifier, "$str$id")

@Suppress("NOTHING_TO_INLINE")
inline fun appendObjectAndChar(sb: StringBuilder, value: Any?, suffix: Char): String = sb.append(value).append(suffix).toString()

inline fun appendStringAndChar(sb: StringBuilder, str: String, suffix: Char): String = sb.append(str).append(suffix).toString()

@Suppress("NOTHING_TO_INLINE")
inline fun appendBoolAndChar(sb: StringBuilder, value: Boolean, suffix: Char): String = sb.append(value).append(suffix).toString()

/**
 * apply() writes asynchronously and reports no result.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun SharedPreferences.putBooleanPreference(key: String, value: Boolean) =
    this.edit().putBoolean(key, value).apply()

/**
 * The calls run in a fixed order: G twice, o once, then G twice.
 */
fun endComposerGroups(composer: Composer) {
    composer.G()
    composer.G()
    composer.o()
    composer.G()
    composer.G()
}

fun <T> registerFactory(definition: g01.a_2<T>, module: Module) {
    module.a(h01.a_2(definition))
}

fun validateNavArgs(index: Number, scope: AnimatedContentScope, scopeName: String, entry: NavBackStackEntry, entryName: String) {
    index.toInt()
}
