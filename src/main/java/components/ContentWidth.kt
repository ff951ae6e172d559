package components

import androidx.compose.foundation.layout.widthIn
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Keeps onboarding content at a readable width on wide screens; narrower screens are unaffected.
 */
fun Modifier.contentWidth(): Modifier = this.widthIn(max = 600.dp)
