package melvario

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.resources.AppUtils
import com.att.mobilesecurity.R

/**
 * Holds a composable that shows the spam text threats title, read from string resources and tagged
 * MelvaRioListScreenTitle so UI tests can find it.
 */
object SpamTextListComposables {

    val spamTextListComposable: @Composable () -> Unit = {
        Text(
            text = AppUtils.getString(R.string.spam_text_threats),
            modifier = Modifier.testTag("MelvaRioListScreenTitle")
        )
    }
}
