package hamburger;

import android.app.Activity;

import com.att.mobilesecurity.ui.hamburger_menu.HamburgerMenuButton;

/**
 * Injects the hamburger menu button of one screen.
 */
public interface HamburgerMenuComponent {
    void inject(HamburgerMenuButton button);

    interface Factory {
        HamburgerMenuComponent create(Activity activity, HamburgerMenuView view);
    }
}
