/*
 * Holds the basic unlock button label: a Text composable with a RowScope receiver, read from a
 * string resource and tagged for UI tests.
 */
package evlavan

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.att.mobilesecurity.R
import app.resources.getString

object BasicUnlockButtons {

    /**
     * Basic Unlock button
     */
    val BasicUnlockButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = getString(id = R.string.basic_unlock_btn),
            modifier = Modifier.testTag("EvlaVanCard_basic_unlock_button_text"),
        )
    }
}
