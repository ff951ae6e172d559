package intro

import androidx.navigation.PopUpToBuilder

/**
 * Makes a navigation popUpTo inclusive, so the target destination is popped as well.
 */
object PopUpToInclusiveAction : (PopUpToBuilder) -> Unit {
    override fun invoke(p1: PopUpToBuilder) {
        p1.inclusive = true
    }
}
