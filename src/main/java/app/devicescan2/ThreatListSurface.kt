/*
 * Hosts ThreatListComposable inside a Surface with a transparent color, so the surface adds no
 * fill and only the inner screen draws; the modifier is v0_2.c.
 */
package app.devicescan2

import androidx.compose.foundation.layout.v0_2
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class ThreatListSurface(val f: ThreatDetailsFragment) {
    @Composable
    operator fun invoke() {
        Surface(
                modifier = Modifier.then(v0_2.c),
                color = Color.Transparent
        ) {
            ThreatListComposable(f)()
        }
    }
}
