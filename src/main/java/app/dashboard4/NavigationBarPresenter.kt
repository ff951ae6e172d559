package app.dashboard4

/**
 * The navigation bar's presenter: started when the bar is attached to the window and stopped when
 * it is detached.
 */
interface NavigationBarPresenter {
    fun start()
    fun stop()
}
