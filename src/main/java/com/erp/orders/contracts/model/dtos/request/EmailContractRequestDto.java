package com.erp.orders.contracts.model.dtos.request;

/**
 * Body of ContractService.sendContract: the address the contract is e-mailed to.
 */
public class EmailContractRequestDto {

    private String email;

    public EmailContractRequestDto(String email) {
        this.email = email;
    }
}
