/*
 * Configures a popUpTo call as inclusive, so the target destination itself also leaves the back
 * stack.
 */
package app.masterkey

import androidx.navigation.PopUpToBuilder

class BiometricPopUpToBlock : (PopUpToBuilder) -> Unit {
    companion object {
        val instance = BiometricPopUpToBlock()
    }

    override fun invoke(builder: PopUpToBuilder) = builder.run {
        inclusive = true
    }
}
