/*
 * Renders a contact-picking screen where the user searches contacts, ticks the ones to block and
 * confirms with a button at the bottom. ContactListScreen wraps ContactListContent in an app bar
 * with a back button and overlays a loading indicator. ContactListContent keeps a count of ticked
 * contacts and passes it to every ContactItem. Each tap on an item flips its own remembered state,
 * writes the same value into the Contact's isSelected and moves the count up or down by one. The
 * count decides which bottom button is shown, and the confirm action collects the contacts whose
 * isSelected flag is set.
 */
package contactlist

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import contactlist.ActionButtonContent
import app.ui2.AppBarWithOptionalSpacer
import app.ui2.Dimens
import app.ui2.MivaLorCard as InfoCard
import app.ui2.LoadingIndicator
import app.ui2.SearchTextField
import app.ui2.Sentiment
import app.ui2.StyledButton
import app.ui2.TintedButton
import app.ui2.screenContent
import app.util.unboxOrFalse
import com.att.mobilesecurity.R
import contactlist.ContactListItem.Contact
import kotlinx.coroutines.yield

/**
 * Stateless wrapper: contacts and the loading flag come in from the caller, and every user action
 * goes back out through the callbacks, so search filtering and blocking happen outside this
 * composable.
 */
@Composable
internal fun ContactListScreen(
    contacts: List<ContactListItem>,
    showLoading: Boolean = false,
    onSearchTextChange: (String) -> Unit,
    onBlockContactsClicked: (List<Contact>) -> Unit,
    navigateBack: () -> Unit,
    sendScreenViewEvent: () -> Unit
) {
    // Keyed on Unit, so the effect runs once when the screen enters composition and does not run
    // again on recomposition.
    LaunchedEffect(Unit) {
        // Yields once before reporting the screen view
        yield()
        sendScreenViewEvent()
    }

    AppBarWithOptionalSpacer(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background, RectangleShape),
        topBar = {
            ActionButtonContent(
                navigationIcon = {
                    IconButton(onClick = navigateBack) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null
                        )
                    }
                }
            )
        },
        content = { padding ->
            Box {
                // Gets the app bar's padding, so the title and list start below the top bar.
                ContactListContent(
                    contacts = contacts,
                    onNumberSelected = onSearchTextChange,
                    onSelectionChanged = onBlockContactsClicked,
                    contentPadding = padding,
                    isLoading = showLoading
                )
                // Drawn after the list in the same Box, so the indicator sits centered on top of a
                // still-visible list, while isLoading disables the block button underneath.
                if (showLoading) {
                    LoadingIndicator(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(Dimens.Indicator.size)
                            .testTag("ContactListScreenProgress"),
                    )
                }
            }
        },
    )
}

/**
 * Shows the "no contacts found" message in a full-width card. ContactListContent uses it when the
 * contact list is empty.
 */
@Composable
internal fun ContactListDivider() {
    InfoCard(
        modifier = Modifier.fillMaxWidth(1f).screenContent()
    ) {
        Text(text = stringResource(R.string.no_contacts_found))
    }
}

/**
 * Search field that owns its own text. The parent only hears about changes through onValueChange
 * and has no way to set or reset the text shown.
 */
@Composable
internal fun ContactSearchInput(
    onValueChange: (String) -> Unit,
) {
    // Kept in remember so the typed text survives recomposition; it starts empty each time this
    // composable enters composition.
    var searchQuery by remember { mutableStateOf("") }
    val hint = stringResource(R.string.search_contact_hint)
    val onTextChange: (String) -> Unit = {
        searchQuery = it
        onValueChange(it)
    }
    // Clearing goes through the same callback with an empty string, so the parent handles a clear
    // exactly like the user deleting all text.
    val onClearText: () -> Unit = {
        searchQuery = ""
        onValueChange(searchQuery)
    }

    SearchTextField(
        value = searchQuery,
        onValueChange = onTextChange,
        onClearText = onClearText,
        testTag = "ContactListScreenSearchInput",
        hint = hint,
        modifier = Modifier.fillMaxWidth(1f).screenContent(),
        hintContent = {
            Text(hint)
        }
    )
}

/**
 * Lays out title, search field, list and a bottom button bar in one column. The list and the
 * empty-state spacer each take the leftover height with weight, which keeps the button bar at the
 * bottom.
 */
