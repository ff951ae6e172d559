/*
 * Renders a screen listing accounts that need attention: a weak-password section and a
 * duplicate-password section, each shown only when its list in IxdeRixListState is non-empty.
 * IxdeRixScreen holds the screen-level state, which is whether the dismiss sheet is visible and
 * which duplicate group was picked. It hands that state to PasswordSelectLambda, while
 * DuplicateItemList keeps per-group expanded flags and reports each toggle through
 * ToggleExpandAction. Tapping a group's dismiss button only selects the group and opens a
 * confirmation sheet; dismissDuplicateItemSection runs only when the sheet is confirmed.
 * Analytics, navigation and resume handling are all passed in by the caller as callbacks.
 */
package app.ixderix

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController

import app.lifecycle.OnLifecycleEvent
import app.passwords.PasswordRow
import app.resources.AppUtils
import app.ui2.MivaLorModalBottomSheet as MivaLorBottomSheet
import app.ui2.MivaLorLazyColumn
import app.ui2.MivaLorNavHostController
import app.ui2.AppScaffold
import app.ui2.AppTopBar
import app.ui2.Dimens
import app.ui2.StyledButton
import app.util.findActivity
import com.att.mobilesecurity.R
import evrato.adapter.webaccount.AccountListItem

/**
 * Stateless toward its data: every list comes from state, and every change is reported back
 * through the callbacks, so expansion and dismissal stick only if the caller updates state.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun IxdeRixScreen(
    state: IxdeRixListState,
    dismissDuplicateItemSection: (DuplicatePasswordItemData) -> Unit,
    onItemClick: (String) -> Unit,
    onResume: () -> Unit,
    navController: NavController,
    sendScreenViewEvent: () -> Unit,
    sendUiInteractionClickEvent: (String, String, Boolean) -> Unit,
    sendDrawerEvent: () -> Unit,
    updateExpandedState: (DuplicatePasswordItemData, Boolean) -> Unit
) {
    // Guards the screen-view event against firing again when hasFetched flips or the effect
    // restarts; it lives only while this composable stays in composition.
    var sendScreenViewEvent2 by remember { mutableStateOf(false) }
    val activity = LocalContext.current.findActivity()
    // Skipping the partial state makes the dismiss sheet open fully expanded, with no half-height
    // stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Kept as MutableState objects rather than delegated vars so the same holders can be handed to
    // PasswordSelectLambda, which writes them from outside this function.
    val isDismissAlertShown = remember { mutableStateOf(false) }

    val duplicateItemSelectedForDismissAlert = remember { mutableStateOf<DuplicatePasswordItemData?>(null) }
    // Passed as the label of the dismiss click event, so the analytics payload carries the visible
    // button text.
    val dismissBtnText = AppUtils.getString2(R.string.password_attention_duplicate_dismiss_btn)

    // The screen view is reported only once, after the state has been fetched
    LaunchedEffect(state.hasFetched) {
        // Both checks are needed: hasFetched alone would report again on each false-to-true
        // transition.
        if (state.hasFetched && !sendScreenViewEvent2) {
            sendScreenViewEvent()
            sendScreenViewEvent2 = true
        }
    }

    AppScaffold(
        modifier = Modifier,
        topBar = {
            AppTopBar(
                title = {
                    Text(text = AppUtils.getString2(R.string.password_attention_title))
                },
                navigationIcon = {
                    MivaLorNavHostController.MivaLorNavHost(
                        activity = activity,
                        navController = navController
                    )
                }
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { innerPadding ->

        val paddedModifier = Modifier.fillMaxWidth()
            .consumeWindowInsets(innerPadding)
            .padding(innerPadding)
            .verticalScroll(rememberScrollState())
        // With both lists empty, this column renders nothing under the top bar.
        Column(paddedModifier) {
            // region weak password section
            if (state.weakPasswordFlow.isNotEmpty()) {
                WeakPasswordSection(
                    items = state.weakPasswordFlow,
                    onWeakPasswordItemClick = onItemClick,
                )
            }
            // endregion

            // region duplicate password section
            if (state.duplicatePasswordFlow.isNotEmpty()) {
                // The state holders keep their identity across recompositions, so the lambda is
                // rebuilt only when the event callback or the button text changes.
                val passwordSelectLambda = remember(
                    isDismissAlertShown,
                    duplicateItemSelectedForDismissAlert,
                    sendUiInteractionClickEvent,
                    dismissBtnText
                ) {
                    PasswordSelectLambda(
                        sendUiInteractionClickEvent,
                        dismissBtnText,
                        isDismissAlertShown,
                        duplicateItemSelectedForDismissAlert
                    )
                }

                // The dismiss handler passed here opens the confirmation sheet instead of
                // dismissing the group directly.
                DuplicateSection(
                    state = state.duplicatePasswordFlow,
                    onDismissAndExpandedGroupItemClick = passwordSelectLambda,
                    onItemClick = onItemClick,
                    onUiInteractionClickEvent = sendUiInteractionClickEvent,
                    onUpdateExpandedState = updateExpandedState
                )
            }
            // endregion
        }
    }

    // region bottom sheets
    if (isDismissAlertShown.value) {
        // Because this effect leaves composition when the sheet closes, it fires sendDrawerEvent
        // again every time the sheet is reopened.
        LaunchedEffect(Unit) {
            sendDrawerEvent()
        }

        // Cancel and confirm both hide the sheet by clearing isDismissAlertShown, which removes
        // this whole block from composition.
        MivaLorBottomSheet(
            sheetState = sheetState,
            onShowChange = { isDismissAlertShown.value = it },
            onCancel = { isDismissAlertShown.value = false },
            onConfirm = {
                isDismissAlertShown.value = false
                duplicateItemSelectedForDismissAlert.value?.let {
                    // If nothing was selected, confirming only closes the sheet. The copy sets
                    // updateAllExpandedStatus to false before the group goes to the caller.
                    dismissDuplicateItemSection(it.copy(updateAllExpandedStatus = false))
                }
            },
            testTag = "ManagePasswordScreenDismissAlertSheet"
        )
    }
    // endregion

    OnLifecycleEvent { _, event ->
        when (event) {
            // Runs on every resume, including the first one after the screen appears, so the
            // caller can refresh the lists.
            Lifecycle.Event.ON_RESUME -> onResume()
            else -> Unit
        }
    }
}

/**
 * The section spacer sits above the header here, unlike the weak section, which puts its spacer
 * between the header and the list.
 */
