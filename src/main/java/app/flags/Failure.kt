/*
 * Closed set of failure kinds, so a when over Failure can list every subclass without an else
 * branch.
 */
package app.flags

import java.util.UUID

public sealed class Failure {

    data class Configuration(
        val message: String,
        val workerId: UUID?
    ): Failure()

    data class BackendURLMissing (
        val message: String
    ): Failure()

    /**
     * Network is down on the device
     */
    data class NetworkOffline (
        val message: String
    ): Failure()

    /**
     * All four fields are nullable, so any of them may be absent.
     */
    data class HttpResponse (
        val workerId: UUID?,
        val message: String?,
        val httpCode: Int?,
        val transactionId: String?
    ): Failure()
}
