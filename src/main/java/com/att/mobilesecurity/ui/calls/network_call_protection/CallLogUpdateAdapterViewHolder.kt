package com.att.mobilesecurity.ui.calls.network_call_protection

import android.view.View
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.ui.upgrade.upgrade_button.UpgradeButton
import app.onboarding.upgrade.ProvisioningListener

/**
 * ViewHolder for the upgrade entry of the call log.
 *
 * @param listener listener notified when the upgrade button is touched.
 */
class CallLogUpdateAdapterViewHolder(view: View, listener: ProvisioningListener) : RecyclerView.ViewHolder(view) {

    @BindView
    lateinit var upgradeButton: UpgradeButton

    @BindView
    lateinit var upgradeCloseButton: ImageButton

    init {
        ButterKnife.bind(this, view)
        // upgradeButton only exists after binding. The listener is attached once per holder, not
        // on every rebind.
        upgradeButton.setCurrentViewWasTouchedListener(listener)
    }
}
