package app.safebrowsing

import permission.model.PermissionManager

/**
 * Class to hold the reference to the activity wrapper
 *
 * @property activityWrapper - the activity wrapper to issue permission requests
 */
class ActivityWrapperHolder(
    val activityWrapper: PermissionManager.PermissionHost,
)
