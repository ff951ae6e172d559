/*
 * Suspending call that passes key, with an empty map before it, to backingClient.clearEntry.
 */
package app.breach7

public suspend fun IdmHttpClient.clearEntry(key: String) =
    backingClient.clearEntry(emptyMap(), key)
