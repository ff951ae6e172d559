/*
 * Models the kinds of record a vault can hold as a closed set of immutable value types. Each of
 * the twelve subtypes carries the same eight common properties (id, encryption flag, title,
 * favourite flag, notes, custom metadata, and creation and update instants), followed by fields
 * specific to its kind. Consumers branch on the subtype. Because every property is a val, changes
 * are made by copying rather than mutating.
 */
package app.account4

import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth

/**
 * Sealed, so every subtype must be declared here. A `when` over an item can then be exhaustive
 * without an else branch, and adding a subtype makes each such `when` fail to compile until it
 * handles the new case.
 */
sealed class VaultItem {

    /**
     * Generated equals compares every property, including updatedAt, so two snapshots of the same
     * id are unequal if either timestamp differs. Here number is the only required field specific
     * to the kind.
     */
    data class BankAccount(
        val id: VaultDocumentId,
        val encrypted: Boolean,
        val title: String?,
        val isFavorite: Boolean,
        val notes: String?,
        val customMetadata: String?,
        val createdAt: Instant?,
        val updatedAt: Instant?,
        val number: String,
        val routingInfo: String?,
    ) : VaultItem()

    /**
     * The common properties come in a different order here (notes before title, isFavorite after
     * the metadata), so positional construction or destructuring lines up differently from most
     * subtypes; named arguments avoid that. Expiration is required and keeps only the year and
     * month.
     */
    data class CreditCard(
        val id: VaultDocumentId,
        val encrypted: Boolean,
        val notes: String?,
        val customMetadata: String?,
        val title: String?,
        val isFavorite: Boolean,
        val createdAt: Instant?,
        val updatedAt: Instant?,
        val name: String,
        val number: String,
        val securityCode: String?,
        val pinCode: String?,
        val type: CardBrand,
        val expiration: YearMonth,
    ) : VaultItem()

    /**
     * Unlike the required YearMonth on CreditCard, the expiry here is a full date and may be null.
     */
    data class DriverLicense(
        val id: VaultDocumentId,
        val encrypted: Boolean,
        val title: String?,
        val isFavorite: Boolean,
        val notes: String?,
        val customMetadata: String?,
        val createdAt: Instant?,
        val updatedAt: Instant?,
        val number: String,
        val country: String?,
        val state: String?,
        val dateOfExpiry: LocalDate?,
    ) : VaultItem()

    data class Email(
        val id: VaultDocumentId,
        val encrypted: Boolean,
        val title: String?,
        val isFavorite: Boolean,
        val notes: String?,
        val customMetadata: String?,
        val createdAt: Instant?,
        val updatedAt: Instant?,
        val email: String,
    ) : VaultItem()

    /**
     * Of the address and contact fields only addressLine1 is non-null, so an identity cannot be
     * built without it even when every name field is absent.
     */
    data class Identity(
        val id: VaultDocumentId,
        val encrypted: Boolean,
        val title: String?,
        val isFavorite: Boolean,
        val notes: String?,
        val customMetadata: String?,
        val createdAt: Instant?,
        val updatedAt: Instant?,
        val firstName: String?,
        val lastName: String?,
        val company: String?,
        val addressLine1: String,
        val addressLine2: String?,
        val city: String?,
        val state: String?,
        val county: String?,
        val postalCode: String?,
        val country: String?,
        val phoneNumber: String?,
        val email: String?,
    ) : VaultItem()

    data class MedicalInsurance(
        val id: VaultDocumentId,
        val encrypted: Boolean,
        val title: String?,
        val isFavorite: Boolean,
        val notes: String?,
        val customMetadata: String?,
        val createdAt: Instant?,
        val updatedAt: Instant?,
        val number: String,
        val provider: String?,
        val notes2: String?,
        val notes3: String?,
        val notes4: String?,
    ) : VaultItem()

    /**
     * Country is required here, whereas DriverLicense allows it to be null.
     */
    data class NationalId(
        val id: VaultDocumentId,
        val encrypted: Boolean,
        val title: String?,
        val isFavorite: Boolean,
        val notes: String?,
        val customMetadata: String?,
        val createdAt: Instant?,
        val updatedAt: Instant?,
        val number: String,
        val country: String,
    ) : VaultItem()

    /**
     * Both dates are optional, but country must be given.
     */
    data class Passport(
        val id: VaultDocumentId,
        val encrypted: Boolean,
        val title: String?,
        val isFavorite: Boolean,
        val notes: String?,
        val customMetadata: String?,
        val createdAt: Instant?,
        val updatedAt: Instant?,
        val number: String,
        val dateOfIssue: LocalDate?,
        val dateOfExpiry: LocalDate?,
        val country: String,
    ) : VaultItem()

    data class Phone(
        val id: VaultDocumentId,
        val encrypted: Boolean,
        val title: String?,
        val isFavorite: Boolean,
        val notes: String?,
        val customMetadata: String?,
        val createdAt: Instant?,
        val updatedAt: Instant?,
        val number: String,
        val countryCode: String,
    ) : VaultItem()

    data class SocialSecurityNumber(
        val id: VaultDocumentId,
        val encrypted: Boolean,
        val title: String?,
        val isFavorite: Boolean,
        val notes: String?,
        val customMetadata: String?,
        val createdAt: Instant?,
        val updatedAt: Instant?,
        val number: String,
    ) : VaultItem()

    data class Username(
        val id: VaultDocumentId,
        val encrypted: Boolean,
        val title: String?,
        val isFavorite: Boolean,
        val notes: String?,
        val customMetadata: String?,
        val createdAt: Instant?,
        val updatedAt: Instant?,
        val username: String,
    ) : VaultItem()

    /**
     * Uses the same reordered common properties as CreditCard. Username is the only required
     * credential; password, url and totpKey may be null. The old-password list is non-null, so an
     * account with no history holds an empty list.
     */
    data class WebAccount(
        val id: VaultDocumentId,
        val encrypted: Boolean,
        val title: String?,
        val notes: String?,
        val customMetadata: String?,
        val isFavorite: Boolean,
        val createdAt: Instant?,
        val updatedAt: Instant?,
        val password: String?,
        val username: String,
        val url: String?,
        val totpKey: String?,
        val oldPasswords: List<OldPassword>,
    ) : VaultItem() {
        /**
         * Each history entry needs both the earlier password and the instant it changed. The list
         * keeps whatever order the caller supplied, since nothing here sorts it.
         */
        data class OldPassword(
            val password: String,
            val changedAt: Instant,
        )
    }
}
