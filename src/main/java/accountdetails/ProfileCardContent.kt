/*
 * Compose content for the account details card: the profile photo, an add or edit photo link,
 * nickname and email rows, an info text and an edit button. Every value is read from uiState, so
 * the card recomposes when that State changes. Clicking the photo text opens the image picker
 * through PhotoPickerLauncher. The edit button reports an EditAccountDetails destination through
 * onAction, carrying whether a photo is set.
 */
package accountdetails

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.att.mobilesecurity.R
import com.att.mobilesecurity.compose.profile.ProfilePhoto
import kotlin.Unit
import app.profile2.ProfileUiState
import app.ui2.Dimens
import theme.PrimaryButton

@Composable
fun ColumnScope.ProfileCardContent(
    uiState: State<ProfileUiState>,
    photoLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    onAction: (EditAccountDetailsDestination) -> Unit,
    viewModel: ProfileViewModel2,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(Dimens.sectionSpacing)) {
        // The label depends only on whether the image is present: a null profileImage or a null
        // image gives the add text, and anything else gives the edit text. The same string is
        // passed to the picker handler as the logged element name.
        val photoButtonText = if (uiState.value.profileImage?.image == null) {
            stringResource(R.string.profile_add_photo_text)
        } else {
            stringResource(R.string.profile_edit_photo_text)
        }
        Spacer(modifier = Modifier.height(Dimens.photoSpacing))

        ProfilePhoto(
            uiState.value.profileImage,
            Modifier
                .align(Alignment.CenterHorizontally)
                .background(MaterialTheme.colorScheme.outlineVariant, RoundedCornerShape(Dimens.photoCornerRadius))
                .padding(Dimens.photoPadding),
            Modifier.align(Alignment.CenterHorizontally),
        )
        Spacer(modifier = Modifier.height(Dimens.photoSpacing))

        Text(
            text = photoButtonText,
            modifier = Modifier
                .clickable(onClick = PhotoPickerLauncher(photoLauncher, viewModel, photoButtonText))
                .align(Alignment.CenterHorizontally)
                .testTag("SUBSCRIPTION_PLAN"),
            color = MaterialTheme.colorScheme.primary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium,
        )
        // The gap above the nickname row is emptySectionSpacing when the email is empty and
        // sectionSpacing otherwise.
        Spacer(
            modifier = Modifier.height(
                if (uiState.value.email.length == 0) Dimens.emptySectionSpacing else Dimens.sectionSpacing,
            ),
        )

        // The label is drawn either way and receives hasNickName. The value row and its spacer are
        // added only when the name is non-empty.
        val hasNickName = uiState.value.name.length > 0
        AccountDetailsLabel(R.string.profile_nick_name, "AccountDetailsScreenNickNameLabel", hasNickName)
        if (hasNickName) {
            Spacer(modifier = Modifier.height(Dimens.labelValueSpacing))
            AccountDetailsValue(uiState.value.name, "AccountDetailsScreenNickNameValue")
        }
        // An empty name has no value row, so the smaller emptySectionSpacing is used.
        Spacer(
            modifier = Modifier.height(
                if (uiState.value.name.length == 0) Dimens.emptySectionSpacing else Dimens.sectionSpacing,
            ),
        )

        // Email follows the same pattern: the label always appears, and the value appears only
        // when the email is non-empty.
        val hasEmail = uiState.value.email.length > 0
        AccountDetailsLabel(R.string.identity_monitoring_email, "AccountDetailsScreenEmailLabel", hasEmail)
        if (hasEmail) {
            Spacer(modifier = Modifier.height(Dimens.labelValueSpacing))
            val email = uiState.value.email
            val emailText = if (email.length == 0) stringResource(R.string.empty_field) else email
            AccountDetailsValue(emailText, "AccountDetailsScreenEmailValue")
        }
        Spacer(modifier = Modifier.height(Dimens.sectionSpacing))

        Text(
            text = stringResource(R.string.profile_detail_info),
            modifier = Modifier.testTag("AccountDetailsScreenInfoLabel"),
            color = MaterialTheme.colorScheme.surfaceVariant,
            style = MaterialTheme.typography.bodyLarge,
        )
        Spacer(modifier = Modifier.height(Dimens.sectionSpacing))

        // Keyed on onAction and the uiState holder. The handler reads uiState.value at click time,
        // so it reports the current photo state without being recreated.
        val onEditClick = remember(onAction, uiState) { ProfileEditClickHandler(onAction, uiState) }
        PrimaryButton(
            onEditClick,
            Modifier
                .fillMaxWidth()
                .padding(top = Dimens.buttonTopPadding)
                .testTag("AccountDetailsScreenEditButton"),
            true,
            content = AccountDetailsComposables.editButtonContent,
        )
    }
}
