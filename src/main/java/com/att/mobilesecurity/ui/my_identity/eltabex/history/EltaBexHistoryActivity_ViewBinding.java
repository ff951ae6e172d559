/*
 * Binds the history screen's progress bar, report list and empty-state text into an
 * EltaBexHistoryActivity on top of the base feature-category bindings, and clears them again on
 * unbind. The constructor looks up each view by id under source and stores it on the activity.
 * unbind nulls this class's three fields first and only then calls the base unbind.
 */
package com.att.mobilesecurity.ui.my_identity.eltabex.history;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity_ViewBinding;

import butterknife.internal.Utils;

public final class EltaBexHistoryActivity_ViewBinding extends AttOneAppBaseFeatureCategoryActivity_ViewBinding {
  public EltaBexHistoryActivity target;

  public EltaBexHistoryActivity_ViewBinding(EltaBexHistoryActivity target,
      View source) {
    // The base bindings are resolved before this class's fields, so a missing shared view fails
    // before any of these lookups run.
    super(target, source);

    this.target = target;

    target.progressBar = Utils.castView(Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'"), R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.eltaBexRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.breach_reports_recycler_view, "field 'eltaBexRecyclerView'"), R.id.breach_reports_recycler_view, "field 'eltaBexRecyclerView'", RecyclerView.class);
    target.eltaBexEmptyTextView = Utils.castView(Utils.findRequiredView(source, R.id.breach_reports_empty_text, "field 'eltaBexEmptyTextView'"), R.id.breach_reports_empty_text, "field 'eltaBexEmptyTextView'", TextView.class);
  }

  @Override
  public final void unbind() {
    EltaBexHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.eltaBexRecyclerView = null;
    target.eltaBexEmptyTextView = null;

    super.unbind();
  }
}
