package com.erp.orders.contracts.model.dtos.response;

/**
 * The envelope of the web API's replies; the payload is under "data".
 */
public class ApiResponseWrapper<T> {

    private T data;

    public T getData() {
        return data;
    }
}
