/*
 * Applies window insets to a DrawerLayout. It stores the insets, records whether the top system
 * inset is positive, and lets the layout skip drawing when there is neither such an inset nor a
 * background. It then requests a layout and consumes the system window insets.
 */
package drawer;

import android.view.View;
import android.view.WindowInsets;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerInsetsListener implements View.OnApplyWindowInsetsListener {

    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        // v must be a DrawerLayout or this cast throws ClassCastException.
        DrawerLayout layout = (DrawerLayout) v;
        layout.y = insets;
        layout.z = insets.getSystemWindowInsetTop() > 0;
        layout.setWillNotDraw(!layout.z && layout.getBackground() == null);
        layout.requestLayout();

        return insets.consumeSystemWindowInsets();
    }
}
