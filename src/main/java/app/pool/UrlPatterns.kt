package app.pool

import android.util.Patterns
import java.util.regex.Pattern

/**
 * URL patterns that browser text is tested against.
 */
object UrlPatterns {
    /**
     * Any web URL, with or without a scheme (android.util.Patterns.WEB_URL).
     */
    @JvmField
    val mAllUrlPattern: Pattern = Patterns.WEB_URL
}
