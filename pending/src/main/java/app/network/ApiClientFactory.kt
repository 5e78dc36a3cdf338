package app.network

import C6.K_2
import C6.i_2
import C6.j_2
import C6.k_2
import C6.y_2
import C6.z_2
import D6.h_2
import E6.a_2
import com.erp.orders.controller.SettingsManager
import com.erp.orders.misc.ApiConfig
import com.google.gson.Gson
import s.Q_2
import java.util.Collections

object ApiClientFactory {
    @JvmField
    var client: Q_2? = null
    @JvmField
    val controller = SettingsManager();



    @JvmStatic
    fun getClient(): Q_2? {
        val specBuilder = j_2(k_2.f)
        specBuilder.e(K_2.TLS_1_3, K_2.TLS_1_2, K_2.TLS_1_1, K_2.TLS_1_0)
        specBuilder.b(i_2.t, i_2.v, i_2.m , i_2.p, i_2.o, i_2.r, i_2.s, i_2.n,
                i_2.q, i_2.h,
                i_2.g, i_2.j)
        val spec = specBuilder.a()
        // The client is built once and cached
        if (client == null) {

            synchronized(ApiClientFactory::class.java) {
                val builder = y_2()
                builder.w = h_2.b(15000L)
                builder.x = h_2.b(180000L)
                val specs = Collections.singletonList(spec)
                if (specs != builder.r) {
                    builder.A = null
                }
                builder.r = h_2.k(specs)
                val interceptor = a_2(2)
                builder.c.add(interceptor)
                build(builder)
            }
        }
        return client
    }

    private fun build(builder: y_2) {


        val clientBuilder = z_2(builder)



        val retrofitBuilder = B.e_2(14)


        retrofitBuilder.a(ApiConfig.getPortalBaseUrl() + "/api/sync/")
        retrofitBuilder.d = clientBuilder
        val gson = Gson()
        (retrofitBuilder.f as ArrayList<Any?>).add(o5.a_2(gson, 1))
        client = retrofitBuilder.d()
    }
}
