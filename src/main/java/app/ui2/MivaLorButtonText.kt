package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.att.mobilesecurity.R
import theme.buttonTextStyle

@Composable
fun RowScope.MivaLorButtonText(modifier: Modifier, mivaLorButtonTextLabel: String) {
    // The test tag suffix is "MivaLorBrowserBtnText", not the function name, so tests must use
    // that suffix. The caller's modifier is applied before the tag.
    Text(
        text =  stringResource(R.string.learn_more),
        modifier =  modifier.testTag(mivaLorButtonTextLabel.plus("MivaLorBrowserBtnText")),
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.buttonTextStyle,
    )
}
