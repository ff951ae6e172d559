/*
 * Lists each banner state with its string resources. Each state has a title and message for the
 * banner. Upgrade and downgrade states also have a title, message and button text for an info
 * dialog. The presenter emits these values to the view, and NONE means no banner, which is what
 * onDisabled and the vault check send to clear it.
 */
package app.norredor

import androidx.annotation.StringRes
import com.att.mobilesecurity.R

/**
 * The dialog fields default to null, so LOCKED_VAULT, IDENTITY_ALERTS_LOCKED and NONE carry null
 * dialog resources.
 */
enum class PendingStateType(
    @StringRes
    val bannerTitle: Int,
    @StringRes
    val bannerMessage: Int,
    @StringRes
    val infoDialogTitle: Int? = null,
    @StringRes
    val infoDialogMessage: Int? = null,
    @StringRes
    val infoDialogButton: Int? = null,
) {
    /**
     * Each in-progress, succeed and failed state sets all five resources.
     */
    UPGRADE_IN_PROGRESS(
        bannerTitle = R.string.pending_state_banner_upgrade_progress_title,
        bannerMessage = R.string.pending_state_banner_upgrade_progress_message,
        infoDialogTitle = R.string.pending_state_banner_upgrade_progress_info_dialog_title,
        infoDialogMessage = R.string.pending_state_banner_upgrade_progress_info_dialog_message,
        infoDialogButton = R.string.pending_state_banner_upgrade_progress_info_dialog_button,
    ),
    /**
     * The presenter's scan keeps a succeed state through a following NONE, so its banner stays up
     * after the change completes.
     */
    UPGRADE_SUCCEED(
        bannerTitle = R.string.pending_state_banner_upgrade_succeed_title,
        bannerMessage = R.string.pending_state_banner_upgrade_succeed_message,
        infoDialogTitle = R.string.pending_state_banner_upgrade_succeed_info_dialog_title,
        infoDialogMessage = R.string.pending_state_banner_upgrade_succeed_info_dialog_message,
        infoDialogButton = R.string.pending_state_banner_upgrade_succeed_info_dialog_button,
    ),
    UPGRADE_FAILED(
        bannerTitle = R.string.pending_state_banner_upgrade_failed_title,
        bannerMessage = R.string.pending_state_banner_upgrade_failed_message,
        infoDialogTitle = R.string.pending_state_banner_upgrade_failed_info_dialog_title,
        infoDialogMessage = R.string.pending_state_banner_upgrade_failed_info_dialog_message,
        infoDialogButton = R.string.pending_state_banner_upgrade_failed_info_dialog_button,
    ),
    DOWNGRADE_IN_PROGRESS(
        bannerTitle = R.string.pending_state_banner_downgrade_progress_title,
        bannerMessage = R.string.pending_state_banner_downgrade_progress_message,
        infoDialogTitle = R.string.pending_state_banner_downgrade_progress_info_dialog_title,
        infoDialogMessage = R.string.pending_state_banner_downgrade_progress_info_dialog_message,
        infoDialogButton = R.string.pending_state_banner_downgrade_progress_info_dialog_button,
    ),
    DOWNGRADE_SUCCEED(
        bannerTitle = R.string.pending_state_banner_downgrade_succeed_title,
        bannerMessage = R.string.pending_state_banner_downgrade_succeed_message,
        infoDialogTitle = R.string.pending_state_banner_downgrade_succeed_info_dialog_title,
        infoDialogMessage = R.string.pending_state_banner_downgrade_succeed_info_dialog_message,
        infoDialogButton = R.string.pending_state_banner_downgrade_succeed_info_dialog_button,
    ),
    DOWNGRADE_FAILED(
        bannerTitle = R.string.pending_state_banner_downgrade_failed_title,
        bannerMessage = R.string.pending_state_banner_downgrade_failed_message,
        infoDialogTitle = R.string.pending_state_banner_downgrade_failed_info_dialog_title,
        infoDialogMessage = R.string.pending_state_banner_downgrade_failed_info_dialog_message,
        infoDialogButton = R.string.pending_state_banner_downgrade_failed_info_dialog_button,
    ),
    /**
     * Uses one string for both title and message. The vault check picks it when the vault is
     * locked and no breaches are found.
     */
    LOCKED_VAULT(
        bannerTitle = R.string.unlock_vault_dashboard_card,
        bannerMessage = R.string.unlock_vault_dashboard_card
    ),
    /**
     * Uses the same single-string pattern and is picked instead of LOCKED_VAULT when the breach
     * manager reports breaches.
     */
    IDENTITY_ALERTS_LOCKED(
        bannerTitle = R.string.unblock_is_required_dashboard_card,
        bannerMessage = R.string.unblock_is_required_dashboard_card,
    ),
    /**
     * -1 is not a valid resource ID, so NONE's title and message must not be looked up as strings.
     */
    NONE(-1, -1);

    /**
     * Each key string equals its own constant name.
     */
    companion object {
         const val PENDING_TYPE_KEY = "PENDING_TYPE_KEY"
         const val SCREEN_NAME = "SCREEN_NAME"
         const val APP_AREA = "APP_AREA"
    }
}
