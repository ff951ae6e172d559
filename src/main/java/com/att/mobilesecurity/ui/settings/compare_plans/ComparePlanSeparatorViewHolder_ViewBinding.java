/*
 * Binds the title and two segment images of a separator row in a plan comparison list to a
 * ComparePlanSeparatorViewHolder. The constructor resolves each view from the source by resource
 * ID and casts it to the field's type. unbind reverses this by clearing the holder reference and
 * then each field, and it throws if called twice.
 */
package com.att.mobilesecurity.ui.settings.compare_plans;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class ComparePlanSeparatorViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind uses it to detect a repeated call.
     */
    public ComparePlanSeparatorViewHolder target;

    public ComparePlanSeparatorViewHolder_ViewBinding(ComparePlanSeparatorViewHolder target, View source) {
        this.target = target;
        // Each lookup passes the field name so that a missing or wrongly typed view raises an
        // exception naming 'comparePlanSeparatorStandardImageView' instead of returning null.
        target.comparePlanSeparatorStandardImageView = Utils.castView(Utils.findRequiredView(source, R.id.compare_plan_standard_segment, "field 'comparePlanSeparatorStandardImageView'"), R.id.compare_plan_standard_segment, "field 'comparePlanSeparatorStandardImageView'", ImageView.class);
        target.comparePlanSeparatorAdvancedImageView = Utils.castView(Utils.findRequiredView(source, R.id.compare_plan_advanced_segment, "field 'comparePlanSeparatorAdvancedImageView'"), R.id.compare_plan_advanced_segment, "field 'comparePlanSeparatorAdvancedImageView'", ImageView.class);
        target.comparePlanSeparatorTitle = Utils.castView(Utils.findRequiredView(source, R.id.compare_plan_separator_title, "field 'comparePlanSeparatorTitle'"), R.id.compare_plan_separator_title, "field 'comparePlanSeparatorTitle'", TextView.class);
    }

    @Override
    public final void unbind() {
        ComparePlanSeparatorViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before the fields, so any later unbind hits the null check even
        // though the holder's fields were already nulled.
        this.target = null;
        target.comparePlanSeparatorStandardImageView = null;
        target.comparePlanSeparatorAdvancedImageView = null;
        target.comparePlanSeparatorTitle = null;
    }
}
