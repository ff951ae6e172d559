/*
 * Binds the single alert view of a breach-report list item to its view holder and releases it
 * again. The constructor finds the view by ID in the item's root and casts it to ThreatAlertView,
 * and throws if the view is missing or of another type. unbind nulls the holder reference and then
 * the field, and it throws if called twice.
 */
package com.att.mobilesecurity.ui.my_identity.eltabex;

import android.view.View;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.custom_view.ThreatAlertView;

import butterknife.internal.Utils;

public final class BreachReportAlertViewHolder_ViewBinding implements Unbinder
{
    public BreachReportAlertViewHolder viewHolder;

    public BreachReportAlertViewHolder_ViewBinding(
            final BreachReportAlertViewHolder viewHolder,
            final View source)
    {
        this.viewHolder = viewHolder;

        viewHolder.breachReportAlertView =
                Utils.castView(Utils.findRequiredView(source, R.id.breach_report_alert_view,
                        "field 'breachReportAlertView'"), R.id.breach_report_alert_view,
                        "field 'breachReportAlertView'", ThreatAlertView.class);
    }

    @Override
    public final void unbind()
    {
        BreachReportAlertViewHolder viewHolder = this.viewHolder;
        if (viewHolder == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled first, so a repeat call fails the check above.
        this.viewHolder = null;

        viewHolder.breachReportAlertView = null;
    }
}
