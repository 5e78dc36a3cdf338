/*
 * Retrofit calls that pull per-place balance rows and push a list of inventory records as the
 * request body.
 */
package com.erp.orders.restsync.http;

import com.erp.orders.entity.MtrplaceBalanceRow;
import com.erp.orders.model.InventoryRecord;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HttpSyncService {
    /**
     * The int argument is sent under the query name ccccbmtrplace.
     */
    @GET("/api/sync/getMtrlPlaceBalance")
    Call<List<MtrplaceBalanceRow>> getMtrlPlaceBalance(@Query("ccccbmtrplace") int intCcbMtrPlace);

    @POST("/api/sync/addinventory")
    Call<ResponseBody> sendInventory(@Body List<InventoryRecord> request);
}
