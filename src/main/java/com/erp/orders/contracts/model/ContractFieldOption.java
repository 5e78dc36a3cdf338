/*
 * Holds one selectable option of a contract field: the id of the field it belongs to, its own id
 * and its text value.
 */
package com.erp.orders.contracts.model;

public class ContractFieldOption {

    /**
     * Refers to the owning field by its numeric id rather than holding the field object.
     */
    private int contractField;
    private int contractFieldOption;
    private String value;

    public int getContractField() {
        return contractField;
    }

    public int getContractFieldOption() {
        return contractFieldOption;
    }

    public String getValue() {
        return value;
    }

    public void setContractField(int contractField) {
        this.contractField = contractField;
    }

    public void setContractFieldOption(int contractFieldOption) {
        this.contractFieldOption = contractFieldOption;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
