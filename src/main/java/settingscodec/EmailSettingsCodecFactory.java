/*
 * Shared factory that creates a new EmailSettingsCodec on every get() call.
 */
package settingscodec;

public final class EmailSettingsCodecFactory implements dagger.internal.Factory {
  public static final EmailSettingsCodecFactory INSTANCE = new EmailSettingsCodecFactory();

  @Override
  public Object get() {
    return new EmailSettingsCodec();
  }
}
