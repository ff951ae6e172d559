/*
 * Renders one dropdown item per import provider inside a column scope and highlights the one whose
 * providerName equals selectedProviderName. The selected item gets the whiteLabel15 background,
 * primary text colour and a checkmark from ProviderSelectedIcon, while the others use surfaceArea
 * and the default item colours. A click goes to ProviderSelectedCallback, which receives both the
 * selection and the saved-contact callbacks.
 */
package app.lorririx

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag

import com.peltara.sdkdatavaultsecurity.models.ImportProvider

import theme.surfaceArea
import tokens.ColorTokens

@Composable
internal fun ColumnScope.ProviderDropdownMenu(
    importProviders: List<ImportProvider>,
    selectedProviderName: String,
    onProviderSelected: (String) -> Unit,
    onIsSavedContactChanged: (Boolean) -> Unit
) {
    // Items keep list order, and selection is matched by name, so two providers with the same name
    // are both highlighted. Each test tag embeds the provider's toString form.
    importProviders.forEach { importProvider ->
        DropdownMenuItem(
            text = { ProviderNameText(importProvider) },
            onClick = ProviderSelectedCallback(
                onProviderSelected = onProviderSelected,
                importProvider = importProvider,
                onContactSaved = onIsSavedContactChanged
            ),
            modifier = Modifier
                .background(
                    if (importProvider.providerName != selectedProviderName) {
                        MaterialTheme.surfaceArea
                    } else {
                        ColorTokens.whiteLabel15
                    },
                    shape = RectangleShape
                )
                .testTag("LorriRixScreenDropDownItem$importProvider"),
            trailingIcon = { ProviderSelectedIcon(importProvider, selectedProviderName) },
            colors = if (importProvider.providerName == selectedProviderName) {
                MenuDefaults.itemColors().copy(textColor = MaterialTheme.colorScheme.primary)
            } else {
                MenuDefaults.itemColors()
            }
        )
    }
}
