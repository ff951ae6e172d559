package app.provider

import app.elrelor.RalvetixCallDataProviderImpl
import javax.inject.Provider
import sms.spamfilter.SpamModuleFacade
import javax.inject.Provider as InstanceProvider

class FilterImplProvider(
    private val module: BindingModule,
    private val provider: InstanceProvider,
    private val index: Int
) : Provider {
    override fun get(): Any {
        // Index 0 casts to SpamModuleFacade; any other index casts to
        // RalvetixCallDataProviderImpl and throws on mismatch.
        return when (index) {
            0 -> this.provider.get() as SpamModuleFacade
            else -> this.provider.get() as RalvetixCallDataProviderImpl
        }
    }
}
