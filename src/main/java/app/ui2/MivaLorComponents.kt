/*
 * Shared Compose building blocks for card-style screens: plain and clickable card surfaces, a card
 * header with optional subtitle and trailing slot, spacing and padding helpers, two expandable
 * cards, and a lazy column whose items sit between rounded top and bottom caps. The expandable
 * cards are built on MivaLorBaseCard and use its click handler as the expand toggle, keeping the
 * open state in a remembered boolean that drives both a rotating chevron and an AnimatedVisibility
 * body. MivaLorLazyColumn always emits addTopItem first, then the caller's items, then
 * addDefaultBottomItem, so any content appears framed by the two caps. All sizes come from Dimens
 * and colors from the theme extensions.
 */
package app.ui2

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.att.mobilesecurity.R
import theme.cardTitleStyle
import theme.listEdgeColor
import theme.surfaceColor
import theme.surfaceColorVariant

@Composable
fun MivaLorCard(
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(Dimens.cardCornerRadius),
    containerColor: Color = MaterialTheme.surfaceColor,
    contentColor: Color = contentColorFor(containerColor),
    content: @Composable ColumnScope.() -> Unit,
) {
    // The caller's content lambda is passed straight to Column, so it runs in ColumnScope and its
    // children stack vertically inside the surface.
    Surface(
        modifier = modifier,
        shape = shape,
        color = containerColor,
        contentColor = contentColor,
    ) { Column(content = content) }
}

@Composable
fun ColumnScope.MivaLorCardHeader(
    title: String,
    testTag: String,
    subtitle: String? = null,
    subtitleColor: Color = MaterialTheme.colorScheme.surfaceVariant,
    content: (@Composable () -> Unit)? = null,
) {
    // Layout order is small spacer, title row, optional spacer and subtitle, then a closing
    // spacer; with a null subtitle only the closing subtitleSpacing gap follows the row.
    CardSpacerSmall()
    Row(
        modifier =
            Modifier.fillMaxWidth()
                .cardHorizontalPadding()
                .padding(
                    top = Dimens.headerTopPadding,
                    bottom = Dimens.headerBottomPadding,
                ),
        horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
    ) {
        // weight(1f, true) makes the title take all width the trailing content leaves over, so a
        // long title wraps instead of pushing the trailing slot off the row.
        Text(
            text = title,
            modifier = Modifier.weight(1f, true).testTag("${testTag}Title"),
            style = MaterialTheme.cardTitleStyle,
        )
        // Trailing slot is optional; when null the title alone fills the row.
        content?.invoke()
    }
    // Test tags are the caller's testTag plus a fixed suffix, e.g. testTag "plan" gives
    // "planTitle" and "planSubtitle".
    subtitle?.let {
        Spacer(modifier = Modifier.height(Dimens.subtitleSpacing))
        Text(
            text = it,
            modifier = Modifier.fillMaxWidth().cardHorizontalPadding().testTag("${testTag}Subtitle"),
            color = subtitleColor,
            style = MaterialTheme.typography.bodySmall,
        )
    }
    Spacer(modifier = Modifier.height(Dimens.subtitleSpacing))
}

@Composable
fun ColumnScope.CardSpacerLarge() {
    Spacer(modifier = Modifier.height(Dimens.cardSpacerLargeHeight))
}

@Composable
fun ColumnScope.CardSpacerSmall() {
    Spacer(modifier = Modifier.height(Dimens.cardSpacerSmallHeight))
}

/**
 * x and y trim the margin on the start and end sides, e.g. x = 4.dp yields start padding of
 * cardHorizontalMargin minus 4dp; they must not exceed the margin, because Compose's padding
 * modifier rejects negative values.
 */
fun Modifier.cardHorizontalPadding(x: Dp = 0.dp, y: Dp = 0.dp): Modifier =
    this.padding(
        start = Dimens.cardHorizontalMargin - x,
        end = Dimens.cardHorizontalMargin - y,
    )

fun Modifier.withContentPadding(): Modifier =
    this.padding(horizontal = Dimens.contentInset)

// Rounded cap drawn above the list content.
fun LazyListScope.addTopItem(key: Any?) {
    // Only the list's edge color and the top corners differ from addBottomItem; the cap's height
    // equals the corner radius so the rounded corners fill it exactly.
    val modifier: Modifier = Modifier
    // The key must be unique in the list, since LazyColumn rejects duplicate keys; the contentType
    // lets the lazy list reuse the cap's layout separately from ordinary items.
    item(key = key, contentType = VerticalAnchor.TOP) {
        val cornerRadius = Dimens.cardCornerRadius
        Box(
            modifier =
                modifier
                    .fillMaxWidth()
                    .height(cornerRadius)
                    .background(
                        MaterialTheme.listEdgeColor,
                        RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius),
                    ),
        )
    }
}

