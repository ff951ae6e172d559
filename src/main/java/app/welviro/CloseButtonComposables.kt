package app.welviro

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.resources.AppUtils
import com.att.mobilesecurity.R
import theme.bodyTextStyle

/**
 * Object to hold the composable content of the Close button.
 */
object CloseButtonComposables {
  /**
   * Close button with text.
   */
  val closeButton: @Composable RowScope.() -> Unit = {
    Text(
      text = AppUtils.getString2(R.string.close_button),
      style = MaterialTheme.bodyTextStyle,
    )
  }
}
