/*
 * Enumerates five provisioning states, declared from NOT_AVAILABLE through ACTIVE.
 */
package app.error

enum class ProvisionStatus {
    NOT_AVAILABLE,
    AVAILABLE,
    PROVISIONED,
    ENABLED,
    ACTIVE
}
