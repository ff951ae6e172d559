package app.safebrowsing

import android.content.res.Resources
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.att.mobilesecurity.R
import app.ui2.MivaLorBaseCard
import app.ui2.ColorPalette
import app.ui2.Dimens
import app.ui2.LocalExtendedColors as LocalCustomColorsPalette
import app.ui2.PrimaryButton
import app.ui2.SwitchButton
import app.dashboard.segment.ProtectionState
import java.net.MalformedURLException
import java.net.URL
import java.util.Calendar
import java.util.concurrent.TimeUnit
import status.tab.UpgradeFeature
import analytics2.VpnEventTracker

/**
 * A composable function that displays a banner for safe browsing.
 *
 * This banner provides information about safe browsing features and may prompt the user to upgrade
 * to premium if they have not already done so. Nothing is shown while the premium status is
 * unknown.
 *
 * @param uiState The current UI state containing information about the user's subscription status
 *   and the plan price.
 * @param upgradePlan A callback function that is invoked when the user clicks the upgrade button.
 * @param tracker An optional [VpnEventTracker] for tracking user interactions related to safe
 *   browsing features.
 *
 * The content includes:
 * - A banner image representing safe browsing.
 * - An "Unlock Premium" button for non-premium users to upgrade their subscription.
 * - An information text displaying the current premium plan price, providing transparency regarding
 *   subscription details.
 */
@Composable
fun SafeBrowsingBanner(
    uiState: NetworkUiState,
    upgradePlan: () -> Unit,
    tracker: VpnEventTracker? = null,
) {
    // A null premium status means it is not known yet, so nothing is composed. The caller checks
    // the same value, so this only matters when the banner is used on its own.
    val isPremiumState = uiState.isPremium ?: return

    // Safe Browsing Banner Image
    Image(
        painter = painterResource(R.drawable.ic_safe_browsing_basic_banner),
        contentDescription = stringResource(R.string.safe_browsing_unavailable_content_description),
        modifier =
            Modifier.padding(top = Dimens.Dp16, bottom = Dimens.Dp8)
                .fillMaxWidth()
                .padding(horizontal = Dimens.Dp8)
                .clip(RoundedCornerShape(Dimens.ImageCornerRadius))
                .testTag("SafeBrowsingSectionImage"),
        contentScale = ContentScale.Crop,
    )

    // Unlock Premium Button if Not Premium
    if (!isPremiumState) {
        PrimaryButton(
            onClick = {
                tracker?.let { it.analytics.trackUpgrade(UpgradeFeature.INTERNET, "safe browsing card") }
                upgradePlan()
            },
            modifier =
                Modifier.fillMaxWidth()
                    .padding(
                        start = Dimens.Dp16,
                        top = Dimens.Dp12,
                        end = Dimens.Dp16,
                        bottom = Dimens.CardCornerRadius,
                    )
                    .testTag("SafeBrowsingSectionUnlockPremiumBtn"),
            content = SafeBrowsingButtonContent.unlockPremium,
        )

        // Information Text About Premium Plan and Pricing
        uiState.advancedPrice.takeIf { it.isNotEmpty() }?.let { price ->
            Text(
                text = stringResource(R.string.network_screen_auto_renews_text, price),
                modifier =
                    Modifier.fillMaxWidth().testTag("SafeBrowsingSectionUnlockPremiumInfo"),
                color = MaterialTheme.colorScheme.onBackground,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelSmall,
            )
            Spacer(modifier = Modifier.height(Dimens.Dp27))
        }
    }
}

/**
 * A composable function that represents a row displaying a flagged URL.
 *
 * This row shows an icon indicating that the URL has been flagged, along with a masked form of the
 * URL's host. It also includes accessibility support by providing a content description for the
 * icon.
 *
 * Visual structure:
 * - An icon representing a flagged URL.
 * - A text display of the masked host.
 *
 * @param url The flagged URL to be displayed.
 * @param index The index of the flagged URL in a list, used for generating unique test tags.
 */
