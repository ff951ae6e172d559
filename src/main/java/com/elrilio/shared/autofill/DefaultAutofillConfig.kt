/*
 * Supplies the fixed data that autofill field detection is set up with. Keyword arrays are joined
 * by buildPattern into case-insensitive regexes, and those regexes sit beside hand-written
 * patterns in one InclusionList. Exclusion words and ignored packages are kept as plain-string
 * lists, and a package-to-URL map is read from an app asset. The keyword arrays are declared above
 * inclusionList because its constructor passes them to buildPattern, and Kotlin initialises object
 * properties in declaration order.
 */
package com.elrilio.shared.autofill

import android.content.Context
import com.elrilio.shared.interfaces.InclusionList
import com.elrilio.shared.utils.jsonWithIgnoreUnknownKeys
import kotlinx.serialization.decodeFromString
import java.util.regex.Pattern

/**
 * DefaultAutofillConfig provides default keyword lists used in autofill request parsing.
 */
object DefaultAutofillConfig {
    /**
     * Used twice: as the securityCode pattern and as the exclusion set of creditCardNumber, so a
     * label such as "Credit card CVV" matches securityCode but not creditCardNumber.
     */
    internal val securityCodeKeywords = arrayOf(
        "cvv",
        "security code",
        "CVC",
        "3-4 digit code",
        "3-4 digits",
        "creditCardSecurityCode",
        "bezpecnostny kod",
        "overovaci kod",
        "Biztonsagi kod",
        "codigo de seguridad"
    )

    /**
     * Matching is case-insensitive, so the capitalisation of these entries has no effect.
     */
    internal val cardNumberKeywords = arrayOf(
        "card number",
        "Credit Card",
        "cc-number",
        "cislo karty",
        "kartyaszam",
        "numero de tarjeta",
    )

    /**
     * Also the exclusion set of countryAddress, so a label holding a phone keyword as a whole word
     * does not match countryAddress even when it contains an address keyword.
     */
    internal val phoneNumberKeywords = arrayOf(
        "phone",
        "phone number",
        "mobile",
        "mobile number",
        "phone number field",
        "customer number",
        "telephone number",
        "telephone",
        "mobile phone",
    )

    /**
     * Entries are joined unescaped into the regex, so the * in "Address 1*" repeats the preceding
     * 1 and ":*" means zero or more colons rather than literal asterisks.
     */
    internal val addressKeywords = arrayOf(
        "address",
        "Billing address",
        "shipping address line one",
        "Address 1*",
        "house number and street:*",
        "street address",
        "ulica",
        "address Line 1",
    )

    /**
     * Plain strings rather than patterns; declared var, so the list can be replaced at runtime.
     */
    var exclusionList: List<String> = listOf(
        "restaurant name",
        "odkiaľ",
        "ssid",
        "type a name or group",
        "Search or type URL",
        "auto"
    )

    /**
     * Package names of authenticator, search, launcher, system UI and settings apps, kept as plain
     * strings.
     */
    val ignoredPackages: List<String> = listOf(
        "com.google.android.apps.authenticator2",
        "com.google.android.googlequicksearchbox",
        "com.google.android.apps.nexuslauncher",
        "com.google.android.launcher",
        "com.computer.desktop.ui.launcher",
        "com.launcher.notelauncher",
        "com.anddoes.launcher",
        "com.actionlauncher.playstore",
        "ch.deletescape.lawnchair.plah",
        "com.microsoft.launcher",
        "com.teslacoilsw.launcher",
        "com.teslacoilsw.launcher.prime",
        "is.shortcut",
        "me.craftsapp.nlauncher",
        "com.ss.squarehome2",
        "com.treydev.pns",
        "com.android.systemui",
        "com.android.settings",
    )

    /**
     * Builds a compiled regex [Pattern] from the provided keyword arrays.
     *
     * @param keywords Keywords of which one must be matched as a whole word.
     * @param exclusionKeywords Optional keywords that must not appear anywhere in the input.
     * @return A compiled case-insensitive [Pattern] for use in node analysis.
     */
    internal fun buildPattern(
        keywords: Array<String>,
        exclusionKeywords: Array<String>? = null
    ): Pattern {
        val builder = StringBuilder()

        if (exclusionKeywords != null) {
            // The negative lookahead, anchored at the input start, rejects the whole input when
            // any exclusion keyword appears anywhere in it as a whole word; the trailing .* then
            // lets the keyword group match further along.
            builder.append("^(?!.*\\b(")
                .append(exclusionKeywords.joinToString("|"))
                .append(")\\b).*")
        }

        // Example: keywords cvv and CVC with exclusion phone give
        // ^(?!.*\b(phone)\b).*\b(cvv|CVC)\b, so "enter CVV" matches and "phone cvv" does not.
        // Keywords are not quoted, so any regex characters in them keep their regex meaning.
        builder.append("\\b(")
            .append(keywords.joinToString("|"))
            .append(")\\b")

        return Pattern.compile(builder.toString(), Pattern.CASE_INSENSITIVE)
    }

