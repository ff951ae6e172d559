/*
 * Lays out a page-filling centred column with the title above an indeterminate spinner, tagged for
 * tests from the caller's prefix.
 */
package designsystem

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/**
 * The full-page wait shown while a request runs: a spinner under the title. [isError] colours the
 * spinner as a warning.
 */
@Composable
fun HangTightScreen(testTagPrefix: String, title: String, isError: Boolean) {
    // The tag is the prefix followed by HangTightScreen. For example, the prefix Login gives
    // LoginHangTightScreen.
    Column(
        modifier = Modifier.fillMaxSize().testTag(testTagPrefix + "HangTightScreen"),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = title, style = MaterialTheme.typography.headlineSmall)
        // With no progress value the indicator spins indefinitely. Its colour is the theme's error
        // colour when isError is set, otherwise the primary colour.
        CircularProgressIndicator(
            color = if (isError) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary,
        )
    }
}
