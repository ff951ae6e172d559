package app.flow

import rx.Single

/**
 * The carrier's check of a phone number entered at onboarding: whether the line may use the app,
 * on the free plan or a paid one, with the token that the next steps present. Fails with
 * NumberVerificationFailedException, NumberVerificationContentError or AccountNotFoundException.
 */
interface CarrierNumberAuthenticator {
    fun authenticateNumber(phoneNumber: String): Single<NumberAuthentication>
}

/** The carrier's answer for a number. */
data class NumberAuthentication(val isFreeEligible: Boolean, val authToken: String?)

/** The carrier refused the number. */
class NumberVerificationFailedException(message: String?) : Exception(message)

/** The carrier's answer could not be read. */
class NumberVerificationContentError(message: String?, cause: Throwable? = null) : Exception(message, cause)

/** The carrier has no account for the number. */
class AccountNotFoundException(message: String?) : Exception(message)

/** Keeps the token that the carrier handed back for the number. */
interface AuthTokenHolder {
    var authToken: String?
}
