package sms.spamfilter

import app.task2.Task2
import app.task2.TaskSnapshot
import com.telteno.spamtextprotection.internal.MsgFilterTaskExecutorFactory

internal class MsgFilterTaskFactoryImpl(private val isSafeBrowsingEnableInSpamModule: i11.a_2<Boolean>) :
    SpamTextTaskFactory {

    override fun createFilterTask(): TaskSnapshot {
        // The task uses the tag "FilterSpamTask" and is persisted. Its network type is set only
        // when h0() returns false.
        return Task2.Builder(
            MsgFilterTaskExecutorFactory::class.java,
            "FilterSpamTask"
        ).apply {
            setPersisted(true)
            if (!isSafeBrowsingEnableInSpamModule.h0()) {
                setNetworkType(1)
            }
        }.build()
    }
}
