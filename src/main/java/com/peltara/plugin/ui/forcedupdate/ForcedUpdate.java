/*
 * Component that injects into a ForcedUpdateActivity; its builder takes a ForcedUpdateScreen and
 * returns a ComponentRegistry.ForcedUpdateBuilder, not Builder.
 */
package com.peltara.plugin.ui.forcedupdate;

import injection.ComponentBuilder;
import di.ComponentRegistry;
import app.forcedupdate.ForcedUpdateScreen;

public interface ForcedUpdate {
  void inject(ForcedUpdateActivity activity);

  interface Builder extends ComponentBuilder<ForcedUpdate> {

    ComponentRegistry.ForcedUpdateBuilder updateView(ForcedUpdateScreen screen);
  }
}
