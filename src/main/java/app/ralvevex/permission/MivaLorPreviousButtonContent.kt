/*
 * Row content that shows the Previous label as text, loading the string resource through the
 * composer.
 */
package app.ralvevex.permission

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import app.resources.AppUtils
import com.att.mobilesecurity.R

object MivaLorPreviousButtonContent : (RowScope, androidx.compose.runtime.Composer, Int) -> Unit {
    override fun invoke(scope: RowScope, composer: androidx.compose.runtime.Composer, changed: Int) {
        // When the changed flags show nothing new and skipping is allowed, the label is not
        // redrawn.
        if ((changed and 0x00000051) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val text = AppUtils.getString2(
                R.string.btn_previous, composer
            )
            // Every argument after the text keeps its default value (mask 131070)
            Text(text = text)
        }
    }
}
