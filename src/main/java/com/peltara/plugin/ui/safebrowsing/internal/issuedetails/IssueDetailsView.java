/*
 * A dismissable view, plus a presenter that provides it and shows issue details.
 */
package com.peltara.plugin.ui.safebrowsing.internal.issuedetails;

import app.init2.Provider;

public interface IssueDetailsView {
    void dismiss();

    public interface IssueDetailsPresenter extends Provider<IssueDetailsView> {

        IssueDetailsPresenter showIssueDetails();
    }
}
