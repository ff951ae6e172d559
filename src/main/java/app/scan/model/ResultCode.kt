/*
 * Result outcomes, each with a lowercase string value, such as NOT_FOUND → "not_found".
 */
package app.scan.model

public enum class ResultCode(public val value: String) {
    CANCELLED("cancelled"),
    EXPIRED("expired"),
    GENERIC("generic"),
    NETWORK("network"),
    NOT_FOUND("not_found"),
    SUCCESS("success"),
}
