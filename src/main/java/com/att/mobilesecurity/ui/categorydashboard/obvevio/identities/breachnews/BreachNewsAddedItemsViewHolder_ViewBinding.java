/*
 * Connects a list row holder's seven view fields to views inside its item view, and later drops
 * them. The constructor keeps the holder in target, then looks up each id under source and checks
 * its class before assigning. unbind reverses this by nulling target first and then every field,
 * so later calls fail fast.
 */
package com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnews;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class BreachNewsAddedItemsViewHolder_ViewBinding implements Unbinder {
    public BreachNewsAddedItemsViewHolder target;

    public BreachNewsAddedItemsViewHolder_ViewBinding(BreachNewsAddedItemsViewHolder target, View source) {
        this.target = target;

        // appIcon is checked as an AppCompatTextView, not an image view, so the layout must supply
        // a text view or subclass under that id.
        target.appIcon = Utils.castView(Utils.findRequiredView(source, R.id.appIcon, "field 'appIcon'"), R.id.appIcon, "field 'appIcon'", AppCompatTextView.class);
        target.viewAllTextButton = Utils.castView(Utils.findRequiredView(source, R.id.viewAllTextButton, "field 'viewAllTextButton'"), R.id.viewAllTextButton, "field 'viewAllTextButton'", AppCompatTextView.class);
        target.appName = Utils.castView(Utils.findRequiredView(source, R.id.appName, "field 'appName'"), R.id.appName, "field 'appName'", TextView.class);
        target.appAdd = Utils.castView(Utils.findRequiredView(source, R.id.appAdd, "field 'appAdd'"), R.id.appAdd, "field 'appAdd'", AppCompatImageView.class);
        target.accountTitle = Utils.castView(Utils.findRequiredView(source, R.id.accountTitle, "field 'accountTitle'"), R.id.accountTitle, "field 'accountTitle'", TextView.class);
        target.appArrow = Utils.castView(Utils.findRequiredView(source, R.id.appArrow, "field 'appArrow'"), R.id.appArrow, "field 'appArrow'", AppCompatImageView.class);
        // The row container is required too; a layout missing it fails here after six fields are
        // already set.
        target.socialMediaItem = Utils.castView(Utils.findRequiredView(source, R.id.socialMediaItem, "field 'socialMediaItem'"), R.id.socialMediaItem, "field 'socialMediaItem'", ConstraintLayout.class);
    }

    @Override
    public final void unbind() {
        BreachNewsAddedItemsViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a second unbind hits the null check and throws
        // instead of repeating the work.
        this.target = null;

        target.appIcon = null;
        target.viewAllTextButton = null;
        target.appName = null;
        target.appAdd = null;
        target.accountTitle = null;
        target.appArrow = null;
        target.socialMediaItem = null;
    }
}
