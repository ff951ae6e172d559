package settingscodec;

/**
 * Provider returning a new LanguageSettingsCodec on every get() call.
 */
public final class LanguageSettingsCodecFactory implements ro0.d_2 {
  public static final LanguageSettingsCodecFactory INSTANCE = new LanguageSettingsCodecFactory();

  @Override
  public Object get() {
    return new LanguageSettingsCodec();
  }
}
