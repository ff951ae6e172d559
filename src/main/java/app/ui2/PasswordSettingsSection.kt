/*
 * Builds an optional row with the password visibility toggle and, after a small gap, an info
 * button with a question-mark icon. The caller owns the visibility state: the toggle shows
 * passwordVisible and reports taps through onPasswordVisibleChange, so the caller must pass the
 * new value back. One prefix tags the parts, so "Login" gives "LoginInfoButton" and
 * "LoginInfoButtonIcon".
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.att.mobilesecurity.R

/**
 * Row with the password visibility toggle and an optional info button.
 */
@Composable
fun PasswordSettingsSection(
    showRow: Boolean,
    passwordVisible: Boolean,
    onPasswordVisibleChange: (Boolean) -> Unit,
    showInfoButton: Boolean,
    onInfoClick: () -> Unit,
    prefix: String,
) {
    // When showRow is false, nothing is composed and showInfoButton has no effect.
    if (showRow) {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
        ) {
            // The toggle always comes first, so the info button never shows without it.
            PasswordVisibilityToggle(
                isChecked = passwordVisible,
                onCheckedChange = onPasswordVisibleChange,
                toggleLabel = prefix,
            )

            if (showInfoButton) {
                // The spacer sits inside the check, so no trailing gap is left when the button is
                // hidden.
                Spacer(modifier = Modifier.width(Dimens.Dp6Alt))
                // The fixed size replaces IconButton's default size.
                IconButton(
                    onClick = onInfoClick,
                    modifier = Modifier
                        .size(Dimens.Dp24)
                        .testTag(prefix + "InfoButton"),
                ) {
                    // Color.Unspecified keeps the drawable's own colors instead of tinting it.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_question_mark),
                        contentDescription = stringResource(R.string.password_info_button),
                        modifier = Modifier.testTag(prefix + "InfoButtonIcon"),
                        tint = Color.Unspecified,
                    )
                }
            }
        }
    }

}
