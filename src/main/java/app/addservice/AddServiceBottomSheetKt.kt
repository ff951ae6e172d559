/*
 * Builds a modal bottom sheet where the user picks services to add. The sheet reads four
 * view-model flows: addServiceState, companies, searchResults and sections. User actions call back
 * into the view model: typing goes to filterServices, a section chip goes to selectSection, a row
 * checkbox goes to toggleIsChecked, and the button goes to requestForBreaches. When state.isSearch
 * is true, the title, section chips and company list are hidden. The searchResults list takes
 * their place, or a no-match message when showNoMatchingServiceView is set. The add button closes
 * the sheet and then notifies the caller.
 */
package app.addservice

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui2.MivaLorModalBottomSheet
import app.ui2.Dimens
import app.ui2.PrimaryButton
import app.ui2.painterResourceModifier as backgroundDrawable
import app.breach4.BaseValueObject
import app.breach4.BreachPackageItem
import app.breach4.BreachTitleItem
import app.util.getInitials
import app.addservice.BreachNewsViewModel as ManageServicesViewModel
import com.att.mobilesecurity.R

/**
 * Shows the add-service bottom sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddServiceBottomSheet(
    showBottomSheet: (Boolean) -> Unit,
    sheetState: SheetState,
    viewModel: ManageServicesViewModel,
    onAddedNewService: () -> Unit,
    onDismiss: () -> Unit = {},
) {
    // Each flow is collected with the lifecycle, so the sheet recomposes whenever the view model
    // emits. addServiceState supplies isSearch, showNoMatchingServiceView and selectedItemsCount,
    // which drive every branch below.
    val state by viewModel.addServiceState.collectAsStateWithLifecycle()
    val visibleItems by viewModel.companies.collectAsStateWithLifecycle()
    val selectedItems by viewModel.searchResults.collectAsStateWithLifecycle()
    val sectionChips by viewModel.sections.collectAsStateWithLifecycle()

    // The lambda passed first calls resetSelection before reporting the sheet hidden through
    // showBottomSheet(false). The other arguments are a tag string, a navigation-bar padding
    // modifier and the caller's sheetState.
    MivaLorModalBottomSheet(
        {
            viewModel.resetSelection()
            showBottomSheet(false)
        },
        "AddServiceBottomSheet",
        Modifier.navigationBarsPadding(),
        sheetState,
    ) {
        // The column fills the sheet so that the list's weight(1f) below can take whatever height
        // is left between the search bar and the button block.
        Column(modifier = Modifier.fillMaxSize()) {
            // Header
            if (!state.isSearch) {
                // The title and its spacing appear only outside search mode, which gives the
                // search results more room.
                AddServiceBottomSheetTitle()
                Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
            }
            Spacer(modifier = Modifier.height(Dimens.sheetTopSpacing))

            // Search bar
            AddServiceBottomSheetSearchBar(
                onTextChanged = { newText ->
                    viewModel.filterServices(newText)
                },
            )
            Spacer(modifier = Modifier.height(Dimens.sectionSpacing))

            if (!state.isSearch) {
                // The section chips are hidden in search mode, so a section can be picked only
                // while browsing the full company list.
                AddServiceBottomSheetList(sectionChips, viewModel)
            }

            if (!state.isSearch) {
                // Browsing mode lists the companies flow. Search mode uses the separate
                // searchResults flow, so switching modes swaps the data source as well as the
                // layout.
                LazyColumn(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .padding(horizontal = Dimens.listSpacing),
                    contentPadding = PaddingValues(vertical = Dimens.listSpacing),
                    verticalArrangement = Arrangement.spacedBy(Dimens.listSpacing)
                ) {
                    // A tap only asks the view model to toggle the item. The checkbox redraws only
                    // when the flow emits an item with a changed isSubscribed.
                    items(visibleItems) { item ->
                        AddServiceBottomSheetItem(
                            item,
                            onClick = {
                                viewModel.toggleIsChecked(item)
                            }
                        )
                    }
                }
            } else {
                if (state.showNoMatchingServiceView) {
                    // The no-match text has no weight modifier, so the column below it is not
                    // stretched. The button block is also left out while this message shows.
                    Text(
                        text = stringResource(R.string.no_matching_services_found),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = Dimens.contentPadding)
                            .padding(horizontal = Dimens.listSpacing),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyLarge
                    )
                } else {
                    LazyColumn(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                            .padding(top = Dimens.contentPadding)
                            .padding(horizontal = Dimens.listSpacing),
                        contentPadding = PaddingValues(vertical = Dimens.listSpacing),
                        verticalArrangement = Arrangement.spacedBy(Dimens.listSpacing)
                    ) {
                        // Despite the local name selectedItems, these rows are the search results,
                        // and toggling one works exactly as in the browsing list.
                        items(selectedItems) { item ->
                            AddServiceBottomSheetItem(
                                item,
                                onClick = {
                                    viewModel.toggleIsChecked(item)
                                }
                            )
                        }
                    }
                }
            }
            // Divider above the button block
            Spacer(
                modifier = Modifier
                    .height(Dimens.borderWidth)
                    .background(MaterialTheme.colorScheme.outlineVariant)
                    .alpha(0.8f)
            )
            // This check does not look at isSearch, so the button block is hidden whenever
            // showNoMatchingServiceView is true.
            if (!state.showNoMatchingServiceView) {
                AddServiceBottomSheetButtons(state, viewModel, showBottomSheet, onAddedNewService, onDismiss)
            }
        }
    }
}

/**
 * Shows the button block of the add-service bottom sheet.
 */