@Composable
fun FlaggedUrlRow(url: String, index: Int) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Image(
            painter = painterResource(R.drawable.ic_flagged_url),
            contentDescription =
                stringResource(R.string.safe_browsing_flagged_url_icon_content_description),
            modifier = Modifier.testTag("SafeBrowsingSectionFlaggedUrlIcon$index")
        )
        val obfuscatedUrl =
            try {
                // Step 1: Ensure the URL has a protocol for parsing
                val fullUrl =
                    if (url.startsWith("http://") || url.startsWith("https://")) url
                    else "http://$url"

                // Step 2: Extract the host from the URL
                val host = URL(fullUrl).host
                // Step 3: Split the host into parts (subdomain, domain, TLD)
                val parts = host.split(".")
                // Drop a leading "www" label
                val skip = if (parts.first().equals("www", ignoreCase = true)) 1 else 0
                val cleanedParts = parts.drop(skip)

                // Every label except the last is joined before masking, so subdomains count toward
                // the kept letters. "mail.google.co.uk" gives "mail.google.co", then "mail.goog",
                // then "oog***.uk".
                if (cleanedParts.size >= 2) {
                    // Step 4: Keep only a few characters of the domain and mask the rest
                    val exampleDomain = cleanedParts.dropLast(1).joinToString(".").dropLast(3).takeLast(3) + "***"
                    val exampleTld = cleanedParts.last() // Get the top-level domain (e.g., "com")

                    listOf(exampleDomain, exampleTld).joinToString(".")
                } else {
                    // A host with a single label, such as "localhost", keeps no TLD: it becomes
                    // "localh", then "alh***". An empty host splits into one empty label and
                    // becomes "***".
                    cleanedParts.first().dropLast(3).takeLast(3) + "***"
                }
            } catch (e: MalformedURLException) {
                "***" // Fallback if URL is malformed
            }
        Text(
            text = obfuscatedUrl,
            modifier =
                Modifier.fillMaxWidth()
                    .padding(horizontal = Dimens.Dp14)
                    .testTag("SafeBrowsingSectionFlaggedUrlText$index"),
            color = ColorPalette.FlaggedUrlText,
            fontSize = Dimens.TextSize16,
        )
    }
}

/** Shows [text1] and [text2] as one text, each part in its own color. */
@Composable
fun LabeledText(
    text1: String,
    text1Color: Color,
    text2: String,
    text2Color: Color
) {
    val text = buildAnnotatedString {
        withStyle(style = SpanStyle(color = text1Color)) {
            // The trailing space separates the two parts, since they are joined with no other
            // separator.
            append("$text1 ")
        }
        withStyle(style = SpanStyle(color = text2Color)) {
            append(text2)
        }
    }
    Text(
        text = text,
        modifier = Modifier.testTag("SafeBrowsingSectionUrlsFlaggedText"),
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.bodySmall,
    )
}

/**
 * Draws a line showing how much of the current day has passed and, above it, one round bar per
 * entry of [dates]. The first value of a pair is the count shown in the bar, the second its position
 * in a seven-slot week.
 */
