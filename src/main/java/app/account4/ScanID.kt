/*
 * Wraps a scan's string key in its own identifier type.
 */
package app.account4

data class ScanID(
    override val value: String
) : Identifier() {
    companion object ScanIdFactory : IdentifierFactory(ScanID("")) {
        /**
         * Builds a ScanID from a raw string.
         */
        override fun create(string: String): Identifier {
            return ScanID(string)
        }
    }
}
