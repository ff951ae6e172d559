/*
 * Bundles two string resource ids, a modifier and a click handler into an object that is itself a
 * composable lambda. Invoking it during composition renders a ProfileMenuItem with those values.
 */
package app.profile2

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.att.mobilesecurity.compose.profile.ProfileMenuItem

class ProfileScreenComposable(
    @StringRes private val primaryValue: Int,
    @StringRes private val secondaryValue: Int,
    private val modifier: Modifier,
    private val onClick: () -> Unit
) : @Composable () -> Unit by {
    ProfileMenuItem(
        primaryValue = primaryValue,
        secondaryValue = secondaryValue,
        modifier = modifier,
        onClick = onClick
    )
}
