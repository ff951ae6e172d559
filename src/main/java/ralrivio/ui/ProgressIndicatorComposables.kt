/*
 * Supplies a reusable content lambda that centers a small circular progress spinner inside a box
 * filling all the space it is given.
 */
package ralrivio.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.ui2.Dimens

public val progressIndicatorContent: @Composable () -> Unit = {

      Box(
        modifier = Modifier.fillMaxSize()
      ) {
        // Sized by Dimens.Dp20 with a Dimens.Dp2 stroke in the theme primary color; the
        // "ProgressIndicator" test tag lets UI tests find it.
        CircularProgressIndicator(
          modifier = Modifier.size(Dimens.Dp20)
                    .align(Alignment.Center)
                    .testTag("ProgressIndicator"),
          color = MaterialTheme.colorScheme.primary,
          strokeWidth = Dimens.Dp2,
        )
      }

  }
