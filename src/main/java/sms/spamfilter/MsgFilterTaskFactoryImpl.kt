package sms.spamfilter

import app.task2.Task2
import rx.subjects.BehaviorSubject
import app.task2.TaskSnapshot
import com.telteno.spamtextprotection.internal.MsgFilterTaskExecutorFactory

internal class MsgFilterTaskFactoryImpl(private val isSafeBrowsingEnableInSpamModule: BehaviorSubject<Boolean>) :
    SpamTextTaskFactory {

    override fun createFilterTask(): TaskSnapshot {
        // The task uses the tag "FilterSpamTask" and is persisted. Its network type is set only
        // while the safe-browsing flag is false.
        return Task2.Builder(
            MsgFilterTaskExecutorFactory::class.java,
            "FilterSpamTask"
        ).apply {
            persisted = true
            if (!isSafeBrowsingEnableInSpamModule.value) {
                networkType = 1
            }
        }.build()
    }
}
