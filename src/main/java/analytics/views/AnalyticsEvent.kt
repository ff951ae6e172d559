package analytics.views

/**
 * A tap in a drawer that the screens report (the continue-without-master-password drawer of the
 * vault unlock).
 */
enum class AnalyticsEvent {
    CLOSE_DRAWER,
    CANCEL,
    UNDERSTAND_AND_CONTINUE,
}
