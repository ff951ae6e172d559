/*
 * Builds the account downgrade flow in Jetpack Compose. DowngradeAccountContent collects the view
 * model's state and decides what to draw: error dialogs for failed downgrade or remove attempts, a
 * sheet for store-billed subscriptions, and either a progress drawer or DowngradeAccountScreen.
 * DowngradeAccountScreen lays out a scrolling body with DowngradeButtons pinned in the bottom bar.
 * Clicks go back either to view model methods or to lambdas supplied by the caller, so the screen
 * and button composables take everything they show from their parameters.
 */
package app.downgrade

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.subscription3.Carrier
import com.att.mobilesecurity.R
import com.peltara.shaded.slf4j.Logger
import app.ui2.AppScaffold
import app.ui2.AppTopBar
import app.ui2.Dimens
import designsystem.NavigationBackButton
import app.ui2.PrimaryButton
import app.ui2.ProgressDrawer
import app.ui2.SecondaryButton
import app.ui2.Sentiment
import app.ui2.MivaLorTextButton as TertiaryButton
import dialogs.ErrorDialog
import app.warning.FeatureWarning
import features.MightLoseFeaturesCard
import com.peltara.shaded.slf4j.LoggerFactory as LoggerProvider
import troubleshooting.DowngradeBlockIssuesCategories

// region UI
@Composable
public fun DowngradeAccountScreen(
    mightLoseFeaturesList: List<FeatureWarning>,
    billingMethod: Carrier?,
    navigateBack: () -> Unit,
    featuresNotWorkingClick: () -> Unit,
    troublesWithPaymentClick: () -> Unit,
    contactUsClick: () -> Unit,
    downgradeButtonClick: () -> Unit,
    removeButtonClick: () -> Unit,
    exportMyDataClick: () -> Unit,
) {
    // The top bar's back button and the bottom bar's primary button both call the same
    // navigateBack, so leaving the screen and choosing to keep the plan end up in the same place.
    AppScaffold(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background, RectangleShape),
        topBar = {
            AppTopBar(
                navigationIcon = { NavigationBackButton(onClick = navigateBack) },
            )
        },
        bottomBar = {
            DowngradeButtons(
                billingMethod = billingMethod,
                navigateBack = navigateBack,
                downgradeButtonClick = downgradeButtonClick,
                removeButtonClick = removeButtonClick,
            )
        },
    ) { innerPadding ->
        Column(
            modifier =
                Modifier.fillMaxSize()
                    .padding(innerPadding)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = Dimens.screenPadding),
        ) {
            // The scaffold's inner padding is applied before the scroll modifier, so the scrolling
            // area stays clear of both bars. The horizontal padding is applied after it, so it
            // indents the content inside the scroll.
            Text(
                text = stringResource(R.string.downgrade_account_screen_title),
                modifier = Modifier.fillMaxWidth().testTag("DowngradeAccountScreenTitle"),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.headlineSmall,
            )
            Spacer(modifier = Modifier.height(Dimens.titleSpacing))
            // The card and the spacer after it sit in the same branch. With an empty list, the
            // issue categories follow the title spacer directly and no extra gap is left.
            if (mightLoseFeaturesList.isNotEmpty()) {
                MightLoseFeaturesCard(
                    titleRes = R.string.downgrade_account_screen_might_lose_card_title,
                    features = mightLoseFeaturesList,
                    onExportMyDataClick = exportMyDataClick,
                )
                Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
            }
            // The arguments are positional: a screen identifier string followed by the three click
            // callbacks. Their order must match the callee's parameter order.
            DowngradeBlockIssuesCategories(
                "DowngradeAccountScreen",
                featuresNotWorkingClick,
                troublesWithPaymentClick,
                contactUsClick,
            )
            // Adds room below the last section, matching the horizontal screen padding, so the
            // content ends with space above the bottom bar.
            Spacer(modifier = Modifier.height(Dimens.screenPadding))
        }
    }
}

/**
 * Stacks the action buttons vertically with a fixed gap between them. The buttons offered depend
 * on how the subscription is billed.
 */