@Composable
private fun DuplicateSection(
    state: List<DuplicatePasswordItemData>,
    onDismissAndExpandedGroupItemClick: (DuplicatePasswordItemData) -> Unit,
    onItemClick: (String) -> Unit,
    onUiInteractionClickEvent: (String, String, Boolean) -> Unit,
    onUpdateExpandedState: (DuplicatePasswordItemData, Boolean) -> Unit
) {

    Spacer(Modifier.height(Dimens.Dp10))

    AttentionSectionHeader(
        title = AppUtils.getString2(R.string.password_attention_duplicate_title),
        description = AppUtils.getString2(R.string.password_attention_duplicate_desc)
    )

    MivaLorLazyColumn(
        Modifier.fillMaxWidth()
            .padding(horizontal = Dimens.Dp18, vertical = Dimens.Dp20)
    ) {
        DuplicateItemList(
            items = state,
            onExpandedGroupItemClick = onDismissAndExpandedGroupItemClick,
            onItemClick = onItemClick,
            onUiInteractionClickEvent = onUiInteractionClickEvent,
            onUpdateExpandedState = onUpdateExpandedState
        )
    }
}

/**
 * A callable object rather than a lambda. It captures the shared expanded list and a fixed index,
 * and it reads the current flag only when tapped, so repeated taps alternate.
 */
