/*
 * It holds two optional strings locally, and its getters and generated equality use both.
 */
package app.errors2

data class PairError(
    private val primary: String? = null,
    private val secondary: String? = null
) : AppError() {
    override fun getPrimary() = primary
    override fun getSecondary() = secondary

    override fun toString() = "setY(getIdprot=$primary, cancel=$secondary)"
}
