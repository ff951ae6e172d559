/*
 * Renders a screen listing blocked entries, with a back button, an add button, a card holding the
 * scrollable list, and a set of sheets and a dialog that appear or hide based on flags in
 * MyBlockListState. MyBlockListScreen is the entry point: it hands the items to BlockItemList,
 * which composes one BlockItemRow per item, and each row draws BlockIcon next to the item's title,
 * subtitle and info text. User actions leave the screen as callbacks, and the caller is expected
 * to change the state flags, which then add or remove the conditional sheets and dialog. Events
 * from blockNumberEvents become visuals posted to UiEventBus, and a screen view is tracked once
 * after the first frame.
 */
package app.blocklist

import alerts.showAlertDialog
import alerts.CollectInLaunchedEffectWithLifecycle
import alerts.UiEventBus
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.R
import app.analytics.events3.AnalyticsTracker2
import app.analytics.events3.ScreenViewEventData
import app.ui2.MivaLorCard as ContentCard
import app.ui2.Dimens
import app.ui2.AppTopBar as TopAppBar
import app.account.FlowStep
import app.account.AppScreen
import app.account.UiElementType
import app.util.openAppSettings
import app.blocknumber.sheets.BlockByNumberBottomSheet
import app.blocknumber.sheets.BlockCallerBottomSheet
import app.blocknumber.sheets.BlockNumberState
import app.blocknumber.calllog.BlockNumbersEvent
import app.blocknumber.calllog.toVisuals
import blocklist.BlockListItem
import app.calldetails.PermissionNeededBottomSheet
import app.util.findActivity
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Passes an empty prefix to every row, so row tags come out bare, for example "BlockItemTag" and
 * "BlockItemTitle". The bottom content padding leaves space after the last row inside the card.
 */
@Composable
fun BlockItemList(
    blockItems: List<BlockListItem>,
    onClick: (BlockListItem) -> Unit,
    modifier: Modifier = Modifier
) {
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(bottom = Dimens.contentSpacing)
    ) {
        // Rows are created lazily, so only items near the visible area are composed. A click on a
        // row hands the whole item back through onClick.
        items(blockItems) { item ->
            BlockItemRow(
                testTagPrefix = "",
                item = item,
                onClick = onClick
            )
        }
    }
}

/**
 * Every test tag is testTagPrefix followed by a fixed suffix, so a prefix of "Top" gives
 * "TopBlockItemTag". Callers with several lists can use different prefixes to tell rows apart in
 * tests.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BlockItemRow(
    testTagPrefix: String,
    item: BlockListItem,
    onClick: (BlockListItem) -> Unit,
    modifier: Modifier = Modifier
) {
    // The Surface makes the whole row a single click target. The top padding sits outside the
    // clickable area and separates one row from the next.
    Surface(
        onClick = { onClick(item) },
        modifier = modifier
            .padding(top = Dimens.itemTopPadding)
            .testTag(testTagPrefix + "BlockItemTag")
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(Dimens.rowStartSpacing))
            BlockIcon(testTagPrefix)
            Spacer(modifier = Modifier.width(Dimens.horizontalSpacing))
            // A weighted child is measured after the fixed-width icon, spacers, info column and
            // arrow, and it gets the width left over. Long titles and subtitles therefore have to
            // fit that remainder and do not push the info text or arrow off the row.
            Column(
                modifier = Modifier.weight(1f)
            ) {
                Text(
                    text = item.title,
                    modifier = Modifier.fillMaxWidth()
                        .testTag("${testTagPrefix}BlockItemTitle"),
                    fontWeight = FontWeight.Bold
                )

                Spacer(modifier = Modifier.height(Dimens.textSpacing))

                Text(
                    text = item.subTitle,
                    modifier = Modifier.testTag("${testTagPrefix}BlockItemSubtext"),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            Spacer(modifier = Modifier.width(Dimens.contentSpacing))
            Column(
                horizontalAlignment = Alignment.End
            ) {
                // The info text is end-aligned and uses an explicit line height of 22.4sp, so it
                // lines up on the right edge just before the arrow.
                Text(
                    text = item.info,
                    style = MaterialTheme.typography.bodyMedium.copy(lineHeight = 22.4.sp),
                    modifier = Modifier.testTag("${testTagPrefix}BlockItemStatus"),
                    textAlign = TextAlign.End
                )
            }
            Spacer(modifier = Modifier.width(Dimens.horizontalSpacing))
            // The arrow is decorative, and its null contentDescription keeps accessibility
            // services from announcing it.
            Icon(
                imageVector = Icons.Filled.KeyboardArrowRight,
                contentDescription = null,
                modifier = Modifier.testTag("${testTagPrefix}BlockItemStatus")
            )
            Spacer(modifier = Modifier.width(Dimens.rowEndSpacing))
        }
    }
}

/**
 * The background and the border use the same surfaceVariant color, and both use the same
 * small-radius shape, so the border blends into the fill. The image is centered, and its
 * description comes from a string resource, so screen readers announce it.
 */
