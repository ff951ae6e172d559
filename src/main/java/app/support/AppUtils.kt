/*
 * Gathers independent static helpers in the companion object for Compose, Android cursors and
 * matrices, input methods, call-log labels and analytics events. The helpers keep no state between
 * calls. Two calls depend on others here: getColumnIndexOrThrow builds on findColumnIndex, and the
 * two matrix helpers convert between the same 16-float column-major layout and Android's 3x3
 * row-major values. The class itself implements two single-method interfaces: one returns a fresh
 * TreeMap and the other passes a Throwable back.
 */
package app.support

import android.content.Context
import android.database.Cursor
import android.graphics.Matrix
import android.view.inputmethod.ExtractedText
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.modifier.ModifierLocal
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.datastore.preferences.protobuf.ByteString
import androidx.lifecycle.CloseableCoroutineScope
import androidx.lifecycle.ViewModel
import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import app.firmware2.CyriMexDetector
import app.modifier.local.ModifierLocalValue
import app.network.history.CallLogStatus
import com.att.mobilesecurity.R
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaSpamScore
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaSpamType
import analytics.events.AlertState
import analytics.events.AlertType
import analytics.events.FeatureType
import analytics.events.KpiEventData
import analytics.events.ThreatAnalytics
import f11.o_2
import reflect.instantiate.n_2
import java.nio.ByteBuffer
import java.util.TreeMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import app.rx.functions.g_2

class AppUtils() : g_2<Any>, n_2<Any?, Any?> {

    /**
     * The Int argument is ignored; this builds the same instance as the no-argument constructor.
     */
    constructor(unused: Int) : this()

    /**
     * Each call returns a new empty TreeMap, so callers never share a map; keys are ordered
     * naturally.
     */
    override fun a(): Any {
        return TreeMap<Any?, Any?>()
    }

    /**
     * A non-Throwable argument fails the cast with ClassCastException before o_2.f.c() runs;
     * otherwise the same object is returned.
     */
    override fun call(obj: Any?): Any? {
        val throwable = obj as Throwable
        o_2.f.c()
        return throwable
    }

