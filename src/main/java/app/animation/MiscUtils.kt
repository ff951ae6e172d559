package app.animation

import android.content.SharedPreferences
import androidx.compose.foundation.layout.v0_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.resources.AppUtils
import com.google.firebase.messaging.FirebaseMessagingRegistrar
import com.mparticle.kits.KitIntegration
import java.util.Locale

/**
 * Component factory that hands creation to [FirebaseMessagingRegistrar].
 */
class MiscUtils : nx.e_2 {
    override fun d(container: nx.r_2): Any? = FirebaseMessagingRegistrar.a(container)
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
 * The result depends only on other and second.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun applyPaddingPair(
    base: Modifier.a_2,
    first: Float,
    composer: androidx.compose.runtime.a_2,
    other: Modifier.a_2,
    second: Float
): Modifier {
    g0.o0_2.a(v0_2.e(base, first), composer)
    return v0_2.d(other, second)
}

/**
 * The resource is read between composer.t(key) and composer.Y(flag), and that order must hold.
 */
fun loadStringResource(
    composer: androidx.compose.runtime.a_2,
    key: Int,
    id: Int,
    resourceComposer: androidx.compose.runtime.a_2,
    flag: Boolean
): String {
    composer.t(key)
    val text = AppUtils.getString2(id, resourceComposer)
    composer.Y(flag)
    return text
}

/**
 * A null message is appended as "null". The caller's builder is changed.
 */
inline fun appendIntegrationError(kit: KitIntegration, sb: StringBuilder, mid: String, e: Exception): String =
    sb.append(kit.name).append(mid).append(e.message).toString()

inline fun appendIntAndString(sb: StringBuilder, value: Int, str: String): String = sb.append(value).append(str).toString()

@Suppress("NOTHING_TO_INLINE")
inline fun appendBoolAndString(sb: StringBuilder, value: Boolean, str: String): String = sb.append(value).append(str).toString()

/**
 * Only text and target affect the result, and lowercasing depends on the locale. Under Turkish,
 * "I" becomes dotless "ı".
 */
inline fun toLowerLocalized(locale: Locale, localeName: String, text: String, target: Locale, resultName: String): String =
    text.lowercase(target)

/**
 * copyOf(limit) truncates or pads with nulls, and padded slots print as "null". A negative limit
 * throws. Formatting uses the default locale.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun formatArgs(arr: Array<Any?>, limit: Int, mid: String, suffix: String): String =
    String.format(mid, *arr.copyOf(limit))

inline fun String.parseDocument(): xw0.u_2 = xw0.u_2(this).I()

@Suppress("NOTHING_TO_INLINE")
inline fun SharedPreferences.putStringPreference(key: String, value: String) =
    this.edit().putString(key, value).apply()

@Suppress("NOTHING_TO_INLINE")
inline fun updateFlags(composer: androidx.compose.runtime.a_2, changed: Boolean, target: Boolean, countFlag: Boolean, defaultsFlag: Boolean) {
    composer.Y(changed)
    composer.Y(target)
    composer.Y(countFlag)
    composer.Y(defaultsFlag)
}
