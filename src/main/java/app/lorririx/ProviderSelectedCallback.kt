/*
 * When invoked, sends the provider's name to onNameChange and then calls onSelected with false, in
 * that order.
 */
package app.lorririx

import com.peltara.sdkdatavaultsecurity.models.ImportProvider

class ProviderSelectedCallback(
    private val onNameChange: (String) -> Unit,
    private val provider: ImportProvider,
    private val onSelected: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        val providerName = provider.getProviderName()
        onNameChange(providerName)
        onSelected(false)
    }
}
