/*
 * Navigation options that pop everything up to and including the recovery_key route before the new
 * destination is pushed.
 */
package app.masterkey

import androidx.navigation.NavOptionsBuilder

class RecoveryKeyNavOptions : (NavOptionsBuilder) -> Unit {
    companion object {
        val instance = RecoveryKeyNavOptions()
    }

    override fun invoke(builder: NavOptionsBuilder) = builder.run {
        popUpTo("recovery_key", RecoveryKeyPopUpToBlock.instance)
    }

}
