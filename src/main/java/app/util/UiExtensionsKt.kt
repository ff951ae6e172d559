@file:JvmName("UiExtensionsKt")

package app.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.content.res.TypedArray
import android.os.Build
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.withStyle
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat

import ui.snackbar.CustomSnackbar

import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.custom_view.snack_bar.CustomSnackbarView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.textfield.TextInputLayout
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory

import java.io.Serializable
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.reflect.KClass

import rx.Subscription
import rx.subscriptions.CompositeSubscription

/**
 * Adds this subscription to [compositeSubscription].
 */
fun Subscription?.addTo(compositeSubscription: CompositeSubscription) {
    compositeSubscription.add(this)
}

/**
 * Reads a serializable extra, using the typed API on Android 13 and later.
 */
fun <T : Serializable?> Intent.getSerializableExtraCompat(key: String,clazz: Class<T>): T? {
    // Returns null when the key is absent.
    return if (android.os.Build.VERSION.SDK_INT >= 33) {
        this.getSerializableExtra(key, clazz)
    } else {
        @Suppress("DEPRECATION")
        this.getSerializableExtra(key) as? T
    }

}
/**
 * Looks up the logger on every access.
 */
val KClass<*>.logger: Logger
    get() = LoggerFactory.getLogger(java)

inline fun <T> AttributeSet.withStyledAttributes(
    context: Context,
    attrIds: IntArray,
    crossinline block: TypedArray.() -> T,
) {
    // Errors are logged and swallowed; the array is always recycled.
    var typedArray: TypedArray? = null
    try {
        typedArray = context.obtainStyledAttributes(this, attrIds, 0, 0)
        typedArray?.block()
    } catch (e: Exception) {
        AttributeSet::class.logger.error("AttributeSet: Error obtaining styled attributes, msg = ${e.message}, throwable = $e;")
    } finally {
        typedArray?.recycle()
    }
}


/**
 * Adds the TextWatcher and returns the reference.
 *
 * @param onTextChange Lambda invoked with the new text when the text changes.
 * @return The [TextChangeListener] instance registered.
 */
fun EditText.addTextChangeListener(onTextChange: (String) -> Unit): TextChangeListener {
    val textWatcher = TextChangeListener(onTextChange)
    addTextChangedListener(textWatcher)
    return textWatcher
}

/**
 * Null maps to false.
 */
fun Boolean?.unboxOrFalse(): Boolean = this ?: false

fun AppBarLayout.setAppBarHeight() {
    val screenHeight = Resources.getSystem().displayMetrics.heightPixels
    val layoutParams = layoutParams
    // 16% of the full display height, e.g. 2000 px gives 320 px.
    val heightPercentage = 0.16f
    layoutParams.height = (screenHeight * heightPercentage).toInt()
    this.layoutParams = layoutParams
}

fun View.setViewVisible(isVisible: Boolean = true, hiddenVisibility: Int = View.GONE) {
    visibility = if (isVisible) View.VISIBLE else hiddenVisibility
}

@SuppressLint("InflateParams")
fun View.showCustomSnackbar(
    @StringRes stringRes: Int,
    @ColorRes colorRes: Int,
    @DrawableRes iconRes: Int,
) {
    // Walks up the hierarchy to the nearest CoordinatorLayout or content frame
    var currentView: View? = this
    var parentView: ViewGroup
    // Stops at the first CoordinatorLayout or the content frame; if neither exists, ends at the
    // topmost ViewGroup.
    do {
        if (currentView is CoordinatorLayout ||
            (currentView is FrameLayout && currentView.id == android.R.id.content)
        ) {
            parentView = currentView as ViewGroup
            break
        }
        parentView = currentView as ViewGroup
        currentView = parentView.parent as? View
    } while (currentView != null)

    // Not attached here; parentView only supplies layout params, and the snackbar adds the view
    // itself.
    val customSnackbarView =
        LayoutInflater.from(parentView.context)
            .inflate(
                R.layout.custom_snackbar_layout,
                parentView,
                false,
            ) as
            CustomSnackbarView
    customSnackbarView.setBackgroundColor(context.getColor(colorRes))
    val customSnackbar =
        CustomSnackbar(parentView, customSnackbarView, customSnackbarView)

    // Clears the outer frame's background and padding so only the inflated view's colour shows.
    customSnackbar.view.run {
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
        setPadding(0, 0, 0, 0)
    }
    val textView: TextView =
        customSnackbarView.findViewById<TextView>(R.id.snackbar_text)!!
    textView.setText(stringRes)
    textView.setCompoundDrawablesWithIntrinsicBounds(
        ContextCompat.getDrawable(
            context,
            iconRes,
        ),
        null,
        null,
        null,
    )
    customSnackbar.setDuration(BaseTransientBottomBar.LENGTH_LONG)
    customSnackbar.show()
}

