/*
 * Gson turns the object into JSON and back, with @SerializedName giving the snake_case keys.
 * Accessors are one-sided: contractId and maxInstallments have only getters, so they come in from
 * server replies, while contractType, trdr and trdbranch have only setters and are only sent out.
 * Unset strings are left out of the JSON, since Gson skips nulls by default, while unset ints go
 * out as 0.
 */
package com.erp.orders.contracts.model.dtos.request;

import com.erp.orders.contracts.model.ContractField;
import com.erp.orders.contracts.model.ContractInstallment;
import com.google.gson.annotations.SerializedName;
import java.util.List;
import java.util.Set;

/**
 * A contract with its filled-in fields and instalments, as sent to and read from the contract web API.
 */
public class ContractWithFieldsDto {
    @SerializedName("contract")
    private int contractId;
    @SerializedName("contract_type")
    private int contractType;
    /**
     * trdr and trdbranch carry no annotation, so their keys are the field names themselves.
     */
    private int trdr;
    private int trdbranch;
    @SerializedName("trdr_code")
    private String trdrCode;
    @SerializedName("tax_id")
    private String taxId;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    private String email;
    @SerializedName("salesman_full_name")
    private String salesmanFullName;
    /**
     * Dates stay strings and pass through unparsed, so their format is whatever the caller or
     * server put in.
     */
    @SerializedName("start_date")
    private String startDate;
    @SerializedName("end_date")
    private String endDate;
    /**
     * Nothing here checks the installments list against this maximum; it is only carried.
     */
    @SerializedName("maximum_installments")
    private int maxInstallments;
    private List<ContractInstallment> installments;
    /**
     * Gson fills a Set field with a LinkedHashSet, which keeps read order; ContractField overrides
     * neither equals nor hashCode, so fields with the same code are all kept.
     */
    @SerializedName("contract_fields_data")
    private Set<ContractField> contractFieldsData;

    public Set<ContractField> getContractFieldsData() {
        return contractFieldsData;
    }

    public int getContractId() {
        return contractId;
    }

    public String getEmail() {
        return email;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getFirstName() {
        return firstName;
    }

    public List<ContractInstallment> getInstallments() {
        return installments;
    }

    public String getLastName() {
        return lastName;
    }

    public int getMaxInstallments() {
        return maxInstallments;
    }

    public String getSalesmanFullName() {
        return salesmanFullName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getTaxId() {
        return taxId;
    }

    public String getTrdrCode() {
        return trdrCode;
    }

    public void setContractFieldsData(Set<ContractField> contractFieldsData) {
        this.contractFieldsData = contractFieldsData;
    }

    public void setContractType(int contractType) {
        this.contractType = contractType;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * The list is stored as given, not copied, so later changes to it reach this object.
     */
    public void setInstallments(List<ContractInstallment> installments) {
        this.installments = installments;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setSalesmanFullName(String salesmanFullName) {
        this.salesmanFullName = salesmanFullName;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTaxId(String taxId) {
        this.taxId = taxId;
    }

    public void setTrdbranch(int trdbranch) {
        this.trdbranch = trdbranch;
    }

    public void setTrdr(int trdr) {
        this.trdr = trdr;
    }

    public void setTrdrCode(String trdrCode) {
        this.trdrCode = trdrCode;
    }
}