    /**
     * Provides the default [InclusionList] object containing regex [Pattern]s
     * to classify form fields based on semantic meaning (e.g. email, phone, name fields).
     */
    val inclusionList = InclusionList(
        // Standard fields
        username = Pattern.compile("\\b(username|login|id)\\b", Pattern.CASE_INSENSITIVE),
        email = Pattern.compile("\\b(?:email|E-mail)\\b", Pattern.CASE_INSENSITIVE),
        name = Pattern.compile(
            "^(?!.*\\b(friendly name for the card)\\b).*\\b(name|full name|contact name|meno a priezvisko|first and last)\\b",
            Pattern.CASE_INSENSITIVE
        ),
        password = Pattern.compile(
            "\\bpassword|secure password|passwort\\b",
            Pattern.CASE_INSENSITIVE
        ),

        // Credentials
        loginPassword = Pattern.compile("/psw|pass|pwd/i"),
        loginUsername = Pattern.compile("/email|mail|user[ _-]?name|login|logon|user[ _-]?id|sign[ _-]?in|u[ _-]?name|l[ _-]?user|passport[ _-]?id|wp[ _-]?name|^user$|uid|member[ _-]?id|usr[ _-]?id|logname/i"),

        // Credit card
        expirationDate = Pattern.compile(
            "\\b(Expiration|Expiration date|Expires|Expiry date|mm/yy|MM / YY|cc-exp|platnosti|lejarati datum|Fecha de caducidad)\\b",
            Pattern.CASE_INSENSITIVE
        ),
        expirationYear = Pattern.compile(
            "\\b(yy |expiration year)\\b",
            Pattern.CASE_INSENSITIVE
        ),
        expirationMonth = Pattern.compile(
            "\\b(mm |expiration month)\\b",
            Pattern.CASE_INSENSITIVE
        ),

        creditCardNumber = buildPattern(cardNumberKeywords, securityCodeKeywords),
        securityCode = buildPattern(securityCodeKeywords),

        // Identity
        address = Pattern.compile(
            "\\b(city|address city|locations|location|mesto)\\b",
            Pattern.CASE_INSENSITIVE
        ),
        company = Pattern.compile("\\b(company)\\b", Pattern.CASE_INSENSITIVE),

        firstName = Pattern.compile(
            "\\b(first name|given names|given name)\\b",
            Pattern.CASE_INSENSITIVE
        ),
        lastName = Pattern.compile(
            "\\b(last name|surname|family name)\\b",
            Pattern.CASE_INSENSITIVE
        ),
        phoneNumber = buildPattern(phoneNumberKeywords),
        countryAddress = buildPattern(addressKeywords, phoneNumberKeywords),
        secondLine = Pattern.compile(
            "\\b(unit|floor|suite|address Line 2|street address 2|line 2|address 2|line two)\\b",
            Pattern.CASE_INSENSITIVE
        ),
        zipCode = Pattern.compile(
            "\\b(zip|zip code|postal code|address zip code|zip code field|postal|postcode|zipcode|address zip|psc|psc)\\b",
            Pattern.CASE_INSENSITIVE
        ),
        country = Pattern.compile(
            "\\b(country)\\b",
            Pattern.CASE_INSENSITIVE
        ),
        region = Pattern.compile(
            "\\b(region|province|state)\\b",
            Pattern.CASE_INSENSITIVE
        )
    )

    /**
     * Opens and parses the asset on every call with no caching, so each call costs a full read; a
     * missing asset makes open throw an IOException.
     */
    fun getAppIdToUrlMap(context: Context): Map<String, String> {
        val json = context.assets
            .open("json/play-store-id-url-map.json")
            .bufferedReader()
            .use { it.readText() }

        // The JSON must be an object whose values are all strings; any other shape fails decoding
        // with a SerializationException.
        return jsonWithIgnoreUnknownKeys.decodeFromString<Map<String, String>>(json)
    }
}
