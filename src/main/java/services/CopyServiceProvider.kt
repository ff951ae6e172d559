package services

import app.config2.BuildInfo2

/**
 * Component interface in the app graph that hands out the build information.
 */
interface CopyServiceProvider {
    fun buildConfigWrapper(): BuildInfo2
}
