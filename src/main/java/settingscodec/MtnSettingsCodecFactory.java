/*
 * Shared factory that creates a new MtnSettingsCodec on every get() call.
 */
package settingscodec;

public final class MtnSettingsCodecFactory implements dagger.internal.Factory {
  public static final MtnSettingsCodecFactory INSTANCE = new MtnSettingsCodecFactory();

  @Override
  public Object get() {
    return new MtnSettingsCodec();
  }
}
