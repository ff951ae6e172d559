/*
 * Renders the contact-info card on the call details screen, with a fixed title and a body chosen
 * from the given state. ContactInfoCard draws the card, title and spacing, then hands the body to
 * one of three ColumnScope helpers that draw inside the card's column. A placeholder state and an
 * empty state both show the save button, but only the empty state calls onSaveClick. A failed
 * state shows a centred message, and a Contacts state shows the full fields. Each element's test
 * tag is the caller's testTag plus a fixed suffix, so "contact" gives "contactTitle" and
 * "contactSaveButton".
 */
package app.calldetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.att.mobilesecurity.R
import app.ui2.MivaLorBaseCard
import app.ui2.MivaLorButton
import app.ui2.MivaLorIconButton
import app.ui2.CardSpacerLarge
import app.ui2.CardSpacerSmall
import app.ui2.Dimens
import app.ui2.Sentiment
import app.ui2.cardHorizontalPadding
import app.calldetails.CallDetailsState.ContactInfo.ContactInfoEmpty
import app.calldetails.CallDetailsState.ContactInfo.ContactInfoFailed
import app.calldetails.CallDetailsState.ContactInfo.ContactInfoPlaceholder
import app.calldetails.CallDetailsState.ContactInfo.Contacts

/**
 * The body under the title depends only on state. The other callbacks are passed through unchanged
 * to the button that fires them, so nothing here decides what a click does.
 */
@Composable
fun ContactInfoCard(
    state: CallDetailsState.ContactInfo,
    showProvideContactsPermissionSheet: (Boolean) -> Unit,
    onSaveClick: () -> Unit,
    onCallClick: () -> Unit,
    onTextClick: () -> Unit,
    onMapClick: () -> Unit,
    onViewClick: () -> Unit,
    testTag: String,
    modifier: Modifier = Modifier,
) {

    MivaLorBaseCard(
        modifier = modifier.testTag(testTag)
    ) {
        CardSpacerSmall()
        Text(
            text = stringResource(R.string.call_details_contact_info_title),
            modifier = Modifier
                .fillMaxWidth()
                .cardHorizontalPadding()
                .testTag(testTag + "Title"),
            style = MaterialTheme.typography.titleMedium
        )
        CardSpacerSmall()
        when (state) {
            ContactInfoPlaceholder -> {
                // The lambda is kept across recompositions and rebuilt only when
                // showProvideContactsPermissionSheet changes, so SaveContactButton gets the same
                // onClick instance each time. It always passes true to the sheet callback.
                val onClick = remember(showProvideContactsPermissionSheet) {
                    { showProvideContactsPermissionSheet(true) }
                }
                // The button looks the same as in the empty case, but here a click opens the
                // contacts permission sheet instead of calling onSaveClick.
                SaveContactButton(onClick, testTag)
            }
            ContactInfoFailed ->
                PrivateCallerMessage(testTag)
            ContactInfoEmpty ->
                SaveContactButton(onSaveClick, testTag)
            is Contacts ->
                ContactInfoFields(state, onCallClick, onTextClick, onMapClick, onViewClick, testTag)
        }
        CardSpacerSmall()
    }
}

/**
 * Draws the name, the phone number with call and text buttons, an optional address with a map
 * button, and a full-width view button, in that order.
 */
@Composable
fun ColumnScope.ContactInfoFields(
    contacts: Contacts,
    onCallClick: () -> Unit,
    onTextClick: () -> Unit,
    onMapClick: () -> Unit,
    onViewClick: () -> Unit,
    testTag: String
) {
    Text(
        text = stringResource(R.string.call_details_contact_info_name),
        modifier = Modifier
            .fillMaxWidth()
            .cardHorizontalPadding()
            .testTag(testTag + "NameLabel"),
        color = MaterialTheme.colorScheme.p,
        style = MaterialTheme.typography.d
    )
    CardSpacerLarge()
    Text(
        text = contacts.name,
        modifier = Modifier
            .fillMaxWidth()
            .cardHorizontalPadding()
            .testTag(testTag + "Name")
    )
    CardSpacerSmall()
    // Unlike the other labels, this one comes from the contact data rather than a string resource.
    Text(
        text = contacts.phoneNumberLabel,
        modifier = Modifier
            .fillMaxWidth()
            .cardHorizontalPadding()
            .testTag(testTag + "PhoneNumberLabel"),
        color = MaterialTheme.colorScheme.p,
        style = MaterialTheme.typography.d
    )
    CardSpacerLarge()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .cardHorizontalPadding(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A weight with fill set to true gives the number all the width the row has left. The
        // spacer and icon buttons then stay at the row's end, and a long number wraps inside its
        // own space.
        Text(
            text = contacts.phoneNumber,
            modifier = Modifier
                .weight(1f, true)
                .testTag(testTag + "PhoneNumber")
        )
        Spacer(modifier = Modifier.width(Dimens.contentToButtonSpacing))
        MivaLorIconButton(
            onCallClick,
            testTag + "CallButton",
            content = CallDetailsButtons.callButton
        )
        Spacer(modifier = Modifier.width(Dimens.buttonSpacing))
        MivaLorIconButton(
            onTextClick,
            testTag + "TextButton",
            content = CallDetailsButtons.textButton
        )
    }

    // Addresses aren't always provided, don't show section when they are not present
    if (contacts.address.isNotBlank()) {
        CardSpacerSmall()
        Text(
            text = stringResource(R.string.call_details_contact_info_address),
            modifier = Modifier
                .fillMaxWidth()
                .cardHorizontalPadding()
                .testTag(testTag + "AddressLabel"),
            color = MaterialTheme.colorScheme.p,
            style = MaterialTheme.typography.d
        )
        CardSpacerLarge()
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .cardHorizontalPadding(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Uses the same weighting as the phone row, so a long address does not push the map
            // button out of the row.
            Text(
                text = contacts.address,
                modifier = Modifier
                    .weight(1f, true)
                    .testTag(testTag + "Address")
            )
            Spacer(modifier = Modifier.width(Dimens.contentToButtonSpacing))
            MivaLorIconButton(
                onMapClick,
                testTag + "MapButton",
                content = CallDetailsButtons.mapButton
            )
        }
    }

    CardSpacerSmall()
    // The view button is drawn in every Contacts state, whether or not an address is shown.
    MivaLorButton(
        onViewClick,
        modifier = Modifier
            .fillMaxWidth()
            .cardHorizontalPadding()
            .testTag(testTag + "ViewButton"),
        sentiment = Sentiment.NEUTRAL,
        content = CallDetailsButtons.viewButton
    )
}

/**
 * Shared by the placeholder and empty states, which differ only in the onClick they pass.
 */
@Composable
fun ColumnScope.SaveContactButton(onClick: () -> Unit, testTag: String) {
    MivaLorButton(
        onClick,
        modifier = Modifier
            .fillMaxWidth()
            .cardHorizontalPadding()
            .testTag(testTag + "SaveButton"),
        sentiment = Sentiment.NEUTRAL,
        content = CallDetailsButtons.saveButton
    )
}

/**
 * Shown only for the failed state, in place of any contact fields or buttons.
 */
@Composable
fun ColumnScope.PrivateCallerMessage(testTag: String) {
    Text(
        text = stringResource(R.string.call_details_contact_info_private_caller_message),
        modifier = Modifier
            .fillMaxWidth()
            .cardHorizontalPadding()
            .testTag(testTag + "PrivateMessage"),
        color = MaterialTheme.colorScheme.p,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.d
    )
}
