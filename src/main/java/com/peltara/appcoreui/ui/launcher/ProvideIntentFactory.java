/*
 * Supplies the launching intent on demand: get delegates to the static provideIntent, which reads
 * the intent from the stored LoadDispatchModule on every call, so a replaced activity intent is
 * picked up.
 */
package com.peltara.appcoreui.ui.launcher;

import android.content.Intent;

public final class ProvideIntentFactory implements d.c.d_2<Intent> {
  private final LoadDispatchModule module;

  public ProvideIntentFactory(LoadDispatchModule module) {
    this.module = module;
  }

  @Override
  public Intent get() {
    return provideIntent(module);
  }

  public static ProvideIntentFactory create(LoadDispatchModule module) {
    return new ProvideIntentFactory(module);
  }

  public static Intent provideIntent(LoadDispatchModule instance) {
    Intent intent = instance.getIntent();
    d.c.h_2.a(intent, "Cannot return null from a non-@Nullable @Provides method");
    return intent;
  }
}
