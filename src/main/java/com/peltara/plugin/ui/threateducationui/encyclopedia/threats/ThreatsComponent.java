package com.peltara.plugin.ui.threateducationui.encyclopedia.threats;

import components.SubcomponentBuilder;

/**
 * Subcomponent built through Builder; threatsView() returns a Builder for chaining.
 */
public interface ThreatsComponent {
  void onDismiss();

  interface Builder extends SubcomponentBuilder<ThreatsComponent> {

    Builder threatsView();
  }
}
