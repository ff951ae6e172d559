package evlavan

import app.calbetra.SocialPlatform

internal class PlatformOrderComparator : Comparator<SocialPlatform> {
    override fun compare(a: SocialPlatform, b: SocialPlatform): Int {
        // Fixed display order, rebuilt on every compare. An unlisted platform gets index -1 and
        // sorts first.
        val order = listOf(
            SocialPlatform.Facebook,
            SocialPlatform.Twitter,
            SocialPlatform.Tiktok,
            SocialPlatform.Linkedin,
            SocialPlatform.Youtube,
            SocialPlatform.Snapchat,
        )
        val indexA = order.indexOf(a)
        val indexB = order.indexOf(b)
        return indexA.compareTo(indexB)
    }
}
