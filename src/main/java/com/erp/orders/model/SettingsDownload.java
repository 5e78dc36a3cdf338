package com.erp.orders.model;

/**
 * One entry of the settings download: either a licence value saved as preference name (read from
 * serverName, of type "string", "int" or "boolean", with defValue when missing), or, when
 * jsonArrayName is set, a JSON array saved to table dbName.
 */
public class SettingsDownload {
    private String name;
    private String serverName;
    private String type;
    private String defValue;
    private String jsonArrayName;
    private String dbName;

    public SettingsDownload(String name, String serverName, String type, String defValue, String jsonArrayName, String dbName) {
        this.name = name;
        this.serverName = serverName;
        this.type = type;
        this.defValue = defValue;
        this.jsonArrayName = jsonArrayName;
        this.dbName = dbName;
    }

    public String getName() {
        return name;
    }

    public String getServerName() {
        return serverName;
    }

    public String getType() {
        return type;
    }

    public String getDefValue() {
        return defValue;
    }

    public String getJsonArrayName() {
        return jsonArrayName;
    }

    public String getDbName() {
        return dbName;
    }
}
