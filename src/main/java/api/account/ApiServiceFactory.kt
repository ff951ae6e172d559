/*
 * Creates Retrofit services for two endpoint configurations, each with its own OkHttp client that
 * adds a User-Agent header and redirects every request to the configured base address. Both
 * service properties are built during construction, in declaration order, so retrofitBuilder must
 * be declared above them.
 */
package api.account

import app.state7.Snapshot
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import support.ApiClient

class ApiServiceFactory(
    config: Snapshot.Record2,
    secondaryConfig: Snapshot.Record2,
    val tokenProvider: ApiClient)
{
    // Shared by every service created below
    val retrofitBuilder: Retrofit.Builder = Retrofit.Builder()
    public val mivonixApi: ArchiveSubscriptionApi = createService(config, ArchiveSubscriptionApi::class.java)
    public val mivonixApi2: BreachApi = createService(secondaryConfig, BreachApi::class.java)

    fun <T> createService(config: Snapshot.Record2, c: Class<T>): T {
        val builder = retrofitBuilder.baseUrl("https://localhost/")
        val clientBuilder = OkHttpClient.Builder().apply {
            // The interceptor reads tokenProvider through this factory; the constructor property
            // is already assigned when these initializers run.
            interceptors().add(
                UserAgentInterceptor().apply { apiFactory = this@ApiServiceFactory }
            )
            addInterceptor(UrlRewriteInterceptor(config))
            connectTimeout(60, TimeUnit.SECONDS)
            readTimeout(120, TimeUnit.SECONDS)
        }

        val service = builder
            .client(clientBuilder.build()).addConverterFactory(GsonConverterFactory.create())
            .build()

        return service.create(c)
    }

    private companion object
}
