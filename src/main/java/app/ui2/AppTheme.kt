/*
 * Builds the app's light Material 3 theme from a colour scheme, an extra palette for colours
 * Material has no slot for, a three-weight font family and a typography built on that family.
 * ThemedContent combines them by providing the palette through LocalExtendedColors and the rest
 * through MaterialTheme, all inside a Box that exposes test tags as resource ids. Activity
 * extensions turn on edge-to-edge drawing, pick system bar styles and install themed content.
 * AppTheme forwards to these top-level functions.
 */
package app.ui2

import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.att.mobilesecurity.R

/**
 * The light scheme; slots not named here (inversePrimary, onSurface, surfaceTint, scrim,
 * surfaceBright, surfaceContainerHighest) keep the Material defaults.
 */
val colorScheme: ColorScheme =
    lightColorScheme(
        primary = Color(4278212536L),
        onPrimary = Color(4294967295L),
        primaryContainer = Color(4293980925L),
        onPrimaryContainer = Color(4280169017L),
        secondary = Color(4285169389L),
        onSecondary = Color(4294967295L),
        secondaryContainer = Color(2164260863L),
        onSecondaryContainer = Color(4278212536L),
        tertiary = Color(4278231003L),
        onTertiary = Color(4294967295L),
        tertiaryContainer = Color(4293261823L),
        onTertiaryContainer = Color(4284575604L),
        background = Color(4294177781L),
        onBackground = Color(4280169017L),
        surface = Color(4294967295L),
        surfaceVariant = Color(4280169017L),
        onSurfaceVariant = Color(4286088328L),
        inverseSurface = Color(4293260795L),
        inverseOnSurface = Color(4280169017L),
        error = Color(4291231794L),
        onError = Color(4294967295L),
        errorContainer = Color(4294826453L),
        onErrorContainer = Color(4280169017L),
        outline = Color(4286088328L),
        outlineVariant = Color(4292599519L),
        surfaceContainer = Color(134217728),
        surfaceContainerHigh = Color(4294567402L),
        surfaceContainerLow = Color(4294177781L),
        surfaceContainerLowest = Color(1062435855),
        surfaceDim = Color(4278190080L),
    )

/**
 * The palette that ThemedContent provides through LocalExtendedColors, holding colours and a
 * gradient brush that ColorScheme has no slot for.
 */
val extendedColors: CustomColorsPalette =
    CustomColorsPalette(
        warning = Color(4293554479L),
        onWarning = Color(4294967295L),
        passwordSliderBrush =
            Brush.linearGradient(
                listOf(
                    Color(4292508534L),
                    Color(4293759321L),
                    Color(4294362948L),
                    Color(4279230604L),
                ),
            ),
        onBackgroundVariant = Color(4284575604L),
        disableContainer = Color(4292665315L),
        onDisableContainer = Color(4287073428L),
        alertBackground = Color(4294233302L),
        primaryVariant = Color(4286631917L),
        onTertiaryContainerVariant = Color(4292007639L),
        attBrandBlue30 = Color(4289913588L),
        attBrandBlue90 = Color(4279937503L),
        okColor = Color(4279230604L),
        lighterGreen = Color(4284402051L),
        lightestGreen = Color(4292146912L),
        lighterYellow = Color(4294954342L),
        lightestYellow = Color(4294964443L),
        lightGreen = Color(4278215458L)
    )

/**
 * Static local, so providing a new palette recomposes the whole subtree instead of tracking reads;
 * ThemedContent always provides the same extendedColors value.
 */
val LocalExtendedColors =
    staticCompositionLocalOf {
        // Any read outside a provider gets this fallback, where every colour is Color.Unspecified
        // and the brush is a SolidColor of it, so it yields no real colour rather than throwing.
        val defaultColor = Color.Unspecified
        CustomColorsPalette(
            warning = defaultColor,
            onWarning = defaultColor,
            passwordSliderBrush = SolidColor(defaultColor),
            onBackgroundVariant = defaultColor,
            disableContainer = defaultColor,
            onDisableContainer = defaultColor,
            alertBackground = defaultColor,
            primaryVariant = defaultColor,
            onTertiaryContainerVariant = defaultColor,
            attBrandBlue30 = defaultColor,
            attBrandBlue90 = defaultColor,
            okColor = defaultColor,
            lighterGreen = defaultColor,
            lightestGreen = defaultColor,
            lighterYellow = defaultColor,
            lightestYellow = defaultColor,
            lightGreen = defaultColor
        )
    }

/**
 * Only three weights are backed by fonts, so a weight not listed, such as the Light used by
 * displayMedium, is matched to one of these by Compose's font matching.
 */
val fontFamily =
    FontFamily(
        Font(R.font.att_aleck_sans_rg, FontWeight.Normal),
        Font(R.font.att_aleck_sans_md, FontWeight.Medium),
        Font(R.font.att_aleck_sans_bd, FontWeight.Bold),
    )

/**
 * Wrap every screen's root in this so it gets the colour scheme, typography, extended palette and
 * resource-id test tags together.
 */
@Composable
fun ThemedContent(content: @Composable () -> Unit) {
    // testTagsAsResourceId lets UI Automator tools find Compose testTag values as resource ids for
    // everything drawn below this Box.
    Box(
        modifier = Modifier.semantics(mergeDescendants = false) { testTagsAsResourceId = true }
    ) {
        // The palette is provided outside MaterialTheme, so composables inside content can read
        // both LocalExtendedColors and MaterialTheme.
        CompositionLocalProvider(LocalExtendedColors provides extendedColors) {
            MaterialTheme(
                colorScheme = colorScheme,
                typography = titleStyleTypography(),
                content = content,
            )
        }
    }
}

