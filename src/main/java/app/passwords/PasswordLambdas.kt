/*
 * Holds shared composable slot lambdas for the password generator: a slider thumb in the theme's
 * slider color, a refresh icon, a localized "use" button label and a browser extension section.
 * They are vals on an object, so every caller gets the same lambda instance instead of building a
 * new one on each call.
 */
package app.passwords

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SliderState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.att.mobilesecurity.R
import strings.localizedString
import theme.AppSliderDefaults
import theme.LocalAppColors

@OptIn(ExperimentalMaterial3Api::class)
object PasswordLambdas {
    // Thumb of the password length slider
    val sliderContent: @Composable (SliderState) -> Unit = { _ ->
        AppSliderDefaults.Thumb(LocalAppColors.current.sliderColor)
    }

    /**
     * The localized string is the icon's content description, so it is what accessibility services
     * read out.
     */
    val refreshButtonContent: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_refresh),
            localizedString(R.string.password_generate_refresh_button)
        )
    }

    /**
     * The RowScope receiver lets this lambda fill a Material button's content slot.
     */
    val useButtonContent: @Composable RowScope.() -> Unit = {
        Text(localizedString(R.string.password_generate_use_button))
    }

    val browserExtensionContent: @Composable () -> Unit = {
        Column {
            DownloadBrowserExtensionContent(
                BrowserExtensionModel.Entry("1lU|7+c3%,bO06\$_8@/7", 62),
                {}, {}, {}, {}, {}, {}, {}
            )
        }
    }
}
