package valdator

import support.ApiClient
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

internal class RenriTixClient
	constructor(
		/**
		 * Interceptor that can override the host of outgoing requests.
		 */
		val baseUrlInterceptor: BaseUrlInterceptor,

		val userAgentProvider: ApiClient
	) {

	/**
	 * Emits the current host override, or null while no override is set.
	 */
	val host = baseUrlInterceptor.hostState

	private val okHttpClient = lazy {
		// Application interceptors run in the order added, so the User-Agent is set before the
		// host is rewritten.
		OkHttpClient.Builder().apply {
			// add the interceptor that sets the User-Agent for requests
			interceptors().add(UserAgentInterceptor().apply { client = this@RenriTixClient })
			// setup the interceptor that controls the host
			addInterceptor(baseUrlInterceptor)
			// Connect and read each wait at most 60 seconds.
			connectTimeout(60, TimeUnit.SECONDS)
			readTimeout(60, TimeUnit.SECONDS)
		}.build()
	}

	private val retrofit =
		lazy {
			// Retrofit needs a base URL; BaseUrlInterceptor replaces scheme, host and port when a
			// host override is set.
			Retrofit.Builder()
				.client(okHttpClient.value)
				.addConverterFactory(GsonConverterFactory.create())
				.baseUrl("https://localhost/") // required by Retrofit
				.build()

		}


	private class UserAgentInterceptor : Interceptor {
		/**
		 * Must be assigned before the first request or reading it throws; the client builder
		 * assigns it.
		 */
		lateinit var client: RenriTixClient
		override fun intercept(chain: Interceptor.Chain): Response {
			// add the User-Agent to all requests
			val requestBuilder = chain.request().newBuilder()
			requestBuilder.header("User-Agent", client.userAgentProvider.userAgent("RENRITIX/na"))
			// Sent on every request, including ones without a body.
			requestBuilder.header("Content-Type", "application/json")
			return chain.proceed(requestBuilder.build())
		}
	}




	companion object {
	}
}
