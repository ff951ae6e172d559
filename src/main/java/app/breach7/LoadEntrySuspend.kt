/*
 * loadEntry passes request and key straight to backingClient.requestConfirmation and returns its
 * result.
 */
package app.breach7

public suspend fun IdmHttpClient.loadEntry(request: ConfirmationCodeRequest, key: String) =
    backingClient.requestConfirmation(request, key)
