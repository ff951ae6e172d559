/*
 * Binds seven views of the call log header layout, among them a donut chart, a tab bar, call count
 * texts and two selector views, onto a RendaNex instance. Every id is required, so the constructor
 * throws on the first one that is missing or of the wrong type, leaving the fields assigned before
 * it already set. unbind nulls all seven and can be called once.
 */
package com.att.mobilesecurity.ui.calls.call_log_all.header;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.calls.widget.CallLogDonutChart;
import com.att.mobilesecurity.ui.calls.widget.CallLogTabBar;

import butterknife.internal.Utils;

public final class RendaNex_ViewBinding implements Unbinder {
  public RendaNex header;

  public RendaNex_ViewBinding(RendaNex header, View view) {
    this.header = header;

    header.chart = Utils.castView(Utils.findRequiredView(view, R.id.layout_calls_call_all_chart, "field 'chart'"), R.id.layout_calls_call_all_chart, "field 'chart'", CallLogDonutChart.class);
    header.tabBar = Utils.castView(Utils.findRequiredView(view, R.id.layout_calls_call_all_tab_bar, "field 'tabBar'"), R.id.layout_calls_call_all_tab_bar, "field 'tabBar'", CallLogTabBar.class);
    header.callsNumber = Utils.castView(Utils.findRequiredView(view, R.id.layout_calls_call_all_calls_number, "field 'callsNumber'"), R.id.layout_calls_call_all_calls_number, "field 'callsNumber'", TextView.class);
    header.callsNumberDescription = Utils.castView(Utils.findRequiredView(view, R.id.layout_calls_call_all_calls_number_description, "field 'callsNumberDescription'"), R.id.layout_calls_call_all_calls_number_description, "field 'callsNumberDescription'", TextView.class);
    // chartSelector is taken as a plain View with no castView step, so any view type under this id
    // is accepted.
    header.chartSelector = Utils.findRequiredView(view, R.id.layout_calls_call_all_calls_donut_selector, "field 'chartSelector'");
    header.tabBarItemSelector = Utils.castView(Utils.findRequiredView(view, R.id.layout_calls_call_all_tab_bar_item_selector, "field 'tabBarItemSelector'"), R.id.layout_calls_call_all_tab_bar_item_selector, "field 'tabBarItemSelector'", ImageView.class);
    header.tabBarDescription = Utils.castView(Utils.findRequiredView(view, R.id.layout_calls_call_all_tab_bar_description, "field 'tabBarDescription'"), R.id.layout_calls_call_all_tab_bar_description, "field 'tabBarDescription'", TextView.class);
  }

  @Override
  public final void unbind() {
    RendaNex header = this.header;
    if (header == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling the binding reference first turns any later unbind call into an
    // IllegalStateException from the check above.
    this.header = null;

    // Only the header's fields are cleared; the views themselves stay attached to their hierarchy.
    header.chart = null;
    header.tabBar = null;
    header.callsNumber = null;
    header.callsNumberDescription = null;
    header.chartSelector = null;
    header.tabBarItemSelector = null;
    header.tabBarDescription = null;
  }
}
