/*
 * Translates between app.account4's SocialPlatform and this package's SocialPlatform, whose cases
 * are reached through INSTANCE objects. For the six shared platforms the two functions undo each
 * other.
 */
package app.calbetra

import app.account4.SocialPlatform as SourceSocialPlatform

public fun SourceSocialPlatform.toStatus(): SocialPlatform {
    return when(this){
        SourceSocialPlatform.Facebook -> SocialPlatform.Facebook.INSTANCE
        SourceSocialPlatform.Twitter -> SocialPlatform.Twitter.INSTANCE
        SourceSocialPlatform.LinkedIn -> SocialPlatform.Linkedin.INSTANCE
        SourceSocialPlatform.YouTube -> SocialPlatform.Youtube.INSTANCE
        SourceSocialPlatform.Snapchat -> SocialPlatform.Snapchat.INSTANCE
        // Casing differs between the two sides; for example, source TikTok maps to Tiktok.
        SourceSocialPlatform.TikTok -> SocialPlatform.Tiktok.INSTANCE
        else -> SocialPlatform.Facebook.INSTANCE
    }
}

public fun SocialPlatform.toStatusCode(): SourceSocialPlatform{
    return when(this){
        SocialPlatform.Facebook.INSTANCE -> SourceSocialPlatform.Facebook
        SocialPlatform.Linkedin.INSTANCE -> SourceSocialPlatform.LinkedIn
        SocialPlatform.Twitter.INSTANCE -> SourceSocialPlatform.Twitter
        SocialPlatform.Tiktok.INSTANCE -> SourceSocialPlatform.TikTok
        SocialPlatform.Snapchat.INSTANCE -> SourceSocialPlatform.Snapchat
        SocialPlatform.Youtube.INSTANCE -> SourceSocialPlatform.YouTube
    }
}
