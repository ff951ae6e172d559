/*
 * saveEntry passes key, with an empty map before it, to backingClient.fetchPublicKey.
 */
package app.breach7

public suspend fun IdmHttpClient.saveEntry(key: String) =
    backingClient.fetchPublicKey(emptyMap(), key)