    companion object {

        @JvmField
        var sharedHolder: CyriMexDetector? = null

        @JvmStatic
        fun Modifier.withoutShape(): Modifier {
            // With no shape given, graphicsLayer keeps its default rectangle, so content is
            // clipped to the layer bounds.
            return graphicsLayer(
                clip = true
            )
        }

        @JvmStatic
        fun Modifier.applyShape(shape: Shape): Modifier {
            return graphicsLayer(
                shape = shape,
                clip = true
            )
        }

        @Composable
        @JvmStatic
        fun stringResource(@StringRes resId: Int): String {
            // Reading the configuration re-resolves the string when it changes
            LocalConfiguration.current
            val context: Context = LocalContext.current
            return context.resources.getString(resId)
        }

        @JvmStatic
        fun borderStroke(width: Dp, color: Color): BorderStroke {
            // The color is wrapped in a SolidColor brush because BorderStroke takes a brush.
            return BorderStroke(width, SolidColor(color))
        }

        @JvmStatic
        fun spamStatusText(callLogStatus: CallLogStatus, context: Context): String {
            // Picks the first usable label in priority order: the location's display name, then
            // the report category text, then a generic spam string, otherwise an empty string;
            // blank names are skipped like missing ones.
            val locationInSpamLogDB = callLogStatus.callLogItem?.location
            val locationIfAvailable = locationInSpamLogDB?.displayName?.takeIf { it.isNotBlank() }
            if (locationIfAvailable != null) {
                return locationIfAvailable
            }
            val reportCategory = callLogStatus.reportCategory
            val reportCategoryIfAvailable = reportCategory?.name?.text?.takeIf { it.isNotBlank() }
            if (reportCategoryIfAvailable != null) {
                return reportCategoryIfAvailable
            }
            val spamScore = callLogStatus.callLogItem?.reputation?.spamScore
            // The generic label needs both a MEDIUM or HIGH score and a NUISANCE, MIXED or
            // UNCERTAIN type; for example a HIGH score with any other type falls through to the
            // empty string.
            if (spamScore == HiyaSpamScore.MEDIUM || spamScore == HiyaSpamScore.HIGH) {
                val spamType = callLogStatus.callLogItem?.reputation?.spamType
                if (spamType == HiyaSpamType.NUISANCE
                    || spamType == HiyaSpamType.MIXED
                    || spamType == HiyaSpamType.UNCERTAIN
                ) {
                    return context.getString(R.string.call_status_general_spam) // General Spam
                }
            }
            return ""
        }

        @JvmStatic
        fun createUnitState(): MutableState<Unit> {
            // neverEqualPolicy makes every write of Unit count as a change, so writing the state
            // again still invalidates its readers even though Unit always equals Unit.
            return mutableStateOf(Unit, neverEqualPolicy())
        }

        @JvmStatic
        fun escapeBytes(input: ByteString): String {
            // Output length is at least the input size, since each byte emits one to four
            // characters.
            val builder = StringBuilder(input.size())
            for (i in 0 until input.size()) {
                val b = input.byteAt(i)

                // Java does not recognize \a or \v, apparently.
                when (b.toInt()) {
                    0x07 -> builder.append("\\a")
                    '\b'.code -> builder.append("\\b")
                    '\t'.code -> builder.append("\\t")
                    '\n'.code -> builder.append("\\n")
                    0x0b -> builder.append("\\v")
                    '\u000c'.code -> builder.append("\\f")
                    '\r'.code -> builder.append("\\r")
                    '\''.code -> builder.append("\\\'")
                    '\"'.code -> builder.append("\\\"")
                    '\\'.code -> builder.append("\\\\")
                    else -> {
                        // Byte is signed, so bytes 0x80 and above are negative here and take the
                        // octal branch.
                        if (b >= 0x20 && b < 0x7f) {
                            builder.append( b.toChar())
                        } else {
                            builder.append('\\')
                            // Emits three octal digits from the low eight bits: byte 0x01 becomes
                            // \001 and byte 0xFF (-1) becomes \377, since ushr 6 and 0x3 gives 3
                            // and the other two digits give 7.
                            builder.append(('0' + ((b.toInt() ushr 6) and 0x3)).toChar())
                            builder.append(('0' + ((b.toInt() ushr 3) and 0x7)).toChar())
                            builder.append(('0' + ((b.toInt() ushr 0) and 0x7)).toChar())
                        }
                    }
                }
            }
            return builder.toString()
        }

        @JvmStatic
        fun <T> List<T>.joinToString(
            separator: CharSequence = ", ",
            prefix: CharSequence = "",
            postfix: CharSequence = "",
            limit: Int = -1,
            truncated: CharSequence = "...",
            transform: ((T) -> CharSequence)? = null,
        ): String {
            // Matches the standard joinToString behavior: the separator is written before the
            // limit check, so [a, b, c] with limit 2 yields "a, b, ...".
            val buffer = StringBuilder()
            buffer.append(prefix)
            var count = 0
            for (index in 0 until size) {
                val element = get(index)
                if (++count > 1) buffer.append(separator)
                if (limit >= 0 && count > limit) break
                when {
                    transform != null -> buffer.append(transform(element))
                    // A null element matches CharSequence? and is appended as the text "null".
                    element is CharSequence? -> buffer.append(element)
                    element is Char -> buffer.append(element)
                    else -> buffer.append(element.toString())
                }
            }
            if (limit >= 0 && count > limit) buffer.append(truncated)
            buffer.append(postfix)
            return buffer.toString()
        }

        @JvmStatic
        fun Cursor.findColumnIndex(column: String): Int {
            // getColumnIndex returns -1 when the name is absent, which the sign checks below rely
            // on.
            var index = getColumnIndex(column)
            if (index >= 0) {
                return index
            }

            // Retry with the column name wrapped in backticks
            index = getColumnIndex("`$column`")
            // Returns -1 only when neither the plain nor the backticked name is found.
            if (index < 0) {
                return -1
            }
            return index
        }

        @JvmStatic
        fun Cursor.getColumnIndexOrThrow(column: String): Int {
            val index = findColumnIndex(column)
            if (index >= 0) {
                return index
            }
            var names = "unknown"
            try {
                val columnNames = this.columnNames
                // Builds a comma-separated list of the cursor's column names for the exception
                // message.
                names = columnNames.joinToString()
            } catch (e: Exception) {
                // Keep the placeholder when the column names can't be read
            }
            throw IllegalArgumentException("column '$column' does not exist. Available columns: $names")
        }

        @JvmStatic
        fun ViewModel.getViewModelScope(): CoroutineScope {
            // Reads the tag map under its own lock so the lookup does not race with writes to the
            // same map.
            val tags = mBagOfTags
            val tag = if (tags == null) {
                null
            } else {
                synchronized(tags) {
                    tags["androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY"]
                }
            } as CoroutineScope?
            if (tag != null) {
                return tag
            }
            // SupervisorJob keeps one failing child from cancelling its siblings, and
            // Dispatchers.Main.immediate runs work at once when already on the main thread; the
            // scope is stored under the same key so later calls find it.
            return setTagIfAbsent("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY", CloseableCoroutineScope(SupervisorJob() + Dispatchers.Main.immediate))
        }

        @JvmStatic
        fun <T: Any> Pair<out ModifierLocal<T>, T>.toModifierLocalEntry(): ModifierLocalValue<T> = ModifierLocalValue(first).apply { writeValue(first, second) }

        @JvmStatic
        fun buildNavOptions(optionsBuilder: NavOptionsBuilder.() -> Unit): NavOptions {
            val builder = NavOptionsBuilder().apply(optionsBuilder)
            return builder.build()
        }

        @JvmStatic
        fun matrixToFloat4x4(af: FloatArray, matrix: Matrix) {
            // af must hold at least 16 floats; all nine 3x3 values are read into locals first
            // because the writes below reuse the same slots.
            matrix.getValues(af)
            val scaleX = af[0]
            val skewX = af[1]
            val transX = af[2]
            val skewY = af[3]
            val scaleY = af[4]
            val transY = af[5]
            val persp0 = af[6]
            val persp1 = af[7]
            val persp2 = af[8]
            // Writes a column-major 4x4: columns 0 and 1 carry scale, skew and perspective, column
            // 2 is the unit z axis, and column 3 holds translation; for example a translation of
            // (5, 7) ends up in af[12] and af[13].
            af[0] = scaleX
            af[1] = skewY
            af[2] = 0f
            af[3] = persp0
            af[4] = skewX
            af[5] = scaleY
            af[6] = 0f
            af[7] = persp1
            af[8] = 0f
            af[9] = 0f
            af[10] = 1f
            af[11] = 0f
            af[12] = transX
            af[13] = transY
            af[14] = 0f
            af[15] = persp2
        }

        @JvmStatic
        fun applyAffineMatrix(matrix: FloatArray, nativeMatrix: Matrix) {
            // Only matrices whose z row and column are identity can map onto Android's 3x3 matrix;
            // any other value throws IllegalArgumentException.
            require(matrix[2] == 0f && matrix[6] == 0f && matrix[10] == 1f && matrix[14] == 0f && matrix[8] == 0f && matrix[9] == 0f && matrix[11] == 0f) { "Android does not support arbitrary transforms" }
            // Values are saved before the first nine slots are overwritten, so they can be put
            // back afterwards.
            val a = matrix[0]
            val d = matrix[1]
            val m2 = matrix[2]
            val g = matrix[3]
            val b = matrix[4]
            val e = matrix[5]
            val m6 = matrix[6]
            val h = matrix[7]
            val m8 = matrix[8]
            val tx = matrix[12]
            val ty = matrix[13]
            val tz = matrix[15]
            // The first nine slots temporarily hold the 3x3 values
            matrix[0] = a
            matrix[1] = b
            matrix[2] = tx
            matrix[3] = d
            matrix[4] = e
            matrix[5] = ty
            matrix[6] = g
            matrix[7] = h
            matrix[8] = tz
            nativeMatrix.setValues(matrix)
            // Restores the original first nine entries so the caller's array leaves this call
            // unchanged.
            matrix[0] = a
            matrix[1] = d
            matrix[2] = m2
            matrix[3] = g
            matrix[4] = b
            matrix[5] = e
            matrix[6] = m6
            matrix[7] = h
            matrix[8] = m8
        }

        @JvmStatic
        fun stripScheme(host: String?): String {
            // A null host yields an empty string.
            host ?: return ""
            val schemeIndex = host.indexOf("://")
            return if (schemeIndex > -1) host.substring(schemeIndex + 3) else host
        }

        @JvmStatic
        fun TextFieldValue.toExtractedText() = ExtractedText().also {
            it.text = this.text
            it.startOffset = 0
            it.partialEndOffset = this.text.length
            // A partialStartOffset of -1 tells the input method that the whole text is reported,
            // not a changed range.
            it.partialStartOffset = -1
            it.selectionStart = selection.start
            it.selectionEnd = selection.end
            it.flags = if ('\n' !in text) ExtractedText.FLAG_SINGLE_LINE else 0
        }

        @JvmStatic
        fun createIdentityAnalytics(action: String, status: Boolean, breachLastTime: String, kpiEventIdentityThreat: ThreatAnalytics): Unit {
            // status true marks a failure and reports code 404; false reports 200.
            val headersInfo = if (status) 404 else 200

            // On failure the response message is the literal text "null"; on success it names the
            // action, or is empty for an unrecognised action.
            val identityMetadata =
                if (status) "null"
                else if(action == AlertState.VIEWED.value) "Identity Threat details viewed"
                else if(action == AlertState.DISMISSED.value) "Identity Threat has been dismissed"
                else if(action == AlertState.RESOLVED.value) "Identity Threat has been resolved"
                else ""

            // Mirrors the message logic: on success the error is the literal text "null", on
            // failure it names the action or is empty.
            val identityError =
                if (status) {
                    if(action == AlertState.VIEWED.value) "Error in viewing Identity threat details" else if(action == AlertState.DISMISSED.value) "Error in dismissing Identity threat details" else if(action == AlertState.RESOLVED.value) "Error in resolving Identity threat details" else ""
                }
                else "null"

            val categoryOfThreat = FeatureType.IDENTITY.value
            val threatAlert = AlertType.IDENTITY_FOUND_ON_DARK_WEB.value
            val createKpiContains = KpiEventData(
                action = action,
                responseCode = headersInfo.toString(),
                responseMessage = identityMetadata,
                errorMessage = identityError
            )
            val threatProperties = hashMapOf("threat_category" to categoryOfThreat, "threat_alert" to threatAlert).apply {
                // The same breach time is recorded under both the detection and published keys.
                put("threat_detection.datetime", breachLastTime)
                put("published_date", breachLastTime)
            }
            val thisIdenTrack = createKpiContains.toMap()

            // Map addition lets the KPI entries override threat properties on a key clash before
            // the event is sent.
            kpiEventIdentityThreat.tracker.track("Threat Alert", threatProperties + thisIdenTrack)
        }
    }
}
