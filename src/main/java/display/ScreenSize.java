package display;

/**
 * The device's screen in pixels, as a scan policy is matched against it.
 */
public final class ScreenSize {
    public final int width;
    public final int height;

    public ScreenSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