@Composable
fun DateBarChart(
    dates: List<Pair<Int, Int>>,
    dayProgress: Float =
        run {
            // The default runs again on every call that omits the argument, so the progress
            // follows the clock across recompositions. Both calendars use the default time zone.
            val now = Calendar.getInstance()
            val startOfDay = Calendar.getInstance()
            // Zeroing all four fields gives local midnight of the current day. Leaving
            // milliseconds set would shift the start by up to a second.
            startOfDay[Calendar.HOUR_OF_DAY] = 0
            startOfDay[Calendar.MINUTE] = 0
            startOfDay[Calendar.SECOND] = 0
            startOfDay[Calendar.MILLISECOND] = 0
            (now.timeInMillis - startOfDay.timeInMillis).toFloat() / TimeUnit.DAYS.toMillis(1)
        },
    barColor: Color = MaterialTheme.colorScheme.primary,
    textColor: Color = MaterialTheme.colorScheme.onPrimary,
    height: Dp = Dimens.Dp31,
    barPadding: Dp = Dimens.TinySpacing,
    lineWidth: Dp = Dimens.TinySpacing,
    progressColor: Color = LocalCustomColorsPalette.current.chartProgress,
    trackColor: Color = LocalCustomColorsPalette.current.chartTrack,
    fontSize: TextUnit = Dimens.ChartTextSize,
) {
    // The size starts at zero, so the first frame draws no line and gives every day slot zero
    // width. The real size arrives through onSizeChanged, which triggers a second composition.
    var componentSize by remember { mutableStateOf(IntSize.Zero) }

    Box(
        modifier = Modifier.fillMaxWidth().onSizeChanged { componentSize = it }.height(height)
    ) {
        // The Canvas has no height of its own, so it is a zero-height strip centred in the Box. y
        // = 0 is therefore the vertical middle of the chart, and the lines run behind the bars.
        Canvas(
            modifier = Modifier.fillMaxWidth().background(Color.White).align(Alignment.Center)
        ) {
            // Both ends are inset by half the stroke width so the round caps stay inside the
            // component. The width comes from the measured Box rather than from the draw scope.
            drawLine(
                color = trackColor,
                start = Offset(lineWidth.toPx() / 2, 0f),
                end = Offset(componentSize.width - lineWidth.toPx() / 2, 0f),
                strokeWidth = lineWidth.toPx(),
                cap = StrokeCap.Round,
            )
            // The progress line ends at the fraction of the measured width. At 06:00 the fraction
            // is 21,600,000 / 86,400,000 = 0.25, so on a 400 px chart the line ends at 100 px. The
            // fraction is real elapsed milliseconds divided by 24 hours, so on a day with a clock
            // change it can differ from the wall-clock share.
            drawLine(
                color = progressColor,
                start = Offset(lineWidth.toPx() / 2, 0f),
                end = Offset(componentSize.width * dayProgress, 0f),
                strokeWidth = lineWidth.toPx(),
                cap = StrokeCap.Round,
            )
        }

        Row(
            modifier = Modifier.fillMaxSize().padding(horizontal = Dimens.ChartPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Integer division discards the remainder: a 703 px chart gives 100 px slots.
            val dayWidth = componentSize.width / 7
            // This converts dp to px using the system display density, not LocalDensity. The two
            // can differ when the composition overrides density.
            val preferredWidth =
                Dimens.ChartBarWidth.value * Resources.getSystem().displayMetrics.density
            // Use the preferred bar width unless a day slot is narrower or more than 15% wider
            val barWidthPx =
                if (dayWidth < preferredWidth || preferredWidth / 100 * 15 + preferredWidth < dayWidth) {
                    // With a preferred width of 30 px, a 25 px slot gives 25 px bars, a 32 px slot
                    // gives 30 px and a 40 px slot gives 40 px.
                    dayWidth
                } else {
                    preferredWidth.toInt()
                }
            val barWidth = with(LocalDensity.current) { barWidthPx.toDp() }
            // Gaps are measured from the previous bar's position, so positions must arrive in
            // ascending order; FlaggedUrlsSection sorts them. The first bar is measured from
            // position 0.
            var prevDate = 0
            for (data in dates) {
                val day = data.first
                val date = data.second
                // This skips the empty slots between this bar and the previous one, plus 4 px.
                // With 100 px slots, positions 2 and then 5 give gaps of 104 px and 204 px.
                val gap = with(LocalDensity.current) { ((date - prevDate - 1) * dayWidth + 4).toDp() }
                Spacer(modifier = Modifier.width(gap))
                // Counts of 1 or less get the fixed minimum size instead of the computed bar
                // width. The two clip-and-background pairs draw a gray ring, barPadding thick,
                // around the coloured circle.
                Box(
                    modifier =
                        Modifier.size(if (day > 1) barWidth else Dimens.ChartBarMinWidth)
                            .clip(CircleShape)
                            .background(Color.Gray)
                            .padding(barPadding)
                            .clip(CircleShape)
                            .background(barColor)
                ) {
                    // Counts of 1 or less show no number.
                    Text(
                        text = if (day > 1) day.toString() else "",
                        modifier = Modifier.align(Alignment.Center),
                        color = textColor,
                        fontSize = fontSize,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.labelMedium.copy(lineHeight = 19.2.sp),
                    )
                }
                prevDate = date
            }
        }
    }
}

/**
 * A composable function that displays a section for flagged URLs, including a summary, a chart and
 * expandable content for more information.
 *
 * Visual structure:
 * - A text with the number of flagged URLs.
 * - A bar chart of the flagged URL history with start and end labels.
 * - A show/hide toggle that reveals the flagged URLs with animations.
 * - A lazy column displaying the flagged URLs using the [FlaggedUrlRow] composable.
 *
 * @param flags The flagged URLs.
 * @param flagged The flagged URL history used by the [DateBarChart].
 */
@Composable
fun FlaggedUrlsSection(flags: List<String>, flagged: List<Pair<Int, Int>>) {
    // The expanded state lives only while this section stays in composition. Leaving the
    // composition collapses the list again.
    val isShowMore = remember { mutableStateOf(false) }
    val rotationState by animateFloatAsState(targetValue = if (isShowMore.value) 180f else 0f, label = "")
    Column(
        modifier =
            Modifier.fillMaxWidth()
                .padding(horizontal = Dimens.Dp8)
                .padding(top = Dimens.Dp16)
                .clip(RoundedCornerShape(Dimens.CardCornerRadius))
                .background(ColorPalette.CardBackground)
                .padding(horizontal = Dimens.Dp12, vertical = Dimens.Dp14),
    ) {
        // The headline count is the length of the URL list, not a sum over the chart history.
        LabeledText(
            text1 = "${flags.size}",
            text1Color = MaterialTheme.colorScheme.onSurface,
            text2 = stringResource(R.string.safe_browsing_urls_flagged_blocked),
            text2Color = LocalCustomColorsPalette.current.secondaryText,
        )

        Spacer(modifier = Modifier.height(Dimens.Dp8))

        // DateBarChart positions each bar relative to the previous one, so the history is ordered
        // by slot position first. The sort is stable, so entries with equal positions keep their
        // input order.
        DateBarChart(dates = flagged.sortedWith { a, b -> compareValues(a.second, b.second) })

        Row(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = stringResource(R.string.safe_browsing_statistics_start_time),
                modifier = Modifier.testTag("SafeBrowsingSectionUrlsFlaggedText"),
                color = LocalCustomColorsPalette.current.secondaryText,
                style = MaterialTheme.typography.bodySmall,
            )

            Spacer(modifier = Modifier.weight(1f))

            Text(
                text = stringResource(R.string.safe_browsing_statistics_end_time),
                modifier = Modifier.testTag("SafeBrowsingSectionUrlsFlaggedText"),
                color = LocalCustomColorsPalette.current.secondaryText,
                style = MaterialTheme.typography.bodySmall,
            )
        }

        // The show/hide toggle and the list are added only when there is at least one flagged URL.
        // The count and chart are always shown.
        if (flags.isNotEmpty()) {
            Row(
                modifier =
                    Modifier.fillMaxWidth()
                        .padding(top = Dimens.SectionSpacing)
                        .clickable { isShowMore.value = !isShowMore.value }
            ) {
                Text(
                    text =
                        stringResource(
                            if (isShowMore.value) R.string.safe_browsing_flagged_urls_hide
                            else R.string.safe_browsing_flagged_urls_show,
                        ),
                    modifier = Modifier.testTag("SafeBrowsingSectionUrlsFlaggedText"),
                    color = MaterialTheme.colorScheme.secondary,
                    style = MaterialTheme.typography.bodySmall,
                )

                Spacer(modifier = Modifier.weight(1f))

                // The arrow turns 180 degrees with an animation while the list is expanded.
                Image(
                    painter = painterResource(R.drawable.ic_arrow),
                    contentDescription =
                        stringResource(R.string.safe_browsing_url_scan_more_icon_content_description),
                    modifier =
                        Modifier.align(Alignment.CenterVertically)
                            .testTag("SafeBrowsingSectionExpandIcon")
                            .rotate(rotationState),
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.secondary),
                )
            }

            AnimatedVisibility(
                visible = isShowMore.value,
                enter = fadeIn() + expandVertically(),
                exit = fadeOut() + shrinkVertically(),
            ) {
                // The maximum height keeps the list from growing with the number of URLs. Past
                // that height the LazyColumn scrolls inside the card.
                Box(
                    modifier = Modifier.fillMaxWidth().sizeIn(maxHeight = Dimens.Dp144),
                    contentAlignment = Alignment.Center,
                ) {
                    LazyColumn {
                        // The index keeps the test tags of each row unique.
                        itemsIndexed(flags) { index, url ->
                            FlaggedUrlRow(url = url, index = index)
                        }
                    }
                }
            }
        }
    }
}

