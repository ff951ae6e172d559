/*
 * Provides the personal information screen content as a composable lambda that renders the
 * localized title text.
 */
package personalinfo

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.resources.AppUtils
import com.att.mobilesecurity.R

object PersonalInformationComposables {
    val screenContent = @Composable {
        // The test tag lets UI tests find this text node.
        Text(
            text = AppUtils.getString(R.string.personal_information),
            modifier = Modifier.testTag("PersonalInformationScreen")
        )
    }
}
