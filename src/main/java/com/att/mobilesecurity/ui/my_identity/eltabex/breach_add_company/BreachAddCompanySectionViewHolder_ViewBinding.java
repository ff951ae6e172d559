/*
 * Binds one section row's heading text and the RecyclerView inside it to the section view holder,
 * looking both up under the row's view. Unbind nulls them, and it throws if it is called a second
 * time.
 */
package com.att.mobilesecurity.ui.my_identity.eltabex.breach_add_company;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class BreachAddCompanySectionViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind, so null means the holder no longer has views bound.
   */
  public BreachAddCompanySectionViewHolder target;

  public BreachAddCompanySectionViewHolder_ViewBinding(
      BreachAddCompanySectionViewHolder target, View source) {
    this.target = target;

    target.breachAddCompaniesSectionTitle = Utils.castView(Utils.findRequiredView(source, R.id.breach_add_companies_section_title, "field 'breachAddCompaniesSectionTitle'"), R.id.breach_add_companies_section_title, "field 'breachAddCompaniesSectionTitle'", TextView.class);
    // castView rejects the view unless it is a RecyclerView or a subclass of one.
    target.breachAddCompaniesSectionRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.breach_add_companies_section_recycler_list, "field 'breachAddCompaniesSectionRecyclerView'"), R.id.breach_add_companies_section_recycler_list, "field 'breachAddCompaniesSectionRecyclerView'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    BreachAddCompanySectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the fields, so a repeated unbind throws rather than clearing the
    // fields again.
    this.target = null;

    target.breachAddCompaniesSectionTitle = null;
    target.breachAddCompaniesSectionRecyclerView = null;
  }
}
