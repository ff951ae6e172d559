/*
 * Component with an onDismiss callback; its builder's authenticationView call returns a Builder
 * for chaining.
 */
package com.peltara.plugin.ui.attcommon.internal.authentication;

import injection.ComponentBuilder;

public interface Authentication {
  void onDismiss();

  interface Builder extends ComponentBuilder<Authentication> {

    Builder authenticationView();
  }
}
