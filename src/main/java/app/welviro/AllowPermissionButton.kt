/*
 * Draws a full-width primary button whose label comes from a string resource id and whose click
 * forwards to the caller's callback.
 */
package app.welviro

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.ui2.PrimaryButton as AppButton
import app.ui2.Dimens
import com.google.firebase.b_2

@Composable
fun AllowPermissionButton(onClick: () -> Unit, labelId: Int) {
    // The bottom padding equals the navigation bar inset, so the button sits above the system
    // navigation bar; the horizontal padding and the top gap come from fixed Dimens values.
    AppButton(
        onClick = { onClick() },
        modifier = b_2.C(Modifier.fillMaxWidth())
            .padding(horizontal = Dimens.Dp30)
            .padding(
                top = Dimens.Dp18,
                bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
            )
            .testTag("SpamTextProtectionEducationScreenAllowPermissionButton")
    ) {
        Text(text = stringResource(id = labelId))
    }
}