@Composable
internal fun ContactListContent(
    contacts: List<ContactListItem>,
    onNumberSelected: (String) -> Unit,
    onSelectionChanged: (List<Contact>) -> Unit,
    contentPadding: PaddingValues,
    isLoading: Boolean = false
) {
    // Number of currently selected contacts
    val listState = remember { mutableIntStateOf(0) }
    Column(
        Modifier
            .fillMaxSize()
            .padding(contentPadding)
    ) {
        Spacer(Modifier.height(Dimens.titleTopSpacing))
        Text(
            modifier = Modifier
                .padding(horizontal = Dimens.horizontalPadding)
                .testTag("ContactListScreenTitle"),
            text = stringResource(R.string.contact_list_screen_title),
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.titleLarge
        )
        Spacer(Modifier.height(Dimens.sectionSpacing))
        ContactSearchInput(onNumberSelected)
        Spacer(Modifier.height(Dimens.sectionSpacing))

        // With contacts the scrollable list fills the space; without them the message card plus a
        // weighted spacer take its place.
        if (contacts.isNotEmpty()) {
            LazyColumn(
                modifier = Modifier
                    .weight(1f, fill = true)
                    .screenContent()
                    .clip(
                        RoundedCornerShape(
                            topStart = Dimens.cornerRadius,
                            topEnd = Dimens.cornerRadius
                        )
                    )
                    .background(MaterialTheme.colorScheme.surface, RectangleShape),
                contentPadding = PaddingValues(vertical = Dimens.listPadding),
            ) {
                // Only Contact entries are drawn; any other kind of ContactListItem produces no
                // content in its list slot.
                items(contacts) { item ->
                    if (item is Contact) {
                        ContactItem(item, listState)
                    }
                }
            }
        } else {
            ContactListDivider()
            // Takes up the remaining height so the button bar stays at the bottom even when the
            // empty message is short.
            Spacer(modifier = Modifier.weight(1f, fill = true))
        }

        // Reading intValue here makes this column recompose when any ContactItem changes the
        // count, which switches between the two buttons below.
        val anySelected = listState.intValue > 0
        // Thin separator line between the list area and the button bar.
        Spacer(
            modifier = Modifier
                .height(Dimens.dividerHeight)
                .background(MaterialTheme.colorScheme.outlineVariant, RectangleShape)
                .alpha(0.8f)
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface, RectangleShape)
                .padding(
                    start = Dimens.buttonHorizontalPadding,
                    top = Dimens.buttonTopPadding,
                    end = Dimens.buttonHorizontalPadding,
                    bottom = Dimens.buttonBottomPadding
                )
        ) {
            if (anySelected) {
                // The click builds the list from the isSelected flags at click time, not from the
                // counter; for example, after ticking two contacts both flags are true and both
                // are passed to onSelectionChanged.
                TintedButton(
                    onClick = {
                        onSelectionChanged(contacts.filterIsInstance<Contact>().filter { it.isSelected })
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("ContactListScreenButtonBlock"),
                    enabled = !isLoading,
                    sentiment = Sentiment.NEGATIVE
                ) {
                    Text(
                        textAlign = TextAlign.Center,
                        text = stringResource(R.string.block_selected_contacts, listState.intValue)
                    )
                }
            } else {
                // Disabled placeholder with a no-op click. It has the same test tag as the active
                // button, so tests find a block button in both states.
                StyledButton(
                    onClick = {},
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("ContactListScreenButtonBlock"),
                    enabled = false,
                    sentiment = Sentiment.NEUTRAL
                ) {
                    Text(
                        textAlign = TextAlign.Center,
                        text = stringResource(R.string.block_contacts)
                    )
                }
            }
        }
    }
}

/**
 * One contact row. The controller is the shared selection counter owned by ContactListContent, and
 * the contact object itself is written to when the checkbox is tapped.
 */
@Composable
internal fun ContactItem(
    contact: Contact,
    controller: MutableIntState
) {
    // Seeded from contact.isSelected only when first composed; remember has no key, so later
    // changes to the flag from outside do not reset this state.
    val selectedState: MutableState<Boolean> = remember { mutableStateOf(contact.isSelected) }

    // Contacts already in the block list are drawn at half opacity.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .alpha(if (contact.isInBlockList.unboxOrFalse()) 0.5f else 1f)
            .padding(
                start = Dimens.listPadding,
                end = Dimens.horizontalPadding,
            )
            .padding(vertical = Dimens.itemVerticalPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .weight(1f, fill = true)
        ) {
            Text(
                modifier = Modifier
                    .testTag("ContactListScreenContactItemName_${contact.name}"),
                text = contact.name,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium
            )
            // Each phone number gets its own line under the name.
            contact.phoneNumbers.forEach { number ->
                Text(
                    modifier = Modifier
                        .testTag("ContactListScreenContactItemNumber_${contact.phoneNumbers}"),
                    text = number,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
        // The order of the checks matters: a ticked contact shows the selected icon first, a
        // blocked one shows the grey checked icon, and any other contact shows an empty box.
        Image(
            painter = when {
                selectedState.value -> painterResource(R.drawable.ic_checkbox_selected)
                contact.isInBlockList.unboxOrFalse() -> painterResource(R.drawable.ic_checkbox_selected_grey)
                else -> painterResource(R.drawable.ic_checkbox_unselected)
            },
            contentDescription = stringResource(R.string.contact_select_content_description),
            modifier = Modifier
                .testTag("ContactListScreenContactItemCheck_" + contact.name)
                .wrapContentSize()
                .wrapContentHeight()
                .align(Alignment.CenterVertically)
                .clickable {
                    // Taps on contacts already in the block list do nothing, so they can never be
                    // counted or passed to the block action.
                    if (!contact.isInBlockList.unboxOrFalse()) {
                        val selected = !selectedState.value
                        selectedState.value = selected
                        // Writing back into the Contact is what lets the block button's filter see
                        // this choice, since that filter reads isSelected and not this row's
                        // state.
                        contact.isSelected = selected
                        // Keeps the shared count in step with the ticks; for example, ticking A
                        // then B gives 2, and unticking A afterwards gives 1, which the button
                        // text then shows.
                        controller.intValue += if (selected) 1 else -1
                    }
                }
        )
    }
}
