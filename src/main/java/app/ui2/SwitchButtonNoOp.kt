/*
 * The default onCheckedChange for SwitchButton; it discards the reported value.
 */
package app.ui2

object SwitchButtonNoOp : ((Boolean) -> Unit) {
    override fun invoke(p1: Boolean) {}
}
