/*
 * Runs one of several actions in one Rx Action0, picked by the kind number. call casts target to
 * the type that kind expects, so a mismatched pair fails with ClassCastException. Kinds 0 to 8 are
 * short presenter, activity or logging steps. Every other kind runs a blocking signing-key
 * request: it builds a JSON body from the stored push token, loads the snap keys, and sets up a
 * POST with access-token headers and a retry policy. It then checks the network, dispatches, and
 * turns each failure into a SnapSigningKeyGenerationException with a status or fixed code.
 */
package app.bootstrap

import com.att.mobilesecurity.ui.authentication.auto.AutoAuthenticationActivity
import com.att.mobilesecurity.ui.authentication.leaf.AuthenticationLeaf
import com.google.gson.JsonSyntaxException
import com.peltara.plugin.attcommon.snap.signingkey.SnapSigningKeyGenerationException
import com.peltara.restclient.ContentType
import com.peltara.restclient.HttpMethod
import com.peltara.restclient.LookoutRestException
import com.peltara.restclient.LookoutRestRequest
import com.peltara.restclient.rate.RateLimitException
import schedulers.SchedulerHolder
import app.snap.token.SnapTokenConfig
import app.snap.token.SnapTokenFetcher
import app.auth2.AutoAuthPresenter
import app.scan6.DeviceScanPresenter
import app.scan6.ObserveServicesDetailsAction
import calllog2.RxFunc1Adapter
import app.push.signing.PushTokenSigningKeyRepository
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import signingkeyfailure.SnapSigningKeyFailureReason
import app.contacts.sync.ContactsPermissionSyncObserver
import app.contacts.sync.FullSyncErrorLogger
import app.contacts.sync.SyncTriggerFunction
import app.entitlement4.ActionDispatcher
import app.billing.ProvisioningPresenter
import ui.surveyresult.SurveyResultViewModel
import rx.functions.Action0
import java.util.Locale
import java.util.concurrent.TimeUnit

