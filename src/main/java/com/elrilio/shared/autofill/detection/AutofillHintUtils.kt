/*
 * Works out a single autofill hint name for a form field and sorts hints into account, identity
 * and credit-card groups. A hint can come from the field's own autofill hints, from a computed
 * HTML hint code, or from regex patterns taken from an InclusionList and tested against field
 * text. At each lookup the first matching entry wins, so the order of the tables sets the
 * priority. The group checks then read only the hint string of a (hint, node) pair.
 */
package com.elrilio.shared.autofill.detection

import android.app.assist.AssistStructure
import com.elrilio.shared.interfaces.InclusionList
import com.elrilio.shared.utils.removeDiacritics
import java.util.regex.Pattern

object AutofillHintUtils {
    const val AUTOFILL_HINT_COMPANY_NAME = "companyName"

    /**
     * Entries are checked in the map's insertion order, not in the order of hints, so ["password",
     * "emailAddress"] yields "emailAddress". Aliases such as "given-name" and "postal-code" fold
     * into the same hint names, and an empty array or one with no known keys gives null.
     */
    fun getHintByAutofillHintsProperty(hints: Array<String>): String? {
        return mapOf(
                "creditCardSecurityCode" to "creditCardSecurityCode",
                "emailAddress" to "emailAddress",
                "password" to "password",
                "address-line1" to "postalAddress",
                "given-name" to "personGivenName",
                "family-name" to "personFamilyName",
                "personGivenName" to "personGivenName",
                "personFamilyName" to "personFamilyName",
                "phoneNumber" to "phoneNumber",
                "postalCode" to "postalCode",
                "postal-code" to "postalCode",
                "postalAddress" to "postalAddress",
                "extendedAddress" to "extendedAddress",
                "street-address" to "postalAddress",
                "addressLocality" to "addressLocality",
                "creditCardNumber" to "creditCardNumber",
                "cc-name" to "personName",
            )
            .entries.firstOrNull { hints.contains(it.key) }
            ?.value
    }

    /**
     * Returns null for any unlisted code, including "UNKNOWN", so callers can fall back to other
     * detection.
     */
    fun getHintConstantForComputedHTMLInputs(htmlHint: String): String? {
        return when (htmlHint) {
            "HTML_TYPE_NAME" -> "personName"
            "CREDIT_CARD_NAME_FULL" -> "personName"
            "CREDIT_CARD_NUMBER" -> "creditCardNumber"
            "CREDIT_CARD_EXP_MONTH" -> "creditCardExpirationMonth"
            "CREDIT_CARD_EXP_4_DIGIT_YEAR" -> "creditCardExpirationYear"
            "CREDIT_CARD_EXP_DATE_2_DIGIT_YEAR" -> "creditCardExpirationDate"
            "CREDIT_CARD_VERIFICATION_CODE" -> "creditCardSecurityCode"
            "HTML_TYPE_CREDIT_CARD_NUMBER" -> "creditCardNumber"
            "HTML_TYPE_CREDIT_CARD_EXP_MONTH" -> "creditCardExpirationMonth"
            "HTML_TYPE_CREDIT_CARD_EXP_YEAR" -> "creditCardExpirationYear"
            "HTML_TYPE_CREDIT_CARD_VERIFICATION_CODE" -> "creditCardSecurityCode"
            "ADDRESS_HOME_COUNTRY" -> "addressCountry"
            "ADDRESS_HOME_STATE" -> "addressRegion"
            "ADDRESS_HOME_CITY" -> "addressLocality"
            "ADDRESS_HOME_LINE1" -> "postalAddress"
            "ADDRESS_HOME_LINE2" -> "extendedAddress"
            "PHONE_HOME_CITY_AND_NUMBER" -> "phoneNumber"
            "HTML_TYPE_TEL_COUNTRY_CODE" -> "phoneNumber"
            "HTML_TYPE_ADDRESS_LEVEL2" -> "addressLocality"
            "NAME_FIRST" -> "personGivenName"
            "NAME_LAST" -> "personFamilyName"
            "NAME_FULL" -> "personName"
            else -> null
        }
    }

