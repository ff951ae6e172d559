package graphics.compat;

import android.graphics.Shader;

/**
 * A brush that always returns the native Shader it was created with.
 */
public final class StaticShaderBrush extends androidx.compose.ui.graphics.m_2 {
  final Shader shader;

  public StaticShaderBrush(Shader shader) {
    super();
    this.shader = shader;
  }

  @Override
  public Shader b(long core) {
    return this.shader;
  }
}
