/*
 * Reacts to change notifications from the overlay settings store by rereading the changed key and
 * passing the new value to the matching LiveData on OverlayViewModel. OverlayViewModel registers
 * one instance in its init block, after all its LiveData fields exist, so every branch can reach
 * them.
 */
package accessibility.browser

import accessibility.browser.OverlayViewModel.OverlayKey.*
import bradarix.AllowedWebsites
import bradarix.ProtectionIconStates
import com.telteno.ipc.callback.RemoteCallback

internal class OverlayObserver(private val viewModel: OverlayViewModel) : RemoteCallback {
    override fun deliver(key: Any) {

        // The key arrives as Any. Only values equal to one of the nine OverlayKey constants match
        // a branch, and any other value is ignored without error.
        when(key) {
            SHOW_CHROME_OVERLAY_ICON -> {
                viewModel.showChromeOverlayIcon.i(viewModel.getBoolean(SHOW_CHROME_OVERLAY_ICON))
            }
            LAST_OVERLAY_ICON_DISMISSED_DATE -> {
                viewModel.lastOverlayIconDismissedDate.i(viewModel.getDate(LAST_OVERLAY_ICON_DISMISSED_DATE))
            }
            OVER_PERMISSION_PREVIOUSLY_ENABLED -> {
                viewModel.overPermissionPreviouslyEnabled.i(viewModel.getBoolean(OVER_PERMISSION_PREVIOUSLY_ENABLED))
            }
            OVER_PERMISSION_ENABLED -> {
                viewModel.overPermissionEnabled.i(viewModel.getBoolean(OVER_PERMISSION_ENABLED))
            }
            ACTIVE_USER_EVENT_DATE -> {
                viewModel.activeUserEventDate.i(viewModel.getDate(ACTIVE_USER_EVENT_DATE))
            }
            BLOCK_PAGE_COUNT -> {
                viewModel.blockPageCount.i(viewModel.getInt(BLOCK_PAGE_COUNT))
            }
            ACCESSIBILITY_NOTIFICATION_SENT -> {
                viewModel.accessibilityNotificationSent.i(viewModel.getBoolean(ACCESSIBILITY_NOTIFICATION_SENT))
            }
            PROTECTION_ICON_STATE -> {
                // The store keeps the ProtectionIconStates wrapper, but the LiveData holds only
                // its inner map, so this branch unwraps protectionIconState before passing it on.
                viewModel.protectionIconStates.i(viewModel.getObject(PROTECTION_ICON_STATE, ProtectionIconStates::class.java).protectionIconState)
            }
            ALLOWED_WEBSITES -> {
                viewModel.allowedWebsites.i(viewModel.getObject(ALLOWED_WEBSITES, AllowedWebsites::class.java))
            }
        }
    }
}
