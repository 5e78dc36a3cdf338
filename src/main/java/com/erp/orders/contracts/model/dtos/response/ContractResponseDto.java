/*
 * Summarizes one contract in a customer's contract list: its id, type id and title, and whether it
 * is approved and signed. @SerializedName binds the snake_case JSON keys.
 */
package com.erp.orders.contracts.model.dtos.response;

import com.google.gson.annotations.SerializedName;

public class ContractResponseDto {

    @SerializedName("approved")
    private boolean approved;

    private int contract;

    /**
     * Holds only the type id; match it against ContractType.getContractTypeId to get that type's
     * title or fields.
     */
    @SerializedName("contract_type")
    private int contractType;

    /**
     * Gson fills this from is_signed, while the accessors are named isSigned and setSigned.
     */
    @SerializedName("is_signed")
    private boolean isSigned;

    private String title;

    public int getContract() {
        return contract;
    }

    public int getContractType() {
        return contractType;
    }

    public String getTitle() {
        return title;
    }

    public boolean isApproved() {
        return approved;
    }

    public boolean isSigned() {
        return isSigned;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public void setContract(int contract) {
        this.contract = contract;
    }

    public void setContractType(int contractType) {
        this.contractType = contractType;
    }

    public void setSigned(boolean isSigned) {
        this.isSigned = isSigned;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
