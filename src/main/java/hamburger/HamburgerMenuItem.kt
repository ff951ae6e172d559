package hamburger

/**
 * One entry of the hamburger menu: its menu item id, the title shown and what accessibility reads.
 */
data class HamburgerMenuItem(val id: Int, val title: String, val contentDescription: String)
