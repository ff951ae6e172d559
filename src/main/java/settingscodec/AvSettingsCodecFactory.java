/*
 * Shared factory that creates a new AvSettingsCodec on every get() call.
 */
package settingscodec;

public final class AvSettingsCodecFactory implements dagger.internal.Factory {
    public static final AvSettingsCodecFactory INSTANCE = new AvSettingsCodecFactory();

    @Override
    public Object get() {
        return new AvSettingsCodec();
    }
}
