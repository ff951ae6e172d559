/*
 * Connects a CallLogTabBarAdapterViewHolder to the title, subtitle and selector views inside its
 * item view, and drops those references on unbind. Only one unbind succeeds per binding.
 */
package com.att.mobilesecurity.ui.calls.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class CallLogTabBarAdapterViewHolder_ViewBinding implements Unbinder {
  public CallLogTabBarAdapterViewHolder target;

  public CallLogTabBarAdapterViewHolder_ViewBinding(CallLogTabBarAdapterViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.castView(Utils.findRequiredView(source, R.id.item_call_log_tab_bar_title, "field 'title'"), R.id.item_call_log_tab_bar_title, "field 'title'", TextView.class);
    target.subTitle = Utils.castView(Utils.findRequiredView(source, R.id.item_call_log_tab_bar_subtitle, "field 'subTitle'"), R.id.item_call_log_tab_bar_subtitle, "field 'subTitle'", TextView.class);
    // The selector is bound as a plain View without castView, so its class is not checked. title
    // and subTitle must be TextViews, or construction throws.
    target.selector = Utils.findRequiredView(source, R.id.item_call_log_tab_bar_selector, "field 'selector'");
  }

  @Override
  public final void unbind() {
    CallLogTabBarAdapterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subTitle = null;
    target.selector = null;
  }
}
