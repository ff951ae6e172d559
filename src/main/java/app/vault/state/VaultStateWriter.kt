/*
 * Copies the host, headers and query parameters of each DNS response record into the base-URL
 * interceptor held by perfSettings.
 */
package app.vault.state

import app.permissions.Scheduler
import renritix.RenriTixState
import app.common.AppSettings
import snackbar.SnackbarEngine
import vaultstore.VaultStore

class VaultStateWriter(
    val vaultStore: VaultStore,
    val perfSettings: RenriTixState,
    val featureDebugSettings: Scheduler,
    val appInfoSettings: AppSettings
) : DnsResponseListener {

    companion object

    override fun onDnsResponse(
        record: SnackbarEngine.Vault?
    ) {
        // A null record sets all three interceptor values to null rather than keeping the earlier
        // ones.
        perfSettings.baseUrlInterceptor.run {
            hostOverride.value = record?.host
            headers = record?.headers
            queryParameters = record?.queryParameters
        }
    }
}
