/*
 * Binds three views of an inflated plan-comparison row to a ComparePlanContentViewHolder and later
 * releases them. The constructor looks up each view by resource ID in the source view and stores
 * it in the matching holder field. unbind nulls the same fields and drops the holder reference, so
 * one binding can be cleared only once.
 */
package com.att.mobilesecurity.ui.settings.compare_plans;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class ComparePlanContentViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind runs; null means the bindings were already cleared.
     */
    public ComparePlanContentViewHolder target;

    public ComparePlanContentViewHolder_ViewBinding(ComparePlanContentViewHolder target, View source) {
        this.target = target;
        // Butter Knife's required lookup throws an exception naming this field if the ID is
        // missing or the view is not a TextView, so a layout mismatch fails here rather than as a
        // later null.
        target.comparePlanContentTitle = Utils.castView(Utils.findRequiredView(source, R.id.compare_plan_content_title, "field 'comparePlanContentTitle'"), R.id.compare_plan_content_title, "field 'comparePlanContentTitle'", TextView.class);
        target.comparePlanItemStandardImageView = Utils.castView(Utils.findRequiredView(source, R.id.compare_plan_standard_segment_content_item, "field 'comparePlanItemStandardImageView'"), R.id.compare_plan_standard_segment_content_item, "field 'comparePlanItemStandardImageView'", ImageView.class);
        target.comparePlanItemAdvancedImageView = Utils.castView(Utils.findRequiredView(source, R.id.compare_plan_advanced_segment_content_item, "field 'comparePlanItemAdvancedImageView'"), R.id.compare_plan_advanced_segment_content_item, "field 'comparePlanItemAdvancedImageView'", ImageView.class);
    }

    @Override
    public final void unbind() {
        ComparePlanContentViewHolder target = this.target;
        // A second unbind finds target already null and throws, so a double teardown is reported
        // instead of ignored.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.comparePlanContentTitle = null;
        target.comparePlanItemStandardImageView = null;
        target.comparePlanItemAdvancedImageView = null;
    }
}