@Composable
private fun DowngradeButtons(
    billingMethod: Carrier?,
    navigateBack: () -> Unit,
    downgradeButtonClick: () -> Unit,
    removeButtonClick: () -> Unit,
) {
    Column(
        modifier =
            Modifier.fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface, RectangleShape)
                .padding(horizontal = Dimens.screenPadding, vertical = Dimens.bottomBarPadding),
        verticalArrangement = Arrangement.spacedBy(Dimens.buttonSpacing, Alignment.CenterVertically),
    ) {
        PrimaryButton(
            onClick = navigateBack,
            modifier = Modifier.fillMaxWidth().testTag("DowngradeAccountScreenKeepAdvancedButton"),
        ) {
            Text(text = stringResource(R.string.downgrade_account_screen_keep_advanced_button))
        }
        // Any value other than GOOGLE or APPLE takes this branch, including null. For example, a
        // null billingMethod shows three buttons: keep, downgrade and remove. A GOOGLE
        // billingMethod shows only keep and one remove button.
        if (billingMethod != Carrier.GOOGLE && billingMethod != Carrier.APPLE) {
            SecondaryButton(
                onClick = downgradeButtonClick,
                modifier = Modifier.fillMaxWidth().testTag("DowngradeAccountScreenDowngradeButton"),
            ) {
                Text(text = stringResource(R.string.downgrade_account_screen_downgrade_button))
            }
            // In this branch, remove gets its own callback, separate from the downgrade button's
            // callback. The negative sentiment marks it as the destructive choice.
            TertiaryButton(
                onClick = removeButtonClick,
                modifier = Modifier.fillMaxWidth().testTag("DowngradeAccountScreenRemoveButton"),
                sentiment = Sentiment.NEGATIVE,
            ) {
                Text(text = stringResource(R.string.downgrade_account_screen_remove_button))
            }
        } else {
            // Store subscriptions are cancelled through the store, so the remove button starts that flow
            TertiaryButton(
                onClick = downgradeButtonClick,
                modifier = Modifier.fillMaxWidth().testTag("DowngradeAccountScreenRemoveButton"),
                sentiment = Sentiment.NEGATIVE,
            ) {
                Text(text = stringResource(R.string.downgrade_account_screen_remove_button))
            }
        }
    }
}

/**
 * Connects the view model to the screen. Whenever the collected state changes, this function
 * recomposes and chooses which overlays and which main content to show.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun DowngradeAccountContent(
    viewModel: DowngradeAccountViewModel,
    exportMyDataClick: () -> Unit,
    onContactUsUrl: (String) -> Unit,
    navigateBack: () -> Unit,
) {
    // Reading through rememberUpdatedState gives the navigateBack passed in on the latest
    // recomposition, so the screen always receives the current callback.
    val currentNavigateBack by rememberUpdatedState(navigateBack)
    // Collection follows the lifecycle, so state updates are only gathered while the lifecycle is
    // active.
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()
    // The sheet state is remembered here, outside the condition that shows the sheet, so it is
    // created once per composition. skipPartiallyExpanded makes the sheet open to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val error = viewState.downgradeError
    // The downgrade and remove errors are checked separately, so both dialogs can appear at once.
    // Each dismissal goes to its own view model handler.
    if (error != null) {
        ErrorDialog(
            title = error.title,
            message = stringResource(error.message),
            automationTag = "DowngradeAccountScreenErrorDialog",
            details = error.details,
            onDismiss = viewModel::onDowngradeErrorDismissed,
        )
    }
    val secondError = viewState.removeError
    if (secondError != null) {
        ErrorDialog(
            title = secondError.title,
            message = stringResource(secondError.message),
            automationTag = "DowngradeAccountScreenErrorDialog",
            details = secondError.details,
            onDismiss = viewModel::onRemoveErrorDismissed,
        )
    }
    // The flag alone is not enough to show the sheet. The billing method must also be APPLE or
    // GOOGLE. With null or any other carrier, the flag has no visible effect.
    if (viewState.showStoreSubscriptionSheet) {
        val billingMethod = viewState.billingMethod
        if (billingMethod != null) {
            val store =
                when (billingMethod) {
                    Carrier.APPLE -> SubscriptionStore.APPLE
                    Carrier.GOOGLE -> SubscriptionStore.GOOGLE
                    else -> null
                }
            if (store != null) {
                // Dismissing the sheet calls showStoreSubscriptionSheet(false). The sheet's button
                // goes to storeSubscriptionSheetButtonClick.
                StoreSubscriptionSheet(
                    store,
                    { viewModel.showStoreSubscriptionSheet(false) },
                    viewModel::storeSubscriptionSheetButtonClick,
                    sheetState = sheetState,
                )
            }
        }
    }
    val subscriptionProgressTitle = viewState.progressTitle
    val subscriptionProgressDescription = viewState.progressDescription
    // The progress drawer replaces the screen only when both the title and the description are
    // set. If only one is set, the normal screen is shown. The error dialogs and the sheet above
    // are composed in either case.
    if (subscriptionProgressTitle != null && subscriptionProgressDescription != null) {
        ProgressDrawer(
            "DowngradeAccountScreen",
            Modifier,
            stringResource(subscriptionProgressTitle),
            stringResource(subscriptionProgressDescription),
            stringResource(R.string.hang_tight_screen_hang_tight),
            true,
        )
    } else {
        // Most actions are passed as method references to the view model. Contact-us is wrapped in
        // a lambda that hands onContactUsUrl to the view model, which then supplies the URL string
        // to open.
        DowngradeAccountScreen(
            mightLoseFeaturesList = viewState.mightLoseFeatures,
            billingMethod = viewState.billingMethod,
            navigateBack = currentNavigateBack,
            featuresNotWorkingClick = viewModel::featuresNotWorkingClick,
            troublesWithPaymentClick = viewModel::troublesWithPaymentClick,
            contactUsClick = { viewModel.contactUsClick(onContactUsUrl) },
            downgradeButtonClick = viewModel::downgradeButtonClick,
            removeButtonClick = viewModel::removeButtonClick,
            exportMyDataClick = exportMyDataClick,
        )
    }
}
// endregion UI

val logger: Logger =
    LoggerProvider.getLogger("DowngradeAccountScreen")
