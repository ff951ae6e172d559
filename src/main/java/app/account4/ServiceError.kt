/*
 * Service failures: a missing resource with a message, or two fixed cases.
 */
package app.account4

sealed class ServiceError {
    data class RequiredResourceMissing(val message: String) : ServiceError()
    data object ServiceStartRestricted : ServiceError()
    data object NotificationChannelMissing : ServiceError()
}
