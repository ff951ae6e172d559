/*
 * Pop-up-to options that set inclusive, so the target entry is popped along with those above it.
 */
package onboarding2

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusiveForVerification : Function1<PopUpToBuilder, Unit> {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
