package app.welviro

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.resources.AppUtils
import com.att.mobilesecurity.R
import theme.captionTextStyle

/**
 * Object to hold the composable content of the Next button.
 */
object NextButtonComposables {
  /**
   * Next button with text.
   */
  val nextButton: @Composable RowScope.() -> Unit = {
    Text(
      text = AppUtils.getString2(R.string.btn_next),
      style = MaterialTheme.captionTextStyle,
    )
  }
}
