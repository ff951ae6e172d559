package ui.menu;

import android.view.Menu;

/**
 * Extension of {@link android.view.Menu}.
 */
public interface ExtendedMenu extends Menu {
}
