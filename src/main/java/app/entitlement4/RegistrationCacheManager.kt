package app.entitlement4

/**
 * The cache of the device's registration, which the provisioning flows clear or refresh when an
 * account's service changes. The intro keeps it and calls none of its members.
 */
interface RegistrationCacheManager
