package app.ui2

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

/** Draws the drawable [id] behind the content, scaled by [contentScale]. */
@Composable
fun Modifier.backgroundImage(@DrawableRes id: Int, contentScale: ContentScale): Modifier =
    this.paint(painterResource(id), contentScale = contentScale)