private class ToggleExpandAction(
    private val expandedState: SnapshotStateList<Boolean>,
    private val index: Int,
    private val onUpdateExpandedState: (DuplicatePasswordItemData, Boolean) -> Unit,
    private val item: DuplicatePasswordItemData,
    private val onClickUiInteraction: (String, String, Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        // For example, with flags [false, true], tapping index 0 sets them to [true, true],
        // reports (item0, true) and sends the label "0-true".
        val newState = !expandedState[index]
        expandedState[index] = newState
        onUpdateExpandedState(item, newState)
        // The label joins the group's position and its new state, so analytics can tell which
        // group was opened or closed.
        onClickUiInteraction(
            "ManagePasswordScreenDuplicatePasswordHeader",
            "$index-$newState", false
        )
    }
}

// Remembers the selected group and opens the dismiss alert sheet for it
private class PasswordSelectLambda(
    private val sendUiInteractionClickEvent: (String, String, Boolean) -> Unit,
    private val dismissBtnText: String,
    private val isDismissAlertShown: MutableState<Boolean>,
    private val duplicateItemSelectedForDismissAlert: MutableState<DuplicatePasswordItemData?>
) : (DuplicatePasswordItemData) -> Unit {
    /**
     * Order matters only for readers of the same snapshot: the selected item is stored before the
     * sheet is shown, so the sheet's confirm handler finds it set.
     */
    override fun invoke(selectItem: DuplicatePasswordItemData) {
        sendUiInteractionClickEvent("ManagePasswordScreenDuplicatePasswordDismiss", dismissBtnText, false)
        duplicateItemSelectedForDismissAlert.value = selectItem
        isDismissAlertShown.value = true
    }
}

/**
 * Each group's expanded flag lives here and is also pushed to the caller, so the UI updates at
 * once without waiting for new state.
 */
@Composable
private fun DuplicateItemList(
    items: List<DuplicatePasswordItemData>,
    onExpandedGroupItemClick: (DuplicatePasswordItemData) -> Unit,
    onItemClick: (String) -> Unit,
    onUiInteractionClickEvent: (String, String, Boolean) -> Unit,
    onUpdateExpandedState: (DuplicatePasswordItemData, Boolean) -> Unit
) {

    // Local expanded flags, seeded from the items and reset when the list changes
    val expandedState = remember(items) {
        // Seeded from each item's isExpanded. Because the key is items, a new list instance
        // discards local toggles and reseeds, keeping indices aligned with the items.
        mutableStateListOf<Boolean>().apply {
            addAll(items.map { it.isExpanded })
        }
    }

    // Indexes expandedState by the same position; this holds because both lists are built from the
    // same items list.
    items.forEachIndexed { index, item ->

        DuplicateItemRow(
            item = item,
            isExpanded = expandedState[index],
            onExpandedGroupItemClick = onExpandedGroupItemClick,
            onToggleExpand = ToggleExpandAction(
                expandedState = expandedState,
                index = index,
                onUpdateExpandedState = onUpdateExpandedState,
                item = item,
                onClickUiInteraction = onUiInteractionClickEvent
            ),
            onItemClick = onItemClick,
        )

    }
}

