/*
 * Pop-up options that also remove the popUpTo target entry itself.
 */
package app.masterkey

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
