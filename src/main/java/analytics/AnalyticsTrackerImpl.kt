package analytics

import android.content.Context

/**
 * The analytics tracker that the SMS protection SDK's module hands out, for the host's context.
 * Nothing in the SDK reports through it; it carries the number 0, which no module instance of the
 * app's graph uses.
 */
class AnalyticsTrackerImpl(val context: Context) : AnalyticsTracker(0)
