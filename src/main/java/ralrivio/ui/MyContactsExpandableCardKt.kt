/*
 * Renders the My Contacts expandable card on the calls dashboard, along with the bottom sheets
 * that belong to it. MyContactsExpandableCard keeps seven boolean flags, and each flag is paired
 * with its own modal sheet state. Contact sync events from the presenter set five of these flags.
 * The card's switch sets the activate and delete flags, and each sheet's dismiss lambda clears its
 * own flag again. The card body shows a description and an always-allow label, followed by either
 * a progress indicator while the status is UPLOADING or a switch that is checked when the status
 * is ACTIVE. ContactsNotification wraps MyContactsBottomSheet for the status-only sheets and gives
 * them an action that does nothing.
 */
package ralrivio.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.i_2
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.u0_2
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.d_2
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.p8_2
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.testTag
import app.analytics.events.NavigationClickEventData
import app.account.AppScreen
import app.analytics.types.FeatureCategory
import app.account.UiElementType
import app.animation.ComposableLambdas
import app.animation.LayoutMaterializers
import app.animation.ThemeTextStyles
import app.calls.dashboard.ElroRioDashboardPresenter
import app.calls.dashboard.ContactsPromptTracker
import app.calls.dashboard.PermissionRequestCallback
import app.calls.dashboard.ScreenDestination
import app.calls.dashboard.SelectAllowedCategoryAction
import app.calls.dashboard.SelectBlockedCategoryAction
import app.calls.dashboard.SelectRoutingCategoryAction
import app.calls.dashboard.SelectSpamCategoryAction
import app.checks.ComposeChecks
import app.contacts.ui.ActivateMyContactsSheet
import app.contacts.ui.ContactsSyncState
import app.contacts.ui.ContactsSyncStatus
import app.contacts.ui.ContactsUploadMapper
import app.contacts.ui.ContactsUploadResultHandler
import app.contacts.ui.DeactivateMyContactsSheet
import app.contacts.ui.MyContactsBottomSheet
import app.contacts.ui.MyContactsFeatureState
import app.effects.EventEffects
import app.flags.ComposeFlags
import app.lambdas.ComposableLambdaFactory
import app.layout.RowScopeImpl
import app.layout.Spacers
import app.resources.AppUtils
import app.rxactions.ActionAdapter
import app.rxerrors.ErrorAction
import app.rxfunctions.FuncAdapter
import app.rxstate.RxComposeStates
import app.shape.CornerShapes
import app.state.StateHelpers
import app.ui2.MivaLorExpandableCard
import app.ui2.AnnotatedTextBuilder
import app.ui2.Dimens
import app.ui2.SwitchButton
import app.ui2.cardHorizontalPadding as cardContentPadding
import com.att.mobilesecurity.R
import app.effects.ComposeLayoutNode
import kotlinx.coroutines.CoroutineScope
import app.effects.ComposeSlot
import app.effects.ComposerSetter

/**
 * The modifier goes straight to MivaLorExpandableCard, and i is folded into that call's flag
 * argument. All sheet visibility lives in local flags, while status and expansion come from
 * viewModel.myContactsState.
 */
