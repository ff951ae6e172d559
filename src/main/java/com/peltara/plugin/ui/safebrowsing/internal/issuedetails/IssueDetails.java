package com.peltara.plugin.ui.safebrowsing.internal.issuedetails;

import components.SubcomponentBuilder;

/**
 * Subcomponent built through Builder; issueDetailsView() returns a Builder for chaining.
 */
public interface IssueDetails {
  void onDismiss();

  interface Builder extends SubcomponentBuilder<IssueDetails> {

    Builder issueDetailsView();
  }
}
