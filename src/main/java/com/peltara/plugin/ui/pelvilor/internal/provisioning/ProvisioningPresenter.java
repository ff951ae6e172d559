/*
 * Decides which terms step the provisioning view shows and what happens when the terms flow ends,
 * reading provisioning state from the injected AccountData.
 */
package com.peltara.plugin.ui.pelvilor.internal.provisioning;

import android.os.Bundle;

import com.peltara.b1.provider.AccountData;
import com.peltara.b1.provider.AccountMapper;

public class ProvisioningPresenter {

    private final ProvisioningView view;
    private final AccountData serviceAccount;

    public ProvisioningPresenter(ProvisioningView view, AccountData serviceAccount) {
        this.view = view;
        this.serviceAccount = serviceAccount;
    }

    void handleIntent(Bundle bundle) {
        routeByScreenId(bundle);
    }

    void onTermsFlowDone() {
        // Does nothing when the LeafManager consumed the back press, so the screen stays open.
        if (!view.isLeafShowing()) {
            AccountMapper account = serviceAccount.getAccount();
            // A null account or a null getProvisioned value counts as not provisioned, and
            // Boolean.TRUE.equals avoids unboxing null.
            if (account != null && Boolean.TRUE.equals(account.getProvisioned())) {
                // Provisioned Subscription
            } else {
                // Not provisioned yet: launch the next screen
                view.launchNextScreen();
            }
            // Close the screen
            view.close();
        }
    }

    // Screen id 1 shows the provisioning terms, any other id (or no extras) the advanced terms
    private void routeByScreenId(Bundle bundle) {
        int screenId = -1;
        if (bundle != null) {
            // Extras without this key default to 1 and so show the second step. Only a null bundle
            // keeps -1 and shows the first step.
            screenId = bundle.getInt("key_provisioning_screen_id", 1);
        }
        switch (screenId) {
            case 1:
                view.showSecondStep();
                break;
            default:
                view.showFirstStep();
                break;
        }
    }
}
