/*
 * Fills a breach news holder's four text fields from the item view and clears them on unbind. Each
 * one is a plain TextView lookup that throws if the id is missing. target is kept so unbind can
 * reach the same holder, and it is nulled first, so only one unbind succeeds.
 */
package com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnews;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class BreachNewsViewHolder_ViewBinding implements Unbinder {
    public BreachNewsViewHolder target;

    public BreachNewsViewHolder_ViewBinding(BreachNewsViewHolder target, View source) {
        this.target = target;

        target.storyLastUpdateText = Utils.castView(Utils.findRequiredView(source, R.id.storyLastUpdateText, "field 'storyLastUpdateText'"), R.id.storyLastUpdateText, "field 'storyLastUpdateText'", TextView.class);
        target.storyDescription = Utils.castView(Utils.findRequiredView(source, R.id.storyDescription, "field 'storyDescription'"), R.id.storyDescription, "field 'storyDescription'", TextView.class);
        target.storyTitle = Utils.castView(Utils.findRequiredView(source, R.id.storyTitle, "field 'storyTitle'"), R.id.storyTitle, "field 'storyTitle'", TextView.class);
        // viewAllTextButton is typed as TextView here, so any TextView subclass, such as Button,
        // passes the cast check.
        target.viewAllTextButton = Utils.castView(Utils.findRequiredView(source, R.id.viewAllTextButton, "field 'viewAllTextButton'"), R.id.viewAllTextButton, "field 'viewAllTextButton'", TextView.class);
    }

    @Override
    public final void unbind() {
        BreachNewsViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.storyLastUpdateText = null;
        target.storyDescription = null;
        target.storyTitle = null;
        target.viewAllTextButton = null;
    }
}
