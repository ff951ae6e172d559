/*
 * Lists platforms as singleton objects, each holding a lowercase platformName that fromValue uses
 * as its lookup key, while toString returns a separate label.
 */
package app.safety

sealed class SocialMediaPlatform(val platformName: String) {
    data object Idprot : SocialMediaPlatform("facebook") {
        override fun toString(): String = "cancel"
    }

    data object Infection : SocialMediaPlatform("instagram") {
        override fun toString(): String = "getIdprot"
    }

    data object Xed : SocialMediaPlatform("twitter") {
        override fun toString(): String = "getHasInfection"
    }

    data object Timeline : SocialMediaPlatform("linkedin") {
        override fun toString(): String = "setY"
    }

    data object Progress : SocialMediaPlatform("youtube") {
        override fun toString(): String = "setX"
    }

    data object Waiters : SocialMediaPlatform("snapchat") {
        override fun toString(): String = "casWaiters"
    }

    data object SelfAlert : SocialMediaPlatform("tiktok") {
        override fun toString(): String = "SocialMediaMonitoringAlertTypeSelf"
    }

    /**
     * The "unknown" key is not listed in fromValue, but that input still reaches Unknown through
     * else, as does an empty string.
     */
    data object Unknown : SocialMediaPlatform("unknown") {
        override fun toString(): String = "getObbDir"
    }

    companion object {
        // Case-insensitive lookup; anything unrecognised maps to Unknown.
        fun fromValue(name: String): SocialMediaPlatform =
            when (name.lowercase()) {
                // The input is lowercased before matching, so "Facebook" becomes "facebook" and
                // returns Idprot. Keys must stay lowercase to be reachable.
                Idprot.platformName -> Idprot
                Infection.platformName -> Infection
                Xed.platformName -> Xed
                Timeline.platformName -> Timeline
                Progress.platformName -> Progress
                Waiters.platformName -> Waiters
                SelfAlert.platformName -> SelfAlert
                else -> Unknown
            }
    }
}
