package standin.carrier

import android.content.Context
import app.flow.AccountNotFoundException
import app.flow.CarrierNumberAuthenticator
import app.flow.NumberAuthentication
import app.flow.NumberVerificationContentError
import java.util.UUID
import rx.Single

/**
 * Stand-in for the carrier's line service, which checks at onboarding whether a phone number is
 * one of the carrier's lines and on which plan (the carrier's server, which can't be had here).
 * The carrier's accounts are the ones kept on this device in the "carrier_lines" preferences:
 * a line's number (ten digits) with its plan, "free" or "paid". A listed line is answered with a
 * new token for the next steps; a number with no account fails with AccountNotFoundException, and
 * a plan that is neither with NumberVerificationContentError. An accepted line is kept, with its
 * token, as this device's line for the carrier's provisioning (CarrierProvisioning).
 */
class CarrierNumberCheck(private val context: Context) : CarrierNumberAuthenticator {
    override fun authenticateNumber(phoneNumber: String): Single<NumberAuthentication> = Single.fromCallable {
        val plan = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(phoneNumber, null)
            ?: throw AccountNotFoundException("No carrier account for the number")
        val answer = when (plan) {
            FREE -> NumberAuthentication(isFreeEligible = true, authToken = UUID.randomUUID().toString())
            PAID -> NumberAuthentication(isFreeEligible = false, authToken = UUID.randomUUID().toString())
            else -> throw NumberVerificationContentError("Unknown plan for the line: $plan")
        }
        // The line and its token are this device's for the carrier's provisioning (CarrierProvisioning).
        context.getSharedPreferences(CarrierProvisioning.SESSION, Context.MODE_PRIVATE).edit()
            .putString(CarrierProvisioning.LINE, phoneNumber).putString(CarrierProvisioning.TOKEN, answer.authToken).apply()
        answer
    }

    companion object {
        const val PREFERENCES = "carrier_lines"
        const val FREE = "free"
        const val PAID = "paid"
    }
}
