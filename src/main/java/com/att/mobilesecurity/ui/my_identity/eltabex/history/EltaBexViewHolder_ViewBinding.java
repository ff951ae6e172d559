/*
 * Looks up the title, description and date TextViews of one breach-report row under source and
 * stores them on an EltaBexViewHolder. unbind later drops those references so the holder no longer
 * keeps the row's views.
 */
package com.att.mobilesecurity.ui.my_identity.eltabex.history;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class EltaBexViewHolder_ViewBinding implements Unbinder {
  public EltaBexViewHolder target;

  public EltaBexViewHolder_ViewBinding(EltaBexViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException naming the quoted field if the id is absent
    // under source, and castView throws if the found view is not a TextView.
    target.title = Utils.castView(Utils.findRequiredView(source, R.id.breach_report_title, "field 'title'"), R.id.breach_report_title, "field 'title'", TextView.class);
    target.description = Utils.castView(Utils.findRequiredView(source, R.id.breach_report_description, "field 'description'"), R.id.breach_report_description, "field 'description'", TextView.class);
    target.date = Utils.castView(Utils.findRequiredView(source, R.id.breach_report_date, "field 'date'"), R.id.breach_report_date, "field 'date'", TextView.class);
  }

  @Override
  public final void unbind() {
    EltaBexViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.description = null;
    target.date = null;
  }
}
