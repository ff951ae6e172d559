package app.account4

/**
 * The ID to uniquely identify a social media monitoring account.
 */
data class SocialMediaMonitoringAccountId(val value: String) : Identifier() {
    companion object AccountIdFactory : IdentifierFactory<SocialMediaMonitoringAccountId>(SocialMediaMonitoringAccountId("")) {
        override fun create(s: String) = SocialMediaMonitoringAccountId(s)
    }

    /**
     * Returns value unchanged, so create(asString()) yields an equal ID.
     */
    override fun asString(): String {
        return value
    }
}
