/*
 * Binds one subscription option row by finding its check image, its name and rate texts and its
 * layout container under the root view. It stores these in the holder and nulls them on unbind.
 * Unbind may run only once per binding, because it clears the target before clearing the fields.
 */
package com.att.mobilesecurity.ui.settings.change_subscription;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class SubscriptionOptionViewHolder_ViewBinding implements Unbinder {
    public SubscriptionOptionViewHolder target;

    public SubscriptionOptionViewHolder_ViewBinding(SubscriptionOptionViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the row layout, so these ids must stay in
        // step with that layout.
        target.checkImage = Utils.castView(Utils.findRequiredView(source, R.id.subscription_option_check_image, "field 'checkImage'"), R.id.subscription_option_check_image, "field 'checkImage'", ImageView.class);
        target.nameText = Utils.castView(Utils.findRequiredView(source, R.id.subscription_option_name_text, "field 'nameText'"), R.id.subscription_option_name_text, "field 'nameText'", TextView.class);
        target.rateText = Utils.castView(Utils.findRequiredView(source, R.id.subscription_option_rate_text, "field 'rateText'"), R.id.subscription_option_rate_text, "field 'rateText'", TextView.class);
        target.subscriptionOptionView = Utils.castView(Utils.findRequiredView(source, R.id.subscription_option_view, "field 'subscriptionOptionView'"), R.id.subscription_option_view, "field 'subscriptionOptionView'", ConstraintLayout.class);
    }

    @Override
    public final void unbind() {
        SubscriptionOptionViewHolder target = this.target;
        // Reached when unbind is called a second time on the same binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.checkImage = null;
        target.nameText = null;
        target.rateText = null;
        target.subscriptionOptionView = null;
    }
}
