/*
 * Row content for a button that shows one Text, its string looked up from the resource id given at
 * construction; the RowScope goes unused.
 */
package app.welviro

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.resources.AppUtils

class ButtonTextContent(private val buttonTextId: Int)  : @Composable (RowScope) -> Unit {
  @Composable
  override operator fun invoke(rowScope: RowScope) =
      Text(AppUtils.getString2(buttonTextId))

}
