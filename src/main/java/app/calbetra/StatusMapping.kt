package app.calbetra

import app.account4.SocialPlatform as SourceSocialPlatform

/**
 * Any platform beyond these six falls back to Facebook, so toStatusCode does not always give back
 * the original value.
 */
public fun SourceSocialPlatform.toStatus(): SocialPlatform {
    return when(this){
        SourceSocialPlatform.Facebook -> SocialPlatform.Facebook
        SourceSocialPlatform.Twitter -> SocialPlatform.Twitter
        SourceSocialPlatform.LinkedIn -> SocialPlatform.Linkedin
        SourceSocialPlatform.YouTube -> SocialPlatform.Youtube
        SourceSocialPlatform.Snapchat -> SocialPlatform.Snapchat
        SourceSocialPlatform.TikTok -> SocialPlatform.Tiktok
        else -> SocialPlatform.Facebook
    }
}

/**
 * There is no else branch, so a new local platform will not compile until it is mapped here.
 */
public fun SocialPlatform.toStatusCode(): SourceSocialPlatform{
    return when(this){
        SocialPlatform.Facebook -> SourceSocialPlatform.Facebook
        SocialPlatform.Linkedin -> SourceSocialPlatform.LinkedIn
        SocialPlatform.Twitter -> SourceSocialPlatform.Twitter
        SocialPlatform.Tiktok -> SourceSocialPlatform.TikTok
        SocialPlatform.Snapchat -> SourceSocialPlatform.Snapchat
        SocialPlatform.Youtube -> SourceSocialPlatform.YouTube
    }
}
