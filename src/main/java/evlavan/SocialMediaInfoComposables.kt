/*
 * Supplies two small composable lambdas for an info entry: a title Text read from a string
 * resource, and a forward arrow image sized with Dimens.Dp16 that carries a localized content
 * description.
 */
package evlavan

import androidx.compose.foundation.layout.m
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import app.resources.AppUtils
import app.ui.effects.Image
import app.ui2.Dimens
import com.att.mobilesecurity.R

@Suppress("UnusedReceiverParameter")
internal object SocialMediaInfoComposables {

    /**
     * No style or colour is passed, so the Material3 Text takes its style and colour from the
     * surrounding composition.
     */
    public val infoTitleLambda: @Composable (() -> Unit) = {
        Text(
            text = AppUtils.getString2(R.string.social_media_monitoring_info_title),
        )
    }


    /**
     * The content description is resolved from resources, so accessibility services announce a
     * localized label for the arrow.
     */
    public val forwardArrowLambda: @Composable (() -> Unit) = {
        Image(
            painter = painterResource(
                id = R.drawable.active_armor_arrow_next,
            ),
            contentDescription = AppUtils.getString2(R.string.forward_arrow_icon),
            modifier = Modifier.m(Dimens.Dp16),
            contentScale = ContentScale.a_2.g,
        )
    }
}
