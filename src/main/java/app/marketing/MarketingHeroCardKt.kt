/*
 * Draws a fixed-height marketing card with three parts: a header holding the title and an arrow, a
 * scrollable middle area holding a banner image, a subtitle and a description, and a "see details"
 * row shown only when the card has a disclaimer. The banner loads from a remote URL through Coil
 * when one is given. If there is no URL, or the load fails, a bundled drawable looked up by
 * imageKey is shown instead. A pointer loop on the scrolling column uses the system touch slop to
 * tell taps from drags, and asks the parent view to stop intercepting touches once a drag begins.
 * The measured heights of the visible area and of the scrolled content drive a scrollbar thumb
 * drawn at the area's top end.
 */
package app.marketing

import android.view.ViewConfiguration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import cardlayout.marketingCardHeight
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import com.att.mobilesecurity.R
import app.ui2.MivaLorBaseCard as ActiveArmorBaseCard
import app.ui2.Dimens
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Both callbacks default to no-ops. onCardClick always receives heroCard.clickUrl, whether it
 * comes from the whole-card click or from the tap detection inside the scrolling area.
 */
@Composable
fun MarketingHeroCard(heroCard: MarketingHeroCardItem,
    onCardClick: (String) -> Unit = {},
    onSeeDetailsClick: () -> Unit = {}
) {
    val context = LocalContext.current
    // Read once and kept across recompositions; the slop is in pixels, already scaled for the
    // device.
    val touchSlopPx = remember { ViewConfiguration.get(context).scaledTouchSlop }

    // Aspect ratio (width divided by height) of the image box. At a width of 320px, 2.8 gives
    // about 114px of height and 3.2941175 about 97px, so a card with a disclaimer gets a shorter
    // image.
    val textFrac = if (heroCard.disclaimer.isNullOrEmpty()) 2.8f else 3.2941175f

    val scrollState = rememberScrollState()
    // Start position of the current press, read back on each later move and release to measure how
    // far the finger travelled.
    val yTracker = remember { mutableFloatStateOf(0f) }
    val xTracker = remember { mutableFloatStateOf(0f) }
    val view = LocalView.current

    // Holds the measured height of the visible middle area, and the next state holds the height of
    // the scrolled content. Both start at 1, so the scrollbar check stays false until real sizes
    // arrive.
    val viewportWidthPx = remember { mutableIntStateOf(1) }
    val contentWidthPx = remember { mutableIntStateOf(1) }
    val density = LocalDensity.current

    // The card height is fixed by marketingCardHeight(), so the weighted middle box below splits a
    // known height.
    ActiveArmorBaseCard(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("MarketingHeroCardTag")
            .clickable { onCardClick(heroCard.clickUrl) }
            .height(marketingCardHeight())
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()) {
            Row(
                modifier = Modifier
                    .padding(horizontal = Dimens.cardHorizontalPadding)
                    .padding(vertical = Dimens.cardHeaderVerticalPadding)
            ) {
                // weight(1f) gives the title all row width left after the arrow, wrapping to at
                // most two lines.
                Text(
                    text = heroCard.heroTitle,
                    modifier = Modifier
                        .weight(1f)
                        .testTag("MarketingHeroCardTagCardTitle"),
                    color = MaterialTheme.colorScheme.onSurface,
                    maxLines = 2,
                    style = MaterialTheme.typography.titleSmall,
                )

                Image(
                    painter = painterResource(R.drawable.ic_arrow_right),
                    contentDescription = "",
                    modifier = Modifier.testTag("MarketingHeroCardTagArrowImage")
                )
            }

            // weight(1f) gives this box whatever column height remains after the header and the
            // optional disclaimer row. Its measured height is the viewport used for the scrollbar.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .onSizeChanged { size ->
                        viewportWidthPx.intValue = size.height
                    }
            ) {
                // Because onSizeChanged comes after verticalScroll, it reports the full content
                // height rather than the clipped viewport.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(scrollState)
                        .onSizeChanged { size ->
                            contentWidthPx.intValue = size.height
                        }.pointerInput(Unit) {
                            // Keyed on Unit, so the loop starts once and is not restarted by
                            // recomposition. No change is consumed inside it.
                            awaitPointerEventScope {
                                xTracker.floatValue = 0f
                                while (true) {
                                    val event = awaitPointerEvent()
                                    // Only the first pointer's position is used; other fingers are
                                    // ignored.
                                    val pos = event.changes.first().position
                                    when (event.type) {
                                        PointerEventType.Press -> {
                                            yTracker.floatValue = pos.y
                                            xTracker.floatValue = pos.x
                                        }
                                        PointerEventType.Move -> {
                                            val dy = kotlin.math.abs(pos.y - yTracker.floatValue)
                                            val dx = kotlin.math.abs(pos.x - xTracker.floatValue)

                                            // Keep the parent from taking over once the finger has really moved
                                            if (dy > touchSlopPx || dx > touchSlopPx) {
                                                view.parent?.requestDisallowInterceptTouchEvent(true)
                                            }
                                        }
                                        PointerEventType.Release -> {
                                            // Interception is handed back to the parent at the end
                                            // of every gesture, whether or not it counts as a tap.
                                            view.parent?.requestDisallowInterceptTouchEvent(false)
                                            val dy = kotlin.math.abs(pos.y - yTracker.floatValue)
                                            val dx = kotlin.math.abs(pos.x - xTracker.floatValue)
                                            // A touch that stayed within the slop counts as a tap on the card
                                            if (dy < touchSlopPx && dx < touchSlopPx) {
                                                onCardClick(heroCard.clickUrl)
                                            }
                                        }
                                        // A pointer leaving the bounds only releases the parent's
                                        // interception and fires no click.
                                        PointerEventType.Exit -> {
                                            view.parent?.requestDisallowInterceptTouchEvent(false)
                                        }
                                    }
                                }
                            }
                        }
                ) {
                    Column(
                        modifier = Modifier
                            .padding(horizontal = Dimens.contentHorizontalPadding)
                    ) {
                        // The box spans the full width with height = width / textFrac. Clipping
                        // makes the cropped image follow the rounded corners.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .aspectRatio(textFrac)
                                .clip(RoundedCornerShape(Dimens.imageCornerRadius))
                        ) {
                            val imageUrl = heroCard.imageUrl
                            // A null or empty URL skips the network and goes straight to the
                            // bundled drawable.
                            if (!imageUrl.isNullOrEmpty()) {
                                val request = ImageRequest.Builder(LocalContext.current)
                                    .data(imageUrl)
                                    .crossfade(true)
                                    .build()
                                SubcomposeAsyncImage(
                                    model = request,
                                    contentDescription = "",
                                    modifier = Modifier
                                        .testTag("MarketingHeroCardTagImage")
                                        .fillMaxSize(),
                                    error = {
                                        Image(
                                            painter = painterResource(
                                                marketingCardImages[heroCard.imageKey]
                                                    ?: R.drawable.market_card_default
                                            ),
                                            contentDescription = "",
                                            modifier = Modifier.fillMaxSize(),
                                            contentScale = ContentScale.Crop
                                        )
                                    },
                                    contentScale = ContentScale.Crop
                                )
                            } else {
                                // Same lookup as the error slot, used when no URL is given.
                                val imageRes = marketingCardImages[heroCard.imageKey]
                                Image(
                                    painter = painterResource(imageRes ?: R.drawable.market_card_default),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .testTag("MarketingHeroCardTagImage")
                                        .fillMaxSize(),
                                    contentScale = ContentScale.Crop
                                )
                            }
                        }

                        // The texts are not line-limited, so longer copy raises the content height
                        // and with it the scroll range and the thumb size.
                        Text(
                            text = heroCard.heroSubtitle,
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.bodyLarge,
                            modifier = Modifier
                                .padding(horizontal = Dimens.textHorizontalPadding)
                                .padding(top = Dimens.titleTopPadding)
                                .testTag("MarketingHeroCardTagTitleText"),
                        )

                        Text(
                            text = heroCard.heroDescription,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyMedium,
                            modifier = Modifier
                                .padding(horizontal = Dimens.textHorizontalPadding)
                                .padding(top = Dimens.descriptionTopPadding)
                                .padding(bottom = Dimens.descriptionBottomPadding)
                                .testTag("MarketingHeroCardTagDescriptionText"),
                        )
                    }
                }

                // Reading these states here makes a new measurement recompose the thumb with the
                // new sizes.
                val contentHeight = contentWidthPx.intValue
                val viewportHeight = viewportWidthPx.intValue
                // True only when the viewport has been measured and the content is taller than it.
                // In the initial state of 1 and 1 the range is empty, so no thumb is drawn.
                if (viewportHeight in 1 until contentHeight) {
                    // Thumb length follows the visible share of the content, its offset the scroll progress
                    val maxScroll = max(contentHeight - viewportHeight, 1)
                    val scrollFraction = scrollState.value.toFloat() / maxScroll
                    val visibleFraction = (viewportHeight.toFloat() / contentHeight).coerceIn(0f, 1f)
                    // The thumb never gets shorter than 18px, however long the content.
                    val thumbHeightPx = max((viewportHeight * visibleFraction).roundToInt(), 18)
                    // max(..., 0) keeps the offset range non-negative when the 18px minimum
                    // exceeds the viewport height.
                    val thumbOffsetPx = (max(viewportHeight - thumbHeightPx, 0) * scrollFraction).roundToInt()
                    val thumbHeight = with(density) { thumbHeightPx.toDp() }
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .offset { IntOffset(0, thumbOffsetPx) }
                            .padding(end = Dimens.scrollbarWidth)
                            .width(Dimens.scrollbarWidth)
                            .height(thumbHeight)
                            .clip(RoundedCornerShape(Dimens.scrollbarCornerRadius))
                            .background(MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f))
                    )
                }
            }

            // Uses the same disclaimer check as textFrac, so the shorter image and this row always
            // appear together.
            if(!heroCard.disclaimer.isNullOrEmpty()) {
                Row(
                    modifier = Modifier
                        .padding(horizontal = Dimens.cardHorizontalPadding)
                        .clickable { onSeeDetailsClick() }
                        .padding(top = Dimens.contentHorizontalPadding, bottom = Dimens.descriptionBottomPadding)) {
                    Text(
                        text = stringResource(R.string.see_details),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}
