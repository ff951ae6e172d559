/*
 * Binds the info screen's content list on top of the views bound by the base activity binding, and
 * releases them in the reverse order.
 */
package com.att.mobilesecurity.ui.feature.info;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity_ViewBinding;

import butterknife.internal.Utils;

public final class FeatureInfoActivity_ViewBinding extends AttOneAppBaseFeatureCategoryActivity_ViewBinding {
  public FeatureInfoActivity target;

  public FeatureInfoActivity_ViewBinding(FeatureInfoActivity target, View source) {
    // The superclass binds its own views from the same source first, and a failure there stops
    // this constructor before contentView is looked up.
    super(target, source);

    this.target = target;

    target.contentView = Utils.castView(Utils.findRequiredView(source, R.id.feature_info_content, "field 'contentView'"), R.id.feature_info_content, "field 'contentView'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    FeatureInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;

    super.unbind();
  }
}
