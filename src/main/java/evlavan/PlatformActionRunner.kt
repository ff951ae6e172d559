/*
 * Binds one platform to a selection callback invoked without arguments.
 */
package evlavan

import app.calbetra.SocialPlatform

class PlatformActionRunner(
    private val onSelected: (SocialPlatform) -> Unit,
    private val platform: SocialPlatform,
) : () -> Unit {
    override fun invoke() {
        onSelected(platform)
    }
}
