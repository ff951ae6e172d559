package alerts

import app.monitoring.items.UserInfoType
import app.util.ResourceProvider
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import com.att.mobilesecurity.R
import java.net.MalformedURLException
import java.net.URL
import java.util.Locale
import androidx.compose.foundation.layout.size

/**
 * Extracts the hostname from a URL string and formats it as a capitalized display label.
 * A leading "www" and the last host label are left out; an invalid URL gives an empty string.
 */
fun String.hostLabel(): String {
    // Only MalformedURLException is caught, so other exceptions from URL parsing still propagate.
    return try {
        val host = URL(this).host
        val parts: List<String> = host
            .split(".")
        // A single-label or empty host is returned as is, without capitalization.
        when {
            parts.size > 2 -> {
                val domainParts = if (parts.first().equals("www", ignoreCase = true))
                    parts.drop(1)
                else
                    parts
                domainParts.dropLast(1).joinToString(".")
                    .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
            }
            parts.size == 2 -> parts.first()
                .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
            else -> host
        }
    } catch (e: MalformedURLException) {
        ""
    }
}

/**
 * Builds an [AnnotatedString] in which the segments between <b> and </b> tags are styled bold.
 */
fun String.formatBoldSegments(): AnnotatedString = buildAnnotatedString {
    // Splitting on both tags makes segments alternate plain and bold. Example: "a <b>b</b> c"
    // gives ["a ", "b", " c"], and only index 1 is bold. Unbalanced or nested tags keep
    // alternating.
    this@formatBoldSegments.split("<b>", "</b>").forEachIndexed { index, segment ->
        val isBold = index % 2 != 0
        when {
            isBold -> withStyle(
                SpanStyle(
                    fontWeight = FontWeight.Bold,
                    color = Color.Unspecified
                )
            ) { append(segment) }
            else -> append(segment)
        }
    }
}

/**
 * Strips a leading "Step N: " prefix from [content] unless [setupCompleted] is set.
 */
@Composable
fun stripStepPrefix(content: String, setupCompleted: Boolean): String {
    // The anchor removes at most one prefix, and only at the very start. Example: "Step 2: Scan"
    // becomes "Scan".
    return if (!setupCompleted) Regex("^Step \\d+: ").replace(content, "") else content
}

/**
 * Formats the result of saving or deleting an identity item as a user-facing message.
 */
fun formatIdentityMessage(
    resourceManager: ResourceProvider,
    identityType: UserInfoType,
    isAdd: Boolean,
    failed: Boolean
): String {
    // Types not listed give an empty type name, and the message is still formatted with it.
    val typeString = when (identityType) {
        UserInfoType.SSN_NUMBER -> resourceManager.getString(R.string.ssn)
        UserInfoType.HEALTH_INSURANCE_NUMBER -> resourceManager.getString(R.string.health_insurance)
        UserInfoType.DRIVER_LICENSE -> resourceManager.getString(R.string.driver_license)
        UserInfoType.PASSPORT -> resourceManager.getString(R.string.passport)
        UserInfoType.EMAIL -> resourceManager.getString(R.string.email)
        else -> ""
    }
    // The four branches cover every isAdd and failed combination; the else is the failed delete.
    return when {
        isAdd && !failed -> resourceManager.getFormattedString(R.string.identity_saved, typeString)
        isAdd && failed -> resourceManager.getFormattedString(R.string.identity_save_failed, typeString)
        !isAdd && !failed -> resourceManager.getFormattedString(R.string.identity_deleted, typeString)
        else -> resourceManager.getFormattedString(R.string.identity_delete_failed, typeString)
    }
}

/**
 * Checks whether a value is set, i.e. is not the "NO_VALUE" placeholder.
 */
fun String.isValidValue(): Boolean = this != "NO_VALUE"

/**
 * Generates a 2-character uppercase abbreviation.
 *
 * For a URL the first host label is used, skipping a leading "www".
 * Otherwise a single word gives its first two characters and several words give the
 * initials of the words that are not stop words.
 */
fun String.abbreviation(): String {
    // Use the host label if this is a URL
    val domain: String? = try {
        val host = URL(this).host
        val hostParts = host.split(".")
        if (hostParts.size >= 2) {
            if (hostParts.first() == "www" && hostParts.size > 2) hostParts[1] else hostParts.first()
        } else {
            host
        }
    } catch (e: Exception) {
        null
    }

    if (domain != null) {
        return domain.take(2).uppercase()
    }

    // Fall back to the initials of the words that are not stop words
    val stopWords = listOf("a", "an", "the", "of", "in", "on", "at", "for", "by", "with", "to", "&")
    // Splitting on single spaces turns double spaces into empty words, which add no initial.
    val words = split(" ")

    return when {
        // A single word, including the empty string, gives its first two characters. Example:
        // "Bank of the West" filters to "Bank" and "West" and gives "BW". All stop words give "".
        words.size == 1 -> take(2).uppercase()
        else -> words
            .filter { !stopWords.contains(it.lowercase()) }
            .joinToString("") { it.firstOrNull()?.toString() ?: "" }
            .take(2)
            .uppercase()
    }
}
