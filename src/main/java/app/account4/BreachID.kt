/*
 * Wraps a breach's string key in its own identifier type.
 */
package app.account4

data class BreachID(
    override val value: String
) : Identifier() {
    companion object BreachIdFactory : IdentifierFactory(BreachID("")) {
        /**
         * Builds a BreachID from a raw string.
         */
        override fun create(string: String): Identifier {
            return BreachID(string)
        }
    }
}
