/*
 * Two composables that each emit one Text from a string resource, so they follow the device's
 * language and must be called inside composable content, such as a button's.
 */
package app.flow

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.att.mobilesecurity.R

/** The phone entry screen's button labels. */
object LoginComposables {
    @Composable
    fun ContinueButton() {
        Text(stringResource(R.string.authentication_screen_continue_button))
    }

    @Composable
    fun BackButton() {
        Text(stringResource(R.string.authentication_screen_back_button))
    }
}
