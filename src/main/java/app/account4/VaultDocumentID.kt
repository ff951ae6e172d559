/*
 * Wraps a vault document's string key in its own identifier type.
 */
package app.account4

data class VaultDocumentID(
    override val value: String
) : Identifier() {
    companion object VaultDocumentIdFactory : IdentifierFactory(VaultDocumentID("")) {
        /**
         * Builds a VaultDocumentID from a raw string.
         */
        override fun create(string: String): Identifier {
            return VaultDocumentID(string)
        }
    }
}
