package melvario

import androidx.navigation.NavDeepLinkDslBuilder

/**
 * Sets the spam details deep link pattern; the {spamDetailsData} segment of a matching link fills
 * the argument of that name.
 */
object SpamDetailsDeepLinkInitializer : (NavDeepLinkDslBuilder) -> Unit {
    override fun invoke(deepLink: NavDeepLinkDslBuilder) {
        deepLink.uriPattern = "android-app://app.example/spamthreat/details/{spamDetailsData}"
    }
}
