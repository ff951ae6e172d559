/*
 * Wraps a Context to read resource strings HTML-escaped and asset files as whole text, and offers
 * a static helper that turns a packed Compose color into an RGB hex string.
 */
package app.overlay2

import android.content.Context
import android.text.TextUtils
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import java.io.IOException

class AssetReader(val context: Context) {
    fun getEncodedString(stringRes: Int): String {
        return TextUtils.htmlEncode(context.getString(stringRes))
    }

    @Throws(IOException::class)
    fun readAsset(assetPath: String): String {
        // Reads the whole asset as text; use closes the reader and stream even if reading throws.
        return context.assets.open(assetPath).bufferedReader().use { it.readText() }
    }

    companion object {
        /** Formats a color as a "#RRGGBB" hex string, dropping the alpha channel. */
        @JvmStatic
        fun toHexColor(color: Long): String {
            return "#%06X".format(Color(color.toULong()).toArgb() and 0xffffff)
        }
    }
}
