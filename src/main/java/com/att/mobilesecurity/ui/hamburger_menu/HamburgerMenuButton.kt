/*
 * Acts as the toolbar button view for a hamburger menu presenter. On construction it takes its
 * presenter from a component built by the hosting activity, and it forwards clicks and aggregated
 * visibility changes to that presenter. When the presenter calls showMenu, it builds a themed
 * popup with accessibility descriptions and reports the picked item's id back. Touch notifications
 * are relayed to an optional listener set from outside.
 */
package com.att.mobilesecurity.ui.hamburger_menu

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.view.MenuItemCompat
import com.att.mobilesecurity.R
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory
import app.util.ValueProvider
import app.util.findActivity
import hamburger.HamburgerMenuComponentProvider
import hamburger.HamburgerMenuItem
import hamburger.HamburgerMenuPresenter
import hamburger.HamburgerMenuView
import javax.inject.Inject
import touch.CurrentViewWasTouchedListener

open class HamburgerMenuButton(context: Context, attrs: AttributeSet) : AppCompatImageButton(context, attrs),
    HamburgerMenuView {

  @Inject
  lateinit var presenter: HamburgerMenuPresenter

  private var currentViewWasTouchedListener: CurrentViewWasTouchedListener? = null

  private val logger: Logger = LoggerFactory.getLogger(HamburgerMenuButton::class.java)

  init {
    logger.debug("Creating hamburger menu button for ${context.findActivity()}")
    // The hosting activity's component provides the factory for this view's component
    val componentHolder = context.findActivity() as? ValueProvider<*>
    // If the activity holds no component or its component lacks the factory, nothing is
    // injected. The click and visibility handlers then throw on the uninitialized presenter.
    val componentProvider = componentHolder?.get() as? HamburgerMenuComponentProvider
    componentProvider?.hamburgerMenuComponentFactory()
        ?.create(context.findActivity(), this)
        ?.inject(this)
    setOnClickListener { presenter.onMenuButtonClicked() }
  }

  /**
   * True maps to onViewTouched and false to onViewReleased; with no listener set, both cases do
   * nothing.
   */
  final override fun notifyViewTouched(touched: Boolean) {
    when (touched) {
      true -> currentViewWasTouchedListener?.onViewTouched()
      false -> currentViewWasTouchedListener?.onViewReleased()
    }
  }

  final override fun showMenu(items: List<HamburgerMenuItem>) {
    logger.debug("Showing hamburger menu items: $items")
    // The item count picks the plural form and is also formatted into the text, so three items
    // choose the plural form for three.
    val contentDescription = resources.getQuantityString(
        R.plurals.content_description_hamburger_menu_opened, items.size, items.size
    )
    announceForAccessibility(contentDescription)
    val popupMenu = PopupMenu(ContextThemeWrapper(context, R.style.ToolbarPopupMenu), this)
    items.forEachIndexed { index, item ->
      val menu = popupMenu.menu
      // Using the list index as the order keeps menu positions equal to list positions, so
      // getItem(index) below returns the item just added.
      menu.add(0, item.id, index, item.title)
      // Only the last item gets the end-of-list suffix; every other item's description ends with a
      // trailing space.
      val endOfList = if (index == items.size - 1) {
        context.getString(R.string.content_description_common_list_end_of_list)
      } else {
        ""
      }
      MenuItemCompat.setContentDescription(menu.getItem(index), "${item.contentDescription} $endOfList")
    }
    popupMenu.setOnMenuItemClickListener { menuItem ->
      presenter.onMenuItemClicked(menuItem.itemId)
      // Returning true marks the click as handled.
      true
    }
    popupMenu.show()
  }

  final override fun onVisibilityAggregated(isVisible: Boolean) {
    // The framework requires overrides of this callback to call through to the superclass.
    super.onVisibilityAggregated(isVisible)
    logger.debug("Hamburger menu button visibility in ${context.findActivity()}: $isVisible")
    presenter.onVisibilityChanged(isVisible)
  }

  /**
   * Passing null removes the listener, so later touch notifications are dropped.
   */
  fun setCurrentViewWasTouchedListener(listener: CurrentViewWasTouchedListener?) {
    currentViewWasTouchedListener = listener
  }
}
