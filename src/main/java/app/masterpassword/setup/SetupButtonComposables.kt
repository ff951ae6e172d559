/*
 * Holds the existing-user setup button label as a RowScope composable lambda that callers can pass
 * straight into a button slot.
 */
package app.masterpassword.setup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.att.mobilesecurity.R
import resources.AppUtils

/** Composable content for the existing user setup button. */
internal object SetupButtonComposables {
    /**
     * Created once with the object, so every caller gets the same lambda instance.
     */
    val existingUserButtonContent: @Composable RowScope.() -> Unit = {
        ExistingUserButtonContent.Content()
    }

    object ExistingUserButtonContent {
        @Composable
        fun RowScope.Content() {
            Text(AppUtils.getString2(R.string.existing_user_whats_setup_button))
        }
    }
}
