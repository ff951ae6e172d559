/*
 * Supplies navigation options that pop the back stack up to and including the
 * biometric_authentication route, using one shared instance.
 */
package app.masterkey

import androidx.navigation.NavOptionsBuilder

class BiometricNavOptions : (NavOptionsBuilder) -> Unit {
    companion object {
        val instance = BiometricNavOptions()
    }

    override fun invoke(builder: NavOptionsBuilder) = builder.run {
        popUpTo("biometric_authentication", BiometricPopUpToBlock.instance)
    }

}