/**
 * A composable function that displays a note to the user regarding safe browsing.
 *
 * Visual structure:
 * - A spacer to create vertical spacing between elements.
 * - The note text.
 */
@Composable
fun Note() {
    // Spacer for layout
    Spacer(modifier = Modifier.height(Dimens.Dp16))

    // Note Information Text
    Text(
        text = stringResource(id = R.string.safe_browsing_note),
        modifier =
            Modifier.padding(horizontal = Dimens.Dp16)
                .testTag("SafeBrowsingSectionNote"),
        color = MaterialTheme.colorScheme.outline,
        style = MaterialTheme.typography.bodyMedium,
    )
}

/**
 * A composable function that displays the safe browsing feature section.
 *
 * Visual structure:
 * - A title text indicating the feature section.
 * - For premium users, a switch button to toggle safe browsing; otherwise a lock image.
 *
 * @param isPremium Whether the user has a premium subscription.
 * @param isSafeBrowsingEnabled The checked state of the switch.
 * @param isSafeBrowsingAvailable Whether the switch can be used.
 * @param autoConnectSafeBrowsingAction A callback invoked with the new switch state.
 */
@Composable
fun FeatureSection(
    isPremium: Boolean,
    isSafeBrowsingEnabled: Boolean,
    isSafeBrowsingAvailable: Boolean,
    autoConnectSafeBrowsingAction: (Boolean) -> Unit,
) {
    Row(
        modifier =
            Modifier.padding(
                start = Dimens.Dp16,
                top = Dimens.Dp16,
                end = Dimens.Dp16,
            ),
    ) {
        Text(
            text = stringResource(R.string.safe_browsing_feature_section_title),
            modifier = Modifier.testTag("SafeBrowsingSectionTitle").weight(1f),
            style = MaterialTheme.typography.titleLarge,
        )

        // Non-premium users get a lock image instead of a switch, so the toggle callback can never
        // fire for them.
        if (!isPremium) {
            Image(
                painter = painterResource(R.drawable.ic_inactive),
                contentDescription =
                    stringResource(R.string.safe_browsing_not_available_content_description),
                modifier = Modifier.testTag("SafeBrowsingSectionLockImage")
            )
        } else {
            SwitchButton(
                modifier = Modifier.padding(top = Dimens.Dp4),
                isChecked = isSafeBrowsingEnabled,
                isEnabled = isSafeBrowsingAvailable,
                tag = "SafeBrowsingSectionSwitch",
                contentDescription = stringResource(R.string.safe_browsing_feature_section_title),
                onCheckedChange = { autoConnectSafeBrowsingAction(it) }
            )
        }
    }
}

