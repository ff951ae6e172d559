/*
 * Lays out the nickname part of the add-account form in a column: a row with a title and a 56 dp
 * rounded badge, then an account-name field bound to state.accountName. Edits leave only through
 * onNicknameChanged, so the caller must update the state for the field to show them.
 */
package app.passwords

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.R
import app.ui2.Dimens
import app.ui2.LabeledTextField

@Composable
fun ColumnScope.AddAccountNicknameSection(
    state: AddEditPasswordAccountState,
    onNicknameChanged: (String) -> Unit
) {
    Spacer(modifier = Modifier.height(Dimens.Dp24))
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.Dp24)
    ) {
        // weight(1f) gives the title all the row width left after the spacer and the fixed-size
        // badge, and the 8 dp top padding lowers the text within the taller row.
        Text(
            stringResource(id = R.string.password_add_nickname),
            modifier = Modifier
                .weight(1f, fill = true)
                .padding(top = Dimens.Dp8)
                .testTag("AddAccountScreenNicknameTitle"),
            style = MaterialTheme.typography.titleMedium,
        )
        Spacer(modifier = Modifier.width(Dimens.SmallSpacing))
        // The badge's corner radius reuses Dimens.SmallSpacing, the same value as the spacer
        // before it.
        Surface(
            modifier = Modifier.size(Dimens.Dp56),
            shape = RoundedCornerShape(Dimens.SmallSpacing),
            color = MaterialTheme.colorScheme.y(),
            content = AddAccountComposables.nicknameBadgeContent,
        )
    }
    Spacer(modifier = Modifier.height(Dimens.Dp24))
    // The field is disabled while state.isProgress is true, like the fields in the details
    // section.
    LabeledTextField(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.Dp24),
        value = state.accountName,
        label = stringResource(R.string.password_add_account_name),
        enabled = !state.isProgress,
        onValueChange = onNicknameChanged,
        testTag = "AddAccountScreenAccountName"
    )
    Spacer(modifier = Modifier.height(Dimens.Dp24))
}
