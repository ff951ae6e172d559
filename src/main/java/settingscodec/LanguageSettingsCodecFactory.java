/*
 * Shared factory that creates a new LanguageSettingsCodec on every get() call.
 */
package settingscodec;

public final class LanguageSettingsCodecFactory implements dagger.internal.Factory {
  public static final LanguageSettingsCodecFactory INSTANCE = new LanguageSettingsCodecFactory();

  @Override
  public Object get() {
    return new LanguageSettingsCodec();
  }
}