// Runs the action selected by [kind] against [target].
class DispatchingAction(val target: Any, val kind: Int) : Action0 {
    override fun call() {
        // Holds the last HTTP status seen, so that the JsonSyntaxException branch can choose its
        // error code.
        var i : Int
        when (this.kind) {
            0 -> {
                val manager = this.target as BranchManager
                val l = manager.analyticsInteractor.getMParticleId()
                // Both a missing ID and -1 count as unavailable; only a real ID reaches onTime.
                if (l == null || l == -1L) {
                    (manager.logger)
                        .warn("mParticle ID not available after retry")
                } else {
                    manager.onTime(l)
                    Unit
                }
            }
            1 -> {
                val activity = this.target as AutoAuthenticationActivity
                val presenter = activity.getPresenter()
                presenter.authScreen.finish()
                presenter.authLogger.log()
                Unit
            }
            2 -> {
                val presenter = this.target as AutoAuthPresenter
                // The error is shown only once auto-authentication has completed; otherwise
                // nothing happens.
                if (presenter.autoAuthComplete) {
                    presenter.activity.showError()
                } else {
                    Unit
                }
            }
            3 -> {
                val leaf = this.target as AuthenticationLeaf
                leaf.getPresenter().appNavigator.navigate()
                Unit
            }
            // For kind 4 the target is a plain no-argument Kotlin function, and it is simply
            // invoked.
            4 -> (this.target as () -> Unit)()
            5 -> {
                val observer = this.target as ContactsPermissionSyncObserver
                observer.logger.info("Cont-Sync startHiyaFullSyncIfNecessary started ")
                // The chain starts from the sync-required stream. It is given a 5-second interval
                // on the shared computation scheduler, the sync trigger, the full-sync error
                // logger, and the observer's background scheduler.
                observer.cleanUpContactHandler.observeSyncRequired().q(5, TimeUnit.SECONDS, SchedulerHolder.getInstance().computationScheduler)
                    .z(RxFunc1Adapter(2, SyncTriggerFunction(observer)))
                    .s(ActionDispatcher(27, FullSyncErrorLogger(observer)))
                    .V(observer.backgroundScheduler)
                    .Q()
            }
            6 -> {
                val presenter = this.target as SurveyResultViewModel
                presenter.loadBreachServices()
                Unit
            }
            7 -> {
                val presenter = this.target as DeviceScanPresenter
                (ObserveServicesDetailsAction(presenter))
            }
            8 -> {
                val presenter = this.target as ProvisioningPresenter
                presenter.logger3.info("Prov-GIAB Started")
                Unit
            }
            else -> {
                val fetcher = this.target as SnapTokenFetcher
                val config = fetcher.config
                val configRepository = config.appConfig

                // Build the body
                val body = JSONObject()
                val pushTokens = JSONObject()
                val pushToken = configRepository.dataStore.readPushToken()
                // pushTokens is added only when both tokenType and registrationId are non-null;
                // otherwise the body stays "{}". For example, type "FCM" with id "abc" gives
                // {"pushTokens":{"tokens":[{"type":"fcm","value":"abc"}],"msg_srv":"lookout"}}.
                if (pushToken.tokenType != null) {
                    pushToken.registrationId?.let { registrationId ->
                        val tokens = JSONArray()
                        val jsonObject = JSONObject()
                        try {
                            jsonObject.put("type", pushToken.tokenType?.lowercase(Locale.getDefault()))
                            jsonObject.put("value", registrationId)
                            tokens.put(jsonObject)
                            pushTokens.put("tokens", tokens)
                            pushTokens.put("msg_srv", "lookout")
                            body.put("pushTokens", pushTokens)
                        } catch (e: JSONException) {
                            val errorMessage = "Error while building push token request body"
                            PushTokenSigningKeyRepository.LOG.error(errorMessage)
                            // This wrapping happens before the request try block, so the
                            // RuntimeException reaches the caller unchanged.
                            throw RuntimeException(errorMessage, e)
                        }
                    }
                }
                // The body is always built, even as "{}", so the null check below always passes
                // and the builder always gets a body.
                val requestBody = body.toString().toByteArray()


                config.snapKeys.load()
                // Build the builder
                val builder = LookoutRestRequest.Builder("sn_signing_key", HttpMethod.POST, ContentType.JSON)
                builder.headers = config.accessTokenSettings.toHeaders()
                builder.retryPolicy = SnapTokenConfig.RETRY_POLICY
                if (requestBody != null) {
                    builder.body = requestBody
                }

                val request = LookoutRestRequest(builder)
                val logger = (SnapTokenFetcher.logger)
                logger.info("{} Fetch started", "Prov-SignKey")
                // With no network the request is never dispatched, and the failure reason is
                // NO_NETWORK rather than a status code.
                if (!fetcher.networkMonitor.isNetworkAvailable()) {
                    logger.info("{} No network available when requesting signing key", "Prov-SignKey")
                    throw SnapSigningKeyGenerationException(SnapSigningKeyFailureReason.NO_NETWORK, "No network available", (null as Throwable?))
                }

                // Set to 0 before dispatch, so a failure that occurs before any response leaves it
                // below 400 and maps to code 109.
                i = 0

                try {

                    val response = fetcher.restClient.getClient().dispatchRequest(request)
                    val statusCode: Int = response.httpStatusCode
                    i = statusCode
                    logger.info("{} {} response code: {}", "Prov-SignKey", request.serviceName, statusCode)
                    val responseBody = response.body
                    val errorMessage : String
                    // Any non-2xx status throws with that status, using the parsed server message
                    // or a fixed fallback. The exception still reaches the caller even if it is a
                    // RuntimeException, because its cause is null and the RuntimeException branch
                    // rethrows it.
                    if (statusCode < 200 || statusCode >= 300) {
                        val rawResponse = String(responseBody)
                        val message = fetcher.tokenRepository.parseErrorMessage(rawResponse)
                        errorMessage = message ?:  "Snap Signing key generation failed and error message is null"
                        throw SnapSigningKeyGenerationException(errorMessage, statusCode, (null as Throwable?))
                    }
                    logger.info("{} Successful {}", "Prov-SignKey", statusCode)
                    Unit
                } catch (e: LookoutRestException) {
                    logger.info("{} Failed due to: {}", "Prov-SignKey", e.localizedMessage)
                    throw SnapSigningKeyGenerationException("Exception during Snap Signing key generation", 104, e)
                } catch (e: RateLimitException) {
                    logger.info("{} Failed due to: {}", "Prov-SignKey", e.localizedMessage)
                    throw SnapSigningKeyGenerationException("Exception during Snap Signing key generation", 104, e)
                } catch (e: RuntimeException) {
                    // A JSON syntax failure reports the HTTP status when it is 400 or more and
                    // code 109 otherwise. For example, a 503 whose error body fails to parse gives
                    // 503, and a failure before any response gives 109.
                    if (e.cause is JsonSyntaxException) {
                        logger.info("{} Failed due to: {}", "Prov-SignKey", e.localizedMessage)
                        if (i >= 400) {
                            throw SnapSigningKeyGenerationException(e.message, i, e.cause)
                        }
                        throw SnapSigningKeyGenerationException(e.message, 109, e.cause)
                    } else {
                        // Runtime failures from any other cause propagate untouched.
                        throw e
                    }
                }
            }
        }
    }
}
