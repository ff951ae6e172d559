/*
 * Provides an OK button label that uses the same skip check as the other label holders and shows
 * the resource text in capitals.
 */
package app.safebrowsing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer

internal object ConfirmButtonLambdas {
    val okButton = c1.a_2(false, -1646095577, { scope: RowScope, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 16 && composer.h()) {
            composer.B()
        } else {
            val resId = com.att.mobilesecurity.R.string.ok_button_text
            // Locale.ROOT keeps the uppercasing independent of the device language, so locale
            // rules such as Turkish dotted i never alter the label.
            val s = app.resources.AppUtils.getString2(resId, composer).uppercase(java.util.Locale.ROOT)
            Text(text = s)
        }
    })
}
