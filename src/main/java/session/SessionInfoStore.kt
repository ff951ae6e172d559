/*
 * Reads the session record as JSON from secure preferences.
 */
package session

import com.google.gson.Gson
import com.peltara.androidcommons.LookoutException
import com.peltara.shaded.slf4j.LoggerFactory
import secureprefs.SecurePreferenceCache

class SessionInfoStore(val gson: Gson,
                       val preferences: SecurePreferenceCache
) {

    private val logger = LoggerFactory.getLogger(SessionInfoStore::class.java.name)
    @Throws(LookoutException::class)
    fun loadSessionInfo(): SessionInfo {
        // The !! throws if the preference call returns null despite the default.
        val sessionInfo = preferences.getStringSafe("sessionInfoKey", "")!!
        // With nothing stored, a blank SessionInfo is returned instead of parsing.
        if (sessionInfo.isEmpty()) {
            return SessionInfo()
        }
        return gson.fromJson(sessionInfo, SessionInfo::class.java)
    }
}
