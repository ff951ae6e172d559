/*
 * Root info component with onDismiss; infoView on its builder returns a Builder.
 */
package com.peltara.plugin.ui.root.internal.info;

import injection.ComponentBuilder;

public interface RootInfo {
  void onDismiss();

  interface Builder extends ComponentBuilder<RootInfo> {

    Builder infoView();
  }
}
