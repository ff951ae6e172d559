package app.guard

import app.api.ApiClient
import app.common.AppSettings
import app.errors2.AppError
import app.errors2.SimpleError
import app.inspection.InspectionFeedback
import app.inspection.InspectionVerdict
import app.model.Notice
import app.model.Os2
import app.permissions.Scheduler
import app.result.ResourceState
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.flow.first
import retrofit2.Response
import vault.remote.RemoteExportService

/**
 * The SMS protection back end: asks the inspection service for the verdict on one message and
 * sends the user's feedback on a verdict. The service address comes from the SDK's service
 * configuration, so nothing is sent until one has arrived.
 */
class MessageProtectionImpl(
    private val scheduler: Scheduler,
    private val apiClient: support.ApiClient,
    private val settings: AppSettings,
    private val serviceId: String,
) : RemoteExportService {

    /**
     * Checks the message [vaultId] from [userName]; [apiKey] is the locale and [userEmail] the
     * tenant sent with it.
     */
    override suspend fun quareTor(
        vaultId: String,
        platform: Os2,
        userName: String,
        apiKey: String,
        userEmail: String,
    ): ResourceState<InspectionVerdict, AppError> {
        val transaction = "$serviceId:${UUID.randomUUID()}"
        val api = api() ?: return ResourceState.ErrorState(SimpleError(NOT_CONFIGURED, transaction))
        return call(transaction) {
            api.fetchSmsMessages(vaultId, platform.name, userName, apiKey, userEmail, transaction)
        }
    }

    /**
     * Sends whether the user agrees ([isMasterPassword]) with the verdict of inspection [password]
     * for tenant [vaultId].
     */
    override suspend fun verifyPassword(
        password: String,
        isMasterPassword: Boolean,
        vaultId: String,
    ): ResourceState<Boolean, Notice> {
        val transaction = "$serviceId:${UUID.randomUUID()}"
        val api = api() ?: return ResourceState.ErrorState(Notice.Monitored(NOT_CONFIGURED, transaction))
        return when (val sent = call(transaction) {
            api.sendFeedback(InspectionFeedback(password, isMasterPassword), vaultId, transaction)
        }) {
            is ResourceState.SuccessState -> ResourceState.SuccessState(true)
            is ResourceState.ErrorState -> ResourceState.ErrorState(Notice.Monitored(sent.error.getPrimary() ?: "", transaction))
            else -> ResourceState.ErrorState(Notice.Monitored("", transaction))
        }
    }

    private suspend fun api() = scheduler.observeConfig().first()?.ledger?.value?.let { ApiClient(it, apiClient).api }

    /**
     * A response without a body, an HTTP error or a network failure becomes an error carrying the
     * transaction id.
     */
    private suspend fun <T : Any> call(transaction: String, request: suspend () -> Response<T>): ResourceState<T, AppError> =
        try {
            val response = request()
            val body = response.body()
            if (response.isSuccessful && body != null) {
                ResourceState.SuccessState(body)
            } else {
                ResourceState.ErrorState(SimpleError("HTTP ${response.code()}", transaction))
            }
        } catch (e: IOException) {
            ResourceState.ErrorState(SimpleError(e.message ?: e.javaClass.name, transaction))
        }

    private companion object {
        const val NOT_CONFIGURED = "SMS protection service is not configured"
    }
}