@Composable
fun AddServiceBottomSheetButtons(
    state: AddServiceUiState,
    viewModel: ManageServicesViewModel,
    showBottomSheet: (Boolean) -> Unit,
    onAddedNewService: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The outer padding is applied after the background, so the padding area keeps the background
    // colour behind the button.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background)
            .padding(
                start = Dimens.contentPadding,
                top = Dimens.horizontalPadding,
                end = Dimens.contentPadding,
                bottom = Dimens.bottomPadding
            )
    ) {
        // PrimaryButton receives state.selectedItemsCount > 0 as its third argument. With zero
        // selected items it therefore gets false, and with one or more it gets true.
        PrimaryButton(
            {
                // The view model request runs before any of the caller's callbacks, so it sees the
                // current selection even if those callbacks change view model state.
                viewModel.requestForBreaches()
                // The caller is told the sheet is hidden, then that a service was added, then
                // onDismiss runs, always in this order.
                showBottomSheet(false)
                onAddedNewService()
                onDismiss()
            },
            Modifier
                .fillMaxWidth()
                .testTag("AddServiceBottomSheetButtonBlock"),
            state.selectedItemsCount > 0,
        ) {
            Text(text = stringResource(R.string.breach_add_services))
        }
    }
}

/**
 * Shows the title of the add-service bottom sheet.
 */
@Composable
fun AddServiceBottomSheetTitle() {
    // The title reuses the button's string resource, so changing that resource changes both the
    // heading and the button label.
    Text(
        text = stringResource(R.string.breach_add_services),
        modifier = Modifier
            .padding(horizontal = Dimens.horizontalSpacing)
            .testTag("AddServiceBottomSheetTitle"),
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.titleLarge
    )
}

/**
 * Shows the search bar of the add-service bottom sheet.
 */
