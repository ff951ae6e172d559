package app.entitlement4

import rx.Single

/**
 * The cache of the device's registration, which the provisioning flows clear or refresh when an
 * account's service changes. The intro keeps it; the upgrade's error mapper clears it when the
 * line has no eligible plans.
 */
interface RegistrationCacheManager {
    fun clearRegistrationCache(loggingPref: String)

    /** The same clear as a single that runs it when subscribed (the registration's 404 recovery). */
    fun clearCacheSingle(): Single<Unit>
}
