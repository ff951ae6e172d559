package app.provider

import injection.Provider
import sms.spamfilter.MsgFilterTaskFactoryImpl
import sms.spamfilter.RalvetixRTTaskFactoryImpl
import supply.InstanceProvider

class RepositoryImplProvider(
    private val module: BindingModule,
    private val provider: InstanceProvider,
    private val index: Int
) : Provider {
    override fun get(): Any {
        // Index 0 expects MsgFilterTaskFactoryImpl; all other indexes expect
        // RalvetixRTTaskFactoryImpl, and the cast throws otherwise.
        return when (index) {
            0 -> this.provider.get() as MsgFilterTaskFactoryImpl
            else -> this.provider.get() as RalvetixRTTaskFactoryImpl
        }
    }
}
