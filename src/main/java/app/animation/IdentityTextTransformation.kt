/*
 * Assorted helpers: a visual transformation that leaves text unchanged and small Int and
 * StringBuilder helpers. Others look up theme colours, build test-tagged modifier chains, write a
 * preference and close composer groups in a fixed order. The last registers a Koin single-instance
 * factory.
 */
package app.animation

import android.content.SharedPreferences
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.navigation.NavBackStackEntry
import app.ui2.cardHorizontalPadding
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module

/**
 * An implementation of [VisualTransformation] which presents the text as-is to the user.
 */
class IdentityTextTransformation: VisualTransformation {
    /**
     * OffsetMapping.Identity maps each cursor offset to itself, which holds because the shown text
     * is the input text unchanged.
     */
    override fun filter(text: AnnotatedString): TransformedText {
        return TransformedText(text, OffsetMapping.Identity)
    }
}

/**
 * Evaluated left to right with truncating division: (7, 3, 2, 1) gives 21 / 2 = 10, plus 1 = 11. A
 * b of zero throws ArithmeticException.
 */
inline fun scaleValue(base: Int, a: Int, b: Int, c: Int): Int = base * a / b + c

// A null receiver counts as the text "null".
inline fun String?.lengthPlus(base: Int): Int = toString().length + base

/**
 * colorScheme is read from the composition, so callers recompose when the theme's primary colour
 * changes.
 */
@Composable
fun themeColorLong(type: MaterialTheme): Color =
    type.colorScheme.primary

/**
 * tag is the defaults mask of the padding call: the end inset keeps its default.
 */
@Suppress("NOTHING_TO_INLINE", "UNUSED_PARAMETER")
inline fun applyTaggedPadding(base: Modifier.Companion, first: Float, second: Float, tag: Int, str: String): Modifier =
    base.fillMaxWidth(first).cardHorizontalPadding(second.dp).testTag(str)

/**
 * The tag is str followed directly by id, with no separator.
 */
inline fun addTagModifier(str: String, id: String, modifier: Modifier.Companion): Modifier = modifier.testTag("$str$id")

/**
 * This and the two helpers after it return the builder's whole contents after appending, not only
 * the newly appended part.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun appendObjectAndChar(sb: StringBuilder, value: Any?, suffix: Char): String = sb.append(value).append(suffix).toString()

inline fun appendStringAndChar(sb: StringBuilder, str: String, suffix: Char): String = sb.append(str).append(suffix).toString()

@Suppress("NOTHING_TO_INLINE")
inline fun appendBoolAndChar(sb: StringBuilder, value: Boolean, suffix: Char): String = sb.append(value).append(suffix).toString()

@Suppress("NOTHING_TO_INLINE")
inline fun SharedPreferences.putBooleanPreference(key: String, value: Boolean) =
    this.edit().putBoolean(key, value).apply()

/**
 * The calls run in a fixed order: two replace groups, the node, then two replace groups end.
 */
fun endComposerGroups(composer: Composer) {
    composer.endReplaceGroup()
    composer.endReplaceGroup()
    // endNode sits between the two pairs, so the node being closed encloses the first two replace
    // groups and lies inside the last two.
    composer.endNode()
    composer.endReplaceGroup()
    composer.endReplaceGroup()
}

@OptIn(KoinInternalApi::class)
fun <T> registerFactory(definition: BeanDefinition<T>, module: Module) {
    // SingleInstanceFactory makes the module hand out one shared instance. Only the definition's
    // primary type is indexed here, so lookups by secondary types do not find it through this
    // call.
    module.indexPrimaryType(SingleInstanceFactory(definition))
}

fun validateNavArgs(index: Number, scope: AnimatedContentScope, scopeName: String, entry: NavBackStackEntry, entryName: String) {
    index.toInt()
}
