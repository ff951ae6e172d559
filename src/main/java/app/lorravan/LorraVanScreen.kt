/*
 * Lays out the call reports screen as a scaffold holding the top bar and a lazy list filled from
 * the state. The list is padded by the scaffold's inner padding.
 */
package app.lorravan

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import app.ui2.MivaLorLazyColumn as AppLazyColumn
import app.ui2.AppScaffold
import app.ui2.screenBackground

@Composable
internal fun LorraVanScreen(
    state: LorraVanState,
    onUpClick: () -> Unit,
    sendScreenViewEvent: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on Unit, so the screen-view event fires once when the screen enters composition and
    // not on each recomposition.
    LaunchedEffect(Unit) {
        sendScreenViewEvent()
    }
    AppScaffold(
        modifier = modifier,
        topBar = { ActionBarContent(onUpClick = onUpClick) },
        containerColor = MaterialTheme.screenBackground,
    ) {
        AppLazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(it),
            content = LorraVanListContent(state),
        )
    }
}
