/*
 * Marks a popUpTo as inclusive, so the recovery_key destination it targets goes together with
 * everything above it.
 */
package app.masterkey

import androidx.navigation.PopUpToBuilder

class RecoveryKeyPopUpToBlock : (PopUpToBuilder) -> Unit {
    companion object {
        val instance = RecoveryKeyPopUpToBlock()
    }

    override fun invoke(builder: PopUpToBuilder) = builder.run {
        inclusive = true
    }
}
