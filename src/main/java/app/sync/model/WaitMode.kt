/*
 * Two waiting modes, used as the policy of FixedPolicy and RequestOptions.
 */
package app.sync.model

enum class WaitMode {
    TIMEOUT,
    NORMAL
}
