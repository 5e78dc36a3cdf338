package com.erp.orders.contracts.model.dtos.response;

/**
 * Error body of a failed contract save. toString() gives the server's description, which the
 * callers show to the user.
 */
public class SaveContractErrorDto {

    private String description;

    @Override
    public String toString() {
        return description;
    }
}