fun MyContactsExpandableCard(
    modifier: Modifier,
    viewModel: ElroRioDashboardPresenter,
    modifier2: Composer?,
    i: Int,
) {
    // A null composer fails here with a NullPointerException from the !! operator, so callers must
    // always supply one.
    val composer = modifier2!!.g(-1052680957)
    // The subscribed state is read through .value at each use rather than copied once. Every check
    // below therefore sees the current status.
    val myContactsExpandableCardState =
        RxComposeStates.subscribeAsState(viewModel.myContactsState, composer) as State<MyContactsFeatureState>
    // This block is the first of seven identical ones. The value read back is kept unless it
    // equals Composer.a_2.b, in which case a fresh false state is created and passed to n. Later
    // passes then reuse the same flag object.
    composer.t(-492369756)
    var permissionSheetValue = composer.u()
    if (permissionSheetValue == Composer.a_2.b) {
        permissionSheetValue = StateHelpers.createStateObject(false)
        composer.n(permissionSheetValue)
    }
    composer.Y(false)
    val showPermissionSheet = permissionSheetValue as MutableState<Boolean>
    // skipPartiallyExpanded = true makes each Material3 sheet open straight to the fully expanded
    // state, with no half-height stop.
    val permissionSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    composer.t(-492369756)
    var activateSheetValue = composer.u()
    if (activateSheetValue == Composer.a_2.b) {
        activateSheetValue = StateHelpers.createStateObject(false)
        composer.n(activateSheetValue)
    }
    composer.Y(false)
    val showActivateSheet = activateSheetValue as MutableState<Boolean>
    val activateSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    composer.t(-492369756)
    var noContactsValue = composer.u()
    if (noContactsValue == Composer.a_2.b) {
        noContactsValue = StateHelpers.createStateObject(false)
        composer.n(noContactsValue)
    }
    composer.Y(false)
    val showNoContacts = noContactsValue as MutableState<Boolean>
    val noContactsSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    composer.t(-492369756)
    var uploadingValue = composer.u()
    if (uploadingValue == Composer.a_2.b) {
        uploadingValue = StateHelpers.createStateObject(false)
        composer.n(uploadingValue)
    }
    composer.Y(false)
    val showUploading = uploadingValue as MutableState<Boolean>
    val uploadingSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    composer.t(-492369756)
    var uploadCompleteValue = composer.u()
    if (uploadCompleteValue == Composer.a_2.b) {
        uploadCompleteValue = StateHelpers.createStateObject(false)
        composer.n(uploadCompleteValue)
    }
    composer.Y(false)
    val showUploadComplete = uploadCompleteValue as MutableState<Boolean>
    val uploadCompleteSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    composer.t(-492369756)
    var uploadErrorValue = composer.u()
    if (uploadErrorValue == Composer.a_2.b) {
        uploadErrorValue = StateHelpers.createStateObject(false)
        composer.n(uploadErrorValue)
    }
    composer.Y(false)
    val showUploadingError = uploadErrorValue as MutableState<Boolean>
    val uploadErrorSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    composer.t(-492369756)
    var deleteValue = composer.u()
    if (deleteValue == Composer.a_2.b) {
        deleteValue = StateHelpers.createStateObject(false)
        composer.n(deleteValue)
    }
    composer.Y(false)
    val showDeleteMyContacts = deleteValue as MutableState<Boolean>
    val deleteSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // This empty array is the key list handed to collectEvents below.
    val listOfComposables = arrayOfNulls<Any>(0)
    // These five flags are the only ones the event handler writes. The activate and delete flags
    // are left out because only the switch sets them.
    val listOfStates = arrayOf<Any>(showPermissionSheet, showNoContacts, showUploadComplete, showUploadingError, showUploading)
    composer.t(-568225417)
    var shouldRecompose = false
    // The loop uses a non-short-circuit or, so H is called for every state even after one has
    // already returned true. The handler is rebuilt when any check is true or when the stored
    // value equals Composer.a_2.b.
    for (state in listOfStates) {
        shouldRecompose = shouldRecompose or composer.H(state)
    }
    var eventHandler = composer.u()
    if (shouldRecompose || eventHandler == Composer.a_2.b) {
        // Each incoming contacts event opens (or closes) the matching sheet.
        val onContactsEvent: suspend (CoroutineScope, ContactsSyncState) -> Unit = { _, syncState ->
            when (syncState) {
                is ContactsSyncState.PermissionDenied -> {
                    showPermissionSheet.value = true
                }
                is ContactsSyncState.NoContactsFound -> {
                    showNoContacts.value = true
                }
                is ContactsSyncState.UploadSucceeded -> {
                    showUploadComplete.value = true
                }
                is ContactsSyncState.UploadFailed -> {
                    showUploadingError.value = true
                }
                is ContactsSyncState.Uploading -> {
                    showUploading.value = true
                }
                is ContactsSyncState.UploadingDismissed -> {
                    // UploadingDismissed is the only event that clears a flag. Every other event
                    // only sets a flag to true, so its sheet stays up until that sheet's own
                    // dismiss lambda resets it.
                    showUploading.value = false
                }
                // Idle leaves every flag unchanged.
                ContactsSyncState.Idle -> {
                }
            }
        }
        eventHandler = onContactsEvent
        composer.n(eventHandler)
    }
    composer.Y(false)
    // Events from viewModel.contactsEvents are routed into the handler built above. The numeric
    // arguments are passed through as they stand.
    EventEffects.collectEvents(
        viewModel.contactsEvents,
        listOfComposables,
        null,
        null,
        eventHandler as suspend (CoroutineScope, ContactsSyncState) -> Unit,
        composer,
        32840,
        6
    )
    composer.t(-1032387007)
    if (showPermissionSheet.value) {
        // This call runs on every pass through this branch while the flag is true, not just once
        // per opening.
        viewModel.trackModalView("os contacts access permission prompt - go to settings")
        val syncState = ContactsSyncState.PermissionDenied
        composer.t(1157296644)
        val shouldRecomposeDismiss = composer.H(showPermissionSheet)
        var nextKey = composer.u()
        // The dismiss lambda is recreated only when H reports a change for this flag or the stored
        // value equals Composer.a_2.b. Otherwise the earlier lambda is reused.
        if (shouldRecomposeDismiss || nextKey == Composer.a_2.b) {
            nextKey = { showPermissionSheet.value = false }
            composer.n(nextKey)
        }
        composer.Y(false)
        // The sheet's action first logs a navigation click event and then navigates to
        // ScreenDestination.Settings2. The analytics call therefore always comes before the screen
        // change.
        MyContactsBottomSheet(permissionSheetState, syncState, nextKey as Function0<Unit>, {
            val analytics = viewModel.analytics
            val screenName = AppScreen.CALLS_DASHBOARD.value
            val elementType = UiElementType.TEXT.type
            val category = FeatureCategory.CALLS_AND_TEXTS.value
            val eventData = NavigationClickEventData(
                screenName,
                category,
                elementType,
                "Settings",
                "deeplink to os app permission settings",
                modalName = "os contacts access permission prompt - go to settings modal"
            ).toMap()
            analytics.tracker.trackEvent(eventData, false)

            val destination = ScreenDestination.Settings2
            viewModel.navigator.navigate(destination, false)
        }, composer, 48)
    }
    // The Boolean result of d_2.e for showActivateSheet decides whether the activate sheet is
    // composed.
    if (d_2.e(composer, false, -1032386526, showActivateSheet) as Boolean) {
        // This confirm action has two paths. If the contacts permissions are missing, it only
        // requests them and hands over four action objects. If they are granted, it starts an
        // upload from contactsSource, records the permission request, and then calls the prompt
        // tracker.
        val callback: () -> Unit = {
            val allowedClick = SelectAllowedCategoryAction(viewModel)
            val spamClick = SelectSpamCategoryAction(viewModel)
            val ralriVioClick = SelectRoutingCategoryAction(viewModel)
            val blockedClick = SelectBlockedCategoryAction(viewModel)
            val setAlwaysAskContacts = PermissionRequestCallback(viewModel)
            val spamFilteringCall = ContactsPromptTracker(viewModel)
            val subService = viewModel.contactsSync
            val permissionChecker = subService.permissionChecker
            val permissions = subService.contactsPermissions
            if (!permissionChecker.hasPermissions(permissions)) {
                subService.requestPermission(spamClick, ralriVioClick, blockedClick, setAlwaysAskContacts)
            } else {
                val mapper = ContactsUploadMapper(subService)
                val mapFunction = FuncAdapter(27, mapper)
                // The source is mapped through ContactsUploadMapper, wrapped with FuncAdapter(27,
                // ...). The chain then receives the subscribe scheduler and the observe scheduler,
                // in that order.
                val observable = subService.contactsSource.x(mapFunction).X(1).V(subService.subscribeScheduler)
                    .I(subService.observeScheduler)
                val resultHandler = ContactsUploadResultHandler(
                    subService,
                    allowedClick,
                    spamClick,
                    ralriVioClick,
                    blockedClick,
                    setAlwaysAskContacts
                )
                // Only the latest upload subscription is kept.
                val subscription = observable.U(ActionAdapter(20, resultHandler), ErrorAction(subService, 15)).also {
                    // clear runs after U has already returned the new subscription but before that
                    // subscription is added. Earlier entries are dropped while the new one
                    // survives, and swapping these steps would leave the list empty.
                    subService.subscriptions.clear()
                }
                subService.subscriptions.add(subscription)
                // This call is made only on the granted path, after subscribing, with false as its
                // last argument.
                subService.permissionTracker.markRequested(subService.permissionHost, permissions, false)
                // The prompt tracker runs last, so it sees the upload already started.
                spamFilteringCall()
            }
        }
        composer.t(1157296644)
        val shouldRecomposeDismiss = composer.H(showActivateSheet)
        var nextKey = composer.u()
        if (shouldRecomposeDismiss || nextKey == Composer.a_2.b) {
            nextKey = { showActivateSheet.value = false }
            composer.n(nextKey)
        }
        composer.Y(false)
        ActivateMyContactsSheet(activateSheetState, callback, nextKey as Function0<Unit>, composer, 0)
    }
    // The no-contacts sheet uses ContactsNotification, so its only interaction is dismissing it.
    if (d_2.e(composer, false, -1032386227, showNoContacts) as Boolean) {
        viewModel.trackModalView("no contacts found")
        val syncState = ContactsSyncState.NoContactsFound
        composer.t(1157296644)
        val shouldRecomposeDismiss = composer.H(showNoContacts)
        var nextKey = composer.u()
        if (shouldRecomposeDismiss || nextKey == Composer.a_2.b) {
            nextKey = { showNoContacts.value = false }
            composer.n(nextKey)
        }
        composer.Y(false)
        ContactsNotification(noContactsSheetState, syncState, nextKey as Function0<Unit>, composer, 48)
    }
    // Two conditions must both hold here: the flag and status UPLOADING. If the flag is true but
    // the status is already ACTIVE, no sheet is composed, yet the flag stays true until an
    // UploadingDismissed event or a dismiss clears it.
    if (d_2.e(composer, false, -1032385906, showUploading) as Boolean &&
        myContactsExpandableCardState.value.status == ContactsSyncStatus.UPLOADING
    ) {
        viewModel.trackModalView("contacts uploading notification")
        val syncState = ContactsSyncState.Uploading
        composer.t(1157296644)
        val shouldRecomposeDismiss = composer.H(showUploading)
        var nextKey = composer.u()
        if (shouldRecomposeDismiss || nextKey == Composer.a_2.b) {
            nextKey = { showUploading.value = false }
            composer.n(nextKey)
        }
        composer.Y(false)
        ContactsNotification(uploadingSheetState, syncState, nextKey as Function0<Unit>, composer, 48)
    }
    // The success and failure sheets below follow the same shape: they record a modal view, build
    // a cached dismiss lambda, and hand a fixed sync state to ContactsNotification.
    if (d_2.e(composer, false, -1032385511, showUploadComplete) as Boolean) {
        viewModel.trackModalView("contacts uploaded successfully notification")
        val syncState = ContactsSyncState.UploadSucceeded
        composer.t(1157296644)
        val shouldRecomposeDismiss = composer.H(showUploadComplete)
        var nextKey = composer.u()
        if (shouldRecomposeDismiss || nextKey == Composer.a_2.b) {
            nextKey = { showUploadComplete.value = false }
            composer.n(nextKey)
        }
        composer.Y(false)
        ContactsNotification(uploadCompleteSheetState, syncState, nextKey as Function0<Unit>, composer, 48)
    }
    if (d_2.e(composer, false, -1032385153, showUploadingError) as Boolean) {
        viewModel.trackModalView("contacts could not be uploaded notification")
        val syncState = ContactsSyncState.UploadFailed
        composer.t(1157296644)
        val shouldRecomposeDismiss = composer.H(showUploadingError)
        var nextKey = composer.u()
        if (shouldRecomposeDismiss || nextKey == Composer.a_2.b) {
            nextKey = { showUploadingError.value = false }
            composer.n(nextKey)
        }
        composer.Y(false)
        ContactsNotification(uploadErrorSheetState, syncState, nextKey as Function0<Unit>, composer, 48)
    }
    // Unlike the other sheets, the activate and delete sheets record no modal view. Confirming
    // this sheet calls deactivateMyContacts, and the flag is cleared only through the dismiss
    // lambda.
    if (d_2.e(composer, false, -1032384804, showDeleteMyContacts) as Boolean) {
        val cancellationCallback: () -> Unit = {
            viewModel.deactivateMyContacts()
        }
        composer.t(1157296644)
        val shouldRecomposeDismiss = composer.H(showDeleteMyContacts)
        var nextKey = composer.u()
        if (shouldRecomposeDismiss || nextKey == Composer.a_2.b) {
            nextKey = { showDeleteMyContacts.value = false }
            composer.n(nextKey)
        }
        composer.Y(false)
        DeactivateMyContactsSheet(deleteSheetState, cancellationCallback, nextKey as Function0<Unit>, composer, 0)
    }
    composer.Y(false)
    // The toggle callback reports featureName, while the switch inside the card body reports the
    // always-allow label instead.
    val featureName = AppUtils.getString2(R.string.call_feature_call_my_contacts, composer)
    val toggleMyContacts: (Boolean) -> Unit = { isEnabled: Boolean ->
        viewModel.trackToggle(featureName, isEnabled)
    }
    // When changed masked with 81 equals 16 and composer2.h() is true, composer2.B() runs instead
    // of building the body. For example, changed 16 gives 16 and builds nothing, while changed 17
    // gives 17 and builds the body.
    val content: (ColumnScope, Composer, Int) -> Unit = { _: ColumnScope, composer2: Composer, changed: Int ->
        if ((changed and 81) == 16 && composer2.h()) {
            composer2.B()
        } else {
            val annotatedPromptRes = AnnotatedTextBuilder.fromResource(
                R.string.my_contacts_uploading_description,
                arrayOfNulls<Any>(0),
                composer2,
                70
            )
            // The test tags in this body are fixed strings that UI tests can look up. Renaming one
            // also changes what those tests find.
            Text(text = annotatedPromptRes, modifier = cardContentPadding(Modifier.fillMaxWidth(1.0f)).testTag("MyContactsDescriptionText"), style = ThemeTextStyles.bodyStyle(MaterialTheme, composer2))
            val rowModifier = cardContentPadding(Modifier.fillMaxWidth(1.0f))
            val spacing = Dimens.itemSpacing
            // The same itemSpacing value is used for this vertical padding and for the spacer
            // width before the trailing control.
            val enableMyContactsRowModifier = rowModifier.padding(vertical = spacing).testTag("EnableMyContactsRow")
            val alignment = Alignment.a_2.k
            composer2.t(693286680)
            val enableMyContactsMeasurePolicy = u0_2.a(Arrangement.b, alignment, composer2)
            composer2.t(-1323940314)
            val density = composer2.D()
            val layoutDirection = composer2.l()
            val elementIntersection = ComposeUiNode.a_2.b_4
            val enableMyContactsRowRedrawScope = ComposeLayoutNode.materializerOf(enableMyContactsRowModifier)
            // If composer2.i() is not an Applier, ComposeChecks.invalidApplier is called before
            // the node is set up. The inner column repeats this same check.
            if (composer2.i() !is Applier<*>) {
                ComposeChecks.invalidApplier()
            }
            composer2.z()
            if (composer2.e()) {
                composer2.A(elementIntersection)
            } else {
                composer2.m()
            }
            val setMeasurePolicy = ComposeUiNode.a_2.e_4
            ComposerSetter.set(composer2, enableMyContactsMeasurePolicy, setMeasurePolicy)
            val setCompositionLocals = ComposeUiNode.a_2.d_4
            ComposerSetter.set(composer2, layoutDirection, setCompositionLocals)
            val enableMyContactsRowRecomposeScopeImpl = ComposeUiNode.a_2.f_5
            // The density is written when composer2.e() is true or when the stored value differs
            // from the current density.
            if (composer2.e() || composer2.u() != density) {
                d_2.i(density, composer2, density, enableMyContactsRowRecomposeScopeImpl)
            }
            LayoutMaterializers.materialize(0, enableMyContactsRowRedrawScope, ComposeSlot(composer2), composer2, 2058660585)
            val rowScope = RowScopeImpl
            val myContactsLabel = AppUtils.getString2(R.string.my_contacts_always_allow, composer2)
            // weight(1.0f, fill = true) lets the label column take all the width left in the row.
            // This pushes the spinner or switch to the trailing edge.
            val myContactsColumnModifier = rowScope.weight(Modifier, 1.0f, true)
            composer2.t(-483455358)
            val columnMeasurePolicy = i_2.a(Arrangement.d, Alignment.a_2.n, composer2)
            composer2.t(-1323940314)
            val density2 = composer2.D()
            val layoutDirection2 = composer2.l()
            val composeUiNode = ComposeLayoutNode.materializerOf(myContactsColumnModifier)
            if (composer2.i() !is Applier<*>) {
                ComposeChecks.invalidApplier()
            }
            composer2.z()
            if (composer2.e()) {
                composer2.A(elementIntersection)
            } else {
                composer2.m()
            }
            ComposerSetter.set(composer2, columnMeasurePolicy, setMeasurePolicy)
            ComposerSetter.set(composer2, layoutDirection2, setCompositionLocals)
            if (composer2.e() || composer2.u() != density2) {
                d_2.i(density2, composer2, density2, enableMyContactsRowRecomposeScopeImpl)
            }
            LayoutMaterializers.materialize(0, composeUiNode, ComposeSlot(composer2), composer2, 2058660585)
            Text(text = myContactsLabel, modifier = Modifier.testTag("AlwaysAllowText"))
            composer2.t(-1951202448)
            val uploading = ContactsSyncStatus.UPLOADING
            // The keep-app-open warning appears under the label only while the status is
            // UPLOADING. Its check reads the live state, just like the trailing control's check
            // below.
            if (myContactsExpandableCardState.value.status == uploading) {
                val keepOpenAppWarned = AppUtils.getString2(R.string.my_contacts_keep_app_open, composer2)
                Text(text = keepOpenAppWarned, modifier = Modifier.testTag("KeepOpenAppText"), color = MaterialTheme.colorScheme.surfaceVariant, style = MaterialTheme.typography.bodyMedium)
            }
            composer2.G()
            composer2.G()
            composer2.o()
            composer2.G()
            composer2.G()
            Spacers.spacer(Modifier.width(spacing), composer2)
            // The trailing slot shows either the progress surface or the switch, never both. Each
            // branch opens its own group with a distinct key and closes it with G.
            if (myContactsExpandableCardState.value.status == uploading) {
                composer2.t(-1951201887)
                p8_2.a(
                    Modifier.size(Dimens.progressSize),
                    CornerShapes.roundedCorner(Dimens.progressCornerRadius),
                    MaterialTheme.colorScheme.outlineVariant,
                    0L,
                    0.0f,
                    0.0f,
                    null,
                    MyContactsCardSingletons.uploadingContent,
                    composer2,
                    12582918,
                    120
                )
                composer2.G()
            } else {
                composer2.t(-1951201083)
                val switchButtonModifier = Modifier.testTag("MyContactsSwitchButton")
                // The switch is checked only when the status is ACTIVE. Every other status that is
                // not UPLOADING shows it as off.
                val switchButtonChecked = myContactsExpandableCardState.value.status == ContactsSyncStatus.ACTIVE
                val switchButtonContentDescription = AppUtils.getString2(R.string.my_contacts_always_allow, composer2)
                // Toggling the switch never changes the status directly. Turning it on opens the
                // activate sheet and turning it off opens the delete sheet, while the checked
                // value keeps following the status until the presenter updates it.
                val switchButtonAction: (Boolean) -> Unit = { isChecked: Boolean ->
                    viewModel.trackToggle(myContactsLabel, isChecked)
                    if (isChecked) {
                        showActivateSheet.value = true
                    } else {
                        showDeleteMyContacts.value = true
                    }
                }
                SwitchButton(switchButtonModifier, switchButtonChecked, false, "MyContactsSwitchButton", switchButtonContentDescription, switchButtonAction, composer2, 3078, 4)
                composer2.G()
            }
            ComposableLambdas.endLayout(composer2)
        }
    }
    // The status line is the string resource from status.statusText, and expansion comes from the
    // presenter state rather than local state.
    MivaLorExpandableCard(
        R.string.call_feature_call_my_contacts,
        AppUtils.getString2(myContactsExpandableCardState.value.status.statusText, composer),
        "MyContactsTag",
        false,
        modifier,
        myContactsExpandableCardState.value.isExpanded,
        null,
        toggleMyContacts,
        ComposableLambdaFactory.composableLambda(composer, 434405801, content),
        composer,
        i shl 12 and 0xe000 or 0x6000186,
        72
    )
    // When c0 returns a scope, its update block calls this function again with the same modifier
    // and presenter. Its flags come from i or 1, passed through updateChangedFlags.
    val scope = composer.c0()
    if (scope != null) {
        scope.updateBlock = { content2: Composer?, _: Int ->
            val updatedFlags = ComposeFlags.updateChangedFlags(i or 1)
            MyContactsExpandableCard(modifier, viewModel, content2, updatedFlags)
        }
    }
}

