/*
 * Supplies the deep-link URI pattern for the call details destination, used as a navDeepLink
 * builder block.
 */
package app.calldetails

import androidx.navigation.NavDeepLinkDslBuilder

object CallDetailsDeepLink : (NavDeepLinkDslBuilder) -> Unit {
    override fun invoke(builder: NavDeepLinkDslBuilder) {
        // The phone number is a path segment, so a link must include it. The other four values are
        // query parameters.
        builder.uriPattern = "android-app://app.example/calls/details/{phoneNumber}?callLogId={callLogId}&lookupName={lookupName}&action={action}&contentType={contentType}"
    }
}
