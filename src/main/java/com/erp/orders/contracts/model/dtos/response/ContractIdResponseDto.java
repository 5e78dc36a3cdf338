/*
 * Carries the contract id that the save, update and sign responses return.
 */
package com.erp.orders.contracts.model.dtos.response;

public class ContractIdResponseDto {
    private int contract;

    public int getContract() {
        return contract;
    }

    public void setContract(int contract) {
        this.contract = contract;
    }

}
