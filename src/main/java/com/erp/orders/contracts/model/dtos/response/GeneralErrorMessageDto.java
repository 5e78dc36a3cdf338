package com.erp.orders.contracts.model.dtos.response;

/**
 * Error body of the contract web API: the server's message.
 */
public class GeneralErrorMessageDto {

    private String message;

    public String getMessage() {
        return message;
    }
}