/**
 * Extension function to set an error icon with text.
 */
fun TextInputLayout.setErrorWithIcon(
    @StringRes errorTextResourceId: Int,
) {
    // Two leading spaces: the first is replaced by the icon span, the second separates icon from
    // text.
    val errorText = SpannableString("  ${context.getString(errorTextResourceId)}")
    // If the drawable is missing, the text is still shown with its leading spaces.
    val drawable = ContextCompat.getDrawable(context, R.drawable.ic_alert_29)
    drawable?.let {
        val iconSize = resources.getDimensionPixelSize(R.dimen.edit_text_error_image_size)
        it.setBounds(0, 0, iconSize, iconSize)
        errorText.setSpan(ImageSpan(it, ImageSpan.ALIGN_CENTER), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }
    error = errorText
}

/**
 * Masks an email address by hiding part of the local part and replacing it with asterisks.
 */
fun maskEmail(email: String): String {
    return if (email.isEmpty()) {
        ""
    } else {
        // Splits at the first '@'; the domain part keeps the '@'.
        val atCharIndex = email.indexOf("@")
        val localPart = email.substring(0, atCharIndex)
        val domainPart = email.substring(atCharIndex)
        if (localPart.isEmpty()) {
            email // Handle the case where the local part is empty
        } else {
            val length = localPart.length
            val maskedLocal =
                when (length) {
                    1 -> {
                        "*"
                    }

                    in 2..4 -> {
                        localPart[0] + maskString(localPart.substring(1))
                    }

                    in 5..8 -> {
                        localPart.substring(0, 2) + maskString(localPart.substring(2))
                    }

                    in 9..Int.MAX_VALUE -> {
                        localPart.substring(0, 2) + maskString(localPart.substring(2, localPart.length - 2)) +
                            localPart.substring(localPart.length - 2)
                    }

                    else -> {
                        ""
                    }
                }
            "$maskedLocal$domainPart"
        }
    }
}

/**
 * Helper function to mask a string with asterisks.
 */
fun maskString(str: String): String = str.fold("") { acc, _ -> "$acc*" }

fun View.setVisibleOrInvisible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
}

fun Context.findActivity(): Activity {
    var currentContext = this
    // Unwraps context wrappers; throws ClassCastException when no Activity is in the chain.
    while (currentContext !is Activity && currentContext is ContextWrapper) {
        currentContext = currentContext.baseContext
    }
    return currentContext as Activity
}

fun View.isVisible(): Boolean = this.visibility == View.VISIBLE

fun Activity.openAppSettings() {
    Intent(Settings.ACTION_SETTINGS)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        .also { startActivity(it) }
}

/**
 * Formats the given [Long] date to a string based on the provided pattern.
 * Uses US locale formatting.
 *
 * @param time The date in milliseconds since the Unix epoch (January 1, 1970) to be formatted.
 * @param formatString The [String] pattern specifying the desired date format. Must be a valid SimpleDateFormat pattern.
 * @return A formatted [String] representing the date according to the provided pattern.
 */
fun Long.formatDate(formatString: String): String {
    val date = Date(this)
    // Created per call because SimpleDateFormat is not thread-safe; uses the default time zone.
    val serverDateFormat = SimpleDateFormat(formatString, Locale.US)
    return serverDateFormat.format(date)
}

