/*
 * Keeps a reference to the upgrade account activity it is constructed with.
 */
package upgradeaccount2

import com.att.mobilesecurity.compose.provisioning.upgrade.UpgradeAccountActivity

public class ActivityHolder(activity: UpgradeAccountActivity) {
    val activity: UpgradeAccountActivity
    init {
        this.activity = activity
    }
}
