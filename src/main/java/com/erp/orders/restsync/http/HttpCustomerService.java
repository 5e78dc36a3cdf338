/*
 * Retrofit calls for customer administration: list the user's customers, page through one
 * customer's licenses, and bind a license to an sn. The list results arrive wrapped in
 * ApiResponseWrapper.
 */
package com.erp.orders.restsync.http;

import com.erp.orders.contracts.model.dtos.response.ApiResponseWrapper;
import com.erp.orders.restsync.model.AssignLicenseToSnRequest;
import com.erp.orders.restsync.model.WebAppCustomer;
import com.erp.orders.restsync.model.WebAppLicense;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface HttpCustomerService {
    @GET("/api/admin/customer")
    Call<ApiResponseWrapper<List<WebAppCustomer>>> getUserCustomers();

    /**
     * customerId fills the path segment, while pageSize goes into the query string.
     */
    @GET("/api/customer/license/{customerId}")
    Call<ApiResponseWrapper<List<WebAppLicense>>> getCustomerLicenses(@Path("customerId") int customerId,
                                                                      @Query("pageSize") int pageSize);

    /**
     * Returns the raw body, leaving parsing and closing to the caller.
     */
    @POST("/api/licenseSn")
    Call<ResponseBody> assignLicenseToSn(@Body AssignLicenseToSnRequest request);
}
