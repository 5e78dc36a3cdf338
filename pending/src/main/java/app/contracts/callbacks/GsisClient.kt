package app.contracts.callbacks

import C6.y_2
import C6.z_2

import com.erp.orders.contracts.data.service.GsisService

import network.GsisApi

class GsisClient {
    val service: GsisService

    init {
        val clientBuilder: y_2 = GsisApi.clientBuilder
        val interceptor: P6.b_2 = GsisApi.interceptor
        // The interceptor is added only once; the shared Retrofit object is then rebuilt with the new client
        if (!clientBuilder.c.contains(interceptor)) {
            clientBuilder.c.add(interceptor)
            val retrofitBuilder: B.e_2 = GsisApi.retrofitBuilder
            retrofitBuilder.d = z_2(clientBuilder)
            GsisApi.retrofit = retrofitBuilder.d()
        }
        // Runs on every construction, but the check above means repeated instances neither add the
        // interceptor twice nor rebuild Retrofit again.
        service = GsisApi.retrofit.j(GsisService::class.java) as GsisService
    }
}
