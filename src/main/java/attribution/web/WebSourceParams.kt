package attribution.web

import android.net.Uri

/**
 * Parameters of a web source: its registration URI and whether a debug key is allowed.
 */
class WebSourceParams {
    /**
     * Returns the registration URI.
     */
    val registrationUri: Uri

    /**
     * Returns if debug key is allowed.
     */
    val isDebugKeyAllowed: Boolean

    /**
     * Constructs [WebSourceParams].
     *
     * @param registrationUri The registration URI.
     * @param debugKeyAllowed Whether a debug key is allowed.
     */
    constructor(registrationUri: Uri, debugKeyAllowed: Boolean) {
        this.registrationUri = registrationUri
        isDebugKeyAllowed = debugKeyAllowed
    }

    /**
     * Two instances are equal when both the URI and the debug-key flag match. The identity check
     * only short-cuts the field comparison.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebSourceParams) return false
        return registrationUri == other.registrationUri &&
                isDebugKeyAllowed == other.isDebugKeyAllowed
    }

    /**
     * Uses the same two fields as equals, so equal params hash alike. With the flag true the
     * result is 31 * uriHash + 1231.
     */
    override fun hashCode(): Int {
        var result = registrationUri.hashCode()
        result = 31 * result + isDebugKeyAllowed.hashCode()
        return result
    }

    override fun toString(): String {
        return ("WebSourceParams { " + "RegistrationUri=" + registrationUri +
                ", DebugKeyAllowed=" + isDebugKeyAllowed + " }")
    }
}
