/*
 * Sets the Branch user identity to the mPID once after start-up. execute waits five seconds, reads
 * the mPID from SessionManager2 and passes it to onTime, or schedules a retry when no usable mPID
 * exists yet. onTime builds an identify-user request and queues it when the identity is new. When
 * the identity is already stored, it instead reports the stored install params to
 * BranchIdentityCallback. The AtomicBoolean shared by both paths keeps a later tick from setting
 * the identity again.
 */
package app.bootstrap

import android.content.pm.PackageManager
import branchsdk.BranchClient
import branchsdk.BranchFailure
import branchsdk.BranchPrefs
import branchsdk.IdentifyUserRequest
import com.google.gson.annotations.SerializedName
import branchsdk.RequestPath
import com.peltara.shaded.slf4j.Logger
import app.init2.Callback
import com.peltara.shaded.slf4j.LoggerFactory as LogProvider
import org.json.JSONException
import org.json.JSONObject
import rx.Observable
import rx.Scheduler
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class BranchManager(@JvmField val backgroundScheduler: Scheduler,
                    @JvmField val analyticsInteractor: SessionManager2,
                    @JvmField val branchInstance: BranchClient) : Callback, TimeListener {

    @JvmField
    val logger: Logger = LogProvider.getLogger(BranchManager::class.java)
    /**
     * Set to true at the very start of onTime, before the request is built or sent, so a tick that
     * finds it true skips the lookup even if that request later fails.
     */
    @JvmField
    val branchIdentitySet = AtomicBoolean(false)

    override fun execute() {
            logger.info("BranchManager application create")

            Observable.timer(5, TimeUnit.SECONDS)
                    .subscribeOn(backgroundScheduler)
                    .subscribe {
                        logger.info("BranchManager isBranchIdentitySet = ${branchIdentitySet.get()}")
                        if (!branchIdentitySet.get()) {
                            val mpid: Long? = analyticsInteractor.currentMpid()
                            // Both null and -1 count as no mPID: for example 42 goes straight to
                            // onTime, while -1 schedules a retry 3 seconds later.
                            if ((mpid != null) && (mpid != -1L)) {
                                onTime(mpid)
                            } else {
                                // No mPID yet, try again shortly
                                val worker = backgroundScheduler.createWorker()
                                // The retry runs as a DispatchingAction given this manager and 0,
                                // on a new worker of the background scheduler.
                                worker.schedule(DispatchingAction(this, 0), 3, TimeUnit.SECONDS)
                            }
                        }
                    }
    }

    override fun onTime(mPID: Long) {
        logger.info("Setting branch identity with mPID : $mPID")
        // Flagged before any work, so a later execute tick does not start a second identify
        // request.
        branchIdentitySet.set(true)

        val identitystr = mPID.toString()
        val callback = BranchIdentityCallback(this, mPID)
        val branch = branchInstance
        // The identity is also set statically on BranchClient as a string, so mPID 42 becomes
        // "42".
        BranchClient.userIdentity = identitystr

        // Builds the identify-user request
        val context = branch.context
        val request = IdentifyUserRequest(context, RequestPath.IdentifyUser)
        val prefs = request.preferences
        request.callback = callback
        val post = JSONObject()
        try {
            post.put(JsonKey.RandomizedBundleToken.key, prefs.getRandomizedBundleToken())
            post.put(JsonKey.RandomizedDeviceToken.key, prefs.getRandomizedDeviceToken())
            post.put(JsonKey.SessionID.key, prefs.getString("bnc_session_id"))
            // The link click id is sent only when the stored value is not the "bnc_no_value"
            // marker.
            if (prefs.getString("bnc_link_click_id") != "bnc_no_value") {
                post.put(JsonKey.LinkClickID.key, prefs.getString("bnc_link_click_id"))
            }
            post.put(JsonKey.Identity.key, identitystr)
            request.updatePayload(post)
        } catch (e: JSONException) {
            e.printStackTrace()
            // A failed payload build marks the request so the queueing block below is skipped; the
            // stored-identity check after it then decides whether the callback runs.
            request.constructError = true
        }

        // Queues the request unless the identity is empty or already stored
        run identityCheck@{
            // The labeled run block lets the empty-identity case, the already-stored case and a
            // read failure jump past enqueueing to the stored-identity check below, while a
            // successful enqueue returns from onTime entirely.
            if (!request.constructError) {
                val permission = context.checkCallingOrSelfPermission("android.permission.INTERNET")
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    BranchPrefs.logError("Trouble executing your request. Please add 'android.permission.INTERNET' in your applications manifest file")
                }
                if (permission == PackageManager.PERMISSION_GRANTED) {
                    try {
                        val identity = request.payload.getString(JsonKey.Identity.key)
                        if (identity == null || identity.isEmpty()) {
                            return@identityCheck
                        }
                        // An identity equal to the stored "bnc_identity" needs no new request; the
                        // code after this block answers the callback from the stored install
                        // params instead.
                        if (identity == prefs.getString("bnc_identity")) {
                            return@identityCheck
                        }
                    } catch (e: JSONException) {
                        return@identityCheck
                    }
                    branch.enqueueRequest(request)
                    return
                }
                // Reached only without INTERNET permission: the callback gets a BranchFailure with
                // code -102 and no result.
                request.callback?.onResult(null, BranchFailure("Trouble setting the user alias.", -102))
            }
        }

        // Identity already stored: report the install params straight away
        try {
            val identity = request.payload.getString(JsonKey.Identity.key) ?: return
            // Only the already-stored case gets past here; any other identity returns without
            // calling back.
            if (identity != prefs.getString("bnc_identity")) {
                return
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            return
        }
        val branchSingleton = BranchClient.instance
        // Reads the install params from the BranchClient singleton's preferences, not from
        // branchInstance, and passes them as the success result.
        request.callback?.onResult(BranchClient.parseParams(branchSingleton.preferences.getString("bnc_install_params")), null)
    }
}
