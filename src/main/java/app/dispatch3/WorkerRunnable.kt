/*
 * Runs one of sixteen deferred actions on a single target object, with taskId choosing the branch
 * and the cast. Most branches cast the target and make one call, such as resetting a connection
 * holder, changing the rates of limiters, scheduling work or launching an alert command. The
 * longest path is loadEmojiMetadata. It fetches a font, builds a typeface and a metadata
 * repository from it, and reports success or failure to the listener in meta.h under the lock
 * meta.d. After either outcome it calls meta.b().
 */
package app.dispatch3

import android.content.Context
import android.os.Trace
import android.view.View
import androidx.lifecycle.k0_2
import androidx.room.o_2
import androidx.room.z_2
import com.att.mobilesecurity.ui.dashboard.pagercards.InsightCardFragment
import com.braze.ui.inappmessage.views.InAppMessageImmersiveBaseView
import connections.ConnectionHolder
import fonts.FontResult
import identity.IdentityAlertNotifier
import evsaza.EvsazaCommandLauncher
import propertykeys.PropertyKeys
import propertyvalues.PropertyValue
import remote.RemoteConnection
import scan.ScanDetectionReporter
import schedulers.SchedulerType
import scheduling.SchedulingCoordinator
import transport.MetricDispatcher
import typefaces.FontFileMapper
import typefaces.TypefaceFactory
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Any taskId outside 0 to 14 is treated as a RemoteConnection and disconnected.
 */
class WorkerRunnable(
    val target: Any,
    val taskId: Int
    ) : Runnable {
    @Suppress("ComplexMethod")
    override fun run() {
        when (taskId) {
            0 -> loadEmojiMetadata()
            1 -> k0_2.a(target as k0_2)
            2 -> {
                val context = target as Context
                // The pool has no core threads, at most one thread and no keep-alive, so its
                // single thread ends as soon as the queue is empty.
                val executor = ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue())
                executor.execute(androidx.activity.i_2(context, 4))
            }
            3 -> o_2.a(target as o_2)
            4 -> {
                androidx.activity.l_2.o(target)
                // The outer instance is never set, so this task always fails.
                throw NullPointerException()
            }
            5 -> z_2.l(target as z_2)
            6 -> androidx.work.impl.background.systemalarm.d_2.c(target as androidx.work.impl.background.systemalarm.d_2)
            7 -> {
                invalidate(fragment = target as InsightCardFragment)
            }
            8 -> hideTextboxKeyboard(activity = target as View)
            9 -> refreshInstallation(fetchThread = target as com.google.firebase.installations.a_2)
            10 -> {
                val intent = target as MetricDispatcher
                // isForeground is read once, so the trace limiter and the network limiter are
                // switched to the same state.
                val limits = intent.rateLimits
                val foreground = intent.isForeground
                limits.traceLimiter.changeRate(foreground)
                limits.networkLimiter.changeRate(foreground)
            }
            11 -> {
                val worker = target as SchedulingCoordinator
                // The config is registered before the scheduler is looked up and scheduled.
                worker.registry.register(worker.config)
                val targetPackage = worker.schedulerFor(SchedulerType.WORK_MANAGER)
                targetPackage.schedule()
            }
            12 -> {
                val intent = target as IdentityAlertNotifier.AlertTask
                val notifier = intent.`this$0`
                EvsazaCommandLauncher.start(
                    notifier.context,
                    notifier.commandLauncher.createIntent().apply {
                        action = "IdentityEvsazaCommand.ACTION_NOTIFY"
                    }
                        .putExtra("alert_id", intent.alertId)
                )
            }
            13 -> {
                val intent = target as ConnectionHolder
                // All three fields are cleared under the holder's own monitor, so code that
                // synchronizes on it sees them either all set or all null.
                synchronized(intent) {
                    intent.setSocket(null)
                    intent.setReader(null)
                    intent.setWriter(null)
                }
            }
            14 -> {
                val hub = target as ScanDetectionReporter
                hub.propertyStore.setProperty(
                    PropertyKeys.Key.PROP_SCAN_DETECTION, PropertyValue.ENABLED
                )
            }
            else -> (target as RemoteConnection).disconnect()
        }
    }


    private fun loadEmojiMetadata() {
        val meta = target as androidx.emoji2.text.f_2.b_2
        synchronized(meta.d) {
            // With no listener in meta.h nobody would be notified, so the fetch is skipped
            // entirely.
            if (meta.h == null) return
        }

        try {
            val result: FontResult
            val metadata: androidx.emoji2.text.g_2

            result = meta.d()
            if (result.resultCode == 2) {
                // Only waits for the lock while the font request is still pending.
                synchronized(meta.d) {
                }
            }
            // Every code other than 0 fails, including 2 after the wait; for example, code 1
            // throws "fetchFonts result is not OK. (1)".
            if (result.resultCode != 0) {
                throw RuntimeException("fetchFonts result is not OK. (" + result.resultCode + ")")
            }

            // Each trace section has its own finally, so every beginSection is matched by an
            // endSection even when building the typeface or reading the metadata throws.
            metadata = try {
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                val typeface = TypefaceFactory.createFromFonts(meta.a, arrayOf(result), 0)
                val buffer = FontFileMapper.mapFile(meta.a, result.uri)

                // Both the typeface and the mapped buffer are required, and if either is null the
                // method throws, which sends control to the catch below.
                if (typeface != null && buffer != null) {
                    try {
                        Trace.beginSection("EmojiCompat.MetadataRepo.create")
                        androidx.emoji2.text.g_2(typeface, EmojiMetadataReader.read(buffer))
                    } finally {
                        Trace.endSection()
                    }
                } else {
                    throw RuntimeException("Unable to open file.")
                }
            } finally {
                Trace.endSection()
            }

            // The listener was last checked before the fetch, so it is checked again under the
            // lock before it is called.
            synchronized(meta.d) {
                if (meta.h != null) {
                    meta.h!!.b(metadata)
                }
            }
            // meta.b() runs outside the lock on both the success path and the failure path.
            meta.b()
        } catch (l: Throwable) {
            synchronized(meta.d) {
                if (meta.h != null) {
                    meta.h!!.a(l)
                }
            }
            meta.b()
        }
    }

    private fun invalidate(fragment: InsightCardFragment) {
        fragment.refreshCard()
    }

    private fun hideTextboxKeyboard(activity: View) {
        InAppMessageImmersiveBaseView.b(activity)
    }

    private fun refreshInstallation(fetchThread: com.google.firebase.installations.a_2) {
        fetchThread.b(false)
    }
}
