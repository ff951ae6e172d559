/*
 * Draws the list of monitored services, grouped by category, with an edit mode for selecting and
 * deleting entries. MonitoredServicesScreen collects uiState and itemsByCompany from
 * BreachNewsViewModel and places ServiceList inside a card under a top bar with back and add
 * actions. ServiceList emits a sticky CategoryTitle for each map key, followed by one ServiceItem
 * row per service. In edit state, BottomButtons appears as the bottom bar, and each row shows a
 * checkbox image whose tap goes to onServiceItemClick. Remembered local flags control the delete
 * dialog, the add-service sheet and the save-failure sheet, while view-model flags control the
 * no-network dialog and report delete failures.
 */
package app.monitor.ui

import androidx.browser.browseractions.c
import androidx.browser.browseractions.e
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.a
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle

import app.ui2.MivaLorButton
import app.ui2.MivaLorCard
import app.ui2.AppScaffold as MivaLorScaffold
import app.ui2.ColorPalette
import app.ui2.Dimens
import app.ui2.ErrorBottomSheet
import app.ui2.Sentiment
import app.ui2.AppTopBar as TopAppBar
import app.ui2.painterResourceModifier as drawableBackground

import alerts.showAlertDialog
import alerts.showNoNetworkDialog

import app.account.AppScreen

import kotlinx.coroutines.flow.update

import app.breach4.BaseValueObject
import app.breach4.BreachPackageItem

import app.profile2.findActivity

import app.util.getInitials

import app.addservice.AddServiceBottomSheet
import app.addservice.BreachNewsViewModel

/**
 * Renders the edit-mode action row: a neutral delete button on the left and a positive button on
 * the right, each half the width through weight(1f). The delete button is enabled only while
 * selectedItemsCount is above zero, so negativeButtonAction cannot fire with nothing selected.
 * Test tags are the prefix plus a fixed suffix, so the screen's prefix gives tags such as
 * "My_Monitored_ServicesBottomButtonsMy_Monitored_ServicesPositiveButton".
 */
@Composable
fun BottomButtons(
    modifier: Modifier = Modifier,
    testTagPrefix: String,
    uiState: MonitoredServiceUiState,
    positiveButtonText: Int,
    negativeButtonAction:()->Unit,
    positiveButtonAction:() -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorPalette.bottomButtonsBackground)
            .padding(
                start = Dimens.buttonsHorizontalPadding,
                top = Dimens.contentPadding,
                end = Dimens.buttonsHorizontalPadding,
                bottom = Dimens.buttonsBottomPadding,
            ),
        horizontalArrangement = Arrangement.SpaceEvenly,
    ) {
        // This button's end padding and the next button's start padding together make the gap
        // between the two equal-width buttons.
        MivaLorButton(
            onClick = negativeButtonAction,
            modifier = Modifier
                .height(Dimens.buttonHeight)
                .weight(1f, fill = true)
                .padding(end = Dimens.buttonSpacing)
                .testTag(testTagPrefix + "My_Monitored_ServicesNegativeButton"),
            enabled = uiState.selectedItemsCount > 0,
            sentiment = Sentiment.NEUTRAL,
        ) {
            val negativeButtonText = stringResource(com.att.mobilesecurity.R.string.delete)
            val servicesText = stringResource(id = com.att.mobilesecurity.R.string.services)
            // Both branches below share this description of the delete label plus the services
            // label, so screen readers announce the same text whether or not the count is drawn.
            val textModifier = Modifier.semantics {
                contentDescription = "$negativeButtonText $servicesText"
            }
            // With three services selected, the secondary text is " 3": the leading space
            // separates the count from the label, and the count gets its own colour.
            if (uiState.selectedItemsCount > 0) {
                // Shows the delete label followed by the number of selected services
                TwoToneText(
                    primaryText = negativeButtonText,
                    primaryColor = MaterialTheme.c(),
                    secondaryText = " " + uiState.selectedItemsCount,
                    secondaryColor = MaterialTheme.colorScheme.outlineVariant,
                    modifier = textModifier
                )
            } else {
                Text(
                    text = negativeButtonText,
                    modifier = textModifier
                )
            }
        }
        MivaLorButton(
            onClick = positiveButtonAction,
            modifier = Modifier
                .height(Dimens.buttonHeight)
                .weight(1f, fill = true)
                .padding(start = Dimens.buttonSpacing)
                .testTag(testTagPrefix + "My_Monitored_ServicesPositiveButton"),
            sentiment = Sentiment.POSITIVE,
        ) {
            // positiveButtonText is a string resource id, not text, and is resolved here during
            // composition.
            Text(text = stringResource(positiveButtonText))
        }
    }
}

