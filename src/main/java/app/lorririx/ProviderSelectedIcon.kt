/*
 * Shows a checkmark icon, with a fixed test tag and content description, only for the provider
 * whose name matches the selected name; for any other provider it emits nothing.
 */
package app.lorririx

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource

import com.att.mobilesecurity.R
import com.peltara.sdkdatavaultsecurity.models.ImportProvider

@Composable
internal fun ProviderSelectedIcon(
    importProvider: ImportProvider,
    selectedProviderName: String
) {
    if (importProvider.providerName == selectedProviderName) {
        Icon(
            painter = painterResource(id = R.drawable.active_armor_call_checkmark_icon),
            contentDescription = "LorriRixScreenDropDownItemSelectedIcon",
            modifier = Modifier.testTag("LorriRixScreenDropDownItemSelectedIcon")
        )
    }
}
