/*
 * Looks up the toolbar and its title TextView in a feature-category activity's view and clears
 * both on unbind; the class is not final, so subclass bindings can extend it.
 */
package com.att.mobilesecurity.ui.dashboard.feature;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public class AttOneAppBaseFeatureCategoryActivity_ViewBinding implements Unbinder {
  public AttOneAppBaseFeatureCategoryActivity target;

  public AttOneAppBaseFeatureCategoryActivity_ViewBinding(AttOneAppBaseFeatureCategoryActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.castView(source.findViewById(R.id.toolbar), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.castView(source.findViewById(R.id.toolbar_title), R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    AttOneAppBaseFeatureCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a repeated unbind hits the exception above instead of
    // clearing twice.
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
  }
}
