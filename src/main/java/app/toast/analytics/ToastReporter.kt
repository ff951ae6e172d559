package app.toast.analytics

import app.analytics8.AnalyticsHelper

/**
 * Reports each toast that a screen shows as a toast view event.
 */
class ToastReporter(private val analyticsHelper: AnalyticsHelper) {

    fun sendToastEvent(data: ToastViewRequiredData) {
        analyticsHelper.trackToast(data.toAnalyticsMap())
    }
}
