/*
 * Lays out the intro screen's header inside the caller's ConstraintLayout. Two references form a
 * vertical chain with the title above the message. Each is filled by PagerPageText from the shared
 * pager state through its own text id source, and both span the parent's width.
 */
package intro

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import app.ui2.Dimens
import app.ui2.PagerComposables

/**
 * The top of the intro screen: the current page's title and, below it, its message. Both fade
 * with the pager's scroll like the page note.
 */
@Composable
fun ConstraintLayoutScope.IntroHeader(pagerState: PagerState, testTag: String, premiumPrice: String) {
    val (title, message) = createRefs()
    // Chains the two vertically, so their vertical placement is set as one group rather than by
    // each text alone.
    createVerticalChain(title, message)
    // With testTag "Intro" the two tags read "IntroTitle" and "IntroMessage".
    PagerComposables.PagerPageText(
        pagerState,
        PagerTitleTextIdProvider,
        "${testTag}Title",
        Modifier.constrainAs(title) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // fillToConstraints stretches the title between its start and end links, so the
            // centred text wraps within the parent's width.
            width = Dimension.fillToConstraints
        },
        MaterialTheme.colorScheme.onBackground,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        sampleText = premiumPrice,
        textStyle = MaterialTheme.typography.headlineSmall,
    )
    PagerComposables.PagerPageText(
        pagerState,
        PagerMessageTextIdMapper,
        "${testTag}Message",
        Modifier.constrainAs(message) {
            // Keeps Dimens.spacingNormal between the bottom of the title and the top of the
            // message.
            top.linkTo(title.bottom, Dimens.spacingNormal)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
        },
        MaterialTheme.colorScheme.onSurfaceVariant,
        textAlign = TextAlign.Center,
        maxLines = 3,
        sampleText = premiumPrice,
        textStyle = MaterialTheme.typography.bodyLarge,
    )
}
