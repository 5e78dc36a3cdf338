/*
 * Holds a GsisService built once per client from the GsisApi Retrofit instance.
 */
package app.contracts.callbacks

import com.erp.orders.contracts.data.service.GsisService

import network.GsisApi

class GsisClient {
    @JvmField val service: GsisService = GsisApi.retrofit().create(GsisService::class.java)
}
