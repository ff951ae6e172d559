/*
 * When invoked, reads the update service's type and receipt at that moment and passes both to the
 * presenter's self-heal call.
 */
package app.dashboard3

import app.provisioning5.SelfHealOutcome

class CallbackInvoker(private val presenter: DashboardPresenterImpl, private val updateService: SelfHealOutcome.SelfHealUpdateService) : Function0<Unit> {
    override fun invoke(){
        val bool = this.updateService.updateType
        val receipt = this.updateService.setReceipt
        presenter.selfHealServiceAccount(bool, receipt) }
}
