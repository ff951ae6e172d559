/*
 * Lays out the generated password and a refresh button in one full-width row. The caller owns the
 * state: this composable only shows state.password and forwards clicks through refreshPassword.
 */
package app.passwords

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.passwords.PasswordAccountUiState.GeneratePassword
import app.ui2.Dimens

/**
 * Generated password text with a refresh button.
 */
@Composable
fun GeneratePasswordBottomSheetContent(
    state: GeneratePassword,
    refreshPassword: () -> Unit,
) {

    Row(
        horizontalArrangement = Arrangement.b,
        verticalAlignment = Alignment.l,
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // weight(1f) gives the text all the width the button leaves. A long password therefore
        // wraps instead of pushing the button out of the row.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(start = Dimens.passwordStartPadding)
                .padding(vertical = Dimens.passwordVerticalPadding)
                .testTag("GeneratePasswordBottomSheetPassword"),
            text = state.password,
        )

        // Clicks call refreshPassword directly. A new password appears only when the caller
        // recomposes with a new state.
        IconButton(
            onClick = refreshPassword,
            modifier = Modifier.testTag("GeneratePasswordBottomSheetRefreshButton"),
            content = GeneratePasswordSheetIcons.refreshIcon,
        )
    }
}
