/*
 * Attaches a breach news holder to the four views of its item layout and detaches them on request.
 * The container, title, description and duration views are each found by id and checked against
 * their declared type before assignment. unbind may run once per binding; afterwards target is
 * null and a repeat call throws IllegalStateException.
 */
package com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnews;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class BreachNewsCenterViewHolder_ViewBinding implements Unbinder {
    public BreachNewsCenterViewHolder target;

    public BreachNewsCenterViewHolder_ViewBinding(BreachNewsCenterViewHolder target, View source) {
        this.target = target;

        // The container is bound as LinearLayoutCompat; a layout using a different container class
        // under breachNewsCenter fails the type check.
        target.breachNewsCenter = Utils.castView(Utils.findRequiredView(source, R.id.breachNewsCenter, "field 'breachNewsCenter'"), R.id.breachNewsCenter, "field 'breachNewsCenter'", LinearLayoutCompat.class);
        target.breachNewsTitle = Utils.castView(Utils.findRequiredView(source, R.id.breachNewsTitle, "field 'breachNewsTitle'"), R.id.breachNewsTitle, "field 'breachNewsTitle'", AppCompatTextView.class);
        target.breachNewsDesc = Utils.castView(Utils.findRequiredView(source, R.id.breachNewsDesc, "field 'breachNewsDesc'"), R.id.breachNewsDesc, "field 'breachNewsDesc'", TextView.class);
        target.breachNewsDuration = Utils.castView(Utils.findRequiredView(source, R.id.breachNewsDuration, "field 'breachNewsDuration'"), R.id.breachNewsDuration, "field 'breachNewsDuration'", TextView.class);
    }

    @Override
    public final void unbind() {
        BreachNewsCenterViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these drops the holder's references to the item views.
        target.breachNewsCenter = null;
        target.breachNewsTitle = null;
        target.breachNewsDesc = null;
        target.breachNewsDuration = null;
    }
}
