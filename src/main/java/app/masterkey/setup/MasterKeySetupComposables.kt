/*
 * Provides shared composable lambdas for the master key setup screen. These are an info icon
 * tinted with the theme's primary color and tagged for UI tests, plus three button labels drawn
 * from string resources.
 */
package app.masterkey.setup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.att.mobilesecurity.R

object MasterKeySetupComposables {
    /**
     * Because it is defined once as a val, every composition reuses the same lambda instance.
     */
    val infoIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = p0.a_2.a(),
            contentDescription = "What Is Master Password info button",
            modifier = Modifier.testTag("MasterKeySetupScreenInfoIcon"),
            tint = MaterialTheme.colorScheme.primary
        )
    }
    /**
     * continueLambda and continueButtonLambda read two different string resources, ob_continue and
     * ob_button_continue.
     */
    val continueLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.ob_continue))
    }
    val okButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.ok_button_text))
    }
    val continueButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.ob_button_continue))
    }

}
