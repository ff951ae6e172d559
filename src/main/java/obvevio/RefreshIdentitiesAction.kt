/*
 * A no-argument callback that calls the fragment's scrollToCurrentPage each time it runs.
 */
package obvevio

class RefreshIdentitiesAction(
    private val fragment: ObveVioFragment
) : () -> Unit {

    override fun invoke() {
        fragment.scrollToCurrentPage()
    }
}
