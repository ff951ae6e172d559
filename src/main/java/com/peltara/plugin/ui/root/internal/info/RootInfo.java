package com.peltara.plugin.ui.root.internal.info;

import components.SubcomponentBuilder;

/**
 * Subcomponent built through Builder; infoView() returns a Builder for chaining.
 */
public interface RootInfo {
  void onDismiss();

  interface Builder extends SubcomponentBuilder<RootInfo> {

    Builder infoView();
  }
}
