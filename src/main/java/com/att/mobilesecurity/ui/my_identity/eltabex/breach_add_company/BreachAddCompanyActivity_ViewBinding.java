/*
 * Connects the activity to four views of its inflated layout: the constructor looks each one up
 * under the given root view and stores it in the activity's fields, and unbind later sets those
 * fields back to null. Construction has to come before unbind, and unbind can run only once,
 * because it empties the stored target before clearing the fields.
 */
package com.att.mobilesecurity.ui.my_identity.eltabex.breach_add_company;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class BreachAddCompanyActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields unbind will clear; null means the bindings were already
   * cleared.
   */
  public BreachAddCompanyActivity target;

  public BreachAddCompanyActivity_ViewBinding(BreachAddCompanyActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the ID is not under source, and castView throws if the view is
    // not the requested class; the quoted field name appears in either error message.
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.breach_add_companies_toolbar, "field 'toolbar'"), R.id.breach_add_companies_toolbar, "field 'toolbar'", Toolbar.class);
    target.breachAddCompaniesRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.breach_add_companies_recycler_parent, "field 'breachAddCompaniesRecyclerView'"), R.id.breach_add_companies_recycler_parent, "field 'breachAddCompaniesRecyclerView'", RecyclerView.class);
    target.progressBar = Utils.castView(Utils.findRequiredView(source, R.id.breach_add_companies_progress, "field 'progressBar'"), R.id.breach_add_companies_progress, "field 'progressBar'", ProgressBar.class);
    // No cast here, so any view type under this ID is accepted.
    target.searchMask = Utils.findRequiredView(source, R.id.breach_add_companies_search_mask, "field 'searchMask'");
  }

  @Override
  public final void unbind() {
    BreachAddCompanyActivity target = this.target;
    // Nulling this.target right after the check makes any second call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.breachAddCompaniesRecyclerView = null;
    target.progressBar = null;
    target.searchMask = null;
  }
}
