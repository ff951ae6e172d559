/*
 * Fullscreen states that BrowserWindowDetector passes to setFullscreenState.
 */
package accessibility.browser

enum class WindowMode { FULLSCREEN, WINDOWED, UNKNOWN }
