/*
 * Binds a MultilineButton's title and subtitle TextViews from a given view tree when constructed,
 * and nulls those two fields in unbind; each binding can be unbound only once.
 */
package com.att.mobilesecurity.ui.my_identity.eltabex.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class MultilineButton_ViewBinding implements Unbinder {

  public MultilineButton target;

  public MultilineButton_ViewBinding(MultilineButton target, View view) {
    this.target = target;

    // Butter Knife's findRequiredView throws if the id is absent from view, and castView throws if
    // the view found is not a TextView, so construction fails instead of leaving a null field.
    target.title = Utils.castView(Utils.findRequiredView(view, R.id.title, "field 'title'"),
        R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.castView(Utils.findRequiredView(view, R.id.subtitle, "field 'subtitle'"),
        R.id.subtitle, "field 'subtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MultilineButton target = this.target;
    // A second call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subtitle = null;
  }
}
