/*
 * Supplies the calls log screen's title text and menu icon as ready-made composable lambdas, with
 * strings resolved through AppUtils.getString during composition.
 */
package app.calllog4

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import app.resources.AppUtils
import com.att.mobilesecurity.R

/**
 * Each lambda is created once with the object and reused; the title carries the
 * CallsLogScreenTitle tag for UI tests.
 */
object CallLogComposables {

    /**
     * Title text of the calls log screen
     */
    val titleContent: @Composable () -> Unit = {
        Text(
            modifier = Modifier.testTag("CallsLogScreenTitle"),
            text = AppUtils.getString(R.string.calls_log_feature_title)
        )
    }

    /**
     * Menu icon of the calls log screen
     */
    val menuIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.active_armor_menu_icon),
            contentDescription = AppUtils.getString(R.string.calls_log_screen_menu_icon),
        )
    }
}