/** Card shown while safe browsing is paused, with an optional more-details button. */
@Composable
fun PausedSection(
    title: String,
    subTitle: String,
    description: String,
    showMoreButton: Boolean,
    moreDetailsAction: () -> Unit,
) {
    Column(
        Modifier.fillMaxWidth()
            .padding(start = Dimens.Dp8, end = Dimens.Dp8, bottom = Dimens.Dp8)
            .clip(RoundedCornerShape(Dimens.CardCornerRadius))
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .padding(Dimens.Dp14)
    ) {
        Row {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = title,
                    modifier = Modifier.testTag("SafeBrowsingSectionPausedTitle"),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleSmall,
                )

                Spacer(modifier = Modifier.height(Dimens.Dp10))

                Text(
                    text = subTitle,
                    modifier = Modifier.testTag("SafeBrowsingSectionPausedSubTitle"),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Black),
                )

                Spacer(modifier = Modifier.height(Dimens.Dp10))

                Text(
                    text = description,
                    modifier = Modifier.testTag("SafeBrowsingSectionPausedDescription"),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }

            Image(
                painter = painterResource(R.drawable.ic_safe_browsing_warning),
                contentDescription = stringResource(R.string.network_safe_browsing_paused_section_icon_content_description),
                modifier =
                    Modifier.testTag("SafeBrowsingSectionPausedIcon")
                        .align(Alignment.CenterVertically),
            )
        }

        if (showMoreButton) {
            Spacer(modifier = Modifier.height(Dimens.SectionSpacing))
            PrimaryButton(
                onClick = moreDetailsAction,
                modifier = Modifier.fillMaxWidth().testTag("SafeBrowsingSectionPausedMoreDetailsButton"),
                content = SafeBrowsingButtonContent.moreDetails,
            )
        }
    }
}

