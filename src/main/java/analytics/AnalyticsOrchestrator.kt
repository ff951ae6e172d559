package analytics

/** The analytics entry point that the social media threats view model takes; it calls none of its members. */
interface AnalyticsOrchestrator
