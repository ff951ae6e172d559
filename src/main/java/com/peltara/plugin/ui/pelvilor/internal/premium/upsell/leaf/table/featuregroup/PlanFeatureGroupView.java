/*
 * Heading row of the plans table for one feature group. Its constructor asks the shared component
 * for a subcomponent built around this view, injects the presenter, and then calls
 * ButterKnife.bind on the same item view. bind hands the model to the presenter, and the two title
 * methods set the heading from fixed string resources.
 */
package com.peltara.plugin.ui.pelvilor.internal.premium.upsell.leaf.table.featuregroup;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltara.pelvilor.injection.ResourceIds;
import com.peltara.plugin.ui.pelvilor.internal.premium.upsell.leaf.RalriLorComponent;
import com.peltara.plugin.ui.pelvilor.internal.premium.upsell.leaf.item.PlanItemModel;
import com.peltara.plugin.ui.pelvilor.internal.premium.upsell.leaf.item.PlanItemViewHolder;

public class PlanFeatureGroupView extends PlanItemViewHolder implements PlanFeatureGroupMvpView {

    PlanFeatureGroupPresenter presenter;

    TextView mFeatureGroupName;

    public PlanFeatureGroupView(RalriLorComponent component, View itemView) {
        super(itemView);
        // Must finish before any call to bind, since bind dereferences the injected presenter.
        component.getFeatureGroupTable(new PlanFeatureGroupModule(this)).injectInto(this);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void showMobileSecurityTitle() {
        mFeatureGroupName.setText(ResourceIds.sn_mobile_security_features_list_title);
    }

    @Override
    public void showCallProtectTitle() {
        mFeatureGroupName.setText(ResourceIds.call_protect_features_list_title);
    }

    @Override
    public void bind(PlanItemModel item) {
        presenter.bind(item);
    }
}