    /**
     * The list order is the matching priority for getHintByRegex. A text matched by both the
     * username and email patterns becomes "username". "postalAddress" and "streetAddress" share
     * one pattern, so the earlier entry wins.
     */
    fun getHintMatchers(inclusionList: InclusionList): List<Pair<String, Pattern>> {
        return listOf(
            "username" to inclusionList.username,
            "emailAddress" to inclusionList.email,
            "personGivenName" to inclusionList.firstName,
            "personFamilyName" to inclusionList.lastName,
            AUTOFILL_HINT_COMPANY_NAME to inclusionList.companyName,
            "personName" to inclusionList.name,
            "password" to inclusionList.password,
            "creditCardNumber" to inclusionList.creditCardNumber,
            "creditCardSecurityCode" to inclusionList.creditCardSecurityCode,
            "creditCardExpirationMonth" to inclusionList.creditCardExpirationMonth,
            "creditCardExpirationYear" to inclusionList.creditCardExpirationYear,
            "creditCardExpirationDate" to inclusionList.creditCardExpirationDate,
            "extendedAddress" to inclusionList.streetAddressExtended,
            "postalAddress" to inclusionList.streetAddress,
            "addressCountry" to inclusionList.country,
            "addressRegion" to inclusionList.region,
            "streetAddress" to inclusionList.streetAddress,
            "postalCode" to inclusionList.zipCode,
            "addressLocality" to inclusionList.city,
            "phoneNumber" to inclusionList.phone
        )
    }

    /**
     * Gives the hint names in the same priority order as getHintMatchers and drops the patterns.
     */
    fun getValidHints(inclusionList: InclusionList): List<String> = 
        getHintMatchers(inclusionList).map { it.first }

    /**
     * Diacritics are stripped first, so "Prénom" is tested as "Prenom". find() accepts a match
     * anywhere in the text, not only a whole-string match.
     */
    fun getHintByRegex(hint: String, hintMatchers: List<Pair<String, Pattern>>): String? {
        val formattedHint = removeDiacritics(hint)
        return hintMatchers.firstOrNull { it.second.matcher(formattedHint).find() }?.first
    }

    /**
     * Only the hint string is checked and the node is ignored. "emailAddress" counts as both an
     * account and an identity input.
     */
    fun isAccountInput(fieldPair: Pair<String, AssistStructure.ViewNode>): Boolean =
            when (fieldPair.first) {
                "username" -> true
                "password" -> true
                "emailAddress" -> true
                else -> false
            }

    /**
     * "companyName" is written out here but has the same value as AUTOFILL_HINT_COMPANY_NAME.
     */
    fun isIdentityInput(fieldPair: Pair<String, AssistStructure.ViewNode>): Boolean =
            when (fieldPair.first) {
                "postalAddress" -> true
                "extendedAddress" -> true
                "addressRegion" -> true
                "addressLocality" -> true
                "addressCountry" -> true
                "postalCode" -> true
                "extendedPostalCode" -> true
                "personName" -> true
                "personGivenName" -> true
                "personFamilyName" -> true
                "phoneNumber" -> true
                "emailAddress" -> true
                "companyName" -> true
                else -> false
            }

    /**
     * "personName" also counts as an identity input, so a name field can fall into both groups.
     */
    fun isCreditCardInput(fieldPair: Pair<String, AssistStructure.ViewNode>): Boolean =
            when (fieldPair.first) {
                "creditCardNumber" -> true
                "creditCardSecurityCode" -> true
                "creditCardExpirationDate" -> true
                "creditCardExpirationMonth" -> true
                "creditCardExpirationYear" -> true
                "personName" -> true
                else -> false
            }
}
