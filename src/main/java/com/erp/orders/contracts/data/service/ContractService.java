/*
 * Declares the Retrofit endpoints for contracts. They list a customer's contracts and the active
 * contract types, fetch, create and update a contract with its fields, sign it by multipart
 * upload, email it, and download it as raw bytes. Each method only builds a Call, and nothing is
 * sent until the caller executes or enqueues it.
 */
package com.erp.orders.contracts.data.service;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import com.erp.orders.contracts.model.ContractType;
import com.erp.orders.contracts.model.dtos.request.ContractWithFieldsDto;
import com.erp.orders.contracts.model.dtos.request.EmailContractRequestDto;
import com.erp.orders.contracts.model.dtos.response.ApiResponseWrapper;
import com.erp.orders.contracts.model.dtos.response.ContractEmailedResponseDto;
import com.erp.orders.contracts.model.dtos.response.ContractIdResponseDto;
import com.erp.orders.contracts.model.dtos.response.ContractResponseDto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface ContractService {

    // 1. Retrofit Annotations: Classifies the endpoint as a GET request
    @GET("api/sync/contract/{contractId}/download")
    Call<ResponseBody> downloadContract(@Path("contractId") int contractId);

    /**
     * Detail, save and update responses come wrapped in ApiResponseWrapper, while the list, type,
     * sign and email calls return their bodies unwrapped.
     */
    @GET("api/sync/contract/{contractId}")
    Call<ApiResponseWrapper<ContractWithFieldsDto>> getContractDetails(@Path("contractId") int contractId);



    /**
     * The trdr value fills the path and selects whose contracts are listed; the reply is a bare
     * JSON array mapped to ContractResponseDto.
     */
    @GET("api/sync/contracts/{trdr}")
    Call<List<ContractResponseDto>> getCustomersContracts(@Path("trdr") int trdr);

    /**
     * The leading slash makes Retrofit resolve this path from the host root rather than relative
     * to the base URL's path.
     */
    @GET("/api/sync/contracts/activeContractTypes")
    Call<List<ContractType>> getContractTypes();

    @Multipart
    @POST("api/sync/contract/{contractId}/sign")
    Call<ContractIdResponseDto> signContract(
            @Path("contractId") int contractId,
            @Part MultipartBody.Part postParams);

    @POST("api/sync/contract/{contractId}/sendEmail")
    Call<ContractEmailedResponseDto> sendContract(@Path("contractId") int contractId, @Body EmailContractRequestDto requestDto);

    /**
     * Creating posts to the path without an id, and the new id comes back in ContractIdResponseDto
     * for later calls that take contractId.
     */
    @POST("api/sync/contract")
    Call<ApiResponseWrapper<ContractIdResponseDto>> saveContract(@Body  ContractWithFieldsDto body);

    @PUT("api/sync/contract/{contractId}")
    Call<ApiResponseWrapper<ContractIdResponseDto>> updateContract(@Path("contractId") int contractId,
                                                                   @Body ContractWithFieldsDto body);


}
