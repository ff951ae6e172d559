/*
 * Re-invokes PasswordHeaderText with the stored modifier, test tag and flags, setting the lowest
 * bit of the first flags and ignoring the passed Int.
 */
package app.passwords

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.runtime.updateChangedFlags

class PasswordRowUpdater(
    private val changed: Int,
    private val changed2: Int,
    private val modifier: Modifier,
    private val testTag: String,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, unused: Int) {
        PasswordHeaderText(updateChangedFlags(changed or 0x1), changed2, composer, modifier, testTag)
    }
}
