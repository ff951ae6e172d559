/*
 * Shows a single text label read from a string resource through AppUtils.getString2. It is padded
 * by Dimens.Dp10 horizontally and Dimens.Dp6Alt vertically and uses the theme's button text style.
 * The composable takes no parameters, so nothing in the list's state changes the label.
 */
package app.calls.activity

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.resources.AppUtils
import app.ui2.Dimens
import com.att.mobilesecurity.R
import theme.buttonTextStyle

@Composable
fun TimeFilterLabelLambda() {
    Text(
        text = AppUtils.getString2(R.string.call_recent_activity_time_filter_30days),
        modifier =  Modifier.padding(horizontal = Dimens.Dp10, vertical = Dimens.Dp6Alt),
        style = MaterialTheme.buttonTextStyle,
    )
}
