package ui.menu;

import android.view.SubMenu;

/**
 * Extension of {@link android.view.SubMenu}.
 */
public interface ExtendedSubMenu extends ExtendedMenu, SubMenu {
}
