/*
 * Connects the fragment's views to its fields and clears them on unbind: the header, the
 * empty-companies text, the email toggle, three multiline buttons, the add button and the alert
 * list. The constructor resolves each view by ID in the fragment's root view and casts it to the
 * field's type. A missing ID or a wrong type stops binding with an exception, so the fields later
 * in the order stay unset. unbind drops the fragment reference first, then nulls all eight fields;
 * there is no base binding to call.
 */
package com.att.mobilesecurity.ui.my_identity.eltabex;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.feature.header.FeatureSectionHeader;
import com.att.mobilesecurity.ui.my_identity.eltabex.widget.MultilineButton;
import com.att.mobilesecurity.ui.my_identity.eltabex.widget.MultilineSwitch;

import butterknife.internal.Utils;

public final class EltaBexFragment_ViewBinding implements Unbinder
{
    /**
     * Non-null from construction until unbind; unbind uses the null to reject a second call.
     */
    public EltaBexFragment fragment;

    public EltaBexFragment_ViewBinding(final EltaBexFragment fragment, final View
            source)
    {
        this.fragment = fragment;

        // Each lookup passes the ID twice, once to find the view and once to castView, which
        // reports it if the type does not match; the field name string appears only in those error
        // messages.
        fragment.headerSection =
                Utils.castView(Utils.findRequiredView(source, R.id.header, "field 'headerSection'"), R.id.header,
                        "field 'headerSection'", FeatureSectionHeader.class);

        fragment.companiesEmptyText =
                Utils.castView(Utils.findRequiredView(source, R.id.companies_empty_text, "field 'companiesEmptyText'"),
                        R.id.companies_empty_text, "field 'companiesEmptyText'", TextView.class);

        fragment.emailNewBreachesToggle =
                Utils.castView(Utils.findRequiredView(source, R.id.email_new_breaches_toggle,
                        "field 'emailNewBreachesToggle'"),
                        R.id.email_new_breaches_toggle, "field 'emailNewBreachesToggle'",
                        MultilineSwitch.class);

        fragment.monitoredCompaniesButton =
                Utils.castView(Utils.findRequiredView(source, R.id.monitored_companies_button, "field 'monitoredCompaniesButton'"),
                        R.id.monitored_companies_button, "field 'monitoredCompaniesButton'",
                        MultilineButton.class);

        // The field and resource names differ here and for the next button; the resource ID, not
        // the field name, decides which view is bound.
        fragment.myEltaBexButton =
                Utils.castView(Utils.findRequiredView(source, R.id.my_breach_reports_button, "field 'myEltaBexButton'"),
                        R.id.my_breach_reports_button, "field 'myEltaBexButton'",
                        MultilineButton.class);

        fragment.allCompaniesEltaBexButton =
                Utils.castView(Utils.findRequiredView(source, R.id.all_companies_breach_reports_button,
                        "field 'allCompaniesEltaBexButton'"),
                        R.id.all_companies_breach_reports_button, "field 'allCompaniesEltaBexButton'",
                        MultilineButton.class);

        fragment.addCompaniesButton =
                Utils.castView(Utils.findRequiredView(source, R.id.add_companies_button, "field 'addCompaniesButton'"),
                        R.id.add_companies_button, "field 'addCompaniesButton'", Button.class);

        // Only the RecyclerView itself is bound here; no adapter or layout manager is set in this
        // class.
        fragment.breachReportAlertsRecyclerView =
                Utils.castView(Utils.findRequiredView(source, R.id.breach_report_alerts_recycler_view, "field 'breachReportAlertsRecyclerView'"),
                        R.id.breach_report_alerts_recycler_view, "field 'breachReportAlertsRecyclerView'",
                        RecyclerView.class);
    }

    @Override
    public final void unbind()
    {
        EltaBexFragment fragment = this.fragment;
        if (fragment == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the fields, so a repeat unbind throws at the check above rather than
        // clearing twice.
        this.fragment = null;

        // Every field becomes null from here on, so the fragment must not touch these views after
        // unbind.
        fragment.headerSection = null;
        fragment.companiesEmptyText = null;
        fragment.emailNewBreachesToggle = null;
        fragment.monitoredCompaniesButton = null;
        fragment.myEltaBexButton = null;
        fragment.allCompaniesEltaBexButton = null;
        fragment.addCompaniesButton = null;
        fragment.breachReportAlertsRecyclerView = null;
    }
}
