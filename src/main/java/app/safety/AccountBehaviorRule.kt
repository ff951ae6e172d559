/*
 * Closed set of four singleton account-behavior rules, each overriding toString with a fixed
 * label; the four labels differ, so the text identifies the rule.
 */
package app.safety

sealed class AccountBehaviorRule {
    data object BlockRule : AccountBehaviorRule() {
        override fun toString(): String = "casWaiters"
    }
    data object WarnRule : AccountBehaviorRule() {
        override fun toString(): String = "setY"
    }
    data object MonitorRule : AccountBehaviorRule() {
        override fun toString(): String = "getIdprot"
    }
    data object IgnoreRule : AccountBehaviorRule() {
        override fun toString(): String = "getProgressForWorkSpecId"
    }
}
