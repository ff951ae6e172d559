package attribution.web

import android.net.Uri

/**
 * Parameters of a web trigger: its registration URI and whether a debug key is allowed.
 */
class WebTriggerParams {
    /**
     * Returns the registration URI.
     */
    val registrationUri: Uri

    /**
     * Returns if debug key is allowed.
     */
    val isDebugKeyAllowed: Boolean

    /**
     * Constructs [WebTriggerParams].
     *
     * @param registrationUri The registration URI.
     * @param debugKeyAllowed Whether a debug key is allowed.
     */
    constructor(registrationUri: Uri, debugKeyAllowed: Boolean) {
        this.registrationUri = registrationUri
        isDebugKeyAllowed = debugKeyAllowed
    }

    /**
     * Equal only to another WebTriggerParams with the same URI and flag. A WebSourceParams holding
     * identical values is never equal to it.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebTriggerParams) return false
        return registrationUri == other.registrationUri &&
                isDebugKeyAllowed == other.isDebugKeyAllowed
    }

    /**
     * Mirrors equals over both fields. With the flag false the result is 31 * uriHash + 1237, so
     * flipping only the flag changes the hash.
     */
    override fun hashCode(): Int {
        var result = registrationUri.hashCode()
        result = 31 * result + isDebugKeyAllowed.hashCode()
        return result
    }

    override fun toString(): String {
        return ("WebTriggerParams { " + "RegistrationUri=" + registrationUri +
                ", DebugKeyAllowed=" + isDebugKeyAllowed + " }")
    }
}
