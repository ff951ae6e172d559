/*
 * Callbacks for pulling, releasing and dismissing an effect, plus its distance.
 */
package app.ui.effects;

public interface EffectController {
    void dismiss();

    long getDistance();

    void onPull(long delta, long position, float fraction);

    void onRelease();
}
