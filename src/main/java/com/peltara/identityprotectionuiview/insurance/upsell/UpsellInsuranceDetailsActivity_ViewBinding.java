/*
 * Wires the activity's six TextView fields to views found by id under a root view, and undoes that
 * on unbind. ButterKnife.bind in the activity reaches this class through its _ViewBinding name.
 */
package com.peltara.identityprotectionuiview.insurance.upsell;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public class UpsellInsuranceDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a non-null value means the fields are still bound.
     */
    public UpsellInsuranceDetailsActivity target;

    /**
     * source is the root view that every id is searched under.
     */
    public UpsellInsuranceDetailsActivity_ViewBinding(UpsellInsuranceDetailsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not a TextView; the quoted field
        // name only feeds that error message.
        target.mDetailTitle = Utils.castView(Utils.findRequiredView(source, R.id.ip_upsell_details_title, "field 'mDetailTitle'"), R.id.ip_upsell_details_title, "field 'mDetailTitle'", TextView.class);
        target.mDetailDescription1 = Utils.castView(Utils.findRequiredView(source, R.id.ip_upsell_details_description_part_1, "field 'mDetailDescription1'"), R.id.ip_upsell_details_description_part_1, "field 'mDetailDescription1'", TextView.class);
        target.mDetailDescription2 = Utils.castView(Utils.findRequiredView(source, R.id.ip_upsell_details_description_part_2, "field 'mDetailDescription2'"), R.id.ip_upsell_details_description_part_2, "field 'mDetailDescription2'", TextView.class);
        target.mFeatureListTitle = Utils.castView(Utils.findRequiredView(source, R.id.ip_upsell_details_feature_list_title, "field 'mFeatureListTitle'"), R.id.ip_upsell_details_feature_list_title, "field 'mFeatureListTitle'", TextView.class);
        target.mFeatureList = Utils.castView(Utils.findRequiredView(source, R.id.ip_upsell_details_feature_list, "field 'mFeatureList'"), R.id.ip_upsell_details_feature_list, "field 'mFeatureList'", TextView.class);
        target.mFooter = Utils.castView(Utils.findRequiredView(source, R.id.ip_insurance_upsell_detail_footer, "field 'mFooter'"), R.id.ip_insurance_upsell_detail_footer, "field 'mFooter'", TextView.class);
    }

    @Override
    public final void unbind() {
        UpsellInsuranceDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a second unbind hit the check above and throw
        // instead of running twice.
        this.target = null;

        // Drops the view references so the activity no longer holds them.
        target.mDetailTitle = null;
        target.mDetailDescription1 = null;
        target.mDetailDescription2 = null;
        target.mFeatureListTitle = null;
        target.mFeatureList = null;
        target.mFooter = null;
    }
}
