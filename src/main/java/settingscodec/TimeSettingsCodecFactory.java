/*
 * Shared factory that creates a new TimeSettingsCodec on every get() call.
 */
package settingscodec;

public final class TimeSettingsCodecFactory implements dagger.internal.Factory {
  public static final TimeSettingsCodecFactory INSTANCE = new TimeSettingsCodecFactory();

  @Override
  public Object get() {
    return new TimeSettingsCodec();
  }
}
