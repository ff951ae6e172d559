/*
 * Enumerates fourteen page states, from loading and error cases to site kinds and whitelisted
 * variants.
 */
package bradarix

enum class PageState {
    LOADING,
    SAFE_BANK,
    SHOPPING_SITE,
    SAFE_SITE,
    SUSPICIOUS_SITE,
    URL_HIDDEN,
    NO_RESPONSE,
    EMPTY_STATE,
    ON_BLOCK_PAGE,
    NO_INTERNET_CONNECTION,
    UNKNOWN,
    WHITELISTED_REGULAR,
    WHITELISTED_BANK,
    WHITELISTED_SHOP
}
