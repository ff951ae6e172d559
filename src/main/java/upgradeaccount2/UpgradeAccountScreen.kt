/*
 * Draws the upgrade screen from the view model's state: a scaffold with a back button, then one
 * scrolling column holding the title, charge, feature items, plan card, progress indicator and
 * error text, in that order. The state recomposes the screen, while one-off events arrive
 * separately through sharedEvents. PlanItem lays out one feature row from an ItemBase's drawable
 * and string resources.
 */
package upgradeaccount2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import alerts.CollectInLaunchedEffectWithLifecycle
import app.items.ItemBase
import app.ui2.AppScaffold
import app.ui2.AppTopBar
import app.ui2.Dimens
import app.ui2.MivaLorCard
import app.ui2.UpIconButton
import com.att.mobilesecurity.R

/**
 * The upgrade offer: the premium charge, the advanced features, compare plans and unlock; the view
 * model's events go to [onEvent].
 */
@Composable
fun UpgradeAccountScreen(
    upgradeAccountViewModel: UpgradeAccountViewModel,
    onEvent: (UpgradeAccountNavEvent) -> Unit
) {
    // The state flow is collected with the lifecycle, which by default stops below STARTED, and
    // each new state recomposes the column below.
    val state by upgradeAccountViewModel.uiStateFlow.collectAsStateWithLifecycle()
    // Events come from sharedEvents, apart from the state, and each one is passed to onEvent
    // unchanged; the back button below sends NavigateBack the same way.
    CollectInLaunchedEffectWithLifecycle(upgradeAccountViewModel.sharedEvents) { event -> onEvent(event) }

    // The column both applies and consumes the scaffold's inner padding, so inset-aware content
    // inside does not pad the bars a second time. Scrolling comes last in the modifier chain, so
    // the paddings stay fixed around the scrolled content.
    AppScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            AppTopBar(navigationIcon = { UpIconButton(onClick = { onEvent(UpgradeAccountNavEvent.NavigateBack) }) })
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .consumeWindowInsets(innerPadding)
                .padding(innerPadding)
                .padding(horizontal = Dimens.cardHorizontalPadding)
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(Dimens.cardItemSpacing)
        ) {
            Text(
                stringResource(R.string.upgrade_account_screen_title),
                modifier = Modifier.testTag("UpgradeAccountScreenTitle"),
                style = MaterialTheme.typography.headlineSmall
            )
            // The charge stays hidden until the plan charges arrive.
            if (state.premiumCharge.isNotEmpty()) {
                Text(
                    stringResource(R.string.upgrade_account_screen_price, state.premiumCharge),
                    modifier = Modifier.testTag("UpgradeAccountScreenPrice"),
                    style = MaterialTheme.typography.titleMedium
                )
            }
            // Each item is drawn by the composable lambda that UpgradeStateContentLambda returns
            // for it, called at once inside this column, in list order.
            state.items.forEach { item -> UpgradeStateContentLambda(item)() }
            MivaLorCard(modifier = Modifier.fillMaxWidth()) {
                // The card's two clicks go straight to the view model's handlers rather than
                // through onEvent.
                MivaLorBaseCardContent(
                    onRalriLorClick = upgradeAccountViewModel::onRalriLorClick,
                    onUnlockClick = upgradeAccountViewModel::onUnlockClick,
                    renewalDate = ""
                )
            }
            // The indicator is added below the content while showProgress holds; it does not
            // replace or disable the card above it.
            if (state.showProgress) {
                CircularProgressIndicator(modifier = Modifier.testTag("UpgradeAccountScreenProgress"))
            }
            // The error shows only while upgradeAccountError is set, with its text from the
            // error's messageId, in the theme's error colour.
            state.upgradeAccountError?.let { error ->
                Text(
                    stringResource(error.messageId),
                    modifier = Modifier.testTag("UpgradeAccountScreenError"),
                    color = MaterialTheme.colorScheme.error
                )
            }
        }
    }
}

/**
 * One advanced feature: its icon, title and subtitle.
 */
@Composable
fun PlanItem(state: ItemBase) {
    Row(
        modifier = Modifier.fillMaxWidth().testTag(state.tag),
        horizontalArrangement = Arrangement.spacedBy(Dimens.cardItemSpacing)
    ) {
        // The icon is sized by Dimens.Dp24 and described by the item's content-description
        // resource for screen readers.
        Image(
            painterResource(state.iconRes),
            contentDescription = stringResource(state.contentDescriptionRes),
            modifier = Modifier.size(Dimens.Dp24)
        )
        Column {
            Text(stringResource(state.titleRes), style = MaterialTheme.typography.titleSmall)
            Text(stringResource(state.subtitleRes), style = MaterialTheme.typography.bodySmall)
        }
    }
}
