/*
 * Draws the compare-plans screen from the view model's UI state: a scrollable column with the
 * title, the two charges the caller passes in, then each section's header followed by one block
 * per feature. The Up button and every event the view model emits both go to onEvent, so the
 * caller receives them through one callback. While state.showProgress is set, a progress indicator
 * follows the features.
 */
package app.ralrilor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import alerts.CollectInLaunchedEffectWithLifecycle
import app.ui2.AppScaffold
import app.ui2.AppTopBar
import app.ui2.Dimens
import app.ui2.UpIconButton
import com.att.mobilesecurity.R

/**
 * The compare-plans screen: the basic and premium charges, then each section's features, each
 * marked as in both plans or in premium only. Up sends SpacerRow (back); the view model's events go
 * to [onEvent].
 */
@Composable
internal fun RalriLorScreen(
    viewModel: RalriLorViewModel,
    basicCharge: String,
    premiumCharge: String,
    onEvent: (RalriLorRow) -> Unit,
) {
    // Collected with the lifecycle, so the state stops updating while the screen is below started
    // and resumes from the latest value.
    val state by viewModel.uiStateFlow.collectAsStateWithLifecycle()
    CollectInLaunchedEffectWithLifecycle(viewModel.sharedEvents) { event -> onEvent(event) }

    // Inside, the scaffold padding is consumed before it is applied, so inset-aware content does
    // not pad for the same insets twice; the whole column scrolls.
    AppScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            AppTopBar(navigationIcon = { UpIconButton(onClick = { onEvent(RalriLorRow.SpacerRow.instance) }) })
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .consumeWindowInsets(innerPadding)
                .padding(innerPadding)
                .padding(horizontal = Dimens.cardHorizontalPadding)
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(Dimens.cardItemSpacing),
        ) {
            Text(stringResource(R.string.settings_account_type_compare_plans), style = MaterialTheme.typography.headlineSmall)
            Text(stringResource(R.string.compare_plans_screen_basic_charge, basicCharge), modifier = Modifier.testTag("RalriLorBasicCharge"))
            Text(stringResource(R.string.compare_plans_screen_premium_charge, premiumCharge), modifier = Modifier.testTag("RalriLorPremiumCharge"))
            // Sections and features keep their list order; an empty list leaves the title and
            // charges with no feature rows.
            state.ralriLorItems.forEach { section ->
                Text(stringResource(section.header.titleResId), style = MaterialTheme.typography.titleMedium)
                // Each feature block is tagged with its featureName, so tests can find a feature's
                // row by that name.
                section.items.forEach { item ->
                    Column(modifier = Modifier.fillMaxWidth().testTag(item.featureName)) {
                        Text(stringResource(item.titleResId), style = MaterialTheme.typography.titleSmall)
                        Text(stringResource(item.descriptionResId), style = MaterialTheme.typography.bodySmall)
                        // A feature the basic plan includes reads as in both plans; any other
                        // reads as premium only.
                        Text(stringResource(if (item.isInBasicPlan) R.string.compare_plans_screen_in_both_plans else R.string.compare_plans_screen_premium_only))
                    }
                }
            }
            // The indicator is the column's last child, below every feature, not an overlay.
            if (state.showProgress) {
                CircularProgressIndicator()
            }
        }
    }
}
