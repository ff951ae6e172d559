/*
 * Wires the views of the My Identity screen into fields of MyIdentityActivity, and later clears
 * them again. The constructor first lets the base feature-category binding bind its shared views
 * from the same source. It then looks up each of this screen's views by resource ID, casting four
 * of them to their widget types and keeping the section and divider as plain Views. unbind undoes
 * this in reverse order: it drops the activity reference, nulls the six fields, then calls the
 * base unbind. Only one unbind is allowed per binding, and a second call throws.
 */
package com.att.mobilesecurity.ui.my_identity;

import android.view.View;
import android.widget.LinearLayout;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity_ViewBinding;
import com.att.mobilesecurity.ui.hamburger_menu.HamburgerMenuButton;
import com.att.mobilesecurity.ui.progress_screen.ProgressScreen;
import com.att.mobilesecurity.ui.upgrade.upgrade_button.UpgradeButton;

import butterknife.internal.Utils;

public final class MyIdentityActivity_ViewBinding extends AttOneAppBaseFeatureCategoryActivity_ViewBinding
{
    /**
     * Held only so unbind can reach the activity's fields; it becomes null once unbind has run,
     * and that is how a repeated unbind is detected.
     */
    public MyIdentityActivity activity;

    public MyIdentityActivity_ViewBinding(
            final MyIdentityActivity activity,
            final View source)
    {
        // The base binding runs first, so the views shared by feature-category screens are set
        // before this screen's own lookups.
        super(activity, source);
        this.activity = activity;

        // findRequiredView throws if the ID is absent from source, and castView throws if the view
        // found is not a LinearLayout; the quoted field name is used only in those error messages.
        activity.contentContainer =
                Utils.castView(Utils.findRequiredView(source, R.id.my_identity_content_container,
                        "field 'contentContainer'"),
                        R.id.my_identity_content_container, "field 'contentContainer'",
                        LinearLayout.class);

        activity.progressScreen =
                Utils.castView(Utils.findRequiredView(source, R.id.progress_screen, "field 'progressScreen'"),
                        R.id.progress_screen, "field 'progressScreen'",
                        ProgressScreen.class);

        activity.upgradeButton =
                Utils.castView(Utils.findRequiredView(source, R.id.upgrade_button, "field 'upgradeButton'"),
                        R.id.upgrade_button, "field 'upgradeButton'",
                        UpgradeButton.class);

        activity.hamburgerMenuButton =
                Utils.castView(Utils.findRequiredView(source, R.id.hamburger_button, "field 'hamburgerMenuButton'"),
                        R.id.hamburger_button, "field 'hamburgerMenuButton'",
                        HamburgerMenuButton.class);

        // These two views are kept as plain Views with no cast, so any view type at these IDs is
        // accepted.
        activity.identityProtectionSection =
                Utils.findRequiredView(source, R.id.identity_protection_fragment,
                        "field 'identityProtectionSection'");
        activity.identityProtectionDivider =
                Utils.findRequiredView(source, R.id.identity_protection_divider,
                        "field 'identityProtectionDivider'");
    }

    @Override
    public final void unbind()
    {
        MyIdentityActivity activity = this.activity;
        if (activity == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the fields, so a second call fails the null check above instead of
        // running again.
        this.activity = null;

        activity.contentContainer = null;
        activity.progressScreen = null;
        activity.upgradeButton = null;
        activity.hamburgerMenuButton = null;
        activity.identityProtectionSection = null;
        activity.identityProtectionDivider = null;

        // The base unbind runs last, after this screen's fields are nulled, which mirrors the
        // constructor's order.
        super.unbind();
    }
}
