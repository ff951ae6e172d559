/*
 * Exposes a platform PathEffect through the Compose PathEffect interface by way of its getter.
 */
package graphics.compat;

import androidx.compose.ui.graphics.PathEffect;

public final class AndroidPathEffect implements PathEffect {
  private android.graphics.PathEffect platformEffect;

  public android.graphics.PathEffect getPlatformEffect() {
    return this.platformEffect;
  }

}
