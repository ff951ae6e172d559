/*
 * Holds the fixed composable pieces of the caller ID card: the lock icon that the header shows
 * while an upgrade is available, and the label inside the upgrade button. Because they are vals on
 * an object, the card receives the same lambda instances on every recomposition.
 */
package app.melrolor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import app.resources.AppUtils
import com.att.mobilesecurity.R
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.res.painterResource

object MelroLorLambdas {
    val lockIconContent: (@Composable () -> Unit) = {
        val painter = androidx.compose.ui.res.painterResource(R.drawable.ic_locked_premium)
        val description = AppUtils.getString2(R.string.content_description_caller_id_feature_is_lock_icon)
        val modifier = Modifier.testTag("MelroLorImageLockIcon")
        Icon(painter, description, modifier, Color.Unspecified)
    }

    val buttonTextContent: (@Composable RowScope.() -> Unit) = {
        val modifier = Modifier.testTag("MelroLorButtonText")
        Text(AppUtils.getString2(R.string.call_feature_btn_advance), modifier)
    }
}
