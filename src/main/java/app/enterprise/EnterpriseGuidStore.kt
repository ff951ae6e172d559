/*
 * Acts as a Notifier that keeps the enterprise GUID in secure preferences under the
 * ENTERPRISE_GUID_ATTRIBUTE name and reads it back.
 */
package app.enterprise

import com.peltara.shaded.slf4j.Logger
import secureprefs.SecurePreferenceCache
import org.apache.commons.lang3.StringUtils
import attributes.Attribute
import com.peltara.shaded.slf4j.LoggerFactory

class EnterpriseGuidStore(private val secureSharedPreferences: SecurePreferenceCache) :
    Notifier {

    companion object {
        private val log: Logger =
            LoggerFactory.getLogger(EnterpriseGuidStore::class.java.name)
    }


    override fun notify(guid: String?) {
        // StringUtils.isEmpty treats null and "" alike, so neither one overwrites a stored GUID;
        // only the error is logged.
        if (!StringUtils.isEmpty(guid)) {
            secureSharedPreferences.putStringSafe(
                Attribute.ENTERPRISE_GUID_ATTRIBUTE.name,
                guid
            )
        } else {
            log.error("Enterprise guid retrieved via API is empty and not updated in preference")
        }
    }

    override fun getValue(): String {
        // Returns "" when no GUID has been stored yet.
        return secureSharedPreferences.getStringSafe(Attribute.ENTERPRISE_GUID_ATTRIBUTE.name, "")
    }
}
