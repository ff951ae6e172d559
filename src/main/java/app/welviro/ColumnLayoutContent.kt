/*
 * Compose content that places SpamTextProtectionScreen in a Column. The Column's modifier comes
 * from painterResourceModifierDefault, built from 24dp vertical padding and the white colour
 * resource.
 */
package app.welviro

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui2.Dimens
import app.ui2.painterResourceModifierDefault
import com.att.mobilesecurity.R

class ColumnLayoutContent : @Composable () -> Unit {
  @Suppress("ModifierReused", "ComposableModifierLint")
  @Composable
  override operator fun invoke() {
    val modifier: Modifier = painterResourceModifierDefault(
        Modifier.padding(vertical = Dimens.Dp24),
        R.color.white,
    )
    Column(modifier, verticalArrangement = Arrangement.d,
        horizontalAlignment = Alignment.n) {
      // The screen gets a callback that does nothing, so invoking it has no effect here.
      SpamTextProtectionScreen(NoOpUnitCallback.instance)
    }
  }

  companion object {
    /**
     * Shared instance; the class keeps no state, so one object can serve every caller.
     */
    val instance: ColumnLayoutContent = ColumnLayoutContent()
  }
}
