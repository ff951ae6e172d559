/*
 * Renders a plan-selection screen from the state in SelectPlanViewModel: either a full-screen
 * progress view or a scrollable pair of plan cards above a bottom bar of two buttons. State flows
 * one way. uiStateFlow is collected into Compose state, and each click goes back to the view model
 * through action objects built from it. Navigation events emitted by the view model are forwarded
 * to the caller's navigate callback. Both plan cards share cardBorder, the same radio-icon header
 * layout and FeatureRow, so selection highlighting and bullet rows look alike.
 */
package app.selectplan

import alerts.CollectInLaunchedEffectWithLifecycle
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BottomAppBarDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui2.MivaLorCard
import app.ui2.AppBarWithOptionalSpacer
import app.ui2.Dimens
import app.ui2.ProgressDrawer
import app.ui2.StyledButton
import app.ui2.ToneButton
import app.items.FeatureItem
import app.items.FreeFeatureItem
import app.items.InEligibleBottomSheet
import app.items.ItemBase
import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.analytics.events3.ScreenViewEventData
import app.navigation2.Destination
import app.resources.AppUtils
import com.att.mobilesecurity.R
import com.peltara.shaded.slf4j.Logger
import graphics.compat.RectangleShapeHolder
import premium.provisioning.PlanType
import com.peltara.shaded.slf4j.LoggerFactory

val LOGGER: Logger = LoggerFactory.getLogger("SelectPlanScreen")

@Composable
fun SelectPlanScreen(viewModel: SelectPlanViewModel, navigate: (PlanSelectionEvent) -> Unit) {
    // Collection is lifecycle-aware, so it pauses while the screen is below STARTED. Every read of
    // uiState.value below subscribes this composable, so each new state recomposes the screen.
    val uiState = viewModel.uiStateFlow.collectAsStateWithLifecycle()

    // Each navigation event is passed straight to navigate. The key array is empty, so the effect
    // is not tied to any value from this screen.
    viewModel.navigationEvents.CollectInLaunchedEffectWithLifecycle(emptyArray()) {
        navigate(it)
    }
    // Runs on every resume, not only the first composition, so the screen-view event is sent again
    // each time the screen returns to the foreground. For example, it fires again after the user
    // comes back from the external app that the bottom sheet's CTA opens.
    LifecycleResumeEffect {
        viewModel.screenAnalytics.analyticsClient.sendEvent(
            "Upsell Screen",
            ScreenViewEventData(
                AppScreen.PLAN_SELECTION.value,
                FlowStep.UPSELL.value,
                UiElementType.SCREEN.type,
                properties = hashMapOf("navigate_from" to "provision flow"),
            ).toProperties(),
            false,
        )
        // The API requires a pause/dispose block; nothing is set up on resume, so there is nothing
        // to undo here.
        onPauseOrDispose { }
    }
    // back presses are consumed without leaving this screen
    BackHandler {}

    // The sheet exists only while the state carries non-null sheet data. Its CTA opens that data's
    // url in an external application. It is composed before the progress/content branch, so it can
    // appear over either one.
    uiState.value.inEligibleBottomSheetData?.let { eligibleItemData ->
        InEligibleBottomSheet(
            inEligibleBottomSheetData = eligibleItemData,
            onCtaClick = {
                viewModel.appNavigator.navigate(
                    Destination.ExternalApplication(eligibleItemData.url),
                    false,
                )
            },
            onDismiss = viewModel::onInEligibleBottomSheetDismissed,
            modifier = Modifier.fillMaxHeight(0.9f),
            sendScreenViewAnalyticsEvent = viewModel::sendScreenEvent,
        )
    }
    // While showProgress is true, the whole plan UI, including the bottom bar, is replaced, so no
    // plan can be picked or confirmed during that time.
    if (uiState.value.showProgress) {
        ProgressDrawer(
            testTag = "SelectPlanScreen",
            subTitle1 = AppUtils.getString(R.string.hang_tight_screen_setting_up_title),
            subTitle2 = AppUtils.getString(R.string.hang_tight_screen_setting_up_message),
            title = AppUtils.getString(R.string.hang_tight_screen_hang_tight),
            showProgressIndicator = true,
        )
    } else {
        // The bottom bar gets hasSelectedPlan from whether any plan type is selected, so the
        // continue button stays disabled until a card has been tapped. The body column applies the
        // scaffold padding first, then scrolling, then an inner 24dp padding, so the content
        // clears the bars and the inset scrolls with it.
        AppBarWithOptionalSpacer(
            modifier = Modifier.fillMaxSize(),
            previewContent = PlanSelectionComposables.previewContentLambda,
            bottomBarContent = {
                RalriLorAndUnlockCard(
                    hasSelectedPlan = uiState.value.selectedPlanType != null,
                    onRalriLorClick = RalriLorClickAction(viewModel),
                    onUnlockAdvancedButtonClick = UnlockAdvancedClickAction(viewModel),
                )
            },
        ) { padding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .verticalScroll(rememberScrollState())
                    .padding(Dimens.Dp24),
                verticalArrangement = Arrangement.Top,
            ) {
                Text(
                    text = AppUtils.getString(R.string.select_plan_screen_title),
                    modifier = Modifier
                        .testTag("SelectPlanScreenTitle"),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.headlineMedium,

                    )

                Spacer(modifier = Modifier.height(Dimens.Dp28))

                // Selected only when the selected type is PREMIUM. With a null selection neither
                // card is highlighted.
                AdvancedPlanCard(
                    items = uiState.value.advancedPlanItems,
                    isSelected = uiState.value.selectedPlanType == PlanType.PREMIUM,
                    onClick = SelectPremiumAction(viewModel),
                    planPrice = uiState.value.planCharges.premiumPrice,
                )

                Spacer(modifier = Modifier.height(Dimens.Dp32))

                // Selected only when the selected type is BASIC. The price comes from the same
                // planCharges object as the premium price.
                FreePlanCard(
                    items = uiState.value.freePlanItems,
                    isSelected = uiState.value.selectedPlanType == PlanType.BASIC,
                    onClick = SelectBasicAction(viewModel),
                    planPrice = uiState.value.planCharges.basicPrice,

                    )
            }
        }
    }
}

