/*
 * Predicate passing every SelfHealingResult except SelfHealingResult.Idle, compared by equality.
 */
package app.dashboard3

import app.provisioning5.SelfHealingResult

object IsNotIdleFilter : (SelfHealingResult) -> Boolean {
    override fun invoke(result: SelfHealingResult): Boolean {
        return result != SelfHealingResult.Idle
    }
}