@Composable
fun BlockIcon(testTagPrefix: String) {
    Box(
        modifier = Modifier
            .size(Dimens.iconBoxSize)
            .clip(RoundedCornerShape(Dimens.smallSpacing))
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .border(
                Dimens.borderWidth,
                MaterialTheme.colorScheme.surfaceVariant,
                RoundedCornerShape(Dimens.smallSpacing)
            )
            .testTag(testTagPrefix + "BoxIconTag")
    ) {
        Image(
            painter = painterResource(id = R.drawable.active_armor_blocked_call_icon),
            contentDescription = stringResource(R.string.calls_log_screen_menu_icon),
            modifier = Modifier
                .size(Dimens.iconSize)
                .align(Alignment.Center)
                .testTag(testTagPrefix + "BlockIcon")
        )
    }
}

/**
 * Beyond remembered sheet states, this screen keeps no state of its own. Every visibility decision
 * comes from state or blockByNumberSheetState, and interactions are forwarded to the caller's
 * lambdas.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun MyBlockListScreen(
    state: MyBlockListState,
    blockByNumberSheetState: StateFlow<BlockNumberState>,
    onItemClick: (BlockListItem) -> Unit,
    callLogsScreenViewEvent: AnalyticsTracker2,
    onUpClick: () -> Unit,
    onAddIconClick: () -> Unit,
    blockNumberEvents: Flow<BlockNumbersEvent>,
    onSelectFromContactList: () -> Unit,
    onSelectFromCallLog: () -> Unit,
    onSelectBlockByNumber: () -> Unit,
    onDismissRequest: () -> Unit,
    onPhoneNumberChange: (String) -> Unit,
    onContinueClick: () -> Unit,
    showNoNetworkDialog: (Boolean) -> Unit,
    showAddBlockNumberBottomSheet: (Boolean) -> Unit,
    openSystemSettings: () -> Unit,
    showProvideContactsPermissionSheet: (Boolean) -> Unit,
    trackToastEvent: () -> Unit

) {
    val snackbarHostState = remember { SnackbarHostState() }
    // The context is captured so events can be turned into visuals. The activity is needed for
    // opening the app settings page from the no-network dialog.
    val context = LocalContext.current
    val activity = LocalContext.current.findActivity()

    // When an ErrorEvent arrives, it is reported through trackToastEvent right away. Then, for
    // every event, the handler waits 600 ms, converts the event with the captured context, and
    // posts it to UiEventBus.
    CollectInLaunchedEffectWithLifecycle(blockNumberEvents) {
        if (it == BlockNumbersEvent.ErrorEvent) {
            trackToastEvent()
        }
        delay(600L)
        UiEventBus.send(it.toVisuals(context))
    }

    // With Unit as the key, this effect starts once when the screen enters composition and is not
    // restarted by recomposition. awaitFrame delays tracking until after the first frame. The
    // block reads state from the composition that launched it, so a list that starts with 0 items
    // and later loads 5 is still logged as a count of "0".
    LaunchedEffect(Unit) {
        awaitFrame()
        val screenData = ScreenViewEventData(
            screenName = AppScreen.CALL_MY_BLOCK_LIST.value,
            appArea = FlowStep.CALLS_AND_TEXTS.value,
            objectType = UiElementType.SCREEN.type,
            additionalAttributes = hashMapOf("my_blocked_list.count" to state.blockItems.size.toString())
        )

        callLogsScreenViewEvent.analyticsHelper.trackEventWithOptions(
            "Calls and Texts Screen",
            screenData.toMap(),
            false
        )
    }

    // Both sheet states are remembered outside the if-blocks, so they survive while their sheets
    // are hidden. skipPartiallyExpanded makes each sheet open fully instead of stopping half-way.
    val showContactBottomSheet = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val focusedNumberBottomSheet = rememberModalBottomSheetState(skipPartiallyExpanded = true)


    Scaffold(
        modifier = Modifier,
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(R.string.my_block_list_title)) },
                navigationIcon = {
                    IconButton(onClick = onUpClick) {
                        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    IconButton(onClick = onAddIconClick) {
                        Icon(imageVector = Icons.Filled.Add, contentDescription = null)
                    }
                }
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .consumeWindowInsets(innerPadding)
                .padding(innerPadding)
        ) {
            // The Scaffold's inner padding is applied to the column and also consumed there, so
            // children do not apply those insets a second time. A small gap comes before the
            // horizontally inset card.
            Spacer(modifier = Modifier.height(Dimens.smallSpacing))
            ContentCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.horizontalSpacing)
            ) {
                BlockItemList(
                    blockItems = state.blockItems,
                    onClick = onItemClick
                )
            }
        }
    }

    // The sheet stays while the flag is true, and dismissing it calls
    // showAddBlockNumberBottomSheet(false) so the caller can clear the flag. The lambdas are
    // positional, in this order: call log, contact list, block by number, dismiss.
    if (state.showSelectBlockNumberBottomSheet) {
        BlockCallerBottomSheet(
            showContactBottomSheet,
            { onSelectFromCallLog() },
            { onSelectFromContactList() },
            { onSelectBlockByNumber() },
            { showAddBlockNumberBottomSheet(false) }
        )
    }

    // Confirming opens the app's settings page through the found activity. Dismissing reports
    // false so the caller can hide the dialog.
    if (state.showNoNetworkDialog) {
        showAlertDialog(
            titleRes = R.string.att_common_need_network_title,
            message = stringResource(
                id = R.string.att_common_no_network_message
            ),
            testTag = "NO_NETWORK_DIALOG",
            positiveLabelRes = R.string.network_feature_vpn_disconnect_go_to_settings,
            onConfirm = { activity.openAppSettings() },
            negativeLabelRes = R.string.texts_feature_text_blocking_info_cancel_button,
            onDismiss = { showNoNetworkDialog(false) }
        )
    }

    // Opening settings first calls openSystemSettings and then reports false. The same false is
    // reported when the sheet is closed, so both paths let the caller hide it.
    if (state.showNoContactPermissionBottomSheet) {
        PermissionNeededBottomSheet(sheetState = focusedNumberBottomSheet,
            closeBottomSheet = {
                showProvideContactsPermissionSheet(false)
            },
            openSettings = {
                openSystemSettings()
                showProvideContactsPermissionSheet(false)
            })
    }

    // No state flag gates this sheet, and it is composed on every pass. Whether it shows depends
    // on how it uses the blockByNumberSheetState flow it receives.
    BlockByNumberBottomSheet(
        blockByNumberSheetState,
        onDismissRequest,
        onPhoneNumberChange,
        onContinueClick,
    )
}
