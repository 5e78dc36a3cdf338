/*
 * Models a contract type as returned by the contract-types endpoint, with its id, title,
 * installment limit and field definitions. @SerializedName binds the JSON keys that differ from
 * the Java names.
 */
package com.erp.orders.contracts.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContractType {
    /**
     * The JSON key contractType fills contractTypeId, so renaming the key string breaks
     * deserialization while renaming the field does not.
     */
    @SerializedName("contractType")
    private int contractTypeId;

    private String title;

    /**
     * Stays 0 when the JSON lacks maximum_installments.
     */
    @SerializedName("maximum_installments")
    private int maxInstallments;

    /**
     * Stays null when the JSON lacks contract_fields, since Gson leaves absent keys at their Java
     * defaults.
     */
    @SerializedName("contract_fields")
    private List<ContractField> contractFields; // Deserialized as nested JSON objects

    public List<ContractField> getContractFields() {
        return contractFields;
    }

    public int getContractTypeId() {
        return contractTypeId;
    }

    public int getMaxInstallments() {
        return maxInstallments;
    }

    public String getTitle() {
        return title;
    }

    public void setContractFields(List<ContractField> contractFields) {
        this.contractFields = contractFields;
    }

    public void setContractTypeId(int contractTypeId) {
        this.contractTypeId = contractTypeId;
    }

    public void setMaxInstallments(int maxInstallments) {
        this.maxInstallments = maxInstallments;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
