package app.dashboard3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.t4_2
import androidx.compose.material3.z9_2
import androidx.compose.runtime.Composer
import app.animation.StyleHelpers
import app.resources.AppUtils
import com.att.mobilesecurity.R

/**
 * Two row-content lambdas that each draw a caption-styled label. They differ only in the string
 * resource shown.
 */
object ArmorButtons {
    @JvmField
    val mivaLorButton = c1.a_2(false, 711463150, MivaLorButtonContent)
    @JvmField
    val mivaLorTextButton = c1.a_2(false, -423590723, MivaLorTextButtonContent)

    object MivaLorButtonContent : Function3<RowScope, Composer, Int, Unit> {
        override fun invoke(scope: RowScope, composer: Composer, flags: Int) {
            // The label is drawn unless flags masked with 0x51 equal 16 and composer.h() is true.
            // Only when both hold does the B() branch run.
            if ((flags and 0x51) == 16 && composer.h()) {
                composer.B()
            } else {
                val style = StyleHelpers.getCaptionTextStyle(t4_2.a, composer)
                z9_2.b(
                    AppUtils.getString2(R.string.my_contacts_permission_open_settings, composer), null, 0L,
                    0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65534
                )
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
                val style = StyleHelpers.getCaptionTextStyle(t4_2.a, composer)
                z9_2.b(
                    AppUtils.getString2(R.string.intro_screen_report_problems_dialog_no_thanks_button, composer),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style,
                    composer, 0, 0, 65534
                )
            }
        }
    }
}
