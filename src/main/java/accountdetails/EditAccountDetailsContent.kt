/*
 * Renders the profile form: a description line, nickname and email text fields, and a save button.
 * Each field's raw text goes through its own handler, which wraps it in a NavigationTarget before
 * calling onTextChange. The caller receives only that wrapped value and must tell the two fields
 * apart by its variant. The button's enabled and loading states both come from uiState.
 */
package accountdetails

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource

import com.att.mobilesecurity.R

import app.ui2.MivaLorButton as ActiveArmorButton
import app.ui2.Dimens.ButtonBottomPadding
import app.ui2.Dimens.Dp24
import app.ui2.Dimens.Dp32
import app.ui2.IconTitleMessage
import app.ui2.SearchTextField

@Composable
fun ColumnScope.EditAccountDetailsContent(
    uiState: EditAccountDetailScreenUiState,
    onTextChange: (NavigationTarget) -> Unit,
    onSaveClick: () -> Unit
) {
    IconTitleMessage(
        tag = "EditAccountDetailScreenDescriptionText",
        icon = R.drawable.ic_profile_outlined,
        desc = stringResource(R.string.profile_detail_info)
    )

    // remember(onTextChange) keeps the same handler instance across recompositions and builds a
    // new one only when the callback changes. Unlike the email field, this field passes a
    // maxLength of 16.
    SearchTextField(
        modifier = Modifier.padding(Dp24),
        value = uiState.nickName,
        textFieldTitle = stringResource(R.string.profile_nick_name),
        maxLength = 16,
        onEvent = remember(onTextChange) { NickNameChangedHandler(onTextChange) },
        identifier = "EditAccountDetailScreenNickNameTextField"
    )

    SearchTextField(
        modifier = Modifier.padding(Dp24),
        value = uiState.email,
        textFieldTitle = stringResource(R.string.email),
        onEvent = remember(onTextChange) { EmailChangedHandler(onTextChange) },
        identifier = "EditAccountDetailScreenEmailTextField"
    )

    // saveButtonEnabled and isProgress are separate flags, so the button's loading display does
    // not depend on whether it is enabled.
    ActiveArmorButton(
        onClick = onSaveClick,
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(
                start = Dp24,
                top = Dp32,
                end = Dp24,
                bottom = ButtonBottomPadding
            )
            .testTag("EditAccountDetailScreenSaveButton"),
        enabled = uiState.saveButtonEnabled,
        loading = uiState.isProgress
    ) {
        Text(text = stringResource(R.string.save))
    }
}
