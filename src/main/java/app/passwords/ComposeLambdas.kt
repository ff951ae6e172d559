/*
 * Holds three reusable composable lambdas: an overflow-menu icon, a text label and a close image.
 * Each takes its drawable or string from the app's resources.
 */
package app.passwords

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.resources.AppUtils
import app.ui.effects.Image
import com.att.mobilesecurity.R

// Composable content lambdas used by the account screens
object ComposeLambdas {

    /**
     * The content description is a fixed literal, not a localized resource.
     */
    val ActionMenuButton: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_menu_three_dots),
            contentDescription = "AccountDetailsScreenActionMenuButton"
        )
    }

    /**
     * The RowScope receiver lets this lambda be passed directly as a button's content slot.
     */
    val MivaLorButton: @Composable RowScope.() -> Unit = {
        Text(text = AppUtils.getComposeString(R.string.update_weak_password_button))
    }

    /**
     * Image here is app.ui.effects.Image, and the localized close_button string is its second
     * argument.
     */
    val CloseButton: @Composable () -> Unit = {
        Image(
            painterResource(R.drawable.ic_close),
            AppUtils.getComposeString(R.string.close_button)
        )
    }
}
