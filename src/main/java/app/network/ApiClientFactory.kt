/*
 * Lazily builds one Retrofit instance for the sync API and keeps it in the public client field for
 * reuse. getClient assembles a TLS connection spec on every call, but the spec only reaches OkHttp
 * while client is still null. In that case, build wires the OkHttp client, the base URL and a Gson
 * converter, and stores the result.
 */
package app.network

import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import com.erp.orders.controller.SettingsManager
import com.erp.orders.misc.ApiConfig
import com.google.gson.Gson
import java.util.concurrent.TimeUnit

object ApiClientFactory {
    /**
     * Public and mutable, so setting it to null makes the next getClient build a fresh client,
     * which also re-reads the portal base URL.
     */
    @JvmField
    var client: Retrofit? = null
    @JvmField
    val controller = SettingsManager();



    @JvmStatic
    fun getClient(): Retrofit {
        val spec = ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
            .tlsVersions(TlsVersion.TLS_1_3, TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
            .cipherSuites(
                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA,
                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA, CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
                CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA, CipherSuite.TLS_ECDHE_ECDSA_WITH_RC4_128_SHA,
                CipherSuite.TLS_ECDHE_RSA_WITH_RC4_128_SHA, CipherSuite.TLS_DHE_RSA_WITH_AES_128_CBC_SHA,
                CipherSuite.TLS_DHE_DSS_WITH_AES_128_CBC_SHA, CipherSuite.TLS_DHE_RSA_WITH_AES_256_CBC_SHA
            )
            .build()
        // The client is built once and cached
        if (client == null) {

            synchronized(ApiClientFactory::class.java) {
                // Connections fail after 15 s, and reads may wait up to 180 s.
                val builder = OkHttpClient.Builder()
                    .connectTimeout(15000L, TimeUnit.MILLISECONDS)
                    .readTimeout(180000L, TimeUnit.MILLISECONDS)
                    .connectionSpecs(ApiConfig.connectionSpecs(spec))
                build(builder)
            }
        }
        return client!!
    }

    private fun build(builder: OkHttpClient.Builder) {


        val clientBuilder = builder.build()



        val retrofitBuilder = Retrofit.Builder()


        // The trailing slash in the suffix matters: Retrofit rejects base URLs that do not end in
        // "/".
        retrofitBuilder.baseUrl(ApiConfig.getPortalBaseUrl() + "/api/sync/")
        retrofitBuilder.client(clientBuilder)
        val gson = Gson()
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson))
        client = retrofitBuilder.build()
    }
}
