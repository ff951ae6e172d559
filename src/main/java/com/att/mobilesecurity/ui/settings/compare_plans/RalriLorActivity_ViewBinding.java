/*
 * Binds five views of the screen's layout to a RalriLorActivity on top of the bindings made by
 * AttOneAppBaseFeatureCategoryActivity_ViewBinding. The constructor calls the base binding with
 * the same target and source, then looks up the list, notice text, upgrade button, content
 * container and progress screen by resource ID. unbind clears these five fields first and then
 * delegates to the base unbind.
 */
package com.att.mobilesecurity.ui.settings.compare_plans;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity_ViewBinding;
import com.att.mobilesecurity.ui.progress_screen.ProgressScreen;
import com.att.mobilesecurity.ui.upgrade.upgrade_button.UpgradeButton;

import butterknife.internal.Utils;

public final class RalriLorActivity_ViewBinding extends AttOneAppBaseFeatureCategoryActivity_ViewBinding {
    /**
     * Typed as RalriLorActivity so the subclass fields can be assigned without casts.
     */
    public RalriLorActivity target;

    public RalriLorActivity_ViewBinding(RalriLorActivity target, View source) {
        // Java requires this call first; the base binding therefore runs on the same target and
        // source before any lookup below.
        super(target, source);
        this.target = target;
        target.ralriLorRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.compare_plans_recycler, "field 'ralriLorRecyclerView'"), R.id.compare_plans_recycler, "field 'ralriLorRecyclerView'", RecyclerView.class);
        target.callManagementNoticeText = Utils.castView(Utils.findRequiredView(source, R.id.call_management_notice, "field 'callManagementNoticeText'"), R.id.call_management_notice, "field 'callManagementNoticeText'", TextView.class);
        // The cast checks that the view found under upgrade_button is an UpgradeButton; any other
        // type throws here.
        target.upgradeButton = Utils.castView(Utils.findRequiredView(source, R.id.upgrade_button, "field 'upgradeButton'"), R.id.upgrade_button, "field 'upgradeButton'", UpgradeButton.class);
        target.contentContainer = Utils.castView(Utils.findRequiredView(source, R.id.content_container, "field 'contentContainer'"), R.id.content_container, "field 'contentContainer'", LinearLayout.class);
        target.progressScreen = Utils.castView(Utils.findRequiredView(source, R.id.progress_screen, "field 'progressScreen'"), R.id.progress_screen, "field 'progressScreen'", ProgressScreen.class);
    }

    @Override
    public final void unbind() {
        RalriLorActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.ralriLorRecyclerView = null;
        target.callManagementNoticeText = null;
        target.upgradeButton = null;
        target.contentContainer = null;
        target.progressScreen = null;
        // Base teardown runs last, after this class's own fields are cleared, reversing the
        // constructor's order.
        super.unbind();
    }
}
