/*
 * Binds the title text and image of a call feature info row into CallFeatureInfoViewHolder and
 * nulls them in unbind. Neither the class nor unbind is final;
 * CallFeatureHeaderViewHolder_ViewBinding extends them, adding subTitle and calling this unbind
 * last.
 */
package com.att.mobilesecurity.ui.calls.carrier_agnostic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public class CallFeatureInfoViewHolder_ViewBinding implements Unbinder {
  public CallFeatureInfoViewHolder target;

  public CallFeatureInfoViewHolder_ViewBinding(CallFeatureInfoViewHolder target, View source) {
    this.target = target;

    target.title = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
    target.image = Utils.castView(Utils.findRequiredView(source, R.id.image, "field 'image'"), R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    CallFeatureInfoViewHolder target = this.target;
    // Throws on a second call; the null assignment below is what makes this check take effect.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.image = null;
  }
}
