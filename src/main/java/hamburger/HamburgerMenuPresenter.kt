package hamburger

import android.app.Activity
import android.content.Intent
import app.navigation2.Destination
import app.navigation2.Navigator
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.settings.SettingsActivity

/**
 * The hamburger menu of a feature screen: the button opens the menu, and each entry leads to its
 * screen (settings) or through the navigator (help by email).
 */
class HamburgerMenuPresenter(
    private val activity: Activity,
    private val view: HamburgerMenuView,
    private val navigator: Navigator,
) {

    fun onMenuButtonClicked() {
        view.notifyViewTouched(true)
        view.showMenu(
            listOf(
                item(R.id.hamburger_menu_settings, R.string.hamburger_menu_settings),
                item(R.id.hamburger_menu_help, R.string.hamburger_menu_help),
            )
        )
    }

    fun onMenuItemClicked(itemId: Int) {
        view.notifyViewTouched(false)
        when (itemId) {
            R.id.hamburger_menu_settings -> activity.startActivity(Intent(activity, SettingsActivity::class.java))
            R.id.hamburger_menu_help -> navigator.navigate(Destination.HelpEmail(), false)
        }
    }

    /** A hidden button holds no touch. */
    fun onVisibilityChanged(isVisible: Boolean) {
        if (!isVisible) {
            view.notifyViewTouched(false)
        }
    }

    private fun item(id: Int, titleRes: Int): HamburgerMenuItem {
        val title = activity.getString(titleRes)
        return HamburgerMenuItem(id, title, title)
    }
}
