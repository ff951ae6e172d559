/*
 * Extends the info-row binding for header rows. The parent binds title and image, then this class
 * binds subTitle; unbind clears subTitle before delegating to the parent.
 */
package com.att.mobilesecurity.ui.calls.carrier_agnostic;

import android.view.View;
import android.widget.TextView;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class CallFeatureHeaderViewHolder_ViewBinding extends CallFeatureInfoViewHolder_ViewBinding {
  public CallFeatureHeaderViewHolder headerTarget;

  public CallFeatureHeaderViewHolder_ViewBinding(CallFeatureHeaderViewHolder target, View source) {
    super(target, source);
    this.headerTarget = target;

    target.subTitle = Utils.castView(Utils.findRequiredView(source, R.id.sub_title, "field 'subTitle'"), R.id.sub_title, "field 'subTitle'", TextView.class);
  }

  @Override
  public final void unbind() {
    CallFeatureHeaderViewHolder target = this.headerTarget;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.headerTarget = null;

    target.subTitle = null;

    // Called last, so a repeated unbind throws from the headerTarget check above before the
    // parent's own check runs.
    super.unbind();
  }
}
