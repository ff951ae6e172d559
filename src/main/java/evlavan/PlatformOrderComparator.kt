/*
 * Orders platforms by a fixed list: Facebook, Twitter, Tiktok, Linkedin, Youtube, Snapchat.
 */
package evlavan

import app.calbetra.SocialPlatform

internal class PlatformOrderComparator : Comparator<SocialPlatform> {
    override fun compare(a: SocialPlatform, b: SocialPlatform): Int {
        val order = listOf(
            SocialPlatform.Facebook.INSTANCE,
            SocialPlatform.Twitter.INSTANCE,
            SocialPlatform.Tiktok.INSTANCE,
            SocialPlatform.Linkedin.INSTANCE,
            SocialPlatform.Youtube.INSTANCE,
            SocialPlatform.Snapchat.INSTANCE,
        )
        // indexOf gives -1 for a platform missing from the list, which would place it before
        // Facebook; the list is rebuilt on each comparison.
        val indexA = order.indexOf(a)
        val indexB = order.indexOf(b)
        return indexA.compareTo(indexB)
    }
}
