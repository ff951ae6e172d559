/*
 * Hosts the provisioning terms flow. onCreate builds a ProvisioningComponent from the shared
 * builder registry, injects the fields, then hands the intent extras to ProvisioningPresenter. The
 * presenter calls back through the ProvisioningView methods to show a terms leaf, launch the next
 * screen or finish. Leaves are shown and popped through the injected LeafManager, which is also
 * asked first on every back press.
 */
package com.peltara.plugin.ui.pelvilor.internal.provisioning;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.peltara.components.ComponentRegistry;
import com.peltara.platform.ui.res.LayoutIds;
import com.peltara.plugin.ui.pelvilor.internal.provisioning.leaves.TermsLeafFactory;
import com.peltara.plugin.ui.common.UiCommonComponent;
import com.peltara.plugin.ui.common.activity.marker.ActivityMarker;
import com.peltara.plugin.ui.common.leaf.LeafManager;
import com.peltara.plugin.ui.common.navigation.AppNavigator;
import com.peltara.plugin.ui.common.navigation.IntentLauncher;
import com.peltara.plugin.ui.common.navigation.Navigator;

public class ProvisioningActivity extends AppCompatActivity implements ProvisioningView, ActivityMarker {
    ProvisioningPresenter presenter;
    Navigator navigator;
    IntentLauncher intentLauncher;
    LeafManager leafPresenter;
    TermsLeafFactory termsScreen;
    AppNavigator appNavigator;

    @Override
    public void startProvisioning() {
        // onTermsFlowDone calls isLeafShowing first, and that asks the LeafManager to handle a
        // back press, so this call may pop a leaf instead of ending the flow.
        presenter.onTermsFlowDone();
    }

    @Override
    public boolean isLeafShowing() {
        // This is not a pure query: handleBackPressed lets the LeafManager act on the back press,
        // and a result of true means it consumed the press.
        return leafPresenter.handleBackPressed();
    }

    @Override
    public void showFirstStep() {
        leafPresenter.navigateTo(termsScreen.advancedTermsLeaf());
    }

    @Override
    public void showSecondStep() {
        leafPresenter.navigateTo(termsScreen.provisioningTermsLeaf());
    }

    @Override
    public void launchNextScreen() {
        // FLAG_ACTIVITY_REORDER_TO_FRONT makes Android bring an existing instance of the target
        // activity forward instead of starting a new one.
        intentLauncher.launch(this, null, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    }

    @Override
    public void navigateHome() {
        appNavigator.launchHome(this);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Falls back to the default back handling only when the LeafManager did not consume the
        // press.
        if (!isLeafShowing()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be in place before injection, since
        // ProvisioningModule.provideLeafPresenter looks up its frame with findViewById.
        setContentView(LayoutIds.ob_activity_frame);

        ProvisioningComponent.Builder builder =
                ComponentRegistry.getComponent(UiCommonComponent.class)
                        .componentBuilders()
                        .builderFor(ProvisioningComponent.Builder.class);
        builder.provisioningModule(new ProvisioningModule(this));
        // The presenter and the other fields stay null until this inject call, so nothing may use
        // them earlier.
        builder.build().inject(this);
        // pass the intent bundle to the presenter
        presenter.handleIntent(getIntent().getExtras());
    }

    @Override
    protected void onDestroy() {
        // Leaves are cleared while the activity is still alive, before the superclass tears it
        // down.
        leafPresenter.clearLeaves();
        super.onDestroy();
    }
}
