/*
 * Holds two prebuilt composable row-content lambdas that draw the label inside a button: one for
 * sending a sample email and one for an OK action. Each reads its string resource and body text
 * style through the composer, then draws a single Text with a UI-test tag. Both use the same skip
 * check, so the body only runs when the incoming change flags or the composer require it.
 */
package app.ui.emailalert

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.animation.StyleHelpers
import app.resources.AppUtils
import com.att.mobilesecurity.R
import runtime.ComposableLambda

object ArmorButtonStyles {
    val SendSampleEmailButtonStyle: ComposableLambda = ComposableLambda(
        false,
        -2125084984
    ) { _: RowScope, composer: Composer, changed: Int ->
        if (changed and 81 == 16 && composer.skipping) {
            // When the masked change flags equal 16 and the composer can skip, the earlier output
            // stays in place and nothing below runs.
            composer.skipToGroupEnd()
        } else {
            // The lookup takes the composer, so it has to run inside this composable body and
            // cannot run when the object is initialised.
            val buttonText = AppUtils.getString2(R.string.send_sample_email_primary_button, composer)
            val textStyle = StyleHelpers.getBodyTextStyle(MaterialTheme, composer)
            // Only the string, the tagged modifier and the style carry real values. The zeros and
            // nulls fill the remaining positional parameters of Text, and the trailing integers go
            // to Text with the composer as its flag arguments.
            Text(
                buttonText,
                Modifier.testTag(
                    "Add_Email_Alert_Bottom_Sheet_Primary_Button_Text"
                ),
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                textStyle,
                composer,
                48,
                0,
                65532
            )
        }
    }

    /**
     * This has the same structure as SendSampleEmailButtonStyle but uses the VPN setup OK string.
     * It reuses the same test tag, so a test that looks up that tag can match either button.
     */
    val BriroRoOkButtonStyle: ComposableLambda = ComposableLambda(
        false,
        -1437914846
    ) {_: RowScope, composer: Composer, changed: Int ->
        if (changed and 81 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val okBtnText = AppUtils.getString2(R.string.vpn_setup_ok_button, composer)
            val okBtnStyle = StyleHelpers.getBodyTextStyle(MaterialTheme, composer)
            Text(
                okBtnText,
                Modifier.testTag(
                    "Add_Email_Alert_Bottom_Sheet_Primary_Button_Text"
                ),
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                okBtnStyle,
                composer,
                48,
                0,
                65532
            )
        }
    }
}