/**
 * Builds one lazy list from the category map: for each key, in the map's iteration order, a sticky
 * header and then that category's services. Items are keyed by service name, and LazyColumn
 * requires unique keys, so one name appearing twice anywhere in the map fails at runtime.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ServiceList(
    uiState: MonitoredServiceUiState,
    serviceList: Map<String, List<BreachPackageItem>>,
    onItemClick: (BreachPackageItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(bottom = Dimens.listBottomPadding)
    ) {
        // An empty map produces a list with no headers or rows, only the bottom content padding.
        serviceList.keys.forEach { category ->
            stickyHeader {
                CategoryTitle(category)
            }
            // getValue cannot miss here, because category comes from this same map's key set.
            val services = serviceList.getValue(category)
            items(services, key = { service -> service.name }) { service ->
                ServiceItem(service, onItemClick, uiState)
            }
        }
    }
}

/**
 * Connects the view model to the screen. It reads state through collectAsState, so each emission
 * recomposes and every .value read below sees current data. User actions either flip local flags,
 * which compose dialogs and sheets further down, or call view-model methods that change the
 * collected state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MonitoredServicesScreen(
    viewModel: BreachNewsViewModel,
    navigateBack: () -> Unit,
) {
    val context = LocalContext.current
    // The activity found from the context is used only by openNetworkSettings in the no-network
    // dialog.
    val activity = context.findActivity()
    // skipPartiallyExpanded = true opens the add-service sheet fully, never at half height.
    val addServiceSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // These flags persist across recomposition through remember but not across configuration
    // changes, because they are not saved state.
    var showAddServiceSheet = remember { mutableStateOf(false) }
    var showDeleteDialog = remember { mutableStateOf(false) }

    val uiState = viewModel.uiState.collectAsState()
    val serviceList = viewModel.itemsByCompany.collectAsState()
    var showSavingFailed = remember { mutableStateOf(false) } // On save failed...
    val errorSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // A delete failure from the view model is consumed here. The flag is cleared in
    // mutableUiState, and the local save-failure sheet is raised in its place. Once the flag is
    // cleared, the next pass skips this branch, while showSavingFailed keeps the sheet up until it
    // is dismissed.
    if (uiState.value.isServiceDeleteFailed) {
        viewModel.mutableUiState.update { value ->
            value.copy(isServiceDeleteFailed = false)
        }
        showSavingFailed.value = true // On save failed...
    }

    // Keyed on Unit, so the list screen view is logged once when the screen enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.analyticsEvent.logScreenView(
            screenId = AppScreen.BREACH_NEWS_MONITORED_SERVICES_LIST.value,
            event = null
        )
    }
    // Keyed on isEditState, so the effect restarts each time edit mode toggles. The check inside
    // logs the edit screen view only on entering edit mode, not on leaving it.
    LaunchedEffect(uiState.value.isEditState) {
        if(uiState.value.isEditState) {
            viewModel.analyticsEvent.logScreenView(
                screenId = AppScreen.EDIT_BREACH_NEWS_MONITORED_SERVICES_LIST.value,
                event = null
            )
        }
    }
    val modifier = Modifier.background(
        color = MaterialTheme.colorScheme.surfaceContainerLowest
    )
    MivaLorScaffold(
        modifier = modifier.padding(
            bottom = WindowInsets.a.asPaddingValues().calculateBottomPadding()
        ),
        topBar = {
            TopAppBar(
                modifier = Modifier.testTag("My_Monitored_ServicesAppBar"),
                navigationIcon = {
                    IconButton(onClick = navigateBack) {
                        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    IconButton(onClick = { showAddServiceSheet.value = true }) {
                        // Only sets the flag; the add-service sheet is composed in the content
                        // block while the flag is true.
                        Icon(imageVector = Icons.Filled.Add, contentDescription = null)
                    }
                }
            )
        },
        bottomBar = {
            if (uiState.value.isEditState) {
                // Done calls exitEditMode directly. Delete only opens the confirmation dialog, so
                // nothing is removed until that dialog's positive action calls deleteServices.
                BottomButtons(
                    testTagPrefix = "My_Monitored_ServicesBottomButtons",
                    uiState = uiState.value,
                    positiveButtonText = com.att.mobilesecurity.R.string.done,
                    negativeButtonAction = { showDeleteDialog.value = true },
                    positiveButtonAction = { viewModel.exitEditMode() }
                )
            }
        },
    ) { innerPadding ->
        if (showDeleteDialog.value) {
            // selectedItemsCount is passed twice: once as the quantity that picks the plural form,
            // and once as the format argument. In English, 1 selects the singular text and 4
            // selects the plural text with 4 filled in.
            showAlertDialog(
                title = com.att.mobilesecurity.R.string.delete_monitored_services_dialog_title,
                message = pluralStringResource(
                    com.att.mobilesecurity.R.plurals.delete_monitored_services_dialog_desc,
                    uiState.value.selectedItemsCount,
                    uiState.value.selectedItemsCount
                ),
                testTag = "My_Monitored_ServicesMy_Monitored_ServicesDeleteServicesDialog",
                positiveButtonText = com.att.mobilesecurity.R.string.delete_alert_text,
                onPositive = {
                    viewModel.deleteServices()
                },
                negativeButtonText = com.att.mobilesecurity.R.string.cancel_alert_text,
                onNegative = { showDeleteDialog.value = false }
            )
        }

        if (showAddServiceSheet.value) {
            // Arguments are positional. The first lambda clears the sheet flag. Then come the
            // sheet state and the view model. The last two lambdas reload monitored services
            // through the view model and raise the save-failure sheet.
            AddServiceBottomSheet(
                { showAddServiceSheet.value = false },
                addServiceSheetState,
                viewModel,
                { viewModel.loadMonitoredServices() },
                { showSavingFailed.value = true }
            )
        }

        // Both callbacks clear the same flag, so either sheet action closes it. This sheet serves
        // both add-service save failures and delete failures raised above.
        if (showSavingFailed.value) {
            ErrorBottomSheet(
                "My_Monitored_Services",
                com.att.mobilesecurity.R.string.error_bottomsheet_failed_to_save_title,
                com.att.mobilesecurity.R.string.error_bottomsheet_failed_to_save_des,
                errorSheetState,
                { showSavingFailed.value = false },
                { showSavingFailed.value = false }
            )
        }
        // This dialog follows view-model state rather than a local flag, so cancelling goes
        // through dismissNoNetworkDialog. The positive button opens network settings using the
        // activity resolved earlier.
        if (uiState.value.showNoNetwork) {
            showNoNetworkDialog(
                title = com.att.mobilesecurity.R.string.att_common_need_network_title,
                message = stringResource(com.att.mobilesecurity.R.string.att_common_no_network_message),
                testTag = "My_Monitored_ServicesNoNetworkDialog",
                positiveButtonText = com.att.mobilesecurity.R.string.network_feature_vpn_disconnect_go_to_settings,
                onPositive = {
                    viewModel.openNetworkSettings(activity)
                },
                negativeButtonText = com.att.mobilesecurity.R.string.texts_feature_text_blocking_info_cancel_button,
                onNegative = { viewModel.dismissNoNetworkDialog() }
            )
        }
        // Horizontal padding is the screen's own. Top and bottom come from the scaffold's inner
        // padding, so the list sits between the top bar and the edit buttons.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = Dimens.contentPadding,
                    top = innerPadding.calculateTopPadding(),
                    end = Dimens.contentPadding,
                    bottom = innerPadding.calculateBottomPadding()
                )
                .testTag("My_Monitored_ServicesService_Container")
        ) {
            Text(
                text = stringResource(id = com.att.mobilesecurity.R.string.breach_subscribed_services),
                modifier = Modifier
                    .padding(top = Dimens.titleTopPadding)
                    .testTag("My_Monitored_ServicesTitle"),
                style = MaterialTheme.e()
            )
            MivaLorCard(
                Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.cardTopPadding)
                    .testTag("My_Monitored_ServicesService_Card"),
                RoundedCornerShape(Dimens.spacingSmall),
                MaterialTheme.colorScheme.background
            ) {
                // A checkbox tap passes the item to onServiceItemClick. The list redraws when
                // either itemsByCompany or uiState emits.
                ServiceList(
                    uiState = uiState.value,
                    serviceList = serviceList.value,
                    onItemClick = { item -> viewModel.onServiceItemClick(item) }
                )
            }
        }
    }
}

/**
 * Draws two strings in one Text, each appended inside its own SpanStyle so each keeps its own
 * colour. For example, "Delete" plus " 3" shows the label in primaryColor and the count in
 * secondaryColor.
 */
