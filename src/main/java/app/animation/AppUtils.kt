/*
 * Small top-level helpers. They include running-hash steps that fold a value's hashCode into an
 * accumulator, and sums that add one varint size to three sizes already known. Others build
 * strings and maps, write preferences or run a database query. The composer helpers close groups
 * through endGroup, which ends either a node or a replace group depending on each Boolean flag.
 */
package app.animation

import android.content.SharedPreferences
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.crypto.tink.shaded.protobuf.CodedOutputStream
import com.peltara.shaded.slf4j.Logger
import java.util.Collections
import java.util.HashMap

/**
 * Float.hashCode is the float's bit pattern, so with current 5 and prime 31 the result is (5 +
 * bits) * 31. Int arithmetic wraps on overflow instead of failing.
 */
fun hashFloat(value: Float, current: Int, prime: Int) = (current + value.hashCode()) * prime

/**
 * Adds the varint byte count of base, read as unsigned 32 bits, to a, b and c. For base 300 that
 * count is 2, giving 2 + a + b + c.
 */
fun sumVarintSizes(base: Int, a: Int, b: Int, c: Int) = CodedOutputStream.computeUInt32SizeNoTag(base) +
    a + b + c

/**
 * Map.hashCode is the sum of its entries' hashes, so maps with equal contents give the same step
 * result whatever their insertion order.
 */
fun hashMap(value: Map<*, *>, current: Int, prime: Int) = (current + value.hashCode()) * prime

/**
 * Emits a Spacer of height first dp into the composition as a side effect. It then returns a
 * separate full-width modifier built from builder with fraction second, which is only built here
 * and not applied.
 */
@Composable
fun applyPaddingModifiers(base: Modifier.Companion, first: Float, builder: Modifier.Companion, second: Float): Modifier {
    Spacer(base.height(first.dp))
    return builder.fillMaxWidth(second)
}

inline fun testTagModifier(prefix: String, suffix: String, modifier: Modifier): Modifier =
    modifier.testTag(prefix + suffix)

@Suppress("NOTHING_TO_INLINE")
inline fun getLogger(clazz: Class<*>, @Suppress("UNUSED_PARAMETER") name: String): Logger =
    com.peltara.shaded.slf4j.LoggerFactory.getLogger(clazz.name)

/**
 * The builder is returned unfinished so callers can keep appending: ("id=", 7, ";") holds "id=7;".
 */
inline fun buildStringWithInt(base: String, value: Int, suffix: String): StringBuilder =
    StringBuilder(base).append(value).append(suffix)

inline fun concatThree(a: String, b: String, c: String): StringBuilder =
    StringBuilder(a).append(b).append(c)

/**
 * When key1 equals key2 the second put overwrites the first, leaving one entry holding value2.
 */
inline fun mapOfPairs(key1: String, value1: String, key2: String, value2: String): HashMap<String, String> =
    HashMap<String, String>().apply {
        put(key1, value1)
        put(key2, value2)
    }

/**
 * Copies value into a new HashMap first, so later changes to the argument do not show through the
 * returned view. Writes through the view throw UnsupportedOperationException.
 */
inline fun unmodifiableCopy(value: HashMap<Any?, Any?>): Map<Any?, Any?> =
    Collections.unmodifiableMap(HashMap<Any?, Any?>(value))

inline fun updateFlagsAndEndScope(
    composer: Composer,
    first: Boolean,
    second: Boolean,
    third: Boolean,
    fourth: Boolean
): ScopeUpdateScope? {
    // The four ends must mirror, innermost first, the groups opened earlier, or the composer's
    // group stack is unbalanced. The restart group is closed last.
    endGroup(composer, first)
    endGroup(composer, second)
    endGroup(composer, third)
    endGroup(composer, fourth)
    return composer.endRestartGroup()
}

/**
 * Ends the composer's current group: a layout node's when node is set, else a replace group.
 */
fun endGroup(composer: Composer, node: Boolean) {
    // The flag must match how the group was started, since a node and a replace group are ended by
    // different calls.
    if (node) composer.endNode() else composer.endReplaceGroup()
}

inline fun appendColor(value: Long, sb: StringBuilder, label: String) {
    // value is read as the packed unsigned 64-bit form Color wraps, and Color's own toString text
    // is appended before label.
    sb.append(Color(value.toULong()).toString())
    sb.append(label)
}

/**
 * apply() writes to disk asynchronously and returns nothing, so a failed write is not reported
 * here.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun SharedPreferences.putLongPreference(key: String, value: Long) =
    this.edit().putLong(key, value).apply()

inline fun appendClassName(clazz: Class<*>, sb: StringBuilder, key: String) {
    sb.append(clazz.name)
    sb.append(key)
}

/**
 * The query's rows are discarded as soon as the cursor closes. The Boolean returned tells whether
 * the database is inside a transaction, not how the query went.
 */
inline fun closeAndIsOpen(db: SupportSQLiteDatabase, sql: String): Boolean {
    db.query(sql).close()
    return db.inTransaction()
}

/**
 * Same sum as sumVarintSizes, but using com.google.protobuf's CodedOutputStream instead of the
 * copy under Tink's shaded package.
 */
inline fun sumProtoVarintSizes(base: Int, a: Int, b: Int, c: Int) =
    com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(base) + a + b + c
