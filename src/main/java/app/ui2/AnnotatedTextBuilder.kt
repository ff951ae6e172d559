/*
 * Turns string resources with inline markup into Compose AnnotatedString values styled from the
 * current Material theme. htmlStringResource formats a resource with its arguments and parses the
 * result as HTML. textResourceAnnotated reads the styled resource text as it is stored. Both read
 * the color scheme and typography during composition and pass them to toAnnotatedString, which
 * converts the spans and needs no composition itself. Link text takes the theme's primary color.
 */
package app.ui2

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan

import androidx.annotation.StringRes
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.UrlAnnotation
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

import androidx.core.text.HtmlCompat

/**
 * Arguments are substituted by stringResource before HTML parsing, so any markup inside an
 * argument value is parsed as HTML as well.
 */
@Composable
fun htmlStringResource(@StringRes id: Int, vararg args: Any): AnnotatedString {
    val colors = MaterialTheme.colorScheme
    val baseTypography = MaterialTheme.typography
    val linkStyle = SpanStyle(color = colors.primary)

    // FROM_HTML_MODE_COMPACT separates block-level elements with a single newline rather than a
    // blank line.
    return HtmlCompat.fromHtml(stringResource(id, *args), HtmlCompat.FROM_HTML_MODE_COMPACT).let {
        it.toAnnotatedString(linkStyle, colors, baseTypography)
    }
}

@Composable
@ReadOnlyComposable
fun textResourceAnnotated(@StringRes id: Int): AnnotatedString {
    val colors = MaterialTheme.colorScheme
    val baseTypography = MaterialTheme.typography
    val linkStyle = SpanStyle(color = colors.primary)

    // Read so that the text is reloaded when the configuration changes
    LocalConfiguration.current
    // getText keeps the spans stored in the resource, including annotation tags, which getString
    // would drop.
    return (LocalContext.current.resources.getText(id)).toAnnotatedString(linkStyle, colors, baseTypography)
}

/**
 * Converts the platform spans of this text (style, underline, color, URL and
 * "color"/"style" annotations) into an [AnnotatedString].
 */
