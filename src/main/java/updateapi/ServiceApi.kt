package updateapi

import androidx.work.Data
import androidx.work.ListenableWorker.Result
import com.telteno.ucf.services.updateservice.UpdateRequirementsWorker
import java.io.IOException
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The update service's requirements endpoint: a GET of the service URL with the given headers and
 * query parameters. A successful answer's body is the worker's result under KEY_RESULT; a request
 * that fails, or an answer that is not successful, fails the work with HTTP_ERROR.
 */
class ServiceApi(private val client: OkHttpClient = OkHttpClient()) {

    fun getServiceInfo(baseUrl: String, headers: Map<String, String>, params: Map<String, String>): Result {
        val url = baseUrl.toHttpUrlOrNull()?.newBuilder()
            ?: return httpError("invalid service url $baseUrl")
        params.forEach { (name, value) -> url.addQueryParameter(name, value) }
        val request = Request.Builder().url(url.build())
        headers.forEach { (name, value) -> request.header(name, value) }
        return try {
            client.newCall(request.build()).execute().use { response ->
                if (response.isSuccessful) {
                    Result.success(
                        Data.Builder()
                            .putString(UpdateRequirementsWorker.KEY_RESULT, response.body?.string())
                            .build()
                    )
                } else {
                    httpError("HTTP ${response.code}")
                }
            }
        } catch (e: IOException) {
            httpError(e.toString())
        }
    }

    private fun httpError(error: String): Result = Result.failure(
        Data.Builder().putString(UpdateRequirementsWorker.ErrorType.HTTP_ERROR.toString(), error).build()
    )
}
