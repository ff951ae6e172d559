package standin.evsaza

import android.content.Context
import app.evsaza.EvsazaCommandHandler
import app.evsaza.EvsazaServiceCommandDownloader
import com.peltara.shaded.slf4j.LoggerFactory

/**
 * Stand-in for the evsaza command service (the server that sends this device its commands, which
 * can't be had here) and its command download. The commands waiting for this device are those
 * listed in the "evsaza_commands" preferences ("pending", comma separated; none in a run).
 * runCommand takes them as downloaded ("downloaded") and counts the run ("runs"); clear drops the
 * downloaded ones. No command is carried out: the program's command handlers are not in the build.
 */
class LocalEvsazaCommands(context: Context) : EvsazaCommandHandler, EvsazaServiceCommandDownloader {
    private val preferences = context.getSharedPreferences("evsaza_commands", Context.MODE_PRIVATE)

    @Synchronized
    override fun runCommand() {
        val pending = preferences.getString(PENDING, "").orEmpty()
        val downloaded = listOf(preferences.getString(DOWNLOADED, "").orEmpty(), pending)
            .filter { it.isNotEmpty() }.joinToString(",")
        preferences.edit().putString(PENDING, "").putString(DOWNLOADED, downloaded)
            .putInt(RUNS, preferences.getInt(RUNS, 0) + 1).apply()
        LOG.info("Evsaza commands run; downloaded: [{}]", downloaded)
    }

    @Deprecated("The legacy command channel")
    override fun runLegacyCommand() = runCommand()

    @Synchronized
    override fun clear() {
        preferences.edit().remove(DOWNLOADED).apply()
    }

    private companion object {
        const val PENDING = "pending"
        const val DOWNLOADED = "downloaded"
        const val RUNS = "runs"
        val LOG = LoggerFactory.getLogger(LocalEvsazaCommands::class.java)
    }
}
