/*
 * Maps a FeatureFlag to a Boolean: each of the ten flags listed by name throws
 * NullPointerException instead of returning, and every other flag is logged as an error and
 * answered false.
 */
package onboarding

import app.cache3.SafeExecutor
import app.permissions.FeatureFlag
import logging.Logger2

class FeatureOnboardingCheck : SafeExecutor<FeatureFlag, Boolean>() {
    override fun compute(feature: FeatureFlag): Boolean {
        return when (feature) {
            FeatureFlag.UCF_CORE -> throw NullPointerException()
            FeatureFlag.SCAM_PROTECTION -> throw NullPointerException()
            FeatureFlag.ANTIVIRUS -> throw NullPointerException()
            FeatureFlag.FAMILY_RULES -> throw NullPointerException()
            FeatureFlag.CHROME_PROTECTION -> throw NullPointerException()
            FeatureFlag.IDP -> throw NullPointerException()
            FeatureFlag.PRIVACY -> throw NullPointerException()
            FeatureFlag.KEY -> throw NullPointerException()
            FeatureFlag.SAFE_WIFI -> throw NullPointerException()
            FeatureFlag.SMS_PROTECTION -> throw NullPointerException()
            else -> {
                // Reached only by flags missing from the list above, so adding a case there
                // changes that flag's outcome from a logged false to whatever the new case does.
                val message = "Unhandled feature checked: $feature"
                Logger2.log("E", "IsFeatureOnboardedUseCase", message)
                false
            }
        }
    }

    companion object
}
