package app.lazy

/**
 * The spam text setup inputs that SpamTextPermissionTracker combines: whether the feature is on,
 * whether the SMS and contacts permissions are both granted, and whether the education screen was
 * shown.
 */
data class SurveyCounts(
    val featureActivated: Boolean,
    val permissionsGranted: Boolean,
    val isEducationScreenShown: Boolean,
)