@Composable
fun AddServiceBottomSheetSearchBar(onTextChanged: (String) -> Unit) {
    // The first horizontal padding comes before clip and background, so the rounded field is inset
    // from the sheet edges. The second padding sits inside the background and keeps the icons
    // clear of the rounded corners.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(Dimens.controlHeight)
            .padding(horizontal = Dimens.horizontalPadding)
            .clip(RoundedCornerShape(Dimens.cornerRadius))
            .background(MaterialTheme.colorScheme.surfaceContainerLow)
            .padding(horizontal = Dimens.innerPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The query text lives only in this composable. The view model learns of it solely through
        // onTextChanged, and this field never reads a query back from the view model.
        val (searchText, setSearchText) = remember { mutableStateOf("") }
        // isActive is kept equal to searchText.isNotEmpty() by updating it at both places the text
        // changes. It decides whether the clear icon is shown.
        val isActive = remember { mutableStateOf(false) }
        val placeholder = stringResource(R.string.add_service_search_hint)
        val contentDescription = stringResource(R.string.add_service_search_content_desc)
        // This description is formatted with the current query and rebuilt on each recomposition,
        // so it always names the latest text.
        val contentDescriptionNonEmpty =
            stringResource(R.string.add_service_search_content_desc_non_empty, searchText)

        Image(
            painter = painterResource(R.drawable.ic_search),
            contentDescription = stringResource(R.string.search_icon_content_description),
            modifier = Modifier.testTag("AddServiceBottomSheetSearchIcon")
        )
        // Every edit sends the whole new text to the view model. Typing "ab" calls onTextChanged
        // with "a" and then with "ab", and deleting back to empty sends "".
        BasicTextField(
            value = searchText,
            onValueChange = { newText ->
                setSearchText(newText)
                onTextChanged(newText)
                isActive.value = newText.isNotEmpty()
            },
            modifier = Modifier
                .weight(1f)
                .padding(start = Dimens.inputStartPadding, end = Dimens.iconPadding)
                .semantics {
                    // Accessibility gets the plain description for an empty field and the
                    // query-bearing description otherwise.
                    this.contentDescription =
                        if (searchText.isEmpty()) contentDescription else contentDescriptionNonEmpty
                }
                .testTag("AddServiceBottomSheetSearchInput"),
            singleLine = true,
            decorationBox = { innerTextField ->
                Box(contentAlignment = Alignment.CenterStart) {
                    // The placeholder is drawn beneath the inner field in the same Box, and only
                    // while the query is empty.
                    if (searchText.isEmpty()) {
                        Text(text = placeholder)
                    }
                    innerTextField()
                }
            }
        )
        // The clear icon is shown only while a query is entered
        if (isActive.value) {
            // The clear icon is a plain clickable image placed after the weighted text field, so
            // it sits at the row's end.
            Image(
                painter = painterResource(R.drawable.ic_cross),
                contentDescription = stringResource(R.string.search_clear_content_description),
                modifier = Modifier
                    .testTag("AddServiceBottomSheetSearchClear")
                    .clickable {
                        // Clearing resets the local text, sends "" to the view model exactly as
                        // deleting every character would, and hides the icon.
                        setSearchText("")
                        onTextChanged("")
                        isActive.value = false
                    }
            )
        }
    }
}

/**
 * Shows the call-log style tab.
 */
