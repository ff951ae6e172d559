/*
 * Draws the text of the feature-update sheet's first button, tagged with the given prefix.
 */
package app.dashboard3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.animation.appendModifierText
import app.resources.AppUtils
import com.att.mobilesecurity.R
import kotlin.jvm.functions.Function3

internal class MivaLorButtonContent(private val tagPrefix: String) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(view: RowScope, cardHeader: Composer, c: Int) {
        // Skips when the masked flags equal 16 and the composer allows skipping, so unchanged
        // content is not redrawn.
        if (c and 0x51 == 16 && cardHeader.skipping) {
            cardHeader.skipToGroupEnd()
            return
        }
        // The test tag is the prefix followed by "_feature_update_bottom_sheet_button_first_text".
        val tempModifier5 = appendModifierText(StringBuilder(), this.tagPrefix, "_feature_update_bottom_sheet_button_first_text", Modifier)
        Text(text = AppUtils.getString(R.string.call_feature_update_button, cardHeader), modifier = tempModifier5)
    }
}
