/*
 * Binds eight views of the upgrade details screen to an UpgradeDetailsActivity: the charge and
 * terms texts, the feature list, the upgrade and cancel buttons, a progress screen and two
 * containers. The constructor finds each view in the source by resource ID and casts it to the
 * field's type. unbind nulls every one of those fields and drops the activity reference. A second
 * unbind throws, because the reference is already null.
 */
package com.att.mobilesecurity.ui.upgrade.upgrade_details;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.progress_screen.ProgressScreen;

import butterknife.internal.Utils;

public final class UpgradeDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the null check in unbind relies on this.
     */
    public UpgradeDetailsActivity target;

    public UpgradeDetailsActivity_ViewBinding(UpgradeDetailsActivity target, View source) {
        this.target = target;
        target.updateChargeText = Utils.castView(Utils.findRequiredView(source, R.id.update_charge_text, "field 'updateChargeText'"), R.id.update_charge_text, "field 'updateChargeText'", TextView.class);
        // Cast to RecyclerView, so the layout's premium_feature_recycler_view must be a
        // RecyclerView or a subclass.
        target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.premium_feature_recycler_view, "field 'recyclerView'"), R.id.premium_feature_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.acceptTermsConditions = Utils.castView(Utils.findRequiredView(source, R.id.accept_terms_conditions_text, "field 'acceptTermsConditions'"), R.id.accept_terms_conditions_text, "field 'acceptTermsConditions'", TextView.class);
        // Cast only to Button here, so any Button subclass under upgrade_button satisfies the
        // lookup.
        target.upgradeButton = Utils.castView(Utils.findRequiredView(source, R.id.upgrade_button, "field 'upgradeButton'"), R.id.upgrade_button, "field 'upgradeButton'", Button.class);
        target.cancelButton = Utils.castView(Utils.findRequiredView(source, R.id.cancel_button, "field 'cancelButton'"), R.id.cancel_button, "field 'cancelButton'", Button.class);
        target.progressScreen = Utils.castView(Utils.findRequiredView(source, R.id.progress_screen, "field 'progressScreen'"), R.id.progress_screen, "field 'progressScreen'", ProgressScreen.class);
        // Cast to ViewGroup, so any layout type under this ID passes the check.
        target.advancedInfoContainer = Utils.castView(Utils.findRequiredView(source, R.id.advanced_info_container, "field 'advancedInfoContainer'"), R.id.advanced_info_container, "field 'advancedInfoContainer'", ViewGroup.class);
        target.contentContainer = Utils.castView(Utils.findRequiredView(source, R.id.content_container, "field 'contentContainer'"), R.id.content_container, "field 'contentContainer'", ViewGroup.class);
    }

    @Override
    public final void unbind() {
        UpgradeDetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the eight fields are nulled, in the same order the
        // constructor bound them.
        this.target = null;
        target.updateChargeText = null;
        target.recyclerView = null;
        target.acceptTermsConditions = null;
        target.upgradeButton = null;
        target.cancelButton = null;
        target.progressScreen = null;
        target.advancedInfoContainer = null;
        target.contentContainer = null;
    }
}