// region private composables
@Composable
private fun DuplicateItemRow(
    item: DuplicatePasswordItemData,
    isExpanded: Boolean,
    onExpandedGroupItemClick: (DuplicatePasswordItemData) -> Unit,
    onToggleExpand: () -> Unit,
    onItemClick: (String) -> Unit
) {

    // The whole header surface toggles the group; the account rows and dismiss button appear below
    // it only while expanded.
    DuplicateItemHeader(
        item = item,
        tag = "ManagePasswordScreenDuplicatePasswordHeader",
        isExpanded = isExpanded,
        onClick = onToggleExpand
    )

    if (isExpanded) {
        // Each account row gets a tag with its position in the group, e.g.
        // "ManagePasswordScreenDuplicatePasswordItem0", then "...Item1".
        item.accounts.forEachIndexed { index, accountListItem ->
            PasswordItemRow(accountListItem, "ManagePasswordScreenDuplicatePasswordItem$index", onItemClick)
        }
        Spacer(Modifier.height(Dimens.Dp6Alt))
        // Calls the group-level handler with the whole item, which in this screen selects it and
        // opens the confirmation sheet.
        StyledButton(
            onClick = { onExpandedGroupItemClick(item) },
            modifier = Modifier.fillMaxWidth()
                .testTag("ManagePasswordScreenDuplicatePasswordDismiss")
        ) {
            Text(text = AppUtils.getString2(R.string.password_attention_duplicate_dismiss_btn))
        }
        Spacer(Modifier.height(Dimens.Dp10))
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DuplicateItemHeader(
    item: DuplicatePasswordItemData,
    tag: String,
    isExpanded: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The clickable Surface makes the entire header area the tap target, not just the arrow.
    Surface(
        onClick = onClick,
        modifier = modifier.fillMaxWidth()
    ) {
        Row(
            modifier = Modifier.padding(horizontal = Dimens.Dp20, vertical = Dimens.Dp12),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(Modifier.weight(1f)) {
                // The account count is the format argument, so a group of 3 accounts fills the
                // header string with 3.
                Text(
                    modifier = Modifier.fillMaxWidth()
                        .testTag(tag),
                    text = AppUtils.getStringWithArgs(
                        R.string.password_attention_duplicate_item_header_accounts,
                        arrayOf(item.accounts.size)
                    ),
                    fontWeight = FontWeight.Bold
                )
                Text(
                    modifier = Modifier.fillMaxWidth()
                        .testTag(tag),
                    text = AppUtils.getString2(R.string.password_attention_duplicate_item_header_same_label),
                    color = MaterialTheme.colorScheme.surfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // Arrow points up when expanded and down when collapsed
            val angle by animateFloatAsState(
                targetValue = if (isExpanded) 270f else 90f,
                animationSpec = tween(durationMillis = 500),
                label = ""
            )
            Icon(
                imageVector = n0.b_2.a(),
                contentDescription = null,
                modifier = Modifier.rotate(angle)
            )
        }
    }
}

/**
 * Adapts the shared PasswordRow to an id-based callback, so callers receive only item.id on tap.
 */
@Composable
private fun PasswordItemRow(
    item: AccountListItem,
    tag: String,
    onClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    PasswordRow(
        account = item,
        onClick = { onClick(item.id) },
        tag = tag
    )
}

// endregion

// region WEAK PASSWORD
@Composable
private fun WeakPasswordSection(
    items: List<AccountListItem>,
    onWeakPasswordItemClick: (String) -> Unit
) {
    // Title and warning description come first, then a small spacer, then the account list.
    AttentionSectionHeader(
        title = AppUtils.getString2(R.string.password_attention_weak_title),
        description = AppUtils.getString2(R.string.password_attention_weak_desc),
    )

    Spacer(Modifier.height(Dimens.Dp4Alt))
    MivaLorLazyColumn(
        Modifier.fillMaxWidth()
            .padding(horizontal = Dimens.Dp18, vertical = Dimens.Dp20)
    ) {
        // item list

        WeakPasswordItems(
            items = items,
            onWeakPasswordItemClick = onWeakPasswordItemClick
        )

    }
}

@Composable
private fun WeakPasswordItems(
    items: List<AccountListItem>,
    onWeakPasswordItemClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Unlike the duplicate rows, every weak-password row shares one test tag, with no index
    // suffix.
    items.forEach { item ->
        PasswordItemRow(item, "ManagePasswordScreenWeakPasswordItem", onWeakPasswordItemClick)
    }
}
// endregion

@Composable
private fun AttentionSectionHeader(
    title: String,
    description: String,
) {
    // Lays out a title line, then a row with a warning icon and the description beside it; both
    // sections use this same header.
    Spacer(Modifier.height(Dimens.Dp10))
    Text(
        text = title,
        modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.Dp18),
        textAlign = TextAlign.Start,
        style = MaterialTheme.typography.titleMedium
    )

    Spacer(Modifier.height(Dimens.Dp10))
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.Dp18)
    ) {
        // The icon carries its own content description, while the description text next to it is
        // read separately.
        Image(
            painter = painterResource(id = R.drawable.active_armor_need_attention_warning),
            contentDescription = AppUtils.getString2(R.string.warning_icon_content_description),
            modifier = Modifier.padding(end = Dimens.Dp8)
        )

        Text(
            text = description,
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.surfaceVariant,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
