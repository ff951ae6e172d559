package com.peltara.plugin.ui.attcommon.internal.authentication;

import components.SubcomponentBuilder;

/**
 * Subcomponent built through Builder; authenticationView() returns a Builder for chaining.
 */
public interface Authentication {
  void onDismiss();

  interface Builder extends SubcomponentBuilder<Authentication> {

    Builder authenticationView();
  }
}