/**
 * Lays out a header row (radio icon, title, optional price), then a fixed message, then one bullet
 * row per item. The card does not track selection itself: isSelected and onClick come from the
 * caller.
 */
@Composable
fun AdvancedPlanCard(
    items: List<ItemBase>,
    isSelected: Boolean,
    planPrice: String,
    onClick: () -> Unit,
) {
    // The whole card is the click target, so it acts as the radio button. The border appears only
    // when the card is selected.
    Card(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .testTag("SelectPlanScreenAdvancedPlanCard"),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        border = cardBorder(isSelected),

        ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.Dp24),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Swaps between the selected and unselected radio drawables, so the icon always
            // mirrors isSelected.
            Icon(
                painter = painterResource(
                    id = if (isSelected) {
                        R.drawable.active_armor_radio_button_selected
                    } else {
                        R.drawable.active_armor_radio_button_unselected
                    },
                ),
                contentDescription = AppUtils.getString(R.string.select_plan_screen_advanced_plan_radio_button_content_description),
                modifier = Modifier.testTag("SelectPlanScreenAdvancedPlanRadioButton"),
                tint = Color.Unspecified, // suppress default tint from theme, we want the image as is
            )
            Text(
                modifier = Modifier
                    .padding(start = Dimens.Dp16)
                    .testTag("SelectPlanScreenAdvancedPlanCardTitle"),
                text = AppUtils.getString(R.string.select_plan_screen_advanced_features_title),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium,
            )
            // An empty price hides the text entirely. weight(1f) plus TextAlign.End fills the rest
            // of the row and right-aligns the price. For example, "4.99" is formatted into the
            // monthly-price string next to the title.
            if (planPrice.isNotEmpty()) {
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .testTag("SelectPlanScreenAdvancedPlanPriceText"),
                    text = AppUtils.getStringWithArgs(
                        R.string.select_plan_screen_plan_monthly_price,
                        arrayOf(planPrice),
                    ),
                    color = if (isSelected) {
                        MaterialTheme.colorScheme.onSurface
                    } else {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    },
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        }
        // Sits in the card's column below the header row, indented horizontally to match the row's
        // 24dp padding.
        Text(
            modifier = Modifier
                .padding(horizontal = Dimens.Dp24)
                .testTag("SelectPlanScreenAdvancedPlanCardMessage"),
            text = AppUtils.getString(R.string.select_plan_screen_advanced_features_message),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )

        Spacer(modifier = Modifier.height(Dimens.Dp24))

        // Every item, including the last, is followed by a small spacer, so the card ends with
        // that gap plus the 16dp bottom spacer.
        items.forEach { item ->
            FeatureRow(item)
            Spacer(modifier = Modifier.height(Dimens.Dp4Alt))
        }

        Spacer(modifier = Modifier.height(Dimens.Dp16))
    }
}

