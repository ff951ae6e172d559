/*
 * Shared helpers, including a component factory that delegates creation to the messaging component
 * found among the registrar's components. There is linear interpolation, which the fling table
 * calls for its distance. The rest are hash and StringBuilder steps, a localised lowercase and a
 * format helper. A string resource is loaded inside a replace group, and composer groups are
 * closed through endGroup.
 */
package app.animation

import android.content.SharedPreferences
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.resources.AppUtils
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingRegistrar
import com.mparticle.kits.KitIntegration
import java.util.Locale

/**
 * Component factory that hands creation to [FirebaseMessagingRegistrar].
 */
class MiscUtils : ComponentFactory<Any?> {
    /**
     * Builds the registrar's component list on each call and uses the first whose provided
     * interfaces include the unqualified FirebaseMessaging type. If none matches, first throws
     * NoSuchElementException.
     */
    override fun create(container: ComponentContainer): Any? =
        FirebaseMessagingRegistrar().components
            .first { Qualified.unqualified(FirebaseMessaging::class.java) in it.providedInterfaces }
            .factory.create(container)
}

/**
 * Linear interpolation: the value at [x] of the line through ([x0], [y0]) with the given [slope].
 */
fun lerp(x: Float, x0: Float, slope: Float, y0: Float) =
    (x - x0) * slope + y0

/**
 * Combines a [TextStyle]'s hash code into a running hash.
 */
fun hashTextStyle(type: TextStyle, current: Int, prime: Int) = (type.hashCode() + current) * prime

/**
 * As in applyPaddingModifiers, the Spacer is emitted here while the returned modifier is only
 * built.
 */
@Composable
fun applyPaddingPair(
    base: Modifier.Companion,
    first: Float,
    other: Modifier.Companion,
    second: Float
): Modifier {
    Spacer(base.height(first.dp))
    return other.fillMaxWidth(second)
}

@Composable
fun loadStringResource(
    composer: Composer,
    key: Int,
    id: Int,
    flag: Boolean
): String {
    // The resource lookup runs inside a replace group keyed by key. flag goes to endGroup, so a
    // true value would end a node instead of this replace group.
    composer.startReplaceGroup(key)
    val text = AppUtils.getString2(id)
    endGroup(composer, flag)
    return text
}

/**
 * e.message can be null, and StringBuilder then appends the text "null".
 */
inline fun appendIntegrationError(kit: KitIntegration, sb: StringBuilder, mid: String, e: Exception): String =
    sb.append(kit.name).append(mid).append(e.message).toString()

inline fun appendIntAndString(sb: StringBuilder, value: Int, str: String): String = sb.append(value).append(str).toString()

@Suppress("NOTHING_TO_INLINE")
inline fun appendBoolAndString(sb: StringBuilder, value: Boolean, str: String): String = sb.append(value).append(str).toString()

inline fun toLowerLocalized(locale: Locale, localeName: String, text: String, target: Locale, resultName: String): String =
    text.lowercase(target)

@Suppress("NOTHING_TO_INLINE")
inline fun formatArgs(arr: Array<Any?>, limit: Int, mid: String, suffix: String): String =
    String.format(mid, *arr.copyOf(limit))

@Suppress("NOTHING_TO_INLINE")
inline fun SharedPreferences.putStringPreference(key: String, value: String) =
    this.edit().putString(key, value).apply()

/**
 * Ends four groups in the given order, each as a node or replace group per its flag. Unlike
 * updateFlagsAndEndScope, it leaves the enclosing restart group open.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun updateFlags(composer: Composer, changed: Boolean, target: Boolean, countFlag: Boolean, defaultsFlag: Boolean) {
    endGroup(composer, changed)
    endGroup(composer, target)
    endGroup(composer, countFlag)
    endGroup(composer, defaultsFlag)
}
