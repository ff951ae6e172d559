/*
 * Attaches the monitored-companies screen's progress bar, company list, and edit and delete
 * TextViews to a MonitoredCompaniesActivity, after the base feature-category bindings run through
 * super. unbind reverses this: it nulls these four fields and only then hands off to the base
 * unbind.
 */
package com.att.mobilesecurity.ui.my_identity.eltabex.monitored_companies;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity_ViewBinding;

import butterknife.internal.Utils;

public final class MonitoredCompaniesActivity_ViewBinding extends AttOneAppBaseFeatureCategoryActivity_ViewBinding {
  public MonitoredCompaniesActivity target;

  public MonitoredCompaniesActivity_ViewBinding(MonitoredCompaniesActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required, so a layout without one of these ids makes construction fail with
    // an IllegalStateException that names the quoted field.
    target.progressBar = Utils.castView(Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'"), R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.itemsList = Utils.castView(Utils.findRequiredView(source, R.id.companies_list, "field 'itemsList'"), R.id.companies_list, "field 'itemsList'", RecyclerView.class);
    target.editButton = Utils.castView(Utils.findRequiredView(source, R.id.edit_button, "field 'editButton'"), R.id.edit_button, "field 'editButton'", TextView.class);
    target.deleteButton = Utils.castView(Utils.findRequiredView(source, R.id.delete_button, "field 'deleteButton'"), R.id.delete_button, "field 'deleteButton'", TextView.class);
  }

  @Override
  public final void unbind() {
    MonitoredCompaniesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second unbind call hit the check above and throw
    // instead of nulling twice.
    this.target = null;

    target.progressBar = null;
    target.itemsList = null;
    target.editButton = null;
    target.deleteButton = null;

    super.unbind();
  }
}
