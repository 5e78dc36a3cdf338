package com.erp.orders.contracts.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A field of a contract type. code names its FieldTypes constant; value holds what was filled in
 * (text, or a Boolean for a checkbox) and stays null while empty.
 */
public class ContractField {

    @SerializedName("contract_type")
    private int contractType;

    private String code;

    private String title;

    @SerializedName("is_mandatory")
    private boolean mandatory;

    private List<ContractFieldOption> options;

    private Object value;

    public String getCode() {
        return code;
    }

    public int getContractType() {
        return contractType;
    }

    public List<ContractFieldOption> getOptions() {
        return options;
    }

    public String getTitle() {
        return title;
    }

    public Object getValue() {
        return value;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
