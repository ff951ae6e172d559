/*
 * Subscriber that passes each distinct granted flag to the owner's updateTelemetryState.
 */
package app.storage

internal class TelemetryPermissionListener(
    val owner: ExternalStoragePermissionController
) : (Boolean) -> Unit {
    override fun invoke(t: Boolean) {
        owner.updateTelemetryState(t)
    }
}
