/*
 * Ties each protection type to the string key used in icon-state maps.
 */
package bradarix

enum class ProtectionType(val key: String) {
    BROWSING_PROTECTION("browsing_protection"),
    BANKING_PROTECTION("banking_protection"),
    SHOPPING_PROTECTION("shopping_protection")
}
