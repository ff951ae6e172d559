/*
 * Connects six views of a plan-comparison header row to a ComparePlanTitleViewHolder: an image, a
 * name text and an enrolled text for each of the standard and advanced segments. The constructor
 * finds each view in the source by resource ID and casts it to ImageView or TextView. unbind nulls
 * every one of those fields and forgets the holder, so the views can be released with the row.
 * Calling unbind a second time throws IllegalStateException.
 */
package com.att.mobilesecurity.ui.settings.compare_plans;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class ComparePlanTitleViewHolder_ViewBinding implements Unbinder {
    /**
     * Set once in the constructor and reset to null by unbind; the null doubles as the
     * already-unbound flag.
     */
    public ComparePlanTitleViewHolder target;

    public ComparePlanTitleViewHolder_ViewBinding(ComparePlanTitleViewHolder target, View source) {
        this.target = target;
        // The two segment images are bound first, then the four text views, and unbind clears them
        // in the same order.
        target.comparePlanTitleStandardImageView = Utils.castView(Utils.findRequiredView(source, R.id.compare_plan_standard_segment_item, "field 'comparePlanTitleStandardImageView'"), R.id.compare_plan_standard_segment_item, "field 'comparePlanTitleStandardImageView'", ImageView.class);
        target.comparePlanTitleAdvancedImageView = Utils.castView(Utils.findRequiredView(source, R.id.compare_plan_advanced_segment_item, "field 'comparePlanTitleAdvancedImageView'"), R.id.compare_plan_advanced_segment_item, "field 'comparePlanTitleAdvancedImageView'", ImageView.class);
        target.comparePlanTitleStandardTextView = Utils.castView(Utils.findRequiredView(source, R.id.compare_plan_standard_segment_text, "field 'comparePlanTitleStandardTextView'"), R.id.compare_plan_standard_segment_text, "field 'comparePlanTitleStandardTextView'", TextView.class);
        // Resolved through its own ID, separate from the standard text view, so both texts can be
        // filled independently; a missing ID raises an exception here rather than leaving the
        // field null.
        target.comparePlanTitleStandardEnrolledTextView = Utils.castView(Utils.findRequiredView(source, R.id.compare_plan_standard_segment_enrolled, "field 'comparePlanTitleStandardEnrolledTextView'"), R.id.compare_plan_standard_segment_enrolled, "field 'comparePlanTitleStandardEnrolledTextView'", TextView.class);
        target.comparePlanTitleAdvancedTextView = Utils.castView(Utils.findRequiredView(source, R.id.compare_plan_advanced_segment_text, "field 'comparePlanTitleAdvancedTextView'"), R.id.compare_plan_advanced_segment_text, "field 'comparePlanTitleAdvancedTextView'", TextView.class);
        target.comparePlanTitleAdvancedEnrolledTextView = Utils.castView(Utils.findRequiredView(source, R.id.compare_plan_advanced_segment_enrolled, "field 'comparePlanTitleAdvancedEnrolledTextView'"), R.id.compare_plan_advanced_segment_enrolled, "field 'comparePlanTitleAdvancedEnrolledTextView'", TextView.class);
    }

    @Override
    public final void unbind() {
        ComparePlanTitleViewHolder target = this.target;
        // Guards against double unbinding, which would otherwise silently null fields that were
        // already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // After this line the holder keeps no view references from this binding, since every field
        // assigned in the constructor is nulled below.
        this.target = null;
        target.comparePlanTitleStandardImageView = null;
        target.comparePlanTitleAdvancedImageView = null;
        target.comparePlanTitleStandardTextView = null;
        target.comparePlanTitleStandardEnrolledTextView = null;
        target.comparePlanTitleAdvancedTextView = null;
        target.comparePlanTitleAdvancedEnrolledTextView = null;
    }
}
