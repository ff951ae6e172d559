/*
 * Draws an alert icon: a tinted container image on a rounded background, with a smaller badge
 * image laid over its start edge. The dark flag switches the tint, the background colour and the
 * badge drawable.
 */
package app.ui2

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import com.att.mobilesecurity.R

/**
 * iconId is the container drawable, while the badge comes from lightIconId or darkIconId depending
 * on dark.
 */
@Composable
fun AlertIcon(modifier: Modifier,
              dark:Boolean = false,
              @DrawableRes iconId: Int,
              @DrawableRes lightIconId: Int,
              @DrawableRes darkIconId: Int = R.drawable.ic_alert_29,)
{
    Box(modifier = modifier,
        contentAlignment = Alignment.TopCenter) {
        val container = painterResource(id = iconId)
        // Modifier order matters here. The first padding insets the rounded background from the
        // top and end of the container size, and the second insets the tinted image inside that
        // background.
        Image(container, contentDescription = null,
            colorFilter = ColorFilter.tint((if(dark) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.onBackground)),
            modifier = Modifier
                .size(Dimens.iconContainerSize)
                .padding(top = Dimens.alertIconPadding, end = Dimens.alertIconPadding)
                .background( (if(dark) MaterialTheme.colorScheme.inverseSurface else MaterialTheme.colorScheme.surface),
                    RoundedCornerShape(Dimens.alertIconCornerRadius))
                .padding(Dimens.alertIconPadding),
            alignment = Alignment.BottomEnd)
        // Declared after the container, so it draws on top of it, pinned to the Box's centre
        // start.
        Image(painterResource(id = if(dark) darkIconId else lightIconId), contentDescription = null,
            modifier = Modifier
                .size(Dimens.badgeIconSize)
                .align(Alignment.CenterStart))
    }
}
