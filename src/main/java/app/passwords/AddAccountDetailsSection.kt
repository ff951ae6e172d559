/*
 * Lays out the account-details part of an add-account form inside a column: a heading, website and
 * username fields, a password field with weak and strong feedback, and a generate-password button,
 * separated by 24 dp spacers. Every value shown comes from the passed state, and every edit only
 * goes out through the callbacks. The caller therefore owns the state and must feed changes back
 * into it for the fields to update.
 */
package app.passwords

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.R
import app.ui2.PrimaryButton as ActionButton
import app.ui2.Dimens
import app.ui2.LabeledTextField
import app.ui2.PasswordTextField

@Composable
fun ColumnScope.AddAccountDetailsSection(
    state: AddEditPasswordAccountState,
    onWebsiteChanged: (String) -> Unit,
    onUsernameChanged: (String) -> Unit,
    onPasswordChanged: (String) -> Unit,
    onSubmitPassword: () -> Unit,
    onGeneratePassword: () -> Unit
) {
    // Each control carries a fixed test tag so UI tests can find it by name.
    Spacer(modifier = Modifier.height(Dimens.Dp24))
    Text(
        stringResource(id = R.string.password_add_account_details),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.Dp24)
            .testTag("AddAccountScreenAccountDetails"),
        style = MaterialTheme.typography.titleMedium
    )
    Spacer(modifier = Modifier.height(Dimens.Dp24))
    // Text fields are disabled while state.isProgress is true, so no edits arrive during a pending
    // operation.
    LabeledTextField(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.Dp24),
        value = state.website,
        label = stringResource(R.string.password_add_website),
        enabled = !state.isProgress,
        onValueChange = onWebsiteChanged,
        testTag = "AddAccountScreenWebsite"
    )
    Spacer(modifier = Modifier.height(Dimens.Dp24))
    LabeledTextField(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.Dp24),
        value = state.username,
        label = stringResource(R.string.password_add_username),
        enabled = !state.isProgress,
        onValueChange = onUsernameChanged,
        testTag = "AddAccountScreenUsername"
    )
    Spacer(modifier = Modifier.height(Dimens.Dp24))
    // An empty error string is passed when the password is not weak, and pressing the keyboard
    // submit action calls onSubmitPassword.
    PasswordTextField(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.Dp24),
        value = state.password,
        label = stringResource(R.string.password_add_password),
        error = if (state.isPasswordWeak) stringResource(R.string.password_add_password_weak) else "",
        enabled = !state.isProgress,
        onValueChange = onPasswordChanged,
        testTag = "AddAccountScreenPassword",
        onValueSubmit = onSubmitPassword
    )
    // The strong-password note depends only on isPasswordStrong, which is checked separately from
    // isPasswordWeak, and it adds an 8 dp gap above itself.
    if (state.isPasswordStrong) {
        Spacer(modifier = Modifier.height(Dimens.Dp8))
        Text(
            stringResource(R.string.password_add_password_strong),
            Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.Dp24),
            color = MaterialTheme.colorScheme.outlineVariant,
            fontWeight = FontWeight.j,
            style = MaterialTheme.typography.bodyMedium
        )
    }
    Spacer(modifier = Modifier.height(Dimens.Dp24))
    // The button's enabled flag comes from isGeneratePasswordEnabled rather than isProgress, so
    // the state alone decides when generation is allowed.
    ActionButton(
        onClick = onGeneratePassword,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.Dp24)
            .testTag("AddAccountScreenGeneratePasswordButton"),
        enabled = state.isGeneratePasswordEnabled,
        content = AddAccountComposables.generatePasswordButtonContent
    )
    Spacer(modifier = Modifier.height(Dimens.Dp24))
}
