/*
 * Provides the call-reports screen title as a stored composable lambda, tagged LorraVanScreenTitle
 * so UI tests can find it.
 */
package app.lorravan

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.resources.getString
import com.att.mobilesecurity.R

object LorraVanComposables {
    val titleContent = @Composable {
        Text(
            text = getString(R.string.call_reports_title),
            modifier = Modifier
                .testTag("LorraVanScreenTitle")
        )
    }
}
