package hamburger;

import java.util.List;

/**
 * The hamburger menu button as its presenter sees it.
 */
public interface HamburgerMenuView {
    void showMenu(List<HamburgerMenuItem> items);

    void notifyViewTouched(boolean touched);
}
