/*
 * Holds a shared composable lambda that renders the ID and password threats screen title, tagged
 * "IdPasswordThreatsScreenTitle" for UI tests.
 */
package app.idpassword.threats

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.att.mobilesecurity.R
import app.resources.AppUtils

object ThreatScreenHolder {

    val titleContent: @Composable () -> Unit = {
        Text(
            text = AppUtils.getString2(R.string.id_password_threat_title),
            modifier = Modifier.testTag("IdPasswordThreatsScreenTitle")
        )
    }

}
