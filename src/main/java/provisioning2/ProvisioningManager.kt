/*
 * Turns the repository's configuration stream into subscription status data and a provisioned
 * flag, and converts scan results into the app's failure model. Each configuration goes through
 * mapState, which derives a lock state, an expiration category and a group of feature flags, and
 * the result is stored in provisioningState. A second coroutine watches provisioningState and
 * recomputes isProvisioned, so the two flows stay in step. cancel resets the session handler and
 * clears the state, which in turn clears the flag.
 */
package provisioning2

import android.content.Context
import app.error.MivonixRecord
import app.error.MivonixScanSession
import app.error.MivonixSession
import app.expiration.ExpirationInfo
import app.expiration.LockState
import app.flags.BooleanFlag
import app.flags.Failure
import app.flags.FlagPair
import app.flags.FlagQuad
import app.flags.SettingsGroup
import app.flags.SubscriptionStatusData
import logging.Logger2
import app.result.ResourceState
import app.state7.ProvisionError
import app.task.TaskHandle
import com.telteno.ucf.interfaces.mivonix.MivonixConfig
import java.time.ZonedDateTime
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class ProvisioningManager(
    context: Context,
    private val clock: MivonixRecord,
    private val repository: MivonixSession,
    private val sessionHandler: MivonixSettings
) : MivonixScanSession {
    private val scope = CoroutineScope(Dispatchers.Default)
    /**
     * Seeded synchronously from the repository's current value, so readers see a status before the
     * first collection runs. It must be declared before isProvisioned, whose initializer reads it
     * through isActive.
     */
    private val provisioningState = MutableStateFlow<SubscriptionStatusData?>(
        mapState(repository.observeResults().value))
    private val isProvisioned = MutableStateFlow(isActive())

    init {
        scope.launch {
            // MutableStateFlow ignores a value equal to its current one, so when mapState falls
            // back to the previous state, the second collector gets no new emission.
            repository.observeResults().collect {
                provisioningState.value = mapState(it)
            }
        }

        scope.launch {
            provisioningState.collect {
                // Runs for each distinct state, including the null set by cancel, which makes
                // isProvisioned false.
                isProvisioned.value = isActive()
            }
        }
    }

    private fun mapState(fateConfig: MivonixConfig?): SubscriptionStatusData? {
        // Also called while provisioningState is still being initialized, so it may be null here.
        val server = (fateConfig ?: return provisioningState?.value).server
        val status = server?.let {
            // Three path values collapse to Suspended, and unknown or missing text gives
            // Undefined.
            val state = when (server.path) {
                "invalid" -> LockState.Suspended
                "suspended" -> LockState.Suspended
                "terminated" -> LockState.Suspended
                "valid" -> LockState.Valid
                "expired" -> LockState.Expired
                else -> LockState.Undefined
            }

            var expirationDate: Date? = null
            val host = server.host
            if (host != null) {
                // The host text is parsed as an ISO zoned date-time. Text that ZonedDateTime.parse
                // cannot read throws DateTimeParseException out of mapState.
                expirationDate = Date.from(ZonedDateTime.parse(host).toInstant())
            }

            // Gives the whole days from second to first, truncated, or -1 when second is later.
            // Example: first 4 days 20 hours after second gives 4.
            val diff = { first: Date, second: Date ->
                if (second.time > first.time) {
                    -1L
                } else {
                    TimeUnit.DAYS.convert(abs(first.time - second.time), TimeUnit.MILLISECONDS)
                }
            }
            val type = when (state) {
                LockState.Suspended -> ExpirationInfo.Status.Suspended
                LockState.Invalid -> ExpirationInfo.Status.Suspended
                LockState.Terminated -> ExpirationInfo.Status.Suspended
                LockState.Expired -> ExpirationInfo.Status.Expired
                LockState.Valid -> if (expirationDate == null) ExpirationInfo.Status.ValidContinuous else {
                    // The Date returned by clock.cancel() is the reference point compared with the
                    // expiration date.
                    val date = clock.cancel()
                    val days = diff(expirationDate, date)
                    when {
                        // Example: 2 days left gives ExpiresVerySoon, 5 gives ExpiresSoon and 6
                        // gives ValidPredefined. An expiration already past yields -1 and also
                        // lands here.
                        days <= 3 -> ExpirationInfo.Status.ExpiresVerySoon
                        days <= 5 -> ExpirationInfo.Status.ExpiresSoon
                        else -> ExpirationInfo.Status.ValidPredefined
                    }
                }
                LockState.Undefined -> ExpirationInfo.Status.Undefined
                else -> {
                    Logger2.d("E", "FateProvisioningManager", """Unhandled state $state""")
                    ExpirationInfo.Status.Undefined
                }
            }
            val getExpirationInfo = ExpirationInfo(type, expirationDate)
            // This pair is unpacked below, with the LockState as second and the ExpirationInfo as
            // first.
            getExpirationInfo to state
        } ?: return provisioningState?.value
        val flags = fateConfig.settings?.flags
        return SubscriptionStatusData(
            status.second,
            status.first,
            if (flags == null) SettingsGroup() else SettingsGroup(
                BooleanFlag(flags.flag2?.enabled == true),
                FlagQuad(
                    flags.flag7?.enabled == true || flags.flag8?.enabled == true,
                    flags.flag10?.enabled == true, flags.flag9?.enabled == true,
                    flags.flag11?.enabled == true
                ),
                BooleanFlag(flags.flag6?.enabled == true),
                BooleanFlag(flags.flag4?.enabled == true),
                BooleanFlag(flags.flag3?.enabled == true),
                FlagPair(flags.flag12?.enabled == true, flags.flag13?.enabled == true),
                BooleanFlag(flags.flag14?.enabled == true),
                BooleanFlag(flags.flag15?.enabled == true),
                BooleanFlag(flags.flag16?.enabled == true),
                BooleanFlag(flags.flag17?.enabled == true),
                BooleanFlag(flags.flag18?.enabled == true),
                BooleanFlag(flags.flag19?.enabled == true),
                BooleanFlag(flags.flag20?.enabled == true),
                BooleanFlag(flags.flag21?.enabled == true),
                BooleanFlag(flags.flag23?.enabled == true),
                BooleanFlag(flags.flag5?.enabled == true),
                BooleanFlag(flags.flag22?.enabled == true),
                BooleanFlag(flags.flag24?.enabled == true)
            )
        )
    }

    override fun attach(task: TaskHandle) {
    }

    /**
     * Hands out the mutable flow itself, so callers can also write the value that the collector
     * maintains.
     */
    override fun getStateFlow(): MutableStateFlow<Boolean> = isProvisioned

    override fun observeResults(): StateFlow<SubscriptionStatusData?> = provisioningState

    /**
     * True when a status exists and is not Undefined, so Suspended and Expired still count as
     * active.
     */
    override fun isActive() = (provisioningState.value?.subscriptionStatus == null || provisioningState.value?.subscriptionStatus == LockState.Undefined).not()

    /**
     * Success and cancel values pass through unchanged. ProvisionError payloads are converted with
     * toModel, and the error in LoadingState may be null.
     */
    override fun observeScanResults(preScan: Boolean): Flow<ResourceState<String, Failure>> =
        repository.observeScanResults(preScan).map { data ->
            when (data) {
                is ResourceState.SuccessState<String> -> ResourceState.SuccessState(data.data)
                is ResourceState.Canceled -> ResourceState.Canceled(data.reason)
                is ResourceState.ErrorState ->
                    ResourceState.ErrorState(data.error.toModel())
                is ResourceState.LoadingState -> ResourceState.LoadingState(data.error?.toModel())
            }
        }

    /**
     * Copies matching fields one to one, except that httpCode becomes code.
     */
    private fun ProvisionError.toModel() = when (this) {
        is ProvisionError.BackendUrlMissing -> Failure.BackendUrlMissing(message = message)
        is ProvisionError.Configuration2 -> Failure.Configuration2(workerId = workerId, message = message)
        is ProvisionError.HttpResponse -> Failure.HttpResponse(
            workerId = workerId,
            message = message,
            code = httpCode,
            transactionId = transactionId
        )

        is ProvisionError.NetworkOffline -> Failure.NetworkOffline(message = message)
    }

    /**
     * Clearing the state drives isProvisioned to false through the second collector. A later
     * repository emission fills it again through the first collector.
     */
    override fun cancel() {
        sessionHandler.reset()
        provisioningState.value = null
    }

    companion object
}