/**
 * Mirrors AdvancedPlanCard except that there is no message text between the header and the feature
 * rows. Its test tags use the FreePlan prefix.
 */
@Composable
fun FreePlanCard(
    items: List<FreeFeatureItem>,
    isSelected: Boolean,
    planPrice: String,
    onClick: () -> Unit,
) {
    Card(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .testTag("SelectPlanScreenFreePlanCard"),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        border = cardBorder(isSelected),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.Dp24),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(
                    id = if (isSelected) {
                        R.drawable.active_armor_radio_button_selected
                    } else {
                        R.drawable.active_armor_radio_button_unselected
                    },
                ),
                contentDescription = AppUtils.getString(R.string.select_plan_screen_free_plan_radio_button_content_description),
                modifier = Modifier.testTag("SelectPlanScreenFreePlanRadioButton"),
                tint = Color.Unspecified, // suppress default tint from theme, we want the image as is

            )
            Text(
                modifier = Modifier
                    .padding(start = Dimens.Dp16)
                    .testTag("SelectPlanScreenFreePlanCardTitle"),
                text = AppUtils.getString(R.string.select_plan_screen_free_features_title),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium,
            )
            if (planPrice.isNotEmpty()) {
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .testTag("SelectPlanScreenFreePlanPriceText"),
                    text = AppUtils.getStringWithArgs(
                        R.string.select_plan_screen_plan_monthly_price,
                        arrayOf(planPrice),
                    ),
                    color = if (isSelected) {
                        MaterialTheme.colorScheme.onSurface
                    } else {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    },
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        }

        // Same spacing rule as the advanced card: a small gap after each row, then 16dp at the
        // bottom.
        items.forEach { item ->
            FeatureRow(item)
            Spacer(modifier = Modifier.height(Dimens.Dp4Alt))
        }

        Spacer(modifier = Modifier.height(Dimens.Dp16))
    }
}

/**
 * hasSelectedPlan defaults to true, so a caller that omits it gets an enabled continue button.
 * SelectPlanScreen always passes it explicitly.
 */
@Composable
fun RalriLorAndUnlockCard(
    hasSelectedPlan: Boolean = true,
    onRalriLorClick: () -> Unit,
    onUnlockAdvancedButtonClick: () -> Unit,
) {
    MivaLorCard(
        modifier = Modifier.fillMaxWidth(),
        shapeHolder = RectangleShapeHolder.RECTANGLE,
    ) {
        // Bottom app bar insets come first, keeping the buttons above system bars, and the
        // horizontal and vertical padding is added inside them.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .windowInsetsPadding(BottomAppBarDefaults.windowInsets)
                .padding(horizontal = Dimens.Dp30, vertical = Dimens.Dp18),
            verticalArrangement = Arrangement.spacedBy(Dimens.Dp8),
        ) {
            ToneButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("SelectPlanScreenRalriLorButton"),
                onClick = onRalriLorClick,
                content = PlanSelectionComposables.ralriLorButtonLambda,
            )

            // The extra top padding stacks on the column's 8dp spacing, so this button sits 16dp
            // below the first one. It ignores taps while disabled.
            StyledButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.Dp8)
                    .testTag("SelectPlanScreenUnlockAdvancedButton"),
                enabled = hasSelectedPlan,
                onClick = onUnlockAdvancedButtonClick,
                content = PlanSelectionComposables.continueButtonLambda,
            )
        }
    }
}

/**
 * Test tags derive from item.tag. For example, a tag of "Scan" gives the row
 * "SelectPlanScreenScan" and its text "SelectPlanScreenScanTitle". The text is the item's title
 * resource wrapped in the bullet-point format string, indented 32dp.
 */
@Composable
fun FeatureRow(item: FeatureItem) {
    val tag = "SelectPlanScreen${item.tag}"
    Row(
        modifier = Modifier
            .testTag(tag),

        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            modifier = Modifier
                .testTag("${tag}Title")
                .padding(start = Dimens.Dp32),
            text = AppUtils.getStringWithArgs(
                R.string.bullet_point_string,
                arrayOf(AppUtils.getString(item.titleRes)),
            ),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * A selected card gets a 1dp primary-colour outline. null tells Card to draw no border, which is
 * how an unselected card looks.
 */
@Composable
fun cardBorder(isSelected: Boolean): BorderStroke? =
    if (isSelected) BorderStroke(
        Dimens.Dp1,
        MaterialTheme.colorScheme.primary,
    ) else null
