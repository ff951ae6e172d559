/*
 * Replaces the view state with a copy whose isDeviceSafe equals the given value, keeping every
 * other field as it was.
 */
package app.safebrowsing

class UpdateSecondToggleStateLambda(private val viewModel: WifiSecurityViewModel) : kotlin.jvm.functions.Function1<kotlin.Boolean, kotlin.Unit> {
    override fun invoke(enabled: Boolean) {
        val ref = viewModel.viewState
        val value = ref.value
        ref.value = value.copy(
            isDeviceSafe = enabled
        )
    }
}