fun appendLinkSpan(
    builder: AnnotatedString.Builder,
    text: String,
    annotation: String,
    spanStyle: SpanStyle,
) {
    builder.pushStringAnnotation(tag = annotation, annotation = annotation)
    builder.withStyle(spanStyle) {
        append(text)
    }
    // Closes the annotation; withStyle already popped its own style.
    builder.pop()
}

/**
 * Groups digits by three, e.g. 1234567 -> "1,234,567"; separators follow the default locale.
 */
fun formatWithCommas(num: Long): String = DecimalFormat("#,###,###").format(num.toLong())

/**
 * Invokes the provided lambda with the string annotation at the specified [index],
 * if such an annotation with the given [tag] exists in this [AnnotatedString].
 *
 * If no annotation is found, nothing will happen.
 *
 * @param tag The tag from where the string annotation is retrieved.
 * @param index The index to query for string annotation.
 * @param onAnnotationClick The lambda to be run with the string annotation.
 */
fun AnnotatedString.invokeAnnotationAt(
    tag: String,
    index: Int,
    onAnnotationClick: (String) -> Unit,
) {
    val annotation =
        getStringAnnotations(tag = tag, start = index, end = index)
            .firstOrNull()
    if (annotation != null) {
        onAnnotationClick(annotation.item)
    }
}

/**
 * Caps the font scale of the app at 1.25, based on the configuration of [context].
 */
fun Activity.applyLimitedFontScale(context: Context?) {
    val config = Configuration(context?.resources?.configuration)
    // A scale of 1.5 becomes 1.25; smaller scales are kept.
    if (config.fontScale > 1.25f) {
        config.fontScale = 1.25f
    }
    // Must run before the activity's resources are first used, otherwise the platform throws
    // IllegalStateException.
    applyOverrideConfiguration(config)
}

private val stopWords =
    listOf("of", "the", "and", "&", "(", ")", "for", "at", "in", "on", "with", "by")

/**
 * Builds up to two upper-case initials for the given service name.
 */
fun getInitials(serviceName: String): String {
    val words = serviceName.split(" ")
    // Stop words are dropped case-insensitively, so "Bank of Xyz" gives "BX".
    val wordsInitials = words.filter { it.isNotEmpty() && stopWords.contains(it.lowercase()).not() }

    val initials =
        when {
            wordsInitials.size >= 2 -> {
                wordsInitials.buildInitials()
            }

            wordsInitials.size == 1 -> {
                val fullInitial = wordsInitials.last()
                // Inserts a split before an upper-case letter that follows a non-upper-case one,
                // e.g. "MyApp" -> "My App" -> "MA".
                val splitPattern =
                    "(?<=[^A-Z])(?=[A-Z])".format(
                        "(?<=[^A-Z])(?=[A-Z])",
                        "(?<=[^A-Z])(?=[A-Z])",
                        "(?<=[A-Za-z])(?=[^A-Za-z])",
                    )
                val names = fullInitial.replace(splitPattern.toRegex(), " ").split(" ")

                if (!wordsInitials.contains("(") && names.count() <= 1) {
                    // Single unsplittable word: its first two letters or digits, e.g. "Banking" ->
                    // "BA".
                    wordsInitials.last().filter { it.isLetterOrDigit() }.take(2)
                } else if (names.count() >= 2 && names.last().count() > 1) {
                    names.buildInitials()
                } else {
                    wordsInitials.last().filter { it.isLetterOrDigit() }.take(2)
                }
            }

            else -> {
                ""
            }
        }

    return initials.uppercase()
}

/**
 * Joins the first characters of the non-blank words and keeps at most two letters or digits.
 */
private fun List<String>.buildInitials(): String {
    var initials = ""
    forEach { word ->
        if (!word.isBlank()) {
            initials += word.first()
        }
    }
    // A lone initial is kept as is; otherwise symbols are removed and at most two characters kept.
    if (initials.length > 1) {
        initials = initials.filter { it.isLetterOrDigit() }.take(2)
    }
    return initials
}
