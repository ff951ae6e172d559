/*
 * Supplies the Compose content for the add-account screen: a save button label, a centered account
 * icon and a generate-password button label. Each inner object holds one content lambda, and the
 * top-level fields wrap those lambdas with composableLambdaInstance under fixed integer keys. The
 * two button labels take a RowScope receiver, so they fit a slot that lays out its content in a
 * row; the image content takes no receiver.
 */
package app.passwords

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.att.mobilesecurity.R

object AddAccountComposables {
    // Each key identifies its lambda to the Compose runtime.
    val saveButtonLambda = composableLambdaInstance(199751365, false, SaveButtonContent.instance)
    val accountImageLambda =
        composableLambdaInstance(-1518948751, false, AccountImageContent.instance)
    val generateButtonLambda =
        composableLambdaInstance(1052465548, false, GenerateButtonContent.instance)

    object SaveButtonContent {
        // The label text comes from a string resource, so it follows the device locale.
        val instance :@Composable RowScope.() -> Unit = {
            Text(text = stringResource(R.string.password_add_save_button))
        }
    }

    object AccountImageContent {
        val instance: @Composable () -> Unit = {
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                // The surrounding Box fills all space it is given, and Alignment.Center places the
                // image in its middle; ContentScale.Inside keeps the image at its own size unless
                // it is larger than the bounds, in which case it shrinks while keeping its aspect
                // ratio.
                Image(
                    painter = painterResource(id = R.drawable.accounts_icon),
                    contentDescription = "image description",
                    modifier = Modifier
                        .align(Alignment.Center)
                        .testTag("AddAccountScreenNicknameImage"),
                    contentScale = ContentScale.Inside
                )
            }
        }
    }

    object GenerateButtonContent {
        val instance: @Composable RowScope.() -> Unit = {
            Text(
                text = stringResource(R.string.password_add_generate_password_button),
                textAlign = TextAlign.Center
            )
        }
    }
}
