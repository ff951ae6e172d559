package alerts

import kotlin.text.MatchResult

/**
 * Percent-encodes a matched URL-unsafe character; any other match is returned unchanged.
 */
val UrlCharEscaper: (MatchResult) -> CharSequence = { matchResult ->
    when (matchResult.value) {
        "\"" -> "%22"
        "[" -> "%5B"
        "]" -> "%5D"
        "(" -> "%28"
        ")" -> "%29"
        "{" -> "%7B"
        "|" -> "%7C"
        "}" -> "%7D"
        else -> matchResult.value
    }
}
