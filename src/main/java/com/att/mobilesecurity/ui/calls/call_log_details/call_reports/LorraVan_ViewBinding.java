/*
 * Populates the three view fields a LorraVan needs for its reports section, looking each up by id
 * under the given view and failing with IllegalStateException if one is absent or of the wrong
 * type.
 */
package com.att.mobilesecurity.ui.calls.call_log_details.call_reports;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

/**
 * Binds the reports title, the reports list and the "view all" text onto the given LorraVan.
 */
public final class LorraVan_ViewBinding implements Unbinder {
  public LorraVan reports;

  public LorraVan_ViewBinding(LorraVan reports, View view) {
    this.reports = reports;

    reports.reportsTitle = Utils.castView(Utils.findRequiredView(view, R.id.call_reports_title, "field 'reportsTitle'"), R.id.call_reports_title, "field 'reportsTitle'", TextView.class);
    // The list field is null until this line runs, so any code that sets its adapter or layout
    // manager must come after this constructor.
    reports.lorraVanRecyclerView = Utils.castView(Utils.findRequiredView(view, R.id.call_reports_list, "field 'lorraVanRecyclerView'"), R.id.call_reports_list, "field 'lorraVanRecyclerView'", RecyclerView.class);
    reports.viewAllText = Utils.castView(Utils.findRequiredView(view, R.id.call_reports_view_all, "field 'viewAllText'"), R.id.call_reports_view_all, "field 'viewAllText'", TextView.class);
  }

  @Override
  public final void unbind() {
    LorraVan reports = this.reports;
    if (reports == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping this reference first means a repeated unbind throws rather than nulling the fields
    // twice.
    this.reports = null;

    reports.reportsTitle = null;
    reports.lorraVanRecyclerView = null;
    reports.viewAllText = null;
  }
}
