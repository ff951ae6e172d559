/*
 * Receives analytics and error-report requests as start intents and forwards them to the
 * EventTracker or ExceptionReporter looked up in ServiceLocator. onStartCommand chooses a branch
 * by comparing the action with the ACTION_ constants and reads the matching EXTRA_ values. For
 * most events it builds parameters with trackEvent before passing them to logEvent or trackScreen.
 * A null or unmatched action does nothing. The block-page branch also emits on
 * sBlockPageShownSubject, so in-process observers learn that a block page was shown.
 */
package com.telteno.ucf.services.browser.connection

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.result.Outcome
import common.ExceptionReporter
import domain.DigiparentingStatus
import app.di.components.ServiceLocator
import app.permissions.EventTracker
import subjects.AuthDataSubject

open class SafeBrowserTracker : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(pIntent: Intent?, pFlags: Int, pStartId: Int): Int {
        val aAction = pIntent?.action

        if(aAction != null){
            if(ACTION_TRACK_TOAST_SHOWN == aAction){
                val aToastShownType = pIntent?.getStringExtra(EXTRA_TOAST_TYPE)
                // Only the banking toast type is logged; intents with any other toast type are
                // received and dropped.
                if(aToastShownType!! == "safe_browser_banking_toast_type"){
                    val aGoogleAnalyticsUtils = ServiceLocator.get(EventTracker::class.java)
                    // trackEvent receives field names and values as alternating pairs. It returns
                    // the parameter set that logEvent then sends under the event name.
                    val aTrackingParams = aGoogleAnalyticsUtils.trackEvent("blocked_browser_field", pIntent?.getStringExtra(EXTRA_BLOCKED_BROWSER))
                    ServiceLocator.get(EventTracker::class.java).logEvent("safe_browser_banking_toast_shown", aTrackingParams, null, false)
                }
            }else if(ACTION_TRACK_BLOCK_PAGE_SHOWN == aAction){
                val aGoogleAnalyticsUtils = ServiceLocator.get(EventTracker::class.java)
                // Passes three name-value pairs: the block type, the blocked browser, and whether
                // DigiparentingStatus reports a connection at the moment of tracking.
                val aTrackingParams = aGoogleAnalyticsUtils.trackEvent("block_type_field", pIntent?.getStringExtra(EXTRA_BLOCK_TYPE), "blocked_browser_field", pIntent?.getStringExtra(EXTRA_BLOCKED_BROWSER), "digiparenting_enabled_field", ServiceLocator.get(DigiparentingStatus::class.java).isConnected())
                ServiceLocator.get(EventTracker::class.java).trackScreen("safe_browser_view", "block_page_element", aTrackingParams)
                // The emit happens after trackScreen returns, so observers are not notified if
                // tracking throws.
                sBlockPageShownSubject.onNext(Outcome.Success<Int>(1))
            }else if(ACTION_TRACK_SAFE_BROWSER_USER_AGENT_REGEX_FAILED == aAction) {
                val aGoogleAnalyticsUtils = ServiceLocator.get(EventTracker::class.java)
                val aTrackingParams = aGoogleAnalyticsUtils.trackEvent("failed_user_agent_field", pIntent?.getStringExtra(EXTRA_FAILED_USER_AGENT))
                ServiceLocator.get(EventTracker::class.java).logEvent("safe_browser_user_agent_regular_expression_failed", aTrackingParams, null, false)
            }else if(ACTION_TRACK_SAFE_BROWSER_USER_INTERACTION_VIEW_EVENT == aAction){
                val aGoogleAnalyticsUtils = ServiceLocator.get(EventTracker::class.java)
                aGoogleAnalyticsUtils.setUserId(pIntent?.getStringExtra(EXTRA_VIEW_ID)!!)
            }else if(ACTION_TRACK_SAFE_BROWSER_USER_INTERACTION_CLICK_EVENT == aAction){
                val aGoogleAnalyticsUtils = ServiceLocator.get(EventTracker::class.java)
                aGoogleAnalyticsUtils.trackScreen(pIntent?.getStringExtra(EXTRA_VIEW_ID)!!, pIntent?.getStringExtra(EXTRA_ELEMENT_ID)!!, null)
            } else if (ACTION_REPORT_EXCEPTION == aAction) {
                // The exception arrives as an extra looked up by key. If that key is absent, the
                // cast yields null and null is passed to report.
                val exception = pIntent?.extras!!.get(EXTRA_EXCEPTION_ID) as Throwable?
                ServiceLocator.get(ExceptionReporter::class.java).report(exception)
            } else if (ACTION_TRACK_REPUTATION_REQUEST_TIME_OUT == aAction) {
                val aGoogleAnalyticsUtils = ServiceLocator.get(EventTracker::class.java)
                // Both values are read with getStringExtra, so the max wait time must have been
                // put as a String extra; a numeric extra would be read back as null.
                val aTrackingParams = aGoogleAnalyticsUtils.trackEvent("request_source_type", pIntent?.getStringExtra(EXTRA_SOURCE_TYPE),
                        "request_max_wait_time", pIntent?.getStringExtra(EXTRA_SOURCE_MAX_WAIT_TIME))
                ServiceLocator.get(EventTracker::class.java).logEvent("url_request_timeout_action", aTrackingParams, null, false)
            }
        }

        // Each request is finished within this call, so the service need not be restarted after
        // being killed.
        return Service.START_NOT_STICKY
    }

    companion object {

        private const val LOG_TAG = "SafeBrowserTracker"

        const val ACTION_TRACK_BLOCK_PAGE_SHOWN = "com.telteno.ms.tracking.TRACK_BLOCK_PAGE_SHOWN"

        const val ACTION_TRACK_TOAST_SHOWN = "com.telteno.ms.tracking.TRACK_TOAST_SHOWN"

        const val ACTION_TRACK_SAFE_BROWSER_USER_AGENT_REGEX_FAILED = "com.telteno.ms.tracking.TRACK_SAFE_BROWSER_USER_AGENT_REGEX_FAILED"
        const val ACTION_TRACK_SAFE_BROWSER_USER_INTERACTION_VIEW_EVENT = "com.telteno.ms.tracking.TRACK_SAFE_BROWSER_USER_INTERACTION_VIEW_EVENT"
        const val ACTION_TRACK_SAFE_BROWSER_USER_INTERACTION_CLICK_EVENT = "com.telteno.ms.tracking.TRACK_SAFE_BROWSER_USER_INTERACTION_CLICK_EVENT"
        const val ACTION_TRACK_REPUTATION_REQUEST_TIME_OUT = "com.telteno.ms.tracking_ACTION_TRACK_REPUTATION_REQUEST_TIME_OUT"

        const val EXTRA_TOAST_TYPE = "toast.type"
        const val EXTRA_BLOCK_TYPE = "block.type"
        const val EXTRA_BLOCKED_BROWSER = "blocked.browser"
        const val EXTRA_FAILED_USER_AGENT = "failed.user.agent"
        const val EXTRA_VIEW_ID = "view_id"
        const val EXTRA_ELEMENT_ID = "element_id"
        const val EXTRA_SOURCE_TYPE = "source.type"
        const val EXTRA_SOURCE_MAX_WAIT_TIME = "source.max.wait.time"

        const val ACTION_REPORT_EXCEPTION = "com.telteno.ms.exception.report"
        const val EXTRA_EXCEPTION_ID = "exception"


        /**
         * Observed within the process; each block page that is shown pushes Success(1).
         */
        @JvmField
        internal val sBlockPageShownSubject: AuthDataSubject<Outcome<Int>> = AuthDataSubject.create()
    }
}
