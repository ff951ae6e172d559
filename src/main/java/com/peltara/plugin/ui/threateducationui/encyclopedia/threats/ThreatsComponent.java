/*
 * Threats component exposing onDismiss; threatsView on its builder returns a Builder for chaining.
 */
package com.peltara.plugin.ui.threateducationui.encyclopedia.threats;

import injection.ComponentBuilder;

public interface ThreatsComponent {
  void onDismiss();

  interface Builder extends ComponentBuilder<ThreatsComponent> {

    Builder threatsView();
  }
}
