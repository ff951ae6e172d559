/*
 * Stores the arguments for one PasswordField call so that Compose can run that call again as a
 * (Composer, Int) restart lambda.
 */
package app.passwords

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/**
 * Re-runs [PasswordField] with the captured arguments when its scope recomposes.
 */
class ActionButtonComposable(
    private val text: String,
    private val modifier: Modifier,
    private val secondaryText: String,
    private val tertiaryText: String,
    private val firstFlag: Boolean,
    private val onClick: () -> Unit,
    private val secondFlag: Boolean,
    private val thirdFlag: Boolean,
    private val onSecondaryClick: () -> Unit,
    private val changedFlags: Int,
    private val defaultFlags: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // These arguments are positional, with the composer tenth and the two flag values last, so
        // they must stay in PasswordField's parameter order. Setting the lowest bit with
        // changedFlags or 1 tells the Compose runtime to run the call instead of skipping it.
        PasswordField(
            text,
            modifier,
            secondaryText,
            tertiaryText,
            firstFlag,
            onClick,
            secondFlag,
            thirdFlag,
            onSecondaryClick,
            composer,
            updateChangedFlags(changedFlags or 1),
            defaultFlags,
        )
    }
}
