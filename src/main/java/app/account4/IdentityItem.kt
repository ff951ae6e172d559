/*
 * Models the kinds of personal identity records being monitored as a closed set of variants, each
 * keyed by a MonitoredItemID and stamped with a creation Instant. Because the class is sealed,
 * code can match every subtype exhaustively in a when expression.
 */
package app.account4

import java.time.Instant

sealed class IdentityItem {
    /**
     * Key shared by every variant, so callers can identify any item without knowing its subtype.
     */
    abstract val id: MonitoredItemID

    data class DriverLicense(
        override val id: MonitoredItemID,
        val created: Instant,
        val number: String,
    ) : IdentityItem()

    data class BankAccount(
        override val id: MonitoredItemID,
        val created: Instant,
        val number: String,
    ) : IdentityItem()

    /**
     * Only Email carries a primaryContact flag, and only Email and Phone have a confirmed flag.
     */
    data class Email(
        override val id: MonitoredItemID,
        val created: Instant,
        val email: String,
        val primaryContact: Boolean,
        val confirmed: Boolean,
    ) : IdentityItem()

    data class CreditCard(
        override val id: MonitoredItemID,
        val created: Instant,
        val number: String,
    ) : IdentityItem()

    data class Phone(
        override val id: MonitoredItemID,
        val created: Instant,
        val phone: String,
        val confirmed: Boolean,
    ) : IdentityItem()

    data class MedicalInsurance(
        override val id: MonitoredItemID,
        val created: Instant,
        val number: String,
    ) : IdentityItem()

    data class Passport(
        override val id: MonitoredItemID,
        val created: Instant,
        val number: String,
    ) : IdentityItem()

    data class Ssn(
        override val id: MonitoredItemID,
        val created: Instant,
        val number: String,
    ) : IdentityItem()

    data class Username(
        override val id: MonitoredItemID,
        val created: Instant,
        val name: String,
    ) : IdentityItem()
}
