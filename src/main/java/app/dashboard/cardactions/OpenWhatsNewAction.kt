/*
 * Launches WhatsNewActivity from the fragment with one boolean extra read from the upgrade
 * preferences.
 */
package app.dashboard.cardactions

import android.content.Intent
import com.att.mobilesecurity.compose.whatsnew.WhatsNewActivity

/**
 * Opens the what's new screen, passing the stored existing-free-user card flag.
 */
internal class OpenWhatsNewAction(
    private val fragment: GetStartedOrExploreNewCardFragment
) : Function0<Unit> by {
        /**
         * A missing key reads as false, so the activity receives false unless the flag was stored.
         */
        val thirdOption = fragment.viewModel.dashboardUpgradeStoreUtil.preferences
            .getBoolean("show_card_existing_free_user_from_att_1_app2", false)
        val intent = Intent(fragment.requireActivity(), WhatsNewActivity::class.java)
        intent.putExtra("UpgradeFreeUserKey", thirdOption)
        fragment.startActivity(intent)
    }
