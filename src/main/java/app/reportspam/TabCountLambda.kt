/*
 * Supplies the pager's page count, one page per VaultManager entry.
 */
package app.reportspam

object TabCountLambda : () -> Int {
    override fun invoke(): Int = VaultManager.values().size
}
