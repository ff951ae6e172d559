/*
 * Holds two reusable RowScope button bodies, each a single Text read from string resources: a
 * voicemail label in the button text style and a cancel label in the onSurface color.
 */
package ralrivio.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.att.mobilesecurity.R
import app.ui2.Dimens
import theme.buttonTextStyle
import theme.textButtonTextStyle

public val voicemailButtonContent: @Composable RowScope.() -> Unit = {

      Text(
        text = stringResource(id = R.string.calls_routing_voicemail_button),
        style = MaterialTheme.buttonTextStyle
      )

  }

/**
 * The cancel label keeps the text-button style but overrides its line height with
 * Dimens.TextSize19_2.
 */
public val cancelButtonContent: @Composable RowScope.() -> Unit = {

      Text(
        text = stringResource(id = R.string.calls_log_screen_delete_call_log_cancel),
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.textButtonTextStyle.copy(lineHeight = Dimens.TextSize19_2)
      )

  }
