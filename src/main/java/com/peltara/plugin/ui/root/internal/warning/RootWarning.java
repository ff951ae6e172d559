package com.peltara.plugin.ui.root.internal.warning;

import components.SubcomponentBuilder;

/**
 * Subcomponent built through Builder; warningView() returns a Builder for chaining.
 */
public interface RootWarning {
  void onDismiss();

  interface Builder extends SubcomponentBuilder<RootWarning> {

    Builder warningView();
  }
}
