/*
 * A Material bottom bar subclass that passes its three constructor arguments unchanged to
 * BaseTransientBottomBar and defines DEFAULT_DURATION, assigned 0 in a static initializer.
 */
package ui.snackbar;

import android.view.ViewGroup;

import com.google.android.material.snackbar.BaseTransientBottomBar;

/**
 * A custom {@link BaseTransientBottomBar}.
 */
public final class CustomSnackbar extends BaseTransientBottomBar<CustomSnackbar> {

    public CustomSnackbar(
            ViewGroup parent, ViewGroup content,
            com.google.android.material.snackbar.ContentViewCallback callback) {
        super(parent, content, callback);
    }

    public static final int DEFAULT_DURATION;

    static {
        DEFAULT_DURATION = 0;
    }
}
