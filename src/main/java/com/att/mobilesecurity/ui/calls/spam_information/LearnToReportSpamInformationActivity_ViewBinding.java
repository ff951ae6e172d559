/*
 * Binds the toolbar, its title and two RecyclerViews from a source view into a
 * LearnToReportSpamInformationActivity, and releases all four in unbind. Once unbind has run, the
 * binding object cannot be used again.
 */
package com.att.mobilesecurity.ui.calls.spam_information;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class LearnToReportSpamInformationActivity_ViewBinding implements Unbinder {
  public LearnToReportSpamInformationActivity target;

  public LearnToReportSpamInformationActivity_ViewBinding(
      LearnToReportSpamInformationActivity target, View source) {
    this.target = target;

    // The source must already contain a view for every id below. A missing id, or a view of
    // another class, stops construction with an exception naming the field.
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'"), R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.firstWayRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.layout_report_spam_info_first_way_steps, "field 'firstWayRecyclerView'"), R.id.layout_report_spam_info_first_way_steps, "field 'firstWayRecyclerView'", RecyclerView.class);
    target.secondWayRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.layout_report_spam_info_second_way_steps, "field 'secondWayRecyclerView'"), R.id.layout_report_spam_info_second_way_steps, "field 'secondWayRecyclerView'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    // Copying target into a local lets the fields be cleared after this.target is nulled. The null
    // check makes any second call throw.
    LearnToReportSpamInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.firstWayRecyclerView = null;
    target.secondWayRecyclerView = null;
  }
}
