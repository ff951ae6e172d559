/*
 * Pop-up option that makes popUpTo also remove the target destination itself.
 */
package app.passwords

import androidx.navigation.PopUpToBuilder

object PopUpToInclusiveConfig : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
