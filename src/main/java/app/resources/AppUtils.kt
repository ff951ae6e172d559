package app.resources

import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.viewbinding.ViewBindings
import app.scan5.ThreatPackageInfo

/**
 * String lookups for composables: each resolves the resource against the current configuration.
 */
object AppUtils {
    /** The child of [view] (at any depth) with [id], or null: the view-binding library's lookup. */
    @JvmStatic
    fun <T : View> findViewByIdRecursive(@IdRes id: Int, view: View): T? = ViewBindings.findChildViewById(view, id)

    /** Whether [uri] names an installed app (the scan engine's "package://" and the package name). */
    @JvmStatic
    fun isPackageUri(uri: String): Boolean = uri.startsWith(ThreatPackageInfo.SCHEME)

    /** The scan engine's URI of an installed app. */
    @JvmStatic
    fun toPackageUri(packageName: String): String = ThreatPackageInfo.SCHEME + packageName

    /** Whether [uri] names a file ("file://" and its path). */
    @JvmStatic
    fun isFileUri(uri: String): Boolean = uri.startsWith("file://")

    /** The URI of the file at [path]. */
    @JvmStatic
    fun toFileUri(path: String): String = "file://$path"

    /** [uri] without its scheme: the package name of a package URI, the path of a file URI. */
    @JvmStatic
    fun stripScheme(uri: String): String = uri.substringAfter("://")

    @Composable
    @ReadOnlyComposable
    fun getString(@StringRes id: Int): String = stringResource(id)

    @Composable
    @ReadOnlyComposable
    fun getString2(@StringRes id: Int): String = stringResource(id)

    @Composable
    @ReadOnlyComposable
    fun stringResource(@StringRes id: Int): String = androidx.compose.ui.res.stringResource(id)

    @Composable
    @ReadOnlyComposable
    fun localizedString(@StringRes id: Int): String = androidx.compose.ui.res.stringResource(id)

    /**
     * The arguments fill the resource's format placeholders in order.
     */
    @Composable
    @ReadOnlyComposable
    fun getStringWithArgs(@StringRes id: Int, formatArgs: Array<out Any?>): String =
        stringResource(id, *formatArgs.map { it ?: "null" }.toTypedArray())

    @Composable
    @ReadOnlyComposable
    @JvmName("getStringWithVarargs")
    fun getStringWithArgs(@StringRes id: Int, vararg formatArgs: Any): String = stringResource(id, *formatArgs)

    @Composable
    @ReadOnlyComposable
    fun getString2Args(@StringRes id: Int, formatArgs: Array<out Any?>): String = getStringWithArgs(id, formatArgs)

    /**
     * [count] chooses the plural form; [formatArgs] fill its placeholders.
     */
    @Composable
    @ReadOnlyComposable
    fun getPluralString(@PluralsRes id: Int, count: Int, vararg formatArgs: Any): String =
        pluralStringResource(id, count, *formatArgs)
}

@Composable
@ReadOnlyComposable
fun getString(@StringRes id: Int, vararg formatArgs: Any): String = stringResource(id, *formatArgs)

@Composable
@ReadOnlyComposable
fun getString2(@StringRes id: Int): String = stringResource(id)

@Composable
@ReadOnlyComposable
fun appString(@StringRes id: Int): String = stringResource(id)

@Composable
@ReadOnlyComposable
fun localizedString(@StringRes id: Int): String = stringResource(id)