@Composable
fun TwoToneText(
    primaryText: String,
    primaryColor: Color,
    secondaryText: String,
    secondaryColor: Color,
    modifier: Modifier = Modifier,
) {
    Text(
        modifier = modifier,
        text = buildAnnotatedString {
            withStyle(style = SpanStyle(color = primaryColor)) {
                append(primaryText)
            }
            withStyle(style = SpanStyle(color = secondaryColor)) {
                append(secondaryText)
            }
        }
    )
}

/**
 * Header text for one category, used as the sticky header in ServiceList. It fills the list width,
 * and its padding insets only the text from both sides.
 */
@Composable
fun CategoryTitle(
    title: String,
    modifier: Modifier = Modifier,
) {
    Text(
        text = title,
        style = MaterialTheme.typography.labelMedium,
        modifier = modifier
            .fillMaxWidth()
            .testTag("My_Monitored_ServicesService_Category")
            .padding(start = Dimens.categoryHorizontalPadding, end = Dimens.categoryHorizontalPadding)
    )
}

/**
 * Renders one row for a BaseValueObject. Any value that is not a BreachPackageItem produces
 * nothing. A row holds an initials badge, the service name and, in edit state only, a checkbox
 * image. onClick receives the item when that image is tapped.
 */
@Composable
fun ServiceItem(
    item: BaseValueObject,
    onClick: (BreachPackageItem) -> Unit,
    uiState: MonitoredServiceUiState
) {
    // Only service entries are rendered as rows
    if (item is BreachPackageItem) {
        val itemName =item.name
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .testTag("My_Monitored_ServicesServiceItem_${item.name}")
                .fillMaxWidth()
                .padding(start = Dimens.itemHorizontalPadding, end = Dimens.spacingSmall)
                .padding(vertical = Dimens.itemVerticalPadding)
        ) {
            // Badge text is derived from the service name by getInitials.
            val iconText = getInitials(itemName)
            // A fixed-size box with a drawable background that centres the initials. The test tags
            // include the service name, so each row's parts can be found by name.
            Box(
                modifier = Modifier
                    .testTag("My_Monitored_ServicesServiceIcon_${itemName}_container")
                    .size(Dimens.serviceIconSize)
                    .drawableBackground(com.att.mobilesecurity.R.drawable.border_dark_blue_bg)
                    .padding(Dimens.serviceIconPadding),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = iconText,
                    modifier = Modifier.testTag("My_Monitored_ServicesServiceIcon_${itemName}_text"),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            Spacer(modifier = Modifier.width(Dimens.spacingSmall))
            // weight(1f) gives the name all the space left between the badge and the checkbox,
            // which keeps the checkbox at the row's end.
            Text(
                text = itemName,
                modifier = Modifier
                    .testTag("My_Monitored_ServicesServiceName_$itemName")
                    .weight(1f, fill = true),
                color = MaterialTheme.colorScheme.onBackground,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.titleMedium
            )
            // In edit state, both the checkbox picture and the selected semantic follow
            // item.isSubscribed, so the selection shown comes from the item itself. Only the image
            // is clickable, not the whole row.
            if (uiState.isEditState) {
                Image(
                    painter = painterResource(
                        if (item.isSubscribed) com.att.mobilesecurity.R.drawable.ic_checkbox_selected
                        else com.att.mobilesecurity.R.drawable.ic_checkbox_unselected
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .testTag("My_Monitored_ServicesServiceItemCheck_$itemName")
                        .padding(start = Dimens.spacingSmall)
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .align(Alignment.CenterVertically)
                        .clickable { onClick(item) }
                        .semantics { selected = item.isSubscribed }
                )
            }
        }
    }
}

/**
 * A fixed-height rounded panel with a centred message. It carries the same test tag as the list
 * card, so tests find either one under "My_Monitored_ServicesService_Card".
 */
@Composable
fun EmptyState() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.cardTopPadding)
            .testTag("My_Monitored_ServicesService_Card")
            .background(MaterialTheme.colorScheme.background, RoundedCornerShape(Dimens.spacingSmall))
            .height(Dimens.emptyCardHeight),
        verticalArrangement = Arrangement.Center
    ) {
        // Centred horizontally by align and vertically by the Column's Center arrangement within
        // the fixed height.
        Text(
            text = stringResource(id = com.att.mobilesecurity.R.string.monitored_service_list_is_empty),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(start = Dimens.itemHorizontalPadding, end = Dimens.itemHorizontalPadding),
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
