/*
 * Issue details component exposing onDismiss; issueDetailsView on its builder returns a Builder
 * for chaining.
 */
package com.peltara.plugin.ui.safebrowsing.internal.issuedetails;

import injection.ComponentBuilder;

public interface IssueDetails {
  void onDismiss();

  interface Builder extends ComponentBuilder<IssueDetails> {

    Builder issueDetailsView();
  }
}
