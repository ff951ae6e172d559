/*
 * Bound callback that calls onDismissBottomSheet on the held view model on each invoke.
 */
package app.passwords

class DismissBottomSheetReference(
    private val receiver: PasswordAccountViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.onDismissBottomSheet()
    }
}
