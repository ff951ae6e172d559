package app.animation

import android.content.SharedPreferences
import androidx.compose.foundation.layout.v0_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.l2_2
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.crypto.tink.shaded.protobuf.CodedOutputStream
import com.peltara.shaded.slf4j.Logger
import java.util.Collections
import java.util.HashMap

/**
 * Float.hashCode is bit-based, so 0.0f and -0.0f hash differently.
 */
fun hashFloat(value: Float, current: Int, prime: Int) = (current + value.hashCode()) * prime

fun sumVarintSizes(base: Int, a: Int, b: Int, c: Int) = CodedOutputStream.v(base) +
    a + b + c

/**
 * Map.hashCode sums entry hashes, so entry order doesn't matter.
 */
fun hashMap(value: Map<*, *>, current: Int, prime: Int) = (current + value.hashCode()) * prime

/**
 * The returned modifier depends only on builder and second. base and first only feed the composer
 * call.
 */
inline fun applyPaddingModifiers(base: Modifier.a_2, first: Float, composer: Composer, builder: Modifier.a_2, second: Float): Modifier {
    g0.o0_2.a(v0_2.e(base, first), composer)
    return v0_2.d(builder, second)
}

inline fun testTagModifier(prefix: String, suffix: String, modifier: Modifier): Modifier =
    l2_2.a(modifier, prefix + suffix)

@Suppress("NOTHING_TO_INLINE")
inline fun getLogger(clazz: Class<*>, @Suppress("UNUSED_PARAMETER") name: String): Logger =
    com.peltara.shaded.slf4j.LoggerFactory.getLogger(clazz.name)

inline fun buildStringWithInt(base: String, value: Int, suffix: String): StringBuilder =
    StringBuilder(base).append(value).append(suffix)

inline fun concatThree(a: String, b: String, c: String): StringBuilder =
    StringBuilder(a).append(b).append(c)

/**
 * If key1 equals key2, value2 wins and the map holds one entry.
 */
inline fun mapOfPairs(key1: String, value1: String, key2: String, value2: String): HashMap<String, String> =
    HashMap<String, String>().apply {
        put(key1, value1)
        put(key2, value2)
    }

/**
 * Copies first, so later changes to value don't show. Writes to the result throw
 * UnsupportedOperationException.
 */
inline fun unmodifiableCopy(value: HashMap<Any?, Any?>): Map<Any?, Any?> =
    Collections.unmodifiableMap(HashMap<Any?, Any?>(value))

inline fun updateFlagsAndEndScope(
    composer: androidx.compose.runtime.a_2,
    first: Boolean,
    second: Boolean,
    third: Boolean,
    fourth: Boolean
): u0.o1_2 {
    composer.Y(first)
    composer.Y(second)
    composer.Y(third)
    composer.Y(fourth)
    return composer.c0()
}

inline fun appendColor(value: Long, sb: StringBuilder, label: String) {
    sb.append(Color.i(value))
    sb.append(label)
}

/**
 * apply() updates memory at once and writes to disk in the background, reporting no failure.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun SharedPreferences.putLongPreference(key: String, value: Long) =
    this.edit().putLong(key, value).apply()

inline fun appendClassName(clazz: Class<*>, sb: StringBuilder, key: String) {
    sb.append(clazz.name)
    sb.append(key)
}

inline fun closeAndIsOpen(db: SupportSQLiteDatabase, sql: String): Boolean {
    app.navigation.V0(sql).close()
    return db.e1()
}

/**
 * Same sum as sumVarintSizes, but it uses the unshaded protobuf class.
 */
inline fun sumProtoVarintSizes(base: Int, a: Int, b: Int, c: Int) =
    com.google.protobuf.CodedOutputStream.v(base) + a + b + c
