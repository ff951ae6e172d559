package settingscodec;

/**
 * Provider returning a new TimeSettingsCodec on every get() call.
 */
public final class TimeSettingsCodecFactory implements ro0.d_2 {
  public static final TimeSettingsCodecFactory INSTANCE = new TimeSettingsCodecFactory();

  @Override
  public Object get() {
    return new TimeSettingsCodec();
  }
}
