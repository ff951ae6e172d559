package com.peltara.plugin.ui.forcedupdate;

import components.SubcomponentBuilder;
import di.ComponentRegistry;
import app.forcedupdate.ForcedUpdateScreen;

/**
 * Injects ForcedUpdateActivity; updateView returns ComponentRegistry.ForcedUpdateBuilder, not this
 * Builder.
 */
public interface ForcedUpdate {
  void inject(ForcedUpdateActivity activity);

  interface Builder extends SubcomponentBuilder<ForcedUpdate> {

    ComponentRegistry.ForcedUpdateBuilder updateView(ForcedUpdateScreen screen);
  }
}
