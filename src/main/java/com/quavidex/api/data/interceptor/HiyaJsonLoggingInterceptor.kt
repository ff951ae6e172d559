/*
 * Turns each request into a JSON record, passes it to a_2 under the JARVIS tag and writes it to a
 * text file in the shared Downloads collection, then forwards the request unchanged. The record
 * has type api_call and a data object holding the method, url, headers and, when present, body.
 * Any exception while building or writing the record is caught and handed to a_2, so recording
 * never stops the call from proceeding.
 */
package com.quavidex.api.data.interceptor

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.os.Environment
import android.provider.MediaStore
import java.io.FileOutputStream
import java.nio.charset.Charset
import m11.a_2
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import org.json.JSONArray
import org.json.JSONObject

private const val FILE_NAME = "jarvis_log"

private const val FILE_DIR = "//sdcard//Download//"

private const val REDACTED_VALUE = "██"

/**
 * Header names whose values are replaced by REDACTED_VALUE. Matching ignores case, so a header
 * sent as "authorization" is masked too.
 */
private val REDACTED_HEADERS = setOf(
    HiyaApiAuthInterceptor.REQUEST_HEADER_AUTHORIZATION,
    "X-Hiya-SNAP-Token",
    "X-Hiya-TGuard-Token"
)

class HiyaJsonLoggingInterceptor(val context: Context): Interceptor {

    companion object {
        const val TAG_NAME = "JARVIS"
    }

    @SuppressLint("LogNotTimber")
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val value = JSONObject()
            val data = JSONObject()
            value.run {
                put("data", data)
                put("type", "api_call")
            }

            val request = chain.request()
            val requestMethod = request.method
            val headers = request.headers

            val values = ContentValues()
            data.put("method", requestMethod)
            data.put("url", request.url.toString())
            val headersArray = JSONArray()
            data.put("headers", headersArray)
            request.body?.let { body ->
                val buffer = Buffer()
                body.writeTo(buffer)
                // The charset defaults to UTF-8 and is replaced only when the body's content type
                // names one. A body typed application/json with no charset parameter is therefore
                // read as UTF-8.
                var charset: Charset = Charset.forName("UTF-8")
                body.contentType()?.let { contentType ->
                    charset = contentType.charset(charset)!!
                }
                data.put("body", buffer.readString(charset))
            }
            for (i in 0 until headers.size) {
                val headerName = headers.name(i)
                val headerValue = if (REDACTED_HEADERS.any { it.equals(headerName, ignoreCase = true) }) {
                    REDACTED_VALUE
                } else {
                    headers.value(i)
                }
                // Each header becomes its own one-key object, so repeated headers with the same
                // name stay as separate array entries.
                headersArray.put(JSONObject().apply { put(headerName, headerValue) })
            }

            a_2.b(TAG_NAME).b(value.toString())

            values.apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, FILE_NAME)
                put(MediaStore.MediaColumns.MIME_TYPE, "text/plain")
                // IS_PENDING set to 1 hides the new Downloads entry until the write finishes, and
                // it is reset to 0 below. MediaStore.Downloads and IS_PENDING need Android 10 or
                // later.
                put(MediaStore.MediaColumns.IS_PENDING, 1)
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
            }
            val collections = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)

            val uri = context.contentResolver.insert(collections, values)!!
            context.contentResolver.openFileDescriptor(uri, "w", null).use { pfd ->
                FileOutputStream(pfd!!.fileDescriptor).use { stream -> stream.write(value.toString().toByteArray()) }
            }

            values.clear()
            values.put(MediaStore.MediaColumns.IS_PENDING, 0)
            context.contentResolver.update(uri, values, null, null)
        }
        catch (ex: Exception) {
            a_2.b(TAG_NAME).d(ex.toString())
        }
        return chain.proceed(chain.request())
    }
}
