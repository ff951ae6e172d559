/*
 * Shared factory that creates a new MissingDeviceSettingsCodec on every get() call.
 */
package settingscodec;

public final class MissingDeviceSettingsCodecFactory implements dagger.internal.Factory {
  public static final MissingDeviceSettingsCodecFactory INSTANCE =
      new MissingDeviceSettingsCodecFactory();

  @Override
  public Object get() {
    return new MissingDeviceSettingsCodec();
  }
}
