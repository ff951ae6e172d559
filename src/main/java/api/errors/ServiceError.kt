/*
 * Sealed root of these errors, whose endpoint and message implement ErrorSource's members.
 */
package api.errors

import app.sync.model.ErrorSource

sealed class ServiceError(
    override val endpoint: String,
    override val message: String?
) : ErrorSource
