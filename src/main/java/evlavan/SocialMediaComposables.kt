/*
 * Holds two composable content lambdas for the social media threat detail screen. The first places
 * ThreatDetailPreview between spacers for use as a lazy list item. The second draws a two-step
 * instruction card, where each step is a Row holding a numbered badge Box and a localized message
 * Text. The two step rows share one layout and differ only in badge fill, digit, string resource
 * and test tags.
 */
package evlavan

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.e
import androidx.compose.foundation.layout.j
import androidx.compose.foundation.layout.m
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.animation.ComposeHelpers
import app.modifiers.ShapeModifiers
import app.resources.AppUtils
import app.shape.CornerShapes
import app.spacing.Spacer
import app.ui.effects.borderWithColor
import app.ui2.Dimens
import graphics.compat.RectangleShapeHolder
import com.att.mobilesecurity.R

/**
 * The receiver scopes declared on the lambdas below are not referenced in their bodies, and this
 * suppression covers that.
 */
@Suppress("UnusedReceiverParameter")
internal object SocialMediaComposables {
    /**
     * Uses a Dp28 spacer before the preview and a Dp16 spacer after it, so the space above the
     * item differs from the space below.
     */
    val lazyItemLambda: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(modifier = Modifier.e(Dimens.Dp28))
        ThreatDetailPreview()
        Spacer(modifier = Modifier.e(Dimens.Dp16))
    }


    /**
     * Active Armor Step Card
     */
    val mivaLorCardLambda: @Composable (ColumnScope.() -> Unit) = {
        Spacer(modifier = Modifier.e(Dimens.Dp24))
        Row(
            modifier = Modifier.j(Dimens.Dp24),
            horizontalArrangement = Arrangement.spacedBy(Dimens.Dp18, Alignment.a_2.n),
            verticalAlignment = Alignment.a_2.l,
        ) {
            // The step one badge chains applyShape, background and borderWithColor in that order.
            // Compose applies modifiers in chain order, so reordering them changes how the fill
            // and border are drawn. The border reuses the same Dp10 corners as applyShape.
            Box(
                modifier = ShapeModifiers.applyShape(
                    modifier = Modifier.m(Dimens.Dp40Alt),
                    shape = CornerShapes.allCorners(Dimens.Dp10),
                )
                    .background(
                        color = ComposeHelpers.getPrimaryColor(MaterialTheme),
                        shape = RectangleShapeHolder.RECTANGLE,
                    )
                    .borderWithColor(
                        borderWidth = Dimens.Dp1,
                        color = MaterialTheme.colorScheme.surface,
                        shape = CornerShapes.allCorners(Dimens.Dp10),
                    ),
                contentAlignment = Alignment.a_2.b,
            ) {
                // The tag SocialMediaThreatDetailScreen_step_1 lets UI tests find this badge by
                // name. Each step uses its own tag, so the tags must stay distinct.
                Text(
                    text = "1",
                    modifier = Modifier.align(Alignment.a_2.f)
                        .testTag("SocialMediaThreatDetailScreen_step_1"),
                    color = MaterialTheme.colorScheme.onTertiaryContainer,
                )
            }
            // The message wording comes from a string resource through AppUtils.getString2, so it
            // follows the app's localized resources rather than text in this code.
            Text(
                text = AppUtils.getString2(R.string.social_media_monitoring_detail_card_step_first_msg),
                modifier = Modifier.testTag("SocialMediaThreatDetailScreen_step_1_msg"),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        Spacer(modifier = Modifier.e(Dimens.Dp24))
        Row(
            modifier = Modifier.j(Dimens.Dp24),
            horizontalArrangement = Arrangement.spacedBy(Dimens.Dp18, Alignment.a_2.n),
            verticalAlignment = Alignment.a_2.l,
        ) {
            // This badge matches the step one badge except for its fill. Here the fill is the
            // surface colour, the same colour as the border, so only the first badge gets the
            // primary fill.
            Box(
                modifier = ShapeModifiers.applyShape(
                    modifier = Modifier.m(Dimens.Dp40Alt),
                    shape = CornerShapes.allCorners(Dimens.Dp10),
                )
                    .background(
                        color = MaterialTheme.colorScheme.surface,
                        shape = RectangleShapeHolder.RECTANGLE,
                    )
                    .borderWithColor(
                        borderWidth = Dimens.Dp1,
                        color = MaterialTheme.colorScheme.surface,
                        shape = CornerShapes.allCorners(Dimens.Dp10),
                    ),
                contentAlignment = Alignment.a_2.b,
            ) {
                // This tag pairs with SocialMediaThreatDetailScreen_step_2_msg on the next Text.
                // Renaming either one affects any test that looks them up by these names.
                Text(
                    text = "2",
                    modifier = Modifier.align(Alignment.a_2.f)
                        .testTag("SocialMediaThreatDetailScreen_step_2"),
                    color = MaterialTheme.colorScheme.onTertiaryContainer,
                )
            }
            // This is the same message pattern as step one, using the second-step string resource
            // and its own test tag.
            Text(
                text = AppUtils.getString2(R.string.social_media_monitoring_detail_card_step_second_msg),
                modifier = Modifier.testTag("SocialMediaThreatDetailScreen_step_2_msg"),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        Spacer(modifier = Modifier.e(Dimens.Dp24))
    }
}
