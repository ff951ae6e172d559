package compose.whatsnew

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

// Reports the shown page once, when the screen first enters the composition
@Composable
fun WhatsNewLoadedEffect(
    onWhatsScreenLoaded: (Int, String) -> Unit,
    pagerState: PagerState,
    title: String
) {
    // Keyed on Unit, so this runs once per entry into the composition. Later page or title changes
    // are not reported.
    LaunchedEffect(Unit) {
        onWhatsScreenLoaded.invoke(pagerState.currentPage, title)
    }
}
