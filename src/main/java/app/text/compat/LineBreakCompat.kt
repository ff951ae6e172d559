package app.text.compat

import android.os.Build
import androidx.compose.ui.text.android.w_2

/**
 * Returns the value of [Api30Helper.breakFlags] on API 30 and above, otherwise 0.
 */
public object LineBreakCompat {
    @JvmStatic
    public val lineBreakFlags: Int
        get() {
            // The SDK check keeps Api30Helper, and with it w_2.b(), from running below API 30.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Api30Helper.breakFlags
            } else 0
        }

    // Only used on API 30 and above.
    object Api30Helper {
        val breakFlags: Int
            get() = w_2.b()
    }
}
