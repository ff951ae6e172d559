/*
 * Draws a site rating badge. The site status, and the rating for shopping sites, pick a grade
 * icon, an accessibility description and a set of accent colours, which a stack of Boxes then
 * paints. The nullable flags only count when exactly true, except in the dimming test, which needs
 * showWarning exactly false. With the warning stroke the badge grows into a larger frame with a
 * ring and a circle behind the icon; otherwise the icon backdrop is a circle or the half-round
 * ArcCutoutShape. A loading status hands drawing to LoadingRatingBadge.
 */
package app.draggable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import app.ui2.Dimens
import app.ralvevex.permission.SiteStatus
import app.ralvevex.permission.ShoppingRating

import com.att.mobilesecurity.R

@Composable
fun RatingBadge(
    siteStatus: SiteStatus?,
    alignEnd: Boolean?,
    rounded: Boolean?,
    dimmed: Boolean?,
    showWarning: Boolean?,
    warningSize: Dp? = 0.dp,
    ratingValue: ShoppingRating
) {
    val iconSize = Dimens.Dp40Alt
    val warningIconSize = Dimens.Dp20
    // Converts the icon size to pixels because ArcCutoutShape takes its radius in pixels and
    // ignores layout size; this keeps the cutout exactly one icon box wide.
    val borderSize = with(LocalDensity.current) { iconSize.toPx() }

    // A null warningSize counts as nonzero, so showWarning == true with a null warningSize still
    // turns the stroke on, while the default 0.dp keeps it off.
    val hasStroke = showWarning == true && warningSize != 0.dp

    val gradeIcon: Int = when (siteStatus) {
        SiteStatus.SAFE_BANK ->
            R.drawable.ic_safe_banking_circle_cutout
        SiteStatus.SUSPICIOUS_SITE ->
            R.drawable.ic_safe_browser_triangle_cutout
        SiteStatus.SHOPPING_SITE ->
            R.drawable.ic_safe_shopping_circle_cutout
        else ->
            R.drawable.ic_safe_browser_circle_cutout
    }

    // LOADING has no branch here, so a loading badge is announced with the not-evaluated text.
    val actionDescription: String =
        when (siteStatus) {
            SiteStatus.SAFE_BANK -> stringResource(R.string.active_armor_safe_shopping_banking_website_likely_safe)
            SiteStatus.SUSPICIOUS_SITE -> stringResource(R.string.active_armor_safe_shopping_banking_website_partially_safe)
            SiteStatus.SHOPPING_SITE -> {
                // This when has no else, so every ShoppingRating value must be listed, and a new
                // value will not compile until it is mapped here and below. Ratings 1 to 3 read as
                // partially safe; 4 and 5 read as likely safe.
                when (ratingValue) {
                    ShoppingRating.SHOPPING_RATING_1,
                    ShoppingRating.SHOPPING_RATING_2,
                    ShoppingRating.SHOPPING_RATING_3 -> {
                        stringResource(R.string.active_armor_safe_shopping_banking_website_partially_safe)
                    }
                    ShoppingRating.SHOPPING_RATING_4,
                    ShoppingRating.SHOPPING_RATING_5 -> {
                        stringResource(R.string.active_armor_safe_shopping_banking_website_likely_safe)
                    }
                }
            }
            SiteStatus.SAFE_SITE -> stringResource(R.string.active_armor_safe_shopping_banking_website_likely_safe)
            else -> stringResource(R.string.active_armor_safe_shopping_banking_website_not_evaluated)
        }

    // The stroke layout forces a full circle even when rounded is false or null.
    val ringShape =
        if (rounded == true || hasStroke) {
            CircleShape
        } else {
            ArcCutoutShape(borderSize)
        }

    // Green for safe banks, safe sites and ratings 4 and 5, yellow for suspicious sites and
    // ratings 1 to 3, and grey for everything else, including null.
    val accentInfo: AccentInfo =
        when (siteStatus) {
            SiteStatus.SAFE_BANK,
            SiteStatus.SAFE_SITE ->
                AccentInfo(
                    warningIcon = R.drawable.ic_protected_s,
                    accentColor = R.color.ok_color,
                    accentBackgroundColor = R.color.lighter_green,
                    strokeColor = R.color.lightest_green
                )
            SiteStatus.SUSPICIOUS_SITE ->
                AccentInfo(
                    warningIcon = R.drawable.ic_warning_s,
                    accentColor = R.color.warning_color,
                    accentBackgroundColor = R.color.lighter_yellow,
                    strokeColor = R.color.lightest_yellow
                )
            SiteStatus.SHOPPING_SITE ->
                when (ratingValue) {
                    ShoppingRating.SHOPPING_RATING_2,
                    ShoppingRating.SHOPPING_RATING_3 ->
                        AccentInfo(
                            warningIcon = R.drawable.ic_warning_s,
                            accentColor = R.color.warning_color,
                            accentBackgroundColor = R.color.lighter_yellow,
                            strokeColor = R.color.lightest_yellow
                        )
                    ShoppingRating.SHOPPING_RATING_1 ->
                        AccentInfo(
                            warningIcon = R.drawable.ic_warning_s,
                            accentColor = R.color.warning_color,
                            accentBackgroundColor = R.color.lighter_yellow,
                            strokeColor = R.color.lightest_yellow
                        )
                    ShoppingRating.SHOPPING_RATING_4,
                    ShoppingRating.SHOPPING_RATING_5 ->
                        AccentInfo(
                            warningIcon = R.drawable.ic_protected_s,
                            accentColor = R.color.ok_color,
                            accentBackgroundColor = R.color.lighter_green,
                            strokeColor = R.color.lightest_green
                        )
                }
            else ->
                AccentInfo(
                    warningIcon = R.drawable.ic_unknown_s,
                    accentColor = R.color.unknown_gray_color,
                    accentBackgroundColor = R.color.active_armor_grey_4,
                    strokeColor = R.color.active_armor_grey_10
                )
        }

    // The badge sits at the end when alignEnd is set, otherwise at the start
    val badgePosition = if (alignEnd == true) Alignment.CenterEnd else Alignment.CenterStart

    // With the stroke the frame is 2 icon sizes wide and 1.75 tall, for example 80 by 70 dp for a
    // 40 dp icon; without it the frame is one icon square. The description sits here so the images
    // inside can pass null.
    Box(
        modifier = Modifier
            .height(if (hasStroke) 1.75f * iconSize else iconSize)
            .width(if (hasStroke) 2f * iconSize else iconSize)
            .semantics { contentDescription = actionDescription },
        contentAlignment = Alignment.Center
    ) {
        if (siteStatus == SiteStatus.LOADING) {
            // Only the flags are passed on; the status and rating do not reach the loading badge.
            LoadingRatingBadge(alignEnd, rounded, showWarning, dimmed)
        } else {
            // Later children of a Box paint over earlier ones, so the ring goes first, the accent
            // circle over it, and the icon on top.
            if (hasStroke) {
                Box(contentAlignment = Alignment.TopCenter) {
                    // The ring is drawn with StrokeRingShape at twice the pixel size and is pinned
                    // to the top of the frame.
                    Box(
                        Modifier
                            .background(colorResource(accentInfo.strokeColor), StrokeRingShape(borderSize * 2))
                            .size(2 * iconSize)
                    )
                }
                Box(
                    Modifier
                        .background(colorResource(accentInfo.accentBackgroundColor), CircleShape)
                        .size(1.5f * iconSize)
                        .align(Alignment.BottomCenter)
                )
            }

            // A null showWarning keeps full opacity even when dimmed is true.
            Box(
                modifier = Modifier
                    // Faded when dimmed and no warning is shown
                    .alpha(if (dimmed == true && showWarning == false) 0.5f else 1f)
                    .then(
                        if (hasStroke) {
                            // With one icon square of content, the centred parent places this Box
                            // 0.25 icon sizes from the top. The pad then moves the icon centre to
                            // 1.0, which is the centre of the bottom-pinned accent circle (0.25 +
                            // 0.75).
                            Modifier.padding(start = 0.dp, top = 0.25f * iconSize, end = 0.dp, bottom = 0.dp)
                        } else {
                            Modifier
                        }
                    ),
                contentAlignment = badgePosition
            ) {
                Box(modifier = Modifier.size(iconSize)) {
                    // The mirror comes before the background, so the round side of ArcCutoutShape
                    // flips to the right when the badge is aligned to the end. It changes drawing
                    // only, not layout.
                    Box(
                        Modifier
                            // Mirrored horizontally when aligned to the end
                            .scale(if (alignEnd == true) -1f else 1f, 1f)
                            .background(colorResource(accentInfo.accentColor), ringShape)
                            .size(iconSize)
                    )

                    // An unspecified tint leaves the drawable's own colours. The description is
                    // null because the outer Box already carries it.
                    Icon(
                        painterResource(gradeIcon),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(warningIconSize),
                        tint = Color.Unspecified
                    )
                }

                // The status glyph is pinned to the bottom-end corner with an 8 dp inset and
                // paints over the icon.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(8.dp)
                ) {
                    Image(
                        painter = painterResource(accentInfo.warningIcon),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.Center)
                    )
                }
            }
        }
    }
}
