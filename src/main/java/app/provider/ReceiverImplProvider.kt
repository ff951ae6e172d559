package app.provider

import javax.inject.Provider
import sms.spamfilter.MmsContentObserver
import sms.spamfilter.RalvetixAccessTokenTaskGenerator
import javax.inject.Provider as InstanceProvider

class ReceiverImplProvider(
    private val module: BindingModule,
    private val provider: InstanceProvider,
    private val index: Int
) : Provider {
    override fun get(): Any {
        // Only index 0 yields MmsContentObserver; every other index expects
        // RalvetixAccessTokenTaskGenerator, and a mismatch throws ClassCastException.
        return when (index) {
            0 -> this.provider.get() as MmsContentObserver
            else -> this.provider.get() as RalvetixAccessTokenTaskGenerator
        }
    }
}
