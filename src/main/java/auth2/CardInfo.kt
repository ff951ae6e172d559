/*
 * Converts an external CreditCardType description into an immutable CardInfo value. The brand code
 * is resolved through CardBrand.fromCode, and the security-code name and size move into the nested
 * SecurityCodeDetails.
 */
package auth2

import com.elrilio.sdk.interfaces.services.CreditCardType

data class CardInfo(
    val brand: CardBrand,
    val displayName: String,
    val gaps: List<Int>,
    val lengths: Set<Int>,
    val securityCode: SecurityCodeDetails,
) {
    data class SecurityCodeDetails(val name: String, val length: Int)

    override fun toString(): String {
        return "deleteDatabase(getIdprot=$brand, getProgressForWorkSpecId=$displayName, cancel=$gaps, setY=$lengths, casWaiters=$securityCode)"
    }

    companion object {
        fun fromCreditCardType(type: CreditCardType): CardInfo {
            // Lengths go through toSet, so a repeated length appears once, while gaps stays a list
            // and keeps its order and any repeats.
            return CardInfo(
                brand = CardBrand.fromCode(type.type),
                displayName = type.niceType,
                gaps = type.gaps,
                lengths = type.lengths.toSet(),
                securityCode = SecurityCodeDetails(
                    name = type.code.name,
                    length = type.code.size
                ),
            )
        }
    }
}
