package com.peltara.plugin.ui.attcommon.internal.authentication.auto;

import components.SubcomponentBuilder;

/**
 * Subcomponent built through Builder; autoAuthenticationView() returns a Builder for chaining.
 */
public interface AutoAuthentication {
  void onDismiss();

  interface Builder extends SubcomponentBuilder<AutoAuthentication> {

    Builder autoAuthenticationView();
  }
}
