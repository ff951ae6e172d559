package app.marketing

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import app.imageloading.ImagePainter
import app.imageloading.ImageScope
import app.ui.effects.Image
import com.att.mobilesecurity.R

// Shows the bundled illustration for the card's image id, or the default one if there is none.
@Composable
private fun ImageScope.MarketingCardImageContent(hero: MarketingHeroCard, it: ImagePainter.State.Error) {
    // The lookup is keyed by imageId. A null or unmapped id falls back to market_card_default.
    val illustrationRes = CardIllustrationMap.ILLUSTRATION_BY_TITLE[hero.imageId]
    Image(
        painter = painterResource(illustrationRes ?: R.drawable.market_card_default),
        contentDescription = "",
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.d
    )
}
