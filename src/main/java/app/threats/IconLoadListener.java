/*
 * Listener for fallback icon state; AppIconProvider calls showFallback whenever it loads its
 * default icon.
 */
package app.threats;

public interface IconLoadListener {
    void clearFallback();

    void showFallback();
}
