/*
 * Maps each identity type's stored keys to the field names the app uses, building each type's
 * table once and then reusing it. fieldMapFor looks the type up in a shared cache and, on a miss,
 * builds that type's literal map, stores it, and returns it. Because the cache is per process and
 * calls are synchronized, every caller asking for the same type gets the same map instance. Keys
 * are stored names, with nested ones written in dot notation such as "_meta.createdAt"; values are
 * the field names they map to.
 */
package app.mapping

import auth2.IdentityType

/**
 * Field-name mappings per identity type, built on first use and cached.
 */
internal object FieldMappings {

    // Built maps per type; access guarded by @Synchronized.
    private val cache = LinkedHashMap<IdentityType, Map<String, String>>()

    /**
     * Maps each stored key (dot-notation for nested keys) to its field name.
     *
     * Callers should treat the result as read-only.
     */
    @Synchronized
    fun fieldMapFor(type: IdentityType): Map<String, String> {
        // getOrPut runs the builder only when the type is absent, then stores and returns its
        // result; later calls return that stored map. The whole check and insert runs under the
        // object's lock, so two threads cannot build the same type twice.
        return cache.getOrPut(type) {
            // Since this when is the value of the builder and has no else branch, the compiler
            // requires it to cover every IdentityType, so a new type will not compile until it
            // gets its own branch here.
            when (type) {
                // Most branches repeat the same six entries for favorite, notes, customInfo, title
                // and the two _meta timestamps, then add the type's own keys; here only "email" is
                // added, giving seven entries.
                IdentityType.Email -> mapOf(
                    "favorite"             to "isFavorite",
                    "notes"                to "notes",
                    "customInfo"           to "customMetadata",
                    "title"                to "title",
                    "email"                to "email",
                    "_meta.createdAt"      to "createdAt",
                    "_meta.updatedAt"      to "updatedAt",
                )
                // Phone adds both "number" and "countryCode", each keeping its own name.
                IdentityType.Phone -> mapOf(
                    "favorite"             to "isFavorite",
                    "notes"                to "notes",
                    "customInfo"           to "customMetadata",
                    "title"                to "title",
                    "number"               to "number",
                    "countryCode"          to "countryCode",
                    "_meta.createdAt"      to "createdAt",
                    "_meta.updatedAt"      to "updatedAt",
                )
                // Besides the shared set and "number" and "provider", this branch carries "notes2"
                // through "notes4", for eleven entries, the only type with extra note keys.
                IdentityType.MedicalInsurance -> mapOf(
                    "favorite"             to "isFavorite",
                    "notes"                to "notes",
                    "customInfo"           to "customMetadata",
                    "title"                to "title",
                    "number"               to "number",
                    "provider"             to "provider",
                    "_meta.createdAt"      to "createdAt",
                    "_meta.updatedAt"      to "updatedAt",
                    "notes2"               to "notes2",
                    "notes3"               to "notes3",
                    "notes4"               to "notes4",
                )
                // NationalId adds "number" and "country", both mapped to fields of the same name.
                IdentityType.NationalId -> mapOf(
                    "favorite"             to "isFavorite",
                    "notes"                to "notes",
                    "customInfo"           to "customMetadata",
                    "title"                to "title",
                    "number"               to "number",
                    "country"              to "country",
                    "_meta.createdAt"      to "createdAt",
                    "_meta.updatedAt"      to "updatedAt",
                )
                // CreditCard has no "title" key; its title comes from "cardName", so a lookup of
                // "cardName" gives "title" while "title" itself gives null. The two expiry keys
                // also drop "Date", so "expirationDateYear" maps to "expirationYear".
                IdentityType.CreditCard -> mapOf(
                    "favorite"             to "isFavorite",
                    "notes"                to "notes",
                    "customInfo"           to "customMetadata",
                    "cardName"             to "title",
                    "name"                 to "name",
                    "number"               to "number",
                    "securityCode"         to "securityCode",
                    "pinCode"              to "pinCode",
                    "type"                 to "type",
                    "expirationDateMonth"  to "expirationMonth",
                    "expirationDateYear"   to "expirationYear",
                    "_meta.createdAt"      to "createdAt",
                    "_meta.updatedAt"      to "updatedAt",
                )
                // DriverLicense is the only type besides Identity that yields a "state" field, and
                // here it comes from a key that is also named "state".
                IdentityType.DriverLicense -> mapOf(
                    "favorite"             to "isFavorite",
                    "notes"                to "notes",
                    "customInfo"           to "customMetadata",
                    "title"                to "title",
                    "number"               to "number",
                    "country"              to "country",
                    "state"                to "state",
                    "dateOfExpiry"         to "dateOfExpiry",
                    "_meta.createdAt"      to "createdAt",
                    "_meta.updatedAt"      to "updatedAt",
                )
                // BankAccount adds "number" and "routingInfo" to the shared set, for eight
                // entries.
                IdentityType.BankAccount -> mapOf(
                    "favorite"             to "isFavorite",
                    "notes"                to "notes",
                    "customInfo"           to "customMetadata",
                    "title"                to "title",
                    "number"               to "number",
                    "routingInfo"          to "routingInfo",
                    "_meta.createdAt"      to "createdAt",
                    "_meta.updatedAt"      to "updatedAt",
                )
                // Passport adds "number", both dates and "country", giving ten entries with no
                // renamed keys beyond "favorite" and "customInfo".
                IdentityType.Passport -> mapOf(
                    "favorite"             to "isFavorite",
                    "notes"                to "notes",
                    "customInfo"           to "customMetadata",
                    "title"                to "title",
                    "number"               to "number",
                    "dateOfIssue"          to "dateOfIssue",
                    "dateOfExpiry"         to "dateOfExpiry",
                    "country"              to "country",
                    "_meta.createdAt"      to "createdAt",
                    "_meta.updatedAt"      to "updatedAt",
                )
                // Username adds only "username", so a lookup of "number" or "email" here returns
                // null.
                IdentityType.Username -> mapOf(
                    "favorite"             to "isFavorite",
                    "notes"                to "notes",
                    "customInfo"           to "customMetadata",
                    "title"                to "title",
                    "username"             to "username",
                    "_meta.createdAt"      to "createdAt",
                    "_meta.updatedAt"      to "updatedAt",
                )
                // WebAccount lists its entries in a different order from the other branches; mapOf
                // keeps insertion order, so iterating this map yields "favorite", "title",
                // "username" first. It is the only type with "password", "url", "totpKey" and
                // "oldPasswords".
                IdentityType.WebAccount -> mapOf(
                    "favorite"             to "isFavorite",
                    "title"                to "title",
                    "username"             to "username",
                    "url"                  to "url",
                    "password"             to "password",
                    "notes"                to "notes",
                    "customInfo"           to "customMetadata",
                    "totpKey"              to "totpKey",
                    "_meta.createdAt"      to "createdAt",
                    "_meta.updatedAt"      to "updatedAt",
                    "oldPasswords"         to "oldPasswords",
                )
                // Identity renames several address keys: "street" and "street2" become
                // "addressLine1" and "addressLine2", "region" becomes "state", and "zip" becomes
                // "postalCode", so code reading the stored data must use the left-hand names.
                IdentityType.Identity -> mapOf(
                    "favorite"             to "isFavorite",
                    "notes"                to "notes",
                    "customInfo"           to "customMetadata",
                    "title"                to "title",
                    "firstName"            to "firstName",
                    "lastName"             to "lastName",
                    "company"              to "company",
                    "street"               to "addressLine1",
                    "street2"              to "addressLine2",
                    "city"                 to "city",
                    "region"               to "state",
                    "county"               to "county",
                    "zip"                  to "postalCode",
                    "country"              to "country",
                    "phoneNumber"          to "phoneNumber",
                    "email"                to "email",
                    "_meta.createdAt"      to "createdAt",
                    "_meta.updatedAt"      to "updatedAt",
                )
                // SocialSecurityNumber holds the shared set plus "number", seven entries, the same
                // shape as Email with "number" in place of "email".
                IdentityType.SocialSecurityNumber -> mapOf(
                    "favorite"             to "isFavorite",
                    "notes"                to "notes",
                    "customInfo"           to "customMetadata",
                    "title"                to "title",
                    "number"               to "number",
                    "_meta.createdAt"      to "createdAt",
                    "_meta.updatedAt"      to "updatedAt",
                )
            }
        }
    }

}
