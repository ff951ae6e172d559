/*
 * Renders a dropdown that picks one string from a list. When the selection is null, the field is
 * given an empty string. The caller owns the expanded flag and the selection. The box reports open
 * and close requests through onExpandChange, and choosing an option calls onSelectItem and then
 * onExpandChange(false). The menu therefore changes only after the caller stores the new values
 * and recomposes. Highlighting compares each entry to selectedItem by string equality, so every
 * duplicate of the selected value is marked. Test tags are formed by adding fixed suffixes to
 * testTagPrefix.
 */
package app.countrypicker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui2.ColorPalette
import app.ui2.Dimens
import app.ui2.LabeledTextField
import com.att.mobilesecurity.R

/**
 * Nothing here remembers state, so if the caller ignores the callbacks, the menu neither opens nor
 * shows a new pick.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CountryDropdown(
    modifier: Modifier = Modifier,
    expanded: Boolean,
    countryProviderList: List<String>,
    onExpandChange: (Boolean) -> Unit,
    selectedItem: String?,
    testTagPrefix: String = "",
    onSelectItem: (String) -> Unit
) {
    Column(
        modifier = modifier.testTag(testTagPrefix),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ExposedDropdownMenuBox(
            expanded = expanded,
            onExpandedChange = onExpandChange
        ) {
            // menuAnchor links the field to the menu so the box can place the menu under it and
            // toggle it on taps; the trailing icon follows the expanded flag.
            LabeledTextField(
                modifier = Modifier.menuAnchor()
                    .padding(Dimens.Dp0)
                    .fillMaxWidth(),
                value = selectedItem.orEmpty(),
                placeHolderText = stringResource(id = R.string.country_hint),
                testTag = "${testTagPrefix}DropDownTitle",
                editable = true,
                showTrailingIcon = expanded
            )

            // The theme colour is read in composable scope and painted as a square-cornered fill
            // behind the whole menu.
            val backgroundColor = MaterialTheme.colorScheme.background
            // Dismissal, such as a tap outside, only asks the caller to collapse; the lambda is
            // remembered per onExpandChange so it keeps its identity across recompositions.
            ExposedDropdownMenu(
                expanded = expanded,
                onDismissRequest = remember(onExpandChange) { { onExpandChange(false) } },
                modifier = Modifier.background(backgroundColor, RectangleShape)
            ) {
                // With an empty list, no items are emitted, so an expanded menu is blank.
                if (countryProviderList.isNotEmpty()) {
                    countryProviderList.forEach { option ->
                        val content = option
                        // Example: with list [A, B] and selectedItem B, A gets the theme
                        // background and B gets ColorPalette.Color15; a null selection matches no
                        // entry.
                        val containerColor = if (option != selectedItem) MaterialTheme.colorScheme.background else ColorPalette.Color15
                        // The click reports the pick before requesting collapse, so the caller
                        // already has the new value when it handles the close.
                        DropdownMenuItem(
                            text = {
                                Text("$content")
                            },
                            onClick = {
                                onSelectItem(option)
                                onExpandChange(false)
                            },
                            modifier = Modifier.background(containerColor, RectangleShape).testTag("${testTagPrefix}DropDownItem$option"),
                            colors = if (option == selectedItem) {
                                // The selected row's text uses the primary colour, while the other
                                // rows keep the default item colours.
                                MenuDefaults.itemColors().copy(textColor = MaterialTheme.colorScheme.primary)
                            } else {
                                MenuDefaults.itemColors()
                            },
                            trailingIcon = {
                                if (option == selectedItem) {
                                    // Only the selected row gets the checkmark, and the icon's
                                    // content description reuses its test tag string.
                                    Icon(
                                        painterResource(id = R.drawable.active_armor_call_checkmark_icon),
                                        "${testTagPrefix}DropDownItemSelectedIcon",
                                        modifier = Modifier.testTag("${testTagPrefix}DropDownItemSelectedIcon")
                                    )
                                }

                            }
                        )
                    }
                }
            }
        }
    }
}
