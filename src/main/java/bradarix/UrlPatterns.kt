/*
 * Holds the scheme pattern that AllowedWebsites.isAllowed uses to decide whether to add https.
 */
package bradarix

import pt0.f_2

object UrlPatterns {
    val schemePattern = f_2("^([a-z0-9]+://)")
}
