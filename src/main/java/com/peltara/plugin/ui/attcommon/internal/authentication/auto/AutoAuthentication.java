/*
 * Component exposing onDismiss, built through a builder whose autoAuthenticationView call returns
 * a Builder for chaining.
 */
package com.peltara.plugin.ui.attcommon.internal.authentication.auto;

import injection.ComponentBuilder;

public interface AutoAuthentication {
  void onDismiss();

  interface Builder extends ComponentBuilder<AutoAuthentication> {

    Builder autoAuthenticationView();
  }
}
