/*
 * Function object that reports the opposite of the checked value it was built with.
 */
package insight

class ToggleInvokeLambda(
    private val onChange: (Boolean) -> Unit,

    private val checked: Boolean
) : () -> Unit {
    /**
     * checked is fixed at construction, so a lambda built with true passes false on every call.
     */
    override fun invoke() = onChange(!checked)
}