// Rounded cap drawn below the list content.
fun LazyListScope.addBottomItem(modifier: Modifier, key: Any?) {
    // Same as the top cap but rounds the bottom corners and accepts a caller modifier, which is
    // extended with fillMaxWidth before the height and background are applied.
    item(key = key, contentType = VerticalAnchor.BOTTOM) {
        val dividerModifier = modifier.fillMaxWidth()
        val cornerRadius = Dimens.cardCornerRadius
        Box(
            modifier =
                dividerModifier
                    .height(cornerRadius)
                    .background(
                        MaterialTheme.listEdgeColor,
                        RoundedCornerShape(bottomEnd = cornerRadius, bottomStart = cornerRadius),
                    ),
        )
    }
}

fun LazyListScope.addDefaultBottomItem(key: Any?) {
    // Bottom cap with no extra modifier, used by MivaLorLazyColumn.
    addBottomItem(modifier = Modifier, key = key)
}

@Composable
fun ExpandableCard(
    @StringRes titleRes: Int,
    textResourceValue: String,
    testTagPrefix: String,
    showSetupNeeded: Boolean = false,
    modifier: Modifier = Modifier,
    initialExpanded: Boolean = false,
    expanded: Boolean? = null,
    onExpandedChange: (Boolean) -> Unit = {},
    expandableContent: @Composable ColumnScope.() -> Unit,
) {
    // Local open state, seeded once from initialExpanded; later changes to initialExpanded are
    // ignored because remember keeps the first value.
    var expandedState by remember { mutableStateOf(initialExpanded) }

    // When expanded is non-null it overwrites the local state on every recomposition, so the
    // parent's value wins; a click flips the local state and reports it, but the card shows the
    // parent's value again at the next recomposition unless the parent updates expanded to match.
    expanded?.let { expandedState = it }
    // The chevron turns from 0 to 180 degrees when opening and back when closing, animated between
    // the two targets by animateFloatAsState.
    val rotation by
        animateFloatAsState(
            targetValue = if (expandedState) 180f else 0f,
            label = "",
        )

    // Reports the new value after flipping, so onExpandedChange receives the state the card is
    // about to show.
    val toggle: () -> Unit = {
        expandedState = !expandedState
        onExpandedChange(expandedState)
    }

    // The whole card surface is the click target, so tapping anywhere on it, including the
    // expanded body, toggles the card.
    MivaLorBaseCard(
        onClick = toggle,
        modifier =
            modifier.fillMaxWidth().testTag("${testTagPrefix}expandableCard"),
        shape = RoundedCornerShape(Dimens.itemSpacing),
        containerColor = MaterialTheme.surfaceColorVariant,
    ) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .withContentPadding()
                    .padding(vertical = Dimens.expandableRowPadding)
                    .testTag("${testTagPrefix}rowExpandableCard"),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_dropdown_chevron),
                contentDescription =
                    stringResource(R.string.content_description_expand_button),
                modifier = Modifier.rotate(rotation).testTag("${testTagPrefix}iconExpandableCard"),
                tint = MaterialTheme.colorScheme.primary,
            )
            Spacer(modifier = Modifier.width(Dimens.iconSpacing))
            Text(
                text = stringResource(titleRes),
                modifier =
                    Modifier.weight(1f, true).testTag("${testTagPrefix}textTitleExpandableCard"),
            )
            // The summary part (warning icon and current value) only shows while collapsed; once
            // expanded the row holds just the chevron and title.
            if (!expandedState) {
                Spacer(modifier = Modifier.width(Dimens.itemSpacing))
                if (showSetupNeeded) {
                    // Tint Unspecified draws the warning drawable in its own colors rather than
                    // the content color.
                    Icon(
                        painter =
                            painterResource(R.drawable.active_armor_verify_assets_warning_icon),
                        contentDescription =
                            stringResource(R.string.content_description_setup_need_icon),
                        modifier = Modifier.testTag("${testTagPrefix}iconSetupNeeded"),
                        tint = Color.Unspecified,
                    )
                    Spacer(modifier = Modifier.width(Dimens.compactSpacing))
                }
                Text(
                    text = textResourceValue,
                    modifier = Modifier.testTag("${testTagPrefix}textSelectedValueExpandableCard"),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
        // Body fades and grows vertically on open, fades and shrinks on close; expandableContent
        // is only composed while visible or animating out.
        AnimatedVisibility(
            visible = expandedState,
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically(),
        ) {
            Column { expandableContent() }
        }
    }
}

