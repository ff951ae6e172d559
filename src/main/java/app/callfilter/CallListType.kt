/*
 * Lists the cached data sets, each with a SharedPreferences key and an expiry in days; the
 * category caches return entries from here in keys().
 */
package app.callfilter

enum class CallListType(private val key: String, private val expiryDays: Int) {
  CALL_LOG("call_log_key", 30),
  DENYLIST("denylist_key", 180),
  ALLOWLIST("allowlist_key", 180),
  CALL_CATEGORY_STATUS("call_category_status_key", 180),
  DEFAULT_CALL_CATEGORY_STATUS("default_call_category_status_key", 180);

  fun getKey(): String {
    return key
  }

  /**
   * Appends the suffix straight onto the key, e.g. "call_log_keylastUpdated".
   */
  fun getLastUpdatedKey(): String {
    return "${key}lastUpdated"
  }

  fun getExpiryDays() = expiryDays
}
