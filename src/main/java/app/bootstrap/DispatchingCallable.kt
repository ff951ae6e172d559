/*
 * Runs one of several tasks in one Callable, picked by the kind number, and returns that task's
 * result. call casts target to the type that kind expects. The results include a Task result as
 * String, Unit after a view refresh, a ConfigContainer read from a cached JSON file, a breach
 * report fetch, a zipped log file, a 32-character random string, or provider parameters.
 */
package app.bootstrap

import com.google.android.gms.tasks.Task
import com.peltara.breachreportcore.BreachRequestException
import com.peltara.logmanagercore.LogManager
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.security.SecureRandom
import java.text.ParseException
import java.util.Random
import java.util.concurrent.Callable
import org.json.JSONException
import org.json.JSONObject
import app.callbacks4.SnapTokenProvider
import app.registration2.ParametersProvider
import app.permission.TheftLocationPresenter
import com.google.firebase.remoteconfig.internal.ConfigContainer
import breachrequest.BreachRequestSource
import configstore.ConfigFileStore

// Runs the task selected by [kind] against [target] and returns its result.
class DispatchingCallable(val target: Any, val kind: Int) : Callable<Any?> {
    @Throws(BreachRequestException::class, IOException::class, ParseException::class)
    override fun call(): Any? {
        return when (this.kind) {
            0 -> (target as Task<*>).k() as String?
            1 -> {
                (target as TheftLocationPresenter).view.refresh()
                Unit
            }
            2 -> {
                val store = this.target as ConfigFileStore
                // Locking on the store serialises this read with any other code that synchronises
                // on the same store.
                synchronized(store) {
                    var fileInputStream: FileInputStream? = null
                    // A missing or malformed file yields null; the stream is always closed.
                    try {
                        fileInputStream = store.context.openFileInput(store.fileName)
                        // The buffer is sized from available() and read once, then decoded as
                        // UTF-8 JSON and copied into a ConfigContainer.
                        val size: Int = fileInputStream.available()
                        val buffer = ByteArray(size)
                        fileInputStream.read(buffer, 0, size)
                        val contents = String(buffer, Charsets.UTF_8)
                        val json = JSONObject(contents)
                        val cachedContainer: ConfigContainer? = ConfigContainer.copyOf(json)
                        cachedContainer
                    } catch (e: JSONException) {
                        null
                    } catch (e: FileNotFoundException) {
                        null
                    } finally {
                        fileInputStream?.close()
                    }
                }
            }
            3 -> {
                val source = this.target as BreachRequestSource
                // The report is fetched only with network available; otherwise call throws
                // BreachRequestException with null arguments.
                if (source.networkChecker.isNetworkAvailable()) {
                    source.reportSource.fetch()
                } else {
                    throw BreachRequestException(null, null)
                }
            }
            4 -> (target as LogManager).zippedLogsFile
            5 -> {
                val secureRandomHolder = (target as SnapTokenProvider).settings
                // The SecureRandom is created lazily on first use and stored in settings, so later
                // calls reuse the same instance.
                if (secureRandomHolder.random == null) {
                    secureRandomHolder.random = SecureRandom()
                }
                val random: Random = secureRandomHolder.random!!
                val stringBuilder = StringBuilder(32)
                // Draws 32 characters, each chosen by nextInt(62) from the 62 letters and digits,
                // so the result is always exactly 32 characters long.
                for (i in 0..31) {
                    stringBuilder.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"[
                            random.nextInt("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".length)
                    ])
                }
                stringBuilder.toString()
            }
            else -> (target as ParametersProvider).getParameters()
        }
    }
}
