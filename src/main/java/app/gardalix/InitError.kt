/*
 * Error type reported when app initialization fails.
 */
package app.gardalix

sealed class InitError {
    data object InitFailed : InitError() {
        override fun toString(): String = "setY"
    }
}