@OptIn(ExperimentalTextApi::class)
fun CharSequence.toAnnotatedString(
    linkStyle: SpanStyle,
    colorScheme: ColorScheme,
    baseTypography: Typography
): AnnotatedString = buildAnnotatedString {
    // Inside buildAnnotatedString, a bare this is the builder, so the receiver text is taken
    // through the function label.
    val content = this@toAnnotatedString
    // The plain text is appended first at offset 0, so span offsets from the source index straight
    // into the builder. For example, bold "Hi" in "Hi there" maps to the range 0 to 2.
    append(content.toString())
    if (content is Spanned) {
        // Asking for Any returns every span type; types not matched below are dropped without
        // error.
        val spans = content.getSpans(0, content.length, Any::class.java)
        spans.forEach { span ->
            val start = content.getSpanStart(span)
            val end = content.getSpanEnd(span)
            when (span) {
                is StyleSpan -> when (span.style) {
                    Typeface.BOLD -> addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, end)
                    Typeface.ITALIC -> addStyle(SpanStyle(fontStyle = FontStyle.Italic), start, end)
                    Typeface.BOLD_ITALIC -> addStyle(
                        SpanStyle(
                            fontWeight = FontWeight.Bold,
                            fontStyle = FontStyle.Italic
                        ), start, end
                    )
                }
                is UnderlineSpan -> addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
                is ForegroundColorSpan -> addStyle(SpanStyle(color = Color(span.foregroundColor)), start, end)
                is URLSpan -> {
                    // The URL annotation lets callers find the link target over this range with
                    // getUrlAnnotations; the link style is added separately for its look.
                    addUrlAnnotation(UrlAnnotation(span.url), start, end)
                    addStyle(linkStyle, start, end)
                }
                is android.text.Annotation -> when (span.key) {
                    "color" -> {
                        val colorResource = span.value
                        // The value must match a ColorScheme property name exactly, including
                        // case. For example, "primary" selects colorScheme.primary, but "Primary"
                        // adds nothing.
                        val color = when (colorResource) {
                            "surfaceDim" -> colorScheme.surfaceDim
                            "surfaceVariant" -> colorScheme.surfaceVariant
                            "surface" -> colorScheme.surface
                            "outlineVariant" -> colorScheme.outlineVariant
                            "secondaryContainer" -> colorScheme.secondaryContainer
                            "onPrimaryContainer" -> colorScheme.onPrimaryContainer
                            "onErrorContainer" -> colorScheme.onErrorContainer
                            "surfaceTint" -> colorScheme.surfaceTint
                            "onError" -> colorScheme.onError
                            "background" -> colorScheme.background
                            "surfaceContainerHigh" -> colorScheme.surfaceContainerHigh
                            "tertiary" -> colorScheme.tertiary
                            "onSurfaceVariant" -> colorScheme.onSurfaceVariant
                            "outline" -> colorScheme.outline
                            "inverseSurface" -> colorScheme.inverseSurface
                            "surfaceContainerLowest" -> colorScheme.surfaceContainerLowest
                            "tertiaryContainer" -> colorScheme.tertiaryContainer
                            "onSecondary" -> colorScheme.onSecondary
                            "secondary" -> colorScheme.secondary
                            "onSecondaryContainer" -> colorScheme.onSecondaryContainer
                            "onSurface" -> colorScheme.onSurface
                            "surfaceContainerHighest" -> colorScheme.surfaceContainerHighest
                            "primary" -> colorScheme.primary
                            "primaryContainer" -> colorScheme.primaryContainer
                            "surfaceBright" -> colorScheme.surfaceBright
                            "error" -> colorScheme.error
                            "scrim" -> colorScheme.scrim
                            "surfaceContainerLow" -> colorScheme.surfaceContainerLow
                            "inversePrimary" -> colorScheme.inversePrimary
                            "onPrimary" -> colorScheme.onPrimary
                            "surfaceContainer" -> colorScheme.surfaceContainer
                            "onTertiaryContainer" -> colorScheme.onTertiaryContainer
                            "onTertiary" -> colorScheme.onTertiary
                            "inverseOnSurface" -> colorScheme.inverseOnSurface
                            "errorContainer" -> colorScheme.errorContainer
                            "onBackground" -> colorScheme.onBackground
                            // Unknown color names add no style
                            else -> return@forEach
                        }
                        // Colors are resolved from the scheme passed in, so the same resource
                        // follows light or dark themes.
                        addStyle(SpanStyle(color = color), start, end)
                    }
                    "style" -> {
                        val textStyleResource = span.value
                        // Style names match Typography property names exactly. For example,
                        // "titleLarge" selects baseTypography.titleLarge.
                        val textStyle = when (textStyleResource) {
                            "bodyMedium" -> baseTypography.bodyMedium
                            "bodyLarge" -> baseTypography.bodyLarge
                            "bodySmall" -> baseTypography.bodySmall
                            "displayLarge" -> baseTypography.displayLarge
                            "displayMedium" -> baseTypography.displayMedium
                            "displaySmall" -> baseTypography.displaySmall
                            "headlineLarge" -> baseTypography.headlineLarge
                            "headlineMedium" -> baseTypography.headlineMedium
                            "headlineSmall" -> baseTypography.headlineSmall
                            "labelLarge" -> baseTypography.labelLarge
                            "labelMedium" -> baseTypography.labelMedium
                            "labelSmall" -> baseTypography.labelSmall
                            "titleLarge" -> baseTypography.titleLarge
                            "titleMedium" -> baseTypography.titleMedium
                            "titleSmall" -> baseTypography.titleSmall
                            // Unknown style names add no style
                            else -> return@forEach
                        }
                        // Only the character-level part of the text style applies to a range, so
                        // paragraph attributes of the typography entry are not carried over.
                        addStyle(textStyle.toSpanStyle(), start, end)
                    }
                }
            }
        }
    }
}
