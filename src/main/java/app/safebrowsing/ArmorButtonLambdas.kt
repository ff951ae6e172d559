/*
 * Holds four button-label lambdas. Each is wrapped by c1.a_2 with its own fixed integer key and a
 * RowScope receiver, and renders one Text from a string resource resolved through
 * AppUtils.getString2 with the current composer. When the masked changed bits equal 16 and
 * composer.h() returns true, composer.B() is called and no Text is emitted for that pass.
 */
package app.safebrowsing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer

/** Label contents for the MivaLorButton. */
internal object ArmorButtonLambdas {

    /**
     * With changed = 16 the mask 0x51 gives 16, so the skip branch runs if composer.h() is true;
     * changed = 17 gives 17, so the label is always rendered.
     */
    val basicUnlockButton = c1.a_2(false, 1532500869, { scope: RowScope, composer: Composer, changed: Int ->
        // Skip when nothing changed and the composer allows skipping
        if ((changed and 0x51) == 16 && composer.h()) {
            composer.B()
        } else {
            val resId = com.att.mobilesecurity.R.string.basic_unlock_btn
            val s = app.resources.AppUtils.getString2(resId, composer)

            // Only the text is passed, every other parameter keeps its default
            Text(text = s)
        }
    })

    /**
     * Same shape as basicUnlockButton, differing only in key and string resource.
     */
    val safeBrowsingSetupButton = c1.a_2(false, 1641277259, { scope: RowScope, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 16 && composer.h()) {
            composer.B()
        } else {
            val resId = com.att.mobilesecurity.R.string.safe_browsing_setup_action
            val s = app.resources.AppUtils.getString2(resId, composer)

            Text(text = s)
        }
    })

    val fixNowButton = c1.a_2(false, -877203513, { scope: RowScope, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 16 && composer.h()) {
            composer.B()
        } else {
            val resId = com.att.mobilesecurity.R.string.fix_now
            val s = app.resources.AppUtils.getString2(resId, composer)

            Text(text = s)
        }
    })

    val safeBrowsingDetailsButton = c1.a_2(false, -107072267, { scope: RowScope, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 16 && composer.h()) {
            composer.B()
        } else {
            val resId = com.att.mobilesecurity.R.string.network_safe_browsing_more_details_button
            val s = app.resources.AppUtils.getString2(resId, composer)

            Text(text = s)
        }
    })
}
