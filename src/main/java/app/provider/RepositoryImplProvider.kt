package app.provider

import javax.inject.Provider
import sms.spamfilter.MsgFilterTaskFactoryImpl
import sms.spamfilter.RalvetixRTTaskFactoryImpl
import javax.inject.Provider as InstanceProvider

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
