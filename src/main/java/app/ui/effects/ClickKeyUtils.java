/*
 * Click-handling helpers: a zero flags constant, the platform tap timeout read once at class load,
 * and a confirm-key test.
 */
package app.ui.effects;

import android.view.KeyEvent;
import android.view.ViewConfiguration;

public final class ClickKeyUtils {
    public static final int defaultFlags;
    public static final long tapTimeout;

    static {
        defaultFlags = 0;
        tapTimeout = ViewConfiguration.getTapTimeout();
    }

    // 23 = DPAD_CENTER, 66 = ENTER, 160 = NUMPAD_ENTER
    public static final boolean isConfirmKey(KeyEvent keyEvent) {
        // The high 32 bits of the ab.b_2.c result are compared, not the raw key code.
        int code = (int) (ab.b_2.c(keyEvent.getKeyCode()) >> 32);
        return code == 23 || code == 66 || code == 160;
    }
}
