package com.erp.orders.contracts.model.dtos.response;

/**
 * Reply of ContractService.sendContract: the server's message.
 */
public class ContractEmailedResponseDto {

    private String message;

    public String getMessage() {
        return message;
    }
}
