package app.welviro

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.animation.StyleHelpers
import app.resources.AppUtils
import com.att.mobilesecurity.R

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
      style = StyleHelpers.getCaptionTextStyle(MaterialTheme),
    )
  }
}
