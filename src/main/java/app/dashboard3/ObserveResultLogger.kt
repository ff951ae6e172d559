/*
 * Logs each observed SelfHealingResult at info level through the presenter's logger, embedding the
 * result's string form.
 */
package app.dashboard3

import app.provisioning5.SelfHealingResult

class ObserveResultLogger(private val owner: DashboardPresenterImpl) : (SelfHealingResult) -> Unit {
    override fun invoke(result: SelfHealingResult) {
        val presenter = owner
        presenter.logger.info("Prov-CA-SelfHeal observe result $result")
    }
}