@Composable
fun ExpandableCardWithTrailingIcon(
    @StringRes titleRes: Int,
    testTagPrefix: String,
    modifier: Modifier = Modifier,
    initialExpanded: Boolean = false,
    onExpandedChange: (Boolean) -> Unit = {},
    expandableContent: @Composable ColumnScope.() -> Unit,
) {
    // Unlike ExpandableCard there is no external expanded parameter, so this state is fully
    // internal and onExpandedChange is purely a notification.
    var expanded by remember { mutableStateOf(initialExpanded) }
    val rotation by
        animateFloatAsState(targetValue = if (expanded) 180f else 0f, label = "")
    val onCardClick = {
        expanded = !expanded
        onExpandedChange(expanded)
    }
    // Uses MivaLorBaseCard's default container color rather than the variant color of
    // ExpandableCard.
    MivaLorBaseCard(
        onClick = onCardClick,
        modifier =
            modifier
                .fillMaxWidth()
                .testTag("${testTagPrefix}expandableCardWithTrailingIcon"),
        shape = RoundedCornerShape(Dimens.itemSpacing),
    ) {
        // Title comes first with weight so the chevron is pushed to the row's end.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .withContentPadding()
                    .padding(vertical = Dimens.contentInset)
                    .testTag("${testTagPrefix}rowExpandableCardWithTrailingIcon"),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(titleRes),
                modifier =
                    Modifier
                        .weight(1f, true)
                        .testTag("${testTagPrefix}textTitleExpandableCardWithTrailingIcon"),
            )
            Icon(
                painter = painterResource(R.drawable.ic_dropdown_chevron),
                contentDescription =
                    stringResource(R.string.content_description_expand_button),
                modifier =
                    Modifier.rotate(rotation)
                        .testTag("${testTagPrefix}iconExpandableCardWithTrailingIcon"),
                tint = MaterialTheme.colorScheme.primary,
            )
        }
        AnimatedVisibility(
            visible = expanded,
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically(),
        ) {
            Column { expandableContent() }
        }
    }
}

/**
 * Clickable counterpart of `MivaLorCard`. With an [onClick] the whole surface is one click target,
 * which the expandable cards use as their toggle; without one the card only shows its content.
 */
@Composable
fun MivaLorBaseCard(
    onClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(Dimens.cardCornerRadius),
    containerColor: Color = MaterialTheme.surfaceColor,
    contentColor: Color = contentColorFor(containerColor),
    content: @Composable ColumnScope.() -> Unit,
) {
    // Two Surface calls are needed because material3 offers the clickable behaviour only through
    // the overload that takes onClick; passing null keeps the card non-interactive.
    if (onClick != null) {
        Surface(
            onClick = onClick,
            modifier = modifier,
            shape = shape,
            color = containerColor,
            contentColor = contentColor,
        ) { Column { content() } }
    } else {
        Surface(
            modifier = modifier,
            shape = shape,
            color = containerColor,
            contentColor = contentColor,
        ) { Column { content() } }
    }
}

/**
 * The default contentPadding uses horizontalInset on both sides, compactSpacing at the top and
 * verticalInset at the bottom.
 */
@Composable
fun MivaLorLazyColumn(
    modifier: Modifier = Modifier,
    containerColor: Color = MaterialTheme.surfaceColor,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues =
        PaddingValues(
            start = horizontalInset,
            top = Dimens.compactSpacing,
            end = horizontalInset,
            bottom = verticalInset,
        ),
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical =
        if (!reverseLayout) Arrangement.Top else Arrangement.Bottom,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    userScrollEnabled: Boolean = true,
    content: LazyListScope.() -> Unit,
) {
    LazyColumn(
        modifier = modifier,
        state = state,
        contentPadding = contentPadding,
        reverseLayout = reverseLayout,
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment,
        flingBehavior = flingBehavior,
        userScrollEnabled = userScrollEnabled,
    ) {
        // VerticalAnchor.TOP and BOTTOM serve as item keys here, so caller items must not use
        // those values as keys or the lazy list sees duplicate keys.
        addTopItem(VerticalAnchor.TOP)
        // Caller items are placed between the caps; with empty content the list still shows the
        // two caps stacked together.
        content()
        addDefaultBottomItem(VerticalAnchor.BOTTOM)
    }
}
