/*
 * Supplies fixed timeouts through AnalyticsTracker: call 0, connect and read 5, write 60.
 */
package com.quavidex.api.data.infoprovider

import providers.AnalyticsTracker

class DefaultTimeoutProfileProvider : AnalyticsTracker {
    override val callTimeout: Int = 0
    override val connectTimeout: Int = 5
    override val readTimeout: Int = 5
    override val writeTimeout: Int = 60
}
