/*
 * Extends the base feature-category binding with seven views of the change-subscription screen,
 * from the progress overlay to the confirm button. The superclass constructor binds the inherited
 * views before this class binds its own. Unbind reverses that order: it clears these fields first
 * and then delegates to the superclass.
 */
package com.att.mobilesecurity.ui.settings.change_subscription;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity_ViewBinding;
import com.att.mobilesecurity.ui.progress_screen.ProgressScreen;

import butterknife.internal.Utils;

public final class ChangeSubscriptionActivity_ViewBinding extends AttOneAppBaseFeatureCategoryActivity_ViewBinding {
    /**
     * Kept separate from the superclass's own target reference so that each level of the binding
     * tracks and clears its own state.
     */
    public ChangeSubscriptionActivity target9;

    public ChangeSubscriptionActivity_ViewBinding(ChangeSubscriptionActivity target, View source) {
        // Runs first, so inherited view fields are set before this screen's fields; if the
        // superclass throws, none of the fields below are assigned.
        super(target, source);

        this.target9 = target;

        target.progressScreen = Utils.castView(Utils.findRequiredView(source, R.id.progress_screen, "field 'progressScreen'"), R.id.progress_screen, "field 'progressScreen'", ProgressScreen.class);
        target.contentContainer = Utils.castView(Utils.findRequiredView(source, R.id.content_container, "field 'contentContainer'"), R.id.content_container, "field 'contentContainer'", ViewGroup.class);
        target.googlePlayDescription = Utils.castView(Utils.findRequiredView(source, R.id.change_subscription_google_play_description, "field 'googlePlayDescription'"), R.id.change_subscription_google_play_description, "field 'googlePlayDescription'", TextView.class);
        target.goToPlayStoreButton = Utils.castView(Utils.findRequiredView(source, R.id.go_to_play_store_button, "field 'goToPlayStoreButton'"), R.id.go_to_play_store_button, "field 'goToPlayStoreButton'", Button.class);
        target.subscriptionOptionsRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.subscription_options_recycler_view, "field 'subscriptionOptionsRecyclerView'"), R.id.subscription_options_recycler_view, "field 'subscriptionOptionsRecyclerView'", RecyclerView.class);
        target.changeSubscriptionConfirmationDescription = Utils.castView(Utils.findRequiredView(source, R.id.change_subscription_confirmation_description, "field 'changeSubscriptionConfirmationDescription'"), R.id.change_subscription_confirmation_description, "field 'changeSubscriptionConfirmationDescription'", TextView.class);
        target.changeSubscriptionConfirmButton = Utils.castView(Utils.findRequiredView(source, R.id.change_subscription_confirm_button, "field 'changeSubscriptionConfirmButton'"), R.id.change_subscription_confirm_button, "field 'changeSubscriptionConfirmButton'", Button.class);
    }

    @Override
    public final void unbind() {
        ChangeSubscriptionActivity target9 = this.target9;
        // Nulled by the first unbind, so a repeat call throws here, before any field or the
        // superclass is touched.
        if (target9 == null) throw new IllegalStateException("Bindings already cleared.");

        this.target9 = null;

        target9.progressScreen = null;
        target9.contentContainer = null;
        target9.googlePlayDescription = null;
        target9.goToPlayStoreButton = null;
        target9.subscriptionOptionsRecyclerView = null;
        target9.changeSubscriptionConfirmationDescription = null;
        target9.changeSubscriptionConfirmButton = null;

        // Superclass bindings are released last, mirroring the constructor's order; without this
        // call the inherited view fields would keep holding their views.
        super.unbind();
    }
}
