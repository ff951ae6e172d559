package touch;

/**
 * Told by a view (the hamburger menu button, the upgrade button) when it is touched and when the
 * touch is released.
 */
public interface CurrentViewWasTouchedListener {
    void onViewTouched();

    void onViewReleased();
}