@Composable
fun CallsLogScreenTab(
    item: BreachTitleItem,
    label: String,
    onClick: (BreachTitleItem) -> Unit,
) {
    // Background and border depend on selection
    val backgroundColor = if (item.flagged) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.surfaceContainerLow
    // flagged acts as the selected flag: selected tabs get an onBackground outline, and unselected
    // tabs get a surface-coloured border.
    val borderStroke = if (item.flagged) {
        BorderStroke(Dimens.borderWidth, MaterialTheme.colorScheme.onBackground)
    } else {
        BorderStroke(Dimens.borderWidth, MaterialTheme.colorScheme.surface)
    }

    // Background and border share the same rounded shape so the outline follows the fill. The
    // click has a null indication, so tapping shows no ripple.
    Row(
        modifier = Modifier
            .background(backgroundColor, RoundedCornerShape(Dimens.tabCornerRadius))
            .border(borderStroke, RoundedCornerShape(Dimens.tabCornerRadius))
            .height(Dimens.tabHeight)
            .wrapContentWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                // The whole item is passed back, so the caller decides which field identifies the
                // section.
                onClick(item)
            }
            .testTag("CallsLogScreenTab$label"),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The title's end padding shrinks when a count badge follows. For a count of 3,
        // badgePadding appears on both sides of the gap between title and number.
        Text(
            text = item.title,
            modifier = Modifier
                .padding(
                    start = Dimens.innerPadding,
                    end = if (item.count > 0) Dimens.badgePadding else Dimens.innerPadding
                )
                .testTag("CallsLogScreenTabTitle$label"),
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.labelLarge
        )
        // A count of zero or less shows no badge, and the title then uses innerPadding on both
        // sides.
        if (item.count > 0) {
            // The badge colour is inverted against the selection state, using onBackground when
            // unflagged and outlineVariant when flagged.
            Text(
                text = item.count.toString(),
                modifier = Modifier
                    .padding(start = Dimens.badgePadding, end = Dimens.innerPadding)
                    .testTag("CallsLogScreenTabTitle$label"),
                color = if (!item.flagged) MaterialTheme.colorScheme.onBackground else MaterialTheme.colorScheme.outlineVariant,
                style = MaterialTheme.typography.labelLarge
            )
        }
    }
}

/**
 * Shows the row of add-service tabs.
 */
@Composable
fun AddServiceBottomSheetList(
    list: List<BreachTitleItem>,
    viewModel: ManageServicesViewModel,
) {
    // The chips scroll horizontally with chipSpacing between them and listSpacing padding around
    // the row.
    LazyRow(
        modifier = Modifier.padding(bottom = Dimens.chipSpacing),
        contentPadding = PaddingValues(Dimens.listSpacing),
        horizontalArrangement = Arrangement.spacedBy(Dimens.chipSpacing)
    ) {
        // The title serves both as the tab's test-tag label and as the key passed to
        // selectSection, so two sections with the same title are selected the same way.
        items(list) { item ->
            CallsLogScreenTab(
                item,
                item.title,
                onClick = { viewModel.selectSection(it.title) }
            )
        }
    }
}

/**
 * Shows one add-service item.
 */
@Composable
fun AddServiceBottomSheetItem(
    item: BaseValueObject,
    onClick: () -> Unit
) {
    // Only BreachPackageItem values are drawn. Any other BaseValueObject in the list produces no
    // content.
    if (item is BreachPackageItem) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The initials come from getInitials applied to the service name and fill a square
            // avatar box.
            val initials = getInitials(item.name)
            // The box is a square of controlHeight on each side, and its background comes from a
            // drawable through the aliased backgroundDrawable modifier.
            Box(
                modifier = Modifier
                    .size(Dimens.controlHeight)
                    .backgroundDrawable(R.drawable.border_dark_blue_bg)
                    .padding(Dimens.iconPadding),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = initials,
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            Spacer(modifier = Modifier.width(Dimens.horizontalSpacing))
            // The name takes all remaining width through weight(1f), which pushes the checkbox to
            // the row's end.
            Text(
                text = item.name,
                modifier = Modifier
                    .testTag("AddServiceBottomSheetServiceItemName_" + item.name)
                    .weight(1f),
                color = MaterialTheme.colorScheme.onBackground,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.titleMedium
            )
            // Only the checkbox image is clickable, not the whole row. Its picture follows
            // item.isSubscribed. The contentDescription argument is null, but the semantics block
            // then sets the description to the service name.
            Image(
                painter = painterResource(if (item.isSubscribed) R.drawable.ic_checkbox_selected else R.drawable.ic_checkbox_unselected),
                contentDescription = null,
                modifier = Modifier
                    .testTag("AddServiceBottomSheetServiceItemCheck_" + item.name)
                    .wrapContentSize()
                    .wrapContentWidth()
                    .align(Alignment.CenterVertically)
                    .clickable { onClick() }
                    .semantics { contentDescription = item.name }
            )
        }
    }
}
