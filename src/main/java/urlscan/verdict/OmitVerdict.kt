/*
 * Pairs a host with the verdict UrlMatcher found for it.
 */
package urlscan.verdict

data class OmitVerdict(val host: String, val verdict: Verdict)
