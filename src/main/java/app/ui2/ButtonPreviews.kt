/*
 * Defines two reusable composable lambdas. Each draws one Icon from a drawable resource, with a
 * localized string as its content description, for the close and more actions.
 */
package app.ui2

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.resources.localizedString
import com.att.mobilesecurity.R

val closeIconContent: @Composable (() -> Unit) = {
    Icon(
        painter = painterResource(R.drawable.ic_close_cross),
        contentDescription = localizedString(R.string.close_button)
    )
}

val moreIconContent: @Composable (() -> Unit) = {
    Icon(
        painter = painterResource(R.drawable.ic_menu_three_dots),
        contentDescription = localizedString(R.string.more_button)
    )
}
