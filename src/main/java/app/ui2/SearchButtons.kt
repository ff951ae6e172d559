/*
 * Two Material 3 button composables that each wrap a single padded Text label. LabeledButton takes
 * its label from a string resource when resId is given, otherwise from a plain string, and it
 * accepts a caller-chosen text style. ResourceButton always resolves a required resource id and
 * uses a fixed font size. Both pass modifier, enabled and onClick straight to Button.
 */
package app.ui2

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.resources.AppUtils

@Composable
fun LabeledButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    resId: Int? = null,
    text: String = "",
    color: Color = Color.e,
    textStyle: TextStyle = MaterialTheme.b().o(),
    onClick: () -> Unit
) {
    Button(
        modifier = modifier,
        onClick = onClick,
        enabled = enabled,
        colors = ButtonDefaults.e(
            AppColors.ButtonColor,
            AppColors.ButtonColor,
            Color.d,
            AppColors.ButtonSecondaryColor
        )
    ) {
        // A non-null resId wins over text; with both left at their defaults the label is an empty
        // string.
        val str = resId?.let { AppUtils.getString2(resId) } ?: text
        Text(
            text = str,
            color = color,
            modifier = Modifier.padding(vertical = Dimens.Dp8),
            style = textStyle
        )
    }
}

@Composable
fun ResourceButton(modifier: Modifier = Modifier, enabled: Boolean = true, resId: Int, color: Color, onClick: () -> Unit) {
    Button(modifier = modifier, onClick = onClick, enabled = enabled,
        colors = ButtonDefaults.e(
            androidx.compose.ui.graphics.Color.i,
            androidx.compose.ui.graphics.Color.i,
            androidx.compose.ui.graphics.Color.i,
            androidx.compose.ui.graphics.Color.i
        )
    ) {
        // Size comes from Dimens.TextSize14, so unlike LabeledButton no caller text style applies
        // here.
        Text(
            text = AppUtils.getString2(resId), color = color, modifier = Modifier.padding(vertical = Dimens.Dp8),
            fontSize = Dimens.TextSize14
        )
    }
}
