/*
 * Exposes one prebuilt composable row-content lambda that labels a button with the
 * back-to-security-concerns string in the body text style. The drawing logic lives in a singleton
 * function object, which is wrapped once in a ComposableLambda and shared through
 * BackButtonStyles.
 */
package ui.surveyresult

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import app.animation.StyleHelpers
import app.resources.AppUtils
import com.att.mobilesecurity.R
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import runtime.ComposableLambda

object BackButtonStyles {
    val BackToSecurityConcernsButtonStyle: ComposableLambda = ComposableLambda(false, 2065180787,
        BackToSecurityConcernsButton
    )

    /**
     * This is a stateless singleton, so every use of the style shares this one instance. The row
     * scope is received but never used.
     */
    object BackToSecurityConcernsButton : Lambda<Unit>(3), Function3<RowScope, Composer, Int, Unit> {
        override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
            // When the masked flags equal 16 and the composer can skip, the earlier output is kept
            // and neither the string nor the style is fetched.
            if (changed and 81 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val buttonText = AppUtils.getString2(R.string.back_to_security_concerns, composer)
                val buttonTextStyle = StyleHelpers.getBodyTextStyle(MaterialTheme, composer)
                // No modifier is passed, so this text has no test tag, unlike the email-alert
                // button labels.
                Text(
                    buttonText,
                    null,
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
                    buttonTextStyle,
                    composer,
                    0,
                    0,
                    65534
                )
            }
        }
    }
}
