package app.relay

import android.app.job.JobInfo
import android.app.job.JobWorkItem
import android.content.Intent
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowJobScheduler

/**
 * The system's job scheduler, keeping the intents of the work enqueued through it (relay work for
 * NorbeVioService goes this way), which Robolectric's own scheduler drops. A test class takes it
 * with @Config(shadows = [RecordingJobScheduler::class]).
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
class RecordingJobScheduler : ShadowJobScheduler.ShadowJobSchedulerImpl() {
    @Implementation
    override fun enqueue(job: JobInfo, work: JobWorkItem): Int {
        enqueued += work.intent
        return super.enqueue(job, work)
    }

    companion object {
        /** The work intents in the order they were enqueued; JobIntentService keeps its enqueuer across tests. */
        val enqueued = mutableListOf<Intent>()
    }
}
