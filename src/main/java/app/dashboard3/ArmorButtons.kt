/*
 * Holds two button-label contents, each turned into a field by c1.a_2 with false and its own
 * integer constant. MivaLorButtonContent draws the open-settings string and
 * MivaLorTextButtonContent the no-thanks string, both in the caption style from StyleHelpers for
 * the current MaterialTheme.
 */
package app.dashboard3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import app.animation.StyleHelpers
import app.resources.AppUtils
import com.att.mobilesecurity.R

object ArmorButtons {
    @JvmField
    val mivaLorButton = c1.a_2(false, 711463150, MivaLorButtonContent)
    @JvmField
    val mivaLorTextButton = c1.a_2(false, -423590723, MivaLorTextButtonContent)

    object MivaLorButtonContent : Function3<RowScope, Composer, Int, Unit> {
        override fun invoke(scope: RowScope, composer: Composer, flags: Int) {
            // (flags and 0x51) is 16 only when bit 0x10 is set and bits 0x01 and 0x40 are clear,
            // e.g. 0x10 gives 16 but 0x11 gives 0x11; only then is composer.h() asked, and if it
            // returns true composer.B() runs and no text is drawn.
            if ((flags and 0x51) == 16 && composer.h()) {
                composer.B()
            } else {
                val style = StyleHelpers.getCaptionTextStyle(MaterialTheme, composer)
                Text(text = AppUtils.getString2(R.string.my_contacts_permission_open_settings, composer), style = style)
            }
        }
    }

    /**
     * Same body as MivaLorButtonContent, showing the no-thanks label instead.
     */
    object MivaLorTextButtonContent : Function3<RowScope, Composer, Int, Unit> {
        override fun invoke(scope: RowScope, composer: Composer, flags: Int) {
            if ((flags and 0x51) == 16 && composer.h()) {
                composer.B()
            } else {
                val style = StyleHelpers.getCaptionTextStyle(MaterialTheme, composer)
                Text(text = AppUtils.getString2(R.string.intro_screen_report_problems_dialog_no_thanks_button, composer), style = style)
            }
        }
    }
}
