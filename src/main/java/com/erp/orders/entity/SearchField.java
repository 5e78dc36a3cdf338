package com.erp.orders.entity;

/**
 * A customer search field, kept as JSON in the settings: the column searched (dbName), its title,
 * the operator ("like" or "=") and whether the user picked it.
 */
public class SearchField {
    private String dbName = "";
    private String title = "";
    private String operator = "like";
    private boolean selected = false;

    public String getDbName() {
        return dbName;
    }

    public String getTitle() {
        return title;
    }

    public String getOperator() {
        return operator;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
