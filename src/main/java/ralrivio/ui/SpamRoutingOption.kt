package ralrivio.ui

/**
 * A spam routing choice with its display title.
 */
data class SpamRoutingOption(
    val title: String,
    val option: VoicemailPolicyMode,
)
