/*
 * Holds three composable lambdas with a RowScope receiver, each rendering one Text whose label is
 * read from a string resource, so they can be passed as button contents for alert actions.
 */
package alert.actions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.att.mobilesecurity.R
import app.resources.AppUtils

object AlertActionButtons {

  val markResolvedAction: @Composable RowScope.() -> Unit = {
    Text(text = AppUtils.getString(R.string.alert_card_action_mark_as_resolved))
  }

  val keepAlertAction: @Composable RowScope.() -> Unit = {
    Text(text = AppUtils.getString(R.string.keep_alert))
  }

  val dismissAlertAction: @Composable RowScope.() -> Unit = {
    Text(text = AppUtils.getString(R.string.dismiss_alert))
  }
}
