/*
 * Holds two reusable composable lambdas. One is a screen title text carrying a test tag, and the
 * other is the text of a dismiss button. Both read their strings through AppUtils when composed.
 */
package app.ixderix

import androidx.browser.browseractions.e
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.resources.AppUtils
import com.att.mobilesecurity.R

object IxdeRixComposables {

    /**
     * UI tests can locate the title by this test tag, so renaming the tag affects them.
     */
    val titleComposable: @Composable () -> Unit = {
        Text(
            text = AppUtils.getString(R.string.password_attention_screen_title),
            modifier = Modifier.testTag("ManagePasswordScreenTitle"),
            style = MaterialTheme.e(),
        )
    }

    /**
     * The RowScope receiver lets it be passed wherever row content is expected, such as a button's
     * content.
     */
    val dismissButtonComposable: @Composable RowScope.() -> Unit = {
        Text(
            text = AppUtils.getString(R.string.password_attention_duplicate_dismiss_btn),
        )
    }
}
