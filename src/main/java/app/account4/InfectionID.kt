package app.account4

/**
 * The ID to uniquely identify an Infection.
 */
data class InfectionID(val value: String) : Identifier() {
    companion object InfectionIdFactory : IdentifierFactory<InfectionID>(InfectionID("")) {
        override fun create(s: String) = InfectionID(s)
    }

    /**
     * Returns value unchanged, so create(asString()) gives back an equal InfectionID.
     */
    override fun asString(): String {
        return value
    }
}
