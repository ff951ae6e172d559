package accessibility.browser

import app.screen3.BrowserScreen

/**
 * Told by BrowserWindowDetector which Chrome screen is showing and whether its window is
 * fullscreen.
 */
interface ModeChangeListener {
    fun setMode(mode: BrowserScreen)

    fun setFullscreenState(state: WindowMode)
}