/**
 * This composable shows a sheet for a fixed sync state. Its only action is dismissing, which
 * forwards to handler.
 */
fun ContactsNotification(
    modifier: SheetState,
    state: ContactsSyncState,
    handler: Function0<Unit>,
    composer: Composer?,
    i: Int,
) {
    val composer = composer!!.g(1122968239)
    var mask = i
    // Each of the three parameters contributes bits to mask only when its bits in i are zero. For
    // example, i = 48 keeps the state bits from the caller and computes bits for the sheet state
    // and the handler, giving 308 or 178.
    if (i and 14 == 0) {
        mask = (if (composer.H(modifier)) 4 else 2) or i
    }
    if (i and 112 == 0) {
        mask = mask or if (composer.H(state)) 32 else 16
    }
    if (i and 896 == 0) {
        mask = mask or if (composer.w(handler)) 256 else 128
    }
    // With mask 178, ANDing with 731 gives 146, so B runs when composer.h() is true. With mask 308
    // the result is 16, so the sheet is built.
    if (mask and 731 == 146 && composer.h()) {
        composer.B()
    } else {
        composer.t(1157296644)
        // The wrapper lambda is rebuilt only when H reports that handler changed or the stored
        // value equals Composer.a_2.b. Calling the wrapper always calls handler.
        val shouldRecompose = composer.H(handler)
        var nextKey = composer.u()
        if (shouldRecompose || nextKey == Composer.a_2.b) {
            nextKey = {
                handler()
            }
            composer.n(nextKey)
        }
        composer.Y(false)
        // The action argument is an empty lambda, so these sheets offer dismissal only. The flags
        // keep the sheet and state bits of mask and add 3072; for example, mask 308 gives 4 or
        // 3072 or 48, which is 3124.
        MyContactsBottomSheet(modifier, state, nextKey as Function0<Unit>, {}, composer, mask and 14 or 3072 or (mask and 112))
    }
    // The restart block passes the same sheet state, sync state, and handler back into this
    // function, with flags from i or 1.
    val scope = composer.c0()
    if (scope != null) {
        scope.updateBlock = { restartComposer: Composer?, _: Int ->
            val updatedFlags = ComposeFlags.updateChangedFlags(i or 1)
            ContactsNotification(modifier, state, handler, restartComposer, updatedFlags)
        }
    }
}
