/*
 * Holds two composable button labels that read their text from string resources at composition;
 * only the set-as-default label applies the theme's title text style.
 */
package app.passwords

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.resources.AppUtils
import com.att.mobilesecurity.R
import theme.titleTextStyle

internal object ComposableLambdas {

    /**
     * Typed with a RowScope receiver so it can be passed straight in as a Material button's
     * content slot.
     */
    val noThanksButton: @Composable (RowScope.() -> Unit) = {
        Text(
            text = AppUtils.getString(R.string.set_as_default_profile_email_no_thanks_button_text)
        )
    }

    val setAsDefaultButton: @Composable (RowScope.() -> Unit) = {
        Text(
            text = AppUtils.getString(R.string.set_as_default_profile_email_button_text),
            style = MaterialTheme.titleTextStyle
        )
    }
}
