/*
 * Keeps a history of SMS messages as Gson JSON in one string setting of the SettingsStore base
 * class, along with a scanned counter and feature flags, and mirrors them into LiveData and
 * StateFlow. Each history change reads the stored JSON through readHistory, rebuilds the shared
 * smsDataQueue from it, applies the change, posts the deque and writes it back as JSON. The deque
 * is trimmed to the stored cache size on every read, so the oldest messages drop out first.
 */
package app.sms2

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.telteno.ipc.callback.Identifiable
import com.telteno.ipc.callback.SettingsStore
import scan.history.ScanHistoryStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import app.result.Outcome
import app.errors2.SmsMessage
import app.errors2.RendaLioFeature
import app.sms2.RendaLioViewModel.SettingKey.*
import java.time.Instant

/**
 * The base class gets a fixed store id and a map pairing background usage with false, enabled with
 * true and cache size with 0.
 */
class RendaLioViewModel(
    context: Context,
    feature: RendaLioFeature
) : SettingsStore<RendaLioViewModel.SettingKey>(
    context,
    "edf45be7-562e-4b2f-b57d-55880092e24e",
    hashMapOf(
        SMS_PROTECTION_FEATURE_BACKGROUND_USAGE to false,
        SMS_PROTECTION_FEATURE_ENABLED to true,
        SMS_PROTECTION_CACHE_SIZE to 0
    )
), ScanHistoryStore {

    /**
     * Instants are written as ISO-8601 strings, and nullSafe passes JSON nulls through without
     * calling the adapter.
     */
    private val gson = GsonBuilder().apply {
        registerTypeAdapter(Instant::class.java, InstantAdapter().nullSafe())
    }.create()

    private val scanResult = MutableLiveData<Outcome<List<SmsMessage>>>(null)

    private val smsQueue = SmsDataQueue().apply {
        maxSize = getInt(SMS_PROTECTION_CACHE_SIZE)
        items = ArrayDeque(maxSize)
    }

    /**
     * Every read goes through SmsDataQueue.getValue, which drops the oldest items past maxSize.
     * For example, with maxSize 3 and four items after addLast, the next read removes the first
     * item.
     */
    private val smsDataQueue by smsQueue

    private val scannedCount = MutableStateFlow(getInt(SMS_SCANNED_COUNT))

    private val featureEnabled = MutableStateFlow(getBoolean(SMS_PROTECTION_FEATURE_ENABLED))

    private val queueSize = MutableStateFlow(readHistory().entries.size)

    /**
     * Posts the stored history, or a Failure if reading throws, and returns the LiveData as a
     * Flow. postValue is asynchronous, so the value may arrive after collection starts.
     */
    override fun observeEntries(): Flow<Outcome<List<SmsMessage>>> {
        val historyEntries = try {
            readHistory().entries
        } catch (ex: Exception) {
            ex.message
            null
        }
        scanResult.postValue(
            if (historyEntries != null) {
                Outcome.Success(historyEntries)
            } else {
                Outcome.Failure(Exception("Unable to fetch data from the store"))
            }
        )
        return scanResult.asFlow()
    }

    override fun observeEnabled() = featureEnabled

    override fun setFlag(flag: Boolean) {
        featureEnabled.value = flag
        putBoolean(SMS_PROTECTION_FEATURE_ENABLED, flag)
    }

    /**
     * Returns the stored background-usage flag, which the constructor map sets to false.
     */
    override fun isEmpty(): Boolean {
        return getBoolean(SMS_PROTECTION_FEATURE_BACKGROUND_USAGE)
    }

    /**
     * Appends the entry and persists the history, returning false if reading or writing throws.
     * The read at postValue trims again, so a full cache loses its oldest message here.
     */
    override fun isRecorded(entry: SmsMessage): Boolean {
        val history = try {
            readHistory()
        } catch (ex: Exception) {
            return false
        }
        return try {
            smsDataQueue.clear()
            smsDataQueue.addAll(history.entries)
            smsDataQueue.addLast(entry)
            scanResult.postValue(Outcome.Success(smsDataQueue))
            val value = gson.toJson(SmsScanHistory(smsDataQueue))
            putString(UNSAFE_SMS_DETAILS, value)
            queueSize.value = smsDataQueue.size
            true
        } catch (ex: Exception) {
            false
        }
    }

    /**
     * Removes every stored message whose inspectionId equals the value, then posts and persists
     * the rest. Returns true even when nothing matched.
     */
    override fun contains(value: String): Boolean {
        val history = try {
            readHistory()
        } catch (ex: Exception) {
            ex.message
            return false
        }
        return try {
            smsDataQueue.clear()
            smsDataQueue.addAll(history.entries)
            smsDataQueue.removeIf(SenderMatcher(value))
            scanResult.postValue(Outcome.Success(smsDataQueue))
            val value = gson.toJson(SmsScanHistory(smsDataQueue))
            putString(UNSAFE_SMS_DETAILS, value)
            queueSize.value = smsDataQueue.size
            true
        } catch (ex: Exception) {
            ex.message
            false
        }
    }

    override fun getCount(): Int {
        return getInt(SMS_SCANNED_COUNT)
    }

    /**
     * Increments the stored scanned count, for example from 4 to 5, and mirrors the stored value
     * into scannedCount.
     */
    override fun clear2() {
        val currentCount = getInt(SMS_SCANNED_COUNT)
        putInt(SMS_SCANNED_COUNT, currentCount + 1)
        scannedCount.value = getInt(SMS_SCANNED_COUNT)
    }

    /**
     * Resets the in-memory queue and flows before calling clearAll on the base class.
     */
    override fun flush() {
        smsDataQueue.clear()
        scanResult.postValue(Outcome.Success(smsDataQueue))
        scannedCount.value = 0
        queueSize.value = smsDataQueue.size
        featureEnabled.value = true
        clearAll()
    }

    /**
     * If the stored JSON is null, empty or fails to parse, wraps the current trimmed smsDataQueue,
     * so callers never see an exception from here.
     */
    private fun readHistory(): SmsScanHistory {
        return try {
            val historyJson = getString(UNSAFE_SMS_DETAILS)
            if (!historyJson.isNullOrEmpty()) {
                gson.fromJson(historyJson, SmsScanHistory::class.java)
            } else {
                SmsScanHistory(smsDataQueue)
            }
        } catch (ex: Exception) {
            SmsScanHistory(smsDataQueue)
        }
    }

    companion object {}

    enum class SettingKey(private val value: Int) : Identifiable {
        SMS_SCANNED_COUNT(1),
        UNSAFE_SMS_DETAILS(2),
        SMS_PROTECTION_FEATURE_ENABLED(3),
        SMS_PROTECTION_FEATURE_BACKGROUND_USAGE(4),
        SMS_PROTECTION_CACHE_SIZE(5);

        override fun getId(): Int = value
    }

    private class SenderMatcher(private val sender: String?): Function1<SmsMessage, Boolean> {
        fun matchesSender(message: SmsMessage): Boolean {
            return sender == message.inspectionId
        }

        override operator fun invoke(msg: SmsMessage): Boolean = matchesSender(msg)
    }

    class InstantAdapter : TypeAdapter<Instant>() {
        override fun write(writer: JsonWriter, value: Instant) {
            writer.value(value.toString())
        }

        override fun read(reader: JsonReader): Instant {
            return Instant.parse(reader.nextString())
        }
    }
}