/**
 * A composable function that displays the content for the flagged URLs section.
 *
 * Visual structure:
 * - A small spacer for layout purposes.
 * - A text indicating the number of URLs scanned today, if any.
 * - A section displaying the flagged URLs.
 * - The note below.
 *
 * @param uiState The current UI state containing information about scanned URLs and flagged URLs to
 *   update the UI accordingly.
 */
@Composable
fun Content(uiState: NetworkUiState) {
    Column {
        // A count of zero hides both the spacer and the text.
        uiState.scannedToday.let {
            if (it > 0L) {
                // Spacer for layout
                Spacer(modifier = Modifier.height(Dimens.Dp16))

                // Scanned Today Count Text
                Text(
                    text = stringResource(R.string.safe_browsing_urls_scanned_today, it),
                    modifier =
                        Modifier.padding(bottom = Dimens.SmallSpacing)
                            .padding(horizontal = Dimens.Dp16)
                            .testTag("SafeBrowsingSectionUrlsScannedText"),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }

        // Flagged URLs Section
        FlaggedUrlsSection(uiState.flaggedUrls, uiState.flaggedUrlsHistory)
    }

    // Note Section
    Note()
}

/**
 * A composable function that represents the safe browsing card within the active armor suite.
 *
 * The card shows the feature switch, an optional subtitle, the upgrade banner, the paused or status
 * section, the statistics and the safe shopping & banking section, depending on the UI state.
 * Nothing is shown while the premium status is unknown.
 *
 * @param modifier A [Modifier] to customize the layout of the card.
 * @param uiState The current UI state.
 * @param setupSafeBrowsingAction A callback triggered when the user starts the safe browsing setup.
 * @param fixSafeBrowsingAction A callback triggered when the user asks to fix safe browsing.
 * @param isSafeBrowsingEnabled A callback that returns whether safe browsing is enabled.
 * @param onUpgradeAccountClick A callback triggered when the user clicks to upgrade their account.
 * @param onRalveVexBankingClick A callback triggered when the user clicks on safe shopping and
 *   banking options.
 * @param autoConnectSafeBrowsingAction A callback invoked when the safe browsing switch changes.
 * @param tracker An optional [VpnEventTracker] for tracking user interactions related to safe
 *   browsing features.
 */
@Composable
fun ProtectionCard(
    modifier: Modifier,
    uiState: NetworkUiState,
    setupSafeBrowsingAction: () -> Unit,
    fixSafeBrowsingAction: () -> Unit,
    isSafeBrowsingEnabled: () -> Boolean,
    onUpgradeAccountClick: () -> Unit,
    onRalveVexBankingClick: () -> Unit,
    autoConnectSafeBrowsingAction: (Boolean) -> Unit,
    tracker: VpnEventTracker? = null,
) {
    // Nothing is composed until the premium status is known. After this line, isPremium is
    // non-null.
    val isPremiumState = uiState.isPremium ?: return
    MivaLorBaseCard(
        modifier =
            modifier.fillMaxWidth().testTag("SafeBrowsingSectionContainer"),
    ) {
        // Safe Browsing Feature Section
        val enabled = isSafeBrowsingEnabled()
        // The switch is usable only when canEnableBrowserProtection is false. When it is true,
        // StatusSection shows the setup button instead.
        FeatureSection(
            isPremiumState,
            enabled,
            !uiState.canEnableBrowserProtection,
            { autoConnectSafeBrowsingAction(it) },
        )

        // Safe Browsing Subtitle
        if (uiState.showSafeBrowsingSubTitle) {
            Text(
                text =
                    if (uiState.isPremium == true) {
                        stringResource(R.string.safe_browsing_card_sub_title_premium_user)
                    } else {
                        stringResource(R.string.safe_browsing_card_sub_title)
                    },
                modifier =
                    Modifier.padding(top = Dimens.Dp14)
                        .padding(horizontal = Dimens.Dp16)
                        .testTag("SafeBrowsingSectionSubTitle"),
                color = LocalCustomColorsPalette.current.secondaryText,
                style = MaterialTheme.typography.bodyLarge,
            )
        }

        // Upgrade banner for non-premium users or when protection is disabled
        if (!isPremiumState || uiState.protectionState == ProtectionState.DISABLED) {
            // Premium users also reach the banner when protection is disabled. Inside the banner
            // they get only the image, because the upgrade button and price text are for
            // non-premium users.
            SafeBrowsingBanner(uiState, onUpgradeAccountClick, tracker)
        }

        if (isPremiumState) {
            // When the paused flag and the status flag are both set, the paused section wins and
            // the status section is skipped.
            if (!uiState.isRalveVexSubsectionHidden) {
                if (uiState.isRalveVexBankingVisible) {
                    // Spacer for layout
                    Spacer(modifier = Modifier.height(Dimens.Dp16))
                    PausedSection(
                        uiState.tordaNoTitle.asString(),
                        uiState.tordaNoSubTitle.asString(),
                        uiState.tordaNoDescription.asString(),
                        uiState.isPausedMoreDetailsVisible,
                        fixSafeBrowsingAction
                    )
                } else if (uiState.isRalveVexBankingFlag) {
                    StatusSection(uiState, setupSafeBrowsingAction, fixSafeBrowsingAction)
                }
            }
            // Flagged URLs Full Section
            if (uiState.isNotVpnActive || uiState.isRalveVexSubsectionHidden) {
                // The statistics appear when no VPN is active, or when the safe shopping
                // subsection is hidden, regardless of the paused or status state above.
                Content(uiState)
            }
        }

        // Divider
        if (uiState.isBrowserProtectionEnabled == true) {
            // isBrowserProtectionEnabled is nullable, and null is treated like false: no divider
            // and no safe shopping & banking row.
            HorizontalDivider(
                modifier = Modifier.padding(start = Dimens.Dp16, top = Dimens.Dp16, end = Dimens.Dp16),
                color = MaterialTheme.colorScheme.outlineVariant,
            )
            // Safe Shopping & Banking Section
            RalveVexBankingSection(uiState, onRalveVexBankingClick)
        }
    }
}

/** Shows the safe browsing status with optional setup and fix buttons. */
@Composable
fun StatusSection(
    uiState: NetworkUiState,
    setupNeededAction: () -> Unit,
    fixSafeBrowsingAction: () -> Unit,
) {
    Column {
        Box(
            modifier =
                Modifier.fillMaxWidth()
                    .padding(top = Dimens.Dp16, bottom = Dimens.Dp8)
                    .padding(horizontal = Dimens.Dp8)
                    .clip(RoundedCornerShape(Dimens.CardCornerRadius))
                    .background(ColorPalette.CardBackground)
                    .padding(Dimens.Dp14)
        ) {
            // The icon shares the Box with the text column and overlaps it at the top end. Only
            // the subtitle carries an end padding.
            Image(
                painter = painterResource(uiState.statusIcon),
                contentDescription =
                    stringResource(R.string.safe_browsing_status_icon_content_description),
                modifier =
                    Modifier.testTag("SafeBrowsingSectionStatusIcon")
                        .align(Alignment.TopEnd)
                        .padding(top = Dimens.Dp8, end = Dimens.TinySpacing),
            )

            Column {
                Text(
                    text = stringResource(uiState.statusTitle),
                    modifier = Modifier.testTag("SafeBrowsingSectionStatusTitle"),
                    style = MaterialTheme.typography.titleSmall,
                )

                Text(
                    text = stringResource(uiState.statusSubTitle),
                    modifier =
                        Modifier.padding(top = Dimens.SmallSpacing, end = Dimens.StatusTextEndPadding)
                            .testTag("SafeBrowsingSectionStatusSubTitle"),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )

                // This is the inverse of the availability passed to the switch in ProtectionCard:
                // the switch stays disabled for as long as this button is shown.
                if (uiState.canEnableBrowserProtection) {
                    PrimaryButton(
                        onClick = { setupNeededAction() },
                        modifier =
                            Modifier.padding(top = Dimens.Dp16)
                                .fillMaxWidth()
                                .testTag("SafeBrowsingSectionSetupNeededBtn"),
                        content = SafeBrowsingButtonContent.setupNeeded,
                    )
                }
            }
        }

        // The fix button needs both a VPN conflict and no active VPN. Either condition alone shows
        // nothing.
        if (uiState.isVpnConflict && uiState.isNotVpnActive) {
            PrimaryButton(
                onClick = { fixSafeBrowsingAction() },
                modifier =
                    Modifier.fillMaxWidth()
                        .padding(horizontal = Dimens.Dp16)
                        .padding(top = Dimens.Dp12, bottom = Dimens.Dp16)
                        .testTag("SafeBrowsingSectionFixNowBtn"),
                content = SafeBrowsingButtonContent.fixNow,
            )
        }
    }
}

/**
 * A composable function that represents the Safe Shopping and Banking section.
 *
 * This section allows users to access information about Safe Shopping & Banking features and
 * provides a clickable area for further actions.
 *
 * Visual structure:
 * - An image representing the Safe Shopping & Banking icon.
 * - A status icon indicating the feature's state, placed on the icon's top end corner.
 * - A title for the section.
 * - A status indicating the current state of the feature.
 * - A next icon that indicates further actions can be taken.
 *
 * @param uiState The current UI state containing information about the safe shopping and banking
 *   state.
 * @param onRalveVexBankingClick A callback triggered when the user clicks on the section to
 *   access features.
 */
@Composable
fun RalveVexBankingSection(
    uiState: NetworkUiState,
    onRalveVexBankingClick: () -> Unit
) {
    val statusIconSize = Dimens.Dp12
    val density = LocalDensity.current
    // This is half of the 12 dp badge, in px. Offsetting by it to the right and upward puts the
    // badge's centre on the top-end corner of the 40 dp icon.
    val statusIconSizeElementPx = with(density) { (statusIconSize / 2).roundToPx() }

    // The padding comes before clickable in the chain, so the 16 dp margin around the row is not
    // part of the touch target.
    Row(
        modifier =
            Modifier.padding(
                    start = Dimens.Dp16,
                    top = Dimens.Dp16,
                    end = Dimens.Dp16,
                    bottom = Dimens.Dp16,
                )
                .testTag("SafeBrowsingSectionRalveVexBankingSection")
                .clickable { onRalveVexBankingClick() },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box {
            // Size and background are applied before the inner padding, giving a 40 dp tile with
            // the artwork inset by 8 dp. Clearing semantics keeps these decorative images out of
            // accessibility; the texts carry the meaning.
            Image(
                painter = painterResource(R.drawable.ic_safe_shopping_banking_icon),
                contentDescription = null,
                modifier =
                    Modifier.size(Dimens.Dp40)
                        .background(
                            MaterialTheme.colorScheme.primaryContainer,
                            RoundedCornerShape(Dimens.ImageCornerRadius),
                        )
                        .testTag("SafeBrowsingSectionRalveVexBankingIcon")
                        .padding(Dimens.Dp8)
                        .clearAndSetSemantics {},
                alignment = Alignment.BottomCenter,
            )

            // A null icon id means the feature state has no badge, and only the main icon is
            // drawn.
            val statusPainter = uiState.shoppingBanking.iconResId?.let { painterResource(it) }
            if (statusPainter != null) {
                Image(
                    painter = statusPainter,
                    contentDescription = null,
                    modifier =
                        Modifier.offset { IntOffset(statusIconSizeElementPx, -statusIconSizeElementPx) }
                            .size(statusIconSize)
                            .align(Alignment.TopEnd)
                            .clearAndSetSemantics {},
                )
            }
        }

        Column(
            modifier = Modifier.padding(start = Dimens.SectionSpacing).weight(1f),
            verticalArrangement = Arrangement.Center,
        ) {
            Text(
                text = stringResource(R.string.safe_shopping_and_banking_title),
                modifier = Modifier.testTag("SafeBrowsingSectionRalveVexBankingTitle"),
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold),
            )

            Text(
                text = stringResource(uiState.shoppingBanking.featureState),
                modifier = Modifier.testTag("SafeBrowsingSectionRalveVexBankingStatus"),
                color = MaterialTheme.colorScheme.outline,
                style = MaterialTheme.typography.bodySmall,
            )
        }

        Image(
            painter = painterResource(R.drawable.active_armor_arrow_next),
            contentDescription = null,
            modifier =
                Modifier.size(Dimens.Dp48)
                    .testTag("SafeBrowsingSectionRalveVexBankingNextIcon")
                    .padding(Dimens.Dp8)
                    .clearAndSetSemantics {},
            alignment = Alignment.Center,
        )
    }
}