/**
 * Called as an argument to MaterialTheme, so it runs before that theme is entered and starts from
 * the typography already in scope, which is Material's default unless an outer MaterialTheme sets
 * one.
 */
@Composable
private fun titleStyleTypography(): Typography {
    val typography = MaterialTheme.typography

    // Only the listed styles change; displaySmall and labelSmall keep their inherited values, and
    // each changed style keeps every field not passed to copy, such as letter spacing.
    return typography.copy(
        displayLarge = typography.displayLarge.copy(fontSize = 70.sp, lineHeight = 70.sp, fontFamily = fontFamily, fontWeight = FontWeight.Normal),
        displayMedium = typography.displayMedium.copy(fontSize = 20.sp, lineHeight = 24.sp, fontFamily = fontFamily, fontWeight = FontWeight.Light),
        headlineLarge = typography.headlineLarge.copy(fontSize = 30.sp, lineHeight = 36.sp, fontFamily = fontFamily, fontWeight = FontWeight.Medium),
        headlineMedium = typography.headlineMedium.copy(fontSize = 24.sp, lineHeight = 28.8.sp, fontFamily = fontFamily, fontWeight = FontWeight.Normal),
        headlineSmall = typography.headlineSmall.copy(fontSize = 20.sp, lineHeight = 24.sp, fontFamily = fontFamily, fontWeight = FontWeight.Normal),
        titleLarge = typography.titleLarge.copy(fontSize = 24.sp, lineHeight = 28.8.sp, fontFamily = fontFamily, fontWeight = FontWeight.Normal),
        titleMedium = typography.titleMedium.copy(fontSize = 14.sp, lineHeight = 16.8.sp, fontFamily = fontFamily, fontWeight = FontWeight.Medium),
        titleSmall = typography.titleSmall.copy(fontSize = 14.sp, lineHeight = 19.6.sp, fontFamily = fontFamily, fontWeight = FontWeight.Medium),
        bodyLarge = typography.bodyLarge.copy(fontSize = 16.sp, lineHeight = 22.4.sp, fontFamily = fontFamily, fontWeight = FontWeight.Normal),
        bodyMedium = typography.bodyMedium.copy(fontSize = 16.sp, lineHeight = 22.4.sp, fontFamily = fontFamily, fontWeight = FontWeight.Medium),
        bodySmall = typography.bodySmall.copy(fontSize = 14.sp, lineHeight = 19.6.sp, fontFamily = fontFamily, fontWeight = FontWeight.Normal),
        labelLarge = typography.labelLarge.copy(fontSize = 14.sp, lineHeight = 16.8.sp, fontFamily = fontFamily, fontWeight = FontWeight.Normal),
        labelMedium = typography.labelMedium.copy(fontSize = 12.sp, lineHeight = 14.4.sp, fontFamily = fontFamily, fontWeight = FontWeight.Normal)
    )
}

/**
 * Builds a new TextStyle and does not read the receiver, so colour and other unset fields stay
 * unspecified and come from the Text or merged style that uses it.
 */
@Composable
fun Typography.titleStyle(): TextStyle =
    TextStyle(
        fontSize = 28.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = fontFamily,
        lineHeight = 39.2.sp
    )

/**
 * Content is drawn edge to edge and wrapped in ThemedContent before being handed on.
 */
fun ComponentActivity.setEdgeToEdgeContent(content: @Composable () -> Unit) {
    // Enables edge to edge with the default automatic bar styles before the themed content is
    // installed as the activity's Compose root.
    enableEdgeToEdge()
    setContent { ThemedContent(content) }
}

fun ComponentActivity.setDarkSystemBars() {
    // The status bar is transparent and switches its icons with the system light or dark setting,
    // while the navigation bar uses the dark style with the given scrim colour.
    enableEdgeToEdge(
        statusBarStyle = SystemBarStyle.auto(android.graphics.Color.TRANSPARENT, android.graphics.Color.TRANSPARENT),
        navigationBarStyle = SystemBarStyle.dark(-16777216)
    )
}

fun ComponentActivity.setLightSystemBars() {
    // Both bars use SystemBarStyle.dark, which draws light icons whatever the system theme, with
    // the same scrim argument for each.
    enableEdgeToEdge(
        statusBarStyle = SystemBarStyle.dark(0),
        navigationBarStyle = SystemBarStyle.dark(0)
    )
}

/**
 * The theme's entry points in the form the screens call them, `AppTheme.ThemedContent { }` and
 * `AppTheme.setLightSystemBars(this)`: each member is the top-level function of this file.
 */
object AppTheme {
    /**
     * The name is fully qualified because an unqualified ThemedContent here would resolve to this
     * member and call itself.
     */
    @Composable
    fun ThemedContent(content: @Composable () -> Unit) = app.ui2.ThemedContent(content)

    /**
     * The top-level extension is reached with context as its receiver, since the member of the
     * same name takes the activity as a parameter.
     */
    fun setEdgeToEdgeContent(context: ComponentActivity, content: @Composable () -> Unit) =
        context.setEdgeToEdgeContent(content)

    fun setLightSystemBars(context: ComponentActivity) = context.setLightSystemBars()

    fun setDarkSystemBars(context: ComponentActivity) = context.setDarkSystemBars()

    /**
     * Forwards to the extension, so the returned style is the same whatever Typography is passed.
     */
    @Composable
    fun titleStyle(typography: Typography): TextStyle = typography.titleStyle()
}
