/*
 * Provides one shared composable that draws the premium lock icon, tagged for UI tests.
 */
package app.melrevik

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.att.mobilesecurity.R

object LockIconLambdaHolder {
    /**
     * Color.Unspecified keeps the drawable's own colours instead of tinting it.
     */
    val lockIconLambda: @Composable () -> Unit = {
        val icon = painterResource(R.drawable.ic_locked_premium)
        val contentDescription =
            stringResource(id = R.string.content_description_rnl_feature_is_lock_icon)
        Icon(
            icon,
            contentDescription = contentDescription,
            modifier = Modifier.testTag("MelreVikCardImageLockIcon"),
            tint = Color.Unspecified
        )
    }
}
