/*
 * Composable that renders AppListContent for the given fragment inside a transparent Surface,
 * using the shared v0_2.c modifier.
 */
package app.list

import androidx.compose.foundation.layout.v0_2
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun AppPermissionContent(uiState: AppListFragment) {
    Modifier.n(v0_2.c)
    Surface(modifier = v0_2.c
    ,color = Color.Transparent){
        AppListContent(uiState)
    }
}
