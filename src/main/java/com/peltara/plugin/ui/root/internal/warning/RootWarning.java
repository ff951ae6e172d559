/*
 * Root warning component with onDismiss; its builder's warningView call returns a Builder.
 */
package com.peltara.plugin.ui.root.internal.warning;

import injection.ComponentBuilder;

public interface RootWarning {
  void onDismiss();

  interface Builder extends ComponentBuilder<RootWarning> {

    Builder warningView();
  }
}
